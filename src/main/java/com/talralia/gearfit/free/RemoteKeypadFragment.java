/*
 * Shows the remote keyboard layout and turns button touches into key events on
 * MainActivity.mWifiConnection. Index i of buttonIds, buttons and keyCodes all refer to the same
 * key, and every lookup finds a view's index by comparing its id. A touch-down sends key-down, and
 * touch-up or cancel sends key-up and ends any repeat. A long press records the key in
 * pressedKeyCode, sets repeating and starts KeyRepeatRunnable on handler. A configuration change
 * re-inflates the layout into the saved root view and binds the new buttons again.
 */
package com.talralia.gearfit.free;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public final class RemoteKeypadFragment extends Fragment implements
		View.OnLongClickListener, View.OnTouchListener {
	/**
	 * KeyRepeatRunnable posts itself back onto this handler, so the repeat loop runs on this
	 * handler's thread.
	 */
	final Handler handler = new Handler();
	/**
	 * Must stay in the same order and the same length as keyCodes. Both hold 81 entries, and index
	 * 37 pairs key0 with KEY_0, after key1 through key9.
	 */
	private final int[] buttonIds = new int[] { R.id.keyA, R.id.keyB, R.id.keyC, R.id.keyD,
			R.id.keyE, R.id.keyF, R.id.keyG, R.id.keyH, R.id.keyI, R.id.keyJ, R.id.keyK, R.id.keyL,
			R.id.keyM, R.id.keyN, R.id.keyO, R.id.keyP, R.id.keyQ, R.id.keyR, R.id.keyS, R.id.keyT,
			R.id.keyU, R.id.keyV, R.id.keyW, R.id.keyX, R.id.keyY, R.id.keyZ, R.id.keyDEL,
			R.id.keyGRAVE, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6,
			R.id.key7, R.id.key8, R.id.key9, R.id.key0, R.id.keyMINUS, R.id.keyPLUS, R.id.keyBKSP,
			R.id.keyTAB, R.id.keyLBRACKET, R.id.keyRBRACKET, R.id.keyBACKSLASH, R.id.keySEMICOLON,
			R.id.keyQUOTE, R.id.keyENTER, R.id.keyCOMMA, R.id.keyPERIOD, R.id.keySLASH, R.id.keyUP,
			R.id.keySPACE, R.id.keyLEFT, R.id.keyDOWN, R.id.keyRIGHT, R.id.keyPGUP, R.id.keyPGDN,
			R.id.keyHOME, R.id.keyEND, R.id.keyESC, R.id.keyF1, R.id.keyF2, R.id.keyF3, R.id.keyF4,
			R.id.keyF5, R.id.keyF6, R.id.keyF7, R.id.keyF8, R.id.keyF9, R.id.keyF10, R.id.keyF11,
			R.id.keyF12, R.id.keyPRTSC, R.id.keyINS, R.id.keyCAPSLOCK, R.id.keySHIFT,
			R.id.keyRSHIFT, R.id.keyCTRL, R.id.keyWIN, R.id.keyALT };
	/**
	 * Filled by bindButtons. An entry stays null when the current layout has no view with that id.
	 */
	final Button[] buttons = new Button[buttonIds.length];

	/**
	 * Written by onLongClick and read by KeyRepeatRunnable on each repeat.
	 */
	int pressedKeyCode;
	boolean capsEnabled = false;
	boolean repeating = false;
	private final int[] keyCodes = new int[] { KeyCodes.KEY_A, KeyCodes.KEY_B,
			KeyCodes.KEY_C, KeyCodes.KEY_D, KeyCodes.KEY_E, KeyCodes.KEY_F,
			KeyCodes.KEY_G, KeyCodes.KEY_H, KeyCodes.KEY_I, KeyCodes.KEY_J,
			KeyCodes.KEY_K, KeyCodes.KEY_L, KeyCodes.KEY_M, KeyCodes.KEY_N,
			KeyCodes.KEY_O, KeyCodes.KEY_P, KeyCodes.KEY_Q, KeyCodes.KEY_R,
			KeyCodes.KEY_S, KeyCodes.KEY_T, KeyCodes.KEY_U, KeyCodes.KEY_V,
			KeyCodes.KEY_W, KeyCodes.KEY_X, KeyCodes.KEY_Y, KeyCodes.KEY_Z,
			KeyCodes.KEY_DELETE, KeyCodes.KEY_GRAVE, KeyCodes.KEY_1,
			KeyCodes.KEY_2, KeyCodes.KEY_3, KeyCodes.KEY_4,
			KeyCodes.KEY_5, KeyCodes.KEY_6, KeyCodes.KEY_7,
			KeyCodes.KEY_8, KeyCodes.KEY_9, KeyCodes.KEY_0,
			KeyCodes.KEY_MINUS, KeyCodes.KEY_PLUS,
			KeyCodes.KEY_BACKSPACE, KeyCodes.KEY_TAB, KeyCodes.KEY_LEFT_BRACKET,
			KeyCodes.KEY_RIGHT_BRACKET, KeyCodes.KEY_BACKSLASH, KeyCodes.KEY_SEMICOLON,
			KeyCodes.KEY_QUOTE, KeyCodes.KEY_ENTER, KeyCodes.KEY_COMMA,
			KeyCodes.KEY_PERIOD, KeyCodes.KEY_SLASH, KeyCodes.KEY_UP,
			KeyCodes.KEY_SPACE, KeyCodes.KEY_LEFT, KeyCodes.KEY_DOWN,
			KeyCodes.KEY_RIGHT, KeyCodes.KEY_PAGE_UP, KeyCodes.KEY_PAGE_DOWN,
			KeyCodes.KEY_HOME, KeyCodes.KEY_END, KeyCodes.KEY_ESCAPE,
			KeyCodes.KEY_F1, KeyCodes.KEY_F2,
			KeyCodes.KEY_F3, KeyCodes.KEY_F4,
			KeyCodes.KEY_F5, KeyCodes.KEY_F6,
			KeyCodes.KEY_F7, KeyCodes.KEY_F8,
			KeyCodes.KEY_F9, KeyCodes.KEY_F10,
			KeyCodes.KEY_F11, KeyCodes.KEY_F12,
			KeyCodes.KEY_PRINT_SCREEN, KeyCodes.KEY_INSERT, KeyCodes.KEY_CAPS_LOCK,
			KeyCodes.KEY_SHIFT, KeyCodes.KEY_RIGHT_SHIFT, KeyCodes.KEY_CTRL,
			KeyCodes.KEY_WINDOWS, KeyCodes.KEY_ALT };

	/**
	 * One shared instance, so removeCallbacks in onLongClick can cancel a repeat loop that is
	 * already queued.
	 */
	private final Runnable repeatRunnable = new KeyRepeatRunnable(this);

	private ViewGroup rootView;
	private LayoutInflater inflater;

	private void bindButtons(View view) {
		for (int i = 0; i < buttonIds.length; i++) {
			buttons[i] = view.findViewById(buttonIds[i]);
			// Ids missing from the inflated layout are skipped rather than wired.
			if (buttons[i] != null) {
				buttons[i].setOnTouchListener(this);

				// 26 + 33 = 59, so indices 0–58 (letters through keyHOME) repeat on long press.
				// From keyEND at 59 onward, including escape, the function keys, print screen,
				// insert, caps lock and the modifiers, there is no repeat.
				if (i < 26 + 33) {
					buttons[i].setOnLongClickListener(this);
				}
			}
		}

		view.findViewById(R.id.keyCAPS)
				.setOnClickListener(new CapsToggleListener(this));
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Kept so onConfigurationChanged can swap the content inside this same container.
		rootView = (ViewGroup) getView();
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Relies on the inflater saved in onCreateView. The buttons array still points at the old
		// views until bindButtons runs on the new ones.
		View view = inflater.inflate(R.layout.fragment_remotekeypad_content,
				null);
		rootView.removeAllViews();
		rootView.addView(view);
		bindButtons(rootView);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.fragment_remotekeypad_content,
				container, false);
		bindButtons(view);
		return view;
	}

	@Override
	public final boolean onLongClick(View view) {
		// If the view's id is not in buttonIds, pressedKeyCode keeps whatever key was set last.
		for (int i = 0; i < buttonIds.length; i++) {
			if (view.getId() == buttonIds[i]) {
				this.pressedKeyCode = keyCodes[i];
			}
		}
		repeating = true;
		// Removing any queued run first keeps a second long press from starting a parallel loop
		// that would double the repeat rate.
		handler.removeCallbacks(repeatRunnable);
		handler.post(repeatRunnable);
		return false;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Holding keyA sends key-down 65 at once. After the long-press timeout, KeyRepeatRunnable
		// sends 65 down and up every 50 ms. Release sends key-up 65 and clears repeating.
		for (int i = 0; i < buttonIds.length; i++) {
			if (view.getId() == buttonIds[i]) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					MainActivity.mWifiConnection.sendKeyDown(keyCodes[i]);
					break;

				// Cancel is treated like release so a key is not left held when the gesture is
				// taken away.
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					MainActivity.mWifiConnection.sendKeyUp(keyCodes[i]);
					repeating = false;
					break;

				default:
					break;
				}
			}
		}
		// Returning false passes the event on to the button's own touch handling, which is what
		// still lets onLongClick fire.
		return false;
	}
}

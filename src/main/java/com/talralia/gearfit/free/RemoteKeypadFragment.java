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

/**
 * On-screen keyboard that sends each button's key code over MainActivity.mWifiConnection as key
 * down and key up. Holding a key repeats it.
 */
public final class RemoteKeypadFragment extends Fragment implements
		View.OnLongClickListener, View.OnTouchListener {
	final Handler handler = new Handler();
	/**
	 * Parallel to keyCodes: buttonIds[i] is the button that sends keyCodes[i]. Both hold 81
	 * entries. Adding or reordering one without the other shifts every key after that point.
	 */
	private final int[] buttonIds = new int[] { 2131165295, 2131165309,
			2131165307, 2131165297, 2131165287, 2131165298, 2131165299,
			2131165300, 2131165292, 2131165301, 2131165302, 2131165303,
			2131165311, 2131165310, 2131165293, 2131165294, 2131165285,
			2131165288, 2131165296, 2131165289, 2131165291, 2131165308,
			2131165286, 2131165306, 2131165290, 2131165305, 2131165273,
			2131165318, 2131165275, 2131165276, 2131165277, 2131165278,
			2131165279, 2131165280, 2131165281, 2131165282, 2131165283,
			2131165284, 2131165254, 2131165255, 2131165312, 2131165260,
			2131165256, 2131165257, 2131165263, 2131165269, 2131165265,
			2131165317, 2131165314, 2131165316, 2131165262, 2131165264,
			2131165315, 2131165270, 2131165271, 2131165272, 2131165259,
			2131165258, 2131165267, 2131165266, 2131165252, 2131165240,
			2131165241, 2131165242, 2131165243, 2131165244, 2131165245,
			2131165246, 2131165247, 2131165248, 2131165249, 2131165250,
			2131165251, 2131165320, 2131165274, 2131165304, 2131165313,
			2131165319, 2131165268, 2131165261, 2131165253 };
	/**
	 * Sized from buttonIds. Entries stay null for ids missing from the current layout.
	 */
	final Button[] buttons = new Button[buttonIds.length];

	/**
	 * Key sent by KeyRepeatRunnable. It is written only by onLongClick.
	 */
	int pressedKeyCode;
	boolean capsEnabled = false;
	/**
	 * Set by onLongClick, cleared on ACTION_UP or ACTION_CANCEL. KeyRepeatRunnable stops
	 * rescheduling once it reads false.
	 */
	boolean repeating = false;
	/**
	 * The first 26 entries are the letters. CapsToggleListener and the long-click cutoff in
	 * bindButtons both depend on that order.
	 */
	private final int[] keyCodes = new int[] { KeyCodes.KEY_A, KeyCodes.KEY_B,
			KeyCodes.KEY_C, KeyCodes.KEY_D, KeyCodes.KEY_E, KeyCodes.KEY_F,
			KeyCodes.KEY_G, KeyCodes.KEY_H, KeyCodes.KEY_I, KeyCodes.KEY_J,
			KeyCodes.KEY_K, KeyCodes.KEY_L, KeyCodes.KEY_M, KeyCodes.KEY_N,
			KeyCodes.KEY_O, KeyCodes.KEY_P, KeyCodes.KEY_Q, KeyCodes.KEY_R,
			KeyCodes.KEY_S, KeyCodes.KEY_T, KeyCodes.KEY_U, KeyCodes.KEY_V,
			KeyCodes.KEY_W, KeyCodes.KEY_X, KeyCodes.KEY_Y, KeyCodes.KEY_Z,
			KeyCodes.KEY_CODE_46, KeyCodes.KEY_CODE_192, KeyCodes.KEY_CODE_49,
			KeyCodes.KEY_CODE_50, KeyCodes.KEY_CODE_51, KeyCodes.KEY_CODE_52,
			KeyCodes.KEY_CODE_53, KeyCodes.KEY_CODE_54, KeyCodes.KEY_CODE_55,
			KeyCodes.KEY_CODE_56, KeyCodes.KEY_CODE_57, KeyCodes.KEY_CODE_48,
			KeyCodes.KEY_CODE_189, KeyCodes.KEY_CODE_107,
			KeyCodes.KEY_BACKSPACE, KeyCodes.KEY_TAB, KeyCodes.KEY_CODE_219,
			KeyCodes.KEY_CODE_221, KeyCodes.KEY_CODE_220, KeyCodes.KEY_CODE_186,
			KeyCodes.KEY_CODE_222, KeyCodes.KEY_ENTER, KeyCodes.KEY_CODE_188,
			KeyCodes.KEY_CODE_190, KeyCodes.KEY_CODE_191, KeyCodes.KEY_CODE_38,
			KeyCodes.KEY_SPACE, KeyCodes.KEY_CODE_37, KeyCodes.KEY_CODE_40,
			KeyCodes.KEY_CODE_39, KeyCodes.KEY_CODE_33, KeyCodes.KEY_CODE_34,
			KeyCodes.KEY_CODE_36, KeyCodes.KEY_CODE_35, KeyCodes.KEY_ESCAPE,
			KeyCodes.KEY_CODE_112, KeyCodes.KEY_CODE_113,
			KeyCodes.KEY_CODE_114, KeyCodes.KEY_CODE_115,
			KeyCodes.KEY_CODE_116, KeyCodes.KEY_CODE_117,
			KeyCodes.KEY_CODE_118, KeyCodes.KEY_CODE_119,
			KeyCodes.KEY_CODE_120, KeyCodes.KEY_CODE_121,
			KeyCodes.KEY_CODE_122, KeyCodes.KEY_CODE_123,
			KeyCodes.KEY_CODE_44, KeyCodes.KEY_CODE_45, KeyCodes.KEY_CODE_20,
			KeyCodes.KEY_CODE_16, KeyCodes.KEY_CODE_161, KeyCodes.KEY_CODE_17,
			KeyCodes.KEY_CODE_91, KeyCodes.KEY_CODE_18 };

	private final Runnable repeatRunnable = new KeyRepeatRunnable(this);

	private ViewGroup rootView;
	private LayoutInflater inflater;

	/**
	 * Attaches listeners to every button found in view. It is called again after each
	 * re-inflation, so the buttons array always points at the live views.
	 */
	private void bindButtons(View view) {
		for (int i = 0; i < buttonIds.length; i++) {
			buttons[i] = (Button) view.findViewById(buttonIds[i]);
			if (buttons[i] != null) {
				buttons[i].setOnTouchListener(this);

				// Only the first 59 keys (26 letters plus the next 33 entries) get long-press
				// repeat. Keys from index 59 on send a single down and up.
				if (i < 26 + 33) {
					buttons[i].setOnLongClickListener(this);
				}
			}
		}

		((Button) view.findViewById(R.id.keyCAPS))
				.setOnClickListener(new CapsToggleListener(this));
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rootView = (ViewGroup) getView();
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The layout is rebuilt inside the existing root, so rootView and inflater from the first
		// creation must already be set.
		View view = inflater.inflate(R.layout.fragment_remotekeypad_content,
				null);
		rootView.removeAllViews();
		rootView.addView(view);
		// Rebinding is required because the old Button objects were removed with removeAllViews.
		bindButtons(rootView);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Kept for onConfigurationChanged, which re-inflates the same layout.
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.fragment_remotekeypad_content,
				container, false);
		bindButtons(view);
		return view;
	}

	@Override
	public final boolean onLongClick(View view) {
		// The loop does not break, so with duplicate ids the last match wins. An unknown view
		// leaves the previous pressedKeyCode in place.
		for (int i = 0; i < buttonIds.length; i++) {
			if (view.getId() == buttonIds[i]) {
				this.pressedKeyCode = keyCodes[i];
			}
		}
		repeating = true;
		// Removing pending callbacks first keeps at most one repeat chain running.
		handler.removeCallbacks(repeatRunnable);
		handler.post(repeatRunnable);
		// Returns false so the long click is not reported as consumed.
		return false;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		for (int i = 0; i < buttonIds.length; i++) {
			if (view.getId() == buttonIds[i]) {
				// ACTION_DOWN is sent right away. The long-press repeat then adds extra down/up
				// pairs on top of this held key.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					MainActivity.mWifiConnection.sendKeyDown(keyCodes[i]);
					break;

				case MotionEvent.ACTION_CANCEL:
				// CANCEL is handled like UP so a key is never left held when the gesture is taken
				// away.
				case MotionEvent.ACTION_UP:
					MainActivity.mWifiConnection.sendKeyUp(keyCodes[i]);
					repeating = false;
					break;

				default:
					break;
				}
			}
		}
		// Returning false lets the view's own touch handling run, which is what detects the long
		// click.
		return false;
	}
}

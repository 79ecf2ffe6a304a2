/*
 * Hosts the touchpad screen: onCreateView inflates the layout and wires the touch and click
 * listeners. Those listeners read and write this fragment's package-visible fields to hold gesture
 * state. The touchpad and the middle button each keep a pending flag that is set on press and
 * cleared by a 150 ms timeout posted on their own Handler. A release counts as a tap only while
 * that flag is still set. dpToPx scales touch distances before they are sent.
 */
package com.talralia.gearfit.free;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public final class TouchpadFragment extends Fragment {
    float lastX;
    float lastY;
    float downX;
    float downY;
    float middleLastY;
    float middleDownX;
    float middleDownY;
    boolean tapPending = false;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, so the
     * timeouts run on that thread.
     */
    final Handler tapHandler = new Handler();
    final Runnable tapTimeout = new ClearTapFlagTask(this);
    boolean middlePending = false;
    final Handler middleHandler = new Handler();
    final Runnable middleTimeout = new ClearMiddleFlagTask(this);
    private final View.OnTouchListener primaryButtonListener = new PrimaryButtonTouchListener(this);
    private final View.OnTouchListener secondaryButtonListener = new SecondaryButtonTouchListener(this);
    private final View.OnTouchListener touchAreaListener = new TouchpadTouchListener(this);
    private final View.OnTouchListener middleButtonListener = new MiddleButtonTouchListener(this);
    /**
     * Set in onCreate. dpToPx divides by it, so dpToPx must only be called after onCreate.
     */
    private float density;
    private ImageButton buttonUp;
    private ImageButton buttonDown;
    private ImageButton buttonLeft;
    private ImageButton buttonRight;
    private ImageButton scrollUpButton;
    private ImageButton scrollDownButton;
    private ImageButton middleButton;
    private View touchArea;

    /**
     * Returns round(4 * value / density): with density 2, 80 gives 160; with density 3, 80 gives
     * 107.
     */
    protected final int dpToPx(float value) {
        return Math.round(4.0F * value / this.density);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.density = this.getResources().getDisplayMetrics().density;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_touchpad, container, false);
        this.buttonUp = view.findViewById(R.id.btnUp);
        this.buttonDown = view.findViewById(R.id.btnDown);
        this.buttonLeft = view.findViewById(R.id.btnLeft);
        this.buttonRight = view.findViewById(R.id.btnRight);
        this.scrollUpButton = view.findViewById(R.id.scroll_up);
        this.scrollDownButton = view.findViewById(R.id.scroll_down);
        this.middleButton = view.findViewById(R.id.middle_mouse);
        this.touchArea = view.findViewById(R.id.touchpad);
        // scroll_up sends 3 and 4 through the primary listener, and scroll_down sends 5 and 6
        // through the secondary one.
        this.scrollUpButton.setOnTouchListener(this.primaryButtonListener);
        this.scrollDownButton.setOnTouchListener(this.secondaryButtonListener);
        this.middleButton.setOnTouchListener(this.middleButtonListener);
        this.touchArea.setOnTouchListener(this.touchAreaListener);
        this.buttonUp.setOnClickListener(new KeyComboListenerA(this));
        this.buttonDown.setOnClickListener(new KeyComboListenerC(this));
        this.buttonLeft.setOnClickListener(new KeyComboListenerX(this));
        this.buttonRight.setOnClickListener(new ShortcutClickListener(this));
        return view;
    }
}

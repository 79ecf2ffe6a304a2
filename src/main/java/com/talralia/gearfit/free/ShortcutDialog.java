/*
 * Shows a toggle button next to a pair of action buttons that change with the toggled state. When
 * off, the pair sends the raw values 30 and 31. When on, KEY_LEFT_ALT is held, KEY_TAB is tapped,
 * and the pair taps KEY_LEFT or KEY_RIGHT instead. ToggleClickListener flips toggled and calls
 * updateLayout, and BackPressedHandler goes through updateLayout too, so the sent key state and
 * the visible buttons change together.
 */
package com.talralia.gearfit.free;

import android.content.Context;

import com.samsung.android.sdk.cup.ScupButton;
import com.samsung.android.sdk.cup.ScupDialog;

public final class ShortcutDialog extends ScupDialog {
    /**
     * True while KEY_LEFT_ALT was last sent as down.
     */
    boolean toggled = false;
    /**
     * Each button field is assigned only in onCreate, so updateLayout must not run before onCreate
     * has built them.
     */
    private ScupButton secondaryButton;
    private ScupButton primaryButton;
    private ScupButton modeButton;
    private Context context;
    private ScupButton alternateButton;
    private ScupButton toggleButton;

    public ShortcutDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Applies the toggled state by sending key events and swapping the visible buttons. onCreate
     * also calls this, so a key-up for KEY_LEFT_ALT goes out before anything is pressed.
     */
    final void updateLayout() {
        // Toggling on holds KEY_LEFT_ALT and taps KEY_TAB once. Toggling off only releases
        // KEY_LEFT_ALT.
        if(this.toggled) {
            // ALT stays down after this method returns and is released only by the untoggled
            // branch.
            MainActivity.mWifiConnection.sendKeyDown(KeyCodes.KEY_LEFT_ALT);

            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The two 50 ms gaps block the calling thread, 100 ms for each toggle-on.
            MainActivity.mWifiConnection.sendKeyDown(KeyCodes.KEY_TAB);

            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            MainActivity.mWifiConnection.sendKeyUp(KeyCodes.KEY_TAB);
            this.toggleButton.setIcon(R.drawable.toggle_on);
            this.primaryButton.hide();
            this.secondaryButton.hide();
            // The visible buttons always take a total width of 100: the toggle's 34 plus mode 34
            // and alternate 32 here, or plus primary 34 and secondary 32 below.
            this.modeButton.show();
            this.alternateButton.show();
            this.update();
        } else {
            MainActivity.mWifiConnection.sendKeyUp(KeyCodes.KEY_LEFT_ALT);
            this.toggleButton.setIcon(R.drawable.toggle);
            this.primaryButton.show();
            this.secondaryButton.show();
            this.modeButton.hide();
            this.alternateButton.hide();
            this.update();
        }
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        this.setBackgroundColor(this.context.getResources().getColor(R.color.navy));
        this.toggleButton = new ScupButton(this);
        this.toggleButton.setHeight(-1);
        this.toggleButton.setWidth(34);
        this.toggleButton.setBackgroundColor(new int[]{this.context.getResources().getColor(R.color.sky_blue), this.context.getResources().getColor(R.color.non_clickable), 0});
        this.toggleButton.setIcon(R.drawable.toggle);
        this.toggleButton.setClickListener(new ToggleClickListener(this));
        this.toggleButton.show();
        // The mode and alternate buttons are created without show(), so they stay hidden until
        // updateLayout shows them for the toggled state.
        this.modeButton = new ScupButton(this);
        this.modeButton.setHeight(-1);
        this.modeButton.setWidth(34);
        this.modeButton.setBackgroundColor(new int[]{this.context.getResources().getColor(R.color.blue), this.context.getResources().getColor(R.color.non_clickable), 0});
        this.modeButton.setIcon(R.drawable.menu);
        this.modeButton.setClickListener(new FirstKeyTapListener(this));
        this.alternateButton = new ScupButton(this);
        this.alternateButton.setHeight(-1);
        this.alternateButton.setWidth(32);
        this.alternateButton.setBackgroundColor(new int[]{this.context.getResources().getColor(R.color.navy), this.context.getResources().getColor(R.color.non_clickable), 0});
        this.alternateButton.setIcon(R.drawable.play);
        this.alternateButton.setClickListener(new SecondKeyTapListener(this));
        this.primaryButton = new ScupButton(this);
        this.primaryButton.setHeight(-1);
        this.primaryButton.setWidth(34);
        this.primaryButton.setBackgroundColor(new int[]{this.context.getResources().getColor(R.color.blue), this.context.getResources().getColor(R.color.non_clickable), 0});
        this.primaryButton.setIcon(R.drawable.left);
        this.primaryButton.setClickListener(new Send30Listener(this));
        this.primaryButton.show();
        this.secondaryButton = new ScupButton(this);
        this.secondaryButton.setHeight(-1);
        this.secondaryButton.setWidth(32);
        this.secondaryButton.setBackgroundColor(new int[]{this.context.getResources().getColor(R.color.navy), this.context.getResources().getColor(R.color.non_clickable), 0});
        this.secondaryButton.setIcon(R.drawable.rigth);
        this.secondaryButton.setClickListener(new Send31Listener(this));
        this.secondaryButton.show();
        // Must come after all five buttons exist, because updateLayout shows, hides and re-icons
        // them.
        this.updateLayout();
        this.setBackPressedListener(new BackPressedHandler(this));
    }
}

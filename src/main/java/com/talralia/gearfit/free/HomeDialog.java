/*
 * Builds the home screen from three full-height buttons, each opening another dialog from this
 * dialog's context. Each listener first checks MainActivity.mWifiConnection and shows a toast
 * instead when it is null, since the opened screens send through it.
 */
package com.talralia.gearfit.free;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.cup.ScupButton;
import com.samsung.android.sdk.cup.ScupDialog;

public final class HomeDialog extends ScupDialog {
    /**
     * Package-visible so the three click listeners can build the next dialog from it and show
     * toasts.
     */
    Context context;
    private ScupButton secondButton;
    private ScupButton thirdButton;
    private ScupButton firstButton;

    public HomeDialog(Context context) {
        super(context);
        this.context = context;
        Log.d("ControlComputer", "HomeDialog");
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        this.setBackgroundColor(this.context.getResources().getColor(R.color.navy));
        this.firstButton = new ScupButton(this);
        this.firstButton.setHeight(-1);
        this.firstButton.setWidth(34);
        this.firstButton.setBackgroundColor(new int[]{this.context.getResources().getColor(R.color.sky_blue), this.context.getResources().getColor(R.color.non_clickable), 0});
        this.firstButton.setIcon(R.drawable.mouse);
        // The mouse-icon button leads to PlayerChoiceDialog, the settings button to ControlDialog
        // and the keyboard button to ShortcutDialog.
        this.firstButton.setClickListener(new OpenPrimaryScreenListener(this));
        this.firstButton.show();
        this.secondButton = new ScupButton(this);
        this.secondButton.setHeight(-1);
        this.secondButton.setWidth(34);
        this.secondButton.setBackgroundColor(new int[]{this.context.getResources().getColor(R.color.blue), this.context.getResources().getColor(R.color.non_clickable), 0});
        this.secondButton.setIcon(R.drawable.settings);
        this.secondButton.setClickListener(new OpenSecondaryScreenListener(this));
        this.secondButton.show();
        this.thirdButton = new ScupButton(this);
        this.thirdButton.setHeight(-1);
        // The widths 34, 34 and 32 add up to 100, the same split ShortcutDialog uses for its
        // visible buttons.
        this.thirdButton.setWidth(32);
        this.thirdButton.setBackgroundColor(new int[]{this.context.getResources().getColor(R.color.navy), this.context.getResources().getColor(R.color.non_clickable), 0});
        this.thirdButton.setIcon(R.drawable.keybroad);
        this.thirdButton.setClickListener(new OpenDialogListener(this));
        this.thirdButton.show();
    }
}

/*
 * Fills the watch dialog with one button that covers the whole dialog, on a navy background, with
 * the control icon and a ModeClickListener bound to this dialog. The widgets are built in
 * onCreate, which the base class posts to the main thread after construction.
 */
package com.talralia.gearfit.free;

import android.content.Context;

import com.samsung.android.sdk.cup.ScupButton;
import com.samsung.android.sdk.cup.ScupDialog;

/**
 * Watch dialog with one button that sends the chosen player's key through ModeClickListener.
 */
public final class ControlDialog extends ScupDialog {
    /**
     * The player chosen in PlayerChoiceDialog (1 to 4); 0 until then, and ModeClickListener sends
     * nothing for 0. Static because each HomeDialog press creates a new ControlDialog.
     */
    static int mode = 0;
    /**
     * Assigned after super returns; onCreate reads it only when the posted task runs, by which
     * time it is set.
     */
    private Context context;
    private ScupButton button;

    public ControlDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        this.setBackgroundColor(this.context.getResources().getColor(R.color.navy));
        this.button = new ScupButton(this);
        this.button.setHeight(-1);
        this.button.setWidth(100);
        // One colour per state: sky blue when normal, the non-clickable colour when pushed, and 0
        // when disabled.
        this.button.setBackgroundColor(new int[]{this.context.getResources().getColor(R.color.sky_blue), this.context.getResources().getColor(R.color.non_clickable), 0});
        this.button.setIcon(R.drawable.control);
        this.button.setClickListener(new ModeClickListener(this));
        this.button.show();
    }
}

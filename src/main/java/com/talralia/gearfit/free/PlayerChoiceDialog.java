/*
 * Builds four side-by-side buttons in onCreate, each with its player icon, alternating sky blue
 * and blue colours, and a PlayerChoiceListener given this dialog and its player number. The icon
 * and colour arrays are indexed together, so index i belongs to player i + 1.
 */
package com.talralia.gearfit.free;

import android.content.Context;

import com.samsung.android.sdk.cup.ScupButton;
import com.samsung.android.sdk.cup.ScupDialog;

/**
 * Watch dialog with one button per player mode (1 to 4, left to right). A press sets
 * ControlDialog.mode and closes this dialog.
 */
public final class PlayerChoiceDialog extends ScupDialog {
    /**
     * Read only by onCreate, which the base class posts to run after this assignment.
     */
    private Context context;

    public PlayerChoiceDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        this.setBackgroundColor(this.context.getResources().getColor(R.color.navy));
        int[] icons = new int[]{R.drawable.player_1, R.drawable.player_2, R.drawable.player_3, R.drawable.player_4};
        int[] colors = new int[]{R.color.sky_blue, R.color.blue, R.color.sky_blue, R.color.blue};

        // Four buttons fill the height, 25 each across the width.
        for(int i = 0; i < 4; ++i) {
            ScupButton button = new ScupButton(this);
            button.setHeight(-1);
            button.setWidth(25);
            // The pushed state uses the non-clickable colour, and the third entry, 0, is the
            // disabled colour.
            button.setBackgroundColor(new int[]{this.context.getResources().getColor(colors[i]), this.context.getResources().getColor(R.color.non_clickable), 0});
            button.setIcon(icons[i]);
            button.setClickListener(new PlayerChoiceListener(this, i + 1));
            button.show();
        }
    }
}

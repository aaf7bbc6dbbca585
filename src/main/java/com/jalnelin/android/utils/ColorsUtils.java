/*
 * Picks one of nine rainbow color resources for a list item from its adapter position, so the
 * colors repeat every nine items.
 */
package com.jalnelin.android.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.jalnelin.android.R;

public class ColorsUtils {

    public static int getColorFilter(Context context, int positionInAdapter) {

        // Shifting by one makes position 0 give 1, which is rainbowColor2, and position 8 give 0,
        // which is rainbowColor1. A negative position other than -1 gives a negative remainder,
        // which falls to the default, rainbowColor9.
        switch ((positionInAdapter + 1) % 9) {
            case 0:
                return ContextCompat.getColor(context, R.color.rainbowColor1);
            case 1:
                return ContextCompat.getColor(context, R.color.rainbowColor2);
            case 2:
                return ContextCompat.getColor(context, R.color.rainbowColor3);
            case 3:
                return ContextCompat.getColor(context, R.color.rainbowColor4);
            case 4:
                return ContextCompat.getColor(context, R.color.rainbowColor5);
            case 5:
                return ContextCompat.getColor(context, R.color.rainbowColor6);
            case 6:
                return ContextCompat.getColor(context, R.color.rainbowColor7);
            case 7:
                return ContextCompat.getColor(context, R.color.rainbowColor8);
            default:
                return ContextCompat.getColor(context, R.color.rainbowColor9);
        }
    }
}

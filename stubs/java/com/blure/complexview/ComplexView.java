// Stand-in for com.blure.complexview.ComplexView (ComplexView library, not served): a RelativeLayout
// that hosts its children on a rounded shape of one colour (white unless the layout sets a background).
package com.blure.complexview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ComplexView extends RelativeLayout {
    private final GradientDrawable shape = new GradientDrawable();

    public ComplexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        shape.setColor(Color.WHITE);
        if (getBackground() == null) {
            setBackground(shape);
        }
    }

    public void setColor(int color) {
        shape.setColor(color);
        setBackground(shape);
    }
}

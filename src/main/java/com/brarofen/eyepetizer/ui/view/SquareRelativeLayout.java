/*
 * Measures a RelativeLayout whose height follows its width unless a fixed height has been set.
 * onMeasure builds the height spec from layoutHeight, and setLayoutHeight changes that value.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    private int layoutHeight;

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.layoutHeight = 0;
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.layoutHeight = 0;
    }

    public SquareRelativeLayout(Context context) {
        super(context);
        this.layoutHeight = 0;
    }

    // Without an explicit height the width spec is reused for the height, keeping the layout square.
    @Override // android.widget.RelativeLayout, android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int i;
        if (this.layoutHeight == 0) {
            i = widthMeasureSpec;
        } else {
            // A nonzero layoutHeight becomes the height size but takes the width spec's mode; for
            // example, 300 with an EXACTLY width spec gives an EXACTLY 300 height spec.
            i = View.MeasureSpec.makeMeasureSpec(this.layoutHeight, View.MeasureSpec.getMode(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, i);
    }

    /**
     * Takes effect at the next measure pass, since no layout is requested here; passing 0 restores
     * the square behaviour.
     */
    public void setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
    }
}

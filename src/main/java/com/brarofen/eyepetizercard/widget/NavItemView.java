/*
 * Navigation tab item that stacks a 46 dp square icon above a 9 sp label, both centred. Checkable
 * state chooses between two icons and two text colours: index 0 when unchecked, index 1 when
 * checked. The look is applied only by setChecked or toggle, never in the constructor.
 */
package com.brarofen.eyepetizercard.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.util.CommonUtils;

public class NavItemView extends LinearLayout implements Checkable {

    private TextView labelView;
    private ImageView iconView;
    private int iconSize;
    /**
     * Label colours, [unchecked, checked]: light grey #adadad and dark #31312e.
     */
    private int[] textColors = new int[2];
    /**
     * Drawable resource ids, [unchecked, checked]. updateState passes whichever applies to
     * setImageResource.
     */
    private int[] icons = new int[2];
    private boolean checked;

    public NavItemView(Context context) {
        this(context, null, -1);
    }

    public NavItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOrientation(LinearLayout.VERTICAL);
        super.setGravity(Gravity.CENTER);

        // Width and height of the icon, converted from 46 dp to pixels once.
        iconSize = CommonUtils.dpToPx(46f);
        textColors[0] = Color.parseColor("#adadad");
        textColors[1] = Color.parseColor("#31312e");

        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
        this.addView(iconView, layoutParams);

        labelView = new TextView(getContext());
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
            .WRAP_CONTENT);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        this.addView(labelView, layoutParams);
    }

    /**
     * Picks index 1 of both arrays when checked, otherwise index 0. Icon and label colour always
     * change together.
     */
    private void updateState() {
        iconView.setImageResource(icons[checked ? 1 : 0]);
        labelView.setTextColor(textColors[checked ? 1 : 0]);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateState();
    }

    public void setText(String text) {
        labelView.setText(text);
    }

    @Override
    public void toggle() {
        this.checked = !checked;
        updateState();
    }
}

/*
 * A compound row that inflates a layout holding a text label and a Switch into itself and passes
 * the switch's state changes on to one optional listener. The constructor routes the Switch's
 * change callback through notifyCheckedChanged, which reads the listener field at call time, so a
 * listener set after construction still receives changes. setCheckStatus drives the same Switch,
 * so programmatic changes reach the listener too, but only when the state actually flips.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.R;

public class SwitcherWithText extends LinearLayout {

    public interface CheckedListener {
        void onCheckedChanged(boolean newCheckStatus);
    }

    private CheckedListener checkedListener;
    private Switch switchView;
    private TextView leftTextView;

    public SwitcherWithText(Context context) {
        this(context, null);
    }

    public SwitcherWithText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Because attachToRoot is true, inflate returns this layout itself, so the lookups below
        // search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.module_switcher_with_text, this, true);
        leftTextView = (TextView) view.findViewById(R.id.private_setting_item_title);
        switchView = (Switch) view.findViewById(R.id.notification_switcher);
        // The Switch's own button argument is dropped, so the listener learns only the new state.
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> notifyCheckedChanged(isChecked));
    }

    private void notifyCheckedChanged(boolean newCheckStatus) {
        // With no listener set, changes are simply not reported.
        if(checkedListener != null) {
            checkedListener.onCheckedChanged(newCheckStatus);
        }
    }

    public void setCheckStatus(boolean checked) {
        if(switchView != null) {
            switchView.setChecked(checked);
        }
    }

    public void setCheckedListener(CheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    /**
     * This setter and the drawable setters below use the views found in the constructor directly.
     */
    public void setLeftText(String text) {
        leftTextView.setText(text);
    }

    public void setThumbDrawable(Drawable thumb) {
        this.switchView.setThumbDrawable(thumb);
    }

    public void setTrackDrawable(Drawable track) {
        this.switchView.setTrackDrawable(track);
    }
}

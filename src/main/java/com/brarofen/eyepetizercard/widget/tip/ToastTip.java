/*
 * Tip that shows the toast text from a common init config as a padded black label, centered
 * horizontally. With no config or empty text it creates no view, so the animated tip is skipped.
 */
package com.brarofen.eyepetizercard.widget.tip;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;

public class ToastTip extends AnimatedTip {
    private CommonInitBean.CommonInit init;

    public ToastTip(CommonInitBean.CommonInit init) {
        this.init = init;
    }

    @Override
    protected View createView() {
        // A null init falls back to empty text, which TextUtils.isEmpty treats like null, so the
        // method returns null.
        String tip = init!=null? init.toast:"";
        if(TextUtils.isEmpty(tip)){
            return null;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // This gravity centers the label across the content frame, and its vertical position comes
        // from the translation animation.
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        TextView tv = new TextView(activity);
        tv.setText(tip);
        tv.setBackground(ContextCompat.getDrawable(activity, 2131755078));
        tv.setTextColor(Color.BLACK);
        tv.setPadding((int) ManagerUtils.dpToPxFloat(20), (int) ManagerUtils.dpToPxFloat(10), (int) ManagerUtils.dpToPxFloat(20), (int) ManagerUtils.dpToPxFloat(10));
        // The single-argument setTextSize uses scaled sp units, so 12 follows the user's font
        // scale.
        tv.setTextSize(12);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(lp);
        return tv;
    }
}

/*
 * Placeholder shown when a network request fails. It inflates its error layout and turns a tap
 * anywhere on itself into a call to the retry listener. show and hide switch it between VISIBLE
 * and GONE. A background given in XML is also applied to the inner error_view_layout.
 */
package com.brarofen.eyepetizercard.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;

public class NetErrorView extends LinearLayout implements PlaceholderView {

    ImageView errorImage;
    TextView errorTipView;

    View.OnClickListener retryClicker;

    public NetErrorView(Context context) {
        this(context, null, -1);
    }

    public NetErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NetErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_net_error_1, this);

        errorTipView = findViewById(R.id.error_tip_view);
        errorImage = findViewById(R.id.error_bg_image);

        // retryClicker is read at tap time, so it can be set or replaced at any point. While it is
        // null, taps do nothing. The listener gets this whole view, not the tapped child.
        setOnClickListener(v -> {
            if (retryClicker != null) {
                retryClicker.onClick(NetErrorView.this);
            }
        });

        Drawable background = getBackground();

        if (background != null) {
            View view = inflate.findViewById(R.id.error_view_layout);
            view.setBackground(background);
        }
    }

    public void setErrorTip(String errorTip) {
        errorTipView.setText(errorTip);
    }

    /**
     * Overload that takes a string resource id instead of text.
     */
    public void setErrorTip(@StringRes int errorTipRes) {
        errorTipView.setText(errorTipRes);
    }

    @Override
    public void setRetryClicker(View.OnClickListener retryClicker) {
        this.retryClicker = retryClicker;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }
}

/*
 * Empty-page view for notifications. It reads an icon, a title and a hint from XML attributes,
 * then inflates its layout and loads the icon with Glide. The title and hint are hidden when their
 * text is null. The login button's click listener and visibility are left to the caller.
 */
package com.brarofen.eyepetizercard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;

/**
 * 通知 的空页面控件
 */

public class NotifyEmptyView extends LinearLayout {
    TextView loginButton;
    TextView hintView;
    TextView titleView;
    ImageView icon;

    Object iconSource;
    String hintText;
    String titleText;

    public NotifyEmptyView(Context context) {
        this(context, null, -1);
    }

    public NotifyEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NotifyEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by position in the NotifyEmptyView styleable: 0 is the icon, 1 the
        // title, 2 the hint. Reordering the styleable's attributes changes what is read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NotifyEmptyView);

        if (typedArray != null) {
            iconSource = typedArray.getDrawable(0);
            hintText = typedArray.getString(2);
            titleText = typedArray.getString(1);
            // The array is recycled only after all three values are copied into fields.
            typedArray.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.view_notify_empty, this);

        icon = findViewById(R.id.icon);
        titleView = findViewById(R.id.title_view);
        hintView = findViewById(R.id.hint_view);
        loginButton = findViewById(R.id.login_btn);

        // Glide is used only when an icon attribute was given. Otherwise the ImageView keeps
        // whatever the layout sets.
        if (iconSource != null) {
            Glide.with(this).asDrawable()
                  .load(iconSource)
                  .into(icon);
        }

        setText(titleText);
        setHint(hintText);

    }

    public void setLoginBtnClickListener(OnClickListener clickListener) {
        loginButton.setOnClickListener(clickListener);
    }

    public void setLoginBtnVisibility(boolean visible) {
        loginButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Only null hides the title. An empty string still shows an empty title view. setHint follows
     * the same rule.
     */
    public void setText(String text) {
        if (text != null) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(text);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    public void setHint(String hint) {
        if (hint != null) {
            hintView.setVisibility(VISIBLE);
            hintView.setText(hint);
        } else {
            hintView.setVisibility(GONE);
        }
    }
}

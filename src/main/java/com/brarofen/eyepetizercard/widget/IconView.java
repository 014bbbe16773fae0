/*
 * Fixed-size icon tile with an optional badge, identified by a string key. Each constructor runs
 * initAttributes. It reads the icon and badge flag, inflates the layout into this view, finds the
 * badge and icon views, and applies both values. onMeasure measures the children normally, then
 * forces the tile to 46 dp square.
 */
package com.brarofen.eyepetizercard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;

public class IconView extends RelativeLayout {

    View badgeView;
    ImageView iconView;
    String key;

    boolean expandable;
    Object icon;

    public IconView(Context context) {
        super(context);

        initAttributes(null);
    }

    private void initAttributes(AttributeSet attrs) {
        // With a null AttributeSet the defaults apply: no icon drawable and no badge.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IconView);
        expandable = typedArray.getBoolean(1, false);
        icon =  typedArray.getDrawable(0);

        typedArray.recycle();

        // Inflation has to come before setIcon and setBadgeVisible, because both use the views
        // found here.
        LayoutInflater.from(getContext()).inflate(2131624794, this, true);
        badgeView = findViewById(R.id.badgeView);
        iconView = findViewById(R.id.iconView);

        setIcon(icon);
        setBadgeVisible(expandable);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null key matches a tile whose key was never
     * set.
     */
    public boolean matchesKey(String key) {
        return TextUtils.equals(key, this.key);
    }

    public void setBadgeVisible(boolean visible) {
        // expandable mirrors the badge's visibility.
        this.expandable = visible;
        badgeView.setVisibility(visible ? VISIBLE : GONE);
    }

    public String getKey() {
        return key;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The children are measured against the parent's spec in super.onMeasure, but the tile
        // itself always reports 46 dp on each side.
        int defaultSize = CommonUtils.dpToPx(46);

        setMeasuredDimension(defaultSize, defaultSize);
    }

    public void setIcon(Object icon) {
        this.icon = icon;
        // Glide.with(getContext()) ties the load to the context's lifecycle, not this view's, and
        // the icon object is passed to Glide as given.
        Glide.with(getContext()).asDrawable().load(icon).into(iconView);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }


}

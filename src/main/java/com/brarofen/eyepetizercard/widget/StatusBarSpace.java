/*
 * Spacer view whose height matches the status bar when statusBarVisible is true and is 0
 * otherwise. Its width is always the screen width. Both sizes come from CommonUtils.
 */
package com.brarofen.eyepetizercard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.util.CommonUtils;

public class StatusBarSpace extends View {

    boolean statusBarVisible = true;

    public StatusBarSpace(Context context) {
        super(context);
    }

    public StatusBarSpace(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarSpace(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStatusBarVisible(boolean statusBarVisible) {
        // requestLayout makes onMeasure run again, so the new height takes effect.
        this.statusBarVisible = statusBarVisible;
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored. A hidden status bar gives a height of 0, while
        // the width stays at the screen width.
        int height = statusBarVisible ? CommonUtils.getStatusBarHeight() : 0;
        setMeasuredDimension(CommonUtils.getScreenWidth(), height);
    }
}

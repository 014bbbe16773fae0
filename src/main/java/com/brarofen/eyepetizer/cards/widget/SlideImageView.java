/*
 * Slide image view that inflates the same slide image item layout as ImageSubItemView and binds
 * its cover and optional promotion container through ButterKnife. It has no method that loads data
 * into those views. All three constructors lead into the last one, which does the inflation and
 * binding.
 */
package com.brarofen.eyepetizer.cards.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;

/**
 *  轮播组件图片 SubView
 */
public class SlideImageView extends RelativeLayout {

    /**
     * Nullable because the binding looks this view up without requiring it to exist.
     */
    @BindView(R.id.promotion)
    @Nullable
    LinearLayout promotion;
    @BindView(R.id.cover)
    SimpleDraweeView cover;

    public SlideImageView(Context context) {
        this(context, null, -1);
    }

    public SlideImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SlideImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.layout_slide_image_item, this);
        ButterKnife.bind(this, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

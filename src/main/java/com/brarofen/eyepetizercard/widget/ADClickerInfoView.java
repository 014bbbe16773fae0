/*
 * Overlay view that shows a tappable image described by a ClickerInfo. The three-argument
 * constructor inflates the layout and finds the image and its container. setClickerInfo then
 * either hides the view on null, or places the container from the anchor and a fraction of the
 * screen height, sizes the image and loads it through Glide. setClicker attaches the tap handler
 * to the container, not to this whole view.
 */
package com.brarofen.eyepetizercard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.util.CommonUtils;

public class ADClickerInfoView extends FrameLayout {

    ImageView imageView;
    FrameLayout frameLayout;
    ConfigsBean.ClickerInfo clickerInfo;

    public ADClickerInfoView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Null hides the view entirely and returns before any layout params are touched. Any other
     * value makes the view visible again.
     */
    public void setClickerInfo(ConfigsBean.ClickerInfo clickerInfo) {
        this.clickerInfo = clickerInfo;
        if (this.clickerInfo == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        String anchor = this.clickerInfo.anchor;
        FrameLayout.LayoutParams layoutParams = (LayoutParams) frameLayout.getLayoutParams();

        // distance is a fraction of the screen height, truncated to an int. For example, 0.1 on a
        // 2000 px tall screen gives a 200 px margin.
        int distance = (int) (CommonUtils.getScreenHeight() * this.clickerInfo.distance);

        // Any anchor other than "top", including null, pins the container to the bottom and
        // applies the distance as the bottom margin.
        if ("top".equals(anchor)) {
            layoutParams.gravity = Gravity.TOP;
            layoutParams.topMargin = distance;
        } else {
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.bottomMargin = distance;
        }
        frameLayout.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        // height is given in dp and converted to pixels; the width keeps whatever the inflated
        // layout set.
        params.height = CommonUtils.dpToPx(this.clickerInfo.height);
        imageView.setLayoutParams(params);

        Glide.with(this).load(this.clickerInfo.imageUrl).into(imageView);
    }

    public ADClickerInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public void setClicker(View.OnClickListener clickListener) {
        frameLayout.setOnClickListener(clickListener);
    }

    /**
     * Both shorter constructors end here, so the inflated layout and the two found views exist
     * before any setter runs.
     */
    public ADClickerInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(2131624774, this);
        imageView = findViewById(R.id.img);

        frameLayout = findViewById(R.id.container);

    }
}

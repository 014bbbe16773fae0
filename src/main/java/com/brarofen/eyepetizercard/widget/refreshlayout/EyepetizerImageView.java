/*
 * A white oval FrameLayout raised with a 4 dp elevation, holding a single LoadingView at its
 * wrap-content size. All three constructors run init, which sets match-parent layout params, adds
 * the loading view, stores 60 dp in pixels as loadingSize and installs the oval background.
 * View-animation start and end callbacks go on to one optional listener, the same way
 * CircleImageView handles them.
 */
package com.brarofen.eyepetizercard.widget.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.widget.LoadingView;

public class EyepetizerImageView extends FrameLayout {

    int loadingSize;
    private LoadingView loadingView;
    private Animation.AnimationListener animationListener;

    public EyepetizerImageView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        CommonUtils.dpToPx(100.0F);
        // These become the view's own params until a parent adds it with params of its own.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new LoadingView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingView.setLayoutParams(params);
        // With no gravity set, the FrameLayout places the loading view at its top-start corner.
        addView(loadingView);

        // 60 dp converted to pixels; package-visible so other classes in the package can read it.
        loadingSize = CommonUtils.dpToPx(60.0F);
        final float density = getContext().getResources().getDisplayMetrics().density;
        ShapeDrawable circle;
        circle = new ShapeDrawable(new OvalShape());
        ViewCompat.setElevation(this, 4 * density);
        circle
                .getPaint()
                .setColor(Color.WHITE);
        // The oval background also gives the elevation shadow an oval outline.
        ViewCompat.setBackground(this, circle);
    }


    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        // While no listener is set, only the base view's handling runs.
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    public void setAnimationListener(Animation.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public EyepetizerImageView(@NonNull Context context,
                               @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public EyepetizerImageView(@NonNull Context context,
                               @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}

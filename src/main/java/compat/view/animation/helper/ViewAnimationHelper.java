package compat.view.animation.helper;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.WeakHashMap;

/**
 * Scale and translation for views on systems before Honeycomb (API 11), which lack the View
 * property setters. needsProxy says whether this system is one of them; the wrapper then applies
 * the values through a never-ending animation that holds the view's transformation.
 */
public class ViewAnimationHelper extends Animation {

    public static final boolean needsProxy = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    private static final WeakHashMap<View, ViewAnimationHelper> PROXIES = new WeakHashMap<>();

    private final View view;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float translationY;

    private ViewAnimationHelper(View view) {
        this.view = view;
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
    }

    /**
     * One helper per view, kept while the view lives.
     */
    public static ViewAnimationHelper wrap(View view) {
        ViewAnimationHelper proxy = PROXIES.get(view);
        // A view that lost its animation gets a new helper bound to it.
        if (proxy == null || proxy != view.getAnimation()) {
            proxy = new ViewAnimationHelper(view);
            PROXIES.put(view, proxy);
        }
        return proxy;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
        view.invalidate();
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
        view.invalidate();
    }

    public void setTranslationY(float translationY) {
        this.translationY = translationY;
        view.invalidate();
    }

    /**
     * Scales around the view's center, then moves it.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float pivotX = view.getWidth() / 2f;
        float pivotY = view.getHeight() / 2f;
        t.getMatrix().setScale(scaleX, scaleY, pivotX, pivotY);
        t.getMatrix().postTranslate(0, translationY);
    }
}

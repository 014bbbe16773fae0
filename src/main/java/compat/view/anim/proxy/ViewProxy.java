package compat.view.anim.proxy;

import android.os.Build;
import android.view.View;

import java.util.WeakHashMap;

/**
 * Property access for views on systems before Honeycomb (API 11), which lack View.setY and the
 * other property setters. NEEDS_PROXY says whether this system is one of them; elsewhere callers
 * use the view's own setters.
 */
public class ViewProxy {

    public static final boolean NEEDS_PROXY = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    private static final WeakHashMap<View, ViewProxy> PROXIES = new WeakHashMap<>();

    private final View view;
    private float translationY;

    private ViewProxy(View view) {
        this.view = view;
    }

    /**
     * One proxy per view, kept while the view lives.
     */
    public static ViewProxy wrap(View view) {
        ViewProxy proxy = PROXIES.get(view);
        if (proxy == null) {
            proxy = new ViewProxy(view);
            PROXIES.put(view, proxy);
        }
        return proxy;
    }

    /**
     * Places the view's top edge at {@code y} within its parent by moving it from its laid-out
     * position.
     */
    public void setY(float y) {
        float dy = y - view.getTop();
        translationY += dy;
        view.offsetTopAndBottom(Math.round(dy));
        view.invalidate();
    }
}

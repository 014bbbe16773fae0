package com.android.volley.toolbox;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.manager.ManagerUtils;

import java.util.Collection;

/**
 * App helpers (not part of Volley): collection check, dp conversion, layout
 * inflation, page logging and JSON serialization.
 */
public class ViewUtils {

    private static final String TAG = "PageLog";

    private ViewUtils() {
    }

    /**
     * True for null or an empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Inflates the layout with the parent's layout params, not attached to it.
     */
    public static View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * Logs that a page was created.
     */
    public static void logPageCreated(String pageName) {
        Log.i(TAG, "page created: " + pageName);
    }

    /**
     * JSON of the object with the app's Gson, the form ManagerUtils.fromJsonClass reads back.
     */
    public static String toJson(Object object) {
        return ManagerUtils.toJsonString(object);
    }
}

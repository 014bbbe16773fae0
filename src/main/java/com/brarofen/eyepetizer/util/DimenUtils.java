package com.brarofen.eyepetizer.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversion for the card holders.
 */
public class DimenUtils {

    /**
     * dp to pixels at the context's density, unrounded: 10 dp at density 3 gives 30.0.
     */
    public static float dipToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}

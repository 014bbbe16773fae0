// Stand-in for the Aliyun short-video SDK, which no registry here serves: written from the app's
// callers.
package com.aliyun.common.utils;

import android.content.Context;

public class DensityUtil {
    private DensityUtil() {
    }

    /**
     * dp to whole pixels, rounded: 10 dp at density 3 is 30 px.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

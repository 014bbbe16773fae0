/*
 * Colors an activity's status bar, and the navigation bar if it is enabled, from values gathered
 * in Builder. Builder.attach creates the tinter, and nothing on the window changes until apply is
 * called. Each alpha is clamped to 0..255, and a non-zero alpha darkens its color toward black
 * before it is set. Builder setters return the builder so calls can be chained.
 */
package com.brarofen.eyepetizer.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

public class StatusBarTinter {

    private Builder builder;
    private Activity activity;
    private int state = 1;

    StatusBarTinter(Activity activity, Builder builder) {
        this.activity = activity;
        this.state = 1;
        this.builder = builder;
    }

    public void apply() {
        if (state == 1) {
            int color = builder.statusBarColor;
            int alpha = builder.statusBarAlpha;

            boolean navigationEnabled = builder.navigationBarEnabled;
            int navigationColor = builder.navigationBarColor;
            int navigationAlpha = builder.navigationBarAlpha;

            alpha = clampColorValue(alpha);
            Window window = activity.getWindow();
            // setStatusBarColor takes effect only when the window draws system bar backgrounds and
            // the translucent status flag is off, so both flags are set first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // An alpha of 0 uses the color as given; any other value replaces it with an opaque
            // darkened color.
            int statusBarColor = alpha != 0 ? blendWithBlack(color, alpha) : color;
            window.setStatusBarColor(statusBarColor);

            // When the navigation bar is not enabled, its color and flags are left untouched.
            if (navigationEnabled) {
                navigationAlpha = clampColorValue(navigationAlpha);
                int navigationBarColor = navigationAlpha != 0 ? blendWithBlack(navigationColor, navigationAlpha) : navigationColor;
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.setNavigationBarColor(navigationBarColor);
            }
        } else if (state == 2) {
            throw null;
        } else if (state == 3) {
            throw null;
        } else if (state == 4) {
            throw null;
        } else if (state == 5) {
            throw null;
        }
    }


    // Darkens the color as if covered by black with the given alpha, result is opaque
    @ColorInt
    private int blendWithBlack(@ColorInt int color, int alpha) {
        // Example: color 0xFF3366CC with alpha 51 gives a factor of 1 - 51/255 = 0.8. Red 51
        // becomes 40.8 + 0.5, truncated to 41; green 102 becomes 82 and blue 204 becomes 163, so
        // the result is 0xFF2952A3.
        float colorAlpha = 1f - ((float) alpha / 255);
        int red = (int) ((color >> 16 & 0xFF) * colorAlpha + 0.5);
        int green = (int) ((color >> 8 & 0xFF) * colorAlpha + 0.5);
        int blue = (int) ((color & 0xFF) * colorAlpha + 0.5);
        return (255 << 24) | (red << 16) | (green << 8) | blue;
    }

    private int clampColorValue(int color) {
        // Example: -5 becomes 0, 300 becomes 255, and 128 is returned as is.
        return color < 0 ? 0 : color > 255 ? 255 : color;
    }


    public static class Builder {

        /**
         * Defaults to 0, which is fully transparent black, when setStatusBarColor is never called.
         */
        @ColorInt
        private int statusBarColor;
        private int statusBarAlpha;

        private boolean navigationBarEnabled;
        @ColorInt
        private int navigationBarColor;
        private int navigationBarAlpha;

        public Builder setNavigationBarEnabled(boolean navigationBarEnabled) {
            this.navigationBarEnabled = navigationBarEnabled;
            return this;
        }

        /**
         * The tinter keeps a reference to this builder, so setters called after attach but before
         * apply still change what apply uses.
         */
        public StatusBarTinter attach(Activity activity) {
            return new StatusBarTinter(activity, this);
        }

        public Builder setNavigationBarColor(@ColorInt int navigationBarColor) {
            this.navigationBarColor = navigationBarColor;
            return this;
        }

        public Builder setStatusBarColor(@ColorInt int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }
    }
}

package compat.view.anim;

import android.view.View;

/**
 * View property setters that keep working on systems without View property support.
 */
public class ViewPropertyCompat {

    private ViewPropertyCompat() {
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}

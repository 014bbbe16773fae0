/*
 * Shared click handler that ignores taps, for views that need a listener but should do nothing.
 */
package com.brarofen.eyepetizercard.widget.permissionxutil;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public final void onClick(View v) {
    }
}

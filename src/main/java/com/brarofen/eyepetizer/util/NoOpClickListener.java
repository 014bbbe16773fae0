/*
 * A shared click listener whose onClick does nothing; use INSTANCE, since the constructor is
 * private.
 */
package com.brarofen.eyepetizer.util;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}

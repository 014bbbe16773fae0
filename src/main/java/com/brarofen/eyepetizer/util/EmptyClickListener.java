/*
 * A shared click listener that does nothing; use INSTANCE, since the constructor is private.
 */
package com.brarofen.eyepetizer.util;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    private EmptyClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}

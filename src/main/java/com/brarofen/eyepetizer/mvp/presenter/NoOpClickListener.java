package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

/**
 * Representation of a no-op on {@link View.OnClickListener}. This class defines an immutable, singleton instance whose
 * {@link #onClick} method has no observable side-effects.
 */
public final class NoOpClickListener implements View.OnClickListener {

    /**
     * The private constructor keeps INSTANCE the only instance. Reuse it instead of creating empty
     * listeners.
     */
    private NoOpClickListener() {}

    @Override
    public final void onClick(View v) {
        // no-op
    }

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

}

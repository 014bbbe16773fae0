package com.brarofen.eyepetizer.mvp.presenter;

import android.content.DialogInterface;

/**
 * Representation of a no-op on {@link android.content.DialogInterface.OnDismissListener}. This class defines an
 * immutable, singleton instance whose {@link #onDismiss} method has no observable side-effects.
 */
public final class NoOpDismissListener implements DialogInterface.OnDismissListener {

    /**
     * The private constructor keeps INSTANCE the only instance. Share it wherever a dismiss
     * listener that does nothing is needed.
     */
    private NoOpDismissListener() {}

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // no-op
    }

    public static final NoOpDismissListener INSTANCE = new NoOpDismissListener();

}

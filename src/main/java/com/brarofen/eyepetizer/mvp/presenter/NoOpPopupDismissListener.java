package com.brarofen.eyepetizer.mvp.presenter;

import android.widget.PopupWindow;

/**
 * Representation of a no-op on {@link android.widget.PopupWindow.OnDismissListener}. This class defines an immutable,
 * singleton instance whose {@link #onDismiss} method has no observable side-effects.
 */
public final class NoOpPopupDismissListener implements PopupWindow.OnDismissListener {

    /**
     * The private constructor keeps INSTANCE the only instance. Use it wherever a popup dismiss
     * callback must exist but do nothing.
     */
    private NoOpPopupDismissListener() {}

    @Override
    public final void onDismiss() {
        // no-op
    }

    public static final NoOpPopupDismissListener INSTANCE = new NoOpPopupDismissListener();

}

/*
 * Holds a dismiss listener that may be null and is fixed at construction; when it is null,
 * dismissal does nothing.
 */
package com.brarofen.eyepetizer.util;

import android.content.DialogInterface;

/**
 * Forwards dismiss events to an optional listener.
 */
class DismissListenerWrapper implements DialogInterface.OnDismissListener {

    final DialogInterface.OnDismissListener listener;

    DismissListenerWrapper(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (null != listener) {
            listener.onDismiss(dialog);
        }
    }
}

/*
 * Logs the characters of key events from a view under the tag "My test" and always returns false,
 * so it never consumes the event.
 */
package com.brarofen.eyepetizer.ui.lbsui.widget;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import outline.string.builder.helper.StringUtil;

/**
 * One shared INSTANCE, created in the static block, can be attached to any view because the class
 * holds no state.
 */
public final class KeyEventLogger implements View.OnKeyListener {
    public static final KeyEventLogger INSTANCE;

    @Override
    public final boolean onKey(@Nullable View v, int keyCode, @Nullable KeyEvent event) {
        Log.d("My test", StringUtil.newBuilder("onKey ").append(event.getCharacters()).toString());
        return false;
    }

    private KeyEventLogger() {
    }

    static {
        KeyEventLogger logger = new KeyEventLogger();
        INSTANCE = logger;
    }
}

package com.brarofen.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.brarofen.base.config.GlobalConfig;

public class ClipboardUtil {

    private ClipboardUtil() {
    }

    /**
     * Puts plain text on the system clipboard, replacing what was there. Needs GlobalConfig's
     * context; without it nothing is copied.
     */
    public static void copyText(String text) {
        Context context = GlobalConfig.getAppContext();
        if (context == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}

package com.brarofen.base.utils;

import android.content.SharedPreferences;

public class SharePrefSubmitor {

    private SharePrefSubmitor() {
    }

    /**
     * Commits the edits without blocking the caller: memory is updated at once, the file is
     * written in the background.
     */
    public static void submit(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.apply();
        }
    }
}

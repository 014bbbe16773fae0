package com.brarofen.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preference file, named after the package: "com.brarofen.eyepetizer" gives the
 * file "com.brarofen.eyepetizer_preferences.xml", the same one PreferenceManager uses by default.
 */
public class Preferences {

    private Preferences() {
    }

    public static SharedPreferences getById(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }
}

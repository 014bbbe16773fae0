// Stand-in for Tray (net.grandcentrix.tray), which no registry here serves: written from the
// app's callers.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.core.ItemNotFoundException;

/**
 * The app's preferences, every value stored as text, kept here in a SharedPreferences file of
 * this name in the app's private storage. Unlike the library, values written by one process are
 * not seen by another one that has already read the file.
 */
public class AppPreferences {

    private final SharedPreferences store;

    public AppPreferences(Context context) {
        store = context.getApplicationContext()
                .getSharedPreferences("tray_app_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Reads a stored value as text.
     */
    public String getString(String key) throws ItemNotFoundException {
        if (!store.contains(key)) {
            throw new ItemNotFoundException("Value for key '" + key + "' not found");
        }
        return store.getString(key, null);
    }

    /**
     * Reads a stored value as a long; a value that is not a whole number throws
     * NumberFormatException.
     */
    public long getLong(String key) throws ItemNotFoundException {
        return Long.parseLong(getString(key));
    }

    public boolean put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    /** Storing null removes the value, so reading it then throws ItemNotFoundException. */
    public boolean put(String key, String value) {
        return store.edit().putString(key, value).commit();
    }

    public boolean put(String key, boolean value) {
        return put(key, String.valueOf(value));
    }
}

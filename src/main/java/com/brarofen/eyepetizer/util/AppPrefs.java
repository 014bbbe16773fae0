/*
 * Static helpers over the app's default SharedPreferences, in which ints, longs and booleans are
 * all written as text through putString and parsed back by the typed getters, which fall back to
 * the caller's default when reading or parsing throws. The class also resolves the build channel
 * from the first line of an asset file and caches it per process. It records the first channel
 * ever seen in a separate preferences file. A persisted key-event sum and an in-memory event count
 * decide when guide dialogs are due, and getPrefs lazily creates the preferences on first use.
 */
package com.brarofen.eyepetizer.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import common.text.log.util.StringUtil;

import com.brarofen.base.config.GlobalConfig;
import com.brarofen.base.utils.SharePrefSubmitor;
import com.brarofen.eyepetizer.EyepetizerApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AppPrefs {
    private static SharedPreferences prefs;
    /**
     * Held in memory only, so it starts at zero in every process and is never persisted.
     */
    private static int eventCount;

    /**
     * Cached by getChannel for the life of the process.
     */
    private static String channelName;
    /**
     * Cached copy of the channel persisted on first install, loaded or written by getFirstChannel.
     */
    private static String firstChannel;

    public static boolean isEventMultipleOfSix() {
        // True when the count is one short of a multiple of six: counts 5, 11, 17 qualify, while 0
        // and 6 do not.
        return eventCount > 0 && (eventCount + 1) % 6 == 0;
    }

    public static int getInt(String key, int defaultValue) {
        try {
            // A stored non-numeric string, or a key written with a non-string type, throws and
            // yields defaultValue; an unset key parses the default's own text.
            return Integer.parseInt(getStringWithDefault(key, Integer.toString(defaultValue)));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long getLong(String key, long defaultValue) {
        try {
            // Same fallback rules as getInt, for long values.
            return Long.parseLong(getStringWithDefault(key, Long.toString(defaultValue)));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getString(String key) {
        return getStringWithDefault(key, "");
    }

    public static String getStringWithDefault(String key, String defaultValue) {
        // Every getter funnels through here; a key holding a non-string value makes getString
        // throw ClassCastException, which the typed getters catch.
        return getPrefs().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        try {
            // parseBoolean returns true only for the text "true" in any case, so unparseable text
            // reads as false rather than as defaultValue.
            return Boolean.parseBoolean(getStringWithDefault(key, Boolean.toString(defaultValue)));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    // Reads the channel name from the first line of assets/channel.mf, falling back to the debug channel
    private static String readChannelFromAssets() {
        BufferedReader reader = null;
        try {
            AssetManager assetManager = GlobalConfig.getAppContext().getAssets();
            InputStreamReader inputStreamReader = new InputStreamReader(assetManager.open("channel.mf"));
            reader = new BufferedReader(inputStreamReader);
            String result = reader.readLine();
            // An empty first line and any failure to open or read the asset give the same
            // fallback, so the result is never empty.
            return TextUtils.isEmpty(result)? "wandoujia_debug" : result;
        } catch (Exception e) {
            return "wandoujia_debug";

        } finally {
            // The reader is still null when opening failed, hence the check; a close error is
            // ignored because the result is already chosen.
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
            }
        }
    }

    public static String getFirstChannel() {
        synchronized (AppPrefs.class) {
            // Kept in its own private preferences file, apart from the default one used by
            // getPrefs.
            SharedPreferences sp = EyepetizerApplication.getInstance().getSharedPreferences("apps_config_channels", Context.MODE_PRIVATE);
            synchronized (AppPrefs.class) {
                // On the very first call the stored value is empty, so the asset channel is read
                // and persisted; later calls return the stored one even if the asset changes.
                if (TextUtils.isEmpty(firstChannel)) {
                    firstChannel = sp.getString("first_channel", "");
                    if (TextUtils.isEmpty(firstChannel)) {
                        firstChannel = readChannelFromAssets();
                        SharedPreferences.Editor editor = sp.edit();
                        // apply writes asynchronously; the static field already holds the value
                        // for the rest of this process.
                        editor.putString("first_channel", firstChannel).apply();
                    }
                }
            }
            return firstChannel;
        }
    }

    public static synchronized String getChannel() {
        // readChannelFromAssets never returns empty, so the asset is read at most once per
        // process.
        if (TextUtils.isEmpty(channelName)) {
            channelName = readChannelFromAssets();
        }
        return channelName;
    }

    public static boolean isNotificationAttitudeOn() {
        // The flag is stored as text; an unset key counts as off.
        return Boolean.parseBoolean(AppPrefs.getStringWithDefault("NOTIFICATION_ATTITUDE", "false"));
    }

    public static synchronized SharedPreferences getPrefs() {
        if (prefs == null) {
            // Created on first use; the synchronized method keeps concurrent first calls from
            // creating it twice.
            prefs = PreferenceManager.getDefaultSharedPreferences(EyepetizerApplication.getInstance());
        }
        return prefs;
    }

    public static void incrementEventCount(){
        // Not synchronized, and lost when the process ends.
        eventCount++;
    }

    public static boolean isEventMilestone() {
        // Due when the sum is unset (-1), 10, 20 or any positive multiple of 40; 0 is excluded
        // although it divides by 40. Example: a fresh install reads -1 (due), and one increment
        // stores 0 (not due).
        return getKeyEventSum() != 0 && (getKeyEventSum() == -1 || getKeyEventSum() == 10 || getKeyEventSum() == 20 ||
                getKeyEventSum() % 40 == 0);
    }

    public static void incrementKeyEventSum() {
        // An unset sum reads as -1, so the first increment stores 0.
        putInt("KEY_EVENT_SUM", getKeyEventSum() + 1);
    }

    public static int getKeyEventSum() {
        // -1 marks a sum that has never been written.
        int keyEvent = getInt("KEY_EVENT_SUM", -1);
        StringUtil.logValue("getKeyEvents: ", keyEvent, "test");
        return keyEvent;
    }

    public static void putInt(String key, int value) {
        putString(key, Integer.toString(value));
    }

    public static void putLong(String key, long value) {
        putString(key, Long.toString(value));
    }

    @SuppressLint("CommitPrefEdits")
    public static void putString(String key, String value) {
        // The editor is handed to SharePrefSubmitor to write, which is why the lint check for an
        // uncommitted editor is suppressed on this method.
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        SharePrefSubmitor.submit(editor);
    }

    public static void putBoolean(String key, boolean value) {
        putString(key, Boolean.toString(value));
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    /**
     * The channel of the installed build, read from its assets; getFirstChannel keeps the one of
     * the first install.
     */
    public static String getLastChannel() {
        return getChannel();
    }

    /**
     * The notification guide of the main page is due at the same key-event milestones as the
     * grade guide (isEventMilestone).
     */
    public static boolean shouldShowGuideDialog() {
        return isEventMilestone();
    }

    /**
     * Any answer to the guide moves the key-event count on, past the milestone.
     */
    public static void onGuideDialogHandled() {
        incrementKeyEventSum();
    }

    /**
     * Set by ManagerUtils.recordGradeGuideShown once the guide has been shown.
     */
    public static boolean isGuideDialogShownBefore() {
        return getBoolean("GRADE_GUIDE_SHOWN", false);
    }

}

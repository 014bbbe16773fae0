/*
 * AsyncTask whose background step reads the stored first channel from AppPrefs off the main thread
 * and returns no result.
 */
package com.brarofen.eyepetizer.log;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.brarofen.eyepetizer.util.AppPrefs;

class WarmUpTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        String channel = AppPrefs.getFirstChannel();
        if (TextUtils.isEmpty(channel)) {
            return null;
        }
        return null;
    }

}

/*
 * Runs an account GET request off the main thread: doInBackground passes the URL text to
 * ApiManager.httpAccountGet, and onPostExecute receives the JSON result and returns without acting
 * on it.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.os.AsyncTask;

import com.brarofen.eyepetizer.api.ApiManager;

import org.json.JSONObject;

class AccountGetTask extends AsyncTask<Void, Void, JSONObject> {
    final TestActivity activity;
    final StringBuilder url;

    AccountGetTask(TestActivity testActivity, StringBuilder stringBuilder) {
        this.activity = testActivity;
        this.url = stringBuilder;
    }

    @Override
    protected JSONObject doInBackground(Void... any) {
        // toString is read when the task runs, so changes to the builder made before execute are
        // included.
        return ApiManager.httpAccountGet(this.url.toString());
    }

    @Override
    protected void onPostExecute(JSONObject rsp) {
    }
}

/*
 * Broadcast receiver whose onReceive ignores the intent and throws NullPointerException on every
 * broadcast.
 */
package com.brarofen.eyepetizer.manager.version;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateServiceIrreversible$DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        throw null;
    }
}

package com.brarofen.eyepetizer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when headphones are unplugged (AudioManager's "becoming noisy" broadcast,
 * sent before the sound would switch to the speaker). Listeners are called on the main thread.
 */
public class HeadsetWatcher {

    public interface HeadsetListener {
        void onHeadsetUnplugged();
    }

    private final Context context;
    private final List<HeadsetListener> listeners = new ArrayList<>();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                for (HeadsetListener listener : new ArrayList<>(listeners)) {
                    listener.onHeadsetUnplugged();
                }
            }
        }
    };

    /**
     * Starts watching at once; release() stops.
     */
    public HeadsetWatcher(Context context) {
        this.context = context.getApplicationContext();
        this.context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    public void release() {
        context.unregisterReceiver(receiver);
    }

    public void addListener(HeadsetListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(HeadsetListener listener) {
        listeners.remove(listener);
    }
}

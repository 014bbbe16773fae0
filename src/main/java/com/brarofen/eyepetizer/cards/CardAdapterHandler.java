package com.brarofen.eyepetizer.cards;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of a CardAdapter: message 1101, sent by replaceRange after it swapped cards,
 * redraws the whole list.
 */
class CardAdapterHandler extends Handler {
    final CardAdapter adapter;

    CardAdapterHandler(CardAdapter adapter, Looper looper) {
        super(looper);
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1101) {
            adapter.notifyDataSetChanged();
        }
    }
}

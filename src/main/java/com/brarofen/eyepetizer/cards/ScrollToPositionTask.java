/*
 * A runnable scheduled by CardListFragment when bus event 1001 arrives. It scrolls the list to
 * just above the event's position with a 1 dp offset, then hands the original position to
 * scrollToPositionDelayed to start that item's video.
 */
package com.brarofen.eyepetizer.cards;

import android.util.Log;

import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.util.CommonUtils;

class ScrollToPositionTask implements Runnable {
    final CardListFragment owner;
    final RxEvent event;

    ScrollToPositionTask(CardListFragment owner, RxEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        if (owner.layoutManager == null) return;
        // The flag is set and never cleared here, so only the first task runs until the fragment's
        // initViews resets it.
        if (owner.scrollPending) return;
        owner.scrollPending = true;
        if (event.getData() != null) {
            int pos = (int) event.getData();
            // The list scrolls to the item before the target. For example, data 5 scrolls to 4,
            // while position 0 stays 0; the video start still uses 5.
            if (pos > 0) --pos;
            Log.i("cxtesttime", "scroll position " + pos);
            owner.layoutManager.scrollToPositionWithOffset(pos, CommonUtils.dpToPx(1.0F));
            CardListFragment.scrollToPositionDelayed(owner, (int) event.getData());
        }
    }
}

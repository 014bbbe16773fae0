/*
 * Counts down one card's display time and, when it runs out, smooth-scrolls the owning
 * StackSlideHolder's card stack one position past the current top card, which brings the next card
 * up; the holder resets it whenever a new card appears.
 */
package com.brarofen.eyepetizercard.holders.card;

import androidx.recyclerview.widget.RecyclerView;

import com.yuyakaido.android.cardstackview.CardStackLayoutManager;

// moves the stack on to the next card when the time is up
class AutoAdvanceTimer extends StackSlideHolder.ResetableCoundownTimer {
    final StackSlideHolder owner;

    AutoAdvanceTimer(StackSlideHolder ref, long millisInFuture, long countDownInterval) {
        // The qualified super call is needed because the parent timer is an inner class of
        // StackSlideHolder and must be created with an enclosing holder instance.
        ref.super(millisInFuture, countDownInterval);
        owner = ref;
    }

    @Override
    public void onFinish() {

        RecyclerView recyclerView = owner.card_stack_view;
        if (recyclerView.getLayoutManager() instanceof CardStackLayoutManager) {
            CardStackLayoutManager layoutManager = (CardStackLayoutManager) recyclerView.getLayoutManager();
            recyclerView.smoothScrollToPosition(layoutManager.getTopPosition() + 1);
        }
    }


}

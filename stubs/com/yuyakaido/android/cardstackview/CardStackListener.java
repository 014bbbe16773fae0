// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which no registry here serves:
// written from the app's callers.
package com.yuyakaido.android.cardstackview;

import android.view.View;

/**
 * Events of a CardStackLayoutManager.
 */
public interface CardStackListener {

    /** The top card left the stack in this direction. */
    void onCardSwiped(Direction direction);

    /** The top card is being dragged; ratio runs from 0 to 1 of the swipe threshold distance. */
    void onCardDragging(Direction direction, float ratio);

    /** The card at this position became the top card. */
    void onCardAppeared(View view, int position);

    /** A drag was let go short of the threshold and the card went back. */
    void onCardCanceled();

    /** The card at this position stopped being the top card. */
    void onCardDisappeared(View view, int position);

    /** A swiped card was brought back to the top. Nothing in the app rewinds the stack. */
    void onCardRewound();
}

// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which no registry here serves:
// written from the app's callers.
package com.yuyakaido.android.cardstackview;

import android.view.View;

/**
 * Events of a CardStackLayoutManager, under the obfuscated names the app's code implements.
 */
public interface CardStackListener {

    /** The top card left the stack in this direction. */
    void a(Direction direction);

    /** The top card is being dragged; ratio runs from 0 to 1 of the swipe threshold distance. */
    void b(Direction direction, float ratio);

    /** The card at this position became the top card. */
    void c(View view, int position);

    /** A drag was let go short of the threshold and the card went back. */
    void d();

    /** The card at this position stopped being the top card. */
    void e(View view, int position);

    /** A swiped card was brought back to the top. Nothing in the app rewinds the stack. */
    void f();
}

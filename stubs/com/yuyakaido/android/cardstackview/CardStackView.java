// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which no registry here serves:
// written from the app's callers.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView a CardStackLayoutManager lays its cards out in.
 */
public class CardStackView extends RecyclerView {

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cards overlap; their order of drawing is the stack's order.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}

/*
 * A single shared SwipeListener whose onSwipe does nothing; the private constructor keeps INSTANCE
 * the only instance.
 */
package com.brarofen.eyepetizercard.basecustem;

import com.brarofen.eyepetizercard.base.SwipeListener;
import com.brarofen.eyepetizercard.model.Things;

public final class NoOpSwipeListener implements SwipeListener {
    public static final NoOpSwipeListener INSTANCE = new NoOpSwipeListener();

    private NoOpSwipeListener() {
    }

    @Override
    public final void onSwipe(Things things) {
    }
}

// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which no registry here serves:
// written from the app's callers.
// c_2 is the name the app's code uses for the library's swipe animation setting.
package com.yuyakaido.android.cardstackview;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * How an automatic swipe (smoothScrollToPosition) moves the top card out.
 */
public class c_2 {
    final Direction direction;
    final int duration;
    final Interpolator interpolator;

    c_2(Direction direction, int duration, Interpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    /**
     * b sets the direction, c the duration in ms, d the interpolator; a builds.
     */
    public static class b_2 {
        private Direction direction = Direction.Right;
        private int duration = Duration.Normal.duration;
        private Interpolator interpolator = new LinearInterpolator();

        public b_2 b(Direction direction) {
            this.direction = direction;
            return this;
        }

        public b_2 c(int duration) {
            this.duration = duration;
            return this;
        }

        public b_2 d(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public c_2 a() {
            return new c_2(direction, duration, interpolator);
        }
    }
}

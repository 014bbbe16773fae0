/*
 * Ticks an advertisement countdown once a second on the main thread, keeping progress in the
 * fragment's shared elapsedSeconds field and leaving the page when the total is reached.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.base.utils.DateUtil;
import com.brarofen.eyepetizer.util.ThreadHelper;

class CountdownTask implements Runnable {
        private final int totalSeconds;
        private final BaseAdvertisementFragment fragment;

        CountdownTask(BaseAdvertisementFragment fragment, int totalSeconds) {
            this.fragment = fragment;
            this.totalSeconds = totalSeconds;
        }

        @Override
        public void run() {
            fragment.elapsedSeconds++;
            fragment.tv_countdown.setText((totalSeconds - fragment.elapsedSeconds) + "s");
            // With totalSeconds 3 and elapsed starting at 0, successive runs show "2s", "1s" and
            // "0s", and the third calls jumpOut without reposting.
            if (fragment.elapsedSeconds >= totalSeconds) {
                fragment.jumpOut();
            } else {
                ThreadHelper.postToMainDelayed(this, DateUtil.SECOND);
            }
        }
    }

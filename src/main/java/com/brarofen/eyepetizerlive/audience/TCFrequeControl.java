package com.brarofen.eyepetizerlive.audience;

/**
 * Limits how often an action may happen: at most counts times within any interval seconds.
 */
public class TCFrequeControl {

    private int counts = 1;
    private long intervalMillis = 1000;
    private long[] triggerTimes = new long[1];
    private int next;

    /**
     * init(2, 1): at most twice a second.
     */
    public void init(int counts, int intervalSeconds) {
        this.counts = Math.max(1, counts);
        this.intervalMillis = intervalSeconds * 1000L;
        this.triggerTimes = new long[this.counts];
        this.next = 0;
    }

    /**
     * True, and counted, when the action may happen now: the counts-th last allowed time is at
     * least interval ago.
     */
    public boolean canTrigger() {
        long now = System.currentTimeMillis();
        long oldest = triggerTimes[next];
        if (oldest != 0 && now - oldest < intervalMillis) {
            return false;
        }
        triggerTimes[next] = now;
        next = (next + 1) % counts;
        return true;
    }
}

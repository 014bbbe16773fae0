/*
 * A serializable pair of the maximum medal level and maximum duration. Both are ints that default
 * to 0 until set, and toString prints both.
 */
package com.brarofen.eyepetizer.api.result;

import java.io.Serializable;

public class MedalMaxResult implements Serializable {
    private int maxLevel;
    private int maxDuration;

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    @Override
    public String toString() {
        return "MedalMaxResult{" +
                "maxLevel=" + maxLevel +
                ", maxDuration=" + maxDuration +
                '}';
    }
}

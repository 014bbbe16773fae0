/*
 * Holds playback and paging settings set through three constructors. Each constructor leaves the
 * fields it does not take at their defaults of 0 or false. For example, the seven-argument
 * boolean-first form leaves index and total at 0, so the nine-argument form delegates to it and
 * then assigns those two. The fields can only be read back through getters. loop is the only field
 * visible to the package.
 */
package com.brarofen.eyepetizer.base.model;

public class Options {

    private int index;
    private boolean autoPlay;
    private int count;
    private int limit;
    private int offset;
    boolean loop;
    private int total;
    private boolean shuffle;
    private int size;

    /**
     * This constructor never sets shuffle or size, so getShuffle returns false and getSize returns
     * 0.
     */
    public Options(int index, boolean autoPlay, int count, int limit, boolean loop, int offset, int total) {
        this.autoPlay = autoPlay;
        this.count = count;
        this.limit = limit;
        this.offset = offset;
        this.loop = loop;
        this.index = index;
        this.total = total;
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public int getIndex() {
        return index;
    }

    public int getOffset() {
        return offset;
    }

    public int getSize() {
        return size;
    }

    public int getLimit() {
        return limit;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public boolean getLoop() {
        return loop;
    }

    public boolean getShuffle() {
        return shuffle;
    }

    // the first argument is stored after delegating
    public Options(int index, boolean autoPlay, int count, boolean shuffle, int size, int limit, boolean loop, int offset, int total) {
        // index and total are set after delegating because the seven-argument
        // constructor leaves them 0.
        this(autoPlay, count, shuffle, size, limit, loop, offset);
        this.index = index;
        this.total = total;
    }

    /**
     * This constructor never sets index or total, which leaves both at 0.
     */
    public Options(boolean autoPlay, int count, boolean shuffle, int size, int limit, boolean loop, int offset) {
        this.autoPlay = autoPlay;
        this.count = count;
        this.limit = limit;
        this.offset = offset;
        this.loop = loop;
        this.shuffle = shuffle;
        this.size = size;
    }

}

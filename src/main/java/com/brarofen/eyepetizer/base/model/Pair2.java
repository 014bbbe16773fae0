/*
 * Two ints fixed at construction, with no setters, readable only through their getters.
 */
package com.brarofen.eyepetizer.base.model;

public class Pair2 {
    private int first;
    private int second;

    public Pair2(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }
}

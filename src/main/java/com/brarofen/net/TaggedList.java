package com.brarofen.net;

import java.util.ArrayList;

/**
 * A tagged array list.
 *
 */
public class TaggedList<T> extends ArrayList<T> {

    /**
     * The tag.
     */
    private Object tag;

    /**
     * Returns the tag.
     */
    @SuppressWarnings("unchecked")
    public <V> V tag() {
        // This cast is unchecked, so a wrong V fails where the caller assigns the result, not
        // here.
        return (V) tag;
    }

    /**
     * If tag is empty, fills this with the input tag.
     */
    public <V> void tagNull(V tag) {
        // Only the first tag is kept here, while tag(V) always overwrites it.
        if (this.tag == null) {
            this.tag = tag;
        }
    }

    /**
     * Replaces the tag with the input tag.
     */
    public <V> void tag(V tag) {
        this.tag = tag;
    }

}

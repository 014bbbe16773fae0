package com.brarofen.eyepetizer.eventbus;

/**
 * An event of EventBus: a type number (for example 104 after the category tabs were reordered,
 * 111 for a changed video state, 117 for a tag whose selection changed) and optional data.
 */
public class BusEvent {

    private final int type;
    private final Object data;

    public BusEvent(int type) {
        this(type, null);
    }

    public BusEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}

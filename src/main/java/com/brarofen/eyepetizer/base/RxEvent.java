/*
 * An event pairs an int code with an optional payload. getCode and getType return the same code,
 * and toString leaves out the payload.
 */
package com.brarofen.eyepetizer.base;

public class RxEvent {
    int code;
    Object data;

    /**
     * With this constructor the payload stays null.
     */
    public RxEvent(int code) {
        this.code = code;
    }

    public RxEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return code;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RxEvent{code=" + code + '}';
    }
}

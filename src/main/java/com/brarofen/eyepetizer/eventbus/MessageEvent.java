package com.brarofen.eyepetizer.eventbus;

/**
 * Event posted on greenrobot's EventBus: a code saying what happened (for example 12 for a
 * WeChat auth code, 14 for new dynamic settings, 16 for a teens-mode change) and an optional
 * object that goes with it.
 */
public class MessageEvent {

    private final int code;
    private final Object object;

    public MessageEvent(int code) {
        this(code, null);
    }

    public MessageEvent(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}

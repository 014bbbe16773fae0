/*
 * Lists device binding states, each with a numeric code and a Chinese label. forValue finds the
 * constant for a code by scanning all values, and returns null for a code with no match, such as
 * 4.
 */
package com.brarofen.account.dto;

public enum BindStatus {
    UNBIND(0, "未绑定"), BINDED(1, "已绑定"), NEW_UDID(2, "新设备"), GIVE_UP(3, "用户放弃绑定");

    public static BindStatus forValue(int value) {
        for (BindStatus status : values()) {
            if (value == status.getValue()) {
                return status;
            }
        }
        return null;
    }

    private final String desc;
    private int value;

    private BindStatus(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public int getValue() {
        return value;
    }
}

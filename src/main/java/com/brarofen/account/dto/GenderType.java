/*
 * Lists two genders, each with a lowercase code and a Chinese label.
 */
package com.brarofen.account.dto;

public enum GenderType {
    MALE("male", "男"), FEMALE("female", "女");
    /**
     * Matching ignores case, so "FEMALE" gives FEMALE, while null or any unmatched string falls
     * back to MALE instead of null.
     */
    public static GenderType getType(String value) {
        for (GenderType gender : values()) {
            if (gender.getValue().equalsIgnoreCase(value)) {
                return gender;
            }
        }
        return MALE;
    }

    private final String desc;
    private final String value;

    private GenderType(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Constant type strings that mark video and image metros.
 */
package com.brarofen.eyepetizer.cards.model;

public class MetroType {
    public static final String VIDEO = "video";
    public static final String IMAGE = "image";
}

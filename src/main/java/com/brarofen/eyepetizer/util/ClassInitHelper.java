package com.brarofen.eyepetizer.util;

/**
 * Called from static initializers so that this helper class is loaded together with the calling
 * screen. Nothing else is set up.
 */
public class ClassInitHelper {

    public static void init() {
    }
}

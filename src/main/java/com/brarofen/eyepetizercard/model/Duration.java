package com.brarofen.eyepetizercard.model;

/**
 * A Things holder of Integer values: value is the length in seconds and text the label shown.
 */
public class Duration extends Things<Integer> {
}

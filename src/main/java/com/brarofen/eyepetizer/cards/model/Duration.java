package com.brarofen.eyepetizer.cards.model;

/**
 * The card duration (a Things holder of Integer values) under this package's name; it adds no
 * members of its own, so a metro of either card package hands it to IVideoBundle callers.
 */
public class Duration extends com.brarofen.eyepetizercard.model.Duration {
}

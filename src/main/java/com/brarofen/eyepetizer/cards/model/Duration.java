package com.brarofen.eyepetizer.cards.model;

/**
 * A Things holder of Integer values that adds no members of its own.
 */
public class Duration extends Things<Integer> {
}

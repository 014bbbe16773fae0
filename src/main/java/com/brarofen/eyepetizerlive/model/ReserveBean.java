package com.brarofen.eyepetizerlive.model;

import java.io.Serializable;

/**
 * Whether the user has reserved (asked to be reminded of) a live room.
 */
public class ReserveBean implements Serializable {
    public boolean scalar;
}

/*
 * Holds a metro's follow state: button labels, follow and unfollow requests, and the followed
 * flag, all filled by MetroData's setters.
 */
package com.brarofen.eyepetizer.cards.model;

import java.io.Serializable;

/**
 *
 * 描述: Metro Follow
 *
 */
public class Follow implements Serializable {
    public String textFollow;
    public String textUnfollow;
    public CardApi linkFollow;
    public CardApi linkUnfollow;
    public boolean followed;
}

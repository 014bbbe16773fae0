package com.brarofen.account.dto;

import java.io.Serializable;

/**
 * A social account bound to the user's account.
 */
public class SocialBean implements Serializable {
    private Platform platform;

    public Platform getPlatform() {
        return platform;
    }
}

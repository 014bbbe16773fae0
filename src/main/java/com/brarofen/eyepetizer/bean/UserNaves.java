/*
 * Serializable list of user centre navigation entries, each with a title, a link and Tracking
 * data.
 */
package com.brarofen.eyepetizer.bean;

import com.brarofen.eyepetizercard.model.Tracking;

import java.io.Serializable;
import java.util.List;

public class UserNaves implements Serializable {
    /**
     * An instance field rather than a static one, so every object holds and serializes its own
     * copy.
     */
    public final String TAG = UserNaves.class.getSimpleName();
    public List<UserNav> userCenterNav;

    public static class UserNav implements Serializable {
        public String title;
        public String link;
        public Tracking trackingData;
    }
}

/*
 * Adds cancel timing, a content flag and a channel to the inherited push data.
 */
package com.brarofen.eyepetizer.mvp.model;

import lombok.Data;

import java.io.Serializable;

@Data
public class RegularPushModel extends IrregularPushModel implements Serializable {

    private static final long serialVersionUID = 8818904354300224014L;
    private long timeToCancel;
    private boolean displayVideoContent;
    private String channel;

    /**
     * Only forwards to the parent; the three extra fields keep their defaults until set.
     */
    public RegularPushModel(int id, Notification notification, long startTime, long endTime) {
        super(id, notification, startTime, endTime);
    }
}

/*
 * Describes a page's floating entrance: its type, redirect target, position, tracking data and
 * image.
 */
package com.brarofen.eyepetizer.cards.model;

import java.io.Serializable;

public class FloatEntrance implements Serializable {

    public String type;
    public String redirectUrl;
    public String position;
    public Tracking trackingData;
    public ImageEntrance image;

}

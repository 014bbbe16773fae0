/*
 * Describes a floating entrance's image with its url, size info and body text.
 */
package com.brarofen.eyepetizer.cards.model;

import java.io.Serializable;

public class ImageEntrance implements Serializable {

    public String type;
    public String url;
    public Style.Size imageInfo;
    public String body;

}

/*
 * Holds one album id; Lombok's @Data generates accessors, equals, hashCode and toString.
 */
package com.brarofen.eyepetizer.ui.lbsui.beans.sync;

import lombok.Data;

@Data
public class AlbumInit {
    private String albumId;
}

/*
 * Serializable record of a picked thumbnail: its image path, filter name and list position.
 */
package com.brarofen.eyepetizer.editor.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ThumbnailInfo implements Serializable {

  private String path;

  private String filterName;

  private int itemPos;
}

/*
 * Describes one image or video resource by its type, file path, thumbnail path and duration, as a
 * serializable Lombok bean.
 */
package com.brarofen.eyepetizer.mvp.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 媒体资源的数据结构
 *
 */
@Data
public class MediaModel implements Serializable {
  public enum TYPE {
    IMAGE, VIDEO
  }

  private long duration;

  private TYPE type;

  private String path;

  private String thumbnailPath;
}

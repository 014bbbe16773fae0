package com.brarofen.eyepetizer.mvp.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

/**
 * The poster video of a video: where to download it, its file size as shown ("12.3 MB") and its
 * width-to-height scale.
 */
@Data
public class VideoPosterBean implements Serializable {

  private static final long serialVersionUID = 5587296102932744215L;

  @Expose
  private String url;
  @Expose
  private String size;
  @Expose
  private float scale;
}

/*
 * Serializable label with display text and an actionUrl, both exposed to Gson, with accessors
 * generated by Lombok.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class LabelNew implements Serializable {

  private static final long serialVersionUID = 3626371316281596628L;
  @Expose
  private String text;

  @Expose
  private String actionUrl;


}

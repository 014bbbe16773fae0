/*
 * Serializable label read from JSON with three exposed strings, text, card and detail, with
 * accessors, equals and hashCode from Lombok's @Data.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class Label implements Serializable {

  private static final long serialVersionUID = 3626371316281596628L;
  @Expose
  private String text;

  @Expose
  private String card;

  @Expose
  private String detail;
}

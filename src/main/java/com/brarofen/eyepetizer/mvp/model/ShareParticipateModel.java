/*
 * Wraps one DialogModel under the key result, with accessors supplied by Lombok @Data.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class ShareParticipateModel implements Serializable {
  private static final long serialVersionUID = -3728380351678461542L;
  @Expose
  private DialogModel result;
}

package com.brarofen.eyepetizer.mvp.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

/**
 * Whether the current user has blocked this author.
 */
@Data
public class ShieldModel implements Serializable {

  private static final long serialVersionUID = 2740112873318820475L;

  @Expose
  private boolean shielded;
}

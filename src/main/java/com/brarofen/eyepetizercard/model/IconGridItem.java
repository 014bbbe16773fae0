package com.brarofen.eyepetizercard.model;

import java.io.Serializable;

import lombok.Data;

/**
 * One entry of an icon grid card: icon url, name and the link it opens.
 */
@Data
public class IconGridItem implements Serializable {
  private String icon;
  private String name;
  private String link;
}

package com.brarofen.eyepetizer.mvp.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

/**
 * One entry of the category grid: name, picture and the category page it opens.
 */
@Data
public class CategoryModel implements Serializable {

  private static final long serialVersionUID = 2451968303567745918L;

  @Expose
  private int id;
  @Expose
  private String name;
  @Expose
  private String description;
  @Expose
  private String bgPicture;
  @Expose
  private String actionUrl;
}

/*
 * Tag poster that adds a look count.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.google.gson.annotations.Expose;

import lombok.Data;

@Data
public class PosterTAGModel extends PosterModel {

  @Expose
  protected int lookCount;
}

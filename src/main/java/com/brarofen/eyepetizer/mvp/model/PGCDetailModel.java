/*
 * Serializable Lombok @Data holder grouping two PGCInfoModel records and a TabInfo under one
 * object.
 */
package com.brarofen.eyepetizer.mvp.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class PGCDetailModel implements Serializable {

  private static final long serialVersionUID = -6995850283427746143L;

  private PGCInfoModel pgcInfo;
  private PGCInfoModel userInfo;
  private TabInfo tabInfo;
}

package com.brarofen.eyepetizercard.model;

import java.io.Serializable;

/**
 * 背包: a key, the text shown for it and the value passed on with it.
 */
public class Things<D> implements Serializable {
  /**
   * 背包的类型: author, label, item 等
   */
  public String key;
  /**
   * 背包类型对应的文字
   */
  public String text;
  /**
   * 背包类型对应的传参实体
   */
  public D value;
  /**
   * Where tapping the text leads.
   */
  public String link;

  public Things() {
  }

  public Things(String key, D value) {
    this.key = key;
    this.value = value;
  }
}

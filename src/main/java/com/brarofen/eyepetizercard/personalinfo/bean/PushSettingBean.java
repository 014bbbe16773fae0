/*
 * Lists push switches, each with a type, a name and an on/off status.
 */
package com.brarofen.eyepetizercard.personalinfo.bean;

import java.io.Serializable;
import java.util.List;

public class PushSettingBean implements Serializable {
  public List<Switch> switch_list;

  public static class Switch implements Serializable {

    public String type;
    public String name;
    public boolean status;
  }
}

/*
 * Pairs a status flag with a PersonInfoBean profile.
 */
package com.brarofen.eyepetizercard.personalinfo.bean;

import java.io.Serializable;

public class EditPersonInfoBean implements Serializable {

  public boolean status;
  public PersonInfoBean userInfo;
}

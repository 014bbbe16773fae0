/*
 * Holds a status flag with an accompanying message string.
 */
package com.brarofen.eyepetizercard.personalinfo.bean;

import java.io.Serializable;

public class StatusBean implements Serializable {

  public boolean status;
  public String msg;
}

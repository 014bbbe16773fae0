package com.brarofen.eyepetizercard.model;

/**
 * Section label row; showLine draws the divider under it.
 */
public class NotifyLabel implements Notify {
  public String title;
  public boolean showLine;
}

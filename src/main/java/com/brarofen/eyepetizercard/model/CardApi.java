package com.brarofen.eyepetizercard.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * An API request given as a URL and a map of named string parameters.
 */
public class CardApi implements Serializable {
  public String url;
  public HashMap<String, String> params;

  public String getUrl() {
    return url;
  }
}

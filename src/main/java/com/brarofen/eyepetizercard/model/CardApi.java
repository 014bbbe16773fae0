package com.brarofen.eyepetizercard.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * An API request given as a URL and a map of named string parameters. method ("get" or "post")
 * and header are set when a web page asks the app to send the request for it.
 */
public class CardApi implements Serializable {
  public String url;
  public HashMap<String, String> params;
  public String method;
  public String header;

  public String getUrl() {
    return url;
  }
}

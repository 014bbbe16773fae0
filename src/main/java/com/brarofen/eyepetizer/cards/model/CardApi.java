package com.brarofen.eyepetizer.cards.model;

import java.util.Map;

/**
 * An API request given as a URL and a map of named string parameters.
 */
public class CardApi {
    public String url;
    public Map<String, String> params;
}

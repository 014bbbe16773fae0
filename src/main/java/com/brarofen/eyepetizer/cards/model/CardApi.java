/*
 * Describes an API request as a url plus string parameters, parsed from JSON.
 */
package com.brarofen.eyepetizer.cards.model;

import java.io.Serializable;
import java.util.Map;

public class CardApi implements Serializable {
    public String url;
    public Map<String, String> params;
}

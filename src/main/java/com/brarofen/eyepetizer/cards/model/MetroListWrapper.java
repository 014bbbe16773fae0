/*
 * Wraps a list of metros under the itemList key for parsing.
 */
package com.brarofen.eyepetizer.cards.model;

import java.util.List;

public class MetroListWrapper {
    public List<Metro> itemList;
}

/*
 * Top-level page model: page info with its title, the list of cards, and any floating entrances.
 */
package com.brarofen.eyepetizer.cards.model;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 描述: pageInfo & cardList & float entrance
 */
public class Page implements Serializable {

    public PageInfo pageInfo;
    public List<Card> cardList;
    public List<FloatEntrance> floatEntrance;

    public static class PageInfo implements Serializable {

        public String title;

    }

}

package com.brarofen.eyepetizercard.model.wrapper;

import com.brarofen.eyepetizercard.model.Metro;

/**
 * A page of metros, e.g. the new set of items a card's refresh button loads.
 */
public class MetroListWrapper extends ListWrapper<Metro> {
}

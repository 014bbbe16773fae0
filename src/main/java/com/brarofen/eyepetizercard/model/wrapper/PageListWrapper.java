package com.brarofen.eyepetizercard.model.wrapper;

import com.brarofen.eyepetizercard.model.Page;

/**
 * Several pages at once, such as the result tabs of a search.
 */
public class PageListWrapper extends ListWrapper<Page> {
}

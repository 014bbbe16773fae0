package com.brarofen.eyepetizer.mvp.base.interfaces;

import com.brarofen.eyepetizer.mvp.model.FeedModel;

/**
 * A card that holds a list of feed items, such as a collection or a follow card.
 */
public interface ItemListContainer {
  FeedModel.ItemList getItemList();
}

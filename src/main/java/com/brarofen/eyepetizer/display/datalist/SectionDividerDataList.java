/*
 * Inserts divider cards between consecutive items whose divider types call for one. The first item
 * is compared with a previous item, taken either as the last entry of an existing list or as a
 * single item, and when none is given the first item gets no leading divider. Returns a new list,
 * or the input itself when it is null or empty.
 */
package com.brarofen.eyepetizer.display.datalist;

import lib.common.util.collection.StringUtil;

import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.CardDividerType;
import com.brarofen.eyepetizer.mvp.model.DividerCardModel;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionDividerDataList<M, T extends Model> extends GenericDataList<M, T> {

  protected List<T> addSectionDividerInItems(List<T> items, List<T> preTemps) {
    if (ManagerUtils.isEmptyCollection(items)) {
      return items;
    }
    int cardType = -1;
    if (!ManagerUtils.isEmptyCollection(preTemps)) {
      T preTemp = StringUtil.elementAt(preTemps, -1);
      cardType = preTemp.getModelType().getDividerType();
    }
    return addSectionDividerInItems(items, cardType);
  }

  protected List<T> addSectionDividerInItems(List<T> items, T preTemp) {
    if (ManagerUtils.isEmptyCollection(items)) {
      return items;
    }
    int cardType = -1;
    if (preTemp != null) {
      cardType = preTemp.getModelType().getDividerType();
    }
    return addSectionDividerInItems(items, cardType);
  }

  private List<T> addSectionDividerInItems(List<T> items, int cardType) {
    List<T> newItems = new ArrayList<>();
    for (T item : items) {
      // A cardType of -1 means there is no previous item. With types A then B, where
      // needDivider(A, B) is true, the result is A, a divider, then B.
      if (cardType != -1 && CardDividerType.needDivider(cardType, item.getModelType().getDividerType())) {
        newItems.add((T) new DividerCardModel());
      }
      // The type is taken from the real item, never from an inserted divider, so the next
      // comparison is between neighboring items.
      cardType = item.getModelType().getDividerType();
      newItems.add(item);
    }
    return newItems;
  }
}

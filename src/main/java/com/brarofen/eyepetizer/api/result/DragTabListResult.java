/*
 * A serializable holder for a list of DragTabItemData entries. The getter returns the stored list
 * itself, so changing it changes this result too.
 */
package com.brarofen.eyepetizer.api.result;

import java.io.Serializable;
import java.util.List;

public class DragTabListResult implements Serializable {
    List<DragTabItemData> itemList;

    public List<DragTabItemData> getItemList() {
        return itemList;
    }

    public void setItemList(List<DragTabItemData> itemList) {
        this.itemList = itemList;
    }

    @Override
    public String toString() {
        return "DragTabListResult{" +
                "itemList=" + itemList +
                '}';
    }
}

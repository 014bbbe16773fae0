/*
 * A serializable wrapper around a single BriefCardModel. The card is supplied through the
 * constructor or replaced with setData, and toString embeds the card's own toString.
 */
package com.brarofen.eyepetizer.api.result;

import com.brarofen.eyepetizer.mvp.model.BriefCardModel;

import java.io.Serializable;

public class DragTabItemData implements Serializable {
    BriefCardModel data;

    public DragTabItemData(BriefCardModel data) {
        this.data = data;
    }

    public BriefCardModel getData() {
        return data;
    }

    public void setData(BriefCardModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DragTabItemData{" +
                "data=" + data +
                '}';
    }
}

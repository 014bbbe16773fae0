/*
 * Carries only the itemList of VideoModel entries; the other response fields listed below are not
 * mapped.
 */
package com.brarofen.eyepetizer.cards.model;

import com.brarofen.eyepetizer.mvp.model.VideoModel;

import java.util.ArrayList;

public class VideoListWrapper {

    /**
     * dataType : VideoListEntity
     * count : 124
     * total : 3662
     * itemList : []
     */

    public ArrayList<VideoModel> itemList;
}

/*
 * Serializable record of liked and disliked video ids plus a device id, kept in public fields.
 */
package com.brarofen.eyepetizer.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendUserAction implements Serializable {

    private static final long serialVersionUID = -585035351950862422L;

    /**
     * Both lists start empty rather than null.
     */
    public List<Integer> likedVideoIdList = new ArrayList<>();
    public List<Integer> dislikedVideoIdList = new ArrayList<>();

    //设备标识
    public String udid;

}

/*
 * One image or video entry with its path, id, time, location, size, duration and date string. Two
 * entries count as equal when their paths match, whatever their other fields hold.
 */
package com.brarofen.eyepetizer.ui.lbsui.beans;

import com.google.gson.annotations.Expose;

import java.util.Objects;

public class LbsImageBean {
    public String path;
    public long id;
    public long date;
    public double latitude;
    public double longitude;
    public int width;
    public int height;
    /**
     * Defaults to 0 until a value is set.
     */
    public int duration = 0;
    public String ymd;
    public long size;
    @Expose(serialize = false)
    public transient Item item;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || LbsImageBean.class != o.getClass()) {
            return false;
        }
        LbsImageBean that = (LbsImageBean) o;
        // Only the path is compared: two beans with the same path but different ids or coordinates
        // are equal, and hashCode uses the same single field.
        return Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path);
    }

    @Override
    public String toString() {
        return "LbsImageBean(" +
                "path=" + path +
                ", id=" + id +
                ", date=" + date +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", width=" + width +
                ", height=" + height +
                ", ymd=" + ymd +
                ", mineType=" + null +
                ", size=" + size +
                ", duration=" + duration +
                ", item=" + (item == null ? (item = new LbsItem(id, null, size, duration, LbsImageBean.this)) : item) +
                ')';
    }
}

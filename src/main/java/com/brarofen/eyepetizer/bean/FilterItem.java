package com.brarofen.eyepetizer.bean;

/**
 * One preset in the photo editor's filter list. name is the preset ("海盐"), which is also its key
 * in GetFilterBitmap.filterTypeMap; path is the cache key of its thumbnail for the current image.
 */
public class FilterItem {
    private final String name;
    private final String path;
    private boolean selected;

    public FilterItem(String name, String path, boolean selected) {
        this.name = name;
        this.path = path;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * The key GetFilterBitmap builds the filter from, which is the preset name.
     */
    public String getFilterPath() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

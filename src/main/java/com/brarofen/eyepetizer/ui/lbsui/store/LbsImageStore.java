/*
 * Keeps shared static lists of image items and album groups, indexed by page. It offers lookup by
 * page and a reset that clears one album together with its sub-groups.
 */
package com.brarofen.eyepetizer.ui.lbsui.store;

import com.luck.picture.lib.entity.LocalMedia;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageBean;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageGroup;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageSubGroup;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class LbsImageStore {

    public static final List<LbsImageBean> imageItems = new ArrayList<>();

    public static final List<LbsImageGroup> imageGroups = new ArrayList<>();

    private static List<LocalMedia> localMedia = null;

    public static void reset() {

    }

    @Nullable
    public static LbsImageGroup getImageGroup(int page) {
        // Returns null rather than throwing when page is past the end; page must still be
        // non-negative.
        if (imageGroups.size() > page) {
            return imageGroups.get(page);
        }
        return null;
    }


    /**
     * 重置指定相册及其子分组
     */
    public static void clearImageGroup(int page) {
        // The cached media list is dropped on every call, even when page is out of range.
        if (localMedia != null) {
            localMedia.clear();
            localMedia = null;
        }
        if (imageGroups.size() > page) {
            imageGroups.get(page).reset();
            for (LbsImageSubGroup group : imageGroups.get(page).getLbsImageSubGroups()) {
                group.reset();
            }
        }
    }
}

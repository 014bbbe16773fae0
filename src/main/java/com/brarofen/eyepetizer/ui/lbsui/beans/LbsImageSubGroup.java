/*
 * Subgroup of an album group, holding a list of image beans, a POI, date string, timestamp, its
 * own key and its parent group's key. Next to this data it keeps UI state: enabled, expanded,
 * published, a description and a replacement POI chosen in the UI. reset restores that UI state.
 * equals and hashCode cover both the data and the UI fields.
 */
package com.brarofen.eyepetizer.ui.lbsui.beans;

import com.amap.api.services.core.PoiItem;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class LbsImageSubGroup {

    /**
     * Starts as an empty list rather than null.
     */
    List<LbsImageBean> lbsImageBeanList = new ArrayList<>();

    String groupYmd;
    long timeStamp;
    PoiItem poiItem;
    String groupKey;
    /**
     * Holds the groupKey of the LbsImageGroup this subgroup belongs to.
     */
    String parentGroupKey;
    long sortKey;

    /**
     * Returns only the UI state to defaults: enabled, not expanded, not published, an empty
     * description and no replacement POI. The images, POI and keys are kept.
     */
    public void reset(){
        uiEnable = true;
        uiExpanded = false;
        uiPublished = false;
        this.uiDescription = "";
        this.uiNewPoi = null;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public String getGroupYmd() {
        return groupYmd;
    }

    public List<LbsImageBean> getLbsImageBeanList() {
        return lbsImageBeanList;
    }

    public String getParentGroupKey() {
        return parentGroupKey;
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }

    public long getSortKey() {
        return sortKey;
    }

    //UI相关逻辑
    boolean uiEnable = true;

    /**
     * UI state starts the same way reset leaves it.
     */
    boolean uiExpanded = false;
    boolean uiPublished = false;

    public PoiItem getDisplayPoiItem(){
        // A POI picked in the UI replaces the original one for display; once reset clears
        // uiNewPoi, the original poiItem is shown again.
        return uiNewPoi!=null?uiNewPoi:poiItem;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUiDescription() {
        return uiDescription;
    }

    public boolean isUiPublished() {
        return uiPublished;
    }

    /**
     * Replacement POI chosen in the UI. It is null until set, and reset clears it again.
     */
    PoiItem uiNewPoi;
    String uiDescription = "";

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LbsImageSubGroup)) {
            return false;
        }
        LbsImageSubGroup other = (LbsImageSubGroup) o;
        // All fields are compared, including the mutable UI flags. A subgroup's equality and hash
        // therefore change after reset or any UI change, so it should not be mutated while used as
        // a HashMap or HashSet key.
        if (timeStamp != other.timeStamp) {
            return false;
        }
        if (sortKey != other.sortKey) {
            return false;
        }
        if (uiEnable != other.uiEnable) {
            return false;
        }
        if (uiExpanded != other.uiExpanded) {
            return false;
        }
        if (uiPublished != other.uiPublished) {
            return false;
        }
        // Each object field counts as equal when both sides are null or both are equal by equals.
        if (lbsImageBeanList == null ? other.lbsImageBeanList != null : !lbsImageBeanList.equals(other.lbsImageBeanList)) {
            return false;
        }
        if (groupYmd == null ? other.groupYmd != null : !groupYmd.equals(other.groupYmd)) {
            return false;
        }
        if (poiItem == null ? other.poiItem != null : !poiItem.equals(other.poiItem)) {
            return false;
        }
        if (groupKey == null ? other.groupKey != null : !groupKey.equals(other.groupKey)) {
            return false;
        }
        if (parentGroupKey == null ? other.parentGroupKey != null : !parentGroupKey.equals(other.parentGroupKey)) {
            return false;
        }
        if (uiNewPoi == null ? other.uiNewPoi != null : !uiNewPoi.equals(other.uiNewPoi)) {
            return false;
        }
        if (uiDescription == null ? other.uiDescription != null : !uiDescription.equals(other.uiDescription)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // XOR with the value shifted right by 32 folds the upper and lower halves of the long into
        // one int before it is mixed in.
        result = result * 59 + (int) (timeStamp >>> 32 ^ timeStamp);
        result = result * 59 + (int) (sortKey >>> 32 ^ sortKey);
        // Booleans add 79 for true and 97 for false. For example, with every field before it zero,
        // uiEnable true makes the running result 59 * 59 * 59 * 59 + 79 here.
        result = result * 59 + (uiEnable ? 79 : 97);
        result = result * 59 + (uiExpanded ? 79 : 97);
        result = result * 59 + (uiPublished ? 79 : 97);
        // Null fields add 43 instead of a hash.
        result = result * 59 + (lbsImageBeanList == null ? 43 : lbsImageBeanList.hashCode());
        result = result * 59 + (groupYmd == null ? 43 : groupYmd.hashCode());
        result = result * 59 + (poiItem == null ? 43 : poiItem.hashCode());
        result = result * 59 + (groupKey == null ? 43 : groupKey.hashCode());
        result = result * 59 + (parentGroupKey == null ? 43 : parentGroupKey.hashCode());
        // the selected item collection is always empty and hashes as null
        result = result * 59 + 43;
        result = result * 59 + (uiNewPoi == null ? 43 : uiNewPoi.hashCode());
        result = result * 59 + (uiDescription == null ? 43 : uiDescription.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The image list prints through each bean's own toString.
        return "LbsImageSubGroup(lbsImageBeanList=" + lbsImageBeanList +
                ", groupYmd=" + groupYmd +
                ", timeStamp=" + timeStamp +
                ", poiItem=" + poiItem +
                ", groupKey=" + groupKey +
                ", parentGroupKey=" + parentGroupKey +
                ", sortKey=" + sortKey +
                ", uiEnable=" + uiEnable +
                ", uiExpanded=" + uiExpanded +
                ", selectedItemCollection=" + null +
                ", uiPublished=" + uiPublished +
                ", uiNewPoi=" + uiNewPoi +
                ", uiDescription=" + uiDescription +
                ")";
    }
}

/*
 * Serializable list of followed-page entries, each with a name, a switch state and an item type.
 */
package com.brarofen.eyepetizer.bean;

import com.brarofen.base.utils.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

/**
 * @ClassName: com.brarofen.eyepetizer.bean.FollowPageBean
 * @Description: 我关注的页面
 */
@Getter
@Setter
public class FollowPageBean implements Serializable {

  private ArrayList<PageInfoListBean> pageInfoList;

  @Override
  public String toString() {
    return "FollowPageBean{pageInfoList=" + pageInfoList + '}';
  }

  @Getter
  @Setter
  public static class PageInfoListBean implements Serializable {
    private String name;
    private boolean switchStatus;
    private String itemType;

    /**
     * True only when TextUtil.isEmpty is false for both name and itemType; switchStatus plays no
     * part, so an entry with both set and its switch off still counts as full.
     */
    public boolean isFull() {
      return !TextUtil.isEmpty(name) && !TextUtil.isEmpty(itemType);
    }

    @Override
    public String toString() {
      return "PageInfoListBean{name='" + name + '\'' + ", switchStatus=" + switchStatus + ", itemType='" + itemType
          + '\'' + '}';
    }
  }
}

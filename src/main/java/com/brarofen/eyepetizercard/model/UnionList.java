package com.brarofen.eyepetizercard.model;

import java.io.Serializable;
import java.util.List;

/**
 * The accounts that can be bound to the user's account, one entry per platform.
 */
public class UnionList implements Serializable {
  public List<UnionBean> itemList;

  public static class UnionBean implements Serializable {
    /**
     * "mobile", "wechat", "qq", "weibo" ...
     */
    public String platform;
    public String platformText;
    public String thirdPartyUid;
    /**
     * True when this platform is bound; nick is then the name on that platform.
     */
    public boolean status;
    public String nick;
    public String link;
  }
}

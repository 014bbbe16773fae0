/*
 * Carries one user's profile as public fields, serializable together with its nested Tag,
 * ValidateLabel, ValidateInfo and OrganizationInfo types. Besides data it has two helpers:
 * covertAccountBean copies profile fields onto the signed-in account, and
 * calculatePersonalInfoType maps type and isMine to a small code.
 */
package com.brarofen.eyepetizercard.personalinfo.bean;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.NavInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

public class PersonInfoBean implements Serializable {
  public String type;
  public boolean showPrivateMsgBtn;
  public String itemCount;

  public String uid;
  public String nick;
  /**
   * Seconds since the epoch, as BirthdayPickListener stores it.
   */
  public long birthday;
  public String gender;
  public String constellation;
  public String brief;
  public String description;
  public String link;
  public boolean isMine;
  /**
   * Writes into the account object from AccountManager2 and returns that same object, or null when
   * no account is present. A null avatar leaves the account's avatar untouched, while cover, nick,
   * gender and description are passed on even when null.
   */
  public AccountBean covertAccountBean() {
    AccountBean accountBean =  AccountManager2.getInstance().getAccount();
    if (accountBean != null) {
      accountBean.setCover(cover);
      if (avatar != null) {
        accountBean.setAvatar(avatar.url);
      }
      accountBean.setNick(nick);
      accountBean.setGender(gender);
      accountBean.setDescription(description);
    }
    return accountBean;
  }


  /**
   * "ugc" gives 3 for one's own page and 1 otherwise, "pgc" gives 2 and 0, and any other type,
   * null included, gives -1. For example, type "pgc" with isMine false returns 0.
   */
  public int calculatePersonalInfoType() {
    if ("ugc".equals(type)) {
      return isMine ? 3 : 1;
    } else if ("pgc".equals(type)) {
      return  isMine ? 2 : 0;
    } else {
      return -1;
    }
  }

  public String location;
  public String cover;
  public boolean showFollowBtn;
  public boolean enableShare;

  public String city;
  public String country;
  public Metro.ImgInfo avatar;

  public String collectedCount;
  public String privateMsgLink;

  public String watchHistoryLink;

  public String sharedCount;

  public String followCount;
  public String followCountLink;
  public String fansCount;
  public String fansCountLink;

  public String university;
  public String job;

  public List<OrganizationInfo> organizationInfo;

  public boolean followed;

  public String followPageLabel;

  public List<Tag> tags;

  public boolean expert;

  public NavInfo navTabs;

  // 主题徽章数量
  public String medalCount;
  // 主题徽章链接
  public String medalCountLink;
  public ValidateLabel validate_label;

  public static class Tag implements Serializable {
    public String title;
    public String id;
    public String link;
  }

  public static class ValidateLabel implements Serializable {
    public boolean isValidate;
    public String overallValidateMsg;
    public String imageValidateMsg;
    public String textValidateMsg;
    public ValidateInfo avatar;
    public ValidateInfo cover;
    public ValidateInfo nick;
    public ValidateInfo description;
  }

  public static class ValidateInfo implements Serializable {
    public boolean status;
    public String url;
    public String text;
  }

  @Data
  public static class OrganizationInfo implements Serializable {
    private String name;
    private String value ;
  }
}

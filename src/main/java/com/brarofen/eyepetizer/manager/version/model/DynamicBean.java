/*
 * Gson-mapped payload for settings navigation: settingNav lays out grouped rows, and userSetting
 * pairs the account's status flags with the user info type from LoginResponse.
 */
package com.brarofen.eyepetizer.manager.version.model;

import com.brarofen.eyepetizer.account.LoginResponse;
import com.brarofen.eyepetizercard.model.Tracking;

import java.io.Serializable;
import java.util.List;

public class DynamicBean implements Serializable {

    public SettingNav settingNav;
    public UserSetting userSetting;

    public static class SettingNav implements Serializable {
        /**
         * The outer list holds groups and the inner list holds one group's rows, so
         * groups.get(1).get(0) is the first row of the second group.
         */
        public List<List<Item>> groups;
    }

    public static class UserSetting implements Serializable {
        public UserStatus userStatus;
        public LoginResponse.UserInfo userInfo;
    }

    public static class UserStatus implements Serializable {

        public String mobile;
        public String wechatTransferStatus;
        public MobileStatus mobileStatus;
        public String isMergeStatus;
        public BannedUpload bannedUpload;
        public int isPopupForMerge;

    }

    public static class MobileStatus implements Serializable {
        public int isForce;
        public int bindMobile;

    }

    public static class BannedUpload implements Serializable {
        /**
         * status : show
         * text : 封禁上传
         */

        public String status;
        public String text;
    }

    public static class Item implements Serializable {
        public boolean iconAngleRight;
        public String settingType;
        public String content;
        /**
         * Marks the last row of a group as part of the data itself, independent of the row's index
         * in its inner list.
         */
        public boolean isGroupLast;
        public String title;
        public String link;
        public Tracking trackingData;
    }

}

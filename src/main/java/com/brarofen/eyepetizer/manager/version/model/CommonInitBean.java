/*
 * Gson-mapped model of an initialization config response. Most top-level JSON sections (control
 * list, resource, captcha, upgrade info, URL settings, notices, issue content) are parsed into the
 * shared CommonInit shape, while the AR, qualification and photo-album sections get their own
 * types. CommonInit holds fields of its own type, so one class can describe nested sub-objects of
 * any depth. Only the keys present in a section are filled; every other field stays null, 0 or
 * false. The nested types implement Serializable alongside the outer class.
 */
package com.brarofen.eyepetizer.manager.version.model;

import com.google.gson.annotations.SerializedName;
import com.brarofen.eyepetizercard.model.Tracking;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CommonInitBean implements Serializable {

    @SerializedName("control_list")
    public CommonInit controlListX;
    @SerializedName("resource")
    public CommonInit resourceX;
    @SerializedName("captcha")
    public CommonInit captcha;
    @SerializedName("upgrade_info")
    public CommonInit upgradeInfoX;
    @SerializedName("url_setting")
    public CommonInit urlSettingX;
    @SerializedName("ar_setting")
    public ArSetting arSetting;
    /**
     * notice_setting is parsed as CommonInit, not as NoticeSetting; the per-area notice data sits
     * one level down, in that object's setting field.
     */
    @SerializedName("notice_setting")
    public CommonInit noticeSetting;
    @SerializedName("qualification_setting")
    public QualificationSetting qualificationSetting;
    @SerializedName("photo_album_setting")
    public PhotoAlbumSetting photoAlbumSetting;
    @SerializedName("issue_content")
    public CommonInit issueContent;


    /**
     * Each list arrives as a JSON array. A missing key leaves the list null rather than empty, so
     * check it before iterating; readNum is 0 when its key is absent.
     */
    public static class PhotoAlbumSetting implements Serializable {
        @SerializedName("poi_range")
        public List<Integer> poiRange;
        @SerializedName("poi_group_range")
        public List<Integer> poiGroupRange;
        @SerializedName("album_name_shuffle")
        public List<String> albumNameShuffle;
        @SerializedName("poi_code")
        public List<PoiCodeBean> poiCode;
        @SerializedName("read_num")
        public int readNum;

        public static class PoiCodeBean implements Serializable {
            /**
             * code : beijing
             * level : 1
             */

            public String code;
            public int level;
        }
    }

    public static class QualificationSetting implements Serializable {
        public String link;
        public boolean show;

    }

    /**
     * Filled through CommonInit.setting. Each area is itself a CommonInit, so its values sit in
     * whichever CommonInit fields the JSON supplies; totalUnreadCount defaults to 0.
     */
    public static class NoticeSetting implements Serializable{
        public CommonInit discovery;
        public CommonInit community;
        public CommonInit interaction;
        public CommonInit addedFans;
        public CommonInit likeReceived;
        public CommonInit privateMessage;
        public CommonInit mine;
        public CommonInit globalNotice;
        public int totalUnreadCount;
        public CommonInit mainpage;
        public CommonInit message;

    }

    /**
     * Parsed both as the top-level ar_setting section and inside CommonInit.arSetting.
     */
    public static class ArSetting implements Serializable {
        @SerializedName("intro")
        public String intro;
        public String qrCodeLink;
        public boolean enable;
        public boolean show;

    }

    public static class CommonInit implements Serializable {
        public int heartRate;
        public String defaultDesc;
        public ArSetting arSetting;
        public String chooseTagsDesc;
        public int showRefreshToastDuration;
        public String content;
        public CopyrightControl copyrightControl;
        public String type;
        @SerializedName("splicing_device_info_domains")
        public List<String> splicing_device_info_domains;
        public String toast;
        public int checkInterval;
        public String title;
        public String memberCenterEntrance;
        public String url;
        public boolean showIssuePosterPage;
        public String link;
        public CommonInit homePageNavEntrance;
        public String name;
        public String upgradeLink;
        public boolean enabled;
        /**
         * Holds upgrade data in the snake_case UpgradeInfoBean shape. This class also has
         * camelCase counterparts (latestVersionCode, displayInterval, upgradeNotice, upgradeLink),
         * and which set is filled depends on the keys in the JSON.
         */
        public UpgradeInfoBean upgrade_infoX;
        public String data;
        public boolean enable;
        public QualificationSetting qualificationSetting;
        public boolean showUpgradeNotice;
        public int latestVersionCode;
        public CommonInit upgradeNotice;
        public int scale;
        public boolean show;
        public String iconUrl;
        public String latestVersionName;
        public CommonInit tagNew;
        public boolean showExchangeTagBtn;
        public CommonInit tagHot;
        public NoticeSetting setting;
        public String wechatUnionLoginLabel;
        /**
         * Starts as an empty string instead of null, and stays empty when the key is absent,
         * because Gson creates these objects through the no-arg constructor, where the initializer
         * runs.
         */
        public String appId = "";
        public int displayInterval;
        public CommonInit icons;
        public PreloadControl preloadControl;
        public Tracking trackingData;
        public String icon;
        public int height;
        public int width;
        public List<LoginPageNav> loginPageNav;
        public CommonInit imgInfo;
        public CommonInit epass;
        public CommonInit login;
        /**
         * A list of nested CommonInit objects; it is null rather than empty when the key is
         * missing.
         */
        public List<CommonInit> loginOptions;
        public String wechatMiniAppLabel;
        public int count;


        public boolean isOpen = false;

    }

    public static class LoginPageNav implements Serializable {
        public String title;
        public String formLabel;
    }

    /**
     * Keys are snake_case, so each field carries an annotation naming its exact key.
     */
    public static class UpgradeInfoBean implements Serializable {
        @SerializedName("latest_version_code")
        public int latest_version_code;
        @SerializedName("display_interval")
        public int display_interval;
        @SerializedName("latest_version_name")
        public String latest_version_name;
        @SerializedName("upgrade_notice")
        public UpgradeNoticeBean upgrade_notice;
        @SerializedName("upgrade_link")
        public String upgrade_link;

        public static class UpgradeNoticeBean implements Serializable {
            public String title;
            public String content;
        }

    }

    /**
     * Holds three independent preload switches. Each sub-bean is null when its key is absent, so
     * do a null check before reading its enabled flag.
     */
    public static class PreloadControl implements Serializable {

        public AdjacentPagesBean adjacentPages;
        public ItemListBean itemList;
        public WebViewBean webview;

        public static class AdjacentPagesBean implements Serializable {
            public boolean enabled;
        }

        public static class ItemListBean implements Serializable {
            public ConditionsBean conditions;
            public boolean enabled;

            public static class ConditionsBean implements Serializable {
                public int notShownItemsCount;
            }
        }

        public static class WebViewBean implements Serializable {
            public boolean enabled;
            public Conditions conditions;

            public static class Conditions implements Serializable{
                public List<StaticResourceListBean> staticResourceList;

                public static class StaticResourceListBean implements Serializable {

                    public String localPath;
                    public List<ApiRequestBean> apiRequest;
                    public long version;
                    public String staticResourceUrl;
                    public String domain;
                    public String staticResourceLinkReplacePath;

                    public static class ApiRequestBean implements Serializable {
                        /**
                         * apiRequest : {"path":"","name":"","params":{},"url":""}
                         * path :
                         * name :
                         * url :
                         * params : {}
                         */

                        public ApiRequestBean apiRequest;
                        public String path;
                        public String name;
                        public String url;
                        /**
                         * String-to-string pairs. An empty JSON object gives an empty map, while a
                         * missing key leaves the field null.
                         */
                        public Map<String, String> params;

                    }
                }
            }
        }
    }

    public static class CopyrightControl implements Serializable {
        /**
         * A boxed Boolean, so an absent show key stays null and is distinct from false; unboxing
         * it while it is null throws NullPointerException.
         */
        public Boolean show;
        public String link;
        public String text;
    }

}

/*
 * Holds the app's remote configuration and answers "what should be shown now" for ads, startup
 * images and the privacy dialog. Gson fills the @Expose fields, and nested model classes carry
 * each feature's settings. Most top-level getters return a field as stored. A few filter on the
 * clock instead: getStartPageAd, getAdVideoListBy, getCurrentAdVideoBy and getStartImageGroup.
 * getPrivacy and StartPageAd's play-count methods also read and write AppPrefs, so calling them
 * changes stored state that later calls see.
 */
package com.brarofen.eyepetizer.manager.version.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.AdTrackModel;
import com.brarofen.eyepetizer.mvp.model.DetailMaxViewAd;
import com.brarofen.eyepetizer.mvp.model.DialogInteractiveModalAd;
import com.brarofen.eyepetizer.mvp.model.DialogModel;
import com.brarofen.eyepetizer.mvp.model.DynamicModelAd;
import com.brarofen.eyepetizer.mvp.model.PreloadVideoAdInfo;
import com.brarofen.eyepetizer.mvp.model.PrivacyModel;
import com.brarofen.eyepetizer.mvp.model.StartImageGroupModel;
import com.brarofen.eyepetizer.mvp.model.VideoAdInfo;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.DateUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import lombok.Data;
import lombok.Getter;

/**
 * Lombok generates equals, hashCode and every accessor not written by hand, such as
 * getInteractionModalAd and setPrivateMessageRefresh; the hand-written toString below replaces the
 * generated one.
 */
@Data
public class ConfigsBean implements Serializable {

    private static final long serialVersionUID = 3372101616762893305L;

    @Data
    public class StartPage implements Serializable {

        private static final long serialVersionUID = -6740181507509035294L;

        @Expose
        private String imageUrl;

        @Expose
        private String actionUrl;
    }

    /**
     * 第三方广告展示控制
     */
    @Data
    public class MobileLinkControl implements Serializable {

        @Expose
        private boolean controlSwitch;

        @Expose
        private String version;

        /**
         * true: 第三方相关广告展示
         * false: 隐藏
         */
        public boolean isControlSwitch() {
            return controlSwitch;
        }

        public String getVersion() {
            return version;
        }

        public void setControlSwitch(boolean controlSwitch) {
            this.controlSwitch = controlSwitch;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }


    /**
     * 聊天列表和详情轮训时间间隔控制 模型
     * <p>
     * 如果是在聊天tab页，间隔xx秒查看列表接口
     * <p>
     * 如果进入某个聊天详情，间隔xx秒查看该聊天详情接口
     */
    @Data
    public class ChatIntevalControl implements Serializable {

        @Expose
        private int controlMsgDetail;

        @Expose
        private int controlList;

        @Expose
        private String version;

        public int getControlMsgDetail() {
            return controlMsgDetail;
        }

        public int getControlList() {
            return controlList;
        }

        public String getVersion() {
            return version;
        }

        public void setControlMsgDetail(int controlMsgDetail) {
            this.controlMsgDetail = controlMsgDetail;
        }

        public void setControlList(int controlList) {
            this.controlList = controlList;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Pairs an sdk string with one AdTrackModel payload; Tracking keeps lists of these, one for
     * show events and one for click events.
     */
    @Data
    public static class TrackingMo implements Serializable {

        @Expose
        public String sdk;

        @Expose
        public AdTrackModel data;

        public String getSdk() {
            return sdk;
        }

        public AdTrackModel getData() {
            return data;
        }

        public void setSdk(String sdk) {
            this.sdk = sdk;
        }

        public void setData(AdTrackModel data) {
            this.data = data;
        }
    }

    @Data
    public static class ClickerInfo implements Serializable {

        public String anchor;

        public float distance;

        /**
         * The JSON key is image_url; the other fields use their Java names as keys.
         */
        @SerializedName("image_url")
        public String imageUrl;

        public int height;

        public String link;

        public String getAnchor() {
            return anchor;
        }

        public float getDistance() {
            return distance;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getHeight() {
            return height;
        }

        public String getLink() {
            return link;
        }

        public void setAnchor(String anchor) {
            this.anchor = anchor;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * Either list may be null when the JSON omits it; nothing in this class replaces a missing
     * list with an empty one.
     */
    @Data
    public static class Tracking implements Serializable {

        @Expose
        public List<TrackingMo> show;

        @Expose
        public List<TrackingMo> click;

        public List<TrackingMo> getShow() {
            return show;
        }

        public List<TrackingMo> getClick() {
            return click;
        }

        public void setShow(List<TrackingMo> show) {
            this.show = show;
        }

        public void setClick(List<TrackingMo> click) {
            this.click = click;
        }
    }

    @Data
    public static class Body implements Serializable {

        /**
         * dropId builds the AppPrefs key for StartPageAd play counts, so every Body without a
         * dropId shares the key ending in 0.
         */
        @Expose
        public int dropId = 0;

        @Expose
        public boolean defaultSound;

        @Expose
        public int adCardId;

        @Expose
        public String url;

        @Expose
        public String link;

        @Expose
        public String animationFileUrl;

        @Expose
        public String type;

        /**
         * Same role as url, but keyed by variant; nothing in this class picks an entry from the
         * map.
         */
        @Expose
        public HashMap<String, String> adaptiveUrls;

        @Expose
        public Tracking trackingData;

        @Expose
        public ClickerInfo clickInfo;

        public int getDropId() {
            return dropId;
        }

        public boolean isDefaultSound() {
            return defaultSound;
        }

        public int getAdCardId() {
            return adCardId;
        }

        public String getUrl() {
            return url;
        }

        public String getLink() {
            return link;
        }

        public String getAnimationFileUrl() {
            return animationFileUrl;
        }

        public String getType() {
            return type;
        }

        public HashMap<String, String> getAdaptiveUrls() {
            return adaptiveUrls;
        }

        public Tracking getTrackingData() {
            return trackingData;
        }

        public ClickerInfo getClickInfo() {
            return clickInfo;
        }

        public void setDropId(int dropId) {
            this.dropId = dropId;
        }

        public void setDefaultSound(boolean defaultSound) {
            this.defaultSound = defaultSound;
        }

        public void setAdCardId(int adCardId) {
            this.adCardId = adCardId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setAnimationFileUrl(String animationFileUrl) {
            this.animationFileUrl = animationFileUrl;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setAdaptiveUrls(HashMap<String, String> adaptiveUrls) {
            this.adaptiveUrls = adaptiveUrls;
        }

        public void setTrackingData(Tracking trackingData) {
            this.trackingData = trackingData;
        }

        public void setClickInfo(ClickerInfo clickInfo) {
            this.clickInfo = clickInfo;
        }
    }

    /**
     * One scheduled start-page ad whose startTime and endTime strings are parsed by DateUtils in
     * ConfigsBean.getStartPageAd; that method, not this class, decides whether the ad is active.
     */
    @Data
    public static class StartPageAd implements Serializable {

        @Expose
        public String style;

        /**
         * Boxed, so it stays null when the key is absent; unboxing it into a boolean would then
         * throw a NullPointerException.
         */
        @Expose
        public Boolean showCountdown;

        @Expose
        private int duration;

        @Expose
        private String shakeType;

        @Expose
        public boolean showAdTag;

        @Expose
        public boolean showBottomBar;

        @Expose
        public boolean canSkip;

        @Expose
        public Body body;

        @Expose
        public List<Body> bodyList;

        @Expose
        public String startTime;

        @Expose
        public String endTime;


        /**
         * True only once the stored count reaches 2 or more; a count of 0 or 1 means the ad should
         * still play.
         */
        public boolean isPlayFinished() {
            return getPlayCount() > 1;
        }

        /**
         * Written only by setPlayCount; getPlayCount ignores it and always reads AppPrefs, so this
         * value can lag behind the stored one.
         */
        int mPlayCount;

        //视频播放次数
        public int getPlayCount() {
            // Each ad's count lives under its own key, the fixed prefix plus body.getDropId().
            // body must be non-null here, or the call throws a NullPointerException before
            // AppPrefs is read.
            PlayCountInfo playCountInfo = ManagerUtils.fromJsonClass(AppPrefs.getString("list_auto_play_video_ad_play_info_" + body.getDropId()), PlayCountInfo.class);
            // A missing or unparsable record (null), or one written for another dropId, counts as
            // 0 plays.
            if (playCountInfo != null && playCountInfo.dropId == body.getDropId()) {
                return playCountInfo.playCount;
            }
            return 0;
        }

        public void setPlayCount(int mPlayCount) {
            // Reloads the stored count first, so a call that passes the same value skips the JSON
            // write to AppPrefs.
            this.mPlayCount = getPlayCount();
            if (this.mPlayCount == mPlayCount) {
                return;
            }
            this.mPlayCount = mPlayCount;

            // Stores dropId alongside the count so getPlayCount can reject a record that does not
            // match. Example: setPlayCount(2) for dropId 7 writes {playCount 2, dropId 7} under
            // the key ending in 7, and isPlayFinished then returns true.
            PlayCountInfo playCountInfo = new PlayCountInfo();
            playCountInfo.playCount = this.mPlayCount;
            playCountInfo.dropId = body.getDropId();
            Log.e("zlx", "setPlayCount: " + mPlayCount + " ===> video id : " + body.getDropId());
            String json = ManagerUtils.toJsonString(playCountInfo);
            AppPrefs.putString("list_auto_play_video_ad_play_info_" + body.getDropId(), json);
        }

        /**
         * Only the JSON form of this record is kept, through ManagerUtils; it never leaves
         * StartPageAd.
         */
        private class PlayCountInfo {
            public int playCount;
            public int dropId;
        }
    }

    /**
     * Its window uses long startTime and endTime values, unlike StartPageAd's strings. ConfigsBean
     * returns this object without checking the window or displayCount.
     */
    @Data
    public static class StartPageGravityRotationAd implements Serializable {

        @Expose
        private String id;

        @Expose
        private boolean canSkip;

        @Expose
        private boolean countdown;

        @Expose
        private int displayTimeDuration;

        @Expose
        private boolean showAdTag;

        @Expose
        private int displayCount;

        @Expose
        private long startTime;

        @Expose
        long endTime;

        private List<GravityRotationAdInfo> data;
    }

    /**
     * A single creative in the gravity-rotation start page: a media url and cover, each with
     * adaptive variants, plus click and tracking data.
     */
    @Data
    public static class GravityRotationAdInfo implements Serializable {
        @Expose
        private int id;

        @Expose
        private String type;

        @Expose
        private boolean defaultSound;

        @Expose
        private String url;

        @Expose
        private HashMap<String, String> adaptiveUrls;

        @Expose
        private String coverUrl;

        @Expose
        private HashMap<String, String> adaptiveCoverUrls;

        @Expose
        private String actionUrl;

        @Expose
        private ClickerInfo clickInfo;

        @Expose
        private List<AdTrackModel> adTracks;
    }

    @Expose
    StartPage startPage;

    @Expose
    VideoAdsConfig videoAdsConfig;

    @Expose
    StartImageGroupModel startImageGroup;

    /**
     * getStartPageAd checks this ad first; if it is missing or outside its window, the first
     * active entry of upcomingAdList is used.
     */
    @Expose
    StartPageAd startPageAd;

    /**
     * The fallback list for getStartPageAd, scanned in order; the first entry whose window
     * contains the current time wins.
     */
    @Expose
    List<StartPageAd> upcomingAdList;

    @Expose
    StartPageGravityRotationAd startPageGravityRotationAd;

    @Expose
    AutoCache autoCache;

    @Expose
    PreloadVideo preloadVideos;

    @Expose
    Preload preload;

    @Expose
    List<LoginOption> loginOptions;

    @Expose
    Reply reply;

    @Expose
    FirstLaunch firstLaunch;

    @Expose
    Launch launch;

    @Expose
    HomePage homepage;

    @Expose
    ProfilePageAd profilePageAd;

    @Expose
    AndroidPlayer androidPlayer;

    @Expose
    DialogModel dialog;

    @Expose
    DynamicModelAd dynamicModalAd;

    /**
     * Plain getter and setter only; nothing in this class reads controlSwitch.
     */
    @Expose
    MobileLinkControl thirdPartyAd;

    @Expose
    PrivacyModel privacyPolicy;

    //首页弹窗广告
    @Expose
    DialogInteractiveModalAd interactionModalAd;

    //列表自定时长的广告
    @Expose
    List<DetailMaxViewAd> nativeVideoAd;

    @Expose
    ChatIntevalControl privateMessageRefresh;

    @Expose
    TravelCalendar roamingCalendar;


    public DialogModel getDialog() {
        return dialog;
    }

    public HomePage getHomepage() {
        return homepage;
    }

    public MobileLinkControl getThirdPartyAd() {
        return thirdPartyAd;
    }

    public ProfilePageAd getProfilePageAd() {
        return profilePageAd;
    }

    public PrivacyModel getPrivacyPolicy() {
        return privacyPolicy;
    }

    /** 弹窗广告 */
    public DialogInteractiveModalAd getDialogInteractive() {
        // The method returns interactionModalAd as stored, null included; the time it reads is not
        // used in the result.
        long time = System.currentTimeMillis();

        if (interactionModalAd != null) {
            return interactionModalAd;
        }
        return null;
    }

    public DynamicModelAd getDynamicModalAd() {
        return dynamicModalAd;
    }

    @Data
    public static class HomePage implements Serializable {
        private static final long serialVersionUID = 8704973117814324654L;

        @Expose
        private String cover;
    }

    @Data
    public static class FirstLaunch implements Serializable {

        private static final long serialVersionUID = 836324502983077197L;

        @Expose
        private boolean showFirstDetail = true;
    }

    @Data
    public static class Reply implements Serializable {

        private static final long serialVersionUID = -1761871283495304481L;

        @Expose
        private boolean on = true;
    }

    @Data
    public static class Preload implements Serializable {

        private static final long serialVersionUID = -9085833043374865683L;

        @Expose
        private boolean on;

        @Expose
        private String version;
    }

    @Data
    public class AutoCache implements Serializable {

        private static final long serialVersionUID = -4615863570069716226L;

        @Expose
        private int videoNum;

        @Expose
        private long offset;

        @Expose
        private boolean defaultOn;

        @Expose
        private boolean forceOff;
    }

    @Data
    public class VideoAdsConfig implements Serializable {

        private static final long serialVersionUID = -7542421754119271897L;

        @Expose
        private List<VideoAdInfo> list;

        @Expose
        private String version;
    }

    /**
     * Opening videos from videoAdsConfig with no time or URL filtering; null when there is no
     * config or list.
     */
    public List<VideoAdInfo> getStartPageVideos() {
        return getAdVideosBy(VideoAdInfo.VideoAdType.OPENING);
    }

    @Data
    public class PreloadVideo implements Serializable {

        private static final long serialVersionUID = -7542421754119271897L;

        @Expose
        private List<PreloadVideoAdInfo> list;

        @Expose
        private String version;
    }

    @Getter
    public enum LoginTypes {

        WEIBO("weibo"),
        WECHAT("wechat"),
        QQ("qq"),
        INVALID("");

        private String name;

        LoginTypes(String name) {
            this.name = name;
        }

        /**
         * Matching is exact and case-sensitive, so "WeChat" gives INVALID. A null name throws a
         * NullPointerException from the String switch instead of returning INVALID.
         */
        public static LoginTypes parse(String name) {
            switch (name) {
                case "weibo":
                    return WEIBO;
                case "wechat":
                    return WECHAT;
                case "qq":
                    return QQ;
            }

            return INVALID;
        }
    }

    /**
     * The defaults leave order at 0 and type and iconUrl empty when the JSON omits those keys and
     * Gson keeps field initializers.
     */
    @Data
    public class LoginOption implements Serializable {

        private static final long serialVersionUID = -5617934953789302739L;

        @Expose
        private int order = 0;

        @Expose
        private String type = "";

        @Expose
        private String iconUrl = "";
    }

    /**
     * Unwraps the PreloadVideo holder and returns only its list; its version is reachable only
     * through the field.
     */
    public List<PreloadVideoAdInfo> getPreloadVideos() {
        return preloadVideos == null ? null : preloadVideos.list;
    }

    public StartPage getStartPage() {
        return startPage;
    }

    public List<VideoAdInfo> getAdVideos() {
        return videoAdsConfig == null ? null : videoAdsConfig.list;
    }

    /**
     * Returns null when there is no config or list, and an empty list when nothing matches, so
     * callers must handle both. Entries keep their order in the config.
     */
    public List<VideoAdInfo> getAdVideosBy(VideoAdInfo.VideoAdType videoAdType) {
        if (videoAdsConfig == null || videoAdsConfig.list == null) {
            return null;
        }
        List<VideoAdInfo> result = new ArrayList<>();
        for (VideoAdInfo videoAdInfo : videoAdsConfig.list) {
            // Enums are singletons, so == compares the type exactly.
            if (videoAdInfo.getVideoAdType() == videoAdType) {
                result.add(videoAdInfo);
            }
        }
        return result;
    }

    /**
     * Narrows getAdVideosBy to entries with a non-empty URL that are live now. It returns null
     * when the type has no entries at all, but an empty list when entries exist and none is live.
     */
    public List<VideoAdInfo> getAdVideoListBy(VideoAdInfo.VideoAdType type) {
        List<VideoAdInfo> list = getAdVideosBy(type);
        if (list == null || list.size() == 0) {
            return null;
        }
        long currentTime = System.currentTimeMillis();
        List<VideoAdInfo> result = new ArrayList<>();
        for (VideoAdInfo videoAdInfo : list) {
            // Both window ends are inclusive. Example: startTime 1000 and endTime 2000 accept
            // currentTime 1000 and 2000, and reject 999 and 2001.
            if (!TextUtils.isEmpty(videoAdInfo.getUrl()) && currentTime >= videoAdInfo.getStartTime()
                    && currentTime <= videoAdInfo.getEndTime()) {
                result.add(videoAdInfo);
            }
        }
        return result;
    }

    /**
     * Same URL and inclusive-window filter as getAdVideoListBy, but it stops at the first live
     * entry in config order and returns it, or null.
     */
    public VideoAdInfo getCurrentAdVideoBy(VideoAdInfo.VideoAdType type) {
        List<VideoAdInfo> list = getAdVideosBy(type);
        if (list == null || list.size() == 0) {
            return null;
        }
        long currentTime = System.currentTimeMillis();
        for (VideoAdInfo videoAdInfo : list) {
            if (!TextUtils.isEmpty(videoAdInfo.getUrl()) && currentTime >= videoAdInfo.getStartTime()
                    && currentTime <= videoAdInfo.getEndTime()) {
                return videoAdInfo;
            }
        }

        return null;
    }

    /**
     * Unlike the video ads, this window is exclusive at both ends. Example: an ad whose startTime
     * parses to the current instant is not yet returned.
     */
    public StartPageAd getStartPageAd() {
        Log.i("cxtest", "getStartPageAd");
        try {
            Date now = new Date();
            // Only the primary ad is skipped when startTime is empty. An empty or unparsable
            // endTime, or any upcoming entry's time, raises an exception instead.
            if (startPageAd != null && !TextUtils.isEmpty(startPageAd.getStartTime()) &&
                    DateUtils.parseDateTime(startPageAd.getStartTime()).before(now) &&
                    DateUtils.parseDateTime(startPageAd.getEndTime()).after(now)
            ) {
                return startPageAd;
            } else if (getUpcomingAdList() != null) {
                for (StartPageAd ad : getUpcomingAdList()) {
                    if (DateUtils.parseDateTime(ad.getStartTime()).before(now) &&
                            DateUtils.parseDateTime(ad.getEndTime()).after(now)
                    ) {
                        return ad;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ConfigsBean", "getStartPageAd: ", e);
        }
        return null;
    }

    public List<StartPageAd> getUpcomingAdList() {
        return upcomingAdList;
    }

    public void setUpcomingAdList(List<StartPageAd> upcomingAdList) {
        this.upcomingAdList = upcomingAdList;
    }

    @Data
    public static class Launch implements Serializable {

        private static final long serialVersionUID = -2713068109883820243L;

        @Expose
        List<AdTrackModel> adTrack;
    }

    public AutoCache getAutoCache() {
        return autoCache;
    }

    public Preload getPreload() {
        return preload;
    }

    public List<LoginOption> getLoginOptions() {
        return loginOptions;
    }

    public Reply getReply() {
        return reply;
    }

    public FirstLaunch getFirstLaunch() {
        return firstLaunch;
    }

    public Launch getLaunch() {
        return launch;
    }

    public AndroidPlayer getAndroidPlayer() {
        return androidPlayer;
    }

    public TravelCalendar getRoamingCalendar() {
        return roamingCalendar;
    }

    public VideoAdsConfig getVideoAdsConfig() {
        return videoAdsConfig;
    }

    public void setVideoAdsConfig(VideoAdsConfig videoAdsConfig) {
        this.videoAdsConfig = videoAdsConfig;
    }

    public StartPageGravityRotationAd getStartPageGravityRotationAd() {
        return startPageGravityRotationAd;
    }

    public void setStartPageGravityRotationAd(StartPageGravityRotationAd startPageGravityRotationAd) {
        this.startPageGravityRotationAd = startPageGravityRotationAd;
    }

    /**
     * Returns the group only if displayCount is above 0, the list has at least one item and now
     * lies in the inclusive start–end window; otherwise null.
     */
    public StartImageGroupModel getStartImageGroup() {
        long currentTime = System.currentTimeMillis();
        if (startImageGroup != null && startImageGroup.getDisplayCount() > 0 && startImageGroup.getList() != null
                && startImageGroup.getList().size() > 0 && currentTime >= startImageGroup.getStartTime()
                && currentTime <= startImageGroup.getEndTime()) {
            return startImageGroup;
        }
        return null;
    }

    /**
     * 启动引导-隐私条款
     */
    public PrivacyModel getPrivacy() {
        if (privacyPolicy == null) {
            return null;
        }
        // The flag is global, not per id: the first call in the app's stored lifetime returns the
        // policy whatever its enforcement or time window, and sets this policy id's counter to 1.
        if (!AppPrefs.getBoolean("sfwsdvswrf", false)) {
            AppPrefs.putInt("sfsfiwn" + privacyPolicy.getId(), 1);
            AppPrefs.putBoolean("sfwsdvswrf", true);
            return privacyPolicy;
        }


        // After that first showing, a policy without enforcement is never shown again.
        if (!privacyPolicy.isIfEnforcement()) {
            return null;
        } else {
            // Outside the window the counter resets to 0, so the full showTimes are available
            // again if the same id later becomes live.
            if (privacyPolicy.getEndTime() < System.currentTimeMillis() ||
                    privacyPolicy.getStartTime() > System.currentTimeMillis()) {
                AppPrefs.putInt("sfsfiwn" + privacyPolicy.getId(), 0);
                return null;
            } else {
                // A new policy id starts at 0 here, so it gets showTimes displays; a showTimes of
                // 0 or less means it is never shown on this path.
                int showed = AppPrefs.getInt("sfsfiwn" + privacyPolicy.getId(), 0);
                if (showed < privacyPolicy.getShowTimes()) {
                    AppPrefs.putInt("sfsfiwn" + privacyPolicy.getId(), showed + 1);
                    return privacyPolicy;
                } else {
                    return null;
                }
            }
        }
    }

    public ChatIntevalControl getPrivateMessageRefresh() {
        return privateMessageRefresh;
    }

    public List<DetailMaxViewAd> getNativeVideoAd() {
        return nativeVideoAd;
    }

    @Data
    public class TravelCalendar implements Serializable {
        @Expose
        private String imageUrl;
        @Expose
        private String actionUrl;
        @Expose
        private boolean isShow;
        @Expose
        private String version;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    public void setStartPage(StartPage startPage) {
        this.startPage = startPage;
    }

    public void setStartImageGroup(StartImageGroupModel startImageGroup) {
        this.startImageGroup = startImageGroup;
    }

    public void setStartPageAd(StartPageAd startPageAd) {
        this.startPageAd = startPageAd;
    }

    public void setAutoCache(AutoCache autoCache) {
        this.autoCache = autoCache;
    }

    public void setPreloadVideos(PreloadVideo preloadVideos) {
        this.preloadVideos = preloadVideos;
    }

    public void setPreload(Preload preload) {
        this.preload = preload;
    }

    public void setLoginOptions(List<LoginOption> loginOptions) {
        this.loginOptions = loginOptions;
    }

    public void setReply(Reply reply) {
        this.reply = reply;
    }

    public void setFirstLaunch(FirstLaunch firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public void setLaunch(Launch launch) {
        this.launch = launch;
    }

    public void setHomepage(HomePage homepage) {
        this.homepage = homepage;
    }

    public void setProfilePageAd(ProfilePageAd profilePageAd) {
        this.profilePageAd = profilePageAd;
    }

    public void setAndroidPlayer(AndroidPlayer androidPlayer) {
        this.androidPlayer = androidPlayer;
    }

    public void setDialog(DialogModel dialog) {
        this.dialog = dialog;
    }

    public void setDynamicModalAd(DynamicModelAd dynamicModal) {
        this.dynamicModalAd = dynamicModal;
    }

    public void setThirdPartyAd(MobileLinkControl thirdPartyAd) {
        this.thirdPartyAd = thirdPartyAd;
    }

    public void setPrivacyPolicy(PrivacyModel privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public void setInteractionModalAd(DialogInteractiveModalAd interactionModalAd) {
        this.interactionModalAd = interactionModalAd;
    }

    public void setNativeVideoAd(List<DetailMaxViewAd> nativeVideoAd) {
        this.nativeVideoAd = nativeVideoAd;
    }

    /**
     * startTime and endTime are epoch values kept as they arrive; getProfilePageAd returns the
     * object without checking them.
     */
    @Data
    public static class ProfilePageAd implements Serializable {

        private static final long serialVersionUID = 3461818540068438172L;

        @Expose
        private String imageUrl;

        @Expose
        private long startTime;

        @Expose
        private long endTime;

        @Expose
        private String actionUrl;

        @Expose
        private String version;

        @Expose
        List<AdTrackModel> adTrack;
    }

    /**
     * playerList holds player identifier strings; supportExoPlayer is the only code here that
     * reads it.
     */
    @Data
    public class AndroidPlayer implements Serializable {

        @Expose
        private List<String> playerList;

        @Expose
        private String version;
    }

    /**
     * Needs an exact "ijk_exo" entry in playerList; a missing androidPlayer or list gives false.
     */
    public boolean supportExoPlayer() {
        if (androidPlayer == null
                || androidPlayer.playerList == null) {
            return false;
        }

        return androidPlayer.playerList.contains("ijk_exo");
    }

    /**
     * startImageGroup and startPageAd print their time-filtered values, so they show null when
     * inactive, and getStartPageAd logs on every call. The privacy entry uses the plain getter, so
     * printing never changes the privacy counters.
     */
    @Override
    public String toString() {
        return "ConfigsBean("
                + "startPage=" + getStartPage()
                + ", videoAdsConfig=" + getVideoAdsConfig()
                + ", startImageGroup=" + getStartImageGroup()
                + ", startPageAd=" + getStartPageAd()
                + ", upcomingAdList=" + getUpcomingAdList()
                + ", startPageGravityRotationAd=" + getStartPageGravityRotationAd()
                + ", autoCache=" + getAutoCache()
                + ", preloadVideos=" + getPreloadVideos()
                + ", preload=" + getPreload()
                + ", loginOptions=" + getLoginOptions()
                + ", reply=" + getReply()
                + ", firstLaunch=" + getFirstLaunch()
                + ", launch=" + getLaunch()
                + ", homepage=" + getHomepage()
                + ", profilePageAd=" + getProfilePageAd()
                + ", androidPlayer=" + getAndroidPlayer()
                + ", dialog=" + getDialog()
                + ", dynamicModalAd=" + getDynamicModalAd()
                + ", thirdPartyAd=" + getThirdPartyAd()
                + ", privacyPolicy=" + getPrivacyPolicy()
                + ", interactionModalAd=" + getInteractionModalAd()
                + ", nativeVideoAd=" + getNativeVideoAd()
                + ", privateMessageRefresh=" + getPrivateMessageRefresh()
                + ", roamingCalendar=" + getRoamingCalendar()
                + ")";
    }
}

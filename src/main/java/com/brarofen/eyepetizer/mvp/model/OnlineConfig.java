/*
 * Holds the app's remotely delivered configuration, with one field per section (start page, ads,
 * login options, player, privacy policy and more), each section a small Serializable holder.
 * Besides plain accessors, query methods derive views from the sections: video ads split by
 * VideoAdType and by a current-time window with a non-empty URL, a player-support check, and
 * dialog and start-image groups gated by display count and time. Every time check compares
 * System.currentTimeMillis() with startTime and endTime, so those are epoch milliseconds, and both
 * bounds are inclusive. getPrivacy is the only method with side effects: it reads and writes
 * display counters through SharedPrefsUtil, so each non-null result it returns counts as one
 * display.
 */
package com.brarofen.eyepetizer.mvp.model;

import android.text.TextUtils;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.util.SharedPrefsUtil;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class OnlineConfig implements Serializable {
    private static final long serialVersionUID = 3372101616762893305L;
    @Expose
    AutoCache autoCache;
    @Expose
    StartPage startPage;
    @Expose
    StartPageAd startPageAd;
    /**
     * This is the source list for every video-ad query below. When it is null, all of those
     * queries return null.
     */
    @Expose
    VideoAdsConfig videoAdsConfig;// 闪屏视频广告
    @Expose
    List<LoginOption> loginOptions;
    @Expose
    PreloadVideo preloadVideos;// 预加载视频广告
    @Expose
    Reply reply;// 回复开关
    @Expose
    FirstLaunch firstLaunch;
    @Expose
    Launch launch;
    @Expose
    HomePage homepage;// 首页背景图
    @Expose
    Preload preload;// 首页预加载
    @Expose
    ProfilePageAd profilePageAd;
    @Expose
    AndroidPlayer androidPlayer;
    @Expose
    DialogModel dialog;
    @Expose
    MobileLinkControl thirdPartyAd;// 第三方广告的控制
    @Expose
    StartImageGroupModel startImageGroup;// 闪屏图片组
    /**
     * getPrivacy gates this section with stored counters. getPrivacyPolicy returns it without any
     * gating.
     */
    @Expose
    PrivacyModel privacyPolicy;// 条件显示政策调整
    @Expose
    DialogInteractiveModel dialogInteractiveAd;// 互动弹窗广告
    @Expose
    ChatIntevalControl privateMessageRefresh;//私信页刷新频率
    @Expose
    TravelCalendar roamingCalendar;


    public AndroidPlayer getAndroidPlayer() {
        return androidPlayer;
    }

    public AutoCache getAutoCache() {
        return autoCache;
    }

    public DialogModel getDialog() {
        return dialog;
    }

    public DialogInteractiveModel getDialogInteractiveAd() {
        return dialogInteractiveAd;
    }

    public FirstLaunch getFirstLaunch() {
        return firstLaunch;
    }

    public HomePage getHomepage() {
        return homepage;
    }

    public Launch getLaunch() {
        return launch;
    }

    public List<LoginOption> getLoginOptions() {
        return loginOptions;
    }

    public Preload getPreload() {
        return preload;
    }

    public PrivacyModel getPrivacyPolicy() {
        return privacyPolicy;
    }

    public ChatIntevalControl getPrivateMessageRefresh() {
        return privateMessageRefresh;
    }

    public ProfilePageAd getProfilePageAd() {
        return profilePageAd;
    }

    public Reply getReply() {
        return reply;
    }

    public TravelCalendar getRoamingCalendar() {
        return roamingCalendar;
    }

    public StartPage getStartPage() {
        return startPage;
    }

    public StartPageAd getStartPageAd() {
        return startPageAd;
    }

    public MobileLinkControl getThirdPartyAd() {
        return thirdPartyAd;
    }

    public VideoAdsConfig getVideoAdsConfig() {
        return videoAdsConfig;
    }

    public void setDialog(DialogModel dialog) {
        this.dialog = dialog;
    }

    public void setDialogInteractiveAd(DialogInteractiveModel dialogInteractiveAd) {
        this.dialogInteractiveAd = dialogInteractiveAd;
    }

    public void setPrivateMessageRefresh(ChatIntevalControl privateMessageRefresh) {
        this.privateMessageRefresh = privateMessageRefresh;
    }

    public void setRoamingCalendar(TravelCalendar roamingCalendar) {
        this.roamingCalendar = roamingCalendar;
    }

    public void setVideoAdsConfig(VideoAdsConfig videoAdsConfig) {
        this.videoAdsConfig = videoAdsConfig;
    }

    /**
     * Returns the raw list, with no filtering by type or time. It is null when the section is
     * absent.
     */
    public List<VideoAdInfo> getAdVideos() {
        if (videoAdsConfig == null) {
            return null;
        }
        return videoAdsConfig.getList();
    }

    /**
     * Builds on getAdVideosBy, then keeps each entry whose URL is non-empty and whose window
     * contains the current time. It returns null when no entry has the type, but an empty list
     * when entries of that type exist and all of them are filtered out.
     */
    public List<VideoAdInfo> getAdVideoListBy(VideoAdInfo.VideoAdType type) {
        List<VideoAdInfo> adVideoListBy = getAdVideosBy(type);
        if (adVideoListBy == null || adVideoListBy.size() == 0) {
            return null;
        }
        long currentTime = System.currentTimeMillis();
        List<VideoAdInfo> reslult = new ArrayList<VideoAdInfo>();
        for (VideoAdInfo info : adVideoListBy) {
            if (TextUtils.isEmpty(info.getUrl())) {
                continue;
            } else if (currentTime < info.getStartTime() || currentTime > info.getEndTime()) {
                continue;
            }
            reslult.add(info);
        }
        return reslult;
    }

    /**
     * Returns null only when the section or its list is missing; otherwise it returns a new list,
     * possibly empty, in source order. Time and URL are not checked here.
     */
    public List<VideoAdInfo> getAdVideosBy(VideoAdInfo.VideoAdType type) {
        if (videoAdsConfig == null || videoAdsConfig.getList() == null) {
            return null;
        }
        List<VideoAdInfo> list = new ArrayList<VideoAdInfo>();
        for (VideoAdInfo info : videoAdsConfig.getList()) {
            // Enum constants are singletons, so == matches the type exactly. A null type argument
            // would match entries whose type is null.
            if (info.getVideoAdType() == type) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Applies the same filter as getAdVideoListBy, but stops at the first entry that passes. List
     * order therefore decides which ad is returned when several windows overlap. Returns null if
     * no entry passes.
     */
    public VideoAdInfo getCurrentAdVideoBy(VideoAdInfo.VideoAdType type) {
        List<VideoAdInfo> adVideos = getAdVideosBy(type);
        if (adVideos == null || adVideos.size() == 0) {
            return null;
        }
        long currentTime = System.currentTimeMillis();
        // Iterates the fresh copy built by getAdVideosBy, not the config's own list.
        for (VideoAdInfo info : adVideos) {
            if (TextUtils.isEmpty(info.getUrl())) {
                continue;
            } else if (currentTime < info.getStartTime() || currentTime > info.getEndTime()) {
                continue;
            }
            return info;
        }
        return null;
    }


    /**
     * Filters opening ads by type only, with no URL or time check. getAdVideoListBy with OPENING
     * adds those filters.
     */
    public List<VideoAdInfo> getStartPageVideos() {
        return getAdVideosBy(VideoAdInfo.VideoAdType.OPENING);
    }

    /**
     * Returns null when the section is absent; otherwise the list exactly as held, with no
     * filtering.
     */
    public List<PreloadVideoAdInfo> getPreloadVideos() {
        if (preloadVideos == null) {
            return null;
        }
        return preloadVideos.getList();
    }

    /**
     * Returns false when the section or its list is absent. Otherwise it returns true only if the
     * list contains the exact, case-sensitive string ijk_exo.
     */
    public boolean supportExoPlayer() {
        if (androidPlayer == null || androidPlayer.playerList == null) {
            return false;
        }
        return androidPlayer.playerList.contains("ijk_exo");
    }

    /**
     * Returns the model only while its display count is positive and the current time lies within
     * its inclusive start and end times. The count is read here but never decremented.
     */
    public DialogInteractiveModel getDialogInteractive() {
        long currentTime = System.currentTimeMillis();
        if (dialogInteractiveAd == null || dialogInteractiveAd.getDisplayCount() <= 0 || currentTime < dialogInteractiveAd.getStartTime() || currentTime > dialogInteractiveAd.getEndTime()) {
            return null;
        }
        return dialogInteractiveAd;
    }

    public StartImageGroupModel getStartImageGroup() {
        long currentTime = System.currentTimeMillis();
        // The tests reject, in order: a missing section, a non-positive display count, a null or
        // empty image list, or a current time outside the inclusive window. Short-circuiting means
        // getList is never called on a null model.
        if (startImageGroup == null
                || startImageGroup.getDisplayCount() <= 0
                || startImageGroup.getList() == null
                || startImageGroup.getList().size() <= 0
                || currentTime < startImageGroup.getStartTime()
                || currentTime > startImageGroup.getEndTime()) {
            return null;
        }
        return startImageGroup;
    }

    /**
     * 判读显示隐私政策 符合条件返回不为null，不显示 就返回null
     */
    public PrivacyModel getPrivacy() {
        if (privacyPolicy == null) {
            return null;
        }
        // Each counter key is this prefix followed by the policy id, so each id keeps its own
        // display count. The second key holds a single flag shared by all ids.
        String key = "sfsfiwn";
        String initd = "sfwsdvswrf";
        // On the very first call, while the flag is unset, the policy is shown unconditionally,
        // even when enforcement is off or the window has passed. That call records one display for
        // this id and sets the flag, so every later call takes the gated path below.
        boolean isPostPoned = SharedPrefsUtil.getBoolean(initd, false);
        if (!isPostPoned) {
            SharedPrefsUtil.putInt(key + privacyPolicy.getId(), 1);
            SharedPrefsUtil.putBoolean(initd, true);
            return privacyPolicy;
        }
        // Without enforcement, only that first call ever returns the policy.
        if (!privacyPolicy.isIfEnforcement()) {
            return null;
        } else {
            // Outside the window, the counter for this id is reset to 0, so a later window for the
            // same id starts counting from zero again.
            if (privacyPolicy.getEndTime() < System.currentTimeMillis() ||
                    privacyPolicy.getStartTime() > System.currentTimeMillis()) {
                SharedPrefsUtil.putInt(key + privacyPolicy.getId(), 0);
                return null;
            }
            // Worked trace with showTimes 3, for an id seen on the very first call, which stored
            // 1. The next two calls read 1 and 2, return the policy and store 2 and 3. The fourth
            // call reads 3, which is not below 3, so it returns null.
            int times = SharedPrefsUtil.getInt(key + privacyPolicy.getId(), 0);
            if (times >= privacyPolicy.getShowTimes()) {
                return null;
            }
            // The counter is incremented before returning, so every non-null result counts as one
            // display whether or not the caller shows it.
            SharedPrefsUtil.putInt(key + privacyPolicy.getId(), times + 1);
        }
        return privacyPolicy;
    }

    /**
     * Maps login type strings to constants. INVALID carries the empty string.
     */
    public enum LoginTypes {
        WEIBO("weibo"), WECHAT("wechat"), QQ("qq"), INVALID("");

        private String name;

        LoginTypes(String name) {
            this.name = name;
        }

        /**
         * Matches the literals below exactly and case-sensitively, so WeChat or an empty string
         * gives INVALID. A null argument makes the String switch throw NullPointerException.
         */
        public static LoginTypes parse(String name) {
            switch (name) {
                case "weibo": {
                    return WEIBO;
                }
                case "qq": {
                    return QQ;
                }
                case "wechat": {
                    return WECHAT;
                }

                default: {
                    return INVALID;
                }
            }
        }

        public String getName() {
            return name;
        }

    }


    /**
     * Holder for the roamingCalendar section. Lombok generates its accessors, and it contains no
     * logic.
     */
    @NoArgsConstructor
    @Data
    public class TravelCalendar implements Serializable {
        @Expose
        private String imageUrl;
        @Expose
        private String actionUrl;
        @Expose
        private boolean isShow;
        @Expose
        private int version;
    }
    @NoArgsConstructor
    @Data
    public class ChatIntevalControl implements Serializable {
        /**
         * Both interval fields are plain ints, and their unit is not fixed by this class.
         */
        @Expose
        private int controlMsgDetail;//刷新时间间隔
        @Expose
        private int controlList;//刷新时间间隔
        @Expose
        private int version;
    }
    /**
     * 控制第三方广告的参数
     */
    @NoArgsConstructor
    @Data
    public class MobileLinkControl implements Serializable {
        /**
         * The thirdPartyAd section reduces to this single on/off value plus a version.
         */
        @Expose
        private boolean controlSwitch;
        @Expose
        private int version;
    }


    /**
     * 首页背景图
     */
    @NoArgsConstructor
    @Data
    public static class HomePage implements Serializable {
        private static final long serialVersionUID = 8704973117814324654L;
        @Expose
        private String cover;

    }

    /**
     * androidPlayerList 播放器相关
     */
    @NoArgsConstructor
    @Data
    public class AndroidPlayer implements Serializable {
        /**
         * Within this class, the list is only tested by supportExoPlayer for the entry ijk_exo.
         */
        @Expose
        private List<String> playerList;
        @Expose
        private int version;

    }

    /**
     * 首页预加载开关
     */
    @NoArgsConstructor
    @Data
    public static class Preload implements Serializable {
        private static final long serialVersionUID = -9085833043374865683L;
        @Expose
        private boolean on;
        @Expose
        private String version;

    }

    @NoArgsConstructor
    @Data
    public static class FirstLaunch implements Serializable {
        private static final long serialVersionUID = 836324502983077197L;
        /**
         * Starts true, so an instance made by the no-argument constructor reports true until some
         * other value is assigned.
         */
        @Expose
        private boolean showFirstDetail = true;

    }

    /**
     * reply开关配置
     */
    @NoArgsConstructor
    @Data
    public static class Reply implements Serializable {
        private static final long serialVersionUID = -1761871283495304481L;
        /**
         * Starts true, so an instance made by the no-argument constructor reports true until some
         * other value is assigned.
         */
        @Expose
        private boolean on = true;
    }

    @NoArgsConstructor
    @Data
    public static class Launch implements Serializable {
        private static final long serialVersionUID = -2713068109883820243L;
        @Expose
        List<AdTrackModel> adTrack;
    }

    // 获取autocache自动缓存配置的config
    @NoArgsConstructor
    @Data
    public class AutoCache implements Serializable {
        private static final long serialVersionUID = -4615863570069716226L;
        @Expose
        private int videoNum;
        @Expose
        private long offset;
        /**
         * defaultOn and forceOff are separate values, and nothing in this class combines them.
         */
        @Expose
        private boolean defaultOn;
        @Expose
        private boolean forceOff;// 强制关闭
    }

    @NoArgsConstructor
    @Data
    public class StartPage implements Serializable {
        private static final long serialVersionUID = -6740181507509035294L;
        @Expose
        private String imageUrl;
        @Expose
        private String actionUrl;
    }

    /**
     * Extends Model so the start-page ad can be handled wherever models are expected. It reports
     * no template type and no title.
     */
    @NoArgsConstructor
    @Data
    public class StartPageAd extends Model implements Serializable {
        private static final long serialVersionUID = 4424651836475614900L;
        /**
         * startTime and endTime are not checked anywhere in this class, unlike the video-ad and
         * dialog windows.
         */
        @Expose
        private long startTime;
        @Expose
        private long endTime;
        @Expose
        private boolean showBottomBar;
        @Expose
        private boolean countdown;
        @Expose
        private boolean canSkip;
        @Expose
        private boolean showJump;
        @Expose
        private String coverAnimateUrl;
        @Expose
        private int displayTimeDuration;
        @Expose
        private String imageUrl;
        @Expose
        private String blurredImageUrl;
        @Expose
        private int version;
        @Expose
        private int buttonPosition;
        @Expose
        private List<AdTrackModel> adTrack;

        @Override
        public TemplateType getModelType() {
            return null;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        /**
         * The int version is widened to long, so two ads with the same version report the same id.
         */
        @Override
        public long getModelId() {
            return version;
        }
    }

    @NoArgsConstructor
    @Data
    public class LoginOption implements Serializable {
        private static final long serialVersionUID = -5617934953789302739L;
        /**
         * Defaults are order 0 and an empty type and icon URL. An empty type parses to INVALID
         * through LoginTypes.parse.
         */
        @Expose
        private int order = 0;
        @Expose
        private String type = "";
        @Expose
        private String iconUrl = "";
    }

    @NoArgsConstructor
    @Data
    public class VideoAdsConfig implements Serializable {
        private static final long serialVersionUID = -7542421754119271897L;
        /**
         * Entries of every ad type share this one list, and the query methods split it by
         * VideoAdType.
         */
        @Expose
        private List<VideoAdInfo> list;
        @Expose
        private int version;
    }

    @NoArgsConstructor
    @Data
    public class PreloadVideo implements Serializable {
        private static final long serialVersionUID = -7542421754119271897L;
        /**
         * getPreloadVideos returns this list as is.
         */
        @Expose
        private List<PreloadVideoAdInfo> list;
        @Expose
        private int version;
    }


    /**
     * Declares no constructor, so Java supplies the default no-argument one. As in StartPageAd,
     * its time window is not checked in this class.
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
     * Each setter only replaces a reference. The query methods read the fields on every call and
     * cache nothing, so a replaced section takes effect on their next call.
     */
    public void setAndroidPlayer(AndroidPlayer androidPlayer) {
        this.androidPlayer = androidPlayer;
    }

    public void setAutoCache(AutoCache autoCache) {
        this.autoCache = autoCache;
    }

    public void setFirstLaunch(FirstLaunch firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public void setHomepage(HomePage homepage) {
        this.homepage = homepage;
    }

    public void setLaunch(Launch launch) {
        this.launch = launch;
    }

    public void setLoginOptions(List<LoginOption> loginOptions) {
        this.loginOptions = loginOptions;
    }

    public void setPreload(Preload preload) {
        this.preload = preload;
    }

    public void setPrivacyPolicy(PrivacyModel privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public void setProfilePageAd(ProfilePageAd profilePageAd) {
        this.profilePageAd = profilePageAd;
    }

    public void setReply(Reply reply) {
        this.reply = reply;
    }

    public void setStartPage(StartPage startPage) {
        this.startPage = startPage;
    }

    public void setStartPageAd(StartPageAd startPageAd) {
        this.startPageAd = startPageAd;
    }

    public void setThirdPartyAd(MobileLinkControl thirdPartyAd) {
        this.thirdPartyAd = thirdPartyAd;
    }

    public void setPreloadVideos(PreloadVideo preloadVideos) {
        this.preloadVideos = preloadVideos;
    }

    public void setStartImageGroup(StartImageGroupModel startImageGroup) {
        this.startImageGroup = startImageGroup;
    }

}

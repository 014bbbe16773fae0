/*
 * Central cache and loader for server-driven app settings: online config, common-init data,
 * per-user dynamic settings, navigation info and privacy-permission data. Each kind follows the
 * same path: an in-memory copy, then a copy persisted in AppPrefs, then a network request through
 * ApiManager whose result is written back to both before callbacks run. Online config and common
 * init live in static fields, while dynamic settings, navigation info and the notice listeners
 * belong to the single instance from getInstance. Once common init reports an enabled notice
 * setting with a positive heart rate, a repeating notice-status poll starts on the main looper and
 * fans results out to registered listeners.
 */
package com.brarofen.eyepetizer.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.brarofen.account.dto.AccountResponse;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.account.LoginResponse;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.GsonSubscriber;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.manager.version.model.DynamicBean;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.encrypt.AesCrypto;
import com.brarofen.eyepetizercard.model.NavInfo;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 大部分配置都要从这里获取. 不一定每个配置都有提供一个方法, 也可以使用getConfigs方法获取配置.
 */

public class ConfigsManager {

    /**
     * Callback for notice-status polls; the method has an empty default so subclasses override
     * only what they need, and it receives null when a poll fails or returns no response.
     */
    public static abstract class NoticeListener {
        public void onNoticeSetting(CommonInitBean.NoticeSetting noticeSetting) {

        }
    }
    /**
     * Eagerly created singleton; the private constructor below means every caller shares this one
     * instance and its listener, callback and request state.
     */
    private static final ConfigsManager INSTANCE = new ConfigsManager();

    /**
     * Static, so it is shared with the static helpers getConfigs and saveOnlineConfig; filled
     * either from the ONLINE_CONFIG pref or from a fresh server response.
     */
    private static ConfigsBean cachedConfigs;
    /**
     * In-memory copy of the dynamic setting; null until getDynamicSetting or loadDynamicSetting
     * reads it from prefs or a refresh replaces it.
     */
    private DynamicBean dynamicBean;

    /**
     * Set only after a successful common-init response; while it is non-null, fetchCommonInit and
     * getCommonInit answer from it without a request.
     */
    private static CommonInitBean cachedCommonInit;

    /**
     * Created once, when the notice heartbeat starts; each poll result posts message 100 to it
     * with a delay of heartRate seconds.
     */
    private Handler heartbeatHandler;

    private NavInfo navInfo;
    /**
     * Callers waiting for navigation info; created lazily and set back to null each time the queue
     * is flushed.
     */
    private List<NetHelper.ResponseCallback<NavInfo>> navCallbacks;
    /**
     * True while a nav request is in flight, so repeated fetchNavInfo calls only queue their
     * callbacks instead of sending more requests.
     */
    private boolean navRequesting;
    /**
     * Guards the heartbeat start so repeated common-init loads cannot create a second handler or a
     * second poll chain.
     */
    private boolean noticeHeartbeatStarted;
    private List<NoticeListener> noticeListeners;

    private ConfigsManager() {
    }

    /**
     * Persists each part of the common-init bean under its own pref key, maybe starts the notice
     * heartbeat, then hands the bean to cb. A null part is replaced by an empty string before
     * serializing, so all ten keys are overwritten on every call. The heartbeat check reads the
     * static cachedCommonInit rather than the argument, so callers must set that field first, as
     * fetchCommonInit does.
     */
    private void cacheCommonInit(CommonInitBean commonInitBean, final NetHelper.ResponseCallback<CommonInitBean> cb) {
        Gson gson = EyepetizerApplication.getInstance().getGson();
        String resource = gson.toJson(commonInitBean.resourceX == null ? "" : commonInitBean.resourceX);
        String controlList = gson.toJson(commonInitBean.controlListX == null ? "" : commonInitBean.controlListX);
        String urlSetting = gson.toJson(commonInitBean.urlSettingX == null ? "" : commonInitBean.urlSettingX);
        String upgradeInfo = gson.toJson(commonInitBean.upgradeInfoX == null ? "" : commonInitBean.upgradeInfoX);
        String issueContent = gson.toJson(commonInitBean.issueContent == null ? "" : commonInitBean.issueContent);
        String noticeSetting = gson.toJson(commonInitBean.noticeSetting == null ? "" : commonInitBean.noticeSetting);
        String photoAlbumSetting = gson.toJson(commonInitBean.photoAlbumSetting == null ? "" : commonInitBean.photoAlbumSetting);
        String arSetting = gson.toJson(commonInitBean.arSetting == null ? "" : commonInitBean.arSetting);
        String qualificationSetting = gson.toJson(commonInitBean.qualificationSetting == null ? "" : commonInitBean.qualificationSetting);
        String captchaSetting = gson.toJson(commonInitBean.captcha == null ? "" : commonInitBean.captcha);

        ManagerUtils.putStringSetting("pre_common_init_resource", resource);
        ManagerUtils.putStringSetting("pre_common_init_control_list", controlList);
        ManagerUtils.putStringSetting("pre_common_init_url_setting", urlSetting);
        ManagerUtils.putStringSetting("pre_common_init_upgrade_info", upgradeInfo);
        ManagerUtils.putStringSetting("pre_common_init_issue_content", issueContent);
        ManagerUtils.putStringSetting("pre_common_init_notice_setting", noticeSetting);
        ManagerUtils.putStringSetting("pre_common_init_photo_album_setting", photoAlbumSetting);
        ManagerUtils.putStringSetting("pre_common_init_ar_setting", arSetting);
        ManagerUtils.putStringSetting("pre_common_init_qualification_setting", qualificationSetting);
        ManagerUtils.putStringSetting("pre_common_init_captcha_setting", captchaSetting);
        // The notice heartbeat is started only once
        if (!noticeHeartbeatStarted && cachedCommonInit.noticeSetting != null && cachedCommonInit.noticeSetting.enable && cachedCommonInit.noticeSetting.heartRate > 0) {
            noticeHeartbeatStarted = true;
            CommonInitBean.CommonInit noticeSetting1 = cachedCommonInit.noticeSetting;
            heartbeatHandler = new HeartRateHandler(this, Looper.getMainLooper(), noticeSetting1);
            fetchNoticeStatus(noticeSetting1.heartRate);
        }

        // Unlike fetchConfigs, both onResponse and onComplete are delivered here.
        if (cb != null) {
            cb.onResponse(commonInitBean);
            cb.onComplete();
        }
    }

    /**
     * The key carries the stored PermissionVersion, e.g. version 3 gives "USER_AGREEMENT3", so
     * raising that version leaves earlier answers under an old key that getUserAgreement no longer
     * reads.
     */
    public static void saveUserAgreement(String version) {
        AppPrefs.putString("USER_AGREEMENT" + AppPrefs.getLong("PermissionVersion", 0), version);
    }

    /**
     * Null configs are ignored, leaving both the memory copy and the persisted copy unchanged.
     */
    static void saveOnlineConfig(ConfigsBean configs) {
        if (configs != null) {
            cachedConfigs = configs;
            AppPrefs.putString("ONLINE_CONFIG", ManagerUtils.toJsonString(configs));

            // When the server forces auto-cache off, auto download is switched off only if it is
            // on and ENABLE_AUTO_DOWNLOAD_MANUAL is stored as false; with that flag absent it
            // defaults to true and the user's setting is kept.
            if (cachedConfigs.getAutoCache() != null && cachedConfigs.getAutoCache().isForceOff()) {
                if (AppPrefs.getBoolean("ENABLE_AUTO_DOWNLOAD", false) && !AppPrefs.getBoolean("ENABLE_AUTO_DOWNLOAD_MANUAL", true)) {
                    AppPrefs.putBoolean("ENABLE_AUTO_DOWNLOAD", false);
                }
            }
        }
    }

    /**
     * False whenever there is no config or no third-party-ad section, so a missing config means
     * the feature is off.
     */
    public static boolean isThirdPartyAdEnabled() {
        ConfigsBean configs = getConfigs();
        return configs != null && configs.getThirdPartyAd() != null && configs.getThirdPartyAd().isControlSwitch();
    }

    public static String getUserAgreement() {
        return AppPrefs.getString("USER_AGREEMENT" + AppPrefs.getLong("PermissionVersion", 0));
    }

    /**
     * Reads memory first, then the ONLINE_CONFIG pref; an empty pref returns null without caching,
     * so a later call reads prefs again once something has been saved.
     */
    public static ConfigsBean getConfigs() {
        if (cachedConfigs != null) {
            return cachedConfigs;
        }
        String existingCache = AppPrefs.getStringWithDefault("ONLINE_CONFIG", "");
        if (TextUtils.isEmpty(existingCache)) {
            return null;
        } else {
            cachedConfigs = ManagerUtils.fromJsonClass(existingCache, ConfigsBean.class);
        }
        return cachedConfigs;
    }

    /**
     * 0 is returned both when no config exists and when it lacks the private-message section.
     */
    public static int getPrivateMessageDetailControl() {
        ConfigsBean config = getConfigs();
        if (config != null && config.getPrivateMessageRefresh() != null) {
            return config.getPrivateMessageRefresh().getControlMsgDetail();
        }
        return 0;
    }

    public static int getPrivateMessageListControl() {
        ConfigsBean config = getConfigs();
        if (config != null && config.getPrivateMessageRefresh() != null) {
            return config.getPrivateMessageRefresh().getControlList();
        }
        return 0;
    }

    /**
     * Returns the eagerly built instance; no lazy creation or locking is involved.
     */
    public static ConfigsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Both requests run without a callback, so their results are observed on the io scheduler and
     * only cached and persisted.
     */
    public void loadAllConfigs() {
        fetchConfigs(null);
        fetchCommonInit(null);
    }

    /**
     *
     * @param definitionOptions 播放清晰度选项文字列表
     * @param cacheDefinitionOptions 缓存清晰度选项文字列表
     */
    public void fillDefinitionOptions(List<String> definitionOptions, List<String> cacheDefinitionOptions) {
        // Order matters: the stored indices change_play_definition and change_cache_definition
        // index into these lists, so 0 means the first label and 5 the Dolby Vision label for
        // playback, while the cache list only has indices 0 to 2. Entries are appended, so callers
        // pass fresh lists.
        definitionOptions.add("自动");
        definitionOptions.add("标清");
        definitionOptions.add("高清");
        definitionOptions.add("超清");
        definitionOptions.add("4K");
        definitionOptions.add(EyepetizerApplication.getInstance().getString(R.string.dolby_vision_hdr));
        cacheDefinitionOptions.add("标清");
        cacheDefinitionOptions.add("高清");
        cacheDefinitionOptions.add(EyepetizerApplication.getInstance().getString(R.string.dolby_vision_hdr));
    }

    /**
     * Polls the server for notice status; every outcome reschedules the next poll through
     * heartbeatHandler and then notifies each listener, so the chain keeps running after errors.
     * The argument is in seconds and converted to milliseconds.
     */
    void fetchNoticeStatus(int second) {
        if (noticeListeners != null && !noticeListeners.isEmpty()) {
            int index = 0;
            for (; index < noticeListeners.size(); index++) {
                NoticeListener noticeListener = noticeListeners.get(index);
            }
        }
        // The request runs on io and results arrive on the main thread, where the listener list is
        // read.
        ApiManager.getVersionApi().noticeStatus().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FastSubscriber<CommonInitBean.NoticeSetting>() {
                        // On failure each listener gets null, so listeners must accept a null
                        // setting.
                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            heartbeatHandler.sendEmptyMessageDelayed(100, second * 1000);
                            if (noticeListeners != null && !noticeListeners.isEmpty()) {
                                for (int index = 0; index < noticeListeners.size(); index++) {
                                    NoticeListener noticeListener = noticeListeners.get(index);
                                    if (noticeListener != null) {
                                        noticeListener.onNoticeSetting(null);
                                    }
                                }
                            }
                        }

                        // A null response also gives listeners null; otherwise they get the
                        // response's result, which may itself be null.
                        @Override
                        public void onSuccess(NetResult<CommonInitBean.NoticeSetting> response) {
                            super.onSuccess(response);
                            heartbeatHandler.sendEmptyMessageDelayed(100, second * 1000);
                            if (noticeListeners != null && !noticeListeners.isEmpty()) {
                                int index = 0;
                                while (index < noticeListeners.size()) {
                                    NoticeListener noticeListener = noticeListeners.get(index);
                                    if (noticeListener != null) {
                                        if (response != null) {
                                            noticeListener.onNoticeSetting(response.getResult());
                                        } else {
                                            noticeListener.onNoticeSetting(null);
                                        }
                                    }
                                    ++index;
                                }
                            }
                            // The launcher badge is updated only once the stored user agreement
                            // equals "agreement"; any exception in this block, such as from a
                            // missing result or agreement value, is caught and only printed.
                            try {
                                if (ConfigsManager.getUserAgreement().equals("agreement")) {
                                    int numUnread = response.getResult().totalUnreadCount;
                                    ShortcutBadger.applyCount(EyepetizerApplication.getInstance(), response.getResult().totalUnreadCount);
                                }
                            } catch (Exception exception0) {
                                exception0.printStackTrace();
                            }
                        }
                    });
    }

    /**
     * Refreshes the online config. The pref copy is loaded into memory first, so getConfigs has
     * data while the request is pending; a parse failure is printed and leaves the earlier memory
     * copy in place.
     */
    void fetchConfigs(final NetHelper.ResponseCallback<ConfigsBean> cb) {
        String cacheConfigs = AppPrefs.getStringWithDefault("ONLINE_CONFIG", "");
        if (!TextUtils.isEmpty(cacheConfigs)) {
            try {
                cachedConfigs = ManagerUtils.fromJsonClass(cacheConfigs, ConfigsBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Observable<NetResult<ConfigsBean>> call = ApiManager.getVersionApi().getNewestAppConfig().subscribeOn(Schedulers.io());
        // With a callback the result is delivered on the main thread for UI use; without one it
        // stays on io, as when loadAllConfigs runs at startup.
        if (cb != null) {
            call = call.observeOn(AndroidSchedulers.mainThread());
        } else {
            call = call.observeOn(Schedulers.io());
        }
        // On a valid response cb receives onResponse but not onComplete; on a rejected response it
        // receives onFailure and onComplete, and on a network error only onFailure.
        call.subscribe(new GsonSubscriber<ConfigsBean>() {
            @Override
            public void onError(int code, String msg) {
                if (cb != null) {
                    cb.onFailure();
                }
            }

            @Override
            public void onSuccess(NetResult<ConfigsBean> response) {
                // A response counts only with code 0 and a non-null result; anything else is
                // treated as a failure.
                if (response != null && response.getCode() == 0 && response.getResult() != null) {
                    ConfigsBean configs = response.getResult();
                    // Saved before the ad preloads and callback, so code reached from them sees
                    // the new config through getConfigs.
                    saveOnlineConfig(configs);
                    if (configs != null) {
                        AdCacheHelper.preloadStartPageAd(configs.getStartPageAd());
                        AdCacheHelper.preloadStartPageImages(configs.getStartPageAd());

                        // Each upcoming start-page ad is preloaded along with the current one, so
                        // later starts can show them without waiting on the network.
                        for (ConfigsBean.StartPageAd startPage: configs.getUpcomingAdList()) {
                            AdCacheHelper.preloadStartPageAd(startPage);
                            AdCacheHelper.preloadStartPageImages(startPage);
                        }
                    }
                    AdCacheHelper.preloadAllAds(configs);
                    if (cb != null) {
                        cb.onResponse(configs);
                    }
                    if (configs != null) {
                        if (configs.getStartPage() != null) {
                            CommonUtils.prefetchToDiskCache(ImageLoader.buildThumbnailUrl(configs.getStartPage().getImageUrl(), 0, 0), false, null);
                        }
                        // A config carrying a privacy policy posts an RxEvent on RxBus after the
                        // callback has run.
                        if (configs.getPrivacyPolicy() != null) {
                            RxBus.getInstance().post(new RxEvent(160, 2323));
                        }
                    }
                } else if (cb != null) {
                    cb.onFailure();
                    cb.onComplete();
                }
            }
        });
    }

    /**
     * Sends the user's local playback and notification settings to the server and stores the
     * returned dynamic setting. Flags are sent as "1" or "0", and definitions are sent as labels
     * looked up by stored index, e.g. change_play_definition 2 sends "高清". An index outside the
     * lists throws inside the try, so no request is made and cb is never called.
     */
    public void fetchDynamicSetting(final NetHelper.ResponseCallback<DynamicBean> cb) {
        try {
            boolean autoDownload = AppPrefs.getBoolean("ENABLE_AUTO_DOWNLOAD", true);
            boolean autoPlayIn4G = AppPrefs.getBoolean("ENABLE_CELLULAR_AUTO_PLAY", true);
            List<String> definitions = new ArrayList<>();
            List<String> definitionsCache = new ArrayList<>();
            this.fillDefinitionOptions(definitions, definitionsCache);
            int changePlayIn4GIndex = AppPrefs.getInt("change_play_definition", 0);
            String definition = definitions.get(changePlayIn4GIndex);
            String definitionCache = definitionsCache.get(AppPrefs.getInt("change_cache_definition", 0));
            // Whether notifications are enabled is read from the system each call rather than from
            // prefs.
            boolean isPushMessage = NotificationManagerCompat.from(EyepetizerApplication.getInstance()).areNotificationsEnabled();
            Observable<NetResult<DynamicBean>> call = ApiManager.getVersionApi().dynamic(autoDownload ? "1" : "0", autoPlayIn4G ? "1" : "0", definition, definitionCache, isPushMessage ? "1" : "0", TeensModeUtils.teensModeEnabled ? "1" : "0");
            call.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new FastSubscriber<DynamicBean>() {
                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    if (cb != null) {
                        cb.onFailure();

                    }
                }

                @Override
                public void onSuccess(NetResult<DynamicBean> response) {
                    super.onSuccess(response);
                    // The result is written to prefs before cb runs; loadDynamicSetting depends on
                    // that order, since its refresh reads the new value back from prefs. This
                    // method does not set the dynamicBean field, because the local variable here
                    // shadows it.
                    if (response != null && response.getCode() == 0) {
                        DynamicBean dynamicBean = response.getResult();
                        GsonBuilder builder = new GsonBuilder();
                        // Snake-case naming must match the readers in getDynamicSetting,
                        // loadDynamicSetting and getMobileStatus, or they would read back empty
                        // fields.
                        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
                        com.google.gson.Gson gson = builder.create();
                        AppPrefs.putString("key_dynamic_setting_json", gson.toJson(dynamicBean));
                        ConfigsManager.this.updateCacheUserInfo(dynamicBean);
                        if (cb != null) {
                            cb.onResponse(response.getResult());
                        }
                        // Other screens get the new setting through EventBus as message 14 after
                        // the account and callback updates.
                        EventBus.getDefault().post(new MessageEvent(14, dynamicBean));
                    } else if (cb != null) {
                        cb.onFailure();
                    }
                }
            });
        } catch (Exception exception0) {
            exception0.printStackTrace();
        }
    }

    /**
     * Delivers navigation info to cb, sending at most one request at a time. The callback is
     * queued first; if navInfo is already cached, the whole queue is flushed at once. Otherwise
     * only the first caller starts a request and later callers wait in the queue for the shared
     * result.
     */
    public void fetchNavInfo(final NetHelper.ResponseCallback<NavInfo> cb) {
        if (cb != null) {
            if (navCallbacks == null) {
                navCallbacks = new ArrayList<>();
            }
            navCallbacks.add(cb);
        }
        if (navInfo != null) {
            int index = 0;
            if (navCallbacks != null && !navCallbacks.isEmpty()) {
                for (index = 0; index < navCallbacks.size(); index++) {
                    NetHelper.ResponseCallback<NavInfo> responseCallback = navCallbacks.get(index);
                    if (responseCallback != null) {
                        responseCallback.onResponse(navInfo);
                        responseCallback.onComplete();
                    }
                }
                navCallbacks.clear();
                navCallbacks = null;
            }
            // Reset here too, so a request left pending when navInfo was set by another path
            // cannot block later fetches.
            navRequesting = false;
            return;
        }
        if (navRequesting) {
            return;
        }
        navRequesting = true;
        ApiManager.getCardApi().getNav("mainpage", TeensModeUtils.teensModeEnabled ? "1" : "0").observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new GsonSubscriber<NavInfo>() {
            @Override
            public void onError(int code, String msg) {
                // Every queued caller gets onFailure and onComplete, then the queue is dropped so
                // the next call can request again.
                super.onError(code, msg);
                navRequesting = false;
                if (navCallbacks != null && !navCallbacks.isEmpty()) {
                    for (int index = 0; index < navCallbacks.size(); index++) {
                        NetHelper.ResponseCallback<NavInfo> navInfoResponseCallback = navCallbacks.get(index);
                        if (navInfoResponseCallback != null) {
                            navInfoResponseCallback.onFailure();
                            navInfoResponseCallback.onComplete();
                        }
                    }
                    navCallbacks.clear();
                    navCallbacks = null;
                }
            }

            @Override
            public void onSuccess(NetResult<NavInfo> response) {
                super.onSuccess(response);
                navRequesting = false;
                // The result is kept even if null; with a null navInfo the next call requests
                // again instead of answering from cache.
                navInfo = response.getResult();

                if (navCallbacks != null && !navCallbacks.isEmpty()) {

                    for (int index = 0;index < navCallbacks.size(); index++) {
                        NetHelper.ResponseCallback<NavInfo> navInfoResponseCallback = navCallbacks.get(index);
                        if (navInfoResponseCallback != null) {
                            navInfoResponseCallback.onResponse(navInfo);
                            navInfoResponseCallback.onComplete();
                        }
                    }
                    navCallbacks.clear();
                    navCallbacks = null;
                }
            }
        });
    }

    /**
     * Loads common init once per process. When cached, a non-null cb re-runs cacheCommonInit,
     * which persists the parts again and delivers the bean; a null cb returns with no work. A
     * network load follows the same thread rule as fetchConfigs.
     */
    void fetchCommonInit(final NetHelper.ResponseCallback<CommonInitBean> cb) {
        CommonInitBean commonInitBean = cachedCommonInit;
        if (commonInitBean != null) {
            if (cb != null) {
                cacheCommonInit(commonInitBean, cb);
            }
            return;
        }
        Observable<NetResult<CommonInitBean>> call = ApiManager.getVersionApi().getNewestAppVersion().subscribeOn(Schedulers.io());
        if (cb != null) {
            call = call.observeOn(AndroidSchedulers.mainThread());
        } else {
            call = call.observeOn(Schedulers.io());
        }
        call.subscribe(new GsonSubscriber<CommonInitBean>() {
            @Override
            public void onError(int code, String msg) {
                if (cb != null) {
                    cb.onFailure();
                    cb.onComplete();
                }
            }

            @Override
            public void onSuccess(NetResult<CommonInitBean> response) {
                if (response != null && response.getCode() == 0 && response.getResult() != null) {
                    CommonInitBean commonInitBean = response.getResult();
                    // The static field must be set before cacheCommonInit, because its heartbeat
                    // check reads cachedCommonInit.
                    cachedCommonInit = commonInitBean;
                    cacheCommonInit(commonInitBean, cb);
                } else if (cb != null) {
                    cb.onFailure();
                    cb.onComplete();
                }
            }
        });
    }

    /**
     * Null and already-present listeners are ignored, compared with equals through contains;
     * returning this lets calls be chained.
     */
    public ConfigsManager addNoticeListener(NoticeListener noticeListener) {
        if (noticeListener != null) {
            if (noticeListeners == null) {
                noticeListeners = new ArrayList<>();
            }
            if (!noticeListeners.contains(noticeListener)) {
                noticeListeners.add(noticeListener);
            }
        }
        return this;
    }

    /**
     * A cached value is delivered directly, without re-persisting it as fetchCommonInit's cached
     * path does.
     */
    public void getCommonInit(final NetHelper.ResponseCallback<CommonInitBean> commonInitBeanResponseCallback) {
        if (cachedCommonInit != null) {
            CommonInitBean mCommonInitBean = cachedCommonInit;
            if (commonInitBeanResponseCallback != null) {
                commonInitBeanResponseCallback.onResponse(mCommonInitBean);
                commonInitBeanResponseCallback.onComplete();
            }
        } else {
            fetchCommonInit(commonInitBeanResponseCallback);
        }
    }

    /**
     * cb is used without a null check when configs are cached, so callers must pass a non-null
     * callback.
     */
    public void loadConfigs(final NetHelper.ResponseCallback<ConfigsBean> cb) {
        if (cachedConfigs != null) {
            cb.onResponse(cachedConfigs);
            cb.onComplete();
        } else {
            fetchConfigs(cb);
        }
    }

    /**
     * Drops the cached navigation info so the next fetchNavInfo sends a new request.
     */
    public void clearNavInfo() {
        this.navInfo = null;
    }

    /**
     * Removing a listener that was never added, or passing null, changes nothing.
     */
    public ConfigsManager removeNoticeListener(NoticeListener noticeListener) {
        if (noticeListeners != null && noticeListener != null) {
            noticeListeners.remove(noticeListener);
        }
        return this;
    }

    /**
     * Reads memory first, then the pref written by fetchDynamicSetting. A bad JSON string is
     * printed and gives null, and null is stored as the field, so the next call tries prefs again.
     */
    public DynamicBean getDynamicSetting() {
        if (this.dynamicBean != null) {
            return this.dynamicBean;
        }
        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        com.google.gson.Gson gson = builder.create();
        String existingCache = AppPrefs.getString("key_dynamic_setting_json");
        DynamicBean dynamicBean = null;
        if (!TextUtils.isEmpty(existingCache)) {
            try {
                dynamicBean = gson.fromJson(existingCache, DynamicBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        this.dynamicBean = dynamicBean;
        return dynamicBean;
    }

    public CommonInitBean getCachedCommonInit() {
        return cachedCommonInit;
    }

    /**
     * Answers from memory or prefs when possible, then always starts a background refresh. When
     * neither has a value, cb goes to a network fetch, so two requests are sent: one to answer cb
     * and one to refresh the field.
     */
    public void loadDynamicSetting(final NetHelper.ResponseCallback<DynamicBean> cb) {
        final GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        final com.google.gson.Gson gson = builder.create();
        // cb may be null (the main page passes none): then a cached copy is only kept.
        if (this.dynamicBean != null) {
            if (cb != null) cb.onResponse(this.dynamicBean);
        } else {
            String existingCache = AppPrefs.getString("key_dynamic_setting_json");
            DynamicBean dynamicBean = null;
            if (!TextUtils.isEmpty(existingCache)) {
                try {
                    dynamicBean = gson.fromJson(existingCache, DynamicBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            if (dynamicBean != null) {
                this.dynamicBean = dynamicBean;
                if (cb != null) cb.onResponse(dynamicBean);
            } else {
                this.fetchDynamicSetting(cb);
            }
        }
        // The refresh reads the new value back from prefs instead of using data, relying on
        // fetchDynamicSetting writing prefs before it calls back; a missing or bad pref keeps the
        // current field.
        this.fetchDynamicSetting(new NetHelper.ResponseCallback<DynamicBean>(DynamicBean.class) {
            @Override
            public void onResponse(DynamicBean data) {
                super.onResponse(data);
                DynamicBean newSetting = null;
                String existingCache = AppPrefs.getString("key_dynamic_setting_json");
                if (!TextUtils.isEmpty(existingCache)) {
                    try {
                        newSetting = gson.fromJson(existingCache, DynamicBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                if (newSetting != null) {
                    ConfigsManager.this.dynamicBean = newSetting;
                }
            }
        });
    }

    /**
     * Parses prefs on each call, skipping the in-memory field, so it reflects the last stored
     * server answer; null when any level of the chain is missing.
     */
    public DynamicBean.MobileStatus getMobileStatus() {
        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        com.google.gson.Gson gson = builder.create();
        String existingCache = AppPrefs.getString("key_dynamic_setting_json");
        DynamicBean dynamicBean = null;
        if (!TextUtils.isEmpty(existingCache)) {
            try {
                dynamicBean = gson.fromJson(existingCache, DynamicBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        if (dynamicBean != null && dynamicBean.userSetting != null && dynamicBean.userSetting.userStatus != null) {
            return dynamicBean.userSetting.userStatus.mobileStatus;
        }
        return null;
    }

    /**
     * Fetches privacy-permission data, decrypts it and stores the decrypted JSON under
     * permission_cache_info. Only a valid response writes the pref, and a failed decryption writes
     * an empty string over any earlier value. cb gets onFailure for an empty decryption result or
     * JSON that parses to null.
     */
    public void fetchPermissionInfo(final NetHelper.ResponseCallback<PermissionInfo> cb) {
        ApiManager.getVersionApi().privacyProtection().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new FastSubscriber<PermissionInfo>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (cb != null) {
                    cb.onFailure();
                }
            }

            @Override
            public void onSuccess(NetResult<PermissionInfo> response) {
                super.onSuccess(response);
                String cache = "";
                if (response != null && response.getCode() == 0 && response.getResult() != null) {
                    PermissionInfo info = response.getResult();
                    cache = ConfigsManager.this.decryptPermissionInfo(info.data);
                    AppPrefs.putString("permission_cache_info", cache);
                }
                if (cb != null) {
                    if (!TextUtils.isEmpty(cache)) {
                        GsonBuilder builder = new GsonBuilder();
                        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
                        com.google.gson.Gson gson = builder.create();
                        PermissionInfo info = gson.fromJson(cache, PermissionInfo.class);
                        if (info == null) {
                            cb.onFailure();
                        } else {
                            cb.onResponse(info);
                        }
                    } else {
                        cb.onFailure();
                    }
                }
            }
        });
    }

    /**
     * Any decryption exception is turned into "", which callers treat as "no data". The key is the
     * one the server encrypts with: the setting permission.info.key (a system property), else the
     * placeholder, which AesCrypto refuses (it takes a 43-character key), so every answer is no data.
     */
    private String decryptPermissionInfo(String text) {
        String str = System.getProperty("permission.info.key", "YOUR_PERMISSION_INFO_KEY");
        try {
            return new AesCrypto(str).decrypt(text);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Copies user data from the dynamic setting into the account. UserSetting is turned into JSON
     * and parsed as a LoginResponse with the app's Gson, so fields with matching names carry over.
     * The phone number is set only when userStatus exists, and any exception is printed and skips
     * the rest.
     */
    private void updateCacheUserInfo(DynamicBean dynamicBean) {
        if (dynamicBean != null && dynamicBean.userSetting != null) {
            DynamicBean.UserSetting info = dynamicBean.userSetting;
            if (info.userInfo != null) {
                try {
                    Gson gson = EyepetizerApplication.getInstance().getGson();
                    String account = gson.toJson(info);
                    LoginResponse response = gson.fromJson(account, LoginResponse.class);
                    AccountResponse accountResponse = response.convertAccountResponse();
                    AccountManager2.getInstance().setAccount(accountResponse.getMember());
                    if (info.userStatus != null) {
                        AccountManager2.getInstance().setTelephone(info.userStatus.mobile);
                    }
                } catch (Exception exception0) {
                    exception0.printStackTrace();
                }
            }
        }
    }
}

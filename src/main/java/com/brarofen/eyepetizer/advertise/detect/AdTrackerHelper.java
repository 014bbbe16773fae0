/*
 * Queues ad tracking events and sends each one as a GET request from one background handler
 * thread, and separately runs the click, deeplink, APK download and install flow for a third-party
 * ad, reporting each stage to that ad's tracking url lists. The public track* methods wrap models
 * in AdEvent objects and post them to the handler; enqueueEvent and processQueue run only on that
 * thread, so eventQueue is touched by no other thread. processQueue picks a URL filler by the
 * event's organization, fills the url and hands the request to NetHelper. The ad-action half
 * shares state in adData, context, currentUrl, apkUri and two broadcast receivers; handleAdAction
 * has to run first because it sets context and registers the receivers that drive
 * onDownloadComplete and the post-install check.
 */
package com.brarofen.eyepetizer.advertise.detect;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.bean.MoleiDownInfoModel;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.mvp.model.AdTrackModel;
import com.brarofen.eyepetizer.mvp.model.ThirdPartAdModel;
import com.brarofen.eyepetizer.ui.activity.WebViewActivity;
import com.brarofen.eyepetizer.util.NetworkWatcher;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizer.util.DeviceParamUtils;
import com.brarofen.eyepetizer.util.UrlUtils;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;
import com.brarofen.logv3.model.packages.TaskEvent;

import common.logger.Logger;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Process-wide singleton holding both the tracking queue and the state of the current third-party
 * ad, so a second ad handled through it replaces adData and context for any flow still in
 * progress.
 */
public class AdTrackerHelper {
    /**
     * Touch and scene coordinates, ad size and event times that replaceClickPlaceholders
     * substitutes into tracking urls; they are never set here, so they read as 0 until a caller
     * assigns them.
     */
    public int sceneUpX;
    public int sceneUpY;
    public int clickDownX;
    public int clickDownY;
    public int clickUpX;
    public int clickUpY;
    public int sceneDownX;
    public int sceneDownY;
    public int adWidth;
    public int adHeight;
    public long eventTimeStart;
    public long eventTimeEnd;
    public long rcTimestamp;
    /**
     * Set from a successful download-info response in handleDownloadAction.
     */
    public String clickId;
    /**
     * Created lazily by getInstance.
     */
    private static AdTrackerHelper instance;
    /**
     * Created on the first enqueue, capped at 100 entries, and read and written only on the
     * handler thread.
     */
    private Queue<AdEvent> eventQueue;
    /**
     * Bound to the looper of its own HandlerThread, so both message kinds are handled one at a
     * time in send order.
     */
    private final Handler handler;

    /**
     * 获取AdTrackerHelper的单例类
     */
    public static synchronized AdTrackerHelper getInstance() {
        // The method is synchronized, so concurrent first calls still build only one instance and
        // one handler thread.
        if (instance == null) {
            instance = new AdTrackerHelper();
        }
        return instance;
    }

    private AdTrackerHelper() {
        // The thread must be started before getLooper, which otherwise has no looper to hand back.
        HandlerThread thread = new HandlerThread("");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 carries an AdEvent in obj to queue; message 2 asks for one processing
                // pass. Other codes are ignored.
                switch (msg.what) {
                    case 1: {
                        enqueueEvent(msg);
                        break;
                    }
                    case 2: {
                        processQueue();
                        break;
                    }
                }
            }
        };
    }

    /**
     * Can be called from any thread; the pass itself runs later on the handler thread.
     */
    final void scheduleProcessing() {
        if (handler != null) {
            Message message = handler.obtainMessage(2);
            handler.sendMessage(message);
        }
    }

    /**
     * Runs on the handler thread only, reached through message 1 from postEvent.
     */
    private void enqueueEvent(Message msg) {
        AdEvent event = (AdEvent) msg.obj;
        if (eventQueue == null) {
            eventQueue = new LinkedList<>();
        }
        // Once 100 events wait, the oldest is dropped: the 101st event pushes out the first one
        // queued, so the size stays at 100.
        if (eventQueue.size() >= 100) {
            eventQueue.poll();
        }
        eventQueue.offer(event);
        // Each enqueue schedules exactly one pass, and each pass sends at most one event.
        scheduleProcessing();
    }

    /**
     * Registered while events are pending and removed once a pass finds the queue empty; touched
     * only on the handler thread.
     */
    private NetworkWatcher.OnNetworkChangeListener networkCallback;

    private void processQueue() {

        // An empty queue removes the network listener so it does not stay registered with nothing
        // left to send.
        if (CollectionUtils.isEmpty(eventQueue)) {
            if (networkCallback != null) {
                EyepetizerApplication.getInstance().getNetworkWatcher().removeListener(networkCallback);
                networkCallback = null;
            }
            return;
        }

        // The listener is added on the first pass that finds pending events, before the
        // connectivity check, so it is in place while the device is offline.
        if (networkCallback == null) {
            networkCallback = new TrackerNetworkChangeListener(this);
            EyepetizerApplication.getInstance().getNetworkWatcher().addListener(networkCallback);
        }

        // Returns before polling, so an event waiting while offline stays at the head of the queue
        // for a later pass.
        if (!NetworkUtil.isNetworkConnected()) {
            return;
        }
        TrackUrlFiller trackUrlFiller;
        // The event leaves the queue here; if the url later fills to empty, it is not put back.
        AdEvent poll = eventQueue.poll();
        if (poll == null) {
            return;
        }

        // The organization string picks the filler; string equality is used, so a null
        // organization matches no branch and reaches the final else.
        if ("miaozhen".equals(poll.getOrganization())) {
            trackUrlFiller = new DefaultTrackUrlFiller(poll.getUrl());
        } else if ("admaster".equals(poll.getOrganization())) {
            trackUrlFiller = new AdmasterTracker(poll.getUrl());
        } else if ("sizmek".equals(poll.getOrganization())) {
            trackUrlFiller = new TimeTrackUrlFiller(poll.getUrl());
        } else if ("guoshuang".equals(poll.getOrganization())) {
            trackUrlFiller = new GuoshuangTracker(poll.getUrl());
        } else if ("doubleclick".equals(poll.getOrganization())) {
            trackUrlFiller = new DoubleclickTracker(poll.getUrl());
        } else if ("hypers".equals(poll.getOrganization())) {
            trackUrlFiller = new HypersTracker(poll.getUrl());
        } else if ("miaozhen_hypers".equals(poll.getOrganization())) {
            // The compound key holds two urls joined by "&o=": for "a?x=1&o=b?y=2" the first event
            // gets "a?x=1" and the second "b?y=2", split at the first occurrence only.
            String url = poll.getUrl();
            int index = url.indexOf("&o=");
            if (index != -1) {
                String firstUrl = url.substring(0, index);
                String secondUrl = url.substring(index + 3, url.length());
                Log.d("ad_url", firstUrl);
                Log.d("ad_url", secondUrl);
                AdEvent adEvent = new AdEvent("miaozhen", firstUrl, poll.action, poll.model);
                postEvent(adEvent);
                // The polled event object is reused for the second half; both halves go to the
                // tail of the queue, and each enqueue schedules its own pass.
                poll.organization = "hypers";
                poll.url = secondUrl;
                postEvent(poll);
            }
            // Nothing is sent for the compound event itself; without "&o=" in its url it is
            // dropped entirely.
            return;
        } else if ("molei".equals(poll.getOrganization())) {
            trackUrlFiller = new MoleiTracker(poll.getUrl());
        } else if ("nielsen".equals(poll.getOrganization())) {
            trackUrlFiller = new IdfaTrackUrlFiller(poll.getUrl());
        } else if ("rtbasia".equals(poll.getOrganization())) {
            trackUrlFiller = new ExtendedTrackUrlFiller(poll.getUrl());
        } else {
            // Any unmatched organization, null included, falls back to MoleiTracker.
            trackUrlFiller = new MoleiTracker(poll.getUrl());

        }

        // The model is set before fill, and fill runs before getUrl reads the result; keep that
        // order.
        trackUrlFiller.setModel(poll.model);
        // Carries the polled event into the request callback.
        AdTrackerHelperCallback cb = new AdTrackerHelperCallback(this, poll);

        trackUrlFiller.fill();
        // An empty result after UrlUtils.decodeIfEncoded skips the request, and the event is
        // already out of the queue.
        String location = UrlUtils.decodeIfEncoded(trackUrlFiller.getUrl());

        if (!TextUtils.isEmpty(location)) {
            // In developer mode the final url is also copied to the clipboard so it can be
            // inspected by hand.
            if (com.brarofen.eyepetizer.util.CommonUtils.isDeveloperMode()) {
                ClipboardManager clipboard = (ClipboardManager) EyepetizerApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("detected", location);
                clipboard.setPrimaryClip(clip);
            }

            NetHelper helper = new NetHelper();
            helper.setUrl(location);
            helper.setMethod("get");
            // The request keeps the filler, the callback with its event, and the url that was
            // actually sent.
            helper.execute(new DetectRequest(trackUrlFiller, String.class, cb, location));
        }
    }

    /**
     * Safe to call from any thread because it only sends message 1; the task event is logged as
     * START with SUCCESS at posting time, before any request is made.
     */
    private final void postEvent(AdEvent event) {
        Message message = handler.obtainMessage(1);
        message.obj = event;
        handler.sendMessage(message);
        com.brarofen.eyepetizer.manager.ManagerUtils.logTaskEvent(event, event.getUrl(), event.getAction(), TaskEvent.Status.START, TaskEvent.Result.SUCCESS);
    }

    /**
     * A null model or empty click url posts nothing; unlike the list variants, no toast is shown.
     */
    public final void trackSingleClick(AdTrackModel adTrackModel) {
        if (adTrackModel == null) {
            return;
        }
        String clickUrl = adTrackModel.getClickUrl();
        if (TextUtils.isEmpty(clickUrl)) {
            return;
        }
        AdEvent adEvent = new AdEvent(adTrackModel.getOrganization(), clickUrl, TaskEvent.Action.CLICK, adTrackModel);
        postEvent(adEvent);
    }

    /**
     * size counts only models with a non-empty click url, so for three models where one has an
     * empty url the toast shows 2.
     */
    public final void trackClickList(List<AdTrackModel> adTrackModels) {
        if (CollectionUtils.isEmpty(adTrackModels)) {
            return;
        }
        int size = 0;
        for (AdTrackModel adTrackModel : adTrackModels) {
            String clickUrl = adTrackModel.getClickUrl();
            if (TextUtils.isEmpty(clickUrl)) {
                continue;
            }
            size++;
            postEvent(new AdEvent(adTrackModel.getOrganization(), clickUrl, TaskEvent.Action.CLICK, adTrackModel));
        }
        // The toast appears only when ad-track display is switched on, and it still shows for a
        // count of 0.
        if (com.brarofen.eyepetizer.util.CommonUtils.isShowAdTrack()) {
            com.brarofen.eyepetizer.util.CommonUtils.showToast(size + EyepetizerApplication.getResString(R.string.ad_click));
        }
    }


    /**
     * Same flow as trackSingleClick, using the play url and the PLAY action.
     */
    public final void trackPlay(AdTrackModel adTrackModel) {
        if (adTrackModel == null) {
            return;
        }
        String playUrl = adTrackModel.getPlayUrl();
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        postEvent(new AdEvent(adTrackModel.getOrganization(), playUrl, TaskEvent.Action.PLAY, adTrackModel));
    }

    /**
     * Same counting and toast as trackClickList, using play urls and the PLAY action.
     */
    public final void trackPlayList(List<AdTrackModel> adTrackModels) {
        if (CollectionUtils.isEmpty(adTrackModels)) {
            return;
        }
        int size = 0;
        for (AdTrackModel adTrackModel : adTrackModels) {
            String clickUrl = adTrackModel.getPlayUrl();
            if (TextUtils.isEmpty(clickUrl)) {
                continue;
            }
            size++;
            postEvent(new AdEvent(adTrackModel.getOrganization(), clickUrl, TaskEvent.Action.PLAY, adTrackModel));
        }
        if (com.brarofen.eyepetizer.util.CommonUtils.isShowAdTrack()) {
            com.brarofen.eyepetizer.util.CommonUtils.showToast(size + EyepetizerApplication.getResString(R.string.ad_play));
        }
    }


    /**
     * Same flow as trackSingleClick, using the view url and the SHOW action.
     */
    public final void trackView(AdTrackModel adTrackModel) {
        if (adTrackModel == null) {
            return;
        }
        String viewUrl = adTrackModel.getViewUrl();
        if (TextUtils.isEmpty(viewUrl)) {
            return;
        }
        postEvent(new AdEvent(adTrackModel.getOrganization(), viewUrl, TaskEvent.Action.SHOW, adTrackModel));
    }

    /**
     * Same counting as trackClickList for view urls under the SHOW action, with debug logs of the
     * list size and each posted url.
     */
    public final void trackViewList(List<AdTrackModel> adTrackModels) {
        if (CollectionUtils.isEmpty(adTrackModels)) {
            return;
        }
        Logger.debug("Taylor", "card_show:  adTrackModels " + adTrackModels.size());
        int size = 0;
        for (AdTrackModel adTrackModel : adTrackModels) {
            String viewUrl = adTrackModel.getViewUrl();
            if (TextUtils.isEmpty(viewUrl)) {
                continue;
            }
            Logger.debug("Taylor", "card_show:  adTrackModelsUrl " + viewUrl);
            size++;
            postEvent(new AdEvent(adTrackModel.getOrganization(), viewUrl, TaskEvent.Action.SHOW, adTrackModel));
        }
        if (com.brarofen.eyepetizer.util.CommonUtils.isShowAdTrack()) {
            com.brarofen.eyepetizer.util.CommonUtils.showToast(size + EyepetizerApplication.getResString(R.string.ad_show));
        }
    }

    /**
     * Fires the view url whose position matches the playback time: with positions "3,15", view
     * urls "u1|u2" and time 15, index 1 matches and u2 is posted as TIME_SHOW.
     */
    public final void trackTimeShow(List<AdTrackModel> adTrackModels, int time) {
        if (CollectionUtils.isEmpty(adTrackModels)) {
            return;
        }
        for (AdTrackModel adTrackModel : adTrackModels) {
            String viewUrl = adTrackModel.getViewUrl();
            String monitorPositions = adTrackModel.getMonitorPositions();
            if (TextUtils.isEmpty(viewUrl)) {
                continue;
            }
            // Models need both a view url and a position list; missing either skips the model.
            if (TextUtil.isEmpty(monitorPositions)) {
                continue;
            }
            // Positions split on commas and urls on "|", and the two arrays are matched by index.
            String[] split = monitorPositions.split(",");
            String[] split1 = viewUrl.split("\\|");
            for (int i = 0; i < split.length; i++) {
                try {
                    // A non-numeric position, or a position with no url at the same index, throws
                    // before postEvent runs; the catch logs it and moves to the next position.
                    if (Integer.parseInt(split[i]) == time) {
                        postEvent(new AdEvent(adTrackModel.getOrganization(), split1[i], TaskEvent.Action.TIME_SHOW, adTrackModel));
                        if (com.brarofen.eyepetizer.util.CommonUtils.isShowAdTrack()) {
                            Logger.debug("Taylor", "card_show:  adTrackModelsTimeShow " + time);
                            com.brarofen.eyepetizer.util.CommonUtils.showToast(adTrackModel.getOrganization() + ":" + time + ":" + split1[i]);
                        }
                        // Only the first matching position per model is posted.
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Same as trackClickList but reads each entry's getData(), which must not be null; that data
     * object is also the event model.
     */
    public final void trackConfigClicks(List<ConfigsBean.TrackingMo> trackingMoList) {
        if (CollectionUtils.isEmpty(trackingMoList)) {
            return;
        }
        int size = 0;
        for (ConfigsBean.TrackingMo trackingMo : trackingMoList) {
            String clickUrl = trackingMo.getData().getClickUrl();
            if (TextUtils.isEmpty(clickUrl)) {
                continue;
            }
            size++;
            postEvent(new AdEvent(trackingMo.getData().getOrganization(), clickUrl, TaskEvent.Action.CLICK, trackingMo.getData()));
        }
        if (com.brarofen.eyepetizer.util.CommonUtils.isShowAdTrack()) {
            com.brarofen.eyepetizer.util.CommonUtils.showToast(size + EyepetizerApplication.getResString(R.string.ad_click));
        }
    }

    /**
     * Same as trackViewList for config tracking entries, reading urls and organization from
     * getData().
     */
    public final void trackConfigViews(List<ConfigsBean.TrackingMo> adTrackModels) {
        if (CollectionUtils.isEmpty(adTrackModels)) {
            return;
        }
        Logger.debug("Taylor", "card_show:  adTrackModels " + adTrackModels.size());
        int size = 0;
        for (ConfigsBean.TrackingMo trackingMo : adTrackModels) {
            String viewUrl = trackingMo.getData().getViewUrl();
            if (TextUtils.isEmpty(viewUrl)) {
                continue;
            }
            Logger.debug("Taylor", "card_show:  adTrackModelsUrl " + viewUrl);
            size++;
            postEvent(new AdEvent(trackingMo.getData().getOrganization(), viewUrl, TaskEvent.Action.SHOW, trackingMo.getData()));
        }
        if (com.brarofen.eyepetizer.util.CommonUtils.isShowAdTrack()) {
            com.brarofen.eyepetizer.util.CommonUtils.showToast(size + EyepetizerApplication.getResString(R.string.ad_show));
        }
    }

    /**
     * Behaves the same as trackConfigClicks.
     */
    public final void trackConfigClickList(List<ConfigsBean.TrackingMo> trackingMoList) {
        if (CollectionUtils.isEmpty(trackingMoList)) {
            return;
        }
        int size = 0;
        for (ConfigsBean.TrackingMo trackingMo : trackingMoList) {
            String clickUrl = trackingMo.getData().getClickUrl();
            if (TextUtils.isEmpty(clickUrl)) {
                continue;
            }
            size++;
            postEvent(new AdEvent(trackingMo.getData().getOrganization(), clickUrl, TaskEvent.Action.CLICK, trackingMo.getData()));
        }
        if (com.brarofen.eyepetizer.util.CommonUtils.isShowAdTrack()) {
            com.brarofen.eyepetizer.util.CommonUtils.showToast(size + EyepetizerApplication.getResString(R.string.ad_click));
        }
    }

    /**
     * Behaves the same as trackConfigViews.
     */
    public final void trackConfigViewList(List<ConfigsBean.TrackingMo> adTrackModels) {
        if (CollectionUtils.isEmpty(adTrackModels)) {
            return;
        }
        Logger.debug("Taylor", "card_show:  adTrackModels " + adTrackModels.size());
        int size = 0;
        for (ConfigsBean.TrackingMo trackingMo : adTrackModels) {
            String viewUrl = trackingMo.getData().getViewUrl();
            if (TextUtils.isEmpty(viewUrl)) {
                continue;
            }
            Logger.debug("Taylor", "card_show:  adTrackModelsUrl " + viewUrl);
            size++;
            postEvent(new AdEvent(trackingMo.getData().getOrganization(), viewUrl, TaskEvent.Action.SHOW, trackingMo.getData()));
        }
        if (com.brarofen.eyepetizer.util.CommonUtils.isShowAdTrack()) {
            com.brarofen.eyepetizer.util.CommonUtils.showToast(size + EyepetizerApplication.getResString(R.string.ad_show));
        }
    }

    /**
     * Unregisters whichever receivers are still set, once context is known; any exception from
     * unregistering is swallowed so super.finalize still runs.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            if (packageReceiver != null && context != null) {
                context.unregisterReceiver(packageReceiver);
            }
            if (downloadReceiver != null && context != null) {
                context.unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {

        }
        super.finalize();
    }

    /**
     * Equality and hash come from the four fields only; the class is an inner one, so each event
     * also holds a reference to this helper.
     */
    @lombok.EqualsAndHashCode(callSuper = false)
    public class AdEvent {
        /**
         * organization and url are rewritten directly by processQueue when a compound event is
         * split.
         */
        private TaskEvent.Action action;
        private String organization;
        private String url;
        private AdTrackModel model;

        public AdEvent(String organization, String url, TaskEvent.Action action, AdTrackModel model) {
            this.organization = organization;
            this.url = url;
            this.action = action;
            this.model = model;
        }

        public TaskEvent.Action getAction() {
            return action;
        }


        public String getOrganization() {
            return organization;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "AdTrackerHelper.AdvertisingModel(action=" + action + ", organization=" + organization
                    + ", url=" + url + ", model=" + model + ")";
        }
    }

    private ThirdPartAdModel.DataBean adData;
    private long downloadId;
    private Context context;
    private String currentUrl;

    /**
     * Sends nothing unless the landing url is non-empty and at least one click url exists; it then
     * requests the landing url labelled "ClickLanding" and each click url labelled "Click", all
     * with placeholders filled.
     */
    public void reportLandingAndClicks(ThirdPartAdModel.DataBean mAdData) {
        adData = mAdData;
        if (mAdData.getLandingUrl() != null && !TextUtil.isEmpty(adData.getLandingUrl()) && (adData.getClickUrls() != null && adData.getClickUrls().size() > 0)) {
            String url = replaceClickPlaceholders(mAdData.getLandingUrl());
            requestTrackUrl(url, "ClickLanding");

            for (int i = 0; i < mAdData.getClickUrls().size(); i++) {
                String clickUrl = mAdData.getClickUrls().get(i);
                clickUrl = replaceClickPlaceholders(clickUrl);
                requestTrackUrl(clickUrl, "Click");
            }
        }
    }

    /**
     * context must be an Activity for the web-view branches, and a FragmentActivity if storage
     * permissions end up being requested.
     */
    public void handleAdAction(Context context, ThirdPartAdModel.DataBean mAdData) {
        this.context = context;

        // Receivers are registered only while downloadReceiver is null; it is cleared after a
        // successful download, so the next call registers both again.
        if (downloadReceiver == null) {
            downloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
                        Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                        viewDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(viewDownloadIntent);
                    } else if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                        // A missing id extra yields -1, which onDownloadComplete queries like any
                        // other id.
                        final long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                        // The cursor query and follow-up run through ThreadHelper.execute rather
                        // than inside onReceive.
                        ThreadHelper.execute(new Runnable() {
                            @Override
                            public void run() {
                                onDownloadComplete(id);
                            }
                        });
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            this.context.registerReceiver(downloadReceiver, intentFilter);

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // The "package" data scheme is required for package added, replaced and removed
            // broadcasts to match this filter.
            filter.addDataScheme("package");
            this.context.registerReceiver(packageReceiver, filter);
        }
        adData = mAdData;
        // With a deeplink that some app can open, that app is launched and both the
        // deeplink-success and active url lists are reported; otherwise action type "2" goes to
        // the download path and anything else opens the landing page.
        if (!TextUtil.isEmpty(adData.getDeeplinkUrl())) {
            Log.d("AdTrackerPardPresenter", "handleDownload() called with: context = [" + context + "], deeplink = [" + adData.getDeeplinkUrl() + "]");
            if (isDeeplinkResolvable()) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adData.getDeeplinkUrl()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EyepetizerApplication.getInstance().startActivity(intent);
                sendTrackUrls(adData.getDplSuccUrls(), "OPEN_SUCCESS");
                sendTrackUrls(adData.getActiveUrls(), "OPEN_SUCCESS");
            } else {
                if ("2".equals(adData.getActionType())) {
                    handleDownloadAction();
                } else {
                    WebViewActivity.start((Activity) this.context, adData.getTitle(), adData.getLandingUrl());
                }
            }
        } else if ("2".equals(adData.getActionType())) {
            handleDownloadAction();
        } else {
            WebViewActivity.start((Activity) this.context, adData.getTitle(), adData.getLandingUrl());
        }
    }

    /**
     * Reads adData, so it must be assigned before this is called; true when at least one activity
     * can handle the deeplink as a VIEW intent.
     */
    private boolean isDeeplinkResolvable() {
        PackageManager packageManager = EyepetizerApplication.getInstance().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adData.getDeeplinkUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        //是否安装了 open deeplink 的app
        return !resolveInfos.isEmpty();
    }


    /**
     * Download type "1" fetches download info and downloads directly; "0" or null opens the
     * prepared url in a web view; any other type does nothing.
     */
    private void handleDownloadAction() {
        if ("2".equals(adData.getActionType())) { //下载类广告
            if ("1".equals(adData.getDownloadType())) {
                String url = appendClickParams(adData.getLandingUrl());//附带 clk
                if (url != null) {
                    // "&isMoleia=1" is appended to the filled landing url, which assumes that url
                    // already has a query string.
                    ApiManager.getAdApi()
                            .getDownloadInfo(DeviceParamUtils.userAgent, url + "&isMoleia=1")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<MoleiDownInfoModel>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(MoleiDownInfoModel value) {
                                    // Only ret 0 counts as success; it stores clickId, reports the
                                    // download link and starts the permission and confirm step.
                                    // Errors from the call are ignored.
                                    if (value.getRet() == 0) {
                                        clickId = value.getData().getClickid();
                                        com.brarofen.eyepetizer.manager.ManagerUtils.reportAdsMonitorUrl(value.getData().getDslink(), "DownloadInfo", "end", "success");
                                        requestDownloadAndInstall(value.getData().getDslink());
                                    } else {
                                        com.brarofen.eyepetizer.manager.ManagerUtils.reportAdsMonitorUrl("" + value.getRet(), "DownloadInfo", "end", "failed");
                                    }
                                }
                            });

                }
            } else if ("0".equals(adData.getDownloadType()) || adData.getDownloadType() == null) {
                // A null prepared url, meaning no landing url, opens nothing.
                String url = appendClickParams(adData.getLandingUrl());
                if (url != null) {
                    WebViewActivity.start((Activity) context, "下载", url);
                }
            }
        }
    }

    /**
     * Replaces only the exact template "x=-999&y=-999&start=-999&end=-999": with clickDownX 120,
     * clickDownY 340, start 1000 and end 1200 it becomes "x=120&y=340&start=1000&end=1200".
     * Reports start success or failed and returns null for a null landing url.
     */
    private String appendClickParams(String landingUrl) {
        if (landingUrl != null) {
            com.brarofen.eyepetizer.manager.ManagerUtils.reportAdsMonitorUrl("-1", "DownloadInfoUrl", "start", "success");
            return landingUrl.replace("x=-999&y=-999&start=-999&end=-999", "x=" + clickDownX + "&y=" + clickDownY + "&start=" + eventTimeStart + "&end=" + eventTimeEnd);
        } else {
            com.brarofen.eyepetizer.manager.ManagerUtils.reportAdsMonitorUrl("-1", "DownloadInfoUrl", "start", "failed");
        }
        return null;
    }


    /**
     * Each url is emitted on an io thread and delivered on the main thread, where it starts its
     * own GET with "&isMoleia=1" appended; a null or empty list is reported once as failed under
     * the given action.
     */
    private void sendTrackUrls(List<String> urls, final String action) {
        if (urls != null && urls.size() > 0) {
            Observable.from(urls)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new TrackSender(action) {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {
                            Log.d("AdTrackerPardPresenter", action + " called with: s = [" + s + "]");
                            // The subscriber passes itself and the url to TrackResponseObserver,
                            // so the response handler can read this batch's label.
                            ApiManager.getAdApi().call(s + "&isMoleia=1")
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new TrackResponseObserver(this, s));
                        }
                    });
        } else {
            com.brarofen.eyepetizer.manager.ManagerUtils.reportAdsMonitorUrl("url is null", action, "end", "failed");
        }
    }

    /**
     * Sends one batch of tracking urls; the label (the batch's action, e.g. "OPEN_SUCCESS") names
     * each request's end in the monitor report.
     */
    abstract static class TrackSender implements Observer<String> {
        final String label;

        TrackSender(String label) {
            this.label = label;
        }
    }

    /**
     * Replaces each macro token with the matching field: with clickDownX 120, "IT_CLK_PNT_DOWN_X"
     * becomes "120"; unset fields become "0".
     */
    private String replaceClickPlaceholders(String url) {
        return url
                .replace("IT_CLK_PNT_DOWN_X", clickDownX + "")
                .replace("IT_CLK_PNT_DOWN_Y", clickDownY + "")
                .replace("IT_CLK_PNT_UP_X", clickUpX + "")
                .replace("IT_CLK_PNT_UP_Y", clickUpY + "")
                .replace("IT_SCN_CLK_DOWN_X", sceneDownX + "")
                .replace("IT_SCN_CLK_DOWN_Y", sceneDownY + "")
                .replace("IT_SCN_CLK_UP_X", sceneUpX + "")
                .replace("IT_SCN_CLK_UP_Y", sceneUpY + "")
                .replace("IT_R_AD_WIDTH", adWidth + "")
                .replace("IT_R_AD_HEIGHT", adHeight + "")
                .replace("__EVENT_TIME_START__", eventTimeStart + "")
                .replace("__EVENT_TIME_END__", eventTimeEnd + "")
                .replace("IT_RC_TIMESTAMP", rcTimestamp + "");
    }

    /**
     * Fires one GET and reports the url under the given action as end success on a response or end
     * failed on error.
     */
    private void requestTrackUrl(final String url, final String action) {
        Log.d("AdTrackerPardPresenter", "requestLog() called with: url = [" + url + "]");
        ApiManager.getAdApi()
                .call(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("AdTrackerPardPresenter", "onError: " + url, e);
                        com.brarofen.eyepetizer.manager.ManagerUtils.reportAdsMonitorUrl("" + url, action, "end", "failed");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d("AdTrackerPardPresenter", "onNext() called with: responseBody = [" + responseBody + "]" + url);
                        com.brarofen.eyepetizer.manager.ManagerUtils.reportAdsMonitorUrl("" + url, action, "end", "success");
                    }
                });
    }

    /**
     * 确认是否下载
     */
    private void confirmDownload(final String url) {
        // currentUrl is kept for the download-complete report. Cancelling the dialog does nothing,
        // not even a tracking report.
        currentUrl = url;
        UiUtils.showCancelableDialog(context, "提示", "是否下载" + adData.getTitle() + "(apk安装包)?", "下载", "取消", view -> {
            Log.d("AdTrackerPardPresenter", "startDownload() called with: downloadUrl = [" + url + "]");
            // Download-start urls are reported as soon as the user confirms, before the download
            // is enqueued.
            sendTrackUrls(adData.getDnStartUrls(), "START_DOWNLOAD");
            com.brarofen.eyepetizer.util.CommonUtils.showToast("开始下载");
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(adData.getTitle());
            request.setDescription("正在下载");
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file lands in the public Downloads folder under a name derived from the ad
            // title.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkFileName(adData.getTitle()));
            request.setMimeType("application/vnd.android.package-archive");
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Stored for reference; onDownloadComplete uses the id carried by the broadcast
            // instead.
            downloadId = downloadManager.enqueue(request);
            Log.d("AdTrackerPardPresenter", "startDownload() called with: mReqId = [" + downloadId + "]");
        }, view -> {
            // 取消时不做处理
        }, true);
    }

    /**
     * Replaces backslash, slash and control characters 0x00 to 0x1f with "_": "a/b" gives
     * "a_b.apk", and a null title gives "null.apk".
     */
    private static String apkFileName(String title) {
        String name = String.valueOf(title).replaceAll("[\\\\/\\x00-\\x1f]", "_");
        return name + ".apk";
    }

    /**
     * Goes straight to the confirm dialog when both storage permissions are held; otherwise asks
     * for them through the activity and continues only if all are granted.
     */
    public void requestDownloadAndInstall(String url) {
        com.brarofen.eyepetizer.manager.ManagerUtils.reportAdsMonitorUrl(url, "DownloadInfo", "end", "success");
        //请求开始下载
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionXUtil.hasPermissions(permissions)) {
            confirmDownload(url);
        } else {
            PermissionXUtil permissionXUtil = new PermissionXUtil();
            permissionXUtil.fromActivity((FragmentActivity) context);
            permissionXUtil.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionXUtil.requestWithAgreement(new PermissionXUtil.RequestPermissionCallback() {
                @Override
                public void onResult(boolean granted, List<String> grantedList, List<String> deniedList) {
                    if (granted) {
                        confirmDownload(url);
                    }
                }
            });
        }
    }

    /**
     * 下载完成的回调方法
     * @param id  下载任务 id
     */
    private void onDownloadComplete(final long id) {
        //检查是否下载成功
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Uses context set by handleAdAction; an id with no matching row closes the cursor and
        // returns.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        //DownloadManager Cursor
        Cursor cursor = downloadManager.query(query);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        // Only successful and failed downloads act; pending, running or paused statuses leave
        // everything unchanged.
        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        cursor.close();
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            apkUri = downloadManager.getUriForDownloadedFile(id);
            com.brarofen.eyepetizer.manager.ManagerUtils.reportAdsMonitorUrl(currentUrl, "DownloadApk", "end", "success");
            Log.d("AdTrackerPardPresenter", currentUrl + ",success:" + apkUri);
            sendTrackUrls(adData.getDnSuccUrls(), "DOWNLOAD_SUCCESS");
            // Unregistering here means later completions are ignored until handleAdAction
            // registers a new receiver.
            context.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
            installApk();//下载完成后直接启动安装
        } else if (status == DownloadManager.STATUS_FAILED) {
            com.brarofen.eyepetizer.manager.ManagerUtils.reportAdsMonitorUrl(currentUrl, "DownloadApk", "start", "failed");
        }
    }

    /**
     * Set from DownloadManager on a successful download; installApk does nothing while it is null.
     */
    Uri apkUri;

    /**
     * On Android O and later, install-start urls are reported only when the app may request
     * package installs; otherwise the user is sent to the unknown-sources settings for this app
     * and no install starts.
     */
    public void installApk() {
        if (apkUri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.d("AdTrackerPardPresenter", "installApk: uri" + apkUri.toString());
        // Read permission on the content uri lets the installer open the downloaded file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageManager packageManager = EyepetizerApplication.getInstance().getPackageManager();
            boolean b = packageManager.canRequestPackageInstalls();
            if (b) {

                context.startActivity(intent);
                sendTrackUrls(adData.getInstStartUrls(), "START_INSTALL");
            } else {
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                // Opens the per-app setting screen from context cast to Activity, with request
                // code 2323 for the result.
                Intent intent2 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                ((Activity) context).startActivityForResult(intent2, 2323);
            }
        } else {
            // Before O the install-start urls are reported ahead of launching the installer.
            sendTrackUrls(adData.getInstStartUrls(), "START_INSTALL");
            EyepetizerApplication.getInstance().startActivity(intent);
        }

    }

    /**
     * Null when not registered.
     */
    public BroadcastReceiver downloadReceiver;


    /**
     * Acts only on package-added broadcasts for the ad's package name; replaced and removed
     * broadcasts reach it but do nothing.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                String packageName = intent.getData().getSchemeSpecificPart();
                if (adData == null) {
                    return;
                }
                Log.d("AdTrackerPardPresenter", packageName + "安装成功");
                // Other packages leave the receiver registered, so it keeps waiting for the ad's
                // own package.
                if (packageName.equals(adData.getPackageName())) {
                    if (!TextUtil.isEmpty(adData.getDeeplinkUrl())) {
                        // With a deeplink, install-success urls are reported and the deeplink is
                        // opened if resolvable; otherwise the app is checked after a delay.
                        ThreadHelper.execute(() -> {
                            Log.e("AdTrackerPardPresenter", packageName + "deeplink:" + adData.getDeeplinkUrl());
                            sendTrackUrls(adData.getInstSuccUrls(), "INSTALL_SUCCESS");
                            if (isDeeplinkResolvable()) {
                                Log.e("AdTrackerPardPresenter", packageName + "open deeplink:" + adData.getDeeplinkUrl());
                                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(adData.getDeeplinkUrl()));
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                EyepetizerApplication.getInstance().startActivity(intent1);
                                sendTrackUrls(adData.getDplSuccUrls(), "OPEN_SUCCESS");
                                sendTrackUrls(adData.getActiveUrls(), "OPEN_SUCCESS");

                            } else {
                                //等待两秒，查看是否启动成功
                                ThreadHelper.postToMainDelayed(() -> {
                                    isAppRunning(AdTrackerHelper.this.context, packageName);
                                }, 2000);
                            }
                        });
                    } else {
                        //等待 2s，判断是否启动成功
                        ThreadHelper.postToMainDelayed(() -> {
                            isAppRunning(AdTrackerHelper.this.context, packageName);
                        }, 2000);
                    }
                    // Unregisters itself after the first matching install, so a second install of
                    // the same package is not tracked.
                    AdTrackerHelper.this.context.unregisterReceiver(packageReceiver);
                    packageReceiver = null;
                }
            }
        }
    };


    /**
     * Scans running processes for one named exactly like the package; on a match it reports active
     * urls and unregisters packageReceiver if still set.
     */
    private boolean isAppRunning(Context context, final String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //是否在运行
        List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
        for (int i = 0; i < runningApps.size(); i++) {
            // Compares the process name, so an app whose processes use a different name is
            // reported as not running.
            if (runningApps.get(i).processName.equals(packageName)) {
                //监测到启动成功
                Log.d("AdTrackerPardPresenter", packageName + "打开成功");
                sendTrackUrls(adData.getActiveUrls(), "OPEN_SUCCESS");
                if (packageReceiver != null) {
                    this.context.unregisterReceiver(packageReceiver);
                    packageReceiver = null;
                }
                return true;
            }
        }
        Log.i("AdTrackerPardPresenter", String.format("the %s is not running, isAppAlive return false", packageName));
        return false;
    }
}

/*
 * Binds a third-party ad entry to its view. On bind it fires one tracking request per show URL and
 * stores the ad area's measured size in the shared AdTrackerHelper singleton. Each tap's positions
 * and times are also written to that singleton. On ACTION_UP, AdTrackerHelper reports the landing
 * and clicks and handles the ad's action for the adModel field, so the most recently bound model
 * is the one used.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.ThirdPartAdModel;
import com.brarofen.eyepetizer.ui.view.fixtatio.FixRatioRelativeLayout;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

import java.util.Calendar;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TheThirdPardPresenter extends ViewPresenter {

    private static final String TAG = "TheThirdPardPresenter";

    /**
     * Set on each bind and read later by the touch listener at ACTION_UP.
     */
    private ThirdPartAdModel.DataBean adModel;


    /**
     * Returns true and sends nothing for an empty URL. Otherwise it requests the URL with a fixed
     * extra query parameter on the io scheduler and reports success or failure through
     * ManagerUtils on the main thread. It returns false at once, before the request finishes; bind
     * ignores this value.
     */
    private boolean showTrack(String url) {

        if(TextUtils.isEmpty(url)) return true;
        ApiManager.getAdApi().call(url + "&isMoleia=1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ManagerUtils.reportAdsMonitorUrl(url + "", "show", "end", "failed");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String log = "onNext() called with: responseBody = [" + responseBody + "]" + url;
                        ManagerUtils.reportAdsMonitorUrl(url + "", "show", "end", "success");
                    }
                });
        return false;
    }

    @Override
    protected void bind(Object obj) {
        if (obj instanceof ThirdPartAdModel.DataBean) {
            view().findViewById(2131428597).setVisibility(View.GONE);
            adModel = (ThirdPartAdModel.DataBean) obj;
            if (null != adModel) {
                Log.d(TAG, "bind: title:" + adModel.getTitle());
                // Each show URL gets its own request; a null or empty list sends none.
                if (adModel.getShowUrls() != null && adModel.getShowUrls().size() > 0) {
                    for (int i = 0; i < adModel.getShowUrls().size(); i++) {
                        showTrack(adModel.getShowUrls().get(i));
                    }
                }
                //点击区域
                FixRatioRelativeLayout mRelative = (FixRatioRelativeLayout)view().findViewById(2131427437);
                if (null != mRelative) {
                    // Posted to the view's queue so the width and height are read after a layout
                    // pass, not during bind when they may still be 0.
                    mRelative.post(() -> {
                        AdTrackerHelper.getInstance().adWidth = mRelative.getMeasuredWidth();
                        AdTrackerHelper.getInstance().adHeight = mRelative.getMeasuredHeight();
                    });
                    // Returning true for every event makes this listener consume the whole touch
                    // stream, so the layout's own touch handling does not run.
                    mRelative.setOnTouchListener((view, motionEvent) -> {

                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                // Down records the start time twice, once from
                                // System.currentTimeMillis and once from Calendar, both in epoch
                                // milliseconds. It also records the touch position relative to the
                                // view via getX/getY and on the screen via getRawX/getRawY,
                                // truncated to int.
                                long timeDownMillis = System.currentTimeMillis();
                                AdTrackerHelper.getInstance().eventTimeStart = (timeDownMillis);
                                Calendar instance = Calendar.getInstance();
                                AdTrackerHelper.getInstance().rcTimestamp = instance.getTimeInMillis();
                                Log.d(TAG, "onTouch: " + motionEvent.getX() + "," + motionEvent.getY());
                                AdTrackerHelper.getInstance().clickDownX = ((int) motionEvent.getX());
                                AdTrackerHelper.getInstance().clickDownY = ((int) motionEvent.getY());
                                AdTrackerHelper.getInstance().sceneDownX = ((int) motionEvent.getRawX());
                                AdTrackerHelper.getInstance().sceneDownY = ((int) motionEvent.getRawY());
                                Log.d(TAG, "onTouch raw: " + motionEvent.getRawX() + "," + motionEvent.getRawY());
                                break;
                            }
                            // Up records the matching end position and time, then reports and
                            // handles the action for the current adModel. Other actions, such as
                            // move or cancel, record nothing.
                            case MotionEvent.ACTION_UP:
                                long timeUpMillis = System.currentTimeMillis();
                                AdTrackerHelper.getInstance().clickUpX = ((int) motionEvent.getX());
                                AdTrackerHelper.getInstance().clickUpY = ((int) motionEvent.getY());
                                AdTrackerHelper.getInstance().sceneUpX = ((int) motionEvent.getRawX());
                                AdTrackerHelper.getInstance().sceneUpY = ((int) motionEvent.getRawY());

                                AdTrackerHelper.getInstance().eventTimeEnd = (timeUpMillis);

                                AdTrackerHelper.getInstance().reportLandingAndClicks(adModel);
                                AdTrackerHelper.getInstance().handleAdAction(view().getContext(), adModel);
                                break;
                        }
                        return true;
                    });
                }
            }
        }
    }
}

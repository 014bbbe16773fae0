/*
 * Shows the start-page ad from the app configs, then leaves for the main page. onCreateView reads
 * the ad and binds its click handling; a tap on the ad cancels the countdown. It then shows or
 * hides the tag, bottom logo, skip and countdown areas from the ad's flags, records show tracking
 * and starts the countdown. The countdown is a Runnable reposted every second on the main thread
 * and ends in jumpOut, which opens the main page and finishes the activity. onStop removes the
 * runnable and clears countdownRunning, and onResume starts it again from the seconds already in
 * elapsedSeconds.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.utils.DateUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.advertise.binding.AdClickHelper;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizercard.widget.ADClickerInfoView;

public class AdvertiseLandingFragment extends BaseTrackingFragment {
    @BindView(R.id.cover)
    SimpleDraweeView cover;
    @BindView(R.id.bottom_logo)
    ImageView bottomLogoIv;
    @BindView(R.id.top_label)
    TextView topLabel;
    @BindView(R.id.top_skip)
    TextView topSkip;
    @BindView(R.id.top_area)
    LinearLayout topArea;
    @BindView(R.id.top_countdown)
    TextView topCountDown;
    @BindView(R.id.top_skip_can_skip)
    TextView topSkipCanSkip;
    @BindView(R.id.top_area_can_skip)
    LinearLayout topAreaCanSkip;
    @BindView(R.id.top_area_can_skips)
    LinearLayout topAreaCanSkips;

    @BindView(R.id.v_ad_clicker)

    ADClickerInfoView v_ad_clicker;
    /**
     * Null until onCreateView reads it from the configs, and stays null when no configs were
     * loaded.
     */
    private ConfigsBean.StartPageAd startPageAd;
    private Runnable countdownRunnable;
    /**
     * Seconds counted so far. The value is kept across onStop, so a restarted countdown continues
     * from it.
     */
    private int elapsedSeconds = 0;
    private boolean exitOnStart = false;
    /**
     * Stops startCountdown from posting a second runnable, since both onCreateView and onResume
     * call it.
     */
    private boolean countdownRunning = false;

    /**
     * Removes any pending tick first so the countdown cannot call this again after leaving. It
     * then opens the main page and finishes the host activity, but only while ManagerUtils reports
     * this fragment alive.
     */
    final void jumpOut() {
        Log.i("cxtest", "jumpOut");
        if (countdownRunnable != null) {
            ThreadHelper.removeFromMain(countdownRunnable);
            countdownRunnable = null;
            countdownRunning = false;
        }
        DeepLinkHandler.openMainDetailPage(getActivity(), false);
        if (ManagerUtils.isFragmentAlive(this)) {
            getActivity().finish();
        }
    }

    /**
     * Stops the countdown without leaving the page. The ad-click callback uses it so that tapping
     * the ad keeps the countdown from navigating away. With no pending runnable it does nothing.
     */
    public static void cancelCountdown(AdvertiseLandingFragment f) {
        if (f.countdownRunnable != null) {
            ThreadHelper.removeFromMain(f.countdownRunnable);
            f.countdownRunnable = null;
            f.countdownRunning = false;
        }
    }

    private void startCountdown() {
        // Returns when a countdown is already posted or no ad was read.
        if (countdownRunning || startPageAd == null) {
            return;
        }
        final int duration = startPageAd.getDuration();
        if (duration <= 0) {
            // Left as running, so that onResume does not leave a second time.
            countdownRunning = true;
            jumpOut();
            return;
        }

        // topArea is always hidden here. The skip and countdown areas follow the ad's canSkip and
        // showCountdown flags.
        topArea.setVisibility(View.GONE);
        topSkip.setText("跳过");
        if (startPageAd.canSkip) {
            topAreaCanSkip.setVisibility(View.VISIBLE);
            topSkipCanSkip.setVisibility(View.VISIBLE);
        } else {
            topAreaCanSkip.setVisibility(View.GONE);
            topSkipCanSkip.setVisibility(View.GONE);
        }
        if (startPageAd.showCountdown) {
            topAreaCanSkips.setVisibility(View.VISIBLE);
            topCountDown.setVisibility(View.VISIBLE);
        } else {
            topAreaCanSkips.setVisibility(View.GONE);
            topCountDown.setVisibility(View.GONE);
        }
        Log.i("cxtest", "jumpOut showCountdown");
        // Shows the remaining seconds at once. For example, duration 5 with none counted shows "5
        // s", and after a restart with 2 counted it shows "3 s".
        topCountDown.setText((duration - elapsedSeconds) + " s");
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                Log.i("cxtest", "countdownRunnable" + elapsedSeconds);
                elapsedSeconds++;
                // Example with duration 3: the first tick makes elapsedSeconds 1, and 1 + 1 < 3,
                // so it shows "2s" and reposts. The second tick makes it 2, and 2 + 1 >= 3, so it
                // shows "1s" and calls jumpOut two seconds after the start.
                if (elapsedSeconds + 1 >= duration) {
                    topCountDown.setText((duration - elapsedSeconds) + "s");
                    jumpOut();
                } else {
                    topCountDown.setText((duration - elapsedSeconds) + "s");
                    // Reposts this same object, which is still the one held in countdownRunnable,
                    // so removeFromMain can cancel it.
                    ThreadHelper.postToMainDelayed(this, DateUtil.SECOND);
                }
            }
        };
        ThreadHelper.postToMainDelayed(countdownRunnable, DateUtil.SECOND);
        // Set only after posting; of the early returns, only the zero-duration path sets it.
        countdownRunning = true;
    }

    /**
     * Leaves only when the ad, its body and its canSkip flag are all present.
     */
    public void skipIfSkippable() {
        if (startPageAd != null
                && startPageAd.getBody() != null
                && startPageAd.canSkip) {
            jumpOut();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("cxtest", "AdvertiseLandingFragment onCreateView");
        View root = inflater.inflate(R.layout.fragment_advertise_landing, container, false);
        ButterKnife.bind(this, root);
        ConfigsBean configs = ConfigsManager.getConfigs();
        // Without configs the fragment backs out and returns the inflated view. startPageAd then
        // stays null, which the guards in startCountdown, skipIfSkippable and pageUrl handle.
        if (configs == null) {
            getActivity().onBackPressed();
            return root;
        }
        startPageAd = configs.getStartPageAd();
        AdClickHelper.bindAdClick(getActivity(), this, startPageAd.getBody(),
                v_ad_clicker , cover, new Runnable() {
                    @Override
                    public void run() {
                        cancelCountdown(AdvertiseLandingFragment.this);
                    }
                });
        if (topLabel != null) {
            if (startPageAd.showAdTag) {
                topLabel.setVisibility(View.VISIBLE);
            } else {
                topLabel.setVisibility(View.GONE);
            }
        }
        if (bottomLogoIv != null) {
            if (startPageAd.showBottomBar) {
                bottomLogoIv.setVisibility(View.VISIBLE);
            } else {
                bottomLogoIv.setVisibility(View.GONE);
            }
        }
        // Started here and again from onResume; countdownRunning turns the second call into a
        // no-op.
        startCountdown();
        if (startPageAd.canSkip) {
            // Both the skip text and its container close the ad, and these listeners are set only
            // when the ad is skippable.
            topSkip.setOnClickListener(new AdvertiseCloseListener(this));
            topAreaCanSkip.setOnClickListener(new AdvertiseCloseListener(this));
        }
        // Show tracking fires once per view creation, using the ad body's show list.
        if (startPageAd.getBody().getTrackingData() != null) {
            AdTrackerHelper.getInstance().trackConfigViewList(startPageAd.getBody().getTrackingData().getShow());
        }

        // On notched screens the top views are pushed below the status bar.
        if (CommonUtils.hasNotch(this)) {
            AdClickHelper.applyStatusBarTopMargin(topLabel);
            AdClickHelper.applyStatusBarTopMargin(topAreaCanSkip);
            AdClickHelper.applyStatusBarTopMargin(topAreaCanSkips);
            AdClickHelper.applyStatusBarTopMargin(topArea);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When exitOnStart is set, resuming leaves instead of counting, and the flag is cleared
        // after jumpOut.
        if (exitOnStart) {
            jumpOut();
            exitOnStart = false;
        } else {
            startCountdown();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same check as in onResume, reached earlier in the lifecycle.
        if (exitOnStart) {
            jumpOut();
            exitOnStart = false;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing countdownRunning lets onResume post a new runnable, while elapsedSeconds keeps
        // the seconds already counted.
        if (countdownRunnable != null) {
            ThreadHelper.removeFromMain(countdownRunnable);
            countdownRunnable = null;
            countdownRunning = false;
        }
    }

    @Override
    public String pageUrl() {
        // Uses "unknown" when no ad was read, otherwise the body's dropId.
        return "landing/advertise?id=" + (startPageAd == null ? "unknown" : startPageAd.body.dropId);
    }
}

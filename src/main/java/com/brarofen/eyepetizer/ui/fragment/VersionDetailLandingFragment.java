/*
 * Shows a landing screen with two animated images and then moves on to the main page. It leaves
 * either after a 5000 ms delayed runnable or when the user taps the skip view. onCreateView
 * records the current time as the latest feed date and loads the images. onViewCreated starts the
 * delayed runnable and a one-second repeating timer task. jump cancels both before calling
 * enterMainPage, which opens the main page and finishes the activity.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.ThreadHelper;

import java.util.Timer;
import java.util.TimerTask;

public class VersionDetailLandingFragment extends BaseTrackingFragment {

    @BindView(2131428250)
    ImageView imageBackground;

    @BindView(2131428284)
    ImageView versionBage;

    @BindView(2131427685)
    TextView imageIconWhite;

    /**
     * Starts at 5, which matches the five-second delay before the automatic jump.
     */
    int countdownSeconds = 5;
    View rootView;
    private Runnable jumpRunnable;
    /**
     * The task and timer are static, so a new onViewCreated replaces whatever an earlier instance
     * stored here.
     */
    private static TimerTask timerTask;
    private static Timer timer;

    @Nullable
    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        rootView = inflater.inflate(2131624229, container, false);

        ButterKnife.bind(this, rootView);

        // 更新首页feed的时间戳
        AppPrefs.putLong("VIDEO_FEED_LATEST_DATE", System.currentTimeMillis());

        // Builds a res-scheme URI whose path is the resource id, so ImageLoader can load a bundled
        // resource through the same call it uses for URLs.
        Uri uri = new Uri.Builder().scheme("res").path(
                String.valueOf(2131231886)).build();
        ImageLoader.loadAnimatedImage(imageBackground, uri.toString(), false);

        uri = new Uri.Builder().scheme("res").path(
                String.valueOf(2131755119)).build();
        ImageLoader.loadAnimatedImage(versionBage, uri.toString(), false);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The runnable is created once and reused across view recreations, so removeFromMain in
        // jump always targets the instance that was posted.
        if (jumpRunnable == null) {
            jumpRunnable = new VersionDetailRefreshRunnable(this);
        }
        timer = new Timer();
        timerTask = new SkipCountdownTask(this);

        ThreadHelper.postToMainDelayed(jumpRunnable, 5000L);
        // The task first runs after one second and then every second, so by the 5000 ms jump it
        // has run about five times.
        timer.schedule(timerTask, 1000L, 1000L);
    }

    final void enterMainPage(boolean isVersionDetail) {
        ConfigsBean configs = ConfigsManager.getConfigs();
        boolean isFollowTab = false;
        if (configs != null) {
            ConfigsBean.FirstLaunch firstLaunch = configs.getFirstLaunch();
            if (firstLaunch != null) {
                isFollowTab = firstLaunch.isShowFirstDetail();
            }
        }
        // The follow tab is chosen only when the caller passes true and the configs have a
        // FirstLaunch that asks for it. If configs are null, the result is false.
        isFollowTab = (isVersionDetail && isFollowTab);
        DeepLinkHandler.openMainDetailPage(getActivity(), isFollowTab);
        // The activity is finished only while this fragment is still alive, so getActivity() is
        // not used after the fragment has been detached.
        if (ManagerUtils.isFragmentAlive(this)) {
            getActivity().finish();
        }
    }

    @OnClick(2131427685)
    void jump() {
        // Removing the delayed runnable and cancelling the timer and task keep the automatic jump
        // and the countdown from also firing after a manual skip.
        if (jumpRunnable != null) {
            ThreadHelper.removeFromMain(jumpRunnable);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        enterMainPage(true);
    }

    @Override
    public String pageUrl() {
        return "landing/common";
    }
}

/*
 * Shows a video's offline download state on a card as a reversed progress bar, a status button and
 * a subtitle. bind locates and caches the views, renders them from the DownloadInfo that
 * DownloadHelper holds for the video id, and registers a listener under that id that re-renders on
 * each status change; unbind removes it. A click on the status button acts by status: it opens the
 * player when finished, resumes through network checks when failed, paused or waiting, and removes
 * the video when pending or downloading. The render methods skip any view or record that is null.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.DownloadHelper;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.download.DownloadStatusListener;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.font.CustomClickableImageView;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.TextFormatUtils;
import com.brarofen.eyepetizer.util.UiUtils;

public class VideoDownloadPresenter extends BasePresenter {
    /**
     * Used both as the bar's max, set in findViews, and as the full-progress value in
     * calcReverseProgress.
     */
    private static final int MAX_PROGRESS = 1000;
    private static final int ANIMATION_TIME = 500;
    private ProgressBar progressBar;
    protected TextView subTitle;
    protected CustomClickableImageView downloadStatusBtn;
    /**
     * The listener reads model() at call time rather than capturing a model, so it renders
     * whatever video is currently bound.
     */
    private final DownloadStatusListener event = new DownloadStatusListener() {
        @Override
        public void onDownloadStatusChanged(DownloadInfo entry) {
            VideoModel model = (VideoModel) model();
            renderViews(model);
        }
    };
    private final DownloadHelper videoCacheManager = DownloadHelper.getInstance();

    VideoDownloadPresenter() {}

    // The bar is filled in reverse: a finished download shows an empty bar.
    private int calcReverseProgress(DownloadInfo entry) {
        int progress = 0;
        if (entry != null) {
            // A finished entry counts as full regardless of its byte counts, which yields an empty
            // bar.
            if (DownloadInfo.Status.SUCCESS.equals(entry.getStatus())) {
                progress = MAX_PROGRESS;
            } else if (entry.totalBytes != 0) {
                // Multiplying before dividing keeps precision: currentBytes 300 and totalBytes
                // 1200 give 300*1000/1200 = 250.
                progress = (int) (entry.currentBytes * MAX_PROGRESS / entry.totalBytes);
            }
        }
        // Subtracting from the max inverts the value, so 250 becomes 1000 - 250 = 750 and the bar
        // shrinks as the download advances.
        return progressBar.getMax() - progress;
    }

    private void renderProgressBar(DownloadInfo info) {
        if (progressBar == null) {
            return;
        }
        // When there is no download record for this video, the bar is hidden entirely.
        if (info == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(calcReverseProgress(info));
        updateProgress(info);
    }

    private void renderViews(VideoModel model) {
        // A single lookup by video id feeds all three render steps, so they draw from the same
        // record.
        DownloadInfo downloadInfo = DownloadHelper.getInstance().findVideoInfo(model.getId());
        renderProgressBar(downloadInfo);
        renderStatusButton(downloadInfo);
        renderSubTitle(downloadInfo, model);
    }

    private void retry(View v, final VideoModel model) {
        // On mobile data, resuming asks for confirmation unless the ENABLE_CELLULAR_NOTIFICATION
        // preference (default true) is off. On Wi-Fi it resumes directly, and with neither network
        // a toast is shown and nothing resumes.
        if (NetworkUtil.isMobileNetworkConnected(v.getContext())) {
            if (AppPrefs.getBoolean("ENABLE_CELLULAR_NOTIFICATION", true)) {
                UiUtils.showConfirmDialog(v.getContext(), null, v.getResources().getString(2131952007), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In the confirmation path, the download resumes only from the dialog's
                        // confirm click.
                        videoCacheManager.resumeVideo(model.getId());
                    }
                }, null);
            } else {
                videoCacheManager.resumeVideo(model.getId());
            }
        } else if (NetworkUtil.isWifiConnected(v.getContext())) {
            videoCacheManager.resumeVideo(model.getId());
        } else {
            CommonUtils.showToast(2131951976);
        }
    }

    private void updateProgress(DownloadInfo entry) {
        // Animates linearly from the bar's present value to the new reversed value, and only when
        // the value goes down.
        int previous = progressBar.getProgress();
        int current = calcReverseProgress(entry);
        if (previous > current) {
            ObjectAnimator anim = ObjectAnimator.ofInt(progressBar, "progress", previous, current);
            anim.setDuration(ANIMATION_TIME);
            anim.setInterpolator(new LinearInterpolator());
            anim.start();
        }
    }

    @Override
    protected void bind(Model model) {
        // Views must be cached first, because every render method reads those fields.
        findViews();
        VideoModel video = (VideoModel) model;
        renderViews(video);
        // The listener is registered under VIDEO type and this video's id, and unbind removes it
        // under the same pair.
        videoCacheManager.getListeners().addListener(DownloadInfo.Type.VIDEO, video.getId(), event);
    }

    protected void findViews() {
        // A non-null button means an earlier bind already located the views, so the click listener
        // and max are set only once.
        if (downloadStatusBtn != null) {
            return;
        }
        downloadStatusBtn = view().findViewById(R.id.video_action_button);
        downloadStatusBtn.setOnClickListener(getCacheStatusListener());
        progressBar = view().findViewById(R.id.progress_bar);
        // The max must be set before any progress is computed, because calcReverseProgress
        // subtracts from getMax().
        progressBar.setMax(MAX_PROGRESS);
        subTitle = view().findViewById(R.id.subtitle);
    }

    @NonNull
    protected View.OnClickListener getCacheStatusListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoCacheManager == null) {
                    return;
                }
                VideoModel video = (VideoModel) model();
                // The record is read at click time, so the action follows the latest status; with
                // no record the click does nothing.
                DownloadInfo downloadInfo = videoCacheManager.findVideoInfo(((VideoModel) model()).getId());
                if (downloadInfo == null) return;
                // SUCCESS opens the player, DELETED does nothing, FAILED/PAUSED/WAITING go through
                // retry, and PENDING/DOWNLOADING remove the video.
                switch (downloadInfo.getStatus()) {
                    case SUCCESS:
                        DeepLinkHandler.openVideoPlayer(video, v.getContext());
                        break;
                    case DELETED:
                        break;
                    case FAILED:
                        retry(v, video);
                        break;
                    case PAUSED:
                        retry(v, video);
                        break;
                    case WAITING:
                        retry(v, video);
                        break;
                    case PENDING:
                        videoCacheManager.removeVideo(video.getId());
                        break;
                    case DOWNLOADING:
                        videoCacheManager.removeVideo(video.getId());
                        break;
                }
            }
        };
    }

    String getDownloadingDescribe(DownloadInfo downloadEntry, int res) {
        return TextFormatUtils.formatDownloadProgress(downloadEntry, res);
    }

    protected void renderStatusButton(DownloadInfo downloadEntry) {
        // Without a record the button keeps its current state. Otherwise it is shown first, so
        // only SUCCESS ends up hidden.
        if (downloadStatusBtn == null || downloadEntry == null) {
            return;
        }
        downloadStatusBtn.setVisibility(View.VISIBLE);
        switch (downloadEntry.getStatus()) {
            case SUCCESS:
                downloadStatusBtn.setVisibility(View.GONE);
                break;
            case FAILED:
                downloadStatusBtn.setImageResource(2131230825);
                break;
            case DELETED:
                break;
            case PENDING:
                downloadStatusBtn.setImageResource(2131230824);
                break;
            case DOWNLOADING:
                downloadStatusBtn.setImageResource(2131230824);
                break;
            case PAUSED:
                downloadStatusBtn.setImageResource(2131230827);
                break;
            case WAITING:
                downloadStatusBtn.setImageResource(2131230827);
                break;
            default:
                // Any status not listed above raises an exception instead of leaving a stale icon.
                throw new IllegalArgumentException("unexcept status");
        }
    }

    protected void renderSubTitle(DownloadInfo downloadEntry, VideoModel videoModel) {
        if (subTitle == null || downloadEntry == null) {
            return;
        }
        switch (downloadEntry.getStatus()) {
            case SUCCESS:
                subTitle.setText(EyepetizerApplication.getInstance().getResources().getString(2131951973));
                break;
            case FAILED:
                subTitle.setText(getDownloadingDescribe(downloadEntry, 2131951972));
                break;
            case PAUSED:
                subTitle.setText(getDownloadingDescribe(downloadEntry, 2131951975));
                break;
            case WAITING:
                // The entry's visible flag picks which of two strings describes the waiting state.
                if (downloadEntry.visible) {
                    subTitle.setText(getDownloadingDescribe(downloadEntry, 2131951976));
                } else {
                    subTitle.setText(getDownloadingDescribe(downloadEntry, 2131951977));
                }
                break;
            case DELETED:
                videoModel.getDownloadUrl();
                // A deleted download shows the video's category, duration and id formatting
                // instead of progress text.
                subTitle.setText(TextFormatUtils.formatTitleDurationWithStatus(videoModel.getCategory(), videoModel.getDuration(), videoModel.getId()));
                break;
            case PENDING:
            case DOWNLOADING:
                // Until the total size is known, the subtitle keeps its previous text, since the
                // progress line needs totalBytes.
                if (downloadEntry.totalBytes != 0) {
                    subTitle.setText(getDownloadingDescribe(downloadEntry, 2131951978));
                }
                break;
            default:
                throw new IllegalArgumentException("unexcept status");
        }
    }

    @Override
    public void unbind() {
        // Without a bound model there is no id to remove the listener under, so the method returns
        // before the base unbind as well.
        if (model() == null) {
            return;
        }
        VideoModel video = (VideoModel) model();
        // The listener is removed under the same type, id and listener object used in bind, before
        // the base unbind runs.
        videoCacheManager.getListeners().removeListener(DownloadInfo.Type.VIDEO, video.getId(), event);
        super.unbind();
    }
}

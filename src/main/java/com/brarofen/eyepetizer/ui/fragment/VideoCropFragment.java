/*
 * Lets the user trim a picked video. The fragment plays the clip and loops playback inside the
 * range chosen on a VideoThumbBar. processVideo, a static helper, measures the file and either
 * calls launchEditor directly or first runs TranscoderManager for clips above 1920x1080 pixels in
 * total. An RxBus event with code 123 and non-null data also calls launchEditor. launchEditor
 * estimates a bitrate, builds an Aliyun project configuration when the MediaInfo has changed,
 * starts MediaInfoEditorActivity and finishes the activity. One Handler drives progressRunnable,
 * and its callbacks are removed in onPause and onDestroyView.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aliyun.common.utils.FileUtils;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.effect.TransitionBase;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.editor.manager.TranscoderManager;
import com.brarofen.eyepetizer.editor.model.MediaInfo;
import com.brarofen.eyepetizer.editor.utils.VideoParamUtils;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.player.utils.PlayerUtils;
import com.brarofen.eyepetizer.ui.activity.MediaInfoEditorActivity;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.editbar.VideoThumbBar;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.TextFormatUtils;

import common.logger.Logger;

import java.io.File;

public class VideoCropFragment extends BaseTrackingFragment {
    private static final String TAG = "VideoCropFragment";
    @BindView(R.id.toolbar)
    ToolbarView toolbar;
    @BindView(R.id.video_view)
    VrSwitchVideoView videoView;
    @BindView(R.id.thumb_bar)
    VideoThumbBar thumbBar;
    @BindView(R.id.tv_duration)
    CustomFontTextView tvDuration;

    /**
     * Read from the media_model argument in onViewCreated; processVideo and launchEditor write
     * size, range, rotation, frame rate, bitrate and config path into it.
     */
    MediaInfo mediaInfo;

    /**
     * Created lazily by processVideo; released and nulled in onDestroyView.
     */
    private TranscoderManager transcoder;

    private Uri outputUri;
    /**
     * Clamped bitrate from launchEditor, passed to VideoParamUtils.createVideoParam.
     */
    private int bitrate;
    Unbinder unbinder;

    /**
     * Same pause steps as onPause, for callers outside the lifecycle; the videoView null check
     * guards both views, so thumbBar must be bound whenever videoView is.
     */
    static void pauseVideo(VideoCropFragment fragment) {
        if (fragment.videoView != null) {
            fragment.thumbBar.stopProgress();
            fragment.videoView.pause();
            fragment.handler.removeCallbacks(fragment.progressRunnable);
        }
    }

    // Fills in size, rotation and frame rate of the clip; clips above 1920x1080 pixels are transcoded first
    static void processVideo(VideoCropFragment fragment) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(new File(fragment.mediaInfo.filePath).getAbsolutePath());
        int rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        int width;
        int height;
        // For a rotation of 90 or 270 degrees the stored width and height are swapped so they
        // describe the picture as displayed; a 1920x1080 stream rotated 90 gives width 1080,
        // height 1920.
        if (rotation != 90 && rotation != 270) {
            width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } else {
            height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        }
        // Target size keeps the aspect ratio with the longer side at 1920. Portrait 1080x2400:
        // ratio 2.22, target 864x1920. Landscape 3840x2160: ratio 0.5625, target 1920x1080. When
        // the longer side is at most 1920, both targets are 0.
        float ratio = (float) height / width;
        int targetWidth = 1920;
        int targetHeight;
        if (height > width) {
            if (height > 1920) {
                targetWidth = (int) (1920.0F / ratio);
                targetHeight = 1920;
            } else {
                targetHeight = 0;
                targetWidth = 0;
            }
        } else if (width > 1920) {
            targetHeight = (int) (ratio * 1920.0F);
        } else {
            targetHeight = 0;
            targetWidth = 0;
        }
        MediaInfo mediaInfo = fragment.mediaInfo;
        mediaInfo.frameWidth = width;
        mediaInfo.frameHeight = height;
        mediaInfo.mimeType = "video";
        // The trim range and its length come from the thumb bar at the moment processVideo runs.
        mediaInfo.startTime = fragment.thumbBar.getBeginTime();
        fragment.mediaInfo.endTime = fragment.thumbBar.getEndTime();
        fragment.mediaInfo.realDuration = fragment.thumbBar.getDuration();
        Float frameRate;
        // A missing or unparsable capture frame rate makes parseFloat throw and falls back to 30.
        try {
            frameRate = Float.parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE));
        } catch (Exception e) {
            Log.e("frameRate:", "getFrameRateWrong", e);
            frameRate = 30.0F;
        }
        MediaInfo info = fragment.mediaInfo;
        info.rotation = rotation;
        // intValue truncates, so 29.97 is stored as 29.
        info.frameRate = frameRate.intValue();
        if (fragment.transcoder == null) {
            fragment.transcoder = new TranscoderManager(fragment.getActivity());
        }
        // 2073600 is 1920 * 1080. A 1920x1080 clip equals it and goes straight to launchEditor.
        // 2000x1100 (2,200,000) is transcoded to 1920x1056. A 1500x1500 clip (2,250,000) is also
        // transcoded, with targets 0 and 0.
        if (width * height > 2073600) {
            // transcodeMedia takes the MediaInfo first, then transcodeWithDialog takes the target
            // size, quality and scale mode. This branch does not call launchEditor;
            // eventSubscriber calls it when an event with code 123 arrives.
            fragment.transcoder.transcodeMedia(fragment.mediaInfo);
            fragment.transcoder.transcodeWithDialog(new int[]{targetWidth, targetHeight}, VideoParamUtils.VIDEO_QUALITY,
                    VideoParamUtils.SCALE_MODE);
        } else {
            fragment.launchEditor();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_crop, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setLeftIconType(ToolbarView.LeftIconType.WHITE_BACK);
        toolbar.setCenterText("");
        toolbar.setBackgroundColor(Color.BLACK);
        toolbar.setRightType(ToolbarView.RightIconType.NEXT);
        toolbar.setRightAreaOnClickListener(new VideoCropNextClickListener(this));
        toolbar.setLeftOnClickListener(new BackClickListener2(this));

        mediaInfo = (MediaInfo) getArguments().getSerializable("media_model");
        ManagerUtils.removeFromExecutor(new ThumbnailGenerateRunnable(this));
        videoView.setShowMuteUI(true);
        thumbBar.setVideoControl(new VideoCropThumbBarListener(this));
        // If loadVideo throws, the activity is finished and the duration text and length warning
        // are skipped, but the player setup below still runs.
        boolean thumbBarLoaded = true;
        try {
            thumbBar.loadVideo(mediaInfo.filePath);
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null) {
                getActivity().finish();
            }
            thumbBarLoaded = false;
        }
        if (thumbBarLoaded) {
            // Duration is shown in whole seconds of the selected range: 95,400 ms between begin
            // and end becomes 95 before formatClock.
            String timeFormatter = TextFormatUtils.formatClock((thumbBar.getEndTime() - thumbBar.getBeginTime()) / 1000);
            tvDuration.setText(timeFormatter);
            // getUploadVideoDuration is taken as minutes: a duration of 5 allows 300000 ms. Longer clips only
            // get a warning that they will be cut.
            if (mediaInfo.realDuration > AccountManager2.getInstance().getUploadVideoDuration() * 1000 * 60) {
                Toast.makeText(getActivity(), "上传视频时长需小于" + AccountManager2.getInstance().getUploadVideoDuration() + "分钟，将自动裁剪", Toast.LENGTH_SHORT).show();
            }
        }
        if (null != videoView) {
            String mVideoPath = mediaInfo.filePath;
            if (!TextUtils.isEmpty(mVideoPath)) {
                videoView.setStateChangeListener(new VideoCropPlayerStateListener(this));
                PlayerUtils.markSkipPlayerCheck();
                videoView.setVideoPath(mVideoPath);
            }
        }

        // The subscription follows this fragment's lifecycle, and onDestroyView also removes the
        // listener explicitly.
        RxBus.getInstance().subscribeWithLifecycle(this, eventSubscriber);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing all callbacks first stops progressRunnable from touching the player after
        // release.
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.release();
        }
        if (thumbBar != null) {
            thumbBar.release();
        }
        if (null != transcoder) {
            transcoder.release();
            transcoder = null;
        }
        // Unbinding comes after the player and thumb bar are released, since those calls still go
        // through videoView and thumbBar.
        unbinder.unbind();
        Logger.debug("Marlow", "VideoCropFragment onDestroyView");
        RxBus.getInstance().removeListener(eventSubscriber);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("Marlow", "VideoCropFragment onResume");
        // Each resume restarts from the start of the selected range, then reapplies the mute state
        // as volume 0 or 1 on both channels.
        if (videoView != null) {
            videoView.resume();
            startVideo();
            if (videoView.isMute()) {
                videoView.setVolume(0.0f, 0.0f);
            } else {
                videoView.setVolume(1.0f, 1.0f);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            thumbBar.stopProgress();
            videoView.pause();
            handler.removeCallbacks(progressRunnable);
        }
        Logger.debug("Marlow", "VideoCropFragment onPause");
    }

    /**
     * Restarts the thumb bar's progress, seeks to the range start and plays; any pending
     * progressRunnable is replaced by one that first runs 500 ms later.
     */
    final void startVideo() {
        Log.d(TAG, "----videoStart----->>>>>>>");
        thumbBar.stopProgress();
        thumbBar.startProgress();
        videoView.seekTo(thumbBar.getBeginTime());
        videoView.play();
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 500L);
    }

    /**
     * Created with the fragment on its creating thread's looper; shared by startVideo, pauseVideo,
     * onPause and onDestroyView.
     */
    private Handler handler = new Handler();

    // Loops playback back to the start of the selected range
    private Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            // When the position reaches the range end, e.g. 12,000 ms with an end of 12,000, the
            // player jumps back to the begin time and the thumb bar's progress restarts.
            if (videoView != null && videoView.isPlaying()) {
                long cp = videoView.getCurrentPosition();
                if (cp >= thumbBar.getEndTime()) {
                    Logger.debug("Marlow", "----onProgressUpdate-cp---->>>>>>>" + cp);
                    videoView.seekTo(thumbBar.getBeginTime());
                    thumbBar.stopProgress();
                    thumbBar.startProgress();
                }
            }
            // Reposts itself every 50 ms whether or not the video is playing, so the loop ends
            // only when its callbacks are removed.
            handler.postDelayed(progressRunnable, 50);
        }
    };

    /**
     * Needs a non-null mediaInfo and an attached activity; on an empty project configuration it
     * returns without starting the editor or finishing the activity.
     */
    private void launchEditor() {
        String editPath = mediaInfo.filePath;
        // Gives (file bytes * 8 / (getDuration / 1000) / 1000) rounded down to a multiple of 200.
        // For 50,000,000 bytes and getDuration 100,000 the result is 4000. A getDuration below
        // 1000 is counted as one second.
        long bitrateCmp = Math.max(1L, mediaInfo.getDuration() / 1000);
        long durationCmp = new File(editPath).length() * 8 / bitrateCmp / 1000 / 200;
        long originalBitrate = durationCmp * 200;

        if (null != mediaInfo) {
            // originalBitrate keeps the unclamped estimate; only the local value is limited below.
            mediaInfo.originalBitrate = originalBitrate;
        }
        // Clamps to 500..4000, so 6,000 becomes 4,000 and 200 becomes 500.
        if (originalBitrate > 4000L) {
            originalBitrate = 4000L;
        } else if (originalBitrate < 500L) {
            originalBitrate = 500L;
        }
        Logger.debug("Marlow", "bitrate :" + originalBitrate);

        bitrate = (int) originalBitrate;

        // An unchanged MediaInfo opens the editor on the original file with realDuration. A
        // changed one gets an Aliyun project covering startTime to endTime at frameWidth x
        // frameHeight and the clamped bitrate, and the editor then receives the configuration path
        // with getDuration() instead.
        if (!mediaInfo.hasChanged()) {
            //MediaInfoEditor预览页面
            MediaInfoEditorActivity.startVideoEditor(getActivity(),
                    null,
                    "video",
                    null,
                    mediaInfo.thumbnailPath,
                    mediaInfo.filePath,
                    (int) mediaInfo.realDuration,
                    true);
        } else {
            AliyunVideoParam mVideoParam = VideoParamUtils.createVideoParam(mediaInfo.frameWidth, mediaInfo.frameHeight, bitrate);
            // The project directory is emptied before a new configuration is generated.
            FileUtils.clearDirectory(new File("/storage/emulated/0/Android/data/com.brarofen.eyepetizer/files/project_json/"));
            AliyunIImport mPlayerImport = AliyunImportCreator.getImportInstance(getContext());
            mPlayerImport.setVideoParam(mVideoParam);
            mPlayerImport.addVideo(
                    editPath,
                    mediaInfo.startTime,
                    mediaInfo.endTime,
                    new TransitionBase(),
                    AliyunDisplayMode.DEFAULT);
            String configPath = mPlayerImport.generateProjectConfigure();
            if (!TextUtils.isEmpty(configPath)) {
                outputUri = Uri.fromFile(new File(configPath));
                mediaInfo.configPath = configPath;
            } else {
                return;
            }
            //MediaInfoEditor预览页面
            MediaInfoEditorActivity.startVideoEditor(getActivity(),
                    outputUri.getPath(),
                    "video",
                    null,
                    mediaInfo.thumbnailPath,
                    null,
                    mediaInfo.getDuration(),
                    false);
        }
        getActivity().finish();
    }

    @Override
    public String pageUrl() {
        return "editor";
    }

    private RxBus.EventListener2 eventSubscriber = new RxBus.EventListener2() {
        @Override
        public void call(RxEvent event) {
            // Only code 123 with non-null data triggers launchEditor, which works on this
            // fragment's own mediaInfo; the event's MediaInfo only gates the call.
            if (event.getCode() == 123) {
                MediaInfo mediaInfo = (MediaInfo) event.getData();
                if (mediaInfo != null) {
                    launchEditor();
                }
            }
        }
    };
}

package com.brarofen.eyepetizer.editor.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.aliyun.qupai.editor.AliyunICompose;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.qupai.editor.impl.AliyunComposeFactory;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.TransitionBase;
import com.brarofen.eyepetizer.editor.model.MediaInfo;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Re-encodes clips that are too large for the editor: each queued clip is written again, whole, at
 * most 1920x1080 (portrait 1080x1920) with the bitrate of the chosen quality, through the short-
 * video SDK's project import and compose. The clips are done one after another; each MediaInfo is
 * updated in place to the new file and size, and the listener gets the list when all are done.
 * The listener is called on the SDK's thread.
 */
public class VideoTranscoder {

    public interface TranscoderListener {
        /**
         * code is the SDK's error code; e may be null.
         */
        void onError(Throwable e, int code);

        void onSuccess(List<MediaInfo> infos);

        /**
         * Percent over all queued clips.
         */
        void onProgress(int progress);
    }

    private static final int MAX_LONG_SIDE = 1920;
    private static final int MAX_SHORT_SIDE = 1080;

    private Context context;
    private AliyunICompose composer;
    private TranscoderListener listener;
    private final List<MediaInfo> medias = new ArrayList<>();
    private VideoQuality quality = VideoQuality.HD;
    private int current;

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        composer = AliyunComposeFactory.createAliyunCompose();
        composer.init(this.context);
    }

    public void setTranscoderListener(TranscoderListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the queue and stops a transcode that is running.
     */
    public void reset() {
        if (composer != null) {
            composer.cancelCompose();
        }
        medias.clear();
        current = 0;
    }

    public void addMedia(MediaInfo info) {
        medias.add(info);
    }

    public void release() {
        if (composer != null) {
            composer.release();
            composer = null;
        }
        medias.clear();
        listener = null;
    }

    /**
     * Starts with the first queued clip. The SDK fits a clip into its output frame in its one
     * display mode, which scales the whole picture in, the same as VideoDisplayMode.SCALE.
     */
    public void transcode(VideoQuality quality, VideoDisplayMode displayMode) {
        this.quality = quality;
        current = 0;
        if (medias.isEmpty()) {
            if (listener != null) {
                listener.onSuccess(new ArrayList<>(medias));
            }
            return;
        }
        transcodeCurrent();
    }

    private void transcodeCurrent() {
        if (composer == null) {
            return;
        }
        final MediaInfo info = medias.get(current);
        final int[] size = fitSize(info.frameWidth, info.frameHeight);
        AliyunIImport projectImport = AliyunImportCreator.getImportInstance(context);
        projectImport.setVideoParam(VideoParamUtils.createVideoParam(size[0], size[1], bitrateOf(quality)));
        projectImport.addVideo(info.filePath, 0, durationOf(info), new TransitionBase(), AliyunDisplayMode.DEFAULT);
        String project = projectImport.generateProjectConfigure();

        File dir = new File(CommonUtils.getRootDirectory() + "transcode");
        dir.mkdirs();
        final String output = new File(dir, "transcode_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        int result = project == null ? AliyunComposeFactory.ERROR_NO_SOURCE
                : composer.compose(project, output, new AliyunIComposeCallBack() {
                    @Override
                    public void onComposeProgress(int progress) {
                        if (listener != null) {
                            listener.onProgress((current * 100 + progress) / medias.size());
                        }
                    }

                    @Override
                    public void onComposeCompleted() {
                        info.filePath = output;
                        info.frameWidth = size[0];
                        info.frameHeight = size[1];
                        current++;
                        if (current < medias.size()) {
                            transcodeCurrent();
                        } else if (listener != null) {
                            listener.onSuccess(new ArrayList<>(medias));
                        }
                    }

                    @Override
                    public void onComposeError(int errorCode) {
                        if (listener != null) {
                            listener.onError(null, errorCode);
                        }
                    }
                });
        if (result != 0 && listener != null) {
            listener.onError(null, result);
        }
    }

    /**
     * The clip's size scaled down, keeping its shape, until its long side is at most 1920 and its
     * short side at most 1080: 3840x2160 gives 1920x1080, 1440x2560 gives 1080x1920. A clip
     * already within that, or of unknown size (0), keeps its size.
     */
    static int[] fitSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return new int[]{width, height};
        }
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        float scale = Math.min(1f, Math.min((float) MAX_LONG_SIDE / longSide, (float) MAX_SHORT_SIDE / shortSide));
        return new int[]{Math.round(width * scale), Math.round(height * scale)};
    }

    /**
     * kbps for each quality.
     */
    static int bitrateOf(VideoQuality quality) {
        switch (quality) {
            case LD:
                return 1000;
            case SD:
                return 2000;
            case HD:
            default:
                return 4000;
        }
    }

    /**
     * Length of the clip's file in ms, from its metadata; the clip's end time when the file says
     * nothing.
     */
    private static long durationOf(MediaInfo info) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(info.filePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                return Long.parseLong(duration);
            }
        } catch (RuntimeException e) {
            // unreadable metadata: fall back to the clip's own end time
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing more to free
            }
        }
        return info.endTime;
    }
}

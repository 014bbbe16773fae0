/*
 * Composes a video at a given path into a new file under the app root's cropvideo directory using
 * the Aliyun compose engine, and shows progress on an optional ProgressBar. cropVideo starts the
 * job. The engine's callbacks post to the main thread to advance the bar, to hide it and show a
 * warning on error, or on completion to hide it and post the output path on RxBus as event 122.
 * The composing flag is true from a successful start until completion, error, cancel or release.
 */
package com.brarofen.eyepetizer.editor.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.aliyun.qupai.editor.AliyunICompose;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.qupai.editor.impl.AliyunComposeFactory;
import com.brarofen.base.utils.FileUtil;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.ThreadHelper;

import common.logger.Logger;

import java.io.File;

/**
 * 合成器
 */
public class VideoComposer {
    private AliyunICompose composer;
    private ProgressBar progressBar;
    private String outputPath;
    private boolean composing;
    /**
     * Every UI change in these callbacks is posted through ThreadHelper.runOnMainThread rather
     * than made on the callback's own thread.
     */
    private final AliyunIComposeCallBack composeCallback = new AliyunIComposeCallBack() {
        @Override
        public void onComposeCompleted() {
            Logger.debug("Ferris","compose completed ");
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    onComposeFinished(VideoComposer.this);
                }
            });
        }

        @Override
        public void onComposeError(final int errorCode) {
            Logger.debug("Ferris","compose onComposeError "+errorCode);
            // Cleared at once on error, whereas on completion the flag is cleared later, inside
            // the main-thread task.
            composing = false;
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    CommonUtils.showWarning("合成视频错误:"+errorCode);
                }
            });
        }

        @Override
        public void onComposeProgress(final int progress) {
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // updateProgress uses progressBar without checking it, so this null test is
                    // required.
                    if (progressBar != null) {
                        updateProgress(VideoComposer.this,progress);
                    }
                }
            });
        }
    };

    public VideoComposer(Context context, ProgressBar progressBar){
        composer = AliyunComposeFactory.createAliyunCompose();
        composer.init(context);
        this.progressBar = progressBar;
    }

    public void cancelCompose(){
        composing = false;
        if(composer!=null){
            composer.cancelCompose();
        }
    }

    public boolean isComposing() {
        return composing;
    }

    public void releaseCompose(){
        composing = false;
        if(composer!=null){
            composer.release();
        }
    }

    public void cropVideo(String path){
        if(TextUtils.isEmpty(path)){
            return;
        }
        if(composer!=null){
            String outputDirPath = CommonUtils.getRootDirectory() + "cropvideo" + File.separator;
            File dir = new File(outputDirPath);
            // Any earlier output in the directory, including a previous crop, is deleted before
            // each new job, so only one result exists at a time.
            if(dir.exists()){
                FileUtil.deletePath(outputDirPath);
            }
            dir.mkdirs();

            // The name is crop_ followed by the current time in milliseconds, with no file
            // extension added.
            String outputPath = outputDirPath + "crop_" + System.currentTimeMillis();
            this.outputPath = outputPath;
            int result = composer.compose(path,outputPath,composeCallback);
            // A nonzero return means the job did not start: a warning is shown, the bar stays
            // hidden and composing stays false.
            if(result!=0){
                CommonUtils.showWarning("合成视频错误:"+result);
                return;
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // Set only after compose has accepted the job.
            composing = true;
        }
    }

    static void updateProgress(VideoComposer composer, int progress) {
        // Clamps the value; for example, 104 becomes 100.
        if (progress > 100) {
            progress = 100;
        }
        composer.progressBar.setProgress(progress);
    }

    static void onComposeFinished(VideoComposer composer) {
        composer.composing = false;
        if (composer.progressBar != null) {
            composer.progressBar.setVisibility(View.GONE);
        }
        // Subscribers receive the output path stored by the latest cropVideo call.
        RxBus.getInstance().post(new RxEvent(122,composer.outputPath));
    }
}

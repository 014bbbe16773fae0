/*
 * Reads a video file's rotation, size and duration with MediaMetadataRetriever and uses them to
 * build a VideoEditBar, together with a cover cache directory and a maxKeyFrame value of 8. start
 * and stop forward to that bar.
 */
package com.brarofen.eyepetizer.editor.manager;

import android.media.MediaMetadataRetriever;
import android.os.Handler;

import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.editbar.VideoEditBar;

import java.io.File;

/**
 * 视频编辑管理器
 */
public class VideoEditController {
    private VideoEditBar editBar;
    public VideoEditController(String inputPath, Handler handler){
        String tempPath = ManagerUtils.getCoverCacheDir(inputPath);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File file = new File(inputPath);
        retriever.setDataSource(file.getAbsolutePath());
        // extractMetadata returns null for a missing key and parseInt then throws
        // NumberFormatException, so the constructor fails on a file that lacks rotation, size or
        // duration metadata.
        int degree = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        int width;
        int height;
        // At 90 or 270 degrees the stored width and height are swapped; for example, a 1920x1080
        // stream rotated 90 gives width 1080 and height 1920.
        if(degree ==90||degree == 270){
            height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        }else{
            width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        }
        int duration =Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        int maxKeyFrame = 8;
        editBar = new VideoEditBar(width,height,handler,inputPath,tempPath,0,duration, maxKeyFrame);
    }

    public void start(){
        editBar.start();
    }

    public void stop(){
        editBar.release();
    }
}

/*
 * Wraps a VideoTranscoder. Media is queued with transcodeMedia, then transcodeWithDialog starts
 * the job behind a progress dialog that cannot be cancelled. The converting flag is set here and
 * cleared by TranscoderCallbackImpl on success or error, and while it is set a second start is
 * blocked. The dialog and its progress text view are created once and then reused.
 */
package com.brarofen.eyepetizer.editor.manager;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.editor.model.MediaInfo;
import com.brarofen.eyepetizer.editor.utils.VideoTranscoder;

public class TranscoderManager{
    private Context context;
    private VideoTranscoder transcoder;
    boolean converting;
    Dialog progressDialog;
    private TextView progressText;

    public TranscoderManager(Context context){
        this.context = context;
        transcoder = new VideoTranscoder();
        transcoder.init(context);
        transcoder.setTranscoderListener(new TranscoderCallbackImpl(this));
    }

    public void transcodeMedia(MediaInfo info){
        if(transcoder!=null){
            // Each call resets the transcoder first, so only the most recent MediaInfo stays
            // queued.
            transcoder.reset();
            transcoder.addMedia(info);
        }
    }

    public void release(){
        if(transcoder!=null)
            transcoder.release();
        // The context is cleared, so release should be the last call made on this manager.
        context = null;
    }

    public void transcodeWithDialog(int[] pmConfig, VideoQuality quality, VideoDisplayMode displayMode) {
        // Returns silently while a job is still in progress.
        if (converting) {
            return;
        }
        if (transcoder != null) {
            converting = true;
            if (progressDialog == null) {
                View content = LayoutInflater.from(context).inflate(com.brarofen.eyepetizer.R.layout.process_dialog_layout, null);
                final Dialog dialog = new Dialog(context, com.brarofen.eyepetizer.R.style.MyDialogStyle_NoScreen);
                progressText = (TextView) content.findViewById(R.id.content);
                progressText.setVisibility(View.VISIBLE);
                dialog.setCancelable(false);
                dialog.setContentView(content);
                progressDialog = dialog;
            }
            progressDialog.show();
            transcoder.transcode(quality, displayMode);
        }
    }

    static void updateProgressText(TranscoderManager manager, int progress) {
        if (manager.progressText != null) {
            // Values above 100 are clamped; for example, 130 shows as 100%.
            if (progress > 100) {
                progress = 100;
            }
            manager.progressText.setText("转码:" + progress + "%");
        }
    }

}

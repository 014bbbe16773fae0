/*
 * Receives VideoTranscoder results on behalf of a TranscoderManager and updates that manager's
 * state. Both success and error clear its converting flag and dismiss its progress dialog on the
 * main thread. Errors also show a warning, and progress updates the dialog's text.
 */
package com.brarofen.eyepetizer.editor.manager;

import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.editor.model.MediaInfo;
import com.brarofen.eyepetizer.editor.utils.VideoTranscoder;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.ThreadHelper;

import java.util.List;

class TranscoderCallbackImpl implements VideoTranscoder.TranscoderListener {
    final TranscoderManager manager;

    TranscoderCallbackImpl(TranscoderManager manager) {
        this.manager = manager;
    }

    public void onError(Throwable e, final int error) {
        this.manager.converting = false;
        ThreadHelper.runOnMainThread(new Runnable() {
            public void run() {
                if (TranscoderCallbackImpl.this.manager.progressDialog != null) {
                    TranscoderCallbackImpl.this.manager.progressDialog.dismiss();
                }
                switch (error) {
                    // Two specific codes map to unsupported-video and unsupported-audio warnings;
                    // any other code shows a generic video error.
                    case -20004001:
                        CommonUtils.showWarning("视频格式不支持");
                        return;
                    case -20004002:
                        CommonUtils.showWarning("音频格式不支持");
                        return;
                    default:
                        CommonUtils.showWarning("视频错误");
                        return;
                }
            }
        });
    }

    public void onSuccess(final List<MediaInfo> infos) {
        this.manager.converting = false;
        ThreadHelper.runOnMainThread(new Runnable() {
            public void run() {
                if (TranscoderCallbackImpl.this.manager.progressDialog != null) {
                    TranscoderCallbackImpl.this.manager.progressDialog.dismiss();
                }
            }
        });
        // Only the first MediaInfo is forwarded, posted on RxBus as event 123. An empty or null
        // list posts nothing, though the dialog is still dismissed.
        if (infos != null && infos.size() > 0) {
            RxBus.getInstance().post(new RxEvent(123, infos.get(0)));
        }
    }

    public void onProgress(final int progress) {
        // The text is updated only after transcodeWithDialog has created the dialog.
        if (this.manager.progressDialog != null) {
            TranscoderManager.updateProgressText(this.manager, progress);
        }
    }
}

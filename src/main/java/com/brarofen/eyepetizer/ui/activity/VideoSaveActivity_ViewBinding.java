/*
 * Butter Knife view binding for VideoSaveActivity, created by ButterKnife.bind(this) in onCreate
 * right after setContentView. The constructor looks up each bound view by id in the source view
 * and stores it in the activity's package-visible field. A missing view or a wrong type fails at
 * once. unbind clears the target and every view field.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.ProgressCircle;
import com.brarofen.eyepetizer.ui.view.share.SaveVideoView;
import com.brarofen.eyepetizer.ui.view.share.VideoShareViewWithViewPager;

public class VideoSaveActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private VideoSaveActivity activity;

    @UiThread
    public VideoSaveActivity_ViewBinding(VideoSaveActivity target, View source) {
        this.activity = target;
        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted field name only appears in that error message.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.iv_back_image, "field 'background'", SimpleDraweeView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", SaveVideoView.class);
        target.v_progress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'v_progress'", ProgressCircle.class);
        target.v_file_size = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'v_file_size'", TextView.class);
        // Fields typed as plain View need no cast, so findRequiredView is used for them.
        target.v_back = Utils.findRequiredView(source, R.id.video_back, "field 'v_back'");
        target.v_progress_container = Utils.findRequiredView(source, R.id.download_progress_layout, "field 'v_progress_container'");
        target.v_save = Utils.findRequiredView(source, R.id.download_save, "field 'v_save'");
        target.v_progress_close = Utils.findRequiredView(source, R.id.close_progress, "field 'v_progress_close'");
        target.shareView = Utils.findRequiredViewAsType(source, R.id.video_share, "field 'shareView'", VideoShareViewWithViewPager.class);
        target.v_share_container = Utils.findRequiredViewAsType(source, R.id.rl_video_share_container, "field 'v_share_container'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoSaveActivity target = this.activity;
        // A second unbind throws instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, then each view field is set to null.
        this.activity = null;
        target.container = null;
        target.background = null;
        target.videoView = null;
        target.v_progress = null;
        target.v_file_size = null;
        target.v_back = null;
        target.v_progress_container = null;
        target.v_save = null;
        target.v_progress_close = null;
        target.shareView = null;
        target.v_share_container = null;
    }
}

/*
 * Butter Knife binding for VideoShareActivity's three view fields. The constructor assigns each
 * one from the source view by id with a type check. unbind drops its target and nulls those
 * fields.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.share.ShareViewNew;

public class VideoShareActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, so a second unbind throws.
     */
    private VideoShareActivity activity;

    @UiThread
    public VideoShareActivity_ViewBinding(VideoShareActivity target, View source) {
        this.activity = target;
        // Each lookup throws if the id is missing or the view type differs, naming the field in
        // the message.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
        target.shareView = Utils.findRequiredViewAsType(source, R.id.video_share, "field 'shareView'", ShareViewNew.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.iv_back_image, "field 'background'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoShareActivity target = this.activity;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.container = null;
        target.shareView = null;
        target.background = null;
    }

}

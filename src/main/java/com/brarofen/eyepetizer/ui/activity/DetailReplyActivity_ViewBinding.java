/*
 * Connects DetailReplyActivity's seven view fields to views in a layout and disconnects them
 * again. The constructor looks up each view by id in source and assigns it to the matching field.
 * unbind sets the fields back to null so the activity no longer references those views.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;

public class DetailReplyActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind.
     */
    private DetailReplyActivity target;

    @UiThread
    public DetailReplyActivity_ViewBinding(DetailReplyActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The quoted field
        // name appears in the error message.
        target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
        target.videoReplyNum = Utils.findRequiredViewAsType(source, R.id.video_reply_num, "field 'videoReplyNum'", TextView.class);
        target.listContainer = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'listContainer'", FrameLayout.class);
        target.listBackground = Utils.findRequiredViewAsType(source, R.id.list_background, "field 'listBackground'", SimpleDraweeView.class);
        target.actionFinish = Utils.findRequiredViewAsType(source, R.id.action_finish, "field 'actionFinish'", ImageView.class);
        target.infoContainer = Utils.findRequiredViewAsType(source, R.id.info_container, "field 'infoContainer'", RelativeLayout.class);
        target.addReplyText = Utils.findRequiredViewAsType(source, R.id.add_reply_text, "field 'addReplyText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailReplyActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoTitle = null;
        target.videoReplyNum = null;
        target.listContainer = null;
        target.listBackground = null;
        target.actionFinish = null;
        target.infoContainer = null;
        target.addReplyText = null;
    }
}

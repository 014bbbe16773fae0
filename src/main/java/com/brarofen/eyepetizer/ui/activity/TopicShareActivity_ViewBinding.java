/*
 * Fills TopicShareActivity's two bound view fields from a source view and clears them again on
 * unbind. The constructor looks up each view by id and checks its type, and the two lookups use
 * ids from two different R classes. unbind works once: it drops the reference to the activity and
 * nulls both fields, and a second call throws.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.share.ShareViewNew;

public class TopicShareActivity_ViewBinding implements Unbinder {
    private TopicShareActivity target;

    @UiThread
    public TopicShareActivity_ViewBinding(TopicShareActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is not in the source view or the view has the
        // wrong type. The quoted field name is used in that failure message.
        target.shareView = Utils.findRequiredViewAsType(source, com.brarofen.eyepetizer.R.id.share_view, "field 'shareView'", ShareViewNew.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicShareActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are nulled, so a second unbind hits the check
        // above.
        this.target = null;

        target.shareView = null;
        target.frameLayout = null;
    }
}

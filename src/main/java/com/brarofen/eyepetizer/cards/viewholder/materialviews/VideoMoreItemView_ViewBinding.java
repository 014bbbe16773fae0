/*
 * Generated ButterKnife binding that looks up VideoMoreItemView's title view from a source view
 * and nulls it again on unbind. The target reference is cleared on the first unbind, so a second
 * call throws IllegalStateException.
 */
package com.brarofen.eyepetizer.cards.viewholder.materialviews;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoMoreItemView_ViewBinding implements Unbinder {
    private VideoMoreItemView target;

    @UiThread
    public VideoMoreItemView_ViewBinding(VideoMoreItemView target) {
        this(target, target);
    }

    @UiThread
    public VideoMoreItemView_ViewBinding(VideoMoreItemView target, View source) {
        this.target = target;

        // Throws when no view with this id exists in the source or when the view found is not a
        // TextView.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        VideoMoreItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.title = null;
        }
    }
}

package com.brarofen.eyepetizer.ui.view.videoplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

/**
 * Binds both child views. findRequiredView fails if either id is absent from the inflated layout.
 */
public class MediaNextContainer_ViewBinding implements Unbinder {
    private com.brarofen.eyepetizer.ui.view.videoplayer.MediaNextContainer target;
    public MediaNextContainer_ViewBinding(final com.brarofen.eyepetizer.ui.view.videoplayer.MediaNextContainer target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.next_video_button, "field 'nextImageView'");
        target.nextImageView = (ImageView) view;
        view = Utils.findRequiredView(source, R.id.next_video_text, "field 'nextTextView'");
        target.nextTextView = (TextView) view;
    }

    /**
     * Drops the references to the child views.
     */
    @Override public void unbind() {
        target.nextImageView = null;
        target.nextTextView = null;
    }
}

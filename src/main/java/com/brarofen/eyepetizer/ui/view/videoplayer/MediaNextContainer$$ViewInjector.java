package com.brarofen.eyepetizer.ui.view.videoplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;

/**
 * Binds both child views. findRequiredView fails if either id is absent from the inflated layout.
 */
public class MediaNextContainer$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.brarofen.eyepetizer.ui.view.videoplayer.MediaNextContainer target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.next_video_button, "field 'nextImageView'");
        target.nextImageView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.next_video_text, "field 'nextTextView'");
        target.nextTextView = (TextView) view;
    }

    /**
     * Drops the references to the child views.
     */
    public static void reset(com.brarofen.eyepetizer.ui.view.videoplayer.MediaNextContainer target) {
        target.nextImageView = null;
        target.nextTextView = null;
    }
}

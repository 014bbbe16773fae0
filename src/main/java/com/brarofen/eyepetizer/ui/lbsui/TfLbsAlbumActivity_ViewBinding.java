/*
 * Binds the album screen's views for ButterKnife. It fills the activity's list, loading and
 * empty-view fields, and sets debounced click listeners on three views: two call finish, and one
 * opens the saved albums card page through DeepLinkHandler. unbind undoes all of this. Every
 * lookup uses a required-view call, so a layout lacking one of these ids fails at bind time
 * instead of leaving a null field to crash later.
 */
package com.brarofen.eyepetizer.ui.lbsui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.widget.LoadingView;

import java.net.URLEncoder;

public class TfLbsAlbumActivity_ViewBinding implements Unbinder {
    private TfLbsAlbumActivity target;
    private View finishButton;
    private View backButton;
    private View savedAlbumsButton;

    @UiThread
    public TfLbsAlbumActivity_ViewBinding(TfLbsAlbumActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts the view, and fails with the field name in its message
        // if the view has another type.
        target.albumRecyclerview = Utils.findRequiredViewAsType(source, 2131427451, "field 'albumRecyclerview'", RecyclerView.class);
        target.vLoading = Utils.findRequiredViewAsType(source, 2131429783, "field 'vLoading'", LoadingView.class);
        target.emptyView = Utils.findRequiredView(source, 2131427982, "field 'emptyView'");
        finishButton = Utils.findRequiredView(source, 2131427534, "method 'finish'");
        finishButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.finish();
            }
        });
        // TfLbsAlbumActivity sets its own listener on this same id right after binding, which
        // replaces the one set here.
        backButton = Utils.findRequiredView(source, 2131427715, "method 'finish'");
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.finish();
            }
        });
        savedAlbumsButton = Utils.findRequiredView(source, 2131427679, "method 'toSavedAlbums'");
        savedAlbumsButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Opens the saved photo albums card page
                try {
                    // The request description is JSON with escaped slashes. It is URL-encoded as
                    // UTF-8 so it travels as a single query parameter; unencoded, its quotes,
                    // braces and slashes would split or corrupt the query string.
                    String param = "{\"url\":\"https:\\/\\/api.videoapp.example\\/v1\\/card\\/page\\/get_page\",\"params\":{\"page_label\":\"photo_album\",\"page_type\":\"card\"}}";
                    DeepLinkHandler.openLinkFromApp("videoapp://cardlist/common?title=&fit_window=0&api_request=" + URLEncoder.encode(param, "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is nulled, so its bound fields can
        // still be cleared below.
        TfLbsAlbumActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.albumRecyclerview = null;
            target.vLoading = null;
            target.emptyView = null;
            // The anonymous listeners capture the activity, so removing them from the views stops
            // the views from keeping it reachable.
            finishButton.setOnClickListener(null);
            finishButton = null;
            backButton.setOnClickListener(null);
            backButton = null;
            savedAlbumsButton.setOnClickListener(null);
            savedAlbumsButton = null;
        }
    }
}

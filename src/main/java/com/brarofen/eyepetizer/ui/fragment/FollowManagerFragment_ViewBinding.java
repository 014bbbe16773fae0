/*
 * Binds FollowManagerFragment's recycler, tag text view and error view stub by id from the root
 * view passed in, and throws if any of them is missing or has a different type. unbind drops the
 * target first, so a second call throws, and then nulls the recycler and stub fields.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class FollowManagerFragment_ViewBinding implements Unbinder {
    private FollowManagerFragment target;

    @UiThread
    public FollowManagerFragment_ViewBinding(FollowManagerFragment target, View source) {
        this.target = target;

        target.switchRecycler = Utils.findRequiredViewAsType(source, R.id.switch_recycler, "field 'switchRecycler'", RecyclerView.class);
        target.tagSwitcher = Utils.findRequiredViewAsType(source, R.id.tag_switcher, "field 'tagSwitcher'", TextView.class);
        target.networkErrorViewStub = Utils.findRequiredViewAsType(source, R.id.network_error_view_stub, "field 'networkErrorViewStub'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowManagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what lets the null check above catch a repeated
        // unbind.
        this.target = null;

        target.switchRecycler = null;
        target.networkErrorViewStub = null;
    }
}

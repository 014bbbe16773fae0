/*
 * Connects a NewNotifyFragment to the views of its inflated layout. The constructor looks up views
 * by id in the given root and stores them into the fragment's fields. unbind drops the fragment
 * reference and nulls view fields so the fragment stops holding them. The constructor must run
 * first, and unbind may succeed only once.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

public class NewNotifyFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * released.
     */
    private NewNotifyFragment target;

    @UiThread
    public NewNotifyFragment_ViewBinding(NewNotifyFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws when the id is missing or the view has
        // another type, and puts the quoted field description in the error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.searchBtn = Utils.findRequiredViewAsType(source, R.id.common_search_btn, "field 'searchBtn'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
        target.networkErrorViewStub = Utils.findRequiredViewAsType(source, R.id.network_error_layout, "field 'networkErrorViewStub'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewNotifyFragment target = this.target;
        // The reference is copied and then cleared before the fields are nulled, so a second
        // unbind call fails here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.slidingTabLayout = null;
        target.viewPager = null;
        target.networkErrorViewStub = null;
    }
}

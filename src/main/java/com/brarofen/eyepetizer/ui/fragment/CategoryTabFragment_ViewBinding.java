/*
 * Connects CategoryTabFragment's view fields to views inside the inflated root and attaches click
 * handlers for share and back. Each required lookup throws if its view id is missing, while the
 * network error stub is optional and may stay null. unbind reverses this once: it nulls the
 * fields, removes both listeners and drops its target.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;
import com.brarofen.eyepetizer.upload.UploadView;

import java.util.Objects;

public class CategoryTabFragment_ViewBinding implements Unbinder {
    private CategoryTabFragment target;

    /**
     * Kept so unbind can detach the click listeners it set.
     */
    private View shareIconView;
    private View backView;

    @UiThread
    public CategoryTabFragment_ViewBinding(final CategoryTabFragment target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.category_description, "field 'description'", TextView.class);
        target.tagCount = Utils.findRequiredViewAsType(source, R.id.category_tag_number, "field 'tagCount'", TextView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", SimpleDraweeView.class);
        target.maskView = Utils.findRequiredViewAsType(source, R.id.category_info_mask, "field 'maskView'", ImageView.class);
        target.actionFollow = Utils.findRequiredViewAsType(source, R.id.action_follow, "field 'actionFollow'", FollowButton.class);
        target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // One view serves as both the shareIcon field and the share click target.
        shareIconView = Utils.findRequiredView(source, R.id.share_icon, "field 'shareIcon' and method 'share'");
        target.shareIcon = Utils.castView(shareIconView, R.id.share_icon, "field 'shareIcon'", ImageView.class);
        // The debouncing listener ignores rapid repeat clicks before calling share.
        shareIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
        target.shareIcon2 = Utils.findRequiredViewAsType(source, R.id.share_icon_2, "field 'shareIcon2'", ImageView.class);
        target.categoryInfoContainer = Utils.findRequiredViewAsType(source, R.id.category_info_container, "field 'categoryInfoContainer'", ViewGroup.class);
        target.uploadTagView = Utils.findRequiredViewAsType(source, R.id.uploadTagView, "field 'uploadTagView'", UploadView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
        // findViewById is used instead of a required lookup, so a layout without the stub binds
        // null rather than throwing.
        target.networkErrorViewStub = Utils.castView(source.findViewById(R.id.network_error_stub), R.id.network_error_stub, "field 'networkErrorViewStub'", ViewStub.class);
        target.publishBtn = Utils.findRequiredViewAsType(source, R.id.category_detail_publish, "field 'publishBtn'", ImageView.class);
        target.rvSubTag = Utils.findRequiredViewAsType(source, R.id.rv_sub_tag, "field 'rvSubTag'", RecyclerView.class);
        // The back button has no field; it exists only for its click listener.
        backView = Utils.findRequiredView(source, R.id.btnBack, "method 'back'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // requireNonNull throws if the fragment is no longer attached when back is
                // clicked.
                Objects.requireNonNull(target.getActivity()).onBackPressed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryTabFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.title = null;
        target.description = null;
        target.tagCount = null;
        target.cover = null;
        target.maskView = null;
        target.actionFollow = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        target.shareIcon = null;
        target.shareIcon2 = null;
        target.uploadTagView = null;
        target.viewPager = null;
        target.appBarLayout = null;
        target.slidingTabLayout = null;
        target.networkErrorViewStub = null;
        target.publishBtn = null;
        target.rvSubTag = null;

        // Removing the listeners stops them from holding the fragment after unbinding.
        shareIconView.setOnClickListener(null);
        shareIconView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

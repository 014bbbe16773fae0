/*
 * Binds GroupLandingFragment's views from an inflated layout in the ButterKnife style. The
 * constructor looks up each view by id in source and assigns it, typed, to the matching field of
 * the fragment. Utils.findRequiredViewAsType fails when an id is missing or has the wrong type.
 * unbind drops the target and clears the fields; calling it a second time throws.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CircleIndicator;

public class GroupLandingFragment_ViewBinding implements Unbinder {
    private GroupLandingFragment target;

    @UiThread
    public GroupLandingFragment_ViewBinding(GroupLandingFragment target, View source) {
        // The target is stored so that unbind can later reach the fragment and detect a repeat
        // call.
        this.target = target;
        target.playerLayout = Utils.findRequiredViewAsType(source, R.id.playero, "field 'playerLayout'", RelativeLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
        target.topLabel = Utils.findRequiredViewAsType(source, R.id.top_label, "field 'topLabel'", TextView.class);
        target.topAreaCanSkip = Utils.findRequiredViewAsType(source, R.id.top_area_can_skip, "field 'topAreaCanSkip'", LinearLayout.class);
        target.skipText = Utils.findRequiredViewAsType(source, R.id.skip_text, "field 'skipText'", CustomFontTextView.class);
        target.skipTime = Utils.findRequiredViewAsType(source, R.id.skip_time, "field 'skipTime'", CustomFontTextView.class);
        target.v_progresses = Utils.findRequiredViewAsType(source, R.id.v_progresses, "field 'v_progresses'", LinearLayout.class);
        target.topAreaCanSkips = Utils.findRequiredViewAsType(source, R.id.top_area_can_skips, "field 'topAreaCanSkips'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupLandingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before clearing the fields is what makes a second unbind hit the
        // exception above.
        this.target = null;

        target.viewPager = null;
        target.circleIndicator = null;
        target.topLabel = null;
        target.topAreaCanSkip = null;
        target.skipTime = null;
        target.v_progresses = null;
        target.topAreaCanSkips = null;
    }
}

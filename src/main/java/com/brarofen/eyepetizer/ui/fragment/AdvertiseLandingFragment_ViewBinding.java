/*
 * ButterKnife binding for AdvertiseLandingFragment. The constructor looks up each bound id in the
 * inflated root and stores the view, typed, in the fragment's matching field. unbind drops the
 * fragment reference and nulls those fields. findRequiredViewAsType fails when an id is missing
 * from the layout or has another view type, so the layout must contain all ten views with matching
 * types.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizercard.widget.ADClickerInfoView;

public class AdvertiseLandingFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private AdvertiseLandingFragment target;

    @UiThread
    public AdvertiseLandingFragment_ViewBinding(AdvertiseLandingFragment target, View source) {
        // Each string argument names the field in the error raised when that lookup fails.
        this.target = target;

        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", SimpleDraweeView.class);
        target.bottomLogoIv = Utils.findRequiredViewAsType(source, R.id.bottom_logo, "field 'bottomLogoIv'", ImageView.class);
        target.topLabel = Utils.findRequiredViewAsType(source, R.id.top_label, "field 'topLabel'", TextView.class);
        target.topSkip = Utils.findRequiredViewAsType(source, R.id.top_skip, "field 'topSkip'", TextView.class);
        target.topArea = Utils.findRequiredViewAsType(source, R.id.top_area, "field 'topArea'", LinearLayout.class);
        target.topCountDown = Utils.findRequiredViewAsType(source, R.id.top_countdown, "field 'topCountDown'", TextView.class);
        target.topSkipCanSkip = Utils.findRequiredViewAsType(source, R.id.top_skip_can_skip, "field 'topSkipCanSkip'", TextView.class);
        target.topAreaCanSkip = Utils.findRequiredViewAsType(source, R.id.top_area_can_skip, "field 'topAreaCanSkip'", LinearLayout.class);
        target.topAreaCanSkips = Utils.findRequiredViewAsType(source, R.id.top_area_can_skips, "field 'topAreaCanSkips'", LinearLayout.class);
        target.v_ad_clicker = Utils.findRequiredViewAsType(source, R.id.v_ad_clicker, "field 'v_ad_clicker'", ADClickerInfoView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        AdvertiseLandingFragment target = this.target;
        // A second unbind call throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the fragment's view fields are null, so any code that reads them later gets
        // null.
        target.cover = null;
        target.bottomLogoIv = null;
        target.topLabel = null;
        target.topSkip = null;
        target.topArea = null;
        target.topCountDown = null;
        target.topSkipCanSkip = null;
        target.topAreaCanSkip = null;
        target.topAreaCanSkips = null;
        target.v_ad_clicker = null;

    }
}

/*
 * Binds GravityAdvPageFragment's player container, APlayer, ad image and clicker widget by id from
 * the root view, and throws if any is missing or of the wrong type. unbind releases the target and
 * nulls all four fields, and throws if called again.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eyepetizer.aplayer.APlayer;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizercard.widget.ADClickerInfoView;

public class GravityAdvPageFragment_ViewBinding implements Unbinder {
    private GravityAdvPageFragment target;

    @UiThread
    public GravityAdvPageFragment_ViewBinding(GravityAdvPageFragment target, View source) {
        this.target = target;

        // The container is bound as a plain View, so only its presence is checked, not its type.
        target.v_aplayer_container = Utils.findRequiredView(source, R.id.v_aplayer_container, "field 'v_aplayer_container'");
        target.aPlayer = Utils.findRequiredViewAsType(source, R.id.aPlayer, "field 'aPlayer'", APlayer.class);
        target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
        target.v_ad_clicker = Utils.findRequiredViewAsType(source, R.id.v_ad_clicker, "field 'v_ad_clicker'", ADClickerInfoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GravityAdvPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.v_aplayer_container = null;
        target.aPlayer = null;
        target.iv_ad = null;
        target.v_ad_clicker = null;
    }
}

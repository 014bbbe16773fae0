/*
 * Builds the social login buttons on AccountActivity from a common-init network response. For each
 * login option it creates a fixed-size ImageView, loads the option's icon with Glide over a
 * per-type placeholder, routes its click to the activity's onSocialItemClick and appends it to the
 * mSocailLoginView row. A response without resources or without options adds nothing, and a
 * failure only runs the base callback's handling.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean.CommonInit;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.List;

class SocialLoginIconLoader extends NetHelper.ResponseCallback<CommonInitBean> {
    final AccountActivity activity;

    SocialLoginIconLoader(AccountActivity accountActivity, Class cls) {
        super(cls);
        this.activity = accountActivity;
    }

    @Override
    public void onResponse(CommonInitBean response) {
        CommonInit commonInit;
        CommonInitBean init = response;
        // The base callback handles the response first; the icons are built only afterwards.
        super.onResponse(init);
        if (init.resourceX != null) {
            List<CommonInit> loginOptions = init.resourceX.loginOptions;
            if (loginOptions != null && !loginOptions.isEmpty()) {
                for (CommonInit bean : loginOptions) {
                    LinearLayout ll = this.activity.mSocailLoginView;
                    commonInit = bean;
                    ImageView iv = new ImageView(this.activity);
                    // Each icon is 44dp square with 18dp margins on the left and right and none
                    // above or below, converted to pixels by CommonUtils.dpToPx.
                    int size = CommonUtils.dpToPx(44.0f);
                    int margin = CommonUtils.dpToPx(18.0f);
                    LayoutParams params = new LayoutParams(size, size);
                    params.setMargins(margin, 0, margin, 0);
                    iv.setLayoutParams(params);
                    iv.setScaleType(ScaleType.CENTER_INSIDE);
                    int resourceId = -1;
                    // The placeholder is chosen by the ordinal of the parsed login type; only the
                    // first three ordinals have one, and any other type keeps -1 and loads without
                    // a placeholder.
                    switch (ConfigsBean.LoginTypes.parse(commonInit.type).ordinal()) {
                        case 0:
                            resourceId = 2131231321;
                            break;
                        case 1:
                            resourceId = 2131231319;
                            break;
                        case 2:
                            resourceId = 2131231316;
                            break;
                    }
                    RequestBuilder requestBuilder = Glide.with(this.activity).load(commonInit.iconUrl);
                    // The cast is needed because placeholder returns a request options type rather
                    // than RequestBuilder.
                    if (-1 != resourceId) {
                        requestBuilder = (RequestBuilder) requestBuilder.placeholder(resourceId);
                    }
                    requestBuilder.into(iv);
                    // Final copies let the click handler pass this option's bean and its own
                    // ImageView to onSocialItemClick.
                    final ImageView finalIv = iv;
                    final CommonInit commonInit2 = commonInit;
                    iv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.onSocialItemClick(commonInit2, finalIv, v);
                        }
                    });
                    // Icons are appended in the order the options appear in the response.
                    ll.addView(iv);
                }
            }
        }
    }

    @Override
    public void onFailure() {
        super.onFailure();
    }
}

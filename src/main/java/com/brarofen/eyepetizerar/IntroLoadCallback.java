/*
 * Applies the common settings response to the AR screen: a present intro text is shown in the
 * status text, and otherwise the status text is hidden.
 */
package com.brarofen.eyepetizerar;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;

class IntroLoadCallback extends NetHelper.ResponseCallback {

    final ArFragment fragment;

    IntroLoadCallback(ArFragment fragment, Class<CommonInitBean> dataType) {
        super(dataType);
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        super.onFailure();
    }

    @Override
    public void onResponse(Object data) {
        CommonInitBean bean = (CommonInitBean) data;
        super.onResponse(bean);
        CommonInitBean.ArSetting setting = bean.arSetting;
        // A missing arSetting and an empty intro both count as no intro and set hasIntro to false.
        fragment.hasIntro = setting != null && !TextUtils.isEmpty(setting.intro);

        if (fragment.hasIntro) {
            fragment.statusText.setText(setting.intro);
            fragment.statusText.setVisibility(View.VISIBLE);
        } else {
            fragment.statusText.setVisibility(View.GONE);
        }
    }
}

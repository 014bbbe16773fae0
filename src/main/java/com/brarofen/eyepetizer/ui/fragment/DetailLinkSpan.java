/*
 * Clickable "more details" link for an advertising video: a tap logs an ad-link click with the
 * model's detail URL, then opens that URL through the deep-link handler using the tapped view's
 * context.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

class DetailLinkSpan extends ClickableSpan {
    final VideoModel model;

    DetailLinkSpan(VerticalDetailControlFragment verticalDetailControlFragment, final VideoModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.AD_LINK, null,
                "更多详情点击", model.getDetailUrl());
        DeepLinkHandler.openLink(view.getContext(), model.getDetailUrl());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies the standard link colour and underline first, so the overrides
        // below must follow it to take effect.
        super.updateDrawState(ds);
        // The link is drawn opaque white and without the default underline.
        ds.setColor(Color.WHITE);
        ds.setUnderlineText(false);
    }
}

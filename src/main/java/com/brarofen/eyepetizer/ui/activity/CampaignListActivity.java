/*
 * Campaign list screen built on CommonActivity: it always loads the fixed specialTopics endpoint
 * and takes the toolbar title from the launch URI's "title" query parameter.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.toolbar.ToolbarHelper;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.ApiConfig;

import shared.util.text.format.StringUtil;

public class CampaignListActivity extends CommonActivity {

    /**
     * The intent is ignored; url becomes ApiConfig.baseUrl followed by "/specialTopics".
     */
    @Override protected void parseIntent(Intent intent) {
        url = StringUtil.concat(new StringBuilder(), ApiConfig.baseUrl, "/specialTopics");
    }

    @Override protected void setupToolbar(ToolbarView toolbarView) {
        Bundle bundle = new Bundle();
        String title = null;
        Uri uri = getIntent().getData();
        // For example, a data URI ending in "?title=Summer" gives the title "Summer". No URI, no
        // query or an empty value falls back to R.string.title_campaign_list.
        if (uri != null && uri.getQuery() != null) {
            title = uri.getQueryParameter("title");
        }
        bundle.putString("argu_title", TextUtils.isEmpty(title) ? getResources().getString(R.string.title_campaign_list) : title);
        toolbarHelper = new ToolbarHelper();
        toolbarHelper.attach(this, bundle, toolbarView, null);
    }
}

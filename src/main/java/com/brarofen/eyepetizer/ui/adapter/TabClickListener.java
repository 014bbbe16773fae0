/*
 * Handles a tap on one tab row. It looks up the tab at the stored position in the adapter's list,
 * opens that tab's API URL as a deep link with the adapter's context, then logs a TAB switch click
 * that carries the tab name.
 */
package com.brarofen.eyepetizer.ui.adapter;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

// 点击监听
class TabClickListener implements View.OnClickListener {

    final TabAdapter adapter;

    final int position;


    TabClickListener(TabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        // The link opens before the click is logged, and both calls read the tab from the
        // adapter's current list by position.
        DeepLinkHandler.openLink(adapter.context,adapter.tabs.get(position).getApiUrl());
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.TAB,SensorsLogConst.ClickAction.SWITCH,adapter.tabs.get(position).getName()+"",null);
    }
}

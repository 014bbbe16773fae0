/*
 * Merges server tab-card data into the tab list saved in settings, for DragTabActivity. On a
 * non-empty response it loads the saved list and copies each card's title, description, icon and
 * action URL onto the saved tab with the same id. It then writes the list back, marks it loaded,
 * and hands it to listFragment, which replaces the content view. A missing or empty response, or a
 * saved list that parses to null, shows the empty state; a request error shows the error state.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.DragTabItemData;
import com.brarofen.eyepetizer.api.result.DragTabListResult;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.fragment.HomeTabFragment;

class DragTabSubscriber extends BaseSubscriber {
    final DragTabActivity activity;

    DragTabSubscriber(DragTabActivity dragTabActivity) {
        this.activity = dragTabActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        TabInfo tabInfo;
        DragTabActivity dragTabActivity = this.activity;
        DragTabListResult dragTabListResult = (DragTabListResult) obj;
        if (dragTabListResult.getItemList() != null && dragTabListResult.getItemList().size() > 0) {
            // The saved list is read from the key HomeTabFragment.tabListUrl. A null parse result
            // stops here, before any setting is written.
            tabInfo = ManagerUtils.fromJsonClass(ManagerUtils.getStringSetting(HomeTabFragment.tabListUrl, ""), TabInfo.class);
            if (tabInfo == null) {
                dragTabActivity.loadingFragment.showEmptyState();
                return;
            }
            // Copy the server-side card data onto the locally stored tabs with matching ids
            for (DragTabItemData dragTabItemData : dragTabListResult.getItemList()) {
                BriefCardModel briefCardModel = dragTabItemData.getData();
                for (TabInfo.Tab tab : tabInfo.getTabList()) {
                    // Because of the break, only the first tab with a matching id is updated, and
                    // cards whose id matches no saved tab are skipped. String.valueOf turns a null
                    // title or description into the text "null".
                    if (briefCardModel.getId() == tab.getId()) {
                        tab.setTitle(String.valueOf(briefCardModel.getTitle()));
                        tab.setDescription(String.valueOf(briefCardModel.getDescription()));
                        tab.setIcon(briefCardModel.getIcon());
                        tab.setActionUrl(briefCardModel.getActionUrl());
                        break;
                    }
                }
            }
            ManagerUtils.putStringSetting(HomeTabFragment.tabListUrl, ManagerUtils.toJsonString(tabInfo));
            ManagerUtils.putBooleanSetting("pre_has_load_drag_tab_info", true);
            // The tabs reach listFragment only through the intent's extras, so putExtra must run
            // before getExtras builds the arguments.
            dragTabActivity.getIntent().putExtra("data", tabInfo);
            dragTabActivity.listFragment.setArguments(dragTabActivity.getIntent().getExtras());
            dragTabActivity.replaceFragment(R.id.content, dragTabActivity.listFragment);
            return;
        }
        dragTabActivity.loadingFragment.showEmptyState();
    }

    @Override
    public void onError(int i, String str) {
        this.activity.loadingFragment.showErrorState();
    }
}

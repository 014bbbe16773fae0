/*
 * Click listener for one tag row in MediaInfoEditorActivity: it makes the tapped item the only
 * selected tag, converts it to a BriefCardModel set as the activity's tag, refreshes the tag
 * adapter and logs a tag selection whose JSON carries the card's title and id.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import common.util.text.builder.StringUtil;

import com.brarofen.eyepetizer.log.EventBuilder;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.model.PushSubjectListBean.ItemListBean;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;

class TagItemClickListener implements OnClickListener {
    final MediaInfoEditorActivity.TagAdapter holder;
    final ItemListBean item;
    final int index;

    TagItemClickListener(MediaInfoEditorActivity.TagAdapter tagAdapter, int i, ItemListBean itemListBean) {
        this.holder = tagAdapter;
        this.index = i;
        this.item = itemListBean;
    }

    @Override
    public void onClick(View view) {
        // The index captured at bind time is checked against the current list size, and a tap on a
        // row beyond it does nothing; the item itself is the one captured, not looked up by index.
        if (this.index < this.holder.items.size()) {
            // Every item is cleared before the tapped one is set, so at most one tag stays
            // selected.
            for (ItemListBean itemListBean : this.holder.items) {
                itemListBean.setSelectTag(false);
            }
            this.item.setSelectTag(true);
            BriefCardModel briefCardModel = this.item.conversionBriefCardModel();
            this.holder.activity.setTag(briefCardModel);
            // notifyDataSetChanged redraws all rows, because the previously selected row changes
            // along with the tapped one.
            this.holder.activity.tagAdapter.notifyDataSetChanged();
            EventBuilder eventBuilder = StringUtil.eventBuilder("tag");
            eventBuilder.setElementContent(briefCardModel.getTitle());
            eventBuilder.setElementId(briefCardModel.getModelId());
            ManagerUtils.logClickWithJson(ClickElement.TAG, ClickAction.SELECT, "select_tags", "", null, eventBuilder.toJson());
        }
    }
}

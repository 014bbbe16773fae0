/*
 * Listens on RxBus for card selection events with code 117 that carry a BriefCardModel, keeping
 * TagSelectActivity's selectedTags and tagAdapter in step. A selected card is added only while the
 * list is empty, after which the toolbar's right button is clicked; a deselected card is removed
 * by model id. A rejected selection is reposted as a deselection on the same bus, so this listener
 * also receives its own posts.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.util.CommonUtils;

class TagSelectCardListener implements RxBus.EventCallback {
    final TagSelectActivity activity;

    TagSelectCardListener(TagSelectActivity tagSelectActivity) {
        this.activity = tagSelectActivity;
    }

    @Override
    public void call(RxEvent rxEvent) {
        if (rxEvent.getCode() == 117) {
            // The event data must be a BriefCardModel, or the cast throws.
            BriefCardModel briefCardModel = (BriefCardModel) rxEvent.getData();
            int i;
            if (briefCardModel.isSelect()) {
                // A selection is accepted only while the list is empty (size below 1), so at most
                // one tag is held; a null list makes the event return without any change.
                if (this.activity.selectedTags == null || this.activity.selectedTags.size() < 1) {
                    if (this.activity.selectedTags != null) {
                        int i2 = 0;
                        while (i2 < this.activity.selectedTags.size()) {
                            if (this.activity.selectedTags.get(i2).getModelId() == briefCardModel.getModelId()) {
                                break;
                            }
                            i2++;
                        }
                        // -1 marks a tag that is not selected yet
                        if (i2 == this.activity.selectedTags.size()) {
                            i2 = -1;
                        }
                        TagSelectActivity tagSelectActivity;
                        if (i2 == -1) {
                            this.activity.selectedTags.add(briefCardModel);
                            if (this.activity.tagAdapter != null) {
                                tagSelectActivity = this.activity;
                                tagSelectActivity.tagAdapter.notifyItemChanged(this.activity.selectedTags.size() - 1);
                            }
                        }
                        // The toolbar's right area is clicked programmatically after adding, so
                        // its handler runs with the new tag in the list.
                        this.activity.toolbar.getRightArea().performClick();
                    }
                    return;
                }
                // Once a tag is already held, a warning is shown and the card is reposted
                // unselected with code 117, which this listener then handles as a deselection
                // removing any entry with that model id.
                CommonUtils.showWarningResource(2131952880);
                briefCardModel.setSelect(false);
                RxBus.getInstance().post(new RxEvent(117, briefCardModel));
                return;
            }
            if (this.activity.selectedTags != null) {
                // Only the first entry with a matching model id is removed, and the adapter is
                // told its position.
                for (i = 0; i < this.activity.selectedTags.size(); i++) {
                    if (this.activity.selectedTags.get(i).getModelId() == briefCardModel.getModelId()) {
                        this.activity.selectedTags.remove(i);
                        if (this.activity.tagAdapter != null) {
                            this.activity.tagAdapter.notifyItemRemoved(i);
                        }
                        return;
                    }
                }
            }
        }
    }
}

/*
 * Shows the sub-groups of one LbsImageStore group in a RecyclerView. The group is looked up again
 * by groupIndex on every count, view-type and bind call, not cached. Sub-groups whose
 * isUiPublished is true get the highlight view type and all others get the item type. Binding then
 * dispatches on the holder's class. Positions index straight into the group's sub-group list, so
 * that list must not change between getItemCount and later binds without a notify call.
 */
package com.brarofen.eyepetizer.ui.lbsui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageGroup;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageSubGroup;
import com.brarofen.eyepetizer.ui.lbsui.store.LbsImageStore;

public final class LbsImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    int viewTypeNone = 0;
    int viewTypeItem = 1;
    int viewTypeHighlight = 2;
    /**
     * Store index of the group this adapter shows; when the store returns null for it, the list
     * shows no rows.
     */
    int groupIndex;
    RecyclerView recyclerView;

    public LbsImageAdapter(Context context, RecyclerView rv, int groupIndex) {
        this.groupIndex = groupIndex;
        this.recyclerView = rv;
    }

    @Override
    public int getItemCount() {
        LbsImageGroup imageGroup = LbsImageStore.getImageGroup(groupIndex);
        // A group with 4 sub-groups yields 4 rows, one per sub-group; a null group yields 0.
        return imageGroup != null ? imageGroup.getLbsImageSubGroups().size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        LbsImageGroup imageGroup = LbsImageStore.getImageGroup(groupIndex);
        if (imageGroup != null) {
            LbsImageSubGroup imageSubGroup = imageGroup.getLbsImageSubGroups().get(position);
            // Published sub-groups get code 2 and others code 1; with no group, code 1 is
            // returned.
            return imageSubGroup.isUiPublished() ? viewTypeHighlight : viewTypeItem;
        } else {
            return viewTypeItem;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LbsImageGroup imageGroup = LbsImageStore.getImageGroup(groupIndex);
        if (imageGroup != null) {
            LbsImageSubGroup imageSubGroup = imageGroup.getLbsImageSubGroups().get(position);
            // Any holder that is not an ImageItemHolder is cast to ImageGroupHolder, so a third
            // holder class would throw ClassCastException here.
            if (holder instanceof ImageItemHolder) {
                ((ImageItemHolder) holder).bindData(groupIndex, imageSubGroup);
            } else {
                ((ImageGroupHolder) holder).bindData(groupIndex, imageSubGroup);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    public static class ImageItemHolder extends RecyclerView.ViewHolder {
        protected ImageItemHolder() {
            super(null);
        }

        public void bindData(int groupIndex, @NonNull LbsImageSubGroup subGroup) {

        }
    }

    public static class ImageGroupHolder extends RecyclerView.ViewHolder {
        protected ImageGroupHolder() {
            super(null);
        }

        public void bindData(int groupIndex, @NonNull LbsImageSubGroup subGroup) {

        }
    }
}

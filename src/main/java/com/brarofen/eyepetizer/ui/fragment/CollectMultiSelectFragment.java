/*
 * Adds an edit mode with multi-select removal to a video list. The edit and selection states live
 * in the adapter's status manager, which is assumed to be a NewVideoListAdapter. This class reads
 * those states to show the remove bar and to color the delete button. The toggle button switches
 * edit mode, and leaving edit mode also clears the selection. Subclasses perform the actual
 * removal through onRemoveItems and onRemoveAll. Edit mode is left automatically after a
 * successful load and when the page becomes hidden.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.display.videolist.VideoListFragment;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.adapter.ListAdapterWithStatus;
import com.brarofen.eyepetizer.mvp.adapter.ListAdapterWithStatus.ItemStatusListener.Action;
import com.brarofen.eyepetizer.mvp.adapter.ListAdapterWithStatus.ItemStatusListener.Status;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;

import java.util.List;

public abstract class CollectMultiSelectFragment extends VideoListFragment {


    @BindView(R.id.remove_all)
    TextView removeAll;

    @BindView(R.id.remove_container)
    ViewGroup removeContainer;

    @BindView(R.id.remove_selected)
    TextView removeSelected;

    /**
     * Only selection changes refresh the remove bar; other actions are ignored.
     */
    private ListAdapterWithStatus.ItemStatusListener itemStatusListener = new ListAdapterWithStatus.ItemStatusListener() {
        @Override
        public void onStatusChanged(long id, Action action, Status newStatus) {
            if (action == Action.SELECT) {
                updateRemoveContainer();
            }
        }
    };

    /**
     * The bar is shown while editing. The delete label uses the disabled color when no ids are
     * selected and the theme color when at least one is.
     */
    private void updateRemoveContainer() {
        if (isEditing()) {
            removeContainer.setVisibility(View.VISIBLE);
        } else {
            removeContainer.setVisibility(View.GONE);
        }
        if (adapter != null) {
            List<Long> selectedIds =
                    ((NewVideoListAdapter)adapter).getStatusManager().getIdsBy(Action.SELECT, Status.SUCCESS);
            if (ManagerUtils.isEmptyCollection(selectedIds)) {
                removeSelected.setTextColor(getResources().getColor(R.color.custom_theme_text_color_disabled));
            } else {
                removeSelected.setTextColor(getResources().getColor(R.color.custom_theme_color));
            }
        }
    }

    /**
     * Passes the ids whose selection state is SUCCESS, which may be an empty list; the subclass
     * decides what to remove.
     */
    protected void removeSelectedItems() {
        if (adapter == null) {
            return;
        }
        List<Long> selectedIds =
                ((NewVideoListAdapter)adapter).getStatusManager().getIdsBy(Action.SELECT, Status.SUCCESS);
        onRemoveItems(selectedIds);
    }

    protected String getToolbarTitle() {
        return getString(R.string.action_title_manger);
    }

    /**
     * By default this uses the same string as the toolbar title.
     */
    protected String getRemoveAllText() {
        return getString(R.string.action_title_manger);
    }

    protected String getSubTitle() {
        return "";
    }

    /**
     * Editing means the list-wide edit status is SUCCESS; with no adapter it is never editing.
     */
    public boolean isEditing() {
        return adapter != null && ((NewVideoListAdapter)
                adapter).getStatusManager().getListStatus(Action.EDIT) == Status.SUCCESS;
    }

    /**
     * Computes the opposite of the current state: when editing, edit becomes NONE and every
     * selection is reset to NONE; otherwise edit becomes SUCCESS. The bar is refreshed afterwards
     * either way.
     */
    protected void toggleEditMode() {
        boolean isEditing = !isEditing();
        Status newStatus = isEditing ? Status.SUCCESS : Status.NONE;
        if (adapter != null) {
            ((NewVideoListAdapter)adapter).getStatusManager().setListStatus(Action.EDIT, newStatus);
            if (!isEditing) {
                ((NewVideoListAdapter)adapter).getStatusManager()
                        .setListStatus(Action.SELECT, Status.NONE);
            }
        }
        updateRemoveContainer();
    }

    class CollectMultiSelectClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            toggleEditMode();
        }
    }

    class CollectMultiSelectFooterListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            removeSelectedItems();
        }
    }

    protected abstract void onRemoveItems(List<Long> ids);

    protected abstract void onRemoveAll();

    /**
     * A successful load exits edit mode, so stale selections do not carry over to new data.
     */
    @Override
    public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadResult) {
        super.onLoadingSuccess(op, loadResult);
        if (isEditing()) {
            toggleEditMode();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.collect_multi_select_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The remove-all button toggles edit mode, and the delete button removes the selected
        // items.
        removeAll.setOnClickListener(new CollectMultiSelectClickListener());
        removeSelected.setOnClickListener(new CollectMultiSelectFooterListener());

        removeAll.setText(getRemoveAllText());
        removeSelected.setText(R.string.action_title_delete);
        updateRemoveContainer();
        // The listener is registered only if the adapter already exists at this point.
        if (adapter != null) {
            ((NewVideoListAdapter)adapter).getStatusManager().register(itemStatusListener);
        }
    }

    /**
     * Hiding the page while editing leaves edit mode and clears the selection.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && isEditing()) {
            toggleEditMode();
        }
    }
}

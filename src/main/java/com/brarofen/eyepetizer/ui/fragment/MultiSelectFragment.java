/*
 * Base for list screens whose items can be selected in an edit mode and then removed. All edit and
 * selection state lives in the NewVideoListAdapter's status manager: a list-wide EDIT status of
 * SUCCESS means edit mode, and items whose SELECT status is SUCCESS form the selection.
 * toggleEditMode flips that state, and every change updates the toolbar's right icon and the
 * remove bar. A listener registered on the status manager refreshes the bar whenever a SELECT
 * status changes. Subclasses perform the actual removal in onRemoveIds and onRemoveAll, and opt
 * into the edit icon through canEdit.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.display.videolist.DataListFragment;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.adapter.ListAdapterWithStatus;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

import java.util.List;

public abstract class MultiSelectFragment extends DataListFragment {

  /** 复写此方法来修改删除所有或删除选中文案 */
  protected String getRemoveAllText() {
    return getString(R.string.remove_all);
  }

  protected String getRemoveSelectedText() {
    return getString(R.string.remove_all);
  }

  /**
   * False when there is no adapter; otherwise the adapter must be a NewVideoListAdapter, or the
   * cast fails.
   */
  public boolean isEditMode() {
    return (adapter != null && ((NewVideoListAdapter) adapter).getStatusManager()
        .getListStatus(ListAdapterWithStatus.ItemStatusListener.Action.EDIT) ==
        ListAdapterWithStatus.ItemStatusListener.Status.SUCCESS);
  }

  @Override
  public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult data) {
    super.onLoadingSuccess(op, data);

    // Any successful load leaves edit mode, which also clears the selection through
    // toggleEditMode, because selected ids may no longer match the new data.
    if (isEditMode()) {
      toggleEditMode();
    }
    // Recomputed because the load may have emptied or filled the list, which decides whether the
    // EDIT icon appears.
    updateToolbarRightIcon(toolbar);
  }

  protected abstract void onRemoveIds(List<Long> selectedIds);

  protected String getSubtitle() {
    return "";
  }

  /** 删除选中项 */
  protected void removeSelected() {
    // Without an adapter there is no status manager, so nothing is removed.
    if (adapter == null) {
      return;
    }
    // The ids of items whose SELECT status is SUCCESS are handed to the subclass as they are.
    List<Long> selectedIds = ((NewVideoListAdapter) adapter).getStatusManager()
        .getIdsBy(ListAdapterWithStatus.ItemStatusListener.Action.SELECT,
            ListAdapterWithStatus.ItemStatusListener.Status.SUCCESS);
    onRemoveIds(selectedIds);
  }

  protected abstract void onRemoveAll();

  protected String getCenterTitle() {
    return "";
  }

  /**
   * The four view fields are assigned by MultiSelectFragment_ViewBinding and are null after
   * unbind.
   */
  @BindView(R.id.toolbar)
  ToolbarView toolbar;

  @BindView(R.id.remove_container)
  ViewGroup removeContainer;

  @BindView(R.id.btn_remove_all)
  TextView removeAll;

  @BindView(R.id.btn_remove_selected)
  TextView removeSelected;

  public void setCenterTitle(String centerTitle) {
    // Requires the toolbar to be bound, so call it only while the view exists.
    toolbar.setCenterText(centerTitle);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Each click listener receives this fragment, so it can call back into removeSelected,
    // onRemoveAll or toggleEditMode.
    removeAll.setOnClickListener(new MultiSelectConfirmClickListener(this));
    removeSelected.setOnClickListener(new MultiSelectClickListener(this));
    removeAll.setText(getRemoveSelectedText());
    removeSelected.setText(R.string.remove_selected);
    // Run before the toolbar setup, so the remove bar starts hidden unless edit mode is already
    // on.
    refreshSelectionState();
    toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
    toolbar.setCenterText(getCenterTitle());
    updateToolbarRightIcon(toolbar);
    toolbar.setRightAreaOnClickListener(new MultiSelectEditClickListener(this));
    toolbar.setLeftOnClickListener(new BackClickListener(this));
    // Registration happens only here, so the remove bar tracks selection changes only if the
    // adapter already exists at this point.
    if (adapter != null) {
      ((NewVideoListAdapter) adapter).getStatusManager().register(itemStatusListener);
    }
  }

  /**
   * Defaults to false, so the EDIT icon never appears unless a subclass overrides this; CANCEL
   * still shows while edit mode is on.
   */
  protected boolean canEdit() {
    return false;
  }

  protected void toggleEditMode() {
    // The target state: when currently not editing, editing is true and EDIT becomes SUCCESS;
    // otherwise EDIT becomes NONE.
    boolean editing = !isEditMode();
    ListAdapterWithStatus.ItemStatusListener.Status status =
        editing ? ListAdapterWithStatus.ItemStatusListener.Status.SUCCESS :
            ListAdapterWithStatus.ItemStatusListener.Status.NONE;
    if (adapter != null) {
      ((NewVideoListAdapter) adapter).getStatusManager()
          .setListStatus(ListAdapterWithStatus.ItemStatusListener.Action.EDIT, status);
      if (!editing) {
        // 退出编辑时, 清空全部已选择的项目
        ((NewVideoListAdapter) adapter).getStatusManager()
            .setListStatus(ListAdapterWithStatus.ItemStatusListener.Action.SELECT,
                ListAdapterWithStatus.ItemStatusListener.Status.NONE);
      }
    }
    // Both refreshes also run without an adapter; isEditMode is then false, so the bar hides and
    // the icon becomes EMPTY.
    updateToolbarRightIcon(toolbar);
    refreshSelectionState();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_multi_select;
  }

  private void updateToolbarRightIcon(ToolbarView toolbar) {
    // Priority: edit mode shows CANCEL; otherwise EDIT appears only when canEdit is true and the
    // list has data; every other case shows EMPTY.
    if (isEditMode()) {
      toolbar.setRightType(ToolbarView.RightIconType.CANCEL);
    } else if (canEdit() && adapter != null && !ManagerUtils.isEmptyCollection(
        ((NewVideoListAdapter) adapter).getData())) {
      toolbar.setRightType(ToolbarView.RightIconType.EDIT);
    } else {
      toolbar.setRightType(ToolbarView.RightIconType.EMPTY);
    }
  }

  /**
   * Reacts only to SELECT changes; changes to EDIT already refresh the bar through toggleEditMode.
   */
  private ListAdapterWithStatus.ItemStatusListener itemStatusListener =
      new ListAdapterWithStatus.ItemStatusListener() {
        @Override
        public void onStatusChanged(long id, Action action, Status toStatus) {
          if (action == Action.SELECT) {
            refreshSelectionState();
          }
        }
      };

  private void refreshSelectionState() {
    // The remove bar is visible only in edit mode.
    if (isEditMode()) {
      removeContainer.setVisibility(View.VISIBLE);
    } else {
      removeContainer.setVisibility(View.GONE);
    }
    if (adapter != null) {
      final List<Long> selectedIds = ((NewVideoListAdapter) adapter).getStatusManager()
          .getIdsBy(ListAdapterWithStatus.ItemStatusListener.Action.SELECT,
              ListAdapterWithStatus.ItemStatusListener.Status.SUCCESS);
      // The remove-selected button turns red when at least one item is selected and gray when none
      // are.
      if (ManagerUtils.isEmptyCollection(selectedIds)) {
        removeSelected.setTextColor(getResources().getColor(R.color.text_gray));
      } else {
        removeSelected.setTextColor(getResources().getColor(R.color.text_red));
      }
    }
  }
}

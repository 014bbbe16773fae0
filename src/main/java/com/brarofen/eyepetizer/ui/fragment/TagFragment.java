/*
 * Tag list page that marks every tag card it loads as selectable and pre-selects the cards whose
 * ids arrived in the "ARGU_SELECTED_TAG" argument. onAttach turns that argument into a set of ids,
 * and onLoadingSuccess flags the cards of each ADD load against it after the base handling. A
 * selection listener is registered on the EventBus from onViewCreated until onDestroyView.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.volley.toolbox.ViewUtils;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.eventbus.EventBus;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class TagFragment extends CommonVideoListFragment {
  private ArrayList<BriefCardModel> selectedTags = new ArrayList<>();
  /**
   * Ids of the tags passed in, used only for the membership test in onLoadingSuccess.
   */
  Set<Long> selectedIds;
  private final EventBus.EventListener selectionListener = new SelectionEventListener(this);

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    Bundle args = getArguments();
    if (args != null) {
      // Replaces the empty default list. selectedIds is built only when ViewUtils.isEmpty returns
      // false for this list; otherwise it stays null.
      selectedTags = (ArrayList<BriefCardModel>) args.getSerializable("ARGU_SELECTED_TAG");
      if (!ViewUtils.isEmpty(selectedTags)) {
        selectedIds = new HashSet<>();
        for (BriefCardModel tag:selectedTags) {
          selectedIds.add(tag.getModelId());
        }
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    EventBus.getInstance().register(selectionListener);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unregisters the listener that onViewCreated registered, so each view creation has one
    // matching removal.
    EventBus.getInstance().unregister(selectionListener);
  }

  @Override
  public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadResult) {
    super.onLoadingSuccess(op, loadResult);
    // Only ADD loads change cards; any other operation leaves the items as the base class handled
    // them.
    if (op == DataLoadListener.Op.ADD) {
      for (int i = 0; i < loadResult.items.size(); i++) {
        if (loadResult.items.get(i) instanceof BriefCardModel) {
          BriefCardModel model = ((BriefCardModel) loadResult.items.get(i));
          model.setSelectType(true);
        }
      }

      // The second pass selects cards whose id is in selectedIds and that are not yet selected.
      // For example, with ids {5, 9}, a loaded card with id 9 becomes selected and one with id 7
      // is left alone.
      for (int i = 0; i < loadResult.items.size(); i++) {
        if (loadResult.items.get(i) instanceof BriefCardModel) {
          BriefCardModel model = (BriefCardModel) loadResult.items.get(i);
          if (!ViewUtils.isEmpty(selectedIds) && selectedIds.contains(model.getModelId()) && !model.isSelect()) {
            model.setSelect(true);
          }
        }
      }
    }
  }
}

/*
 * Video list of tag cards where each loaded BriefCardModel is made selectable and those matching
 * the tags passed in arguments start out selected. The tag list is read in onAttach and applied to
 * every ADD load in onLoadingSuccess. An RxBus listener registered in onViewCreated and removed in
 * onDestroyView redraws a row when an event of type 117 reports that tag as deselected.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;

import java.util.List;

public class SelectedTagFragment extends VideoListFragment {

  public List<BriefCardModel> selectedTags;
  private RxBus.EventListener2 selectListener;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // Unchecked cast: the argument must be a serialized List of BriefCardModel; without a bundle
      // selectedTags stays null.
      selectedTags = (List<BriefCardModel>) bundle.getSerializable("ARGU_SELECTED_TAG");
    }
  }

  @Override
  public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadResult) {
    // The superclass handles the load first; only ADD loads are marked, other ops leave items
    // untouched.
    super.onLoadingSuccess(op, loadResult);
    if (op == DataLoadListener.Op.ADD) {
      for (int i = 0; i < loadResult.items.size(); i++) {
        if (loadResult.items.get(i) instanceof BriefCardModel) {
          ((BriefCardModel) loadResult.items.get(i)).setSelectType(true);
        }
      }
      // Matching compares getModelId() values with ==, and non-matching cards are not reset;
      // example: tags with ids 3 and 7 mark loaded cards 3 and 7 as selected.
      if (!ManagerUtils.isEmptyCollection(selectedTags)) {
        for (int i = 0; i < loadResult.items.size(); i++) {
          if (loadResult.items.get(i) instanceof BriefCardModel) {
            BriefCardModel model = (BriefCardModel) loadResult.items.get(i);
            for (int i2 = 0; i2 < selectedTags.size(); i2++) {
              if (model.getModelId() == selectedTags.get(i2).getModelId()) {
                model.setSelect(true);
              }
            }
          }
        }
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The listener is kept in selectListener so onDestroyView can unregister the same instance.
    RxBus.getInstance().subscribe(selectListener = rxEvent -> {
      if (rxEvent.getType() == 117) {
        BriefCardModel selectModel = (BriefCardModel) rxEvent.getData();
        // Only a deselection redraws, and only the first row with a matching id, since the search
        // breaks there; the event data is cast to BriefCardModel and listAdapter to
        // NewVideoListAdapter.
        if (!selectModel.isSelect()) {
          List datas = ((NewVideoListAdapter) listAdapter).getDataList().getItems();
          for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i) instanceof BriefCardModel && ((BriefCardModel) datas.get(i)).getModelId() == selectModel.getModelId()) {
              ((NewVideoListAdapter) listAdapter).notifyItemChanged(i);
              break;
            }
          }
        }
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    RxBus.getInstance().removeListener(selectListener);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_video_selected_tag;
  }

}

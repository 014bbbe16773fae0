/*
 * Lists tags from a tag search as selectable cards and pre-checks the ones already chosen. The
 * chosen list arrives as a serializable argument in onAttach. onLoadingSuccess marks each newly
 * added card as selectable and matches it against that list by model id. A bus listener,
 * registered in onViewCreated and removed in onDestroyView, redraws the row of a tag that was
 * deselected.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.volley.toolbox.ViewUtils;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;

import java.util.Collection;
import java.util.List;

public class SearchTagFragment extends CommonVideoListFragment {

    /**
     * Tags chosen before this screen opened. This class only reads them, comparing them with
     * loaded cards by model id.
     */
    public List<BriefCardModel> selectedTags;

    /** Registered while the view exists; onDestroyView unregisters it. */
    private EventBus.EventListener tagSelectListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedTags = (List<BriefCardModel>) bundle.getSerializable("ARGU_SELECTED_TAG");
        }
    }

    @Override
    public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadResult) {
        super.onLoadingSuccess(op, loadResult);
        // Only ADD results are adjusted here; other operations get just the parent's handling.
        if (op == DataLoadListener.Op.ADD) {
            for (int i = 0; i < loadResult.items.size(); i++) {
                if (loadResult.items.get(i) instanceof BriefCardModel) {
                    ((BriefCardModel) loadResult.items.get(i)).setSelectType(true);
                }
            }

            if (!ViewUtils.isEmpty((Collection) selectedTags)) {
                // Nested scan of loaded cards against chosen tags by model id: 20 cards and 3
                // chosen tags make 60 comparisons. A card matching any chosen tag is marked
                // selected.
                for (int i = 0; i < loadResult.items.size(); i++) {
                    if (loadResult.items.get(i) instanceof BriefCardModel) {
                        BriefCardModel briefCardModel = (BriefCardModel) loadResult.items.get(i);
                        for (int j = 0; j < selectedTags.size(); j++) {
                            if (briefCardModel.getModelId() == selectedTags.get(j).getModelId()) {
                                briefCardModel.setSelect(true);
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
        tagSelectListener = event -> {
            // 117: a tag's selection changed
            if (event.getType() == 117) {
                BriefCardModel tagModel = (BriefCardModel) event.getData();
                // Only a deselection triggers a redraw. The first list item with the same model id
                // is refreshed, and the scan then stops.
                if (!tagModel.isSelect()) {
                    List items = ((NewVideoListAdapter) adapter).getDataList().getItems();
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof BriefCardModel && ((BriefCardModel) items.get(i)).getModelId() == tagModel.getModelId()) {
                            ((NewVideoListAdapter) adapter).notifyItemChanged(i);
                            return;
                        }
                    }
                }
            }

        };
        EventBus.getInstance().register(tagSelectListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(tagSelectListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_tag_list;
    }
}

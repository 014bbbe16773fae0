/*
 * Video list page for choosing tags. After the base class handles an ADD load, it switches each
 * BriefCardModel among the loaded items to its select type.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;

public class TagSelectFragment extends CommonVideoListFragment {
    final static String TAG7 = TagSelectFragment.class.getSimpleName();
    @Override
    protected String getLogTag() {
        return TAG7;
    }

    @Override
    public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult loadResult) {
        super.onLoadingSuccess(op, loadResult);
        if (op == DataLoadListener.Op.ADD) {
            for (int i = 0; i < loadResult.items.size(); i++) {
                // Other item types in the same load, and any operation other than ADD, are left
                // unchanged.
                if (loadResult.items.get(i) instanceof BriefCardModel) {
                    BriefCardModel model = ((BriefCardModel) loadResult.items.get(i));
                    model.setSelectType(true);
                }
            }
        }
    }
}

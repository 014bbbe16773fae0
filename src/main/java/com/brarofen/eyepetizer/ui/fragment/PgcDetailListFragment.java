/*
 * A video list of the PGC_DETAIL type for a given URL. It keeps pixel scroll requests made before
 * the list view exists and applies them once the view is created. After each data load, it sends
 * the PGC info from the first list item to an optional listener. Its page name adds the query part
 * of the latest loaded URL to the PGC_DETAIL name.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.display.videolist.VideoListFragment;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.mvp.model.PGCDetailListModel;
import com.brarofen.eyepetizer.mvp.model.PGCInfoModel;

import java.net.URI;

import unnamed.PgcDetailDataList;
import unnamed.PgcScrollListener;

public class PgcDetailListFragment extends VideoListFragment {
    private PgcInfoListener pgcInfoListener;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Total pixels that scrollByOffset was asked to scroll before recycleView existed.
     */
    private int scrollOffset = 0;

    /**
     * Static accessor for the listener stored by setScrollListener.
     */
    public static RecyclerView.OnScrollListener getScrollListener(PgcDetailListFragment fragment) {
        return fragment.scrollListener;
    }

    public static PgcDetailListFragment newInstance(String url) {
        PgcDetailListFragment fragment = new PgcDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("argu_data_list_helper",
                new DataListHelper(VideoListType.PGC_DETAIL, url));
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the saved total. For example, calls of scrollByOffset(30) and scrollByOffset(20)
        // before the view exists lead to scrollBy(0, 50) here.
        recycleView.scrollBy(0, scrollOffset);
        // A new PgcScrollListener built with this fragment is added each time the view is created.
        recycleView.addOnScrollListener(new PgcScrollListener(this));
    }

    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void scrollByOffset(int offset) {
        // Before the list exists the offset is kept and applied in onViewCreated
        if (recycleView == null) {
            // Added to, not replaced, so repeated early calls add up.
            scrollOffset = scrollOffset + offset;
        } else {
            recycleView.scrollBy(0, offset);
        }
    }

    @Override
    public void onDataLoaded(DataLoadListener.Op op, DataLoadListener.Callback callback) {
        // The base class handles the load first, then the PGC info is read from the updated list.
        super.onDataLoaded(op, callback);
        if (pgcInfoListener != null) {
            // Casts the data list to PgcDetailDataList and the first item to PGCDetailListModel.
            PgcDetailDataList dataList = (PgcDetailDataList) dataLoader.getDataList();
            // No callback when the list is empty or the first item carries no PGC info.
            if (dataList.getItems().size() > 0) {
                PGCInfoModel pgcInfoModel = ((PGCDetailListModel) dataList.getItems().get(0)).getPgcInfo();
                if (pgcInfoModel != null) {
                    pgcInfoListener.onPgcInfoLoaded(pgcInfoModel);
                }
            }
        }
    }

    @Override
    public String getPageName() {
        // Without a loader or a latest URL, the plain PGC_DETAIL name is returned.
        if (dataLoader != null && dataLoader.getLatestUrl() != null) {

            try {
                // URI.create throws IllegalArgumentException for a malformed string; the catch
                // then falls through to the plain name.
                URI uri = URI.create(dataLoader.getLatestUrl());
                StringBuilder buffer = new StringBuilder();
                buffer.append(EyepetizerLogger.PageName.PGC_DETAIL);
                buffer.append("/");
                // A query of "id=5" gives PGC_DETAIL + "/id=5". If the URL has no query, getQuery
                // returns null and StringBuilder appends the text "null".
                buffer.append(uri.getQuery());
                return buffer.toString();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return EyepetizerLogger.PageName.PGC_DETAIL;
    }

    public void setPgcInfoListener(PgcInfoListener pgcInfoListener) {
        this.pgcInfoListener = pgcInfoListener;
    }

    public interface PgcInfoListener {
        void onPgcInfoLoaded(PGCInfoModel pgcInfoModel);
    }
}

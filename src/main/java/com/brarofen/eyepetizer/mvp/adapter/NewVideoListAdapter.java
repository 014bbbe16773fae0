package com.brarofen.eyepetizer.mvp.adapter;

import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.datalist.NewDataList;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

import java.util.List;

/**
 * The adapter of the video list fragments: a status adapter over one of the app's data lists.
 */
public class NewVideoListAdapter extends ListAdapterWithStatus {

  @SuppressWarnings("unchecked")
  public NewVideoListAdapter(DataList dataList) {
    super(dataList);
  }

  @Override
  public NewDataList getDataList() {
    return (NewDataList) super.getDataList();
  }

  /**
   * Whether any row is a video; the list counts as empty without one.
   */
  @SuppressWarnings("unchecked")
  public boolean hasVideoData() {
    for (Object item : (List<Object>) getData()) {
      if (item instanceof VideoModel) {
        return true;
      }
    }
    return false;
  }

  /**
   * The video at the given adapter position or, failing that, the nearest video above it; null
   * when there is none.
   */
  @SuppressWarnings("unchecked")
  public VideoModel getPreviousVideoBeforePosition(int position) {
    List<Model> data = (List<Model>) getData();
    int index = Math.min(position - getHeaderCount(), data.size() - 1);
    for (int i = index; i >= 0; i--) {
      if (data.get(i) instanceof VideoModel) {
        return (VideoModel) data.get(i);
      }
    }
    return null;
  }
}

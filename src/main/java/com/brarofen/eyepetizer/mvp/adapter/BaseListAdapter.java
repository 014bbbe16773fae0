package com.brarofen.eyepetizer.mvp.adapter;

import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.mvp.base.EyepetizerAdapter;
import com.brarofen.eyepetizer.mvp.base.Model;

/**
 * Adapter a list fragment shows its data list with. It follows the data list it was built for;
 * the fragment registers it as a listener of that list and drops it with the view.
 */
public class BaseListAdapter<M, T extends Model> extends EyepetizerAdapter<M, T> {

  public BaseListAdapter(DataList<M, T> dataList) {
    super(dataList);
  }
}

package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.base.interfaces.ItemListContainer;

/**
 * A week of the travel calendar: how many videos the week holds, shown in its tag; a week without
 * videos shows no count.
 */
public class RoamingCalendarWeeklyPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    TextView count = (TextView) view().findViewById(R.id.tag);
    if (count == null) {
      return;
    }
    int size = model instanceof ItemListContainer && ((ItemListContainer) model).getItemList() != null
        ? ((ItemListContainer) model).getItemList().size() : 0;
    if (size == 0) {
      count.setVisibility(View.GONE);
    } else {
      count.setVisibility(View.VISIBLE);
      count.setText(String.valueOf(size));
    }
  }
}

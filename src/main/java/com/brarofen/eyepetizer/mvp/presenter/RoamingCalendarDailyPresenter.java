/*
 * Fills a calendar day cell with the video's month and day when the model is a VideoModel with a
 * positive date, and makes a tap on the cell run the model's action; unbind removes that listener
 * again.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.TextFormatUtils;

import java.util.Date;

/**
 * A day of the travel calendar: the video of that day with its date, and a tap that opens it.
 */
public class RoamingCalendarDailyPresenter extends BasePresenter {

  @Override
  protected void bind(final Model model) {
    TextView date = (TextView) view().findViewById(R.id.time);
    // A date of zero or less is skipped, and the cell keeps whatever text it already had.
    if (date != null && model instanceof VideoModel && ((VideoModel) model).getDate() > 0) {
      date.setText(TextFormatUtils.formatMonthDay(new Date(((VideoModel) model).getDate())));
    }
    // Clearing the listener here stops a reused cell from keeping the tap of its previous model.
    if (model.getAction() == null) {
      view().setOnClickListener(null);
      return;
    }
    view().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        model.getAction().run(v);
      }
    });
  }

  @Override
  public void unbind() {
    view().setOnClickListener(null);
    super.unbind();
  }
}

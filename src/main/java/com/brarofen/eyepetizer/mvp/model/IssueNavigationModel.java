/*
 * Backs the issue navigation card, built from a total, a played count and a date. Title and
 * description are picked from string resources by comparing playedCount with total and rendered
 * through Html.fromHtml. Both fall back to an empty string unless total is positive and
 * playedCount is non-negative. A non-empty actionUrl makes the card open a deep link when tapped.
 */
package com.brarofen.eyepetizer.mvp.model;

import android.text.Html;
import android.view.View;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.TextFormatUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class IssueNavigationModel extends Model implements Serializable {

  private static final long serialVersionUID = 3548358038781810018L;
  @Expose
  private int       id;
  @Expose
  private long      date;
  @Expose
  private int       total;
  @Expose
  private int       playedCount;

  @Expose
  private List<AdTrackModel> adTrack;

  @Override
  public long getModelId() {
    return id;
  }

  @Override
  public TemplateType getModelType() {
    return TemplateType.ISSUE_NAVIGATION_CARD;
  }

  /**
   * Example: total 5 and playedCount 5 give the all-played tip, playedCount 2 gives the items-left
   * tip, and total 0 gives an empty title. new Date reads date as epoch milliseconds, shown here
   * as month and day.
   */
  @Override
  public CharSequence getTitle() {
    if ((total > 0) && (playedCount >= 0)) {
      String dateStr = TextFormatUtils.formatMonthDay(new Date(date));
       if (playedCount == total) {
         return Html.fromHtml(EyepetizerApplication.getInstance().getResources().getString(R.string.tips_all_daily_of_date,dateStr));
       } else {
         return Html.fromHtml(EyepetizerApplication.getInstance().getResources().getString(R.string.tips_left_daily_of_date,dateStr));
       }
    }
    return "";
  }

  @Override
  public CharSequence getDescription() {
    if (total > 0 && playedCount >= 0) {
      // When nothing has been played there is no description, although the title is still shown.
      if (playedCount == 0) {
        return "";
      }
      if (playedCount == total) {

        return Html.fromHtml(EyepetizerApplication
            .getAppString(R.string.issue_navigation_desc));
      } else {


       // Example: with 2 of 5 played, "2" and "5" are passed as the two format arguments.
       return Html.fromHtml(EyepetizerApplication.getInstance().getResources().getString(R.string.today_daily_watch_count,String.valueOf(playedCount), String.valueOf(total)));
      }
    }
    return "";
  }

  /**
   * With no actionUrl the card has no action. Otherwise a tap opens the URL through
   * DeepLinkHandler from the tapped view's context, passing 3 as the last argument.
   */
  @Override
  public Action getAction() {
    if(actionUrl == null ||actionUrl.isEmpty()){
      return null;
    }
    return new Action() {
      @Override
      public void run(View view) {
        DeepLinkHandler.openIntentUriForResult(view.getContext(),
                actionUrl, 3);
      }
    };
  }
}

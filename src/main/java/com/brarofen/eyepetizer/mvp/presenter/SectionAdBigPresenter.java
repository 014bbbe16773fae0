/*
 * Binds a big section ad card from a VerticalCardAdModel: the header title and description, each
 * set only when present, and a click listener on the whole card. A click whose action url starts
 * with the vertical ad scheme opens the vertical ad detail page with a one-item list at index 0.
 * Otherwise the ad's own action runs, if it has one. Either way the click is logged and the ad's
 * click trackers fire, and unbind clears the listener.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VerticalCardAdModel;
import com.brarofen.eyepetizer.util.ActivityNavigator;

import java.util.ArrayList;

/**
 * A big section ad: the advertiser header and a tap that opens the ad. Vertical ad links open the
 * vertical ad page with this ad; other ads run their action.
 */
public class SectionAdBigPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    if (!(model instanceof VerticalCardAdModel)) {
      return;
    }
    final VerticalCardAdModel ad = (VerticalCardAdModel) model;
    TextView headerTitle = (TextView) view().findViewById(R.id.header_title);
    if (headerTitle != null && !TextUtils.isEmpty(ad.getHeaderTitle())) {
      headerTitle.setText(ad.getHeaderTitle());
    }
    TextView headerDescription = (TextView) view().findViewById(R.id.header_description);
    if (headerDescription != null && !TextUtils.isEmpty(ad.getHeaderDescription())) {
      headerDescription.setText(ad.getHeaderDescription());
    }
    view().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The action url is read at click time, and a null url falls through to the action branch.
        if (ad.getActionUrl() != null && ad.getActionUrl().startsWith("eyepetizer://verticalAd")) {
          ArrayList<VerticalCardAdModel> ads = new ArrayList<>();
          ads.add(ad);
          ActivityNavigator.openVerticalAdDetail(v.getContext(), ads, 0);
        } else if (ad.getAction() != null) {
          ad.getAction().run(v);
        }
        // Logging and tracking run after the navigation step, even when neither branch opened
        // anything.
        ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.CARD, SensorsLogConst.ClickAction.REDIRECT,
            ad.getLogTitle(), ad.getActionUrl(), ad);
        AdTrackerHelper.getInstance().trackClickList(ad.getTrackingData());
      }
    });
  }

  @Override
  public void unbind() {
    view().setOnClickListener(null);
    super.unbind();
  }
}

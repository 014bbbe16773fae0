package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.ui.activity.FriendListActivity;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

/**
 * A brief card (an author, a tag, a category): its title and description, the PGC and expert
 * marks, and a tap that opens it. In a selection list the select button owns the tap, so the card
 * gets no click of its own there.
 */
public class BriefCardPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    if (!(model instanceof BriefCardModel)) {
      return;
    }
    final BriefCardModel brief = (BriefCardModel) model;
    TextView title = (TextView) view().findViewById(R.id.title);
    if (title != null) {
      title.setText(brief.getTitle());
    }
    TextView description = (TextView) view().findViewById(R.id.description);
    if (description != null) {
      if (TextUtils.isEmpty(brief.getDescription())) {
        description.setVisibility(View.GONE);
      } else {
        description.setVisibility(View.VISIBLE);
        description.setText(brief.getDescription());
      }
    }
    View pgcFlag = view().findViewById(R.id.icon_pgcUgc_flag);
    if (pgcFlag != null) {
      pgcFlag.setVisibility(brief.isIfPgc() ? View.VISIBLE : View.GONE);
    }
    View expertFlag = view().findViewById(R.id.icon_expert_flag);
    if (expertFlag != null) {
      expertFlag.setVisibility(brief.isExpert() ? View.VISIBLE : View.GONE);
    }
    if (brief.isSelectType()) {
      return;
    }
    view().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // On the friend list a tap picks the user to share with (FriendListActivity's event 149).
        if (v.getContext() instanceof FriendListActivity) {
          RxBus.getInstance().post(new RxEvent(149, brief.getId()));
          return;
        }
        ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.CARD, SensorsLogConst.ClickAction.REDIRECT,
            brief.getLogTitle(), brief.getActionUrl(), brief);
        AdTrackerHelper.getInstance().trackClickList(brief.getTrackingData());
        DeepLinkHandler.openLink(v.getContext(), brief.getActionUrl());
      }
    });
  }

  @Override
  public void unbind() {
    view().setOnClickListener(null);
    super.unbind();
  }
}

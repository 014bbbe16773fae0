/*
 * The callbacks a personal-info presenter uses to report results to its screen. User info and the
 * follow list each have a success and an error callback, while share info has only a success
 * callback.
 */
package com.brarofen.eyepetizercard.personalinfo;

import com.brarofen.eyepetizercard.base.CardView;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.personalinfo.bean.PersonInfoBean;
import com.brarofen.eyepetizercard.widget.globalshare.ShareBean;

import java.util.List;

public interface BasePersonalInfoView extends CardView {

  void loadUserInfoSuccess(PersonInfoBean personInfoBean);

  void loadUserInfoError();

  void loadFollowListSuccess(List<Card> data);

  void loadShareInfoSuccess(ShareBean bean);

  void loadFollowListError();
}

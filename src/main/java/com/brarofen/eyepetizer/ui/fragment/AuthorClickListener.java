/*
 * Handles a tap on the author avatar in video detail. It opens the author detail view only when an
 * author is set, then logs an avatar redirect click with the author title and the current video,
 * whether or not an author is present.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

import org.json.JSONException;
import org.json.JSONObject;

class AuthorClickListener implements View.OnClickListener {
  final NewVideoDetailFragment fragment;
  final VideoModel.Author author;

  AuthorClickListener(NewVideoDetailFragment fragment, VideoModel.Author author) {
    this.fragment = fragment;
    this.author = author;
  }

  @Override
  public void onClick(View v) {
    if (this.author != null) {
      NewVideoDetailFragment.startDetailMore(fragment);
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("element_name", "redirect_user_profile");
    } catch (JSONException e) {
      throw new RuntimeException(e);
    }

    // A null author or a null title logs an empty name rather than failing.
    ManagerUtils.logClickWithJson(
        SensorsLogConst.ClickElement.AVATAR,
        SensorsLogConst.ClickAction.REDIRECT,
        this.author != null && this.author.getTitle() != null ? this.author.getTitle().toString() : "",
        null,
        fragment.presenter.getCurrentVideo(),
        jsonObject);
  }
}

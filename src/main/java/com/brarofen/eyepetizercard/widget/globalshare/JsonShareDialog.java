/*
 * Share dialog whose item list comes from a JSON array string instead of a Metro. It reuses
 * MetroShareDialog's actions with a null Metro.
 */
package com.brarofen.eyepetizercard.widget.globalshare;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizercard.model.Metro;

import java.util.ArrayList;
import java.util.List;

/**
 * 进行分享列表对话框，使用可以参考{@link GlobalShareDialogWrapper}
 */

public class JsonShareDialog extends MetroShareDialog {

  private String shareJson;

  /**
   * The superclass constructor already calls loadShareInfo, which dispatches here while shareJson
   * is still null. The call made after shareJson is assigned is the one that parses it.
   */
  public JsonShareDialog(Context context, Metro metro, String shareJson) {
    super(context, null);
    this.shareJson = shareJson;
    loadShareInfo();
  }

  @Override
  public void prepareShareDetail(ShareModel.ShareDetail shareDetail) {

  }

  /**
   * Shows the error view, sized by updateErrorHeight, for empty JSON, malformed JSON or a parsed
   * empty list. Otherwise it replaces shareItems and hands them to the adapter.
   */
  @Override protected void loadShareInfo() {
    loadingView.setLoading(false);
    errorView.setVisibility(View.GONE);
    if (TextUtils.isEmpty(shareJson)) {
      errorView.setVisibility(View.VISIBLE);
      updateErrorHeight();
      return;
    }
    // Field names map to lower-case underscore keys, so appId is read from "app_id" and
    // coverBlurred from "cover_blurred".
    Gson gson = new GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    shareItems.clear();
    List<ShareBean.ShareInfo> shareInfoList = new ArrayList<>();
    try {
      shareInfoList = gson.fromJson(shareJson, new TypeToken<List<ShareBean.ShareInfo>>() {
      }.getType());
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
    if (ManagerUtils.isNotEmptyCollection(shareInfoList)) {
      shareItems.addAll(shareInfoList);
      adapter.setItems(shareItems);
    } else {
      errorView.setVisibility(View.VISIBLE);
      updateErrorHeight();
    }
  }
}

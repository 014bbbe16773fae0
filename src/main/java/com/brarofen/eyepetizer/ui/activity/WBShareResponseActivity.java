/*
 * Receives the result of a Weibo share and then closes. The intent that started the activity, or
 * one delivered later, is handed to the Weibo share API, which calls back onResponse. A response
 * of type 1 with error code 0 is recorded as a successful Weibo share, and any response finishes
 * the activity.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.brarofen.eyepetizer.communityshare.ShareUtil;
import com.brarofen.eyepetizer.communityshare.WeiboClient;
import com.brarofen.eyepetizer.mvp.model.ShareModel;

public class WBShareResponseActivity extends Activity implements IWeiboHandler.Response {

  private IWeiboShareAPI shareApi = null;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    shareApi = WeiboClient.getWeiboShareAPI();
    shareApi.handleWeiboResponse(getIntent(), this);
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent keeps getIntent in step with the latest delivery, so later reads see this intent
    // rather than the first one.
    setIntent(intent);
    shareApi.handleWeiboResponse(intent, this);
  }

  @Override public void onResponse(BaseResponse baseResponse) {
    if (baseResponse.getType() == 1
        && baseResponse.errCode == 0) {
      ShareUtil.onShareSuccess(ShareModel.ShareDetail.SharePlatform.WEIBO);
    }
    finish();
  }
}

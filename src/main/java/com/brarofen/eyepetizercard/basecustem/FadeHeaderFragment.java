/*
 * Base fragment for pages whose header fades in as content scrolls. initArguments reads
 * fit_window, a URL-encoded JSON api_request and an optional Page whose first show-tracking action
 * supplies trackingUrl and trackingParams. Subclasses feed scroll deltas to updateHeaderAlpha and
 * supply the header and icon views by overriding the three getters, which return null here so
 * nothing fades.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UrlUtils;
import com.brarofen.eyepetizercard.base.BaseCardFragment;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.model.CardApi;
import com.brarofen.eyepetizercard.model.Page;
import com.brarofen.eyepetizercard.model.Tracking;

import java.io.Serializable;

/**
 * 支持沉浸式的fragment基类
 * 支持v_header的透明度动画
 * 支持icon的透明度动画
 * 支持apiRequest，Page
 */

public abstract class FadeHeaderFragment<P extends BasePresenter2> extends BaseCardFragment<P> {
  protected Page page;
  protected int headerHeight;
  protected boolean fitWindow;
  protected CardApi apiRequest;
  protected float scrollOffset;
  protected Tracking.TrackingAction trackingAction;
  public FadeHeaderFragment() {
    // Status bar height plus 50dp in pixels; this is the scroll distance over which the header
    // alpha goes from 0 to 1.
    int headerHighlight = CommonUtils.getStatusBarHeight();
    headerHeight = headerHighlight + CommonUtils.dpToPx(50);
  }

  @Override
  public void initArguments() {
    fitWindow = "1".equalsIgnoreCase(getArguments().getString("fit_window"));
    String str = getArguments().getString("api_request");
    if(!TextUtils.isEmpty(str)){
      apiRequest = JSON.parseObject(UrlUtils.urlDecode(str),CardApi.class);
    }
    Serializable serializable = getArguments().getSerializable("data");
    if(serializable instanceof Page){
      page = (Page) getArguments().getSerializable("data");
      if(page!=null && page.pageInfo!=null && page.pageInfo.trackingData!=null){
        if(page.pageInfo.trackingData.show!=null && !page.pageInfo.trackingData.show.isEmpty()){
          trackingAction = page.pageInfo.trackingData.show.get(0);
          // String.valueOf turns a missing key into the text "null" rather than null.
          trackingUrl = String.valueOf(trackingAction.data.get("page_url"));
          trackingParams = String.valueOf(trackingAction.data.get("page_url_parameter"));
        }
      }
    }
  }

  protected void updateHeaderAlpha(float dy, boolean snap) {
    if(!fitWindow){return;}
    final View headerView = getHeaderView();
    if(headerView==null){return;}
    float mCurrentOffset;
    // With snap, dy is an absolute offset; otherwise it is added to scrollOffset. E.g.
    // headerHeight 150 and an accumulated offset of 75 give alpha 0.5, and results are clamped to
    // 0..1.
    if (snap) {
      mCurrentOffset = dy / headerHeight;
    } else {
      mCurrentOffset = (this.scrollOffset += dy) / headerHeight;
    }
    if (mCurrentOffset < 0f) {
      mCurrentOffset = 0f;
    } else if (mCurrentOffset > 1f) {
      mCurrentOffset = 1f;
    }
    float oldMCurrentOffset = headerView.getAlpha();
    // Icons switch only when leaving a fully opaque or fully transparent header: leaving 1 turns
    // them white, leaving 0 turns them black.
    if (oldMCurrentOffset != mCurrentOffset) {
      headerView.setAlpha(mCurrentOffset);
      if(oldMCurrentOffset==1){
        ImageView left = getLeftImage();
        if(left!=null) {
          left.setImageResource(R.drawable.ic_back_white);
        }
        ImageView right = getRightImage();
        if(right!=null){
          right.setImageResource(R.drawable.icon_share_white);
        }
      }else if(oldMCurrentOffset==0){
        ImageView left = getLeftImage();
        if(left!=null) {
          left.setImageResource(R.drawable.ic_back_black);
        }
        ImageView right = getRightImage();
        if(right!=null){
          right.setImageResource(R.drawable.icon_share_black);
        }
      }
    }
  }

  /**
   * These return null by default, which makes updateHeaderAlpha return early for the header and
   * skip the icon changes.
   */
  protected ImageView getLeftImage() {
    return null;
  }
  protected ImageView getRightImage() {
    return null;
  }
  protected View getHeaderView() {
    return null;
  }
}

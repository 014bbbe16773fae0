package com.brarofen.eyepetizercard.holders.metro;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.ui.view.listener.AnimationEndListener;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UrlUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.CardApi;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.wrapper.MetroListWrapper;

/**
 * Refresh button that re-requests a card list from the API encoded in the metro link, and spins
 * while the request runs.
 */
public class RefreshButtonHolder extends BaseCardHolder<Metro> {

  public final String TAG = RefreshButtonHolder.class.getSimpleName();
  public static final String KEY = "refresh_button";

  ImageView v_refresh;
  View.OnClickListener clickListener;
  private NetHelper.ResponseCallback<MetroListWrapper> netCallback;
  private CardApi mCardApi;
  Animation rotateAnim;
  boolean isRunning;

  public RefreshButtonHolder(ViewGroup parent) {
    super(CommonUtils.inflateView(parent, R.layout.refresh_button, parent));
  }

  public CardApi getCardApi() {
    return mCardApi;
  }

  @Override protected void onCreate() {
    super.onCreate();

    wrapRoot();

    v_refresh = (ImageView) findView(R.id.v_refresh);

    // Built once and reused for every click. It reads netCallback at call time, so setNetCallback
    // may be called after creation.
    NetHelper.ResponseCallback<MetroListWrapper> callback =
        new NetHelper.ResponseCallback<MetroListWrapper>(MetroListWrapper.class) {
          @Override public void onComplete() {
            super.onComplete();
            // Completion clears isRunning before forwarding, so the button accepts taps again.
            stop();
            if (netCallback != null) {
              netCallback.onComplete();
            }
          }

          @Override public void onFailure() {
            super.onFailure();
            if (netCallback != null) {
              netCallback.onFailure();
            }
          }

          @Override public void onResponse(MetroListWrapper response) {
            super.onResponse(response);
            if (netCallback != null) {
              netCallback.onResponse(response);
            }
          }
        };

    itemView.setOnClickListener(v -> {

      // Taps are ignored while a request is in flight, so one button never sends duplicate
      // requests.
      if (isRunning) return;

      if (clickListener != null) {
        clickListener.onClick(v);
      }

      // Without a parsed CardApi, a tap only runs clickListener and sends nothing.
      if (mCardApi != null) {
        start();

        NetHelper helper = new NetHelper();
        helper.setUrl(mCardApi.url);
        helper.addParams(mCardApi.params);
        helper.build().enqueue(callback);
      }
    });
  }

  /**
   * Expects the API as URL-encoded JSON after "?". For example, "x?api_request=%7B...%7D" decodes
   * to "{...}". Anything not starting with "{" leaves mCardApi unchanged.
   */
  @Override protected void onBind(Metro model) {
    String api_request = model.metroData.link;

    if (!TextUtils.isEmpty(api_request) && api_request.contains("?")) {
      String params = api_request.substring(api_request.indexOf("?") + 1);
      params = params.replace("api_request=", "");
      String json = UrlUtils.urlDecode(params);

      if (json.startsWith("{")) {
        mCardApi = JSON.parseObject(json, CardApi.class);
      }
    }
  }

  public RefreshButtonHolder setClickListener(View.OnClickListener listener) {
    this.clickListener = listener;
    return this;
  }

  public RefreshButtonHolder setNetCallback(NetHelper.ResponseCallback<MetroListWrapper> callback) {
    this.netCallback = callback;
    return this;
  }

  public RefreshButtonHolder start() {

    isRunning = true;

    if (rotateAnim != null) {
      v_refresh.clearAnimation();
    }

    rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
    // 10 * 100000 = 1,000,000 repeats, which makes the spin effectively endless.
    rotateAnim.setRepeatCount(10 * 100000);

    rotateAnim.setAnimationListener(new AnimationEndListener() {
      @Override public void onAnimationEnded(Animation animation) {

      }
    });

    v_refresh.startAnimation(rotateAnim);

    return this;
  }

  public RefreshButtonHolder stop() {
    isRunning = false;
    if (rotateAnim != null) {
      v_refresh.clearAnimation();
    }
    return this;
  }
}

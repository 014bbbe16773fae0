/*
 * Requests the private-message list from the API, passing the inherited lastItemId. The request
 * runs on an IO thread and its result is delivered on the main thread. A successful result's
 * wrapper goes to the inherited handleWrapper together with the refresh flag. On error, the view
 * is told the request has finished, but only while matched() holds.
 */
package com.brarofen.eyepetizercard.notify.message;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizercard.model.wrapper.PrivateMessagesWrapper;
import com.brarofen.eyepetizercard.notify.base.NotifyBaseView;
import com.brarofen.eyepetizercard.notify.base.NotifyPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrivateMessagePresenter extends NotifyPresenter<NotifyBaseView> {

  @Override public void requestData(boolean isRefresh) {
    ApiManager.getVersionApi().privateMessage(lastItemId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new FastSubscriber<PrivateMessagesWrapper>() {
          @Override public void onSuccess(NetResult<PrivateMessagesWrapper> result) {
            super.onSuccess(result);
            PrivateMessagesWrapper wrapper = result.getResult();
            // getResult() is handed on without a null check, so handleWrapper decides what an
            // empty result means.
            handleWrapper(wrapper, isRefresh);
          }

          @Override public void onError(int code, String msg) {
            super.onError(code, msg);
            // Skips the view callback when matched() is false.
            if (matched()) {
              view.notifyRequestFinish();
            }
          }
        });
  }

}

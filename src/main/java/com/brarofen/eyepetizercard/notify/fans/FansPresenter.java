/*
 * Fetches follower notifications page by page for the shared notification view, using the
 * lastItemId inherited from NotifyPresenter as the cursor. A successful response goes to
 * handleWrapper together with the refresh flag. A failure only ends the view's request state.
 */
package com.brarofen.eyepetizercard.notify.fans;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizercard.model.wrapper.FansWrapper;
import com.brarofen.eyepetizercard.notify.base.NotifyBaseView;
import com.brarofen.eyepetizercard.notify.base.NotifyPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FansPresenter extends NotifyPresenter<NotifyBaseView> {

    @Override public void requestData(final boolean isRefresh) {
        // The refresh flag is not part of the request; only lastItemId decides which page comes
        // back.
        ApiManager.getVersionApi().fans(lastItemId)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new FastSubscriber<FansWrapper>() {
                      @Override public void onError(int code, String message) {
                          super.onError(code, message);
                          if(matched()) {
                              // Reported only when matched() is true; no separate error view is
                              // requested here.
                              view.notifyRequestFinish();
                          }
                      }

                      @Override public void onSuccess(NetResult<FansWrapper> data) {
                          super.onSuccess(data);
                          FansWrapper wrapper = data.getResult();
                          handleWrapper(wrapper, isRefresh);
                      }
                  });
    }

}

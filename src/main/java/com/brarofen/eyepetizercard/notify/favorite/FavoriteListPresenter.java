/*
 * Fetches like notifications page by page, using the lastItemId inherited from NotifyPresenter as
 * the cursor. A successful response is passed with the refresh flag to handleWrapper. A failure
 * only ends the view's request state, and only when matched() holds.
 */
package com.brarofen.eyepetizercard.notify.favorite;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizercard.model.wrapper.FavoriteListWrapper;
import com.brarofen.eyepetizercard.notify.base.NotifyBaseView;
import com.brarofen.eyepetizercard.notify.base.NotifyPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavoriteListPresenter extends NotifyPresenter<NotifyBaseView> {

    @Override public void requestData(final boolean isRefresh) {
        // The cursor is the only request argument; isRefresh is used only when handling the
        // response.
        ApiManager.getVersionApi().favorites(lastItemId)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new FastSubscriber<FavoriteListWrapper>() {
                      @Override public void onError(int code, String message) {
                          super.onError(code, message);
                          if(matched()) {
                              // No error view is requested; the view only learns that the request
                              // is over.
                              view.notifyRequestFinish();
                          }
                      }

                      @Override public void onSuccess(NetResult<FavoriteListWrapper> data) {
                          super.onSuccess(data);
                          FavoriteListWrapper wrapper = data.getResult();
                          handleWrapper(wrapper, isRefresh);
                      }
                  });
    }

}

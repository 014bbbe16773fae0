/*
 * Requests the users who liked a notification, sending the view's param map plus the paging
 * cursor. Because the map comes from the view, cursor writes land in the activity's own map. A
 * successful response goes to handleWrapper with the refresh flag. A failure only ends the request
 * state, and only when matched() holds.
 */
package com.brarofen.eyepetizercard.notify.favorite;

import android.text.TextUtils;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizercard.model.wrapper.FavoriteUsersWrapper;
import com.brarofen.eyepetizercard.notify.base.NotifyPresenter;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavoriteUsersPresenter extends NotifyPresenter<FavoriteUsersView> {

    @Override public void requestData(final boolean isRefresh) {
        Map<String, Object> params = view.getRequestParams();
        // A null map is replaced by a local one, which then lives only for this request.
        if(params == null){
            params = new HashMap<>();
        }
        // An empty cursor adds nothing, so any "last_item_id" already in the map stays as it is.
        if(!TextUtils.isEmpty(lastItemId)){
            params.put("last_item_id", lastItemId);
        }
        ApiManager.getVersionApi().favoriteUsers(params)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new FastSubscriber<FavoriteUsersWrapper>() {
                      @Override public void onError(int code, String message) {
                          super.onError(code, message);
                          if(matched()) {
                              view.notifyRequestFinish();
                          }
                      }

                      @Override public void onSuccess(NetResult<FavoriteUsersWrapper> data) {
                          super.onSuccess(data);
                          FavoriteUsersWrapper wrapper = data.getResult();
                          handleWrapper(wrapper, isRefresh);
                      }
                  });
    }

}

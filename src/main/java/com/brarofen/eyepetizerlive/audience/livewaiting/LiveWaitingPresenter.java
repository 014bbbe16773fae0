/*
 * Loads and acts on data for the live waiting page and reports the results to ILiveWaitingView.
 * Each request does its network work on the io scheduler, delivers on the Android main thread, and
 * calls view only when matched() is true, so a result that arrives once that check fails is
 * dropped. Room info and reservation state can be fetched separately or together through
 * requestRoomInfo, which tells the view when both have finished. Card data goes through NetHelper
 * and records page-show tracking before the cards reach the view. The presenter declares no fields
 * of its own; view and matched() come from BasePresenter2.
 */
package com.brarofen.eyepetizerlive.audience.livewaiting;

import android.text.TextUtils;

import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.holders.CardCreator;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Page;
import com.brarofen.eyepetizercard.model.Tracking;
import com.brarofen.eyepetizercard.widget.request.CardAPIUtil;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;
import com.brarofen.eyepetizerlive.model.ReserveBean;

import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveWaitingPresenter extends BasePresenter2<ILiveWaitingView> {
    /**
     * Passes the room's info to checkCountdownSuccess. Errors are ignored, and a null response or
     * null result produces no call, so the view hears nothing in those cases.
     */
    public void checkCountdown(String roomId) {
        ApiManager.getLiveRoomApi().getLiveRoomInfo(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewApiResult<RoomInfo>>() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onSuccess(NewApiResult<RoomInfo> roomInfoNewApiResult) {
                        if (matched() && roomInfoNewApiResult != null && roomInfoNewApiResult.getResult() != null) {
                            view.checkCountdownSuccess(roomInfoNewApiResult.getResult());
                        }
                    }
                });
    }

    /**
     * Reports the reservation state with the flag true, which separates this standalone check from
     * the combined one in requestRoomInfo that passes false. Errors are dropped without telling
     * the view.
     */
    public void checkReserveRoom(String roomId) {
        ApiManager.getLiveRoomApi().checkReserveRoom(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewApiResult<ReserveBean>>() {
                    @Override
                    public void onError(int code, String message) {

                    }

                    @Override
                    public void onSuccess(NewApiResult<ReserveBean> listNewApiResult) {
                        if (matched() && listNewApiResult != null && listNewApiResult.getResult() != null) {
                            view.checkReserveRoomSuccess(listNewApiResult.getResult(), true);
                        }
                    }
                });
    }

    /**
     * Follows the author through CardAPIUtil with the type "pgc". On success only the item id
     * reaches the view, and the returned type is dropped.
     */
    public void doFollow(String authorId) {
        CardAPIUtil.getInstance().follow(authorId, "pgc", new CardAPIUtil.CardAPIUtilListener() {
            @Override
            public void doFollowError(int stateCode, String msg) {
                if (matched()) {
                    view.doFollowError(stateCode, msg);
                }
            }

            @Override
            public void doFollowSuccess(String itemId, String type) {
                if (matched()) {
                    view.doFollowSuccess(itemId);
                }
            }
        });
    }

    /**
     * Asks whether the current account follows authorId, keyed by the account's uid. The raw
     * result is passed on without a null check.
     */
    public void requestAuthorFollow(String authorId) {
        ApiManager.getLiveRoomApi().isFollowAuthor(AccountManager2.getInstance().getUserId(), authorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewApiResult<Object>>() {
                    @Override
                    public void onError(int i, String s) {
                        if (matched()) {
                            view.requestAuthorFollowError(i, s);
                        }
                    }

                    @Override
                    public void onSuccess(NewApiResult<Object> objectNewApiResult) {
                        if (matched()) {
                            view.requestAuthorFollowSuccess(objectNewApiResult);
                        }
                    }
                });
    }

    /**
     * Builds a NetHelper for the TfEye client, with pageId appended directly to the fixed path
     * prefix, and calls start before request, in that order.
     */
    public void requestCardData(String pageId) {
        NetHelper netHelper = new NetHelper();
        netHelper.setClient(ApiManager.getTfEyeClient());
        netHelper.setBaseUrl(ApiManager.TFEYE_BASE_URL);
        netHelper.setPath("v1/card/page/get_page" + pageId);
        netHelper.start();
        netHelper.request(new NetHelper.ResponseCallback<Page>(Page.class) {

            @Override
            public void onFailure() {
                super.onFailure();

                if (matched()) {
                    view.notifyCardDataError();
                }
            }

            @Override
            public void onResponse(Page page) {
                super.onResponse(page);

                // Tracking runs first, and only when pageInfo has a non-empty show list and
                // matched() holds. A failure there does not stop the cards from being delivered.
                Page.PageInfo pageInfo = page.pageInfo;
                if (pageInfo != null) {
                    Tracking trackingData = pageInfo.trackingData;

                    if (trackingData != null && ManagerUtils.isNotEmptyCollection(trackingData.show) && matched()) {
                        // for page show
                        try {
                            // Both values come from the first show entry's data. The lookups can
                            // throw JSONException, which skips the rest of the try block,
                            // trackShow included.
                            String page_url = (String) page.pageInfo.trackingData.show.get(0).getData().get("page_url");
                            String page_url_parameter = (String) page.pageInfo.trackingData.show.
                                    get(0).getData().get("page_url_parameter");

                            // A page_url of "a" with the parameter "b=1" becomes "a?b=1", and an
                            // empty parameter leaves "a". An empty page_url records nothing,
                            // though trackShow below still runs.
                            if(!TextUtils.isEmpty(page_url)) {
                                if (!TextUtils.isEmpty(page_url_parameter)) {
                                    page_url = page_url + "?" + page_url_parameter;
                                }

                                TrackingManager.getInstance().recordPageUrl(page_url);
                            }

                            TrackingManager.getInstance().trackShow(view.context(), page.pageInfo.trackingData.show);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Cards are converted even when matched() is false; only handing them to the view
                // depends on it.
                List<Card> cards = CardCreator.covertCardData(page.cardList);

                if (matched()) {
                    view.notifyCardDataSuccess(cards);
                }
            }
        });
    }

    /**
     * Fetches room info and reservation state in parallel and routes each result to its view
     * method by the runtime type of getResult().
     */
    public void requestRoomInfo(String roomId) {
        Observable.merge(
                ApiManager.getLiveRoomApi().getLiveRoomInfo(roomId),
                ApiManager.getLiveRoomApi().checkReserveRoom(roomId)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>() {

                    // merge completes only after both sources complete, so notifyPageChange
                    // follows both results. If either source errors, the stream ends in onError
                    // and this method is not reached.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        if (matched()) {
                            view.notifyPageChange();
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        if (matched()) {
                            view.requestRoomInfoError(i, s);
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // A result that is null, or neither a RoomInfo nor a ReserveBean, is
                        // ignored. Reservation state is passed here with the flag false.
                        if (matched() && result instanceof NewApiResult<?>) {
                            NewApiResult<?> roomInfo = (NewApiResult<?>) result;

                            if (roomInfo.getResult() instanceof RoomInfo) {
                                view.requestRoomInfoSuccess((RoomInfo) roomInfo.getResult());
                            } else if (roomInfo.getResult() instanceof ReserveBean) {
                                view.checkReserveRoomSuccess((ReserveBean) roomInfo.getResult(), false);
                            }
                        }
                    }
                });
    }

    public void reserveRoom(String roomId) {
        ApiManager.getLiveRoomApi().reserveRoom(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FastSubscriber<ReserveBean>() {
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);

                        if (matched()) {
                            view.reserveRoomError(code, message);
                        }
                    }

                    @Override
                    public void onSuccess(NetResult<ReserveBean> reserveBeanNetResult) {
                        super.onSuccess(reserveBeanNetResult);

                        if (matched()) {
                            // A response counts as success only when it is non-null, its code is 0
                            // and its result is non-null. Otherwise reserveRoomError gets -1 and
                            // an empty message, unlike onError, which passes on the received code
                            // and message.
                            if (reserveBeanNetResult == null ||
                                    reserveBeanNetResult.getCode() != 0 ||
                                    reserveBeanNetResult.getResult() == null) {
                                view.reserveRoomError(-1, "");
                            } else {
                                view.reserveRoomSuccess(reserveBeanNetResult.getResult());
                            }
                        }
                    }
                });
    }
}

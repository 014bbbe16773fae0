/*
 * Callbacks that LiveWaitingPresenter uses to hand results to the waiting page: card list, follow
 * status and the follow action, room info, countdown info and reservation state. Error callbacks
 * other than notifyCardDataError carry a code and a message, and notifyPageChange signals that a
 * combined room load has finished.
 */
package com.brarofen.eyepetizerlive.audience.livewaiting;

import com.brarofen.eyepetizercard.base.CardView;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;
import com.brarofen.eyepetizerlive.model.ReserveBean;

import java.util.List;

public interface ILiveWaitingView extends CardView {
    void notifyPageChange();

    void notifyCardDataSuccess(List<Card> list);

    void notifyCardDataError();

    void requestAuthorFollowSuccess(NewApiResult<Object> newApiResult);

    void requestAuthorFollowError(int i, String str);

    /**
     * The flag is true for the standalone reservation check and false when the state arrives
     * together with room info.
     */
    void checkReserveRoomSuccess(ReserveBean reserveBean, boolean z);

    void checkCountdownSuccess(RoomInfo roomInfo);

    void doFollowSuccess(String str);

    void doFollowError(int i, String str);

    void requestRoomInfoSuccess(RoomInfo roomInfo);

    void requestRoomInfoError(int i, String str);

    void reserveRoomSuccess(ReserveBean reserveBean);

    void reserveRoomError(int i, String str);
}

package com.brarofen.eyepetizerlive.liveroom;

import android.os.Bundle;

import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.AnchorInfo;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.AudienceInfo;

/**
 * What a live room tells the screen that entered it, and the callbacks of its single requests.
 * Every method is called on the main thread.
 */
public interface IMLVBLiveRoomListener {

    /**
     * A room error. Codes below 0 come from the player (the PLAY_ERR_ values of TXLiveConstants)
     * or from the room service.
     */
    void onError(int errCode, String errMsg, Bundle extraInfo);

    void onWarning(int warningCode, String warningMsg, Bundle extraInfo);

    void onDebugLog(String log);

    /**
     * The room was closed by its anchor or the room service.
     */
    void onRoomDestroy(String roomID);

    /**
     * Another anchor joined the room's broadcast (co-hosting); its stream can be played with
     * startRemoteView.
     */
    void onAnchorEnter(AnchorInfo anchorInfo);

    void onAnchorExit(AnchorInfo anchorInfo);

    void onAudienceEnter(AudienceInfo audienceInfo);

    void onAudienceExit(AudienceInfo audienceInfo);

    /**
     * A viewer asks this anchor to co-host; only anchors get it.
     */
    void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason);

    /**
     * The anchor ended this viewer's co-hosting.
     */
    void onKickoutJoinAnchor();

    void onRequestRoomPK(AnchorInfo anchorInfo);

    void onQuitRoomPK(AnchorInfo anchorInfo);

    /**
     * A text message sent to the room by userID.
     */
    void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message);

    /**
     * A custom message sent to the room: message is the JSON of an MLVBLiveRoomImpl.CustomMessage,
     * whose cmd says what it is.
     */
    void onRecvRoomCustomMsg(String roomID, String userID, String message);

    interface EnterRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface ExitRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /**
     * The progress of one remote stream: onBegin when it starts playing, onError when it cannot
     * be played, and every player event in onEvent.
     */
    interface PlayCallback {
        void onBegin();

        void onError(int errCode, String errInfo);

        void onEvent(int event, Bundle param);
    }

    interface SendRoomTextMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface SendRoomCustomMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface SetCustomInfoCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /**
     * The anchor's answer to a co-hosting request, or onTimeOut when none came in time.
     */
    interface RequestJoinAnchorCallback {
        void onAccept();

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface JoinAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface QuitAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }
}

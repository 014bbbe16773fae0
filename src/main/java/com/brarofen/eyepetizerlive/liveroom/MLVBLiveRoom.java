package com.brarofen.eyepetizerlive.liveroom;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.AnchorInfo;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.MLVBCommonDef;

/**
 * A live room as a viewer sees it: entering plays the room's stream and joins its messages,
 * messages and custom commands go to everyone in the room, and a viewer may ask the anchor to
 * co-host. There is one room object per process; the screens take it from sharedInstance.
 */
public abstract class MLVBLiveRoom {

    public static MLVBLiveRoom sharedInstance(Context context) {
        return MLVBLiveRoomImpl.sharedInstance(context);
    }

    /**
     * Room events go to this listener; null stops them.
     */
    public abstract void setListener(IMLVBLiveRoomListener listener);

    /**
     * The name and avatar the room shows with this user's messages.
     */
    public abstract void setSelfProfile(String userName, String userAvatar);

    /**
     * Plays the room's stream in view and starts delivering the room's messages to the listener.
     */
    public abstract void enterRoom(String roomID, TXCloudVideoView view, IMLVBLiveRoomListener.EnterRoomCallback callback);

    public abstract void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback);

    /**
     * Changes one field of the room's custom info (the like count "praise", for example).
     */
    public abstract void setCustomInfo(MLVBCommonDef.CustomFieldOp op, String key, Object value, IMLVBLiveRoomListener.SetCustomInfoCallback callback);

    public abstract void sendRoomTextMsg(String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback);

    /**
     * cmd is the command code the receivers switch on, message its text; both go out as a
     * MLVBLiveRoomImpl.CustomMessage with this user's profile.
     */
    public abstract void sendRoomCustomMsg(String cmd, String message, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback);

    public abstract void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView view, IMLVBLiveRoomListener.PlayCallback callback);

    public abstract void stopRemoteView(AnchorInfo anchorInfo);

    /**
     * Asks the room's anchor to let this viewer co-host; the answer comes to the callback.
     */
    public abstract void requestJoinAnchor(String reason, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback);

    public abstract void joinAnchor(IMLVBLiveRoomListener.JoinAnchorCallback callback);

    public abstract void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback);

    public abstract void startLocalPreview(boolean frontCamera, TXCloudVideoView view);

    public abstract void stopLocalPreview();

    public abstract void switchCamera();

    /**
     * The picture sent instead of the camera while it is muted.
     */
    public abstract void setCameraMuteImage(Bitmap bitmap);

    public abstract TXBeautyManager getBeautyManager();
}

/*
 * Routes an audience client based on a RoomInfo result. onSuccess compares the room status and
 * stream status with fixed strings and then does one of four things: starts playback on the
 * activity, sends the user to the waiting room, shows a toast, or sends the user to the finished
 * room. Failed requests are dropped without any action.
 */
package com.brarofen.eyepetizerlive.audience;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;
import com.brarofen.eyepetizerlive.main.videolist.utils.TCVideoInfo;
import com.brarofen.eyepetizerlive.utils.PlayRoomUtils;

class RoomRouteSubscriber extends BaseSubscriber<NewApiResult<RoomInfo>> {

   final TCAudienceActivity activity;


   RoomRouteSubscriber(TCAudienceActivity activity) {
      super();
      this.activity = activity;
   }

   /**
    * The body is empty, so a failed request starts no playback, does no routing and leaves the
    * activity as it was.
    */
   public void onError(int code, String message) {
   }

   public void onSuccess(NewApiResult<RoomInfo> result) {
      RoomInfo roomInfo = result.getResult();
      // Play when live, otherwise route to the waiting or finished room
      if ("live".equals(roomInfo.getRoomStatus()) && "online".equals(roomInfo.getStreamStatus())) {
         this.activity.startPlay();
      } else if (!"close".equals(roomInfo.getRoomStatus()) && !"expired".equals(roomInfo.getRoomStatus())) {
         if ("new".equals(roomInfo.getRoomStatus())) {
            TCVideoInfo info = PlayRoomUtils.getInstance().transRoomToLive(roomInfo);
            PlayRoomUtils.getInstance().toWaitingRoom(this.activity, info, roomInfo);
         } else {
            CommonUtils.showToast("\u4e3b\u64ad\u8fd8\u6ca1\u51c6\u5907\u597d");
         }
      } else {
         TCVideoInfo info = PlayRoomUtils.getInstance().transRoomToLive(roomInfo);
         PlayRoomUtils.getInstance().toFinishRoom(this.activity, info, roomInfo);
      }
   }
}

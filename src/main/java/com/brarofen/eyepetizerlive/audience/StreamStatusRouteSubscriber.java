/*
 * Routes an audience client based on a RoomInfo result. Before routing, it stores the stream
 * status in the activity's mCurrentStreamStatus. It then picks one of four outcomes from the room
 * and stream status strings: playback, the waiting room, a toast, or the finished room. Errors are
 * ignored.
 */
package com.brarofen.eyepetizerlive.audience;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;
import com.brarofen.eyepetizerlive.main.videolist.utils.TCVideoInfo;
import com.brarofen.eyepetizerlive.utils.PlayRoomUtils;

class StreamStatusRouteSubscriber extends BaseSubscriber<NewApiResult<RoomInfo>> {

   final TCAudienceActivity activity;


   StreamStatusRouteSubscriber(TCAudienceActivity activity) {
      super();
      this.activity = activity;
   }

   /**
    * The body is empty, so on failure mCurrentStreamStatus keeps its previous value and nothing is
    * routed.
    */
   public void onError(int code, String message) {
   }

   public void onSuccess(NewApiResult<RoomInfo> result) {
      RoomInfo roomInfo = result.getResult();
      // The stream status is stored before any branch runs. It is therefore updated on every
      // successful result, including the toast case and the routes that leave this screen.
      this.activity.mCurrentStreamStatus = roomInfo.getStreamStatus();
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

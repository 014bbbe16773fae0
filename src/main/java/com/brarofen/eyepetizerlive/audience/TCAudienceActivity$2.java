package com.brarofen.eyepetizerlive.audience;

import com.brarofen.eyepetizer.cards.tracking.ClickTracker;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.dialog.LiveVoteBottomDialog;

class TCAudienceActivity$2 implements LiveVoteBottomDialog.LiveVoteListener {

   final TCAudienceActivity this$0;


   TCAudienceActivity$2(TCAudienceActivity activity) {
      this.this$0 = activity;
   }

   /**
    * Reports the vote dialog being dismissed as a cancel_voting click.
    */
   public void onDialogDismiss() {
      String voteId = String.valueOf(this.this$0.mVoteId);
      String roomId;
      // Without room info, the room id and name go out as empty strings, so the event is still
      // tracked.
      if(this.this$0.mCurTmpRoomInfo != null) {
         roomId = this.this$0.mCurTmpRoomInfo.roomId;
      } else {
         roomId = "";
      }

      String roomName;
      if(this.this$0.mCurTmpRoomInfo != null) {
         roomName = this.this$0.mCurTmpRoomInfo.roomName;
      } else {
         roomName = "";
      }

      ClickTracker.trackClick("cancel_voting", "CANCEL", "SCREEN", "vote", "", voteId, roomId, "live_room", roomName);
   }
}

/*
 * When the vote bottom dialog is dismissed, records a "cancel_voting" click with the vote id and
 * the current room's id and name, all read from the activity.
 */
package com.brarofen.eyepetizerlive.audience;

import com.brarofen.eyepetizer.cards.tracking.ClickTracker;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.dialog.LiveVoteBottomDialog;

class VoteDialogDismissListener implements LiveVoteBottomDialog.LiveVoteListener {

   final TCAudienceActivity activity;


   VoteDialogDismissListener(TCAudienceActivity activity) {
      this.activity = activity;
   }

   public void onDialogDismiss() {
      String voteId = String.valueOf(this.activity.mVoteId);
      String roomId;
      // mCurTmpRoomInfo is checked separately for each field. When it is null, both the room id
      // and the room name are sent as empty strings.
      if(this.activity.mCurTmpRoomInfo != null) {
         roomId = this.activity.mCurTmpRoomInfo.roomId;
      } else {
         roomId = "";
      }

      String roomName;
      if(this.activity.mCurTmpRoomInfo != null) {
         roomName = this.activity.mCurTmpRoomInfo.roomName;
      } else {
         roomName = "";
      }

      ClickTracker.trackClick("cancel_voting", "CANCEL", "SCREEN", "vote", "", voteId, roomId, "live_room", roomName);
   }
}

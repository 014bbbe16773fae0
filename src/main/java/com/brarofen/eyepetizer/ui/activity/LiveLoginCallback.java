/*
 * Handles the result of a live-service login started from LiveInterActivity: on success it starts
 * playback of the room named in the launch Intent's URI, and on failure it shows a toast with the
 * error code and message.
 */
package com.brarofen.eyepetizer.ui.activity;

import app.support.text.util.StringUtil;

import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizerlive.common.net.TCHTTPMgr;
import com.brarofen.eyepetizerlive.utils.PlayRoomUtils;

import org.json.JSONObject;

class LiveLoginCallback implements TCHTTPMgr.Callback {
    final LiveInterActivity activity;

    LiveLoginCallback(LiveInterActivity liveInterActivity) {
        this.activity = liveInterActivity;
    }

    @Override // com.brarofen.eyepetizerlive.common.net.TCHTTPMgr.Callback
    public void onSuccess(JSONObject jsonResult) {
        // The room id comes from the room_id query parameter of the Intent data, so getData must
        // be non-null here.
        PlayRoomUtils.startPlayByRoomId(this.activity, this.activity.getIntent().getData().getQueryParameter("room_id"), true);
    }

    @Override // com.brarofen.eyepetizerlive.common.net.TCHTTPMgr.Callback
    public void onFailure(int code, String msg) {
        // For code 500 and msg "timeout" the toast shows the fixed prefix followed by
        // "500:timeout".
        CommonUtils.showToast(StringUtil.newBuilder("登录直播失败：").append(String.valueOf(code)).append(":").append(msg).toString());
    }
}

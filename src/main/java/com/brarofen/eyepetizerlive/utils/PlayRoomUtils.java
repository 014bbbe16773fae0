/*
 * Turns a room id, or the server's room list, into the right player screen. startPlayByRoomId,
 * startReplayByRoomId and getPlayRoomList fetch room data on an IO thread and handle the result on
 * the main thread. transRoomToLive converts each RoomInfo into a TCVideoInfo, and the room status
 * then picks toPlayRoom, toRePlayRoom, toWaitingRoom or toFinishRoom. Each to* helper registers
 * the room with the shared MLVBLiveRoomImpl, packs one common set of extras, and starts the screen
 * for result with code 100. The helpers that check login show a login dialog when the user is
 * logged out and return false, which keeps the calling activity open.
 */
package com.brarofen.eyepetizerlive.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.ui.click.Consumer2;
import com.brarofen.eyepetizer.ui.activity.VodInterActivity;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UrlUtils;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizerlive.api.model.RoomListResult;
import com.brarofen.eyepetizerlive.audience.LiveFinishActivity;
import com.brarofen.eyepetizerlive.audience.TCAudienceActivity;
import com.brarofen.eyepetizerlive.audience.livewaiting.LiveWaitingActivity;
import com.brarofen.eyepetizerlive.liveroom.MLVBLiveRoomImpl;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.AnchorInfo;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;
import com.brarofen.eyepetizerlive.main.videolist.utils.TCVideoInfo;
import com.brarofen.eyepetizerlive.playback.TCPlaybackActivity;

import java.util.List;

import org.json.JSONObject;

import common.logger.Logger;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Mixes static helpers with instance methods reached through getInstance(). None of the shown
 * methods read the instance fields.
 */
public class PlayRoomUtils {
    /**
     * Created lazily by getInstance() and then kept for the life of the process.
     */
    private static PlayRoomUtils single_instance = null;

    public String roomId;
    /**
     * Code passed to AccountHelper.showLoginDialog whenever a launch needs login. It differs from
     * the 100 used for every player launch.
     */
    public final static int LOGIN_TO_LIVE_PLAY = 123;

    // private constructor restricted to this class itself
    private PlayRoomUtils() {
    }

    // static method to create instance of Singleton class
    public static PlayRoomUtils getInstance() {
        // The first call creates the object, and every later call returns that same object.
        if (single_instance == null)
            single_instance = new PlayRoomUtils();

        return single_instance;
    }


    /**
     * Integer.parseInt throws for null, empty, non-numeric or out-of-range text, and every such
     * case falls through to 0. For example, "42" gives 42, while "4.2" and "3000000000" both give
     * 0.
     */
    public static int parseToInt(String strValue) {
        try {
            int intValue = Integer.parseInt(strValue);
            return intValue;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * needFinish matters only when the request fails. forceDoNotFinish blocks every finish on the
     * success path, whatever the status turns out to be.
     */
    public static void startPlayByRoomId(Activity activity, String roomId, boolean needFinish, boolean forceDoNotFinish) {
        ApiManager.getLiveRoomApi().getLiveRoomInfo(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewApiResult<RoomInfo>>() {

                    @Override
                    public void onSuccess(NewApiResult<RoomInfo> newApiResult) {
                        RoomInfo roomInfo = newApiResult.getResult();
                        // Starts as true so that a completed launch closes the caller. A helper
                        // that showed the login dialog instead returns false, which leaves the
                        // caller open for the login flow.
                        boolean shouldFinish =true;
                        // The status string picks the screen: "live" plays, "close" or "expired"
                        // shows the finish screen, "new" shows the waiting room, and anything
                        // else, including null, shows an error.
                        if ("live".equals(roomInfo.getRoomStatus())) {
                            TCVideoInfo liveInfo = transRoomToLive(roomInfo);
                            shouldFinish = toPlayRoom(activity, liveInfo, roomInfo);
                        } else if ("close".equals(roomInfo.getRoomStatus()) || "expired".equals(roomInfo.getRoomStatus())) {
                            TCVideoInfo liveInfo = transRoomToLive(roomInfo);
                            // The Activity overload of toFinishRoom is an instance method, so it
                            // is reached through the singleton.
                            shouldFinish =PlayRoomUtils.getInstance().toFinishRoom(activity, liveInfo, roomInfo);
                        } else if ("new".equals(roomInfo.getRoomStatus())) {
                            TCVideoInfo liveInfo = transRoomToLive(roomInfo);
                            // The Activity overload of toWaitingRoom has no login check and always
                            // returns true, so this branch always closes the caller unless
                            // forceDoNotFinish is set.
                            shouldFinish =toWaitingRoom(activity, liveInfo, roomInfo);
                        } else {
                            // Unknown statuses finish here unless forceDoNotFinish is set.
                            // shouldFinish also stays true, so the check below runs as well.
                            CommonUtils.showError("没有可用直播");
                            if(!forceDoNotFinish){
                                activity.finish();
                            }
                        }
                        // Example: startReplayByRoomId's redirect passes forceDoNotFinish=true, so
                        // even a successful launch leaves its activity running.
                        if(shouldFinish && !forceDoNotFinish){
                            activity.finish();
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        // On a failed request the caller closes only if needFinish is set. Nothing
                        // else is shown to the user.
                        if(needFinish){
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * With no network it skips the API and goes straight to VodInterActivity with the raw room id.
     * Otherwise it asks for replay info for the room.
     */
    public  static  void startReplayByRoomId(Activity activity, String roomId, boolean needFinish, boolean forceDoNotFinish){
        if(!UrlUtils.isNetworkAvailable()){
            VodInterActivity.startWithRoomId(activity, roomId);
            if(needFinish){
                activity.finish();
            }
           return ;
        }
        ApiManager.getLiveRoomApi().getReplayRoomInfo(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewApiResult<RoomInfo>>() {

                    @Override
                    public void onSuccess(NewApiResult<RoomInfo> newApiResult) {
                        RoomInfo roomInfo = newApiResult.getResult();
                        // A replay screen opens only when the server returned a room id. A result
                        // without one can still lead to the redirect below.
                        if (roomInfo.roomId != null) {
                            TCVideoInfo liveInfo = transRoomToLive(roomInfo);
                            toRePlayRoom(activity, liveInfo, roomInfo);
                        }

                        // A "redirect" action re-enters the live flow for the same id.
                        // needFinish=false and forceDoNotFinish=true stop that nested call from
                        // ever finishing this activity, so closing is left to the check below. A
                        // result with both a roomId and a redirect starts both flows.
                        if(null != newApiResult.getMessage().getAction() && newApiResult.getMessage().getAction().equals("redirect")){
                            PlayRoomUtils.startPlayByRoomId(activity, roomId, false, true);
                        }

                        // This runs right after the redirect lookup above is subscribed, so the
                        // activity may finish before that lookup returns.
                        if(needFinish){
                            activity.finish();
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.i("cxtest", "startReplayByRoomId error");
                        // A failed request falls back to VodInterActivity, the same as the offline
                        // path.
                        VodInterActivity.startWithRoomId(activity, roomId);
                        if(needFinish ){
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Requires login. Rooms with livePlay set go to the audience screen with playUrl, and the rest
     * go to playback. transRoomToLive always sets livePlay, so rooms converted by it always take
     * the live branch.
     */
    public static boolean toPlayRoom(Activity activity, TCVideoInfo liveInfo, RoomInfo roomInfo) {
        if (!AccountManager2.getInstance().isLoggedIn()) {
            AccountHelper.showLoginDialog(activity, LOGIN_TO_LIVE_PLAY);
            return false;
        }
        Intent playerIntent;
        if (liveInfo.livePlay) {
            playerIntent = new Intent(activity, TCAudienceActivity.class);
            playerIntent.putExtra("play_url", liveInfo.playUrl);
        } else {
            playerIntent = new Intent(activity, TCPlaybackActivity.class);
            // TextUtils.isEmpty treats null and "" alike, so replayPlayUrl is used whenever
            // replayUrl is null or empty.
            playerIntent.putExtra("play_url", TextUtils.isEmpty(liveInfo.replayUrl) ? liveInfo.replayPlayUrl : liveInfo.replayUrl);
        }

        // Every to* helper registers the room on the shared live-room instance before building its
        // extras and starting the screen.
        MLVBLiveRoomImpl.sharedInstance(activity).registerCurrentRoom(roomInfo);
        // Null ids become "" extras. pusher_name falls back to userId when the nickname is null or
        // empty, and userId may itself be null.
        playerIntent.putExtra("pusher_id", liveInfo.userId == null ? "" : liveInfo.userId);
        playerIntent.putExtra("pusher_long_id", liveInfo.userLongId == null ? "" : liveInfo.userLongId);
        playerIntent.putExtra("pusher_name", TextUtils.isEmpty(liveInfo.nickname) ? liveInfo.userId : liveInfo.nickname);
        playerIntent.putExtra("pusher_avatar", liveInfo.avatar);
        // Counts are sent as strings through concatenation. For example, a viewerCount of 0 is
        // sent as "0".
        playerIntent.putExtra("heart_count", "" + liveInfo.likeCount);
        playerIntent.putExtra("member_count", "" + liveInfo.viewerCount);
        playerIntent.putExtra("group_id", liveInfo.groupId);
        playerIntent.putExtra("play_type", liveInfo.livePlay);
        playerIntent.putExtra("file_id", liveInfo.fileId == null ? "" : liveInfo.fileId);
        playerIntent.putExtra("cover_pic", liveInfo.frontCover);
        playerIntent.putExtra("timestamp", liveInfo.createTime);
        playerIntent.putExtra("room_title", liveInfo.title);
        playerIntent.putExtra("stream_status", liveInfo.streamStatus);
        playerIntent.putExtra("request_interval", roomInfo.interval);
        playerIntent.putExtra("orientation", roomInfo.getOrientation());
        playerIntent.putExtra("is_anti_screen_record", roomInfo.isAntiScreenRecord);

        // Every launch in this class uses request code 100, so the result handler cannot tell the
        // screens apart by code.
        activity.startActivityForResult(playerIntent, 100);
         return true;
    }

    /**
     * Needs no login and always opens the playback screen with the replay URL. Beyond what
     * toPlayRoom sends, it adds the video size, the real start time and the comment flag. It
     * always returns true.
     */
    public static boolean toRePlayRoom(Activity activity, TCVideoInfo liveInfo, RoomInfo roomInfo) {
        Intent playerIntent;
        playerIntent = new Intent(activity, TCPlaybackActivity.class);
        playerIntent.putExtra("play_url", TextUtils.isEmpty(liveInfo.replayUrl) ? liveInfo.replayPlayUrl : liveInfo.replayUrl);

        MLVBLiveRoomImpl.sharedInstance(activity).registerCurrentRoom(roomInfo);
        playerIntent.putExtra("pusher_id", liveInfo.userId == null ? "" : liveInfo.userId);
        playerIntent.putExtra("pusher_long_id", liveInfo.userLongId == null ? "" : liveInfo.userLongId);
        playerIntent.putExtra("pusher_name", TextUtils.isEmpty(liveInfo.nickname) ? liveInfo.userId : liveInfo.nickname);
        playerIntent.putExtra("pusher_avatar", liveInfo.avatar);
        playerIntent.putExtra("heart_count", "" + liveInfo.likeCount);
        playerIntent.putExtra("member_count", "" + liveInfo.viewerCount);
        playerIntent.putExtra("group_id", liveInfo.groupId);
        playerIntent.putExtra("play_type", liveInfo.livePlay);
        playerIntent.putExtra("file_id", liveInfo.fileId == null ? "" : liveInfo.fileId);
        playerIntent.putExtra("cover_pic", liveInfo.frontCover);
        playerIntent.putExtra("timestamp", liveInfo.createTime);
        playerIntent.putExtra("room_title", liveInfo.title);
        playerIntent.putExtra("stream_status", liveInfo.streamStatus);
        playerIntent.putExtra("request_interval", roomInfo.interval);
        playerIntent.putExtra("video_height", roomInfo.getVideoHeight());
        playerIntent.putExtra("video_width", roomInfo.getVideoWidth());
        playerIntent.putExtra("orientation", roomInfo.getOrientation());
        // Converted again from liveRealStartDate with the same converter transRoomToLive uses for
        // liveRealStartTimeStamp.
        playerIntent.putExtra("real_start_time", TCVideoInfo.convertStringToTimeStamp(roomInfo.liveRealStartDate));
        playerIntent.putExtra("is_anti_screen_record", roomInfo.isAntiScreenRecord);
        playerIntent.putExtra("is_show_comment", roomInfo.isShowComment);

        activity.startActivityForResult(playerIntent, 100);
        return true;
    }

    /**
     * Unlike the Fragment overload, this one has no login check. It sends no play_url or
     * stream_status, only the room's descriptive extras.
     */
    public static boolean toWaitingRoom(Activity activity, TCVideoInfo liveInfo, RoomInfo roomInfo) {
        Intent playerIntent;
        playerIntent = new Intent(activity, LiveWaitingActivity.class);

        MLVBLiveRoomImpl.sharedInstance(activity).registerCurrentRoom(roomInfo);
        playerIntent.putExtra("pusher_id", liveInfo.userId == null ? "" : liveInfo.userId);
        playerIntent.putExtra("pusher_long_id", liveInfo.userLongId == null ? "" : liveInfo.userLongId);
        playerIntent.putExtra("pusher_name", TextUtils.isEmpty(liveInfo.nickname) ? liveInfo.userId : liveInfo.nickname);
        playerIntent.putExtra("pusher_avatar", liveInfo.avatar);
        playerIntent.putExtra("heart_count", "" + liveInfo.likeCount);
        playerIntent.putExtra("member_count", "" + liveInfo.viewerCount);
        playerIntent.putExtra("group_id", liveInfo.groupId);
        playerIntent.putExtra("play_type", liveInfo.livePlay);
        playerIntent.putExtra("file_id", liveInfo.fileId == null ? "" : liveInfo.fileId);
        playerIntent.putExtra("cover_pic", liveInfo.frontCover);
        playerIntent.putExtra("timestamp", liveInfo.createTime);
        playerIntent.putExtra("room_title", liveInfo.title);
        playerIntent.putExtra("request_interval", roomInfo.interval);

        activity.startActivityForResult(playerIntent, 100);
        return true;
    }


    /**
     * Copies the room fields into a new TCVideoInfo and always sets livePlay to true. Then the
     * room's JSON text overrides the title and adds the location, and the custom JSON supplies the
     * like count. Parse failures in either block are printed and skipped, so the method always
     * returns an object.
     */
    public static TCVideoInfo transRoomToLive(RoomInfo roomInfo) {
        List<AnchorInfo> liveinfoList = roomInfo.pushers;

        TCVideoInfo liveInfo = new TCVideoInfo();
        liveInfo.playUrl = roomInfo.mixedPlayUrl;
        liveInfo.title = roomInfo.roomName;

        liveInfo.userId = roomInfo.roomCreator;
        liveInfo.userLongId = roomInfo.roomCreatorUid;
        liveInfo.groupId = roomInfo.roomId;
        // audienceCount is read with parseToInt, so null, empty or non-numeric text gives 0.
        liveInfo.viewerCount = parseToInt(roomInfo.audienceCount);
        liveInfo.streamStatus = roomInfo.streamStatus;
        liveInfo.audienceCount = roomInfo.audienceCount;
        liveInfo.liveTitleTime = roomInfo.liveTotalTime;
        liveInfo.replayCoverImg = roomInfo.replayCoverImg;
        liveInfo.replayPlayUrl = roomInfo.replayPlayUrl;
        liveInfo.replayUrl = roomInfo.replayUrl;
        liveInfo.liveRealStartTimeStamp = TCVideoInfo.convertStringToTimeStamp(roomInfo.liveRealStartDate);
        liveInfo.livePlay = true;

        // Only the first pusher supplies the nickname and avatar. With a null or empty list both
        // stay unset, and pusher_name later falls back to userId.
        if (liveinfoList != null && !liveinfoList.isEmpty()) {
            AnchorInfo liveAnchorInfo = liveinfoList.get(0);
            liveInfo.nickname = liveAnchorInfo.userName;
            liveInfo.avatar = liveAnchorInfo.userAvatar;
        }

        // room info JSON carries title and location; fall back to the raw text as title
        try {
            // Parse failures land in the catch below.
            // optString returns "" for a missing key, so a parsed object without "title" replaces
            // roomName with "". frontCover is set only when this whole block succeeds and the room
            // has a cover.
            JSONObject response = new JSONObject(roomInfo.roomInfo);
            liveInfo.title = response.optString("title");
            if (roomInfo.getCover() != null) {
                liveInfo.frontCover = roomInfo.getCover().getBlurred();
            }
            liveInfo.location = response.optString("location");
        } catch (Exception e) {
            e.printStackTrace();

            // Example: plain text "Evening show" fails to parse, so it becomes the title. When
            // roomInfo is null or empty, roomName stays as the title.
            if (!TextUtils.isEmpty(roomInfo.roomInfo)) {
                liveInfo.title = roomInfo.roomInfo;
            }
        }

        // Reads "praise" from the custom JSON into likeCount. For example, {"praise":15} gives 15,
        // and a missing or non-numeric value gives 0 through optInt. If parsing fails, likeCount
        // keeps its default.
        try {
            JSONObject response = new JSONObject(roomInfo.custom);
            liveInfo.likeCount = response.optInt("praise");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return liveInfo;
    }


    /**
     * Same as the two-argument form with needFinish=false, so the caller stays open after a
     * launch.
     */
    public void getPlayRoomList( final Activity context) {
        getPlayRoomList(context,false);
    }

    /**
     * Uses the getRoomInfo endpoint and hands the raw RoomInfo to the listener on the main thread.
     * It does not choose a screen. On error the listener is never called.
     */
    public void refreshRoomStatus(Activity activity, String roomId, Consumer2<RoomInfo> listener) {
        ApiManager.getLiveRoomApi().getRoomInfo(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewApiResult<RoomInfo>>() {

                    @Override
                    public void onSuccess(NewApiResult<RoomInfo> newApiResult) {
                        RoomInfo roomInfo = newApiResult.getResult();

                        if (listener != null) {
                            listener.accept(roomInfo);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                    }
                });
    }

    /**
     * Requires login. It sends the finished room's summary and also adds audience_count and
     * live_total_time.
     */
    public boolean toFinishRoom(Activity activity, TCVideoInfo liveInfo, RoomInfo roomInfo) {
        if (!AccountManager2.getInstance().isLoggedIn()) {
            AccountHelper.showLoginDialog(activity, LOGIN_TO_LIVE_PLAY);
            return false;
        }
        Intent playerIntent;

        playerIntent = new Intent(activity, LiveFinishActivity.class);

        MLVBLiveRoomImpl.sharedInstance(activity).registerCurrentRoom(roomInfo);
        playerIntent.putExtra("pusher_id", liveInfo.userId == null ? "" : liveInfo.userId);
        playerIntent.putExtra("pusher_long_id", liveInfo.userLongId == null ? "" : liveInfo.userLongId);
        playerIntent.putExtra("pusher_name", TextUtils.isEmpty(liveInfo.nickname) ? liveInfo.userId : liveInfo.nickname);
        playerIntent.putExtra("pusher_avatar", liveInfo.avatar);
        playerIntent.putExtra("heart_count", "" + liveInfo.likeCount);
        playerIntent.putExtra("member_count", "" + liveInfo.viewerCount);
        playerIntent.putExtra("group_id", liveInfo.groupId);
        playerIntent.putExtra("play_type", liveInfo.livePlay);
        playerIntent.putExtra("file_id", liveInfo.fileId == null ? "" : liveInfo.fileId);
        playerIntent.putExtra("cover_pic", liveInfo.frontCover);
        playerIntent.putExtra("timestamp", liveInfo.createTime);
        playerIntent.putExtra("room_title", liveInfo.title);
        playerIntent.putExtra("request_interval", roomInfo.interval);
        // audience_count carries the server text as is, while member_count carries its parsed
        // value. For example, "abc" gives "abc" here and "0" there, and a null count becomes
        // "null" through concatenation.
        playerIntent.putExtra("audience_count", "" + roomInfo.audienceCount);
        playerIntent.putExtra("live_total_time", roomInfo.liveTotalTime);

        activity.startActivityForResult(playerIntent, 100);
        return true;
    }

    /**
     * Scans the list in server order and launches only the first room whose status is "live". If
     * none is live it shows a toast, and request errors are ignored.
     */
    public void getPlayRoomList( final Activity context, boolean needFinish) {
        ApiManager.getLiveRoomApi().getRoomList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewApiResult<RoomListResult>>() {

                    @Override
                    public void onSuccess(NewApiResult<RoomListResult> liveResultNewApiResult) {
                        Logger.log("cxtest", "get result");
                        Logger.log("cxtest", "get result item count" + String.valueOf(liveResultNewApiResult.getResult().getItemCount()));

                        for (RoomInfo roomInfo : liveResultNewApiResult.getResult().getItemList()) {
                            if ("live".equals(roomInfo.getRoomStatus())) {
                                TCVideoInfo liveInfo = transRoomToLive(roomInfo);
                                toPlayRoom(context, liveInfo, roomInfo);

                                // The return value of toPlayRoom is not checked, so with
                                // needFinish set the caller closes even when only the login dialog
                                // appeared.
                                if(needFinish){
                                    context.finish();
                                }

                                // Returning here skips the toast below, which is shown only when
                                // no room in the list was live.
                                return;
                            }
                        }
                        Toast.makeText(context, "没有可用直播", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
    }

    /**
     * Same as the four-argument form with forceDoNotFinish=false.
     */
    public static void startPlayByRoomId(Activity activity, String roomId, boolean needFinish) {
        startPlayByRoomId(activity, roomId, needFinish, false);
    }

    /**
     * Unlike the Activity overload, this one requires login. The Intent is built from the
     * fragment's context and started through the fragment, so the result returns to the fragment
     * with code 100.
     */
    public boolean toWaitingRoom(Fragment qcloudFragment, TCVideoInfo liveInfo, RoomInfo roomInfo) {
        if (!AccountManager2.getInstance().isLoggedIn()) {
            AccountHelper.showLoginDialog(qcloudFragment.getActivity(), LOGIN_TO_LIVE_PLAY);
            return false;
        }
        Intent playerIntent;
        playerIntent = new Intent(qcloudFragment.getContext(), LiveWaitingActivity.class);

        MLVBLiveRoomImpl.sharedInstance(qcloudFragment.getActivity()).registerCurrentRoom(roomInfo);
        playerIntent.putExtra("pusher_id", liveInfo.userId == null ? "" : liveInfo.userId);
        playerIntent.putExtra("pusher_long_id", liveInfo.userLongId == null ? "" : liveInfo.userLongId);
        playerIntent.putExtra("pusher_name", TextUtils.isEmpty(liveInfo.nickname) ? liveInfo.userId : liveInfo.nickname);
        playerIntent.putExtra("pusher_avatar", liveInfo.avatar);
        playerIntent.putExtra("heart_count", "" + liveInfo.likeCount);
        playerIntent.putExtra("member_count", "" + liveInfo.viewerCount);
        playerIntent.putExtra("group_id", liveInfo.groupId);
        playerIntent.putExtra("play_type", liveInfo.livePlay);
        playerIntent.putExtra("file_id", liveInfo.fileId == null ? "" : liveInfo.fileId);
        playerIntent.putExtra("cover_pic", liveInfo.frontCover);
        playerIntent.putExtra("timestamp", liveInfo.createTime);
        playerIntent.putExtra("room_title", liveInfo.title);
        playerIntent.putExtra("request_interval", roomInfo.interval);

        qcloudFragment.startActivityForResult(playerIntent, 100);
        return true;
    }

    /**
     * Same login check and extras as the Activity overload of toFinishRoom, but launched through
     * the fragment so its result comes back there.
     */
    public boolean toFinishRoom(Fragment qcloudFragment, TCVideoInfo liveInfo, RoomInfo roomInfo) {
        if (!AccountManager2.getInstance().isLoggedIn()) {
            AccountHelper.showLoginDialog(qcloudFragment.getActivity(), LOGIN_TO_LIVE_PLAY);
            return false;
        }
        Intent playerIntent;

        playerIntent = new Intent(qcloudFragment.getContext(), LiveFinishActivity.class);
        MLVBLiveRoomImpl.sharedInstance(qcloudFragment.getActivity()).registerCurrentRoom(roomInfo);
        playerIntent.putExtra("pusher_id", liveInfo.userId == null ? "" : liveInfo.userId);
        playerIntent.putExtra("pusher_long_id", liveInfo.userLongId == null ? "" : liveInfo.userLongId);
        playerIntent.putExtra("pusher_name", TextUtils.isEmpty(liveInfo.nickname) ? liveInfo.userId : liveInfo.nickname);
        playerIntent.putExtra("pusher_avatar", liveInfo.avatar);
        playerIntent.putExtra("heart_count", "" + liveInfo.likeCount);
        playerIntent.putExtra("member_count", "" + liveInfo.viewerCount);
        playerIntent.putExtra("group_id", liveInfo.groupId);
        playerIntent.putExtra("play_type", liveInfo.livePlay);
        playerIntent.putExtra("file_id", liveInfo.fileId == null ? "" : liveInfo.fileId);
        playerIntent.putExtra("cover_pic", liveInfo.frontCover);
        playerIntent.putExtra("timestamp", liveInfo.createTime);
        playerIntent.putExtra("room_title", liveInfo.title);
        playerIntent.putExtra("request_interval", roomInfo.interval);
        playerIntent.putExtra("audience_count", "" + roomInfo.audienceCount);
        playerIntent.putExtra("live_total_time", roomInfo.liveTotalTime);

        qcloudFragment.startActivityForResult(playerIntent, 100);
        return true;
    }

    /**
     * For the non-live branch, this overload prefers hlsPlayUrl and falls back to playUrl, where
     * the Activity overload uses the replay URLs. It also sends no orientation or
     * anti-screen-record extras.
     */
    public boolean toPlayRoom(Fragment qcloudFragment, TCVideoInfo liveInfo, RoomInfo roomInfo) {
        if (!AccountManager2.getInstance().isLoggedIn()) {
            AccountHelper.showLoginDialog(qcloudFragment.getActivity(), LOGIN_TO_LIVE_PLAY);
            return false;
        }
        Intent playerIntent;
        if (liveInfo.livePlay) {
            playerIntent = new Intent(qcloudFragment.getContext(), TCAudienceActivity.class);
            playerIntent.putExtra("play_url", liveInfo.playUrl);
        } else {
            playerIntent = new Intent(qcloudFragment.getContext(), TCPlaybackActivity.class);
            playerIntent.putExtra("play_url", TextUtils.isEmpty(liveInfo.hlsPlayUrl) ? liveInfo.playUrl : liveInfo.hlsPlayUrl);
        }

        MLVBLiveRoomImpl.sharedInstance(qcloudFragment.getActivity()).registerCurrentRoom(roomInfo);
        playerIntent.putExtra("pusher_id", liveInfo.userId == null ? "" : liveInfo.userId);
        playerIntent.putExtra("pusher_long_id", liveInfo.userLongId == null ? "" : liveInfo.userLongId);
        playerIntent.putExtra("pusher_name", TextUtils.isEmpty(liveInfo.nickname) ? liveInfo.userId : liveInfo.nickname);
        playerIntent.putExtra("pusher_avatar", liveInfo.avatar);
        playerIntent.putExtra("heart_count", "" + liveInfo.likeCount);
        playerIntent.putExtra("member_count", "" + liveInfo.viewerCount);
        playerIntent.putExtra("group_id", liveInfo.groupId);
        playerIntent.putExtra("play_type", liveInfo.livePlay);
        playerIntent.putExtra("file_id", liveInfo.fileId == null ? "" : liveInfo.fileId);
        playerIntent.putExtra("cover_pic", liveInfo.frontCover);
        playerIntent.putExtra("timestamp", liveInfo.createTime);
        playerIntent.putExtra("room_title", liveInfo.title);
        playerIntent.putExtra("stream_status", liveInfo.streamStatus);
        playerIntent.putExtra("request_interval", roomInfo.interval);

        qcloudFragment.startActivityForResult(playerIntent, 100);
        return true;
    }
}

package com.brarofen.eyepetizerlive.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizerlive.api.model.TCChatEntityWrapper;
import com.brarofen.eyepetizerlive.common.msg.TCChatEntity;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.AnchorInfo;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.MLVBCommonDef;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The live room on the app's room service, which is the v1 backend (ApiManager.TFEYE_BASE_URL):
 * <ul>
 * <li>entering plays the room's mixed stream (RoomInfo.mixedPlayUrl) in the given view and then
 * reads the room's messages every MSG_POLL_INTERVAL ms from get_room_history_msg_by_timestamp,
 * handing each message sent since entering to the listener once: type 0 as a text message, type 6
 * (pinned) and type 9 (vote event, whose content is a CustomMessage) as custom messages;</li>
 * <li>messages, custom commands, custom info changes and co-hosting requests are posted as forms
 * to the room service's paths below; the service answers a post with its document, and a failed
 * post reaches the callback as onError with the HTTP status (or -1 without an answer).</li>
 * </ul>
 * Every callback and listener call runs on the main thread.
 */
public class MLVBLiveRoomImpl extends MLVBLiveRoom {

    private static final String TAG = "MLVBLiveRoomImpl";

    static final String PATH_SEND_ROOM_MSG = "v1/live/room/send_room_msg";
    static final String PATH_SET_CUSTOM_INFO = "v1/live/room/set_custom_info";
    static final String PATH_REQUEST_JOIN_ANCHOR = "v1/live/room/request_join_anchor";

    static final long MSG_POLL_INTERVAL = 2000;

    private static MLVBLiveRoomImpl instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();

    private IMLVBLiveRoomListener listener;
    private SizeListener sizeListener;
    private String selfName;
    private String selfAvatar;

    /**
     * The room the next screen is opened for, set by registerCurrentRoom.
     */
    private RoomInfo currentRoom;
    /**
     * The room entered, null when in none.
     */
    private String roomId;
    private TXLivePlayer player;
    private final Map<String, TXLivePlayer> remotePlayers = new HashMap<>();

    /**
     * Messages sent before this second (the time of entering) were shown from the history.
     */
    private long enterTime;
    private long lastMessageTime;
    private final Set<String> deliveredMessages = new HashSet<>();
    private Subscription pollSubscription;
    private Subscription enterSubscription;
    private final Runnable pollRunnable = this::pollMessages;

    private boolean joinAccepted;
    /**
     * There is no camera pusher in this build: the preview settings are kept for the push that
     * co-hosting would start.
     */
    private boolean frontCamera = true;
    private TXCloudVideoView localPreview;
    private Bitmap cameraMuteImage;

    private MLVBLiveRoomImpl(Context context) {
        this.context = context;
    }

    public static synchronized MLVBLiveRoomImpl sharedInstance(Context context) {
        if (instance == null) {
            instance = new MLVBLiveRoomImpl(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The room the screen being opened will enter; enterRoom uses it instead of asking the room
     * service again when it has a stream to play (a room still waiting has none yet).
     */
    public void registerCurrentRoom(RoomInfo roomInfo) {
        this.currentRoom = roomInfo;
    }

    public void setSizeListener(SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    @Override
    public void setListener(IMLVBLiveRoomListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelfProfile(String userName, String userAvatar) {
        this.selfName = userName;
        this.selfAvatar = userAvatar;
    }

    @Override
    public void enterRoom(final String roomID, final TXCloudVideoView view, final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        if (currentRoom != null && roomID != null && roomID.equals(currentRoom.roomId)
                && !TextUtils.isEmpty(currentRoom.mixedPlayUrl)) {
            startRoom(currentRoom, view, callback);
            return;
        }
        enterSubscription = ApiManager.getLiveRoomApi().getLiveRoomInfo(roomID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewApiResult<RoomInfo>>() {
                    @Override
                    public void onSuccess(NewApiResult<RoomInfo> result) {
                        if (result == null || result.getResult() == null) {
                            callback.onError(-1, "no such room: " + roomID);
                            return;
                        }
                        currentRoom = result.getResult();
                        startRoom(currentRoom, view, callback);
                    }

                    @Override
                    public void onError(int code, String message) {
                        callback.onError(code, message);
                    }
                });
    }

    /**
     * Plays the room's stream, tells the listener about the co-hosting anchors (every pusher after
     * the first, who is the room's own anchor) and starts reading the room's messages.
     */
    private void startRoom(RoomInfo room, TXCloudVideoView view, IMLVBLiveRoomListener.EnterRoomCallback callback) {
        stopPlay();
        player = new TXLivePlayer(context);
        player.setPlayerView(view);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    reportSize(room);
                } else if (event < 0 && listener != null) {
                    listener.onError(event, "play error " + event, param);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        int ret = player.startPlay(room.mixedPlayUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        if (ret != 0) {
            player = null;
            callback.onError(ret, "the room has no stream to play");
            return;
        }
        roomId = room.roomId;
        enterTime = System.currentTimeMillis() / 1000;
        lastMessageTime = enterTime;
        deliveredMessages.clear();
        if (listener != null && room.pushers != null) {
            for (int i = 1; i < room.pushers.size(); i++) {
                listener.onAnchorEnter(room.pushers.get(i));
            }
        }
        mainHandler.removeCallbacks(pollRunnable);
        mainHandler.post(pollRunnable);
        callback.onSuccess();
    }

    /**
     * The stand-in player decodes no frame, so the picture size is the one the room service gives
     * for the room's video: wider than high is size mode 1 (landscape), else 0.
     */
    private void reportSize(RoomInfo room) {
        int width = room.getVideoWidth();
        int height = room.getVideoHeight();
        if (sizeListener == null || width <= 0 || height <= 0) {
            return;
        }
        SizeParams params = new SizeParams();
        params.width = width;
        params.height = height;
        params.sizeMode = width > height ? 1 : 0;
        sizeListener.onSize(params);
    }

    private void pollMessages() {
        final String polledRoom = roomId;
        if (polledRoom == null) {
            return;
        }
        pollSubscription = ApiManager.getLiveRoomApi()
                .getRoomHistoryMsgByTimestamp(polledRoom, String.valueOf(lastMessageTime))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewApiResult<TCChatEntityWrapper>>() {
                    @Override
                    public void onSuccess(NewApiResult<TCChatEntityWrapper> result) {
                        if (!polledRoom.equals(roomId)) {
                            return;
                        }
                        if (result != null && result.getResult() != null && result.getResult().itemList != null) {
                            for (TCChatEntity entity : result.getResult().itemList) {
                                deliver(polledRoom, entity);
                            }
                        }
                        scheduleNextPoll(polledRoom);
                    }

                    @Override
                    public void onError(int code, String message) {
                        Log.w(TAG, "room messages of " + polledRoom + ": " + code + " " + message);
                        scheduleNextPoll(polledRoom);
                    }
                });
    }

    private void scheduleNextPoll(String polledRoom) {
        if (polledRoom.equals(roomId)) {
            mainHandler.postDelayed(pollRunnable, MSG_POLL_INTERVAL);
        }
    }

    /**
     * Hands one message to the listener unless it was sent before entering or was handed over
     * already (the same msgId, or without one the same type, time, sender and content).
     */
    private void deliver(String room, TCChatEntity entity) {
        if (entity == null || entity.getSendTime() < enterTime) {
            return;
        }
        String key = entity.getMsgId() != null ? entity.getMsgId()
                : entity.getType() + "|" + entity.getSendTime() + "|" + entity.getSenderName() + "|" + entity.getContent();
        if (!deliveredMessages.add(key)) {
            return;
        }
        lastMessageTime = Math.max(lastMessageTime, entity.getSendTime());
        if (listener == null) {
            return;
        }
        switch (entity.getType()) {
            case 0:
                listener.onRecvRoomTextMsg(room, null, entity.getSenderName(), entity.getAvatar(), entity.getContent());
                break;
            case 6:
                CustomMessage top = new CustomMessage();
                top.cmd = "6";
                top.msg = entity.getContent();
                top.userName = entity.getSenderName();
                top.userAvatar = entity.getAvatar();
                top.styleConfig = entity.getStyleConfigs();
                listener.onRecvRoomCustomMsg(room, null, new Gson().toJson(top));
                break;
            case 9:
                listener.onRecvRoomCustomMsg(room, null, entity.getContent());
                break;
            default:
                break;
        }
    }

    @Override
    public void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback) {
        roomId = null;
        if (enterSubscription != null) {
            enterSubscription.unsubscribe();
            enterSubscription = null;
        }
        mainHandler.removeCallbacks(pollRunnable);
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
            pollSubscription = null;
        }
        stopPlay();
        for (TXLivePlayer remote : remotePlayers.values()) {
            remote.stopPlay(true);
        }
        remotePlayers.clear();
        joinAccepted = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Stops the room's stream; the room's messages go on until exitRoom.
     */
    public void stopPlay() {
        if (player != null) {
            player.stopPlay(true);
            player = null;
        }
    }

    @Override
    public void setCustomInfo(MLVBCommonDef.CustomFieldOp op, String key, Object value, final IMLVBLiveRoomListener.SetCustomInfoCallback callback) {
        FormBody.Builder form = roomForm()
                .add("op", op.name())
                .add("key", key)
                .add("value", String.valueOf(value));
        post(PATH_SET_CUSTOM_INFO, form, new PostCallback() {
            @Override
            public void onSuccess(String body) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    @Override
    public void sendRoomTextMsg(String message, final IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        FormBody.Builder form = roomForm()
                .add("type", "text")
                .add("msg", message);
        post(PATH_SEND_ROOM_MSG, form, new PostCallback() {
            @Override
            public void onSuccess(String body) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                if (callback != null) {
                    callback.onError(code, errorMessage);
                }
            }
        });
    }

    @Override
    public void sendRoomCustomMsg(String cmd, String message, final IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        CustomMessage custom = new CustomMessage();
        custom.cmd = cmd;
        custom.msg = message;
        custom.userName = selfName;
        custom.userAvatar = selfAvatar;
        FormBody.Builder form = roomForm()
                .add("type", "custom")
                .add("msg", new Gson().toJson(custom));
        post(PATH_SEND_ROOM_MSG, form, new PostCallback() {
            @Override
            public void onSuccess(String body) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                if (callback != null) {
                    callback.onError(code, errorMessage);
                }
            }
        });
    }

    @Override
    public void startRemoteView(final AnchorInfo anchorInfo, TXCloudVideoView view, final IMLVBLiveRoomListener.PlayCallback callback) {
        stopRemoteView(anchorInfo);
        TXLivePlayer remote = new TXLivePlayer(context);
        remote.setPlayerView(view);
        remote.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (callback == null) {
                    return;
                }
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    callback.onBegin();
                } else if (event < 0) {
                    callback.onError(event, "play error " + event);
                }
                callback.onEvent(event, param);
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        if (remote.startPlay(anchorInfo.accelerateUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC) != 0) {
            if (callback != null) {
                callback.onError(-1, "the anchor has no stream to play");
            }
            return;
        }
        remotePlayers.put(anchorInfo.userId, remote);
    }

    @Override
    public void stopRemoteView(AnchorInfo anchorInfo) {
        TXLivePlayer remote = remotePlayers.remove(anchorInfo.userId);
        if (remote != null) {
            remote.stopPlay(true);
        }
    }

    /**
     * The room service passes the request to the anchor and answers with the anchor's decision:
     * {"accept": true} or {"accept": false, "reason": ".."}. An answer without "accept" counts as
     * no decision in time.
     */
    @Override
    public void requestJoinAnchor(String reason, final IMLVBLiveRoomListener.RequestJoinAnchorCallback callback) {
        FormBody.Builder form = roomForm().add("reason", reason == null ? "" : reason);
        post(PATH_REQUEST_JOIN_ANCHOR, form, new PostCallback() {
            @Override
            public void onSuccess(String body) {
                JSONObject answer;
                try {
                    answer = new JSONObject(body);
                } catch (Exception e) {
                    callback.onError(-1, "unreadable answer");
                    return;
                }
                if (!answer.has("accept")) {
                    callback.onTimeOut();
                } else if (answer.optBoolean("accept")) {
                    joinAccepted = true;
                    callback.onAccept();
                } else {
                    callback.onReject(answer.optString("reason"));
                }
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Only after the anchor accepted requestJoinAnchor.
     */
    @Override
    public void joinAnchor(IMLVBLiveRoomListener.JoinAnchorCallback callback) {
        if (!joinAccepted) {
            callback.onError(-1, "the anchor has not accepted");
            return;
        }
        callback.onSuccess();
    }

    @Override
    public void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback) {
        joinAccepted = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        this.localPreview = view;
    }

    @Override
    public void stopLocalPreview() {
        localPreview = null;
    }

    @Override
    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    @Override
    public void setCameraMuteImage(Bitmap bitmap) {
        cameraMuteImage = bitmap;
    }

    @Override
    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    /**
     * The fields every post carries: the room and who sends.
     */
    private FormBody.Builder roomForm() {
        return new FormBody.Builder()
                .add("room_id", roomId == null ? "" : roomId)
                .add("user_name", selfName == null ? "" : selfName)
                .add("user_avatar", selfAvatar == null ? "" : selfAvatar);
    }

    private void post(String path, FormBody.Builder form, final PostCallback callback) {
        HttpUrl url = HttpUrl.get(ApiManager.TFEYE_BASE_URL).resolve(path);
        Request request = new Request.Builder().url(url).post(form.build()).build();
        ApiManager.getTfEyeClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body() != null ? response.body().string() : "";
                response.close();
                mainHandler.post(() -> {
                    if (code >= 200 && code < 300) {
                        callback.onSuccess(body);
                    } else {
                        callback.onError(code, TextUtils.isEmpty(body) ? "HTTP " + code : body);
                    }
                });
            }
        });
    }

    private interface PostCallback {
        void onSuccess(String body);

        void onError(int code, String message);
    }

    /**
     * Told the size of the room's picture once it plays.
     */
    public interface SizeListener {
        void onSize(SizeParams params);
    }

    /**
     * sizeMode 1 is a landscape picture, 0 a portrait one.
     */
    public static class SizeParams {
        public int sizeMode;
        public int width;
        public int height;
    }

    /**
     * A custom message of the room, sent and read as JSON. cmd is the command code (2 join, 3
     * quit, 4 like, 5 danmaku, 6 pinned text, 9 vote event), msg its text. A vote event carries
     * event ("start", "countdown", "end", "offline"), voteId and the countdown's seconds; a pinned
     * text its link ranges in styleConfig.
     */
    public static class CustomMessage {
        public String cmd;
        public String msg;
        public String userName;
        public String userAvatar;
        public String event;
        public int voteId;
        public int seconds;
        public List<StyleConfig> styleConfig;
    }

    /**
     * A link in a pinned text: length characters from offset (counted in the message text) open
     * link.
     */
    public static class StyleConfig {
        public int offset;
        public int length;
        public String link;
    }
}

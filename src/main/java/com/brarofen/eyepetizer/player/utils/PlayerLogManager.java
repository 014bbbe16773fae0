/*
 * Turns player state changes into JSON log tasks sent with ManagerUtils.reportTask. The
 * constructor registers this object as a state filter and progress listener on the player's
 * dispatcher. onStateChanged maps numeric states to start, buffer, prepared, block, finish and
 * error events, stamping times on the current VideoModel, while onProgress keeps that model's last
 * play position current. buildLogObject supplies the common fields for every event. logPlayEnd
 * closes a play by deriving its play rate, stopping any bandwidth sampling and sending consumption
 * posts, with currentModel and playStarted carrying one play from its start event to its end.
 */
package com.brarofen.eyepetizer.player.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.facebook.network.connectionclass.ConnectionQuality;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.data.request.post.ConsumptionPost;
import com.brarofen.eyepetizer.data.request.post.ResourceConsumptionPost;
import com.brarofen.eyepetizer.helper.MarketGradeGuide;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.IPlayerStateFilter;
import com.brarofen.eyepetizer.player.PlayerEventDispatcher;
import com.brarofen.eyepetizer.player.VideoPlayerController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerLogManager implements IPlayerStateFilter, PlayerEventDispatcher.ProgressListener {
    private VideoModel currentModel;
    /**
     * True from a play start with a video until logPlayEnd runs; releaseModel does nothing while
     * it is false.
     */
    private boolean playStarted;

    private com.facebook.network.connectionclass.ConnectionClassManager bandwidthMonitor;
    private com.facebook.network.connectionclass.DeviceBandwidthSampler bandwidthSampler;
    private BandwidthListener bandwidthListener;
    /**
     * Static, so shared by every instance; buildCdnInfoString serialises it for failed or
     * cancelled buffer ends.
     */
    private static ArrayList<CdnInfo> cdnInfoList = new ArrayList<>();

    private final VideoPlayerController player;
    public PlayerLogManager(VideoPlayerController player) {
        this.player = player;
        this.player.getDispatcher().addStateFilter(this);
        this.player.getDispatcher().addProgressListener(this);
    }

    @Override
    public void onProgress(VideoModel currentVideoModel, long position, long length, float percent) {
        if (currentModel == null ) return;
        // Only positions for the tracked video are kept, matched by play URL because the
        // dispatched model may be another instance. Both copies are updated, and a position of 0
        // never overwrites an earlier one.
        if (TextUtils.equals(currentVideoModel.getPlayUrl(), currentModel.getPlayUrl())) {
            if (position > 0) {
                currentVideoModel.setPlayLastTime(position);
                currentModel.setPlayLastTime(position);
            }
        }
    }

    @Override
    public CallbackOrder getCallbackOrder() {
        return CallbackOrder.LOG_MANAGER;
    }

    @SuppressLint("DefaultLocale")
    void logPlayEnd(VideoModel model, boolean clear) {
        // Cleared before the null check so a later releaseModel is a no-op even when no model was
        // tracked.
        playStarted = false;
        if(model == null) return;
        JSONObject object = buildLogObject(model, "play_end");
        long startTime = model.getPlayStartTime();
        long duration = System.currentTimeMillis() - startTime;
        float rate = 1;
        long videoDuration = model.getDuration() * 1000;
        long lastPlayTime = model.getPlayLastTime();
        if(videoDuration > 0) rate = lastPlayTime * 1.0f / (videoDuration * 1.0f);
        if(videoDuration - lastPlayTime < 1000) rate = 1;
        if(clear) rate = 1;
        try {
            object.put("task_result", clear ? "success": "fail");
            object.put("duration_time", duration);
            object.put("play_rate", String.format("%.4f", rate > 1f ? 1f : rate));
            VideoModel.Author author = model.getAuthor();
            if(author != null) object.put("author_id", author.getId());
            object.put("video_id", model.getModelId());
            object.put("src", model.getSrc());
            ManagerUtils.reportTask(SensorsLogConst.Tasks.PLAYER, object);
            object.toString();
            model.getDuration();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sampling exists only if a play start picked this play for bandwidth logging; tearing it
        // down lets the next start pick again.
        if(bandwidthListener != null) {
            bandwidthMonitor.remove(bandwidthListener);
            bandwidthSampler.stopSampling();
            bandwidthMonitor = null;
            bandwidthSampler = null;
            bandwidthListener = null;
        }
        // Reports the same wall-clock duration as play_end, plus the last play position for the
        // resource.
        new ConsumptionPost(model.getModelId(), ConsumptionPost.Name.PLAY, ConsumptionPost.Action.INCREASE, duration).send(null, null);
        new ResourceConsumptionPost(model.getResourceId(), model.getResourceType(), model.getPlayLastTime()).send(null, null);
    }

    /**
     * Closes an interrupted play in order: buffer end as cancel, block end as fail, then play end
     * as not completed, and forgets the model. logPlayEnd clears playStarted, so a second call
     * returns early.
     */
    public void releaseModel() {
        if(currentModel != null) {
            currentModel.getModelId();
        }
        if(!playStarted) return;
        logBufferEnd(currentModel, Result.CANCEL);
        logBlockEnd(currentModel, false);
        logPlayEnd(currentModel, false);
        currentModel = null;
    }

    @Override
    public boolean onStateChanged(int state) {
        // Codes follow the inline labels, and every path falls through to return false.
        switch(state) {
            case 1: // play start
                // A new start while a previous play is open first ends that play as not completed.
                if(currentModel != null && playStarted) {
                    logPlayEnd(currentModel, false);
                }
                currentModel = player.getVideo();
                if(currentModel != null) {
                    playStarted = true;
                    long startTime =System.currentTimeMillis();
                    currentModel.setPlayStartTime(startTime);
                    // Play id is the start time in ms plus a random 0 to 99.
                    currentModel.setPlayId((long) (Math.random() * 100L) + startTime);
                    // Last position and block time are reset so values from an earlier play of the
                    // same model do not leak into this play's rate and block duration.
                    currentModel.setPlayLastTime(0);
                    currentModel.setPlayBlockTime(0);
                    JSONObject object = buildLogObject(currentModel, "play_start");

                    // bandwidth is sampled for about one play in ten
                    double d = Math.random();
                    // Math.random() is in [0, 1), so about 10% of starts begin sampling, and never
                    // while a listener from an earlier play is still registered.
                    if(d <= 0.1 && bandwidthListener == null) {
                        bandwidthMonitor = com.facebook.network.connectionclass.ConnectionClassManager.getInstance();
                        bandwidthSampler = com.facebook.network.connectionclass.DeviceBandwidthSampler.getInstance();
                        bandwidthListener = new BandwidthListener();
                        bandwidthSampler.startSampling();
                        bandwidthMonitor.register(bandwidthListener);
                    }
                    ManagerUtils.reportTask(SensorsLogConst.Tasks.PLAYER, object);
                }

                Model videoModel = player.getVideo();
                if(videoModel != null) {
                    AdTrackerHelper.getInstance().trackPlayList(videoModel.getTrackingData());
                }
                // Runs on every start state, whether or not a video is present.
                MarketGradeGuide.onAppLaunch();

                break;
            case 11: // buffer start
                if(currentModel != null) {
                    // Buffer start stamp; logBufferEnd subtracts it from the current time for
                    // duration_time.
                    currentModel.setPlayButterTime(System.currentTimeMillis());
                    JSONObject object = buildLogObject(currentModel, "buffer_start");
                    ManagerUtils.reportTask(SensorsLogConst.Tasks.PLAYER, object);
                    currentModel.getModelId();
                    object.toString();
                }
                break;
            case 12: // prepared, buffering done
                if(currentModel != null) {
                    currentModel.setPlayed(true);
                    JSONObject object = buildLogObject(currentModel, "play_prepared");
                    try {
                        object.put("video_duration", currentModel.getDuration());
                        // player.getDuration() is in ms and the model duration in seconds, so
                        // integer division aligns them: 125400 ms against 120 s gives 5.
                        object.put("video_player_duration_difference", player.getDuration() / 1000 - currentModel.getDuration());
                        ManagerUtils.reportTask(SensorsLogConst.Tasks.PLAYER, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Prepared also closes the buffering interval as a success; logBufferEnd ignores a
                // null model.
                logBufferEnd(currentModel, Result.SUCCESS);
                break;
            case 31: // play finished
                logBufferEnd(currentModel, Result.SUCCESS);
                logPlayEnd(currentModel, true);
                break;
            case -1: // play error
                // An error ends buffering as fail, with CDN info, and any block as fail, but
                // leaves the play open. playStarted stays true until a new start or releaseModel
                // ends it.
                logBufferEnd(currentModel, Result.FAIL);
                logBlockEnd(currentModel, false);
                if (currentModel == null) break;
                JSONObject obj1 = buildLogObject(currentModel, "play_error", "can_switch_retry_url", "multi_cdn_url_count");
                obj1.toString();

                ManagerUtils.reportTask(SensorsLogConst.Tasks.PLAYER, obj1);
                break;
            case 22: // block start
                if (currentModel == null) break;
                // Block start stamp read by logBlockEnd.
                currentModel.setPlayBlockTime(System.currentTimeMillis());
                JSONObject object =buildLogObject(currentModel, "block_start");
                ManagerUtils.reportTask(SensorsLogConst.Tasks.PLAYER, object);
                object.toString();
                break;
            case 21: // block end
                logBlockEnd(currentModel, true);
                // After a block the play start stamp is moved to now, so play_end's duration_time
                // counts only from the last block end.
                if(currentModel != null) currentModel.setPlayStartTime(System.currentTimeMillis());
                break;
        }
        return false;
    }



    private void logBlockEnd(VideoModel model, boolean success) {
        if (model == null) return;
        // duration_time is the time since the last recorded block start, or 0 when none was recorded.
        JSONObject object = buildLogObject(model, "block_end", "can_switch_retry_url");
        try {
            object.put("task_result", success ? "success" : "fail");
            object.put("duration_time", model.getPlayBlockTime() > 0 ? System.currentTimeMillis() - model.getPlayBlockTime() : 0);
            ManagerUtils.reportTask(SensorsLogConst.Tasks.PLAYER, object);
            object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * task_result is the Result name in lower case, for example "cancel". CDN info is attached
     * only to fail and cancel, and duration_time is measured from the buffer start stamp.
     */
    private void logBufferEnd(VideoModel model, Result result) {
        if (model == null) return;
        JSONObject object = buildLogObject(model, "buffer_end", "can_switch_retry_url", "multi_cdn_url_count");
        try {
            object.put("task_result", result.name().toLowerCase());
            object.put("duration_time", System.currentTimeMillis() - model.getPlayButterTime());
            if(result != Result.SUCCESS) {
                object.put("player_cdn_info", buildCdnInfoString());
            }
            ManagerUtils.reportTask(SensorsLogConst.Tasks.PLAYER, object);
            model.getModelId();
            object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static class CdnInfo {
        String url;
        String cdnHeader;
        String ip;
        int port;
    }

    /**
     * Each entry becomes "$url:…,cdnHeader:…,ip:…,port:…", appended in list order; an empty list
     * gives an empty string.
     */
    private static String buildCdnInfoString() {
        StringBuilder sb = new StringBuilder();
        for (CdnInfo cdnInfo: cdnInfoList) {
            sb.append("$");
            sb.append("url:").append(cdnInfo.url);
            sb.append(",").append("cdnHeader:").append(cdnInfo.cdnHeader);
            sb.append(",").append("ip:").append(cdnInfo.ip);
            sb.append(",").append("port:").append(cdnInfo.port);
        }
        return sb.toString();
    }

    /**
     * Forwards each connection-quality change to reportBandwidth for the sampling play.
     */
    private final class BandwidthListener implements com.facebook.network.connectionclass.ConnectionClassManager.ConnectionClassStateChangeListener {
        @Override
        public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
            reportBandwidth(PlayerLogManager.this, bandwidthState);
        }
    }

    static void reportBandwidth(PlayerLogManager model, ConnectionQuality bandwidthState) {
        JSONObject object = model.buildLogObject(model.currentModel, "band_width");
        try {
            final int totalDuración = model.player.getDuration();
            // When the player reports no duration, the last position is used instead, so a nonzero
            // position gives a rate of 1. Otherwise 30000 of 60000 gives 0.5, and rates above 1
            // are capped.
            int duration = totalDuración == 0? model.player.getLastPosition() : totalDuración;
            float rate;
            try {
                final int lastPosition = model.player.getLastPosition();
                rate = lastPosition * 1.0f / duration;
                if (rate > 1.0f) {
                    rate = 1.0f;
                }
            }catch (Exception ex) {
                ex.printStackTrace();
                rate = 1.0F;

            }
            object.put("play_rate", String.format("%.4f", rate));
            if (bandwidthState != null)
                 object.put("band_width_state", bandwidthState.name());

                // The measured download rate from the shared ConnectionClassManager is added only
                // while sampling is active.
                if (model.bandwidthMonitor != null)
                    object.put("band_width_value", model.bandwidthMonitor.getDownloadKBitsPerSecond());
                ManagerUtils.reportTask(SensorsLogConst.Tasks.PLAYER, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    /**
     * Starts from the sensors JSON string in the model's detail tracking data when present and
     * parseable, or else from an empty object, then adds the fields shared by every event. Of the
     * optional types, only can_switch_retry_url and multi_cdn_url_count add anything; the other
     * listed names are accepted and skipped. A JSONException stops adding fields, but the object
     * built so far is still returned.
     */
    JSONObject buildLogObject(VideoModel model, String action, String... types) {
        JSONObject object;
        if (model.getDetailTrackingData() != null && model.getDetailTrackingData().getSensors() != null) {
            try {
                object = new JSONObject(model.getDetailTrackingData().getSensors());
            } catch (Exception e) {
                object = new JSONObject();
            }
        } else {
            object = new JSONObject();
        }
        try {
            object.put("task_action", action);
            object.put("play_url", model.getPlayUrl());
            object.put("video_id", model.getModelId());
            object.put("video_title", model.getTitle());
            object.put("player_online_url", model.getSuitablePlayInfo().getUrl());
            JSONArray array = new JSONArray();
            List<TagModel> tags = model.getTags();
            if(tags != null) for (TagModel tagModel : tags) {
                // Tag ids are sent as strings in a JSON array; no tags gives an empty array.
                array.put(""+tagModel.getId());
            }
            object.put("tag_id", array);
            object.put("auto_play", player.getPlaySequence().equals(VideoModel.PlayInfo.PlaySequence.AUTO));
            if (types.length > 0) for (String type: types) {
                switch (type) {
                    case "src":
                        break;
                    case "video_id":
                        break;
                    case "author_id":
                        break;
                    case "play_rate":
                        break;
                    case "duration_time":
                        break;
                    case "task_result":
                        break;
                    case "can_switch_retry_url":
                        // Evaluated for the player's current video, not the model passed in.
                        object.put("can_switch_retry_url", PlayerUtils.canSwitchToBackupUrl(player.getVideo()));
                        break;
                    case "multi_cdn_url_count":
                        // A missing play info reports 0 URLs.
                        VideoModel.PlayInfo playInfo = model.getSuitablePlayInfo();
                        if (playInfo != null) {
                            object.put("multi_cdn_url_count", playInfo.getUrlCount());
                        } else {
                            object.put("multi_cdn_url_count", 0);
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private enum Result {
        SUCCESS,
        FAIL,
        CANCEL,
    }
}

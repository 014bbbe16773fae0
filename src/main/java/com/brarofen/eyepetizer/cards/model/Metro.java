/*
 * Holds one metro, an item inside a card, as parsed by fastjson. Annotated setters parse the
 * style, tracking_data and metro_data blocks from JSON text. MetroData also serves as the
 * IVideoBundle a player reads and updates. Play count, mute state and position live in MetroData's
 * package-private fields and change through chained IVideoBundle methods that each return the same
 * object. The link, text and followed keys all feed one Follow object, created by whichever of
 * those setters runs first.
 */
package com.brarofen.eyepetizer.cards.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.brarofen.eyepetizer.cards.widget.IVideoBundle;
import com.brarofen.eyepetizer.util.CardLinkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Metro implements Serializable {

    public String metroId;
    public String type;
    public String cardId;
    public String position;
    public Style style;
    public String link;
    public Tracking trackingData;
    public MetroData metroData;

    // 播放时长详细记录
    public long showDuration;
    public int playStartPosition;
    public String playOffsetPath;

    public void setType(String type) {
        this.type = type;
    }

    public void setMetroId(String metroId) {
        this.metroId = metroId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Parses only text starting with "{"; null, an array or other text leaves style as it was.
     */
    @JSONField(name = "style")
    public void setStyle(String json) {
        if (json != null && json.startsWith("{")) {
            style = JSON.parseObject(json, Style.class);
        }
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Same guard as setStyle, applied to tracking_data.
     */
    @JSONField(name = "tracking_data")
    public void setTrackingData(String json) {
        if (json != null && json.startsWith("{")) {
            trackingData = JSON.parseObject(json, Tracking.class);
        }
    }

    /**
     * Same guard as setStyle; without an object, metroData stays null and callers must check it.
     */
    @JSONField(name = "metro_data")
    public void setMetroData(String json) {
        if (json != null && json.startsWith("{")) {
            metroData = JSON.parseObject(json, MetroData.class);
        }
    }

    /**
     * Body of a metro. The IVideoBundle methods below expose its playback fields and track play
     * count, mute and position across plays.
     */
    public static class MetroData implements IVideoBundle, Serializable {

        public String title;
        public String text;
        public String desc;

        public String nick;
        public String link;

        public Follow follow;
        public boolean followed;

        public String subtitle;
        public Duration duration;
        public ShareInfo more;

        public ImgInfo avatar;
        public ImgInfo cover;

        /**
         * isCompleted compares playCount against playCtrl.autoplayTimes. cycleCount has no setter
         * in this class.
         */
        int playCount; // internal
        int cycleCount; // internal

        public String playUrl;
        public String previewUrl;

        public PlayerControl playCtrl;

        /**
         * The JSON key type fills ugcType, keeping it apart from Metro.type.
         */
        @JSONField(name = "type")
        public String ugcType;
        public String videoId;

        public boolean isHot;
        public boolean isNew;
        public boolean hasReward;
        public String recommendLevel;

        public ArrayList<Tag> tags;
        public List<Tag> topTags;
        public ArrayList<ImgInfo> album;
        public Author author;

        /**
         * Starts muted; toggleMute flips this and returns the bundle for chaining.
         */
        boolean isMute = true;
        int playPosition;

        @Override
        public String video() {
            return playUrl;
        }

        @Override
        public String videoId() {
            return videoId;
        }

        @Override
        public String preVideo() {
            return previewUrl;
        }

        /**
         * Null when there is no cover object, otherwise its url, which may itself be null.
         */
        @Override
        public String cover() {
            return cover != null ? cover.url : null;
        }

        /**
         * Fixed for every MetroData, whatever ugcType holds.
         */
        @Override
        public String videoType() {
            return "normal";
        }

        @Override
        public int loadingMode() {
            return 1;
        }

        @Override
        public int playCount() {
            return playCount;
        }

        @Override
        public int cycleCount() {
            return cycleCount;
        }

        @Override
        public Duration duration() {
            return duration;
        }

        /**
         * True only when a play control exists with a non-zero autoplayTimes equal to playCount.
         * With autoplayTimes 3, a playCount of 3 gives true while 2 or 4 gives false, and
         * autoplayTimes 0 never completes.
         */
        @Override
        public boolean isCompleted() {
            return playCtrl != null
                    && playCtrl.autoplayTimes != 0
                    && playCtrl.autoplayTimes == playCount;
        }

        /**
         * Overwrites the count, while playCountPlus adds to it: from 2, playCountPlus(1) gives 3.
         */
        @Override
        public IVideoBundle playCount(int count) {
            this.playCount = count;
            return this;
        }

        @Override
        public IVideoBundle playCountPlus(int count) {
            this.playCount += count;
            return this;
        }

        @Override
        public boolean isMute() {
            return isMute;
        }

        @Override
        public IVideoBundle toggleMute() {
            isMute = !isMute;
            return this;
        }

        @Override
        public int playPosition() {
            return playPosition;
        }

        /**
         * Stores the position for playPosition() to return and returns this for chaining.
         */
        @Override
        public IVideoBundle playPosition(int position) {
            playPosition = position;
            return this;
        }

        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }

        public Follow getFollow() {
            return follow;
        }

        /**
         * Fastjson routes the link key here whatever its JSON type. A string becomes link. An
         * object instead carries follow and unfollow values, each parsed as a query string whose
         * api_request parameter holds CardApi JSON. In the object case link keeps its previous
         * value, and a missing key or api_request leaves that Follow request unset.
         */
        @JSONField(name = "link")
        public void setLink(Object object) {
            if (object instanceof String) {
                link = (String) object;
            } else if (object instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) object;
                if (follow == null) {
                    follow = new Follow();
                }

                // This local shadows the field, so the Follow is reached through this.follow.
                String follow = jsonObject.getString("follow");
                if (follow != null) {
                    HashMap map = (HashMap) CardLinkUtils.parseQueryParams(follow);
                    String apiRequest = (String) map.get("api_request");
                    if (apiRequest != null) {
                        this.follow.linkFollow = JSON.parseObject(apiRequest, CardApi.class);
                    }
                }

                String unfollow = jsonObject.getString("unfollow");
                if (unfollow != null) {
                    HashMap map = (HashMap) CardLinkUtils.parseQueryParams(unfollow);
                    String apiRequest = (String) map.get("api_request");
                    if (apiRequest != null) {
                        this.follow.linkUnfollow = JSON.parseObject(apiRequest, CardApi.class);
                    }
                }
            }
        }

        /**
         * A string is the display text. An object holds the follow and unfollow labels, which go
         * into the shared Follow and leave text unchanged.
         */
        @JSONField(name = "text")
        public void setText(Object object) {
            if (object instanceof String) {
                text = (String) object;
            } else if (object instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) object;
                if (follow == null) {
                    follow = new Follow();
                }

                follow.textFollow = jsonObject.getString("follow");
                follow.textUnfollow = jsonObject.getString("unfollow");
            }
        }

        /**
         * Keeps followed and follow.followed in step, creating the Follow when neither link nor
         * text has already done so.
         */
        @JSONField(name = "followed")
        public void setFollowed(boolean followed) {
            this.followed = followed;
            if (follow == null) {
                follow = new Follow();
            }
            follow.followed = followed;
        }

    }

    /**
     * Playback settings from the feed. An autoplayTimes of 0 means isCompleted never reports true.
     */
    public static class PlayerControl implements Serializable {

        public int autoplayTimes;
        public boolean autoplay;
        public boolean needWifi;

    }

    public static class ImgInfo implements Serializable {
        public String url;
        public Style.Size imgInfo;
    }

    public static class Tag implements Serializable {
        public String title;
        public String id;
        public String link;
    }

    public static class Author implements Serializable {

        public String nick;
        public ImgInfo avatar;

        public String link;

        public boolean followed;
        public String uid;
        public String type;
    }

}

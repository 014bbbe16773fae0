/*
 * Binds a card whose metro carries rich content, a list of blocks plus an entity map, into a
 * nested RecyclerView. Each row of that list shows one block as styled text, an image, or a video
 * poster that turns into a player. onBindBody hands the metro and content to the adapter, and
 * setContent drops the current video row and requests a rebind, during which bound rows claim the
 * adapter's videoHolder. The outer holder answers the feed's video-controller calls by forwarding
 * them to that row, while release walks every row the adapter ever created. Rows post a
 * MessageEvent with code 5 through EventBus when playback is started, and one with code 6 when it
 * pauses or ends.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eyepetizer.aplayer.APlayer;
import com.eyepetizer.aplayer.PlaybackListenerAdapter;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.widget.IVideoController;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Content;
import com.brarofen.eyepetizercard.model.Metro;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Card holder that shows a content's blocks in an inner vertical list. Every video-controller call
 * but release, which goes to every row, is forwarded to the adapter's videoHolder: the last VIDEO
 * row bound, or the content's first row bound when it has no VIDEO row.
 */
public class RichTextDetail extends CardHolder implements IVideoController {

    /**
     * The inner list of block rows; it uses mLayoutManager and mRichTextDetailAdapter, both made
     * once in initView and reused on every bind.
     */
    private RecyclerView rv_rich;
    private RichTextAdapter mRichTextDetailAdapter;

    /**
     * A vertical layout manager whose canScrollVertically always returns false, so the inner list
     * never scrolls by itself.
     */
    LinearLayoutManager mLayoutManager;

    public RichTextDetail(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int layout() {
        return R.layout.holder_detail_rich;
    }

    @Override
    protected void initView() {
        // Registers this holder as the root view's video controller, so controller calls on the
        // card reach the methods below.
        rootView.setIVideoController(this);
        super.initView();
        rv_rich = (RecyclerView) findView(R.id.rv_rich);

        mLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_rich.setLayoutManager(mLayoutManager);

        // One adapter per holder; each bind replaces its metro and content instead of making a new
        // adapter.
        mRichTextDetailAdapter = new RichTextAdapter();
        rv_rich.setAdapter(mRichTextDetailAdapter);

    }

    @Override
    protected void onBindBody(Card.CardBody cardBody) {
        super.onBindBody(cardBody);
        // If cardBody, metro or metroData is null, the exception is printed and the adapter keeps
        // the content it had, though a null metro has already replaced the adapter's metro by
        // then.
        try {
            // The metro is set before setContent requests the rebind, because bound rows read it
            // for the mute state and for VIDEO blocks.
            mRichTextDetailAdapter.setMetro(cardBody.metro);
            mRichTextDetailAdapter.setContent(cardBody.metro.metroData.content);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * videoHolder stays null until the adapter binds a row, and for a content without blocks.
     * Until then these delegates but release throw NullPointerException; isPlaying catches it and
     * returns false, and key(String) and videoId, which the feed calls on every visible card, do
     * nothing and return null.
     */
    @Override
    public boolean isAuto() {
        return mRichTextDetailAdapter.videoHolder.isAuto();
    }

    @Override
    public boolean isPlaying() {
        try {
            return mRichTextDetailAdapter.videoHolder.isPlaying();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isVideo() {
        return mRichTextDetailAdapter.videoHolder.isVideo();
    }

    @Override
    public String key() {
        // The row's key() always returns null, so this does too, and key(String) below forwards to
        // a row that ignores the value.
        return mRichTextDetailAdapter.videoHolder.key();
    }

    @Override
    public void load(String url) {
        // The player exists only from a start to a release, so a URL loaded outside that is dropped.
        if (mRichTextDetailAdapter.videoHolder.player != null) {
            mRichTextDetailAdapter.videoHolder.player.setUrl(url);
        }
    }

    @Override
    public void mute(boolean isMute) {
        mRichTextDetailAdapter.videoHolder.mute(isMute);
    }

    @Override
    public void pause() {
        // Only the current videoHolder is paused: that row shows its play overlay and pauses its
        // player if one exists.
        mRichTextDetailAdapter.videoHolder.pause();
    }

    @Override
    public IVideoController proxyController() {
        // The outer holder is its own proxy, while each row's proxyController returns null.
        return this;
    }

    @Override
    public void release() {
        // Any VIDEO row may have started a player (a poster tap), so every row made is released.
        for (RichTextVideoHolder holder : mRichTextDetailAdapter.holders) {
            holder.release();
        }
    }

    @Override
    public void start() {
        // Starts the current row from position 0, which calls the player's plain start().
        mRichTextDetailAdapter.videoHolder.start(0);
    }

    @Override
    public String videoId() {
        return mRichTextDetailAdapter.videoHolder == null ? null : mRichTextDetailAdapter.videoHolder.videoId();
    }

    @Override
    public View videoView() {
        // This is null until the row has been started, and again after a release.
        return mRichTextDetailAdapter.videoHolder.player;
    }

    @Override
    public void key(String key) {
        if (mRichTextDetailAdapter.videoHolder != null) {
            mRichTextDetailAdapter.videoHolder.key(key);
        }
    }

    @Override
    public void start(int startPosition) {
        mRichTextDetailAdapter.videoHolder.start(startPosition);
    }

    /**
     * One row of the inner list, used for every block type. The adapter shows contentText for
     * text, coverImage for an IMAGE entity, or videoLayer with posterImage for a VIDEO entity, and
     * hides the rest. A VIDEO row creates its APlayer inside playerFrame when it is first started
     * and keeps its own playing flag.
     */
    static class RichTextVideoHolder extends CardHolder implements IVideoController {

        /**
         * The card-wide metro, set only when a VIDEO block is bound; updateMute, mute and the
         * poster tap read its metroData.
         */
        private Metro metro;

        /**
         * Non-null only while the row shows a VIDEO block; each bind clears it first, and
         * start(int) returns early without it.
         */
        private Content.EntityMapDataBean videoData;
        /**
         * Set true by a poster tap or by start, and false by pause; isPlaying reports this flag
         * rather than asking the player.
         */
        private boolean playing;

        /**
         * Null until the first start and again after release; load, updateMute and
         * onViewDetachedFromWindow skip it while it is null.
         */
        protected APlayer player;

        protected ImageView posterImage;

        FrameLayout playerFrame;
        FrameLayout overlayFrame;

        /**
         * Shown on pause, end and release, and hidden when start is called or the player reports
         * playing.
         */
        View playOverlay;


        View videoLayer;
        ImageView coverImage;
        CustomFontTextView contentText;

        //声音
        ImageView muteButton;

        public RichTextVideoHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        protected int layout() {
            return R.layout.holder_detail_rich_item;
        }

        @Override
        public IVideoController proxyController() {
            return null;
        }

        /**
         * Shows the mute button and picks its icon from data.isMute(). If a player exists, its
         * volume is set to 0 when muted and to 1 otherwise.
         */
        private void updateMute(Metro.MetroData data) {
            visible(muteButton);

            if (data.isMute()) {
                muteButton.setImageResource(R.drawable.icon_mute_play);
                if (player != null) {
                    player.setVolume(0.0F);
                }

            } else {
                muteButton.setImageResource(R.drawable.icon_mute_default);
                if (player != null) {
                    player.setVolume(1.0F);
                }
            }
        }

        public void setVideoData(Content.EntityMapDataBean videoData) {
            this.videoData = videoData;
        }

        public void setMetro(Metro metro) {
            this.metro = metro;
        }

        @Override
        protected void initView() {
            super.initView();
            contentText = itemView.findViewById(R.id.content);
            coverImage = itemView.findViewById(R.id.cover_image);

            videoLayer = itemView.findViewById(R.id.video_layer);

            playerFrame = (FrameLayout) itemView.findViewById(R.id.player_frame);
            overlayFrame = (FrameLayout) itemView.findViewById(R.id.overlay_frame);

            playOverlay = itemView.findViewById(R.id.play_overlay);

            posterImage = (ImageView) itemView.findViewById(R.id.poster_image);

            muteButton = itemView.findViewById(R.id.mute_button);

            // The poster is visible only in VIDEO rows, so metro has been set whenever this runs.
            posterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playing = true;
                    start(0);
                    // updateMute runs after start(0) so that a player created by the first tap
                    // gets the current volume; start itself never sets the volume.
                    updateMute(metro.metroData);
                }
            });
        }


        /**
         * True only with a non-empty URL and playCtrl.autoplay set, plus one of two cases:
         * needWifi with the ENABLE_AUTO_DOWNLOAD preference on and a Wi-Fi connection, or
         * needCellular with ENABLE_CELLULAR_AUTO_PLAY on and a cellular connection. Both
         * preferences default to true. For example, autoplay with needWifi false and needCellular
         * true returns false on Wi-Fi. A null videoData, metro or playCtrl throws inside the try
         * and also gives false.
         */
        @Override
        public boolean isAuto() {
            try {
                if (!TextUtils.isEmpty(videoData.url)) {
                    Metro.PlayerControl playerControl = metro.metroData.playCtrl;
                    if (!playerControl.autoplay) {
                        return false;
                    }
                    boolean autoPlay = AppPrefs.getBoolean("ENABLE_AUTO_DOWNLOAD", true);
                    if (playerControl.needWifi && autoPlay && isWifi()) {
                        return true;
                    }

                    //移动网络下不能自动播放的情况
                    boolean cellularAutoPlay = AppPrefs.getBoolean("ENABLE_CELLULAR_AUTO_PLAY", true);
                    if (playerControl.needCellular && cellularAutoPlay && isCellular()) {
                        return true;
                    }
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
            return false;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        /**
         * Every row answers true, including text and image rows.
         */
        @Override
        public boolean isVideo() {
            return true;
        }

        @Override
        public void key(String key) {

        }

        @Override
        public String key() {
            return null;
        }

        @Override
        public void load(String url) {
            if (player != null) {
                player.setUrl(url);
            }
        }

        @Override
        public void mute(boolean isMute) {
            // The mute state is written into the card-wide metroData the adapter set on this row,
            // the same place updateMute and the mute button read. Only a VIDEO row has it.
            Metro.MetroData metroData = metro.metroData;
            metroData.setMute(isMute);
            updateMute(metroData);

        }

        /**
         * Only the player is paused here; the playing flag and the overlay keep their values.
         */
        @Override
        public void onViewDetachedFromWindow() {
            super.onViewDetachedFromWindow();
            if (player != null) {
                player.pause();
            }
        }

        @Override
        public void pause() {
            playing = false;
            playOverlay.setVisibility(View.VISIBLE);
            if (player != null) {
                player.pause();
            }
        }

        @Override
        public void release() {
            // The overlay is shown even when no player exists.
            playOverlay.setVisibility(View.VISIBLE);
            if (player != null) {
                player.release();
                playerFrame.removeView(player);
                // Clearing the reference makes the next start build a fresh player and add it to
                // playerFrame again.
                player = null;
                // With the player gone the poster shows again, so a tap can start a new one.
                posterImage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void start() {
            start(0);
        }

        @Override
        public String videoId() {
            // A null videoData or meta makes the lookup throw; the exception is printed and null
            // is returned.
            try {
                return videoData.meta.id;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public View videoView() {
            return player;
        }

        /**
         * The first call after creation or release creates the player, attaches it at full size to
         * playerFrame, and wires tap-to-toggle and the playback listener. Later calls only set the
         * URL and start.
         */
        @Override
        public void start(int startPosition) {
            // A text or image row has no video to play.
            if (videoData == null) {
                return;
            }
            // The flag and the hidden overlay are set before the player reports playing; onPlaying
            // later hides the poster.
            playing = true;
            playOverlay.setVisibility(View.GONE);
            if (player == null) {
                player = new APlayer(getContext(), 1);
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                playerFrame.addView(player, layoutParams);
                // Taps toggle only when the player is ready, calling start(0) when it is not
                // playing and pause when it is; before it is ready, taps do nothing.
                playerFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (player.isReady() && !player.isPlaying()) {
                                start(0);
                            } else if (player.isReady() && player.isPlaying()) {
                                pause();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                // onEnded and onPause both show the play overlay and post a MessageEvent with code
                // 6; onEnded also shows the poster again.
                player.setPlaybackListener(new PlaybackListenerAdapter() {
                    @Override
                    public void onEnded() {
                        super.onEnded();
                        posterImage.setVisibility(View.VISIBLE);
                        playOverlay.setVisibility(View.VISIBLE);
                        MessageEvent messageEvent = new MessageEvent(6);
                        EventBus.getDefault().post(messageEvent);
                    }

                    @Override
                    public void onPause() {
                        super.onPause();
                        playOverlay.setVisibility(View.VISIBLE);
                        MessageEvent messageEvent = new MessageEvent(6);
                        EventBus.getDefault().post(messageEvent);
                    }

                    @Override
                    public void onPlaying() {
                        super.onPlaying();
                        // INVISIBLE rather than GONE, so the poster keeps its place in the layout.
                        posterImage.setVisibility(View.INVISIBLE);
                        playOverlay.setVisibility(View.GONE);
                    }
                });
            }
            // videoData is set by the adapter, only for VIDEO blocks.
            player.setUrl(videoData.url);

            // A start position of 0 calls start(); any other value is passed to startAt.
            if (startPosition == 0) {
                player.start();
            } else {
                player.startAt(startPosition);
            }
            // Posted on every call that gets this far, whether or not the player has begun
            // playing.
            MessageEvent messageEvent = new MessageEvent(5);
            EventBus.getDefault().post(messageEvent);
        }
    }

    /**
     * Feeds the blocks of one Content into RichTextVideoHolder rows and tracks which row receives
     * the controller calls.
     */
    static class RichTextAdapter extends RecyclerView.Adapter {
        private Content content;
        private List<Content.Block> blocks;
        private Metro metro;
        private RichTextVideoHolder videoHolder;
        /**
         * Each holder that onCreateViewHolder makes is added here and none is removed, so release
         * reaches recycled and off-screen rows too.
         */
        private final List<RichTextVideoHolder> holders = new ArrayList<>();

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only makes RichTextVideoHolder, so this cast holds for every row.
            final RichTextVideoHolder videoHolder = (RichTextVideoHolder) holder;
            // The first row bound holds the controller until a VIDEO row is bound and takes it.
            if (this.videoHolder == null) {
                this.videoHolder = videoHolder;
            }
            // A one-element array, so the post and click lambdas below can read the entity data
            // assigned later in this method.
            final Content.EntityMapDataBean[] entityMapDataBean = new Content.EntityMapDataBean[1];

            // A recycled row may still carry another block's views, so all parts are hidden and
            // videoData is cleared before the block is shown; a null or unmatched block leaves the
            // row blank.
            videoHolder.coverImage.setVisibility(View.GONE);
            videoHolder.contentText.setVisibility(View.GONE);
            videoHolder.muteButton.setVisibility(View.GONE);
            videoHolder.videoLayer.setVisibility(View.GONE);
            videoHolder.posterImage.setVisibility(View.GONE);
            videoHolder.setVideoData(null);
            // The toggle flips the card-wide mute flag, so every VIDEO row of this card reads the
            // new state, but only this row's icon and volume are refreshed at once.
            videoHolder.muteButton.setOnClickListener(v -> {
                metro.metroData.toggleMute();//反转mute属性
                videoHolder.updateMute(metro.metroData);
            });

            Content.Block block = blocks.get(position);
            if (block == null) {
                return;
            }

            // An atomic block shows only the entity of its first range; every other block type is
            // rendered as text.
            if ("atomic".equals(block.type)) {
                List<Content.Range> entityRanges = block.entityRanges;
                if (ManagerUtils.isEmptyCollection(entityRanges)) {
                    return;
                }
                Content.Range range = entityRanges.get(0);

                Content.EntityMap entityMap = findEntityMap(range);
                if (entityMap == null) {
                    return;
                }

                String type = entityMap.type;
                if ("IMAGE".equals(type)) {
                    entityMapDataBean[0] = entityMap.data;
                    if (entityMapDataBean[0] == null) {
                        return;
                    }
                    videoHolder.coverImage.setVisibility(View.VISIBLE);

                    // This runs after layout so the view has a width. Height is width divided by
                    // the source aspect ratio. For example, a 1080x720 source gives a scale of
                    // 1.5, so a 360 px wide view becomes 240 px tall. Without meta the view keeps its
                    // height, and an originheight of 0 yields height 0.
                    videoHolder.coverImage.post(() -> {
                        Content.MetaBean metaBean = entityMapDataBean[0].meta;
                        if (metaBean != null) {
                            float scale = 1.0f * metaBean.originwidth / metaBean.originheight;
                            ViewGroup.LayoutParams layoutParams = videoHolder.coverImage.getLayoutParams();
                            layoutParams.height = (int) (videoHolder.coverImage.getWidth() / scale);
                            videoHolder.coverImage.setLayoutParams(layoutParams);
                        }
                        Glide.with(videoHolder.coverImage).load(entityMapDataBean[0].url).into(videoHolder.coverImage);
                    });

                } else if ("VIDEO".equals(type)) {
                    entityMapDataBean[0] = entityMap.data;
                    if (entityMapDataBean[0] == null) {
                        return;
                    }

                    videoHolder.videoLayer.setVisibility(View.VISIBLE);

                    // metro and videoData are set only here, which is what lets mute and start act
                    // on this row.
                    videoHolder.setMetro(metro);
                    videoHolder.setVideoData(entityMapDataBean[0]);
                    this.videoHolder = videoHolder;

                    videoHolder.updateMute(metro.metroData);


                    videoHolder.posterImage.setVisibility(View.VISIBLE);
                    Glide.with(videoHolder.posterImage)
                            .asBitmap()
                            .load(entityMapDataBean[0].meta == null ? "" : entityMapDataBean[0].meta.poster)
                            .into(new CoverImageTarget(RichTextAdapter.this, videoHolder.posterImage, videoHolder));
                }

            } else {
                videoHolder.contentText.setVisibility(View.VISIBLE);
                // Null text becomes an empty string; empty text skips all styling, and the text
                // view is set to empty.
                SpannableString span = new SpannableString(block.text == null ? "" : block.text);

                if (!TextUtils.isEmpty(span)) {
                    // linkColor starts white and each COLOR- style overwrites it, so every link
                    // takes the last color parsed in the block's style list. For example,
                    // COLOR-AAAAAA followed by COLOR-BBBBBB gives links the second color, even
                    // when a link lies inside the first range.
                    int linkColor = Color.WHITE;

                    List<Content.Range> inlineStyleRanges = block.inlineStyleRanges;

                    if (ManagerUtils.isNotEmptyCollection(inlineStyleRanges)) {
                        int offset;
                        int length;
                        String style;

                        for (Content.Range range : inlineStyleRanges) {
                            if (range == null) {
                                continue;
                            }

                            offset = range.offset;
                            length = range.length;

                            style = range.style;
                            if (TextUtil.isEmpty(style)) {
                                continue;
                            }

                            // A range that runs past the text makes setSpan throw, as does a bad
                            // number or color; the exception is printed and only that range is
                            // skipped.
                            try {


                                if (style.equals("BOLD")) {

                                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                                    span.setSpan(styleSpan, offset, offset + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    continue;
                                }

                                if (style.equals("ITALIC")) {

                                    StyleSpan styleSpan = new StyleSpan(Typeface.ITALIC);
                                    span.setSpan(styleSpan, offset, offset + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    continue;
                                }

                                /**
                                 * 这个设置的是绝对像素大小-。-
                                 */
                                if (style.startsWith("FONTSIZE-")) {
                                    // For FONTSIZE-16, the 16 is parsed and run through dpToPx
                                    // before the span is made.
                                    int fontSize = Integer.parseInt(style.split("FONTSIZE-")[1]);
                                    fontSize = CommonUtils.dpToPx(fontSize);
                                    AbsoluteSizeSpan fontSizeSpan = new AbsoluteSizeSpan(fontSize);
                                    span.setSpan(fontSizeSpan, offset, offset + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    continue;
                                }

                                if (style.startsWith("COLOR-")) {

                                    // The part after COLOR- gets a # prefix before it is passed to
                                    // Color.parseColor.
                                    linkColor = Color.parseColor("#" + style.split("COLOR-")[1]);

                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(linkColor);
                                    span.setSpan(colorSpan, offset, offset + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }


                    List<Content.Range> entityRanges = block.entityRanges;
                    if (!ManagerUtils.isEmptyCollection(entityRanges)) {
                        int offset;
                        int length;

                        // Only LINK entities are styled; other entity types inside a text block
                        // are ignored.
                        for (Content.Range range : entityRanges) {
                            if (range == null) {
                                continue;
                            }

                            Content.EntityMap entityMap = findEntityMap(range);
                            if (entityMap == null) {
                                continue;
                            }

                            offset = range.offset;
                            length = range.length;

                            if ("LINK".equals(entityMap.type)) {
                                span.setSpan(new LinkSpan(this, entityMap, linkColor), offset, offset + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // The movement method lets the text view pass touches on to the
                                // link spans.
                                videoHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());

                            }

                        }
                    }

                }

                videoHolder.contentText.setText(span);
            }

            // Opens the link of the IMAGE or VIDEO entity when it has one; text rows leave the
            // array empty, so a tap on them does nothing.
            videoHolder.coverImage.setOnClickListener(v -> {
                if (entityMapDataBean[0] == null) {
                    return;
                }

                String link = entityMapDataBean[0].link;
                if (!TextUtils.isEmpty(link)) {
                    DeepLinkHandler.openLinkFromApp(link);
                }

            });

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // There is a single view type, so every block gets the same row layout.
            RichTextVideoHolder holder = new RichTextVideoHolder(parent);
            holders.add(holder);
            return holder;
        }

        @Override
        public int getItemCount() {
            // A null blocks list, as from content whose blocks are null, shows no rows.
            if (blocks == null) {
                return 0;
            }

            return blocks.size();
        }

        /**
         * range.key is used as an index into content.entityMap, not as a search key, so it must
         * lie within the list's size; null content, a null range or an empty map give null.
         */
        private Content.EntityMap findEntityMap(Content.Range range) {
            if (content == null || range == null) {
                return null;
            }

            int key = range.key;
            List<Content.EntityMap> entityMap = content.entityMap;

            if (ManagerUtils.isEmptyCollection(entityMap)) {
                return null;
            }

            return entityMap.get(key);
        }

        /**
         * Clearing videoHolder lets the first row bound for the new content take over; null
         * content leaves an empty list and no rows.
         */
        public void setContent(Content content) {
            this.content = null;
            this.videoHolder = null;
            this.blocks = new ArrayList<Content.Block>();

            if (content != null) {
                this.content = content;
                blocks = this.content.blocks;
            }

            notifyDataSetChanged();
        }

        public void setMetro(Metro metro) {
            this.metro = metro;
        }

    }
}

/*
 * Shows a card's metros as a horizontal RecyclerView and plays video on the first fully visible
 * item. onBind rebuilds modelList and retypes each metro. The adapter then derives a view type per
 * position, builds item views through createItemView and binds ad items with click and show
 * tracking. Every scroll-state change calls playVideo. playVideo releases the previous
 * VideoPlayControl and starts the new one. That player is kept in mPlayControl until
 * releasePreVideo, which lifecycle callbacks (hide, pause) also call. RxBus events pause or start
 * auto-play items, or forward a flag to setPlaying. recyclerView is first assigned in onBind, so
 * the lifecycle methods null-check it.
 */
package com.brarofen.eyepetizer.cards.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.aliyun.common.utils.StringUtils;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.model.Card;
import com.brarofen.eyepetizer.cards.model.Metro;
import com.brarofen.eyepetizer.cards.viewholder.materialviews.ImageSubItemView;
import com.brarofen.eyepetizer.cards.viewholder.materialviews.VerticalVideoAdListItem;
import com.brarofen.eyepetizer.cards.viewholder.materialviews.VideoMoreItemView;
import com.brarofen.eyepetizer.cards.widget.INetStatus;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.ui.view.AutoPlayVideoAdListItem;
import com.brarofen.eyepetizer.ui.view.VideoPlayControl;
import com.brarofen.eyepetizer.ui.view.items.video.VideoSubItemView;
import com.brarofen.eyepetizer.util.CardLinkUtils;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class VideoCollectionBaseHolder extends CardHolder implements INetStatus {

    private static final String AUTO_PLAY_TAG = "开眼今日编辑精选";

    private boolean bannerIsPlaying = false;

    protected RecyclerView recyclerView;

    protected VideoPlayControl mPlayControl;

    /**
     * Starting value of canPlay in playVideo; nothing in this class assigns it.
     */
    protected boolean mCanPlay;

    protected VideoCollectionAdapter adapter;

    /**
     * Position last taken as current: set by playVideo, reset to 0 when the list attaches,
     * advanced by the handler.
     */
    private int currentIndex = 0;

    /**
     * Shared by the adapter and playVideo; adapter positions index straight into it, and it is
     * cleared and refilled on each onBind.
     */
    private ArrayList<Metro> modelList = new ArrayList<>();

    private View openVideoView;

    /**
     * Read in initRecyclerView and on each later onBind, so it must be set before onBind to take
     * effect.
     */
    protected boolean needSnapHelper = false;
    private PagerSnapHelper pagerSnapHelper;

    public VideoCollectionBaseHolder(@NonNull ViewGroup itemView, int resource) {
        super(itemView, resource);
    }

    public VideoCollectionBaseHolder(@NonNull ViewGroup itemView) {
        super(itemView);
    }

    /**
     * Width is the shorter screen side minus margin_36 on each side, so it fits in both
     * orientations; e.g. a 1080x2340 screen with a 108 px margin gives 1080 - 216 = 864 px.
     */
    protected AutoPlayVideoAdListItem createAutoPlayVideoAdListItem(Context context) {
        AutoPlayVideoAdListItem autoPlayVideoAdListItem = AutoPlayVideoAdListItem.create(context);
        int screenWidth = SystemUtil.getScreenWidth(context);
        int screenHeight = SystemUtil.getScreenHeight(context);
        int itemWidth = screenWidth > screenHeight ? screenHeight : screenWidth;
        int itemPaddingH = context.getResources().getDimensionPixelSize(R.dimen.margin_36);

        autoPlayVideoAdListItem.setLayoutParams(new RecyclerView.LayoutParams(itemWidth - 2 * itemPaddingH, ViewGroup.LayoutParams.WRAP_CONTENT));
        return autoPlayVideoAdListItem;
    }

    /**
     * Chooses by the enum's ordinal, not the constant. One ordinal yields the "more" tile, another
     * the auto-play ad item, and every other type a VideoSubItemView. Reordering TemplateType
     * constants changes which case matches.
     */
    protected View createItemView(ViewGroup parent, TemplateType templateType) {
        // switch on TemplateType ordinals
        switch (templateType.ordinal()) {

            case 37:
                return createVideoMoreItemView(parent.getContext());
            case 61:
                return createAutoPlayVideoAdListItem(parent.getContext());
            default:
                return createVideoSubItemView(parent.getContext());

        }
    }

    /**
     * Square tile, with both sides set to video_more_item_size.
     */
    protected VideoMoreItemView createVideoMoreItemView(Context context) {
        VideoMoreItemView videoMoreItemView = VideoMoreItemView.newInstance(context);
        videoMoreItemView.setLayoutParams(new RecyclerView.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.video_more_item_size), context.getResources().getDimensionPixelSize(R.dimen.video_more_item_size)));
        return videoMoreItemView;
    }

    /**
     * Same width rule as createAutoPlayVideoAdListItem.
     */
    protected VideoSubItemView createVideoSubItemView(Context context) {
        VideoSubItemView videoSubItemView = new VideoSubItemView(context);
        int screenWidth = SystemUtil.getScreenWidth(context);
        int screenHeight = SystemUtil.getScreenHeight(context);
        int itemWidth = screenWidth > screenHeight ? screenHeight : screenWidth;
        int itemPaddingH = context.getResources().getDimensionPixelSize(R.dimen.margin_36);

        videoSubItemView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth - 2 * itemPaddingH, ViewGroup.LayoutParams.WRAP_CONTENT));
        return videoSubItemView;
    }

    /**
     * Delay in milliseconds between auto-advance steps.
     */
    private int autoPlayDuration = 5 * 1000;

    private int WHAT_AUTO_PLAY = 1000;

    private int STOP_AUTO_PLAY = 1001;

    private int bannerSize = 0;

    /**
     * Each WHAT_AUTO_PLAY message moves currentIndex forward by one, smooth-scrolls there and
     * queues the next step. It does this only while currentIndex is below bannerSize. Once the
     * index reaches bannerSize, the queued message is removed, so the loop stops. For example,
     * with bannerSize 2 and currentIndex 1, it scrolls to 2, queues, then removes. STOP_AUTO_PLAY
     * just drops any queued step. Returning false lets the Handler's own handleMessage run as
     * well.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == WHAT_AUTO_PLAY) {
                if (currentIndex < bannerSize) {
                    currentIndex++;
                    recyclerView.smoothScrollToPosition(currentIndex);
                    mHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, autoPlayDuration);
                    if (currentIndex == bannerSize) {
                        mHandler.removeMessages(WHAT_AUTO_PLAY);
                    }
                }
            } else if (msg.what == STOP_AUTO_PLAY) {
                mHandler.removeMessages(WHAT_AUTO_PLAY);
            }
            return false;
        }
    });

    @Override
    public void onHide() {
        super.onHide();
        // Releases the held player so no video keeps playing while the card is hidden.
        releasePreVideo();
    }

    @Override
    public void onPause() {
        setPlaying(false);
        releasePreVideo();
    }

    @Override
    public void onResume() {
        setPlaying(true);
        // recyclerView is null until the first onBind.
        if (recyclerView != null) {
            recyclerView.smoothScrollBy(0, 0);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        tv.danmaku.ijk.media.player.pragma.DebugLog.c("VideoCollectionBaseHolder", "onShow");
        if (recyclerView != null) {
            recyclerView.smoothScrollBy(0, 0);
        }
    }

    /**
     * Empty in this class, so every call here has an effect only through an override.
     */
    protected synchronized void setPlaying(boolean isPlaying) {
    }

    /**
     * The first fully visible item becomes current. If it is a VideoPlayControl that isn't already
     * playing, the previous player is released, this one may start, and it is stored as
     * mPlayControl. Any other view just releases the previous player.
     */
    protected void playVideo() {
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            setPlaying(true);

            // -1 when no item is fully visible, such as mid-swipe between two pages; nothing
            // changes then.
            int index = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (index == -1) {
                return;
            }
            View view = layoutManager.findViewByPosition(index);
            currentIndex = index;
            // Reaching the last item in modelList turns playing off.
            if (currentIndex == modelList.size() - 1) {
                setPlaying(false);
            }
            if (view instanceof VideoPlayControl) {
                // 发现可播放的 item View
                boolean canPlay = this.mCanPlay;
                VideoPlayControl playControl = (VideoPlayControl) view;
                // Skipping an item that is already playing keeps repeated scroll-state calls from
                // restarting it.
                if (!playControl.isPlaying()) {
                    Metro metro = modelList.get(currentIndex);
                    if (metro.metroData != null && metro.metroData.playCtrl != null) {
                        // isWifi returns false in this class, so a metro whose playCtrl needs
                        // Wi-Fi gets canPlay false here.
                        if (metro.metroData.playCtrl.needWifi && !isWifi()) {
                            canPlay = false;
                        }
                    }
                    // Releasing before starting keeps at most one player held by this holder.
                    setPlaying(false);
                    releasePreVideo();
                    if (canPlay) {
                        playControl.startPlay();
                    }

                    // Stored even when not started, so the next releasePreVideo also releases this
                    // view's player.
                    this.openVideoView = view;
                    this.mPlayControl = playControl;
                }
            } else {
                releasePreVideo();
            }
        }
    }

    protected void releasePreVideo() {
        if (mPlayControl != null) {
            // Clearing the reference after release makes a second call a no-op.
            mPlayControl.release();
            mPlayControl = null;
        }
        openVideoView = null;
    }

    @Override
    public void onBind(Card card) {
        super.onBind(card);
        // listenerAdded keeps repeated binds of this holder from adding the RxBus callback more
        // than once.
        if (!listenerAdded) {
            RxBus.getInstance().addListener(callback);
            listenerAdded = true;
        }
        modelList.clear();
        // Assumes cardData.body.metroList is non-null.
        ArrayList<Metro> metroList = card.cardData.body.metroList;
        int size = metroList.size();
        for (int i = 0; i < size; i++) {
            Metro metro = metroList.get(i);
            // A "video" metro with a non-blank playUrl becomes the vertical video ad type; other
            // "video" metros keep their type. Every non-video metro becomes the vertical ad type.
            if ("video".equals(metro.type)) {
                if (metro.metroData != null) {
                    if (!StringUtils.isBlank(metro.metroData.playUrl)) {
                        metro.type = TemplateType.VERTICAL_VIDEO_AD_CARD.getApiTypeName();
                    }
                }
            } else {
                metro.type = TemplateType.VERTICAL_AD_CARD.getApiTypeName();
            }
            modelList.add(metro);
        }
        recyclerView = findView(R.id.v_rv_container);
        // No layout manager means first bind, so initRecyclerView creates the adapter. Later binds
        // reuse that adapter, so that path only works after initialisation.
        if (recyclerView.getLayoutManager() == null) {
            initRecyclerView();
        } else {
            if (pagerSnapHelper == null) {
                pagerSnapHelper = new PagerSnapHelper();
            }
            if (needSnapHelper) {
                pagerSnapHelper.attachToRecyclerView(recyclerView);
            } else {
                pagerSnapHelper.attachToRecyclerView(null);
            }
            // RecyclerView rejects notifyDataSetChanged during a layout pass, so the refresh is
            // skipped then.
            if (!recyclerView.isComputingLayout()) {
                adapter.notifyDataSetChanged();
            }
            // A rebound holder starts again at the first item instead of the old scroll offset.
            recyclerView.scrollToPosition(0);
        }
        recyclerView.smoothScrollBy(0, 0);
    }

    /**
     * Only position 0 gets a left margin, and every item gets the same right margin. Edges and
     * gaps therefore all share one width.
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 最前和最后一项增加跟中间 Item 之间间距一样大的留白空间
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = view.getResources().getDimensionPixelSize(R.dimen.eyepetizer_page_horizontal_margin_0);
                }
                // 除了第一个设置左外边距，其他的都为内边距
                outRect.right = view.getResources().getDimensionPixelSize(R.dimen.eyepetizer_page_horizontal_margin_0);
            }
        };
    }

    protected void initRecyclerView() {
        Context context = getContext();
        // Horizontal and not reversed, so position 0 is at the left.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        if (needSnapHelper) {
            pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(recyclerView);
        }
        adapter = new VideoCollectionAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(getItemDecoration());
        // Every scroll-state change, both drag start and settle, runs playVideo. After a swipe
        // settles, the first fully visible item is the one considered for playback.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView != null) {
                    playVideo();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Attaching resets currentIndex to 0 and turns playing on; detaching turns it off.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                setPlaying(true);
                currentIndex = 0;
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                setPlaying(false);
            }
        });
    }

    /**
     * Each INetStatus method here returns false.
     */
    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isWifi() {
        return false;
    }

    @Override
    public boolean is3G() {
        return false;
    }

    @Override
    public boolean is4G() {
        return false;
    }

    /**
     * Holders are made non-recyclable and tracked in viewHolders, so onDestroyed can release every
     * bound view.
     */
    public class VideoCollectionAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private HashSet<ItemViewHolder> viewHolders = new HashSet<>();

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Decodes the TemplateType from the value getItemViewType built with
            // getPostionedTypeId.
            TemplateType templateType = TemplateType.parsePostionedType(viewType);
            ItemViewHolder holder = new ItemViewHolder(createItemView(parent, templateType));
            // RecyclerView won't reuse these holders for other positions, so each item keeps its
            // own view and player state.
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // A HashSet, so binding the same holder again adds no duplicate.
            viewHolders.add(holder);
            // switch on TemplateType ordinals
            switch (TemplateType.parsePostionedType(getItemViewType(position)).ordinal()) {
                case 57:
                    bindVerticalImageAdViewHolder(holder, position);
                    break;
                case 58:
                    bindVerticalVideoAdViewHolder(holder, position);
                    break;
                default:
                    break;
            }
        }


        private void bindVerticalVideoAdViewHolder(ItemViewHolder holder, int position) {
            final Metro metro = modelList.get(position);
            final int itemPosition = position + 1;
            int itemCount = getItemCount() - 1;
            // The cast requires createItemView to have produced a VerticalVideoAdListItem for this
            // position's view type; otherwise it throws ClassCastException.
            VerticalVideoAdListItem videoAdListItem = (VerticalVideoAdListItem) holder.contentView;
            videoAdListItem.onBind(metro);
            // Click tracking is recorded before the link opens.
            videoAdListItem.setOnClickListener(view -> {
                b.f.a.a.b_2.r("VideoCollectionAdapter", "bindVerticalVideoAdViewHolder onClick");
                onTrackingMetroClick(metro);
                CardLinkUtils.openLink(getContext(), metro.link);
            });
            // Show tracking fires on each bind of this position, not once per metro.
            onTrackingMetroShow(metro);
        }

        /**
         * Routes each tracked holder through onViewRecycled so ModelBinder views release, then
         * forgets them.
         */
        public void onDestroyed() {
            for (ItemViewHolder holder : viewHolders) {
                onViewRecycled(holder);
            }
            viewHolders.clear();
        }

        @Override
        public void onViewRecycled(ItemViewHolder holder) {
            super.onViewRecycled(holder);
            if (holder != null) {
                // Only ModelBinder content views are released; others are left as they are.
                if (holder.contentView instanceof com.brarofen.eyepetizer.ui.view.items.ModelBinder) {
                    ((com.brarofen.eyepetizer.ui.view.items.ModelBinder) holder.contentView).release();
                }
            }
        }

        /**
         * Same flow as the video ad binder, but for an ImageSubItemView.
         */
        private void bindVerticalImageAdViewHolder(ItemViewHolder holder, int position) {
            final Metro metro = modelList.get(position);
            ImageSubItemView contentView = (ImageSubItemView) holder.contentView;
            contentView.onBind(metro);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTrackingMetroClick(metro);
                    CardLinkUtils.openLink(getContext(), metro.link);
                }
            });
            onTrackingMetroShow(metro);
        }

        @Override
        public int getItemCount() {
            return modelList.size();
        }

        /**
         * Defaults to the vertical ad type. A non-blank playUrl switches it to the vertical video
         * ad type and also writes that type back to metro.type. For example, a metro at position 2
         * with a playUrl gets the video ad id for position 2. Any exception is printed, and the
         * superclass default is used instead.
         */
        @Override
        public int getItemViewType(int position) {

            try {
                String type = TemplateType.VERTICAL_AD_CARD.getApiTypeName();
                Metro metro = modelList.get(position);
                if (metro.metroData != null) {
                    if (!StringUtils.isBlank(metro.metroData.playUrl)) {
                        type = TemplateType.VERTICAL_VIDEO_AD_CARD.getApiTypeName();
                        metro.type = type;
                    }
                }
                TemplateType templateType = TemplateType.getTemplateTypeFromType(type);
                return templateType.getPostionedTypeId(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.getItemViewType(position);
        }


        /**
         * Throws IndexOutOfBoundsException for an index outside modelList.
         */
        public Metro findDataByPosition(int index) {
            return modelList.get(index);
        }

    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private View contentView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // contentView is the itemView itself, and the bind methods cast it to the concrete
            // item type.
            contentView = itemView;
        }
    }

    /**
     * On event 114, true releases and false starts the first fully visible
     * AutoPlayVideoAdListItem. If nothing is fully visible, findViewByPosition(-1) gives null, so
     * nothing happens. Event 115 passes its flag to setPlaying. Event 116 acts only on true.
     * Events 114 and 115 also unbox getData(), so a null there throws as well.
     */
    private RxBus.EventListener2 callback = new RxBus.EventListener2() {
        @Override
        public void call(RxEvent event) {
            if (event.getCode() == 114) {
                if ((Boolean) event.getData()) {
                    // 暂停播放
                    if (recyclerView != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            int index = layoutManager.findFirstCompletelyVisibleItemPosition();
                            View view = layoutManager.findViewByPosition(index);
                            if (view instanceof AutoPlayVideoAdListItem) {
                                ((AutoPlayVideoAdListItem) view).release();
                            }
                        }
                    }

                } else {
                    // 开始播放
                    if (recyclerView != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            int index = layoutManager.findFirstCompletelyVisibleItemPosition();
                            View view = layoutManager.findViewByPosition(index);
                            if (view instanceof AutoPlayVideoAdListItem) {
                                ((AutoPlayVideoAdListItem) view).startPlay();
                            }
                        }
                    }
                }

            } else if (event.getCode() == 115) {
                if ((Boolean) event.getData()) {
                    setPlaying(true);
                } else {
                    setPlaying(false);
                }

            } else if (event.getCode() == 116) {
                // event.getData() must be a non-null Boolean; null would fail on unboxing.
                boolean hasNewData = (boolean) event.getData();
                if (hasNewData) {
                    bannerPlayingFlag = true;
                    setPlaying(true);
                }
            }
        }
    };

    private boolean bannerPlayingFlag = false;

    /**
     * Keeps the RxBus callback from being added more than once for this holder.
     */
    private boolean listenerAdded = false;

}

/*
 * Shows a card's list of Metro items as a horizontal RecyclerView and starts or releases inline
 * video playback in the item that is fully in view. onBindBody rewrites each Metro's type and
 * refills modelList. It then either builds the list once through initRecyclerView or refreshes it,
 * and the inner adapter reads the same modelList to pick, create and bind item views. Scroll-state
 * changes call playVideo, which records the started player in mPlayControl and releases the
 * previous one first. An RxBus listener registered on the first bind, and attaching or detaching
 * the list, drive the setPlaying hook, while mHandler advances the list one item per message.
 */
package com.brarofen.eyepetizercard.holders;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.common.utils.StringUtils;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.cards.widget.INetStatus;
import com.brarofen.eyepetizer.cards.widget.ImageSubItemView;
import com.brarofen.eyepetizer.cards.widget.VerticalVideoAdListItem;
import com.brarofen.eyepetizer.cards.widget.VideoMoreItemView;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.ui.view.AutoPlayVideoAdListItem;
import com.brarofen.eyepetizer.ui.view.VideoPlayControl;
import com.brarofen.eyepetizer.ui.view.items.ModelBinder;
import com.brarofen.eyepetizer.ui.view.items.video.VideoSubItemView;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses may set needSnapHelper before a bind and override setPlaying, which this class calls
 * on attach, detach, scrolling and bus events; the bound layout must contain
 * R.id.hotrank_recyclerview.
 */
public abstract class VideoCollectionBaseHolder extends CardHolder implements INetStatus {

    private static final String AUTO_PLAY_TAG = "开眼今日编辑精选";
    /**
     * Player started by the last playVideo call, or null; releasePreVideo releases and clears it
     * before another item starts.
     */
    protected VideoPlayControl mPlayControl;

    /**
     * View of that same player item, set and cleared together with mPlayControl.
     */
    private View openVideoView;
    /**
     * Looked up again on every bind and null until the first onBindBody, which is why the bus
     * callback and playVideo check it before use.
     */
    protected RecyclerView recyclerView;
    // 颗粒轮播间隔时间ms
    private int autoPlayDuration = 5000;
    // 轮播下一张
    private int WHAT_AUTO_PLAY = 1000;
    // 停止轮播
    private int STOP_AUTO_PLAY = 1001;

    private boolean bannerIsPlaying = false;
    private boolean bannerPlayingFlag = false;

    private int bannerSize = 0;
    /**
     * Shared by the adapter and playVideo, so adapter positions and currentIndex index straight
     * into it; cleared and refilled on each bind.
     */
    private ArrayList<Metro> modelList = new ArrayList<>();
    protected VideoCollectionAdapter adapter;

    private int currentIndex = 0;//当前轮播Item位置
    protected boolean needSnapHelper = false;// 是否展示吸附盒子
    private PagerSnapHelper pagerSnapHelper;
    /**
     * Auto-play loop: each WHAT_AUTO_PLAY message moves one item forward and posts the next step
     * autoPlayDuration later, until currentIndex reaches bannerSize; STOP_AUTO_PLAY cancels any
     * pending step.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == WHAT_AUTO_PLAY) {
                // With bannerSize 3 and currentIndex 2, the index becomes 3 and the list scrolls
                // to position 3. The step just posted is then removed at once, so the loop ends
                // there; with bannerSize 0 no step runs.
                if (currentIndex < bannerSize) {
                    currentIndex++;
                    recyclerView.smoothScrollToPosition(currentIndex);
                    mHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, autoPlayDuration);
                    if (currentIndex == bannerSize) {
                        // 最后一张不轮播
                        mHandler.removeMessages(WHAT_AUTO_PLAY);
                    }
                }
            } else if (msg.what == STOP_AUTO_PLAY) {
                mHandler.removeMessages(WHAT_AUTO_PLAY);
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });
    /**
     * Starting value for canPlay in playVideo; while it is false, playVideo starts no item player.
     */
    protected boolean mCanPlay;
    private boolean callbackAdded = false;
    /**
     * Bus listener for three event codes; each expects a Boolean payload, and any other payload
     * type makes the cast throw.
     */
    private RxBus.EventListener2 callback = new RxBus.EventListener2() {
        @Override
        public void call(RxEvent event) {
            if (event.getCode() == 114) {
                // A true payload releases the player of the first fully visible item if it is an
                // AutoPlayVideoAdListItem; false starts it again. A position of -1 finds no view,
                // so nothing happens.
                if ((Boolean) event.getData()) {
                    if (recyclerView != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                            View view = layoutManager.findViewByPosition(first);
                            if (view instanceof AutoPlayVideoAdListItem) {
                                AutoPlayVideoAdListItem s = (AutoPlayVideoAdListItem) view;
                                s.release();
                            }
                        }
                    }
                } else {
                    if (recyclerView != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                            View view = layoutManager.findViewByPosition(first);
                            if (view instanceof AutoPlayVideoAdListItem) {
                                AutoPlayVideoAdListItem s = (AutoPlayVideoAdListItem) view;
                                s.startPlay();
                            }
                        }
                    }
                }
            } else if (event.getCode() == 115) {
                // Passes the payload straight on to setPlaying.
                if ((Boolean) event.getData()) {
                    setPlaying(true);
                } else {
                    setPlaying(false);
                }
            } else if (event.getCode() == 116) {
                // Only a true payload acts: it sets bannerPlayingFlag and asks setPlaying to
                // start; false is ignored.
                if ((Boolean) event.getData()) {
                    bannerPlayingFlag = true;
                    setPlaying(true);
                }
            }
        }
    };

    public VideoCollectionBaseHolder(ViewGroup parent) {
        super(parent);
    }

    /**
     * Width is the shorter screen side less a margin on each side, so it is the same in portrait
     * and landscape; for a 1080x2340 screen and a 48px margin it is 1080 - 96 = 984px. Height
     * wraps content.
     */
    protected AutoPlayVideoAdListItem createAutoPlayVideoAdListItem(Context context) {
        AutoPlayVideoAdListItem autoPlayVideoAdListItem = AutoPlayVideoAdListItem.create(context);
        int screenWidth = SystemUtil.getScreenWidth(context);
        int screenHeight = SystemUtil.getScreenHeight(context);
        int minWidth = screenWidth > screenHeight ? screenHeight : screenWidth;
        int margin = context.getResources().getDimensionPixelSize(2131165508);
        autoPlayVideoAdListItem.setLayoutParams(new RecyclerView.LayoutParams(minWidth - margin * 2, RecyclerView.LayoutParams.WRAP_CONTENT));
        return autoPlayVideoAdListItem;
    }

    /**
     * Chooses the view by the decoded template type's ordinal; any ordinal other than the two
     * listed gets a VideoSubItemView.
     */
    protected View createItemView(ViewGroup parent, TemplateType templateType) {
        View mView;
        // 按 TemplateType 的序号区分
        switch (templateType.ordinal()) {
            case 39:
                mView = createVideoMoreItemView(parent.getContext());
                break;
            case 63:
                mView = createAutoPlayVideoAdListItem(parent.getContext());
                break;
            default:
                mView = createVideoSubItemView(parent.getContext());
                break;
        }
        return mView;
    }

    /**
     * Square item: width and height both come from the same dimension resource.
     */
    protected VideoMoreItemView createVideoMoreItemView(Context context) {
        VideoMoreItemView videoMoreItemView = VideoMoreItemView.create(context);
        videoMoreItemView.setLayoutParams(new RecyclerView.LayoutParams(context.getResources().getDimensionPixelSize(2131166044)
                , context.getResources().getDimensionPixelSize(2131166044)));
        return videoMoreItemView;
    }

    /**
     * Sized like the auto-play item: shorter screen side minus a margin on each side, with wrapped
     * height.
     */
    protected VideoSubItemView createVideoSubItemView(Context context) {
        VideoSubItemView videoSubItemView = new VideoSubItemView(context);
        int screenWidth = SystemUtil.getScreenWidth(context);
        int screenHeight = SystemUtil.getScreenHeight(context);
        int minWidth = screenWidth > screenHeight ? screenHeight : screenWidth;
        int margin = context.getResources().getDimensionPixelSize(2131165508);
        videoSubItemView.setLayoutParams(new RecyclerView.LayoutParams(minWidth - margin * 2, RecyclerView.LayoutParams.WRAP_CONTENT));
        return videoSubItemView;
    }

    /**
     * Gives the first item a left offset and every item a right offset from one dimension, so the
     * row starts and ends with that gap and neighbours sit that far apart.
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = view.getResources().getDimensionPixelSize(2131165543);
                }
                outRect.right = view.getResources().getDimensionPixelSize(2131165543);
            }
        };
    }

    /**
     * Called only from onBindBody while the list has no layout manager, so the listeners below are
     * added once per RecyclerView.
     */
    protected void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, this horizontal row does not pass its scrolls on to an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // The snap helper settles on one item per fling; on later binds onBindBody attaches or
        // detaches it according to needSnapHelper.
        if (needSnapHelper) {
            pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(recyclerView);
        }
        adapter = new VideoCollectionAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(getItemDecoration());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Every state change, including the start of a drag and the return to idle,
                // re-runs playVideo, which returns early while no item is fully visible.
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
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                //当RecycleView被加载到screen时播放视频
                setPlaying(true);
                // Resetting currentIndex restarts the auto-play count from the first item once the
                // row is back on screen.
                currentIndex = 0;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                //当RecycleView被移除screen时停止播放视频
                setPlaying(false);
            }
        });
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isWifi() {
        return false;
    }

    @Override
    public boolean isCellular() {
        if (isConnect() && NetworkUtil.getNetworkType() == 0) {
            int mobileNetworkType = NetworkUtil.getMobileNetworkType(getContext());
            if (mobileNetworkType == 0 || mobileNetworkType == 4) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onBindBody(Card.CardBody body) {
        super.onBindBody(body);
        // The listener is added only on the first bind.
        if (!callbackAdded) {
            RxBus.getInstance().addListener(callback);
            callbackAdded = true;
        }
        modelList.clear();
        List<Metro> metroList = data.cardData.body.metroList;
        int size = metroList.size();

        // Types are rewritten in place on the Metro objects: a non-video item becomes a vertical
        // ad card, a video with a non-blank playUrl becomes a vertical video ad card, and a video
        // without one keeps the type video. An empty list leaves the adapter empty.
        for (int i = 0; i < size; i++) {
            Metro metro = metroList.get(i);
            if (!"video".equals(metro.type)) {
                metro.type = TemplateType.VERTICAL_AD_CARD.getApiTypeName();
            } else if (metro.metroData != null && !StringUtils.isBlank(metro.metroData.playUrl)) {
                metro.type = TemplateType.VERTICAL_VIDEO_AD_CARD.getApiTypeName();
            }

            modelList.add(metro);
        }
        recyclerView = (RecyclerView) findView(R.id.hotrank_recyclerview);
        // A missing layout manager marks the first bind of this RecyclerView; later binds reuse
        // the adapter and only refresh it.
        if (recyclerView.getLayoutManager() == null) {
            // only init recyclerView first time
            initRecyclerView();
        } else {
            // Created here when initRecyclerView made none because needSnapHelper was false then;
            // attaching to null detaches it when the flag is off now.
            if (pagerSnapHelper == null) {
                pagerSnapHelper = new PagerSnapHelper();
            }
            if (needSnapHelper) {
                pagerSnapHelper.attachToRecyclerView(recyclerView);
            } else {
                pagerSnapHelper.attachToRecyclerView(null);
            }
            // The refresh is skipped while a layout pass is running, since RecyclerView rejects
            // adapter notifications during layout.
            if (!recyclerView.isComputingLayout()) {
                adapter.notifyDataSetChanged();
            }
            // Each rebind shows the first item again.
            recyclerView.scrollToPosition(0);
        }
        recyclerView.smoothScrollBy(0, 0);
    }

    /**
     * Asks setPlaying to start, then checks the first fully visible item; -1 means none is fully
     * visible, as mid-scroll or with an empty list, so it stops there.
     */
    protected void playVideo() {
        if (recyclerView != null) {
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            setPlaying(true);
            // 找到当前的视频播放器
            int firstVisiblePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstVisiblePosition == -1) {
                return;
            }
            View child = mLayoutManager.findViewByPosition(firstVisiblePosition);
            // With 4 items and first fully visible position 3, currentIndex becomes 3, equal to
            // size - 1, so setPlaying(false) is called for the last item.
            currentIndex = firstVisiblePosition;
            if (currentIndex == modelList.size() - 1) {
                // 最后一页不播放
                setPlaying(false);
            }
            // A player that is already playing is left alone. Otherwise playback is blocked when
            // its playCtrl needs Wi-Fi and isWifi() is false, the previous player is released,
            // this one starts if allowed, and it is recorded as current even when it did not
            // start.
            if (child instanceof VideoPlayControl) {
                boolean canPlay = mCanPlay;
                VideoPlayControl videoPlayControl = (VideoPlayControl) child;
                if (videoPlayControl.isPlaying()) {
                    // already playing
                } else {
                    Metro.MetroData metroData = modelList.get(currentIndex).metroData;
                    if (metroData != null && metroData.playCtrl != null && metroData.playCtrl.needWifi && !isWifi()) {
                        canPlay = false;
                    }
                    setPlaying(false);
                    // 释放之前的播放器，播放自己
                    releasePreVideo();
                    if (canPlay) {
                        videoPlayControl.startPlay();
                    }
                    this.openVideoView = child;
                    this.mPlayControl = videoPlayControl;
                }
            } else {
                // A non-player item in view releases any player started earlier.
                releasePreVideo();
            }
        }
    }

    /**
     * With nothing recorded, a call only clears openVideoView.
     */
    protected void releasePreVideo() {
        if (this.mPlayControl != null) {
            this.mPlayControl.release();
            this.mPlayControl = null;
        }
        this.openVideoView = null;
    }

    /**
     * Does nothing here; being synchronized, overrides run one call at a time per holder.
     */
    protected synchronized void setPlaying(boolean isPlaying) {
    }

    /**
     * Reads modelList directly, so it must be notified after each rebuild in onBindBody.
     */
    public class VideoCollectionAdapter extends RecyclerView.Adapter<VideoViewHolder> {

        /**
         * Every holder bound so far, kept so onDestroyed can release their views, since holders
         * are made non-recyclable in onCreateViewHolder.
         */
        private HashSet<VideoViewHolder> viewHolders = new HashSet<>();

        /**
         * Casts the view to ImageSubItemView, so the view type chosen for this position must have
         * created one; a click opens the metro's link through DeepLinkHandler.
         */
        private void bindVerticalImageAdViewHolder(VideoViewHolder holder, int position) {
            final Metro metro = modelList.get(position);
            ImageSubItemView subItemView = (ImageSubItemView) holder.contentView;
            subItemView.bind(metro);
            subItemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DeepLinkHandler.openLink(getContext(), metro.link);
                }
            });
        }

        /**
         * Binds a VerticalVideoAdListItem and routes its clicks to openMetroLink.
         */
        private void bindVerticalVideoAdViewHolder(VideoViewHolder holder, int position) {
            Metro metro = modelList.get(position);
            int cardPosition = position + 1;
            int cardTotal = getItemCount() - 1;
            VerticalVideoAdListItem autoPlayVideoAdListItem = (VerticalVideoAdListItem) holder.contentView;
            autoPlayVideoAdListItem.bind(metro);
            autoPlayVideoAdListItem.setOnClickListener(v -> openMetroLink(metro, v));

        }

        public void openMetroLink(Metro metro, View v) {
            DeepLinkHandler.openLink(getContext(), metro.link);
        }

        public Metro findDataByPosition(int position) {
            return modelList.get(position);
        }

        @Override
        public int getItemCount() {
            return modelList.size();
        }

        @Override
        public int getItemViewType(int position) {
            try {
                String apiTypeName = TemplateType.VERTICAL_AD_CARD.getApiTypeName();
                Metro metro = modelList.get(position);
                if (metro.metroData != null && !StringUtils.isBlank(metro.metroData.playUrl)) {
                    apiTypeName = TemplateType.VERTICAL_VIDEO_AD_CARD.getApiTypeName();
                    metro.type = apiTypeName;
                }
                return TemplateType.getTemplateTypeFromType(apiTypeName).getPostionedTypeId(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.getItemViewType(position);
        }

        /**
         * Runs the release path of onViewRecycled on every tracked holder, then forgets them all.
         */
        public void onDestroyed() {
            Iterator<VideoViewHolder> iterator = viewHolders.iterator();
            while (iterator.hasNext()) {
                onViewRecycled(iterator.next());
            }
            viewHolders.clear();
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position) {
            viewHolders.add(holder);
            TemplateType templateType = TemplateType.parsePostionedType(getItemViewType(position));
            // 按 TemplateType 的序号区分
            switch (templateType.ordinal()) {
                case 59:
                    bindVerticalImageAdViewHolder(holder, position);
                    break;
                case 60:
                    bindVerticalVideoAdViewHolder(holder, position);
                    break;
            }
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TemplateType templateType = TemplateType.parsePostionedType(viewType);
            VideoViewHolder videoViewHolder = new VideoViewHolder(createItemView(parent, templateType));
            // A non-recyclable holder is not put back in the pool for reuse at another position.
            videoViewHolder.setIsRecyclable(false);
            return videoViewHolder;
        }

        @Override
        public void onViewRecycled(VideoViewHolder holder) {
            // Only content views that implement ModelBinder are released; a null holder is
            // ignored.
            super.onViewRecycled(holder);
            if (holder != null) {
                if (holder.contentView instanceof ModelBinder) {
                    ((ModelBinder) holder.contentView).release();
                }
            }
        }
    }

    /**
     * contentView is the item view itself, kept for the casts in the bind methods.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {

        private View contentView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
        }
    }

}

/*
 * Base holder for a card that shows its metros as a sliding RecyclerView row of video items and
 * decides which item may play. bindBody copies the body's metro list into modelList, sizes the
 * list from the first metro's style, and calls testRecyclerView. On first use, testRecyclerView
 * installs the layout manager, adapter, item decoration, scroll listener and attach listener.
 * Scroll state changes and the start methods lead into playVideo, which starts the first
 * completely visible VideoPlayControl when mCanPlay allows and releases the one before it; pause,
 * release, onPause and onHide free it through releasePreVideo. Subclasses supply item views and
 * binding through the abstract methods, while a handler, a per-second stay timer and RxBus events
 * drive automatic scrolling and playback.
 */
package com.brarofen.eyepetizer.cards.viewholder;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.aliyun.common.utils.StringUtils;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.model.Card;
import com.brarofen.eyepetizer.cards.model.Metro;
import com.brarofen.eyepetizer.cards.model.Style;
import com.brarofen.eyepetizer.cards.widget.INetStatus;
import com.brarofen.eyepetizer.cards.widget.IVideoController;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.manager.CardDisplayUtils;
import com.brarofen.eyepetizer.ui.view.AutoPlayVideoAdListItem;
import com.brarofen.eyepetizer.ui.view.VideoPlayControl;
import com.brarofen.eyepetizer.util.DimenUtils;
import com.brarofen.eyepetizer.util.MainThreadUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 视频横向滑动的 holder 基类
 */
public abstract class VideoSlideHolder extends CardHolder implements INetStatus, IVideoController {

    private static final String AUTO_PLAY_TAG = "开眼今日编辑精选";

    /**
     * Looked up in initView; bindBody and playVideo dereference it, so initView must run before
     * any bind.
     */
    protected RecyclerView recyclerView;

    /**
     * Created by testRecyclerView and replaced only when orientation() no longer matches it.
     */
    protected LinearLayoutManager mLayoutManager;

    /**
     * Created once by testRecyclerView; later binds only notify it that modelList changed.
     */
    protected VideoSlideAdapter adapter;

    /**
     * Set in bindBody: WRAP_CONTENT unless the first metro has a ratio and padding, in which case
     * it is the screen width times metroToScreenRatio.
     */
    protected int mWidth;

    /**
     * Pixel height applied to the list in bindBody, or WRAP_CONTENT when it could not be computed.
     */
    protected int mHeight;

    protected Style.Padding mPadding;

    /**
     * Gate read by playVideo: the start methods set it and pause and release clear it, so
     * scroll-driven calls start nothing after a pause.
     */
    protected boolean mCanPlay;

    /**
     * Control of the item currently holding the player; releasePreVideo releases it and sets it to
     * null.
     */
    protected VideoPlayControl mPlayControl;

    /**
     * Pending one-second tick posted through MainThreadUtils; each startTimer call removes the
     * previous one before posting a new one.
     */
    private Runnable stayRunnable;

    /**
     * Counted in startTimer ticks of one second, taken from the metro's showDuration.
     */
    private long stayDuration; // 当前 banner 滑动停留时间

    /**
     * Ticks elapsed at stayPosition; the timer advances only when this equals stayDuration
     * exactly.
     */
    private long stayCurrentDuration;  // 当前停留的时间

    /**
     * -1 means no item is being timed; tryStartTimer compares against it to tell a continuing stay
     * from a new one.
     */
    private int stayPosition = -1;

    /**
     * Delay in milliseconds between handler auto-scroll steps.
     */
    private int autoPlayDuration = 5000;
    private int WHAT_AUTO_PLAY = 1000; // 开始自动滚动标识
    private int STOP_AUTO_PLAY = 1001; // 停止自动滚动

    private boolean bannerIsPlaying = false;
    private boolean bannerPlayingFlag = false;

    private int bannerSize = 0;
    /**
     * Item index used by the auto-scroll handler; playVideo sets it to the visible item and
     * attaching the list resets it to 0.
     */
    private int currentIndex = 0;

    /**
     * Backing list for VideoSlideAdapter, refilled on every bindBody.
     */
    protected ArrayList<Metro> modelList = new ArrayList<>();

    /**
     * View of the item whose control was last taken by playVideo; cleared together with the
     * control.
     */
    protected View openVideoView;

    /**
     * Read only when testRecyclerView replaces the layout manager.
     */
    protected boolean needSnapHelper = false;
    protected PagerSnapHelper pagerSnapHelper;

    /**
     * Each WHAT_AUTO_PLAY step moves one item forward and queues the next step, while
     * STOP_AUTO_PLAY drops any queued step. Returning false lets Handler also run its own
     * handleMessage.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override public boolean handleMessage(Message msg) {
            if (msg.what == WHAT_AUTO_PLAY) {

                // Banner 滚动显示到最后一个view
                if (currentIndex < bannerSize) {
                    currentIndex++;
                    recyclerView.smoothScrollToPosition(currentIndex);
                    mHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, autoPlayDuration);

                    // Drops the step just queued once the last index is reached, so scrolling
                    // stops there; with bannerSize 3 and currentIndex 2, the step scrolls to 3 and
                    // leaves no further step pending.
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

    public VideoSlideHolder(@NonNull ViewGroup container) {
        super(container);
    }

    public VideoSlideHolder(@NonNull ViewGroup container, int layoutId) {
        super(container, layoutId);
    }

    /**
     * Sizes the list from the first metro before the adapter is refreshed. With padding set, a
     * screen width of 1080 and a ratio of 0.8 give mWidth 864, and a 16 by 9 cover then gives
     * mHeight 486. Without padding the same height is computed but mWidth stays WRAP_CONTENT. An
     * exception such as a missing cover keeps whatever values were set before the throw.
     */
    @Override protected void bindBody(@Nullable Card.CardBody body) {
        super.bindBody(body);
        // Cleared before the null checks, so a null or empty body leaves the list empty.
        modelList.clear();

        mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        ArrayList<Metro> metroList = body != null ? body.metroList : null;
        if (metroList != null && metroList.size() > 0) {
            Metro metro = metroList.get(0); // 以第一个 item 的 style 计算高度
            if (fixHeight(metro)) {
                try {
                    if (metro.style.padding != null) {
                        mWidth = (int) (CardDisplayUtils.getScreenWidth(getContext())
                                * metro.style.metroToScreenRatio);
                        mHeight = (int) (mWidth / metro.metroData.cover.imgInfo.width
                                * metro.metroData.cover.imgInfo.height);
                    } else {
                        mHeight = (int) ((int) (CardDisplayUtils.getScreenWidth(getContext())
                                * metro.style.metroToScreenRatio) / metro.metroData.cover.imgInfo.width
                                * metro.metroData.cover.imgInfo.height);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            modelList.addAll(metroList);
        }
        // Drops the old child views before the new height and the adapter refresh are applied.
        recyclerView.removeAllViews();
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        if (mHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
            lp.height = mHeight;
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        recyclerView.setLayoutParams(lp);
        testRecyclerView();
    }

    /**
     * True only for a metro whose style has a positive metroToScreenRatio; a null metro throws
     * inside the try and yields false.
     */
    protected boolean fixHeight(Metro metro) {
        try {
            if (metro.style != null && metro.style.metroToScreenRatio > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Offsets come from each item's style padding, passed through DimenUtils.dipToPx. The first
     * item loses its left offset and the last its right, so the row starts and ends flush. With a
     * single item only the left offset is cleared, because the checks are exclusive.
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                                 RecyclerView.State state) {
                // Offsets are in pixels; with an adapter that is not a VideoSlideAdapter, outRect
                // keeps its incoming values except for the edge clearing below.
                int position = parent.getChildAdapterPosition(view);

                final RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter == null) {
                    return;
                }
                if ((adapter instanceof VideoSlideAdapter)) {
                    Metro data = ((VideoSlideAdapter)adapter).findDataByPosition(position);
                    if (data != null && data.style != null && data.style.padding != null) {
                        outRect.left = (int) DimenUtils.dipToPx(getContext(),
                                data.style.padding.left);
                        outRect.top = (int) DimenUtils
                                .dipToPx(getContext(), data.style.padding.top);
                        outRect.right = (int) DimenUtils
                                .dipToPx(getContext(), data.style.padding.right);
                        outRect.bottom = (int) DimenUtils
                                .dipToPx(getContext(), data.style.padding.bottom);
                    } else {
                        outRect.left = 0;
                        outRect.top = 0;
                        outRect.right = 0;
                        outRect.bottom = 0;
                    }
                }

                if (position == 0) {
                    outRect.left = 0;
                } else if (position == adapter.getItemCount() - 1) {
                    outRect.right = 0;
                }

            }
        };
    }

    /**
     * A subclass returning another value makes testRecyclerView build a new layout manager on the
     * next bind.
     */
    protected int orientation() {
        return LinearLayoutManager.HORIZONTAL;
    }

    /**
     * Returns true at the first metro that has a play control and a non-blank playUrl and may
     * autoplay. A needWifi metro counts only when isWifi() is true; for any other metro its
     * autoplay flag decides.
     */
    protected boolean hasAutoPlayVideo() {
        Card card = (Card) data;
        if (card == null || card.cardData == null || card.cardData.body == null
                || card.cardData.body.metroList == null) {
            return false;
        }
        for (Metro metro : card.cardData.body.metroList) {
            if (metro == null || metro.metroData == null
                    || metro.metroData.playCtrl == null
                    || StringUtils.isBlank(metro.metroData.playUrl)) {
                continue;
            }
            if (metro.metroData.playCtrl.needWifi) {
                if (isWifi()) {
                    return true;
                }
            } else if (metro.metroData.playCtrl.autoplay) {
                return true;
            }
        }
        return false;
    }

    @Override protected void initView() {
        super.initView();
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
    }

    @Override public boolean is3G() {
        return false;
    }

    @Override public boolean is4G() {
        return false;
    }

    @Override public boolean isAuto() {
        return false;
    }

    @Override public boolean isConnect() {
        return false;
    }

    /**
     * Reports the held control's state, and false when no control is held.
     */
    @Override public boolean isPlaying() {
        return mPlayControl != null ? mPlayControl.isPlaying() : false;
    }

    /**
     * The network checks here all report false; since playVideo and hasAutoPlayVideo consult
     * isWifi(), needWifi items never play unless a subclass overrides it.
     */
    @Override public boolean isWifi() {
        return false;
    }

    @Override public void onHide() {
        super.onHide();
        releasePreVideo();
    }

    /**
     * Stops playback through releasePreVideo but leaves mCanPlay set, so a later scroll or start
     * can play again.
     */
    @Override public void onPause() {
        setPlaying(false);
        releasePreVideo();
    }

    @Override public void onResume() {
        setPlaying(true);
        if (recyclerView != null) {
            recyclerView.smoothScrollBy(0, 0);
        }
    }

    @Override public void onShow() {
        super.onShow();
        if (recyclerView != null) {
            recyclerView.smoothScrollBy(0, 0);
        }
    }

    /**
     * Unlike onPause, also clears mCanPlay, so scroll-driven playVideo calls leave the next item
     * stopped.
     */
    @Override public void pause() {
        mCanPlay = false;
        releasePreVideo();
    }

    /**
     * Picks the item at findFirstCompletelyVisibleItemPosition(). A value of -1 means there is no
     * such item, and nothing changes.
     */
    protected void playVideo() {
        if (recyclerView == null) {
            return;
        }
        // Assumes testRecyclerView has already installed a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        setPlaying(true);
        int index = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (index == -1) {
            return;
        }
        View manager = layoutManager.findViewByPosition(index);
        currentIndex = index;
        if (index == modelList.size() - 1) {
            setPlaying(false);
        }
        // Only items whose view is a VideoPlayControl can play; any other view just releases the
        // previous player.
        if (manager instanceof VideoPlayControl) {
            boolean isPlaying = mCanPlay;
            VideoPlayControl control = (VideoPlayControl) manager;
            // An item that is already playing keeps its player, and the previous control is not
            // released.
            if (control.isPlaying()) {
                return;
            }
            // currentIndex comes from an adapter position, so it indexes modelList; a needWifi
            // item stays stopped unless isWifi() is true.
            Metro.MetroData metroData = modelList.get(currentIndex).metroData;
            if (metroData != null && metroData.playCtrl != null
                    && metroData.playCtrl.needWifi && !isWifi()) {
                isPlaying = false;
            }
            setPlaying(false);
            // The previous control is released first, so the earlier item stops before this one
            // starts.
            releasePreVideo();
            if (isPlaying) {
                control.startPlay();
            }
            // The control is stored even when it was not started, so a later pause or release
            // still reaches it.
            openVideoView = manager;
            mPlayControl = control;
        } else {
            releasePreVideo();
        }
    }

    /**
     * Passed to setNestedScrollingEnabled whenever testRecyclerView replaces the layout manager.
     */
    protected boolean nested() {
        return false;
    }

    /**
     * Blocks further starts and frees the current player, as pause does.
     */
    @Override public void release() {
        mCanPlay = false;
        releasePreVideo();
    }

    /**
     * Releases and forgets the held control; with none held only openVideoView is cleared, so a
     * second call only clears references that are already null.
     */
    protected void releasePreVideo() {
        if (mPlayControl != null) {
            mPlayControl.release();
            mPlayControl = null;
        }
        openVideoView = null;
    }

    /**
     * Returns the stay timer to idle: no timed item, zero counts and no pending tick.
     */
    protected void resetStartTimer() {
        stayPosition = -1;
        stayDuration = 0;
        stayCurrentDuration = 0;
        MainThreadUtils.removeCallbacks(stayRunnable);
    }

    /**
     * Empty here, so the calls to it in this class take effect only through a subclass override.
     */
    protected synchronized void setPlaying(boolean playing) {
    }

    /**
     * Enables playback and immediately tries the first completely visible item.
     */
    @Override public synchronized void start() {
        mCanPlay = true;
        playVideo();
    }

    /**
     * Each tick adds one to stayCurrentDuration, then either moves to stayPosition + 1 once the
     * count equals stayDuration or posts the next tick. With showDuration 3 the item stays three
     * ticks, about three seconds, before the move.
     */
    protected void startTimer() {
        MainThreadUtils.removeCallbacks(stayRunnable);
        stayRunnable = new Runnable() {
            @Override public void run() {
                stayCurrentDuration++;
                if (stayDuration == stayCurrentDuration) {
                    int nextPosition = stayPosition + 1;
                    tryStartTimer(nextPosition);
                } else {
                    startTimer();
                }
            }
        };
        MainThreadUtils.postDelayed(stayRunnable, 1000L);
    }

    /**
     * The layout manager is replaced only when it is missing or when getOrientation() differs from
     * orientation(). The snap helper is attached only then, so needSnapHelper must be set before
     * that bind.
     */
    protected void testRecyclerView() {
        boolean changeLayoutManager = false;
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(getContext(), orientation(), false);
            recyclerView.setLayoutManager(mLayoutManager);
            changeLayoutManager = true;
        } else if (mLayoutManager.getOrientation() != orientation()) {
            mLayoutManager = new LinearLayoutManager(getContext(), orientation(), false);
            recyclerView.setLayoutManager(mLayoutManager);
            changeLayoutManager = true;
        } else {
            changeLayoutManager = false;
        }
        if (changeLayoutManager) {
            recyclerView.setNestedScrollingEnabled(nested());
            if (needSnapHelper) {
                pagerSnapHelper = new PagerSnapHelper();
                pagerSnapHelper.attachToRecyclerView(recyclerView);
            }
        }
        // The adapter, decoration and both listeners are added only on the first bind, so later
        // binds do not stack duplicate listeners or offsets.
        if (adapter == null) {
            adapter = new VideoSlideAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(getItemDecoration());
            // Every scroll state change, from drag start through settling to idle, reruns
            // playVideo so the newly visible item can take over playback.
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

            // The RxBus listener is registered while the list is attached to a window and removed
            // on detach, so events are handled only in that span.
            recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override public void onViewAttachedToWindow(View v) {
                    RxBus.getInstance().addListener(callback);
                    setPlaying(true);

                    // Restarts the auto-scroll index from the first item each time the list is
                    // attached.
                    currentIndex = 0;
                }

                @Override public void onViewDetachedFromWindow(View v) {
                    RxBus.getInstance().removeListener(callback);
                    setPlaying(false);

                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Times the first completely visible item; -1, when none is fully visible, is passed on and
     * treated as a new position.
     */
    protected void tryStartTimer() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int index = layoutManager.findFirstCompletelyVisibleItemPosition();
        tryStartTimer(index);
    }

    /**
     * The delay argument is not read; this behaves as start().
     */
    @Override public synchronized void start(int delay) {
        mCanPlay = true;
        playVideo();
    }

    /**
     * A repeated position resumes ticking only when its duration is positive. A new position
     * resets the timer. For a VideoCollectionAdapter, a position past the end wraps to 0, the list
     * scrolls there, showDuration is read, and one recursion into the repeat branch starts
     * ticking. With 5 items, position 5 becomes 0.
     */
    protected void tryStartTimer(int position) {
        if (stayPosition == position) {
            if (stayDuration > 0) {
                startTimer();
            }
        } else {
            resetStartTimer();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof VideoCollectionBaseHolder.VideoCollectionAdapter) {
                if (position > adapter.getItemCount() - 1) {
                    position = 0;
                }
                stayPosition = position;
                recyclerView.smoothScrollToPosition(position);
                Metro meta = ((VideoCollectionBaseHolder.VideoCollectionAdapter) adapter)
                        .findDataByPosition(position);
                // A missing metro gives 0, so the recursive call starts no timer and the list
                // rests on that item.
                stayDuration = meta != null ? meta.showDuration : 0;
                tryStartTimer(position);
            }
        }
    }

    /**
     * tag and showControl are not read; this behaves as start().
     */
    @Override public synchronized void start(String tag, boolean showControl) {
        mCanPlay = true;
        playVideo();
    }

    /**
     * Maps a position to the view type that createHolderView then receives.
     */
    public abstract int createHolderType(int position);

    /**
     * Builds an item view; only a view implementing VideoPlayControl can be started by playVideo.
     */
    public abstract View createHolderView(RecyclerView parent, int viewType);

    /**
     * Binds a metro to its holder; the adapter applies style padding before calling it.
     */
    public abstract void onBindViewHolder(VideoItemHolder holder, Metro model, int position);

    /**
     * 事件回调：控制当前 banner 视频的播放与释放
     */
    private RxBus.EventListener2 callback = new RxBus.EventListener2() {
        // event.getData() is cast to boolean, so a payload that is not a Boolean throws. For 114, true
        // releases and false reopens the AutoPlayVideoAdListItem at
        // findFirstCompletelyVisibleItemPosition().
        @Override public void call(RxEvent event) {
            if (event.getCode() == 114) {

                if ((boolean) event.getData()) {
                    if (recyclerView == null) {
                        return;
                    }
                    LinearLayoutManager layoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();

                    if (layoutManager == null) {
                        return;
                    }
                    int index = layoutManager.findFirstCompletelyVisibleItemPosition();
                    View view = layoutManager.findViewByPosition(index);
                    if (view instanceof AutoPlayVideoAdListItem) {
                        ((AutoPlayVideoAdListItem) view).release();
                    }
                } else {
                    if (recyclerView == null) {
                        return;
                    }
                    LinearLayoutManager layoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager == null) {
                        return;
                    }
                    int index = layoutManager.findFirstCompletelyVisibleItemPosition();
                    View currentView = layoutManager.findViewByPosition(index);
                    if (currentView instanceof AutoPlayVideoAdListItem) {
                        ((AutoPlayVideoAdListItem) currentView).startPlay();
                    }

                }
            } else if (event.getCode() == 115) {
                // Passes the event's flag straight to setPlaying.
                if ((boolean) event.getData()) {
                    setPlaying(true);
                } else {
                    setPlaying(false);
                }
            } else if (event.getCode() == 116) {

                // Only true is acted on; false leaves bannerPlayingFlag and playback unchanged.
                if ((boolean) event.getData()) {
                    bannerPlayingFlag = true;

                    setPlaying(true);

                }
            }
        }
    };

    class VideoSlideAdapter extends RecyclerView.Adapter<VideoItemHolder> {

        private HashSet<VideoItemHolder> holders = new HashSet<>();

        /**
         * Throws for a position outside modelList, as ArrayList.get does.
         */
        public Metro findDataByPosition(int position) {
            return modelList.get(position);
        }

        @Override public int getItemCount() {
            return modelList.size();
        }

        @Override public int getItemViewType(int position) {
            return createHolderType(position);
        }

        /**
         * Padding goes onto the item view as raw values, unlike the item decoration, which
         * converts through dipToPx; a metro without padding leaves the view's padding as it was.
         */
        @Override public void onBindViewHolder(@NonNull VideoItemHolder holder, int position) {
           Metro metroData = modelList.get(position);
           if (metroData != null && metroData.style != null && metroData.style.padding != null) {
                Style.Padding padding = metroData.style.padding;
               holder.itemView.setPadding((int)padding.left, (int)padding.top, (int)padding.right, (int)padding.bottom);
           }
            VideoSlideHolder.this.onBindViewHolder(holder, metroData, position);
        }

        @Override @NonNull public VideoItemHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                     int viewType) {
            VideoItemHolder holder = new VideoItemHolder(
                    VideoSlideHolder.this.createHolderView(recyclerView, viewType));
            // Keeps RecyclerView from pooling this holder for reuse at another position.
            holder.setIsRecyclable(false);
            // holders tracks each created holder until its view detaches from the window.
            holders.add(holder);
            return holder;
        }

        @Override public void onViewDetachedFromWindow(@NonNull VideoItemHolder holder) {
            super.onViewDetachedFromWindow(holder);
            holders.remove(holder);
        }

        /**
         * Items implementing ModelBinder are released when their holder is recycled.
         */
        @Override public void onViewRecycled(@NonNull VideoItemHolder holder) {
            super.onViewRecycled(holder);
            if (holder != null) {
                if (holder.itemView instanceof com.brarofen.eyepetizer.ui.view.items.ModelBinder) {
                    ((com.brarofen.eyepetizer.ui.view.items.ModelBinder) holder.itemView).release();
                }
            }
        }
    }

    /**
     * Plain holder; all binding is done by the subclass's onBindViewHolder.
     */
    public class VideoItemHolder extends RecyclerView.ViewHolder {
        public VideoItemHolder(View itemView) {
            super(itemView);
        }
    }
}

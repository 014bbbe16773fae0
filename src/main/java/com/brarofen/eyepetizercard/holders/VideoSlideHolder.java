/*
 * Hosts a RecyclerView of Metro items inside a card, horizontal by default, and plays inline video
 * on the first item that is fully in view. testRecyclerView sets up the layout manager, an
 * optional PagerSnapHelper, the inner VideoSlideAdapter, its item decoration and its listeners.
 * Each scroll-state change calls playVideo, which releases the previously recorded
 * VideoPlayControl and starts the new one when mCanPlay and the Wi-Fi rule allow it. Attaching to
 * a window registers the bus callback. Separately, a one-second timer moves to the next item after
 * that item's showDuration, and a Handler steps currentIndex toward bannerSize.
 */
package com.brarofen.eyepetizercard.holders;

import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.common.utils.StringUtils;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.cards.widget.INetStatus;
import com.brarofen.eyepetizer.cards.widget.IVideoController;
import com.brarofen.eyepetizer.ui.view.AutoPlayVideoAdListItem;
import com.brarofen.eyepetizer.ui.view.VideoPlayControl;
import com.brarofen.eyepetizer.ui.view.items.ModelBinder;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Padding;
import com.brarofen.eyepetizercard.model.ParserModel;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class VideoSlideHolder extends CardHolder implements INetStatus, IVideoController {
    /**
     * Set true by both start overloads and false by pause and release; playVideo copies it before
     * the Wi-Fi check, so playVideo never starts a video while it is false.
     */
    protected boolean mCanPlay;
    protected int mHeight;
    protected Padding mPadding;
    /**
     * The video view that playVideo last recorded; releasePreVideo releases it and sets it to
     * null, and isPlaying reads it.
     */
    protected VideoPlayControl mPlayControl;
    protected int mWidth;
    private static final String AUTO_PLAY_TAG = "开眼今日编辑精选";

    //首页轮播图播放总时长
    private int autoPlayDuration = 5000;
    //发送的msg.what编号
    private int WHAT_AUTO_PLAY = 1000;
    private int STOP_AUTO_PLAY = 1001;
    private boolean bannerIsPlaying = false;
    private boolean bannerPlayingFlag = false;
    //bannner中图片的个数
    private int bannerSize = 0;
    /**
     * Index that the Handler's auto-advance steps from; playVideo sets it to the first fully
     * visible position, and attaching to a window resets it to 0.
     */
    private int currentIndex = 0;

    /**
     * Seconds the current timed item stays shown, taken from its showDuration; it is compared for
     * equality with stayCurrentDuration, which each one-second tick increases by one.
     */
    private long stayDuration;
    private long stayCurrentDuration;
    /**
     * Position that the stay timer belongs to; -1 means no item, and resetStartTimer restores that
     * value.
     */
    private int stayPosition = -1;
    /**
     * The pending tick posted to the main thread, kept so that it can be removed before a new one
     * is posted or on reset.
     */
    private Runnable stayRunnable;


    /**
     * Backing data for VideoSlideAdapter; item count, binding, padding and item decorations all
     * index into this list, so it must match what the adapter reports.
     */
    protected ArrayList<Metro> modelList = new ArrayList<>();
    protected boolean needSnapHelper = false;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager mLayoutManager;

    protected VideoSlideAdapter adapter;
    protected View openVideoView;

    /**
     * Each WHAT_AUTO_PLAY message raises currentIndex by one, smooth-scrolls to it and re-posts
     * itself after autoPlayDuration ms; once currentIndex equals bannerSize the pending repeat is
     * removed. Example with bannerSize 3, starting at 0: it scrolls to 1, 2 and 3, and the message
     * posted at 3 is removed. STOP_AUTO_PLAY only removes pending steps, and returning false lets
     * the Handler's own handleMessage run as well.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 根据消息码判断逻辑
            if (msg.what == WHAT_AUTO_PLAY) {
                if (currentIndex < bannerSize) {
                    currentIndex++;
                    // 滚动到相应的item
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
    protected PagerSnapHelper pagerSnapHelper;
    //首页滚动播放
    private RxBus.EventListener2 callback = new RxBus.EventListener2() {
        @Override
        public void call(RxEvent event) {
            if (event.getCode() == 114) {
                if ((boolean) event.getData()) {
                    if (recyclerView != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            View view = layoutManager.findViewByPosition(firstVisibleItemPosition);
                            if (view instanceof AutoPlayVideoAdListItem) {
                                AutoPlayVideoAdListItem video = (AutoPlayVideoAdListItem) view;
                                video.release();
                            }
                        }
                    }
                } else {
                    if (recyclerView != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            View view = layoutManager.findViewByPosition(firstVisibleItemPosition);
                            if (view instanceof AutoPlayVideoAdListItem) {
                                AutoPlayVideoAdListItem video = (AutoPlayVideoAdListItem) view;
                                video.startPlay();
                            }
                        }
                    }
                }
            } else if (event.getCode() == 115) {
                if ((boolean) event.getData()) {
                    setPlaying(true);
                } else {
                    setPlaying(false);
                }
            }else if (event.getCode() == 116) {
                if ((boolean) event.getData()) {
                    bannerPlayingFlag = true;
                    setPlaying(true);
                }

            }
        }
    };

    /**
     * Static because it runs inside the super() call, before any instance field can be used; the
     * view fills the parent's width and wraps its height.
     */
    private static View createRecyclerView(ViewGroup parent) {
        RecyclerView view = new RecyclerView(parent.getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return view;
    }

    public VideoSlideHolder(@NonNull ViewGroup parent) {
        super(parent, createRecyclerView(parent));
        // bodyView is the view passed to super, so the cast holds here; the two-argument
        // constructor leaves recyclerView unset, so that path must assign it before
        // testRecyclerView, playVideo or the timers run.
        recyclerView = (RecyclerView) this.bodyView;
    }

    public VideoSlideHolder(ViewGroup viewGroup, View view) {
        super(viewGroup, view);
    }

    public abstract void onBindViewHolder(VideoItemHolder holder, Metro dataBean, int position);

    public abstract View createHolderView(RecyclerView parent, int viewType);

    public abstract int createHolderType(int position);

    protected int orientation() {
        return RecyclerView.HORIZONTAL;
    }

    protected boolean nested() {
        return false;
    }


    /**
     * True when the style gives a positive metroToScreenRatio, except that the
     * slide_cover_image_with_title template always returns false; a missing style or any exception
     * also gives false.
     */
    protected boolean fixHeight(Metro dataBean) {
        try {
            if (dataBean.style != null) {
                if ("slide_cover_image_with_title".equalsIgnoreCase(dataBean.style.tplLabel)) {
                    return false;
                }
                if (dataBean.style.metroToScreenRatio > 0) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Extra height in pixels: 40 dp through CommonUtils.dpToPx for the
     * slide_cover_video_with_title template, and 0 in every other case, including a thrown
     * exception.
     */
    protected int fixHeightBuffer(Metro dataBean) {
        try {
            // 限定只有这种布局需要buffer
            if (dataBean.style != null && "slide_cover_video_with_title".equalsIgnoreCase(dataBean.style.tplLabel)) {
                return CommonUtils.dpToPx(40.0F);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Each child gets its Metro's padding converted from dp, or zero when the padding is missing;
     * the first item then loses its left gap and the last item its right gap. Example: padding of
     * 8 left and 8 right on three items gives the middle item both gaps, the first only a right
     * gap and the last only a left gap.
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final int itemPosition = parent.getChildAdapterPosition(view);
                final RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter == null) {
                    return;
                }

                if (adapter instanceof VideoSlideAdapter) {
                    // modelList is indexed directly by adapter position, so the list and the
                    // adapter's item count must stay in step.
                    ParserModel model = modelList.get(itemPosition);
                    if (model == null || model.style == null || model.style.padding == null) {
                        outRect.left = 0;
                        outRect.top = 0;
                        outRect.right = 0;
                        outRect.bottom = 0;
                    } else {
                        outRect.left = CommonUtils.dpToPx(model.style.padding.left);
                        outRect.top = CommonUtils.dpToPx(model.style.padding.top);
                        outRect.right = CommonUtils.dpToPx(model.style.padding.right);
                        outRect.bottom = CommonUtils.dpToPx(model.style.padding.bottom);
                    }
                }

                if (itemPosition == 0) {
                    outRect.left = 0;
                } else {
                    // Because this sits in the else branch, a single-item list keeps its right
                    // offset, since position 0 is also its last position.
                    if (itemPosition == adapter.getItemCount() - 1) {
                        outRect.right = 0;
                    }
                }

            }
        };
    }

    public class VideoItemHolder extends RecyclerView.ViewHolder {

        public VideoItemHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Looks for an item with a play URL and play controls that would start by itself. An item
     * marked needWifi counts only when isWifi() is true, with no autoplay check; otherwise its
     * autoplay flag decides. Any missing level of the card data returns false, and isWifi returns
     * false in this class.
     */
    protected boolean hasAutoPlayVideo() {
        Card card = data;
        if (card == null || card.cardData == null || card.cardData.body == null || card.cardData.body.metroList == null) {
            return false;
        }
        for (Metro metro : card.cardData.body.metroList) {
            if (metro != null && metro.metroData != null
                    && metro.metroData.playCtrl != null
                    && !StringUtils.isBlank(metro.metroData.playUrl)) {
                Metro.PlayerControl control = metro.metroData.playCtrl;
                if (control.needWifi) {
                    if (isWifi()) {
                        return true;
                    }
                } else if (control.autoplay) {
                    return true;
                }
            }
        }
        return false;
    }

    //  ----- 滑动播放 Video 相关逻辑 -----
    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Adapter over modelList that hands view types, view creation and binding to the outer
     * holder's abstract methods.
     */
    class VideoSlideAdapter extends RecyclerView.Adapter {
        private HashSet<VideoItemHolder> viewHolders = new HashSet<>();

        @Override
        public int getItemViewType(int position) {
            return createHolderType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = createHolderView(recyclerView, viewType);
            VideoItemHolder viewHolder = new VideoItemHolder(view);
            // Holders are marked non-recyclable and kept in viewHolders, so each created view
            // stays with its holder instead of going back to the recycled pool.
            viewHolder.setIsRecyclable(false);
            viewHolders.add(viewHolder);
            return viewHolder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            VideoItemHolder videoItemHolder = (VideoItemHolder) holder;
            Metro dataBean = modelList.get(position);
            if (dataBean != null && dataBean.style != null && dataBean.style.padding != null) {
                Padding padding = dataBean.style.padding;
                // Sets the style padding on the item view as raw values cast to int, while the
                // item decoration separately converts the same values from dp for the outer
                // offsets.
                videoItemHolder.itemView.setPadding((int) padding.left, (int) padding.top, (int) padding.right, (int) padding.bottom);
            }
            VideoSlideHolder.this.onBindViewHolder(videoItemHolder, dataBean, position);
        }

        @Override
        public int getItemCount() {
            return modelList.size();
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            VideoItemHolder viewHolder = (VideoItemHolder) holder;
            super.onViewRecycled(viewHolder);
            // Items that implement ModelBinder release their content when RecyclerView recycles
            // them.
            if (viewHolder != null && viewHolder.itemView instanceof ModelBinder) {
                ((ModelBinder) viewHolder.itemView).release();
            }
        }
    }

    /**
     * 每秒计时，到达停留时长后切换到下一项
     */
    protected void startTimer() {
        // Removes any pending tick first, so only one chain of ticks is queued at a time.
        ThreadHelper.removeFromMain(stayRunnable);
        stayRunnable = new Runnable() {
            @Override
            public void run() {
                stayCurrentDuration++;
                // Example: with stayDuration 5, the fifth tick, about five seconds on, calls
                // tryStartTimer(stayPosition + 1); any earlier tick schedules another one.
                if (stayDuration == stayCurrentDuration) {
                    int position = stayPosition + 1;
                    tryStartTimer(position);
                } else {
                    startTimer();
                }
            }
        };
        ThreadHelper.postToMainDelayed(stayRunnable, 1000);
    }

    /**
     * Starts the cycle from the first fully visible item; it needs a layout manager to be set
     * already, as testRecyclerView does.
     */
    protected void tryStartTimer() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        tryStartTimer(position);
    }

    /**
     * A new position first resets all state. Then, only when the adapter is a
     * VideoCollectionBaseHolder.VideoCollectionAdapter, an index past the end wraps to 0, the list
     * scrolls there, reads that item's showDuration and calls this method again. The second call
     * matches stayPosition and starts ticking if the duration is positive. Example with 4 items:
     * the tick at position 3 asks for 4, which becomes 0. For any other adapter the state stays
     * reset and nothing scrolls.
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
                Metro dataBean = ((VideoCollectionBaseHolder.VideoCollectionAdapter) adapter).findDataByPosition(position);
                if (dataBean != null) {
                    stayDuration = dataBean.showDuration;
                } else {
                    // With no data item the duration is 0, so the recursive call starts no timer
                    // and the cycle stops here.
                    stayDuration = 0;
                }
                tryStartTimer(position);
            }
        }
    }

    /**
     * Clears all stay state and the pending tick; stayPosition -1 makes the next tryStartTimer
     * treat any position as new.
     */
    protected void resetStartTimer() {
        stayDuration = 0;
        stayCurrentDuration = 0;
        stayPosition = -1;
        ThreadHelper.removeFromMain(stayRunnable);
    }

    /**
     * Records the first fully visible item in currentIndex. If it is a VideoPlayControl that is
     * not already playing, the previous video is released and this one starts when mCanPlay and
     * the Wi-Fi rule allow, then it is recorded in openVideoView and mPlayControl. A non-video
     * item only releases the previous video, and the setPlaying calls reach an empty body in this
     * class.
     */
    protected void playVideo() {
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            setPlaying(true);
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            // -1 means no item is fully visible, for example mid-scroll, so nothing is started or
            // released.
            if (firstVisibleItemPosition == -1) {
                return;
            }
            View view = layoutManager.findViewByPosition(firstVisibleItemPosition);
            currentIndex = firstVisibleItemPosition;
            if (firstVisibleItemPosition == modelList.size() - 1) {
                setPlaying(false);
            }

            if (view instanceof VideoPlayControl) {
                boolean canPlay = mCanPlay;
                VideoPlayControl playVideoView = (VideoPlayControl) view;
                if (playVideoView.isPlaying()) {
                } else {
                    // Items whose play controls need Wi-Fi are held back when isWifi() is false;
                    // the view is still recorded so that a later release reaches it.
                    Metro.MetroData metroData = modelList.get(currentIndex).metroData;
                    if (metroData != null
                            && metroData.playCtrl != null
                            && metroData.playCtrl.needWifi) {
                        if (!isWifi()) {
                            canPlay = false;
                        }
                    }
                    setPlaying(false);
                    releasePreVideo();
                    if (canPlay) {
                        playVideoView.startPlay();
                    }
                    openVideoView = view;
                    this.mPlayControl = playVideoView;
                }
            } else {
                releasePreVideo();
            }
        }
    }


    /**
     * isConnect, isWifi and isAuto all return false in this class, and isCellular plus the Wi-Fi
     * checks in playVideo and hasAutoPlayVideo depend on them.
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
    public boolean isAuto() {
        return false;
    }

    @Override
    public boolean isCellular() {
        // Needs isConnect() and a mobile network type, then accepts only the mobile sub-types 0 or
        // 4 that NetworkUtil reports.
        if (isConnect() && NetworkUtil.getNetworkType() == ConnectivityManager.TYPE_MOBILE) {
            int mobileNetworkType = NetworkUtil.getMobileNetworkType(getContext());
            return mobileNetworkType == 0 || mobileNetworkType == 4;
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        if (mPlayControl != null) {
            return mPlayControl.isPlaying();
        }
        return false;
    }


    /**
     * pause and release act the same way: both block later starts through mCanPlay and release the
     * current video.
     */
    @Override
    public void pause() {
        mCanPlay = false;
        releasePreVideo();
    }

    @Override
    public void release() {
        mCanPlay = false;
        releasePreVideo();
    }

    /**
     * Releases the recorded video at most once and then clears both references, so a second call
     * does nothing.
     */
    protected void releasePreVideo() {
        if (mPlayControl != null) {
            mPlayControl.release();
            mPlayControl = null;
        }
        openVideoView = null;
    }

    /**
     * The position argument is not used; both start overloads enable playback and play whichever
     * item is first fully visible.
     */
    @Override
    public synchronized void start(final int position) {
        mCanPlay = true;
        playVideo();
    }

    @Override
    public synchronized void start() {
        mCanPlay = true;
        playVideo();
    }

    /**
     * Empty in this class; the bus callback, playVideo and the attach listeners call it with the
     * current playing state.
     */
    protected synchronized void setPlaying(boolean isPlaying) {


    }

    /**
     * Creates a new LinearLayoutManager, plus a snap helper when needSnapHelper is set, only when
     * none exists or orientation() has changed. The adapter, decoration and listeners are created
     * only while adapter is null; later calls just refresh the adapter. needSnapHelper must be set
     * before the first call.
     */
    protected void testRecyclerView() {
        boolean needNew = false;
        if (mLayoutManager == null) {
            needNew = true;
        } else if (mLayoutManager.getOrientation() != orientation()) {
            needNew = true;
        }

        if (needNew) {
            mLayoutManager = new LinearLayoutManager(getContext(), orientation(), false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setNestedScrollingEnabled(nested());
            if (needSnapHelper) {
                pagerSnapHelper = new PagerSnapHelper();
                pagerSnapHelper.attachToRecyclerView(recyclerView);
            }
        }

        if (this.adapter == null) {
            this.adapter = new VideoSlideAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(getItemDecoration());
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (recyclerView != null) {
                        playVideo();
                    }
                }
            });

            recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Registers the bus callback for event codes 114 to 116 while attached.
                    RxBus.getInstance().addListener(callback);
                    setPlaying(true);
                    currentIndex=0;
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Removing the listener on detach stops bus events from reaching a holder that
                    // is no longer in a window.
                    RxBus.getInstance().removeListener(callback);
                    setPlaying(false);
                }
            });

        } else {
            // With an existing adapter, all items are rebound from the current modelList.
            adapter.notifyDataSetChanged();
        }
    }


}

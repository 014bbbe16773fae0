/*
 * Runs a self-advancing carousel of a card's metros in the inherited RecyclerView, and also serves
 * as the video controller of its root layout. onBind sizes every item from the first metro and
 * sets the list height. It then starts the timer at position 0 half a second later. The timer
 * counts one-second ticks; when the count reaches the current metro's showDuration, it scrolls to
 * the next item, wrapping to the first after the last. Touch down and any scroll stop the timer,
 * while touch up or the list coming to rest restarts it from the first visible item. start, pause
 * and release switch mCanPlay and then play or free the video.
 */
package com.brarofen.eyepetizer.cards.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.common.utils.StringUtils;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.model.Card;
import com.brarofen.eyepetizer.cards.model.Metro;
import com.brarofen.eyepetizer.cards.viewholder.materialviews.ImageSubItemView;
import com.brarofen.eyepetizer.cards.viewholder.materialviews.VerticalVideoAdListItem;
import com.brarofen.eyepetizer.cards.widget.IVideoController;
import com.brarofen.eyepetizer.cards.widget.VideoControlLinearLayout;
import com.brarofen.eyepetizer.manager.CardDisplayUtils;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.util.DimenUtils;
import com.brarofen.eyepetizer.util.MainThreadUtils;

public class SetSlideMetroHolder extends VideoCollectionBaseHolder implements IVideoController {

    /**
     * Set in onBind and read by the item decoration, so offsets can only be worked out after a
     * bind.
     */
    Card mCurrentCard;
    VideoControlLinearLayout videoControlLinearLayout;
    public LinearLayout metroWrapper;
    public ViewGroup parent;
    /**
     * Item size in pixels, 0 until onBind sets it; the create methods size new items with it, so
     * views created before a bind get zero size.
     */
    public int itemWidth, itemHeight;

    public SetSlideMetroHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.card_set_metro_slide_layout);
        itemWidth = 0;
        itemHeight = 0;
        videoControlLinearLayout = (VideoControlLinearLayout) this.itemView;
        this.parent = parent;
        metroWrapper = (LinearLayout) findView(R.id.metro_wrapper);
        v_line = findView(R.id.v_line);
        // Lets the root layout query and drive this holder through IVideoController.
        videoControlLinearLayout.setIVideoController(this);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // NO_POSITION, for example for a view being removed, leaves all offsets at zero.
                int position = parent.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The adapter position is used directly as an index into metroList, so the adapter
                // must list the metros in the same order.
                Metro metro = mCurrentCard.cardData.body.metroList.get(position);
                // A metro with its own padding gets all four sides converted from dip and
                // truncated to whole pixels.
                if (metro.style != null && metro.style.padding != null) {
                    outRect.left = (int) DimenUtils.dipToPx(getContext(), metro.style.padding.left);
                    outRect.top = (int) DimenUtils.dipToPx(getContext(), metro.style.padding.top);
                    outRect.right = (int) DimenUtils.dipToPx(getContext(), metro.style.padding.right);
                    outRect.bottom = (int) DimenUtils.dipToPx(getContext(), metro.style.padding.bottom);
                } else {
                    // Without padding, only the right side is set. For example, with three items
                    // and a 10 px dimen, items 0 and 1 get 10 and item 2 gets none; left, top and
                    // bottom stay zero.
                    if (position == parent.getAdapter().getItemCount() - 1) {
                        // 列表末尾无padding
                        // 注意  这里由于判断是从0开始的
                        outRect.right = 0;
                    } else {
                        outRect.right = view.getResources().getDimensionPixelSize(R.dimen.common_list_margin_slide);
                    }
                }
            }
        };
    }


    @Override
    protected View createItemView(ViewGroup parent, TemplateType templateType) {
        View view = null;
        // Metro video ads and image sub-items get views sized to itemWidth by itemHeight; every
        // other template goes to the superclass.
        switch (templateType) {

            case Metro_video_ad:
                view = createVideoAdListItem(parent.getContext());
                break;
            case MetroImageSubItem:
                view = createImageSubItemView(parent.getContext());
                break;
            default:
                view = super.createItemView(parent, templateType);
                break;
        }
        return view;
    }


    protected ImageSubItemView createImageSubItemView(Context context) {

        ImageSubItemView v = new ImageSubItemView(context, itemHeight);
        int sw = SystemUtil.getScreenWidth(context);
        int sh = SystemUtil.getScreenHeight(context);
        int bH = context.getResources().getDimensionPixelSize(R.dimen.video_detail_big_img_height);
        v.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        return v;
    }


    protected View createVideoAdListItem(Context context) {
        LinearLayout v = VerticalVideoAdListItem.newInstance(context);
        int sw = SystemUtil.getScreenWidth(context);
        int sh = SystemUtil.getScreenHeight(context);
        int bH = context.getResources().getDimensionPixelSize(R.dimen.video_detail_big_img_height);
        v.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        return v;
    }


    @Override
    public boolean is3G() {
        if (videoControlLinearLayout != null) {
            return videoControlLinearLayout.is3G();
        }
        return false;
    }

    @Override
    public boolean is4G() {
        if (videoControlLinearLayout != null) {
            return videoControlLinearLayout.is4G();
        }
        return false;
    }

    @Override
    public boolean isAuto() {
        // Returns false in every other case, with no fallback to the superclass.
        if (videoControlLinearLayout != null && videoControlLinearLayout.isWifi() && hasAutoPlayVideo()) {
            return true;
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


    @Override
    public boolean isConnect() {
        if (videoControlLinearLayout != null) {
            return videoControlLinearLayout.isConnect();
        }
        return false;
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void pause() {
        // pause and release both clear mCanPlay and then free the current video, so they behave
        // the same.
        mCanPlay = false;
        releasePreVideo();
    }

    @Override
    public void release() {
        mCanPlay = false;
        releasePreVideo();
    }

    @Override
    public synchronized void start() {
        // Every start overload sets mCanPlay and calls playVideo, whatever the arguments.
        mCanPlay = true;
        playVideo();
    }

    @Override
    public synchronized void start(String url, boolean firtPlay) {
        mCanPlay = true;
        playVideo();
    }

    @Override
    public synchronized void start(int action) {
        mCanPlay = true;
        playVideo();
    }

    @Override
    public boolean isWifi() {
        if (videoControlLinearLayout != null) {
            return videoControlLinearLayout.isWifi();
        }
        return false;
    }


    /**
     * Scans the metros for one with a play control and a non-blank play URL. A needWifi metro
     * counts only while on Wi-Fi; off Wi-Fi the scan moves on without checking its autoplay. A
     * metro without needWifi counts when autoplay is set. Missing card data or no match gives
     * false.
     */
    private boolean hasAutoPlayVideo() {
        if (data != null && ((Card) data).cardData != null && ((Card) data).cardData.body != null
                && ((Card) data).cardData.body.metroList != null) {
            for (Metro metro : ((Card) data).cardData.body.metroList) {
                if (metro != null && metro.metroData != null
                        && metro.metroData.playCtrl != null
                        && !StringUtils.isBlank(metro.metroData.playUrl)) {
                    Metro.PlayerControl player = metro.metroData.playCtrl;

                    if (player.needWifi) {
                        if (isWifi()) {
                            return true;
                        }
                    } else if (player.autoplay) {
                        return true;
                    }
                }
            }

        }
        return false;
    }


    /**
     * Timer state: stayDuration is the tick count for the current slide, stayCurrentDuration the
     * ticks so far, stayRunnable the pending tick, and stayPosition the slide being timed, with -1
     * for none.
     */
    private long stayDuration;
    private long stayCurrentDuration;
    private Runnable stayRunnable;
    private int stayPosition = -1;

    /**
     * Cancels the pending tick and forgets the position, so the next tryStartTimer(position)
     * always takes its scroll branch.
     */
    protected void resetStartTimer() {
        stayDuration = 0;
        stayCurrentDuration = 0;
        stayPosition = -1;
        MainThreadUtils.removeCallbacks(stayRunnable);
    }

    /**
     * Cancels any earlier tick before scheduling one a second later, so only one tick is pending.
     * Each tick adds one. With a showDuration of 3, the third tick, about three seconds in, moves
     * on to stayPosition plus 1, while earlier ticks reschedule.
     */
    protected void startTimer() {
        MainThreadUtils.removeCallbacks(stayRunnable);
        stayRunnable = new Runnable() {
            @Override
            public void run() {
                stayCurrentDuration++;
                if (stayDuration == stayCurrentDuration) {
                    int position = stayPosition + 1;
                    tryStartTimer(position);
                } else {
                    startTimer();
                }
            }
        };
        MainThreadUtils.postDelayed(stayRunnable, 1000);
    }

    protected void tryStartTimer() {
        // The layout manager must be a LinearLayoutManager, or this cast throws.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        tryStartTimer(firstVisibleItemPosition);
    }

    protected void tryStartTimer(int position) {
        // For the same slide as before, it only resumes ticking, and a duration of 0 means the
        // slide never advances.
        if (stayPosition == position) {
            if (stayDuration > 0) {
                startTimer();
            }
        } else {
            // A new slide resets the counters, wraps positions past the end to 0, scrolls there
            // and reads its showDuration. For example, with three items, the tick after item 2
            // asks for 3, which becomes 0. The closing recursive call then finds stayPosition
            // equal and starts ticking. Nothing past the reset happens unless the adapter is a
            // VideoCollectionAdapter.
            resetStartTimer();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof VideoCollectionAdapter) {
                int itemCount = adapter.getItemCount();
                if (position > itemCount - 1) {
                    position = 0;
                }
                stayPosition = position;
                recyclerView.smoothScrollToPosition(position);
                Metro data = ((VideoCollectionAdapter) adapter).findDataByPosition(position);
                if (data != null) {
                    stayDuration = data.showDuration;
                } else {
                    stayDuration = 0;
                }
                tryStartTimer(position);
            }
        }
    }

    @Override
    public void onBind(Card data) {
        super.onBind(data);
        mCurrentCard = data;
        // cardData and body must be non-null; a null or empty metro list hides the whole card and
        // skips sizing and the timer.
        if (((Card) this.data).cardData.body.metroList == null
                || ((Card) this.data).cardData.body.metroList.size() == 0) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        int size = ((Card) this.data).cardData.body.metroList.size();
        Metro metro = ((Card) this.data).cardData.body.metroList.get(0);
        // The first metro sets the size for all items. For example, a screen width of 1080 times a
        // ratio of 0.8 gives 864. A 1600 by 900 cover then gives a height of 864 / 1600 * 900 = 486.
        // A metro without a style takes the full screen width.
        itemWidth = (int) (CardDisplayUtils.getScreenWidth(getContext()) * (metro.style != null ? metro.style.metroToScreenRatio : 1));
        itemHeight = (int) ((float) itemWidth / metro.metroData.cover.imgInfo.width * metro.metroData.cover.imgInfo.height);
        recyclerView.removeAllViews();

        // The list is made exactly one item tall.
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = itemHeight;
        recyclerView.setLayoutParams(layoutParams);


        // Down stops the timer and up restarts it; returning false leaves the touch to the
        // RecyclerView.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                int actionMasked = e.getAction();
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        resetStartTimer();
                        break;
                    case MotionEvent.ACTION_UP:
                        tryStartTimer();
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        tryStartTimer();
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING:// 自动滚动
                    case RecyclerView.SCROLL_STATE_DRAGGING: {// 手指滚动
                        resetStartTimer();
                        break;
                    }
                }
            }
        });

        // Because the reset sets the position to -1, tryStartTimer(0) scrolls to the first item
        // before timing it.
        resetStartTimer();
        MainThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                tryStartTimer(0);
            }
        }, 500);

    }
}

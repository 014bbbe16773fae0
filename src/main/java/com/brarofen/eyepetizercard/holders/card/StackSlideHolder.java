/*
 * Shows a card's metro items as a left-swipeable stack that loops and advances by itself.
 * onBindStyle stores the padding that onBindBody uses to size the container from the first item's
 * cover aspect ratio; onBindBody then builds an adapter with practically unlimited positions, a
 * CardStackLayoutManager with a listener, and an AutoAdvanceTimer. Each time a card appears its
 * video, if any, starts and the timer is reset to that item's showDuration, and when the timer
 * finishes it scrolls to the next card. Visibility and window attach or detach callbacks pause,
 * resume or restart the timer, and IVideoController calls are forwarded to the top card when it is
 * a video holder.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.widget.IVideoController;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.VideoLinkageController;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.holders.metro.StackSlideCoverVideoHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Padding;
import com.brarofen.eyepetizercard.model.Style;
import com.brarofen.eyepetizercard.model.Tracking;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.Duration;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting;
import com.yuyakaido.android.cardstackview.SwipeableMethod;

import java.util.ArrayList;
import java.util.List;

public class StackSlideHolder extends CardHolder implements IVideoController {

    /**
     * Package-private so AutoAdvanceTimer can scroll it directly.
     */
    CardStackView card_stack_view;
    /**
     * Stays null until onBindBody has a non-empty item list; getTopHolder checks it first.
     */
    private CardStackLayoutManager manager = null;
    /**
     * Read by onBindBody to work out the card width, so onBindStyle has to run before the body is
     * bound.
     */
    private Padding cardPadding;
    /**
     * Shared with every card in the stack, so both image taps and video holders report the same
     * tracking data.
     */
    private Tracking trackingData;
    /**
     * The same list instance is handed to the adapter, so clearing and refilling it on a rebind
     * changes the adapter's data too; the adapter and listener index it modulo its size.
     */
    private List<Metro.MetroData> cardList = new ArrayList<>();
    /**
     * Null until a body with items is bound, which is why every lifecycle callback checks it
     * before use.
     */
    private ResetableCoundownTimer cardTimer;
    private boolean hasVideo = false;

    public StackSlideHolder(ViewGroup parent) {
        super(parent);
    }

    /**
     * Returns the holder at the stack's top position only when it is a StackSlideCoverVideoHolder;
     * for an image card, or before binding, it is null and the forwarding methods below do
     * nothing.
     */
    public StackSlideCoverVideoHolder getTopHolder() {
        return manager != null && manager.getTopView() != null && card_stack_view.findViewHolderForAdapterPosition(manager.getTopPosition()) instanceof StackSlideCoverVideoHolder ? ((StackSlideCoverVideoHolder) card_stack_view.findViewHolderForAdapterPosition(manager.getTopPosition())) : null;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this holder as the root view's video controller, so playback requests reach
        // the methods below, which pass them on to the top card.
        rootView.setIVideoController(this);
        card_stack_view = bodyView.findViewById(R.id.card_stack_view);
        card_stack_view.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_DEFAULT);
    }

    @Override
    protected int layout() {
        return R.layout.layout_holder_stack_slide;
    }

    /**
     * Loading is a no-op here; each video card is bound through the adapter instead.
     */
    @Override
    public void load(String url) {

    }

    @Override
    public void start() {
        if (getTopHolder() != null) {
            getTopHolder().start();
        }
    }

    @Override
    public void start(int position) {
        if (getTopHolder() != null) {
            getTopHolder().start(position);
        }
    }

    @Override
    public void mute(boolean mute) {
        if (getTopHolder() != null) {
            getTopHolder().mute(mute);
        }
    }

    @Override
    public boolean isPlaying() {
        // Always reports not playing, whatever the top card is doing.
        return false;
    }

    @Override
    public void pause() {
        if (getTopHolder() != null) {
            getTopHolder().pause();
        }
    }

    @Override
    public void release() {

    }

    @Override
    public String key() {
        return null;
    }

    @Override
    public boolean isAuto() {
        if(getTopHolder()!=null) {
            return getTopHolder().isAuto();
        }
        return false;
    }

    @Override
    public IVideoController proxyController() {
        if(getTopHolder()!=null) {
            return getTopHolder().proxyController();
        }
        return null;
    }

    @Override
    public void key(String key){
        if(getTopHolder()!=null) {
            getTopHolder().key(key);
        }
    }

    @Override
    public String videoId() {
        // Returns a fixed non-null id only when onBindBody found at least one video item, and null
        // otherwise.
        if(hasVideo){
            return "1234";
        }
        return null;
    }

    @Override
    public View videoView() {
        if(getTopHolder()!=null) {
            return getTopHolder().videoView();
        }
        return null;
    }

    @Override
    public boolean isVideo() {
        return hasVideo;
    }

    @Override
    protected void onBindBody(Card.CardBody body) {
        super.onBindBody(body);
        try {
            // The configured ad card id is compared as a string with this card's id, so id 42
            // matches cardId "42"; missing configs throw, and the exception is logged and ignored.
            int id = ConfigsManager.getConfigs().getStartPageAd().getBody().getAdCardId();
            if (data.cardId.equals(id + "")) {
                VideoLinkageController.setHasStackSlideLinkage(true);
                Log.i("cxtest", "StackSlideHolder get linkage");
            }
        } catch (Exception e) {
            Log.e("StackSlideHolder", e.toString());
        }
        // Only a body whose first metro holds a non-empty item list builds the stack; otherwise
        // nothing is created and cardTimer stays null.
        if (body != null && body.metroList != null && body.metroList.size() > 0 && body.metroList.get(0).metroData != null && body.metroList.get(0).metroData.itemList != null && body.metroList.get(0).metroData.itemList.size() > 0) {
            trackingData = body.metro.trackingData;
            List<Metro.MetroData> list = body.metroList.get(0).metroData.itemList;
            float height, width;
            int cardHeight;
            // dpToPx turns the left padding into pixels before the width it takes from the screen
            // is worked out.
            int paddingleft = CommonUtils.dpToPx(cardPadding.left);
            int paddingRight = CommonUtils.dpToPx(cardPadding.left) + paddingleft;
            height = list.get(0).cover.imgInfo.height;
            width = list.get(0).cover.imgInfo.width;
            // Height keeps the first cover's aspect ratio across the usable width: a 1080x608
            // cover on a 1080 px screen with 64 px taken off gives 608 / 1080 * 1016 = 571.97,
            // truncated to 571.
            cardHeight = (int) (height / width * (CommonUtils.getScreenWidth() - paddingRight));
            ViewGroup.LayoutParams lp = v_body_container.getLayoutParams();
            lp.height = cardHeight;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            v_body_container.setLayoutParams(lp);
            Log.i("onBindBody", lp.height + "----：" + lp.width + "------：");
            // hasVideo only ever turns true here, when at least one item's ugcType is "video".
            list.forEach(item -> {
                if (item != null && "video".equals(item.ugcType)) {
                    hasVideo = true;
                }
            });
            cardList.clear();
            cardList.addAll(list);
            StackImageAdapter adapter = new StackImageAdapter(getContext(), cardList);
            CardStackListener listener = new CardStackListener() {
                @Override
                public void onCardAppeared(View view, int position) {
                    Log.i("cxtest", "onCardAppeared" + position);
                    View v = manager.findViewByPosition(position);
                    // Positions grow without bound, so they wrap onto the data: with 3 items,
                    // position 7 shows item 1.
                    int p = position % cardList.size();
                    Metro.MetroData data = adapter.mData.get(p);
                    if (v instanceof IVideoController) {
                        Log.i("cxtest", "start===" + position);
                        Log.i("cxtesttime", "start===" + position);
                        IVideoController controller = (IVideoController) v;
                        // The video starts before the item's mute flag is applied.
                        controller.start();
                        controller.mute(data.isMute());
                    }
                    Log.i("cxtest", "StackSlideHolder resetTimer");
                    // Each appearing card restarts the countdown with its own showDuration in
                    // seconds, e.g. 5 becomes 5000 ms; a duration of 0 cancels the timer, and the
                    // stack then stays on that card.
                    cardTimer.resetTimer(data.showDuration * 1000L);
                }

                @Override
                public void onCardDisappeared(View view, int position) {
                    Log.i("cxtest", "onCardDisappeared" + position);
                    // Pausing the leaving card's video stops it from playing behind the new top
                    // card.
                    View v = manager.findViewByPosition(position);
                    if (v instanceof IVideoController) {
                        Log.i("cxtest", "pause===" + position);
                        ((IVideoController) v).pause();
                    }
                }

                @Override
                public void onCardSwiped(Direction direction) {

                }

                @Override
                public void onCardDragging(Direction direction, float ratio) {

                }

                @Override
                public void onCardCanceled() {

                }

                @Override
                public void onCardRewound() {
                }
            };
            manager = new CardStackLayoutManager(getContext(), listener);
            manager.setStackFrom(StackFrom.Right);
            // Three cards are visible, each card behind scaled by 0.9 and offset by 12; a 10% drag
            // is enough to swipe, and cards never rotate.
            manager.setVisibleCount(3);
            manager.setTranslationInterval(12);
            manager.setScaleInterval(0.9f);
            manager.setSwipeThreshold(0.1f);
            manager.setMaxDegree(0.0f);
            //设置滑动方向
            List<Direction> directions = new ArrayList<>();
            // Only left swipes are allowed, matching a stack that fans out to the right.
            directions.add(Direction.Left);
            manager.setDirections(directions);
            // This animation drives automatic swipes: to the left, at normal duration,
            // accelerating.
            SwipeAnimationSetting.Builder base = new SwipeAnimationSetting.Builder();
            base.setDirection(Direction.Left);
            base.setDuration(Duration.Normal.duration);
            base.setInterpolator(new AccelerateInterpolator());
            SwipeAnimationSetting setting = base.build();
            manager.setSwipeAnimationSetting(setting);

            manager.setCanScrollHorizontal(true);
            manager.setCanScrollVertical(true);
            //设置滑动方式
            manager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual);
            manager.setOverlayInterpolator(new LinearInterpolator());
            card_stack_view.setLayoutManager(manager);
            card_stack_view.setAdapter(adapter);
            // The timer gets the first item's duration and a one-second tick interval but is not
            // started here; it runs once resetTimer or start is called.
            cardTimer = new AutoAdvanceTimer(this, cardList.get(0).showDuration * 1000L, 1000L);
        }



    }

    @Override
    protected void onBindFooter(Card.CardRow footer) {
        super.onBindFooter(footer);
    }

    @Override
    protected void onBindStyle(Style style) {
        super.onBindStyle(style);
        // Only the padding is kept; onBindBody reads it later.
        cardPadding = style.padding;
    }

    @Override
    public void onHide() {
        super.onHide();
        Log.i("cxtest", "onHide");
        if (cardTimer != null) {
            // Pausing records the remaining time as of the last tick so onShow can continue from
            // it.
            cardTimer.pause();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        Log.i("cxtest", "StackSlideHolder onShow");
        // shouldStart checks the duration last set, not the paused remainder; restartFromPause
        // then runs resetTimer, which cancels instead of starting when the remainder is zero or
        // less.
        if (cardTimer != null && cardTimer.shouldStart()) {
            Log.i("cxtest", "StackSlideHolder timer restart");
            cardTimer.restartFromPause();
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Acts only when the timer was cancelled, for example by a detach; start() runs the full
        // current duration again rather than the remainder, and the top card's video is resumed.
        if (cardTimer != null && cardTimer.mCancelled) {
            Log.i("cxtest", "StackSlideHolder timer start");
            if (cardTimer.shouldStart()) {
                cardTimer.start();
            }
            start();
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        Log.i("cxtest", "onViewDetachedFromWindow");
        // Only a running timer is cancelled, and the top video is paused with it, so repeated
        // detaches do nothing.
        if (cardTimer != null && !cardTimer.mCancelled) {
            cardTimer.cancel();
            pause();
        }
    }

    //滚动时间片
    public abstract class ResetableCoundownTimer {

        /**
         * Length of the countdown in millis.
         */
        private long mMillisInFuture;

        /**
         * The interval in millis that the user receives callbacks
         */
        private final long mCountdownInterval;

        /**
         * Deadline on the elapsedRealtime clock, set by start.
         */
        private long mStopTimeInFuture ;

        /**
         * boolean representing if the timer was cancelled
         */
        private boolean mCancelled = false;

        /**
         * Remaining time measured at the last handler message, so it can lag by up to one
         * interval.
         */
        private long mMillisTimeLeft;
        /**
         * Snapshot of mMillisTimeLeft taken by pause, used by restartFromPause.
         */
        private long mMillisInFuturePause;

        /**
         * Duration last given to the timer; shouldStart uses it to decide whether a countdown is
         * worth running.
         */
        private long curTime = 0;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ResetableCoundownTimer(long millisInFuture, long countDownInterval) {
            this.curTime = millisInFuture;
            mMillisInFuture = millisInFuture;
            mCountdownInterval = countDownInterval;
        }


        /**
         * Cancel the countdown.
         */
        public final synchronized void cancel() {
            mCancelled = true;
            // The flag also stops a message that is already being handled, because handleMessage
            // checks it under the same lock.
            mHandler.removeMessages(MSG);
        }

        public long getCurTime() {
            return curTime;
        }

        public final synchronized void pause() {
            mMillisInFuturePause = mMillisTimeLeft;
            cancel();
        }

        /**
         * A duration of zero or less cancels rather than starts, since start would otherwise call
         * onFinish at once and skip straight to the next card.
         */
        public synchronized void resetTimer(long millsInFuture) {
            mMillisInFuture = millsInFuture;
            curTime = mMillisInFuture;
            if (shouldStart()) {
                start();
            } else {
                cancel();
            }
        }

        public final synchronized void restartFromPause() {
            resetTimer(mMillisInFuturePause);
        }

        public boolean shouldStart() {
            return curTime > 0;
        }


        /**
         * Start the countdown.
         */
        public final synchronized ResetableCoundownTimer start() {
            // Clearing the flag re-enables the handler; the first message is sent at once, so the
            // first tick runs right away instead of after one interval.
            mCancelled = false;
            if (mMillisInFuture <= 0) {
                onFinish();
                return this;
            }
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
            return this;
        }


        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        public void onTick(long millisUntilFinished) {
        }

        /**
         * Callback fired when the time is up.
         */
        public abstract void onFinish();

        private static final int MSG = 1;


        // handles counting down
        private final Handler mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {

                // Holding the timer's lock keeps cancel, pause and resetTimer from changing state
                // in the middle of a tick.
                synchronized (ResetableCoundownTimer.this) {
                    if (mCancelled) {
                        return;
                    }

                    // elapsedRealtime is monotonic, so changes to the wall clock do not move the
                    // deadline.
                    final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                    mMillisTimeLeft = millisLeft;
                    if (millisLeft <= 0) {
                        // No further message is posted after onFinish, so the timer stays idle
                        // until it is reset or started again.
                        onFinish();
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(millisLeft);

                        // time spent inside onTick
                        long tickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                        long delay = 0;

                        // Example with a 1000 ms interval: 400 ms left and a 50 ms tick wait 350
                        // ms, landing on the deadline.
                        if (millisLeft < mCountdownInterval) {
                            // less than one interval left: wait only for the remainder
                            long remaining = millisLeft - tickDuration;
                            if (remaining >= 0) delay = remaining;
                        } else {
                            // With 3500 ms left, a 20 ms tick gives a delay of 980; a 2300 ms tick
                            // gives -1300, which the loop raises to 700, so the next tick stays on
                            // the interval grid.
                            delay = mCountdownInterval - tickDuration;

                            // onTick took longer than one interval: skip to the next one
                            while (delay < 0) delay += mCountdownInterval;
                        }

                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        };

    }

    public class StackImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        /**
         * View type ids returned by getItemViewType and checked in onCreateViewHolder.
         */
        private int TYPE_IMAGE = 1;
        private int TYPE_VIDEO = 2;
        private final List<Metro.MetroData> mData;
        private final LayoutInflater mInflater;

        StackImageAdapter(Context context, @NonNull List<Metro.MetroData> data) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
            this.context = context;
        }

        @Override
        public int getItemViewType(int position) {
            // mData is never empty here, because onBindBody creates the adapter only for a
            // non-empty item list, so the modulo is safe.
            int p = position % mData.size();
            if ("video".equals(mData.get(p).ugcType)) {
                return TYPE_VIDEO;
            } else {
                return TYPE_IMAGE;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int p = position % mData.size();
            Metro.MetroData data = mData.get(p);
            // The holder type follows getItemViewType, so video items reach the second branch and
            // all others reach the first.
            if (holder instanceof HViewHolder) {
                ((HViewHolder) holder).bind(data);
            } else if (holder instanceof StackSlideCoverVideoHolder) {
                Log.i("cxtest", "get SlideCoverVideoHolder");
                // The video holder binds a whole Metro, so the single item is wrapped in a new
                // one.
                Metro metro = new Metro();
                metro.setMetroObj(data);
                ((StackSlideCoverVideoHolder) holder).bind(metro);
                ((StackSlideCoverVideoHolder) holder).bindTrackingClick(trackingData);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_VIDEO) {
                // Video items get a StackSlideCoverVideoHolder; every other item inflates the
                // image layout into an HViewHolder.
                return new StackSlideCoverVideoHolder(parent, 500, 500);
            } else {
                View view = mInflater.inflate(R.layout.item_stack_image, parent, false);
                return new HViewHolder(view);
            }

        }

        // positions wrap around the data, so the stack never runs out
        @Override
        public int getItemCount() {
            // With 3 items, position 4 shows item 1 again, so swiping never reaches the end.
            return Integer.MAX_VALUE;
        }

        public class HViewHolder extends RecyclerView.ViewHolder {

            public final RoundedImageView item_image;
            public final TextView item_title;

            HViewHolder(View v) {
                super(v);
                item_image = v.findViewById(R.id.item_image);
                item_title = v.findViewById(R.id.item_title);

            }

            /**
             * The click listener is set again on every bind, so a recycled holder opens the link
             * of the item it now shows.
             */
            public void bind(Metro.MetroData data) {
                Glide.with(getContext()).load(data.cover.url).into(item_image);
                item_image.setOnClickListener(v -> {
                    linkClick(data.link, trackingData);
                });
                item_title.setText(data.title);
            }
        }

    }
}

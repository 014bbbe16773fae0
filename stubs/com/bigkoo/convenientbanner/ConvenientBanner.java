// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry here serves:
// written from the app's callers.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A pager of pages built by holders, with a row of page dots, that can loop (the last page is
 * followed by the first) and turn pages by itself. setPageIndicator takes the two dot images (the
 * first for the page shown, the second for the others), setPointViewVisible whether the dots show
 * and startTurning turns a page every so many milliseconds. Positions given to holders and
 * listeners are item positions.
 */
public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** A looping pager has this many rounds of the items, starting in the middle one. */
    private static final int LOOP_ROUNDS = 300;

    private final ViewPager pager;
    private final LinearLayout dots;
    private final BannerAdapter adapter = new BannerAdapter();
    private List<T> items = new ArrayList<>();
    private CBViewHolderCreator<? extends Holder<T>> creator;
    private int[] dotImages;
    private boolean canLoop = true;
    private boolean turning;
    private long turningInterval;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && adapter.getCount() > 1) {
                int next = pager.getCurrentItem() + 1;
                pager.setCurrentItem(next < adapter.getCount() ? next : 0, true);
                postDelayed(this, turningInterval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(10);
        addView(dots, dotsParams);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null && !items.isEmpty()) {
                    pageChangeListener.onPageScrolled(position % items.size(), positionOffset,
                            positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showDots();
                if (pageChangeListener != null && !items.isEmpty()) {
                    pageChangeListener.onPageSelected(position % items.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @SuppressWarnings("unchecked")
    public ConvenientBanner setPages(CBViewHolderCreator creator, List<T> items) {
        this.creator = creator;
        this.items = items == null ? new ArrayList<>() : items;
        pager.setAdapter(null);
        pager.setAdapter(adapter);
        pager.setCurrentItem(firstPage(), false);
        buildDots();
        return this;
    }

    public ConvenientBanner setPageIndicator(int[] dotImages) {
        this.dotImages = dotImages;
        buildDots();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) dots.getLayoutParams();
        int horizontal = align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? Gravity.LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        params.gravity = Gravity.BOTTOM | horizontal;
        dots.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        dots.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        if (this.canLoop == canLoop) {
            return;
        }
        int item = items.isEmpty() ? 0 : pager.getCurrentItem() % items.size();
        this.canLoop = canLoop;
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(firstPage() + item, false);
    }

    /**
     * How long an animated page turn takes, in milliseconds. The pager keeps its scroller in a
     * private field, which is replaced with one of this duration.
     */
    public void setScrollDuration(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            // Without the field the pager keeps its own duration.
        }
    }

    public ConvenientBanner startTurning(long interval) {
        stopTurning();
        turning = true;
        turningInterval = interval;
        postDelayed(turnTask, interval);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Turning pauses while a finger is down.
        int action = ev.getActionMasked();
        if (turning) {
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(turnTask);
                postDelayed(turnTask, turningInterval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningInterval);
        }
    }

    private int firstPage() {
        return canLoop && !items.isEmpty() ? items.size() * (LOOP_ROUNDS / 2) : 0;
    }

    private void buildDots() {
        dots.removeAllViews();
        if (dotImages == null || dotImages.length < 2) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(4), 0, dp(4), 0);
            dots.addView(dot);
        }
        showDots();
    }

    private void showDots() {
        if (dotImages == null || dotImages.length < 2 || items.isEmpty()) {
            return;
        }
        int shown = pager.getCurrentItem() % items.size();
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(i == shown ? dotImages[0] : dotImages[1]);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        /** Page views taken down, kept for reuse. */
        private final List<View> spare = new ArrayList<>();

        @Override
        public int getCount() {
            return canLoop ? items.size() * LOOP_ROUNDS : items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int index = position % items.size();
            T item = items.get(index);
            Holder<T> holder = creator.createHolder();
            View recycled = spare.isEmpty() ? null : spare.remove(spare.size() - 1);
            View view = holder.getView(index, recycled, container, item);
            holder.updateUI(view, index, item);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
            spare.add(view);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}

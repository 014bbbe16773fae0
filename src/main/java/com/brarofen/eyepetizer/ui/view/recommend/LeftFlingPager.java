/*
 * Shows a horizontal stack of adapter cards using four FrameLayout pages whose roles rotate:
 * previous (parked one screenWidth to the left), current, and next and queued stacked below it
 * with growing offsets and smaller scales. Drags and flings go through dragHelper and
 * DragCallback, and settleToNext or settleToPrevious picks the target for the released card.
 * computeScroll drives each settle; once the helper is idle, it rotates the four pages and refills
 * the freed one from the adapter. scrollToPage moves one card per settle, and computeScroll posts
 * the next step until targetIndex is reached. setTopView, setBottomView and setAdapter must run
 * before layout, because onLayout dereferences all of them.
 */
package com.brarofen.eyepetizer.ui.view.recommend;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;

public class LeftFlingPager extends ViewGroup {

  /**
   * Pixel gap between stacked cards, read from a dimension resource when the class loads, so the
   * application instance must already exist by then.
   */
  private static final int cardGap = EyepetizerApplication.getInstance().getResources().getDimensionPixelSize(2131165549);
  /**
   * Distance a card travels off-screen. It is the screen width, not this view's width.
   */
  private static final int screenWidth = SystemUtil.getScreenWidth(EyepetizerApplication.getInstance());
  private static final int cardHeight = EyepetizerApplication.getInstance().getResources().getDimensionPixelSize(2131165906);

  /**
   * 0 idle, 1 current card leaving left to advance, 2 current card snapping back, 3 previous card
   * sliding in to go back, 4 previous card returning to its parked spot. computeScroll rotates
   * pages only after 1 or 3.
   */
  private int settleState = 0;
  /**
   * originLeft and originTop are the resting corner of currentLayout, recorded in onLayout and
   * used as settle targets and progress reference.
   */
  private int originLeft = 0;
  private int originTop = 0;
  private int viewHeight = 0;
  private int pageWidth = 0;
  /**
   * The four pages are reused by swapping references, never recreated after setAdapter.
   */
  FrameLayout previousLayout, currentLayout, nextLayout, queuedLayout;
  Adapter adapter;
  boolean needsSettle = false;
  /**
   * -1 when no scrollToPage run is pending.
   */
  private int targetIndex = -1;
  int currentIndex;
  /**
   * Value passed to startSettle for each chained step of a scrollToPage run.
   */
  private int settleDuration = -1;
  /**
   * True during loopToStart, which makes getPageView ignore its index argument.
   */
  private boolean wrapping = false;
  /**
   * Reset by setAdapter, so the first computeScroll afterwards starts pageTracker once.
   */
  private boolean initialized = false;
  final DragHelper dragHelper = DragHelper.create(this, 10f, new DragCallback());
  private GestureDetectorCompat gestureDetector;
  private View topView;
  private View bottomView;
  private CardSwitchListener listener;
  private final LeftFlingHelper pageTracker;

  public LeftFlingPager(Context context) {
    this(context, null);
  }

  public LeftFlingPager(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LeftFlingPager(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    gestureDetector = new GestureDetectorCompat(context, new FlingDetector());
    pageTracker = new LeftFlingHelper(this);
  }

  public interface CardSwitchListener {
    void onPageChanged(int position, int direction, int duration, boolean sincePreviousDestination);

    void onPageSelected(int position);

    void onSettled(int position);
  }

  /**
   * Returns the adapter view for index, handing the page's first child to the adapter for reuse,
   * or null when index is outside the adapter.
   */
  private View getPageView(FrameLayout page, int index) {
    View recycled = null;
    // while wrapping around, the cards are taken from the start of the adapter
    if (wrapping) {
      // Example with 10 items: currentIndex 9 gives 2, 8 gives 1, 7 gives 0, so the cards count
      // down toward the first item as currentIndex drops.
      index = 3 - (adapter.getCount() - currentIndex);
    }
    if (index >= 0 && index < adapter.getCount()) {
      recycled = page.getChildCount() > 0 ? page.getChildAt(0) : null;
      return adapter.getView(index, recycled, page);
    }
    return null;
  }

  /**
   * Puts the card as the page's lowest child at full width and cardHeight, then fades the whole
   * page in from alpha 0 to 1 over 200 ms.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private void fillPage(FrameLayout page, int index) {
    View view = getPageView(page, index);
    if (view != null) {
      android.widget.FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
          -1, cardHeight);

      // addView rejects a child that still has a parent, and the adapter may return a view
      // attached elsewhere.
      if (view.getParent() != null) {
        final ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
      }

      page.addView(view, 0, layoutParams);
      page.setAlpha(0);
      final ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(page);
      viewPropertyAnimatorCompat.alpha(1f);
      viewPropertyAnimatorCompat.setDuration(200);

      viewPropertyAnimatorCompat.withLayer();

      viewPropertyAnimatorCompat.start();
    }
  }

  @Override
  public void computeScroll() {
    if (dragHelper.continueSettling(true)) {
      ViewCompat.postInvalidateOnAnimation(LeftFlingPager.this);
    } else {
      if (dragHelper.getViewDragState() == 0) {
        // Forward step, for example currentIndex 4 to 5. The emptied previous page becomes queued
        // and is filled with item 7. The bringToFront calls leave previous on top, then current,
        // then next, with queued beneath.
        if (settleState == 1) {
          currentIndex += 1;
          currentIndex = Math.min(adapter.getCount() - 1, currentIndex);
          previousLayout.removeAllViews();
          FrameLayout temp = previousLayout;
          previousLayout = currentLayout;
          currentLayout = nextLayout;
          nextLayout = queuedLayout;
          queuedLayout = temp;
          nextLayout.bringToFront();
          currentLayout.bringToFront();
          previousLayout.bringToFront();
          fillPage(queuedLayout, currentIndex + 2);
        } else if (settleState == 3) {
          queuedLayout.setScaleX(1);
          queuedLayout.setScaleY(1);
          currentIndex--;
          currentIndex = Math.max(0, currentIndex);
          queuedLayout.removeAllViews();
          final FrameLayout previousMostLayout = queuedLayout;
          queuedLayout = nextLayout;
          nextLayout = currentLayout;
          currentLayout = previousLayout;
          previousLayout = previousMostLayout;
          previousMostLayout.bringToFront();
          fillPage(previousLayout, currentIndex - 1);
        }
        settleState = 0;
        if (listener != null) {
          listener.onPageSelected(currentIndex);
        }
        needsSettle = false;
      }
      // Posting the next step lets it start after this frame, and the direction is chosen again on
      // each step.
      if (targetIndex >= 0 && targetIndex != currentIndex) {
        post(new Runnable() {
          @Override
          public void run() {
            if (targetIndex > currentIndex) {
              settleState = 1;
              dragHelper.startSettle(currentLayout, originLeft - screenWidth,
                  originTop, settleDuration);
              ViewCompat.postInvalidateOnAnimation(LeftFlingPager.this);
            } else {
              settleState = 3;
              dragHelper.startSettle(previousLayout, originLeft, originTop,
                  settleDuration);
              ViewCompat.postInvalidateOnAnimation(LeftFlingPager.this);
            }
            needsSettle = true;
          }
        });
      } else {
        // Target reached: onSettled fires once. After a wrap, currentIndex is reset to 0 because
        // the cards shown came from the start of the adapter.
        if (targetIndex >= 0) {
          if (listener != null) {
            listener.onSettled(currentIndex);
          }
          if (wrapping) {
            currentIndex = 0;
          }
        }
        targetIndex = -1;
        wrapping = false;
      }
      pageTracker.showIndicator(currentIndex);
    }
    if (!initialized) {
      pageTracker.scheduleStart();
      initialized = true;
    }
  }

  public int getCurrentIndex() {
    return currentIndex;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    boolean shouldIntercept = false;
    if (needsSettle) {
      dragHelper.abort();
      needsSettle = false;
    }
    boolean interceptHorizontally = dragHelper.shouldInterceptTouchEvent(event);
    boolean horizontal = gestureDetector.onTouchEvent(event);

    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      dragHelper.processTouchEvent(event);
    }

    if (interceptHorizontally && horizontal) {
      shouldIntercept = true;
    }

    return shouldIntercept;
  }

  class FlingDetector extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
      // Summed movement per scroll event must exceed 5 px. For example, 3 px across and 3 px down
      // gives 6, which counts.
      return Math.abs(distanceY) + Math.abs(distanceX) > 5;
    }
  }

  class DragCallback extends DragHelper.DragHelperCallback {

    @Override
    public View tryCaptureView(int pointerId, int activePointerId) {
      if (dragHelper.getDragState() == 2) {
        return previousLayout;
      }
      return currentLayout;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top,
                                      int dx, int dy) {
      if (changedView == previousLayout) {
        invalidate();
      }
      // Reads the view's real position instead of trusting the callback arguments.
      left = changedView.getLeft();
      top = changedView.getTop();
      if (dragHelper.getDragState() == 2
          || settleState == 3 || settleState == 4) {
        float fadeProgress = Math.abs(top - originTop)
            + Math.abs(left - originLeft);
        float percent = fadeProgress / screenWidth;
        percent = Math.min(percent, 1);
        applyProgress(percent);
      } else {
        float fadeProgress = Math.abs(top - originTop)
            + Math.abs(left - originLeft);
        float percent = fadeProgress / 400.0f - 0.2f;
        percent = percent < 0 ? 0 : percent;
        percent = percent > 1 ? 1 : percent;
        applyProgress(percent);

      }
    }

    /**
     * With the previous card moving, progress 1 (card parked) keeps the stack in its normal slots;
     * as it nears 0, current, next and queued each drop one gap and shrink one step while queued
     * fades out. Otherwise next and queued rise one slot as the current card leaves.
     */
    private void applyProgress(float percent) {
      if (dragHelper.getDragState() == 2
          || settleState == 3 || settleState == 4) {
        blendUp(currentLayout, topView.getBottom(), topView.getBottom() + cardGap, 1f,
            0.92f, percent);
        blendUp(nextLayout, topView.getBottom() + cardGap, topView.getBottom()
            + cardGap * 2, 0.92f, 0.84000003f, percent);
        blendUp(queuedLayout, topView.getBottom() + cardGap * 2, topView.getBottom()
            + cardGap * 3, 0.84000003f, 0.76f, percent);
        queuedLayout.setAlpha(percent);
      } else {
        blendDown(nextLayout, topView.getBottom() + cardGap, topView.getBottom(),
            0.92f, 1f, percent);
        blendDown(queuedLayout, topView.getBottom() + cardGap * 2, topView.getBottom()
            + cardGap, 0.84000003f, 0.92f, percent);
      }
    }

    /**
     * Interpolates from (lowerFrom, higherScale) at 0 to (lowerTo, lowerScale) at 1 and shifts the
     * view by the difference from its current top. For example, from 100 to 60 at 0.5 gives top
     * 80.
     */
    private void blendDown(View view, int lowerFrom, int lowerTo,
                           float higherScale, float lowerScale, float percent) {
      float inversePercent = 1 - percent;
      float startScale = lowerScale * percent + higherScale * inversePercent;
      final int top = (int) (lowerTo * percent + lowerFrom * inversePercent)
          - view.getTop();
      view.offsetTopAndBottom(top);
      view.setScaleX(startScale);
      view.setScaleY(startScale);
    }

    /**
     * Mirror of blendDown: progress 1 gives higherFrom and higherScale, and 0 gives higherTo and
     * lowerScale. For example, from 100 to 140 at 0.25 gives top 130.
     */
    private void blendUp(View view, int higherFrom, int higherTo,
                         float higherScale, float lowerScale, float percent) {
      float inversePercent = 1 - percent;
      float startScale = higherScale * percent + lowerScale * inversePercent;
      final int top = (int) (higherFrom * percent + higherTo * inversePercent)
          - view.getTop();
      view.offsetTopAndBottom(top);
      view.setScaleX(startScale);
      view.setScaleY(startScale);
    }
  }


  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    final int bottomViewHeight = bottomView.getMeasuredHeight();
    final int topViewHeight = topView.getMeasuredHeight();
    if (currentLayout.getChildAt(0) == null
        || currentLayout.getChildAt(0).getWidth() == 0
        || currentLayout.getLeft() != l) {
      currentLayout.layout(l, t + topViewHeight, r,
          t + topViewHeight + currentLayout.getMeasuredHeight());
      // Records the resting position used by settles and progress.
      originLeft = currentLayout.getLeft();
      originTop = currentLayout.getTop();
      pageWidth = currentLayout.getMeasuredWidth();
    }
    if (nextLayout.getChildAt(0) == null
        || nextLayout.getChildAt(0).getWidth() == 0
        || nextLayout.getLeft() != l) {
      nextLayout.layout(l, t + topViewHeight, r,
          t + topViewHeight + nextLayout.getMeasuredHeight());
      nextLayout.offsetTopAndBottom(cardGap);
      nextLayout.setScaleX(0.92f);
      nextLayout.setScaleY(0.92f);
    }

    if (queuedLayout.getChildAt(0) == null
        || queuedLayout.getChildAt(0).getWidth() == 0
        || queuedLayout.getLeft() != l
        || queuedLayout.getTop() != t + topViewHeight) {
      queuedLayout.layout(l, t + topViewHeight, r,
          t + topViewHeight + queuedLayout.getMeasuredHeight());
      queuedLayout.offsetTopAndBottom(cardGap * 2);
      queuedLayout.setScaleX(0.84000003f);
      queuedLayout.setScaleY(0.84000003f);
    }

    if (previousLayout.getChildAt(0) == null
        || previousLayout.getChildAt(0).getWidth() == 0
        || previousLayout.getLeft() != (l - screenWidth)
        || previousLayout.getTop() != t + topViewHeight) {
      previousLayout.layout(l - screenWidth, t + topViewHeight, r
          - screenWidth, t + topViewHeight
          + previousLayout.getMeasuredHeight());
    }

    if (bottomView.getWidth() == 0) {
      bottomView.layout(l, b - bottomViewHeight, r, b);
    }

    if (topView.getWidth() == 0) {
      topView.layout(l, t, r, t + topViewHeight);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Takes exactly the size offered by the parent and caches viewHeight to clamp vertical settle
    // targets.
    measureChildren(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(resolveSizeAndState(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec, 0),
        resolveSizeAndState(MeasureSpec.getSize(heightMeasureSpec), heightMeasureSpec, 0));
    viewHeight = getMeasuredHeight();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    try {
      dragHelper.processTouchEvent(event);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return true;
  }

  /**
   * Only acts on the last card. It puts item 2 into the previous page and scrolls back three steps
   * while wrapping. With 10 items, items 2, 1 and 0 slide in as currentIndex goes 9 to 6, and
   * computeScroll then sets currentIndex to 0.
   */
  public void loopToStart() {
    if (currentIndex != adapter.getCount() - 1) {
      return;
    }
    previousLayout.removeAllViews();
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, cardHeight);
    View previousCard = getPageView(previousLayout, 2);
    if (previousCard != null) {
      previousLayout.addView(previousCard, layoutParams);
    }
    wrapping = true;
    scrollToPage(currentIndex - 3);
  }

  /**
   * The early return compares the unclamped index. The target is clamped to the adapter range and
   * only the first one-card step starts here. The duration argument is the card distance, at least
   * 1. The listener gets direction 0 for forward or 1 for back, plus the settler's duration.
   */
  public void scrollToPage(int index) {
    if (index == currentIndex) {
      return;
    }
    index = Math.max(0, index);
    index = Math.min(adapter.getCount() - 1, index);
    targetIndex = index;
    int direction = -1;
    int duration = Math.max(1, Math.abs(targetIndex - currentIndex));
    settleDuration = duration;
    if (targetIndex > currentIndex) {
      settleState = 1;
      direction = 0;
      dragHelper.startSettle(currentLayout, originLeft - screenWidth, originTop,
          duration);
      ViewCompat.postInvalidateOnAnimation(LeftFlingPager.this);
    } else {
      settleState = 3;
      direction = 1;
      dragHelper.startSettle(previousLayout, originLeft, originTop, duration);
      ViewCompat.postInvalidateOnAnimation(LeftFlingPager.this);
    }
    needsSettle = true;
    if (listener != null) {
      listener.onPageChanged(targetIndex, direction, dragHelper.getSettler().getDuration(), false);
    }
  }

  /**
   * Inserted at child index 0 without requesting layout. A view without params gets MATCH_PARENT
   * width and WRAP_CONTENT height.
   */
  public void setBottomView(View view) {
    this.bottomView = view;
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if (params == null) {
      params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
    addViewInLayout(view, 0, params, true);
  }

  public void setCardSwitchListener(CardSwitchListener cardSwitchListener) {
    listener = cardSwitchListener;
  }

  public void setTopView(View view) {
    this.topView = view;
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if (params == null) {
      params = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
    addViewInLayout(view, 0, params, true);
  }

  /**
   * Requests layout itself because setBottomView does not.
   */
  public void replaceBottomView(View view) {
    if (bottomView != null) {
      removeViewInLayout(bottomView);
    }
    setBottomView(view);
    requestLayout();
  }

  /**
   * Each page is inserted at index 0, so previous ends up drawn on top and queued at the bottom,
   * matching the order computeScroll restores. The current card is added without a null check, so
   * computeRange must return an index inside the adapter.
   */
  public void setAdapter(Adapter mAdapter, int selectId) {
    adapter = mAdapter;
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, cardHeight);
    ViewGroup.LayoutParams fullParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    currentIndex = pageTracker.computeRange(adapter, selectId);
    initialized = false;
    previousLayout = new FrameLayout(getContext());
    View previousMostCard = getPageView(previousLayout, currentIndex - 1);
    if (previousMostCard != null) {
      previousLayout.addView(previousMostCard, layoutParams);
    }
    addViewInLayout(previousLayout, 0, fullParams, true);
    currentLayout = new FrameLayout(getContext());
    View currentCard = getPageView(currentLayout, currentIndex);
    currentLayout.addView(currentCard, layoutParams);
    addViewInLayout(currentLayout, 0, fullParams, true);
    nextLayout = new FrameLayout(getContext());
    View nextCard = getPageView(nextLayout, currentIndex + 1);
    if (nextCard != null) {
      nextLayout.addView(nextCard, layoutParams);
    }
    addViewInLayout(nextLayout, 0, fullParams, true);
    queuedLayout = new FrameLayout(getContext());
    View queuedCard = getPageView(queuedLayout, currentIndex + 2);
    if (queuedCard != null) {
      queuedLayout.addView(queuedCard, layoutParams);
    }
    addViewInLayout(queuedLayout, 0, fullParams, true);

    // Only a listener set before this call hears the initial selection.
    if (listener != null) {
      listener.onPageSelected(currentIndex);
    }
    pageTracker.hideExtraViews(adapter);
    requestLayout();
  }

  /**
   * Advances only when a next card exists and either xvel is below -900 or the card moved more
   * than 300 px left. Otherwise it snaps back to origin. The vertical target follows the drag's
   * slope: origin (0,100), release at dx -400 and dy 40, pageWidth 1080 gives 100 + 108 + 40 =
   * 248.
   */
  static void settleToNext(final LeftFlingPager cardSwitchView, final View view,
                           float xvel, float yvel) {
    int oldX = cardSwitchView.originLeft;
    int oldY = cardSwitchView.originTop;
    final int dx = view.getLeft() - cardSwitchView.originLeft;
    final int dy = view.getTop() - cardSwitchView.originTop;
    // Avoids dividing by zero when the card is released without horizontal movement.
    final int width = dx == 0 ? 1 : dx;
    int direction = -1;
    if (cardSwitchView.currentIndex < cardSwitchView.adapter.getCount() - 1 && (xvel < -900.0f || width < -300)) {
      direction = 0;
      oldX = -cardSwitchView.pageWidth;
      // keep the slope of the drag for the vertical target
      oldY = oldY + (cardSwitchView.pageWidth + cardSwitchView.originLeft) * dy / -width + dy;
      cardSwitchView.settleState = 1;
    } else {
      cardSwitchView.settleState = 2;
    }

    // Keeps the vertical target between minus half the view height and the full view height.
    if (oldY > cardSwitchView.viewHeight) {
      oldY = cardSwitchView.viewHeight;
    } else if (oldY < -cardSwitchView.viewHeight / 2) {
      oldY = -cardSwitchView.viewHeight / 2;
    }

    // Frames are requested only when smoothSlideTo reports that there is something to move.
    if (cardSwitchView.dragHelper.smoothSlideTo(view, oldX, oldY)) {
      cardSwitchView.needsSettle = true;
      ViewCompat.postInvalidateOnAnimation(cardSwitchView);
    }

    if (direction >= 0 && cardSwitchView.listener != null) {
      cardSwitchView.listener.onPageChanged(cardSwitchView.currentIndex + 1, direction, cardSwitchView.dragHelper.getSettler().getDuration(), true);
    }
  }

  /**
   * oldX first holds how far the previous card is pulled right from its parked spot. On a 1080 px
   * screen, left -700 gives 380, over 300, so when a previous item exists the card slides to
   * origin. Otherwise it returns to -screenWidth.
   */
  static void settleToPrevious(final LeftFlingPager cardSwitchView,
                               final View view, float xvel, float yvel) {
    int oldX = view.getLeft() + screenWidth;
    int oldY = cardSwitchView.originTop;
    final int width = oldX == 0 ? 1 : oldX;
    int direction = -1;
    if (cardSwitchView.currentIndex > 0 && (xvel > 900.0f || width > 300)) {
      direction = 1;
      oldX = cardSwitchView.originLeft;
      oldY = cardSwitchView.originTop;
      cardSwitchView.settleState = 3;
    } else {
      oldX = -screenWidth;
      oldY = cardSwitchView.originTop;
      cardSwitchView.settleState = 4;
    }

    if (oldY > cardSwitchView.viewHeight) {
      oldY = cardSwitchView.viewHeight;
    } else if (oldY < -cardSwitchView.viewHeight / 2) {
      oldY = -cardSwitchView.viewHeight / 2;
    }

    if (cardSwitchView.dragHelper.smoothSlideTo(view, oldX, oldY)) {
      cardSwitchView.needsSettle = true;
      ViewCompat.postInvalidateOnAnimation(cardSwitchView);
    }

    // Only a committed move back reports index currentIndex - 1 with sincePreviousDestination
    // true.
    if (direction >= 0 && cardSwitchView.listener != null) {
      cardSwitchView.listener.onPageChanged(cardSwitchView.currentIndex - 1, direction, cardSwitchView.dragHelper.getSettler().getDuration(), true);
    }
  }

}

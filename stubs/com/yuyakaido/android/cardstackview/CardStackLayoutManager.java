// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which no registry here serves:
// written from the app's callers.
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

/**
 * Lays the adapter's items out as a stack: the card at the top position fills the view, and the
 * next visibleCount - 1 cards sit under it, each smaller by the scale interval and shifted by the
 * translation interval toward the stack side. The top card follows a drag (the RecyclerView's own
 * scrolling) and leaves the stack when let go past the swipe threshold in an allowed direction;
 * smoothScrollToPosition swipes it out with the swipe animation setting. The translation interval
 * is in dp and the swipe threshold a share of the view's size.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private final Context context;
    private final CardStackListener listener;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20f;
    private List<Direction> directions = Arrays.asList(Direction.values());
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private Interpolator overlayInterpolator = new LinearInterpolator();
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();

    private int topPosition;
    private int appearedPosition = RecyclerView.NO_POSITION;
    private float dragX;
    private float dragY;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private boolean animating;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = Math.max(1, visibleCount);
    }

    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    /**
     * Shapes how the cards under the top one move up while it is dragged out.
     */
    public void setOverlayInterpolator(Interpolator overlayInterpolator) {
        this.overlayInterpolator = overlayInterpolator;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public View getTopView() {
        return findViewByPosition(topPosition);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            return;
        }
        if (topPosition >= count) {
            topPosition = count - 1;
        }
        int shown = Math.min(visibleCount, count - topPosition);
        // Added from the bottom card up, so the top card is drawn last.
        for (int i = shown - 1; i >= 0; i--) {
            View child = recycler.getViewForPosition(topPosition + i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            layoutDecoratedWithMargins(child, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            place(child, i);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        View top = getTopView();
        if (top != null && appearedPosition != topPosition) {
            appearedPosition = topPosition;
            if (listener != null) {
                listener.onCardAppeared(top, topPosition);
            }
        }
    }

    /** Sets a card's place in the stack; index 0 is the top card. */
    private void place(View child, int index) {
        int width = child.getWidth();
        if (index == 0) {
            child.setTranslationX(dragX);
            child.setTranslationY(dragY);
            child.setScaleX(1f);
            child.setScaleY(1f);
            float share = width == 0 ? 0f : Math.max(-1f, Math.min(1f, dragX / width));
            child.setRotation(maxDegree * share);
            return;
        }
        // While the top card goes, each card under it moves up by up to one place.
        float step = index - overlayInterpolator.getInterpolation(dragRatio());
        float scale = 1f - step * (1f - scaleInterval);
        child.setRotation(0f);
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setTranslationY(0f);
        if (stackFrom == StackFrom.Right) {
            float density = context.getResources().getDisplayMetrics().density;
            // The scaled card is shifted so its right edge shows step intervals beyond the top
            // card's.
            child.setTranslationX(step * translationInterval * density + width * (1f - scale) / 2f);
        } else {
            child.setTranslationX(0f);
        }
    }

    private void placeChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int index = getPosition(child) - topPosition;
            if (index >= 0) {
                place(child, index);
            }
        }
    }

    /** How far the top card is dragged, as a share of the swipe threshold, at most 1. */
    private float dragRatio() {
        if (getWidth() == 0 || getHeight() == 0 || swipeThreshold <= 0f) {
            return 0f;
        }
        float moved = Math.max(Math.abs(dragX) / getWidth(), Math.abs(dragY) / getHeight());
        return Math.min(1f, moved / swipeThreshold);
    }

    private Direction dragDirection() {
        if (Math.abs(dragX) >= Math.abs(dragY)) {
            return dragX < 0 ? Direction.Left : Direction.Right;
        }
        return dragY < 0 ? Direction.Top : Direction.Bottom;
    }

    private boolean canDrag() {
        return swipeableMethod.canSwipeManually() && !animating && getTopView() != null;
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal && canDrag();
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical && canDrag();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the finger moves cards; a fling after it is not taken up.
        if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
            return 0;
        }
        dragX -= dx;
        onDragged();
        return dx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
            return 0;
        }
        dragY -= dy;
        onDragged();
        return dy;
    }

    private void onDragged() {
        placeChildren();
        if (listener != null) {
            listener.onCardDragging(dragDirection(), dragRatio());
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        int old = scrollState;
        scrollState = state;
        if (old == RecyclerView.SCROLL_STATE_DRAGGING && state != RecyclerView.SCROLL_STATE_DRAGGING) {
            settle();
        }
    }

    /** A drag was let go: the top card leaves past the threshold, or goes back. */
    private void settle() {
        if (dragX == 0f && dragY == 0f) {
            return;
        }
        View top = getTopView();
        Direction direction = dragDirection();
        float moved = Math.max(Math.abs(dragX) / Math.max(1, getWidth()),
                Math.abs(dragY) / Math.max(1, getHeight()));
        if (top != null && moved >= swipeThreshold && directions.contains(direction)) {
            swipeOut(top, direction, swipeAnimationSetting.duration,
                    swipeAnimationSetting.interpolator, topPosition + 1);
            return;
        }
        final float startX = dragX;
        final float startY = dragY;
        ValueAnimator back = ValueAnimator.ofFloat(1f, 0f);
        back.setDuration(Duration.Normal.duration);
        back.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            dragX = startX * f;
            dragY = startY * f;
            placeChildren();
        });
        back.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                dragX = 0f;
                dragY = 0f;
                placeChildren();
                if (listener != null) {
                    listener.onCardCanceled();
                }
            }
        });
        animating = true;
        back.start();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (animating || !swipeableMethod.canSwipeAutomatically() || position <= topPosition
                || position >= state.getItemCount()) {
            return;
        }
        View top = getTopView();
        if (top == null) {
            topPosition = position;
            requestLayout();
            return;
        }
        swipeOut(top, swipeAnimationSetting.direction, swipeAnimationSetting.duration,
                swipeAnimationSetting.interpolator, position);
    }

    /** Moves the top card off the view, then makes nextPosition the top. */
    private void swipeOut(final View top, final Direction direction, int duration,
            Interpolator interpolator, final int nextPosition) {
        final float startX = dragX;
        final float startY = dragY;
        float endX = startX;
        float endY = startY;
        // One and a half sizes out, so a rotated card is fully gone too.
        switch (direction) {
            case Left:
                endX = -getWidth() * 1.5f;
                break;
            case Right:
                endX = getWidth() * 1.5f;
                break;
            case Top:
                endY = -getHeight() * 1.5f;
                break;
            case Bottom:
                endY = getHeight() * 1.5f;
                break;
            default:
                break;
        }
        final float toX = endX;
        final float toY = endY;
        ValueAnimator out = ValueAnimator.ofFloat(0f, 1f);
        out.setDuration(duration);
        out.setInterpolator(interpolator);
        out.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            dragX = startX + (toX - startX) * f;
            dragY = startY + (toY - startY) * f;
            placeChildren();
        });
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                int oldTop = topPosition;
                if (listener != null) {
                    listener.onCardDisappeared(top, oldTop);
                    listener.onCardSwiped(direction);
                }
                animating = false;
                dragX = 0f;
                dragY = 0f;
                topPosition = nextPosition;
                requestLayout();
            }
        });
        animating = true;
        out.start();
    }
}

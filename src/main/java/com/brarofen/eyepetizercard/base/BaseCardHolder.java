/*
 * Provides the base ViewHolder for feed cards: bind stores the item and hands it to onBind, while
 * the rest are helpers subclasses call while binding. Size helpers take dp, convert with
 * CommonUtils.dpToPx and write layout params only when a value really changed, so rebinding a
 * recycled card does not request layout needlessly. Style helpers reset padding and margin to zero
 * when a style part is missing, so a recycled holder never keeps the previous card's spacing.
 * Click helpers open a deep link and send tracking independently. A lazily created Handler lets
 * subclasses post messages back to their own handleMessage.
 */
package com.brarofen.eyepetizercard.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.model.Padding;
import com.brarofen.eyepetizercard.model.Size;
import com.brarofen.eyepetizercard.model.Style;
import com.brarofen.eyepetizercard.model.Tracking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseCardHolder<D> extends RecyclerView.ViewHolder implements DataBinder<D> {

  public String TAG = getClass().getSimpleName();

  protected D data;

  /**
   * Refreshed on every bind, so a value read in onBind reflects the current screen width.
   */
  protected int CONTENT_WIDTH = CommonUtils.getScreenWidth();
  protected int CONTENT_HEIGHT;

  /**
   * Values are in dp. The padding is set only if any side differs after conversion.
   */
  protected void setViewPadding(View view, float l, float t, float r, float b) {
    if (view == null) return;

    final int le = CommonUtils.dpToPx(l);
    final int te = CommonUtils.dpToPx(t);
    final int re = CommonUtils.dpToPx(r);
    final int be = CommonUtils.dpToPx(b);

    boolean hasChanged = view.getPaddingLeft() != le
        || view.getPaddingTop() != te
        || view.getPaddingRight() != re
        || view.getPaddingBottom() != be;

    if (hasChanged) {
      view.setPadding(le, te, re, be);
    }
  }

  /**
   * Does nothing while the item view has no layout params yet, e.g. before it is added to a
   * parent.
   */
  protected void wrapRoot() {
    ViewGroup.LayoutParams lp = itemView.getLayoutParams();
    if (lp != null) {
      if (lp.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemView.setLayoutParams(lp);
      }
    }
  }

  protected void matchRoot() {
    ViewGroup.LayoutParams lp = itemView.getLayoutParams();
    if (lp != null) {
      if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        itemView.setLayoutParams(lp);
      }
    }
  }

  /**
   * Touches only the left and right margins; views whose params are not MarginLayoutParams are
   * left alone.
   */
  protected void setViewMarginX(View view, float l, float r) {
    if (view == null) return;
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    ViewGroup.MarginLayoutParams mlp =
        lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;

    if (mlp != null) {
      int le = CommonUtils.dpToPx(l);
      int re = CommonUtils.dpToPx(r);

      boolean hasChanged = mlp.leftMargin != le || mlp.rightMargin != re;

      if (hasChanged) {
        mlp.leftMargin = le;
        mlp.rightMargin = re;
      }

      if (hasChanged) {
        view.setLayoutParams(mlp);
      }
    }
  }

  protected void setViewMargin(View view, float l, float t, float r, float b) {
    if (view == null) return;

    setViewMargin(view, null, l, t, r, b);
  }

  /**
   * A caller-supplied mlp is used instead of the view's own params and is then applied to the
   * view; with null, the view's params are used only if they are MarginLayoutParams.
   */
  protected void setViewMargin(View view, ViewGroup.MarginLayoutParams mlp, float l, float t,
      float r, float b) {

    if (view == null) return;

    if (mlp == null) {
      ViewGroup.LayoutParams lp = view.getLayoutParams();
      mlp = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;
    }

    if (mlp != null) {
      int le = CommonUtils.dpToPx(l);
      int te = CommonUtils.dpToPx(t);
      int re = CommonUtils.dpToPx(r);
      int be = CommonUtils.dpToPx(b);

      boolean hasChanged = mlp.leftMargin != le
          || mlp.topMargin != te
          || mlp.rightMargin != re
          || mlp.bottomMargin != be;

      if (hasChanged) {
        mlp.leftMargin = le;
        mlp.topMargin = te;
        mlp.rightMargin = re;
        mlp.bottomMargin = be;
      }

      if (hasChanged) {
        view.setLayoutParams(mlp);
      }
    }
  }

  protected void setViewHeight(View view, float height) {
    if (view == null) return;
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    if (lp == null) return;

    int pixHeight = CommonUtils.dpToPx(height);
    if (lp.height != pixHeight) {
      lp.height = pixHeight;
      view.setLayoutParams(lp);
    }
  }

  protected Drawable getDrawable(@DrawableRes int res) {
    return getContext().getResources().getDrawable(res);
  }

  protected void setViewWidthWrapContent(View view) {
    if (view == null) return;
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    if (lp == null) return;

    if (lp.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
      lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      view.setLayoutParams(lp);
    }
  }

  protected void setViewHeightWrapContent(View view) {
    if (view == null) return;
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    if (lp == null) return;

    if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
      lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      view.setLayoutParams(lp);
    }
  }

  protected void setViewWidth(View view, float width) {
    setViewWidth(view, width, false);
  }

  /**
   * With isPixel true the float is truncated, not converted: 12.7f becomes 12 px; otherwise it is
   * treated as dp.
   */
  protected void setViewWidth(View view, float width, boolean isPixel) {
    if (view == null) return;
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    if (lp == null) return;

    int pixWidth = (int) width;
    if (!isPixel) {
      pixWidth = CommonUtils.dpToPx(width);
    }
    if (lp.width != pixWidth) {
      lp.width = pixWidth;
      view.setLayoutParams(lp);
    }
  }

  protected void setViewHeightMatchContent(View view) {
    if (view == null) return;
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    if (lp == null) return;

    if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
      lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
      view.setLayoutParams(lp);
    }
  }

  protected void setViewWidthMatchContent(View view) {
    if (view == null) return;
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    if (lp == null) return;

    if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      view.setLayoutParams(lp);
    }
  }

  protected void setViewColor(View view, int color) {
    if (view != null) {
      view.setBackgroundColor(color);
    }
  }

  /**
   * Adapter entry point; it forwards null as the context map, so subclasses override the map
   * variant.
   */
  @CallSuper public void onViewAttachedToWindow() {
    onViewAttachedToWindow(null);
  }

  public void onViewAttachedToWindow(Map<String, String> context) {
  }

  @CallSuper public void onViewDetachedFromWindow() {
    onViewDetachedFromWindow(null);
  }

  public void onViewDetachedFromWindow(Map<String, String> context) {
  }

  protected ImageView findImageView(int res) {
    return (ImageView) itemView.findViewById(res);
  }

  protected TextView findTextView(int res) {
    return (TextView) itemView.findViewById(res);
  }

  protected Handler mHandler;

  /**
   * Called on the Handler's looper for every non-null message; the default does nothing.
   */
  protected void handleMessage(Message msg) {
    //override hook
  }

  /**
   * The no-argument-Looper Handler binds to the calling thread's looper, so the first postMessage
   * must come from a looper thread such as the main thread.
   */
  private void initHandler() {
    if (mHandler == null) {
      mHandler = new Handler(msg -> {
        if (msg != null) {
          handleMessage(msg);
        }
        // Returning false also lets the Handler's own handleMessage run, which is a no-op for a
        // plain Handler.
        return false;
      });
    }
  }

  protected final void postMessage(int messageType, Object message, long delayMillis) {
    initHandler();
    mHandler.sendMessageDelayed(mHandler.obtainMessage(messageType, message), delayMillis);
  }

  protected final void postMessage(int messageType, Object message) {
    initHandler();
    mHandler.sendMessage(mHandler.obtainMessage(messageType, message));
  }

  /**
   * Posts a message whose obj is null.
   */
  protected final void postMessage(int messageType) {
    initHandler();
    mHandler.sendEmptyMessage(messageType);
  }

  protected <T extends View> T findView(int res) {
    return itemView.findViewById(res);
  }

  public void onViewRecycled() {

  }

  /**
   * margin must be non-null; only the view is null-checked.
   */
  protected void setViewMargin(View view, Padding margin) {
    if (view == null) return;

    setViewMargin(view, margin.left, margin.top, margin.right, margin.bottom);
  }

  protected void setViewPadding(View view, Padding padding) {
    if (view == null) return;

    setViewPadding(view, padding.left, padding.top, padding.right, padding.bottom);
  }

  protected void visible(View view) {
    if (view != null) {
      if (view.getVisibility() != View.VISIBLE) {
        view.setVisibility(View.VISIBLE);
      }
    }
  }

  protected void gone(View view) {
    if (view != null) {
      if (view.getVisibility() != View.GONE) {
        view.setVisibility(View.GONE);
      }
    }
  }

  protected void invisible(View view) {
    if (view != null) {
      if (view.getVisibility() != View.INVISIBLE) {
        view.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * onCreate runs inside the base constructor, before a subclass constructor body or its field
   * initialisers run, so overrides must not rely on subclass fields.
   */
  public BaseCardHolder(@androidx.annotation.NonNull View itemView) {
    super(itemView);

    onCreate();
  }

  protected void onCreate() {
  }

  public Context getContext() {
    return itemView.getContext();
  }

  /**
   * Width is refreshed and data stored before onBind, so onBind and later callbacks can read
   * this.data.
   */
  @Override public void bind(D data) {
    final String tag = this.getClass().getSimpleName();
    CONTENT_WIDTH = CommonUtils.getScreenWidth();
    this.data = data;

    onBind(data);
  }

  /**
   * Keeps the source aspect ratio: scale 1.5 and width 300 give height 200. A null size returns a
   * fresh Size with default fields; a scale of 0 gives an infinite height through float division.
   */
  public Size calcImageSize(Size size, float width) {
    Size imageSize = new Size();

    if (size == null) return imageSize;

    imageSize.width = width;
    imageSize.height = width / size.scale;
    imageSize.scale = size.scale;

    return imageSize;
  }

  protected void onBind(D data) {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  protected String getString(int res) {
    return getContext().getResources().getString(res);
  }

  public void onHide() {
  }

  public void onShow() {
  }

  protected int getColor(@ColorRes int color) {
    return getContext().getResources().getColor(color);
  }

  /**
   * The link opens only when non-empty, and click tracking is sent whether or not a link was
   * opened.
   */
  protected void linkClick(String link, Bundle extras, Tracking tracking) {
    if (!TextUtils.isEmpty(link)) {
      DeepLinkHandler.openLinkFromAppWithExtras(link, extras);
    }

    if (tracking != null && tracking.click != null) {
      TrackingManager.getInstance().trackClick(getContext(), tracking.click);
    }
  }

  /**
   * Static so code without a holder instance can use it, hence the explicit context.
   */
  protected static void linkClick(Context context, String link, Tracking tracking) {
    if (!TextUtils.isEmpty(link)) {
      DeepLinkHandler.openLinkFromApp(link);
    }

    if (tracking != null && tracking.click != null) {
      TrackingManager.getInstance().trackClick(context, tracking.click);
    }
  }

  protected void linkClick(String link, Tracking tracking) {
    if (!TextUtils.isEmpty(link)) {
      DeepLinkHandler.openLinkFromApp(link);
    }

    if (tracking != null && tracking.click != null) {
      TrackingManager.getInstance().trackClick(getContext(), tracking.click);
    }
  }

  protected void linkClick(String link, Tracking.TrackingAction action) {
    if (!TextUtils.isEmpty(link)) {
      DeepLinkHandler.openLinkFromApp(link);
    }

    if (action != null) {
      TrackingManager.getInstance().trackAction(getContext(), action);
    }
  }

  /**
   * The list goes to the tracker as one click only when it has at least one entry.
   */
  protected void linkClick(String link, List<Tracking.TrackingAction> actions) {

    if (!TextUtils.isEmpty(link)) {
      DeepLinkHandler.openLinkFromApp(link);
    }

    if (actions != null && !actions.isEmpty()) {
      TrackingManager.getInstance().trackClick(getContext(), actions);
    }
  }

  protected void showTracking(Tracking tracking) {
    if (tracking != null && tracking.show != null) {
      TrackingManager.getInstance().trackShow(getContext(), tracking.show);
    }
  }

  /**
   * Searches parents whose sdk equals "sensors" in any case for a child whose type equals
   * trackType, marks that child's sdk as "sensors" in place, sends it and stops at the first
   * match; without a match nothing is sent.
   */
  protected void clickTracking(String trackType, List<Tracking.TrackingAction> trackingActions) {
    if (trackingActions == null || trackingActions.isEmpty()) {
      return;
    }

    List<Tracking.TrackingAction> actions = new ArrayList<>();

    for (int i = 0; i < trackingActions.size(); i++) {
      Tracking.TrackingAction parentAction = trackingActions.get(i);
      if ("sensors".equalsIgnoreCase(parentAction.sdk)) {
        List<Tracking.TrackingAction> childActions = parentAction.child;
        if (childActions != null && !childActions.isEmpty()) {
          for (int j = 0; j < childActions.size(); j++) {
            Tracking.TrackingAction childAction = childActions.get(j);
            if (TextUtils.equals(trackType, childAction.type)) {
              childAction.sdk = "sensors";
              TrackingManager.getInstance().trackAction(getContext(), childAction);
              return;
            }
          }
        }
      }
    }
  }

  protected void bindViewStyle(View view, Style style) {
    bindViewStyle(view, null, style);
  }

  /**
   * A null style or a null padding or margin inside it resets that part to zero, so recycled
   * holders drop spacing from an earlier card.
   */
  protected void bindViewStyle(View view, ViewGroup.MarginLayoutParams mlp, Style style) {
    if (view == null) return;

    if (style == null) {
      setViewPadding(view, 0F, 0F, 0F, 0F);
      setViewMargin(view, mlp, 0F, 0F, 0F, 0F);
      return;
    }

    final Padding padding = style.padding;
    if (padding != null) {
      setViewPadding(view, padding.left, padding.top, padding.right, padding.bottom);
    } else {
      setViewPadding(view, 0F, 0F, 0F, 0F);
    }

    final Padding margin = style.margin;
    if (margin != null) {
      setViewMargin(view, mlp, margin.left, margin.top, margin.right, margin.bottom);
    } else {
      setViewMargin(view, mlp, 0F, 0F, 0F, 0F);
    }
  }

  protected void crateView(View view, ViewGroup.LayoutParams lp) {
    view.setLayoutParams(lp);
  }

  /**
   * Builds a bordered 10sp label with 5dp horizontal padding; it is clickable only when the link
   * is non-empty, and the click reuses linkClick with the given tracking.
   */
  protected View createRingLabelView(String text, String link, Tracking tracking) {

    TextView tvRing = new TextView(getContext());

    tvRing.setBackgroundResource(R.drawable.bg_black75_stroke_corner);
    tvRing.setTextColor(Color.parseColor("#75000000"));
    tvRing.setTextSize(10F);
    int padding = CommonUtils.dpToPx(5F);
    tvRing.setPadding(padding, 0, padding, 0);
    if (!TextUtils.isEmpty(link)) {
      tvRing.setOnClickListener(v -> linkClick(link, tracking));
    }
    tvRing.setText(text);

    return tvRing;
  }
}

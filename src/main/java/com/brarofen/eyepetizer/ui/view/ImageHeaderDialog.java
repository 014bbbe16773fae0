/*
 * Builds the popup from the values its setters store. On show, buildLayout assembles a view tree,
 * which is added as a full-window view to the activity's WindowManager, and the popup registers
 * itself in EyepetizerApplication. The header stacks a picture loaded from a URL or a resource, a
 * hidden overlay picture and an optional tag label. Title and text hide when empty, and buttons
 * without text are left out. dismissDialog undoes show in reverse order: it cancels the timed
 * close, stops the overlay animation, removes the view, frees the slot and then notifies the
 * dismiss listener.
 */
package com.brarofen.eyepetizer.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Card popup with a header picture, a title, a text and up to three buttons (negative, neutral,
 * positive from left to right), added straight to the activity's window manager like TipsDialog.
 * Every button runs its listener and then closes the popup. Only one such popup shows at a time:
 * while one is registered in EyepetizerApplication, show returns false.
 */
public class ImageHeaderDialog {

  /**
   * These hold the content-tap listener and the three button listeners stored by the setters
   * below: primary is the negative (left) button, secondary the neutral one and tertiary the
   * positive (right) one.
   */
  View.OnClickListener headerClickListener;
  View.OnClickListener primaryClickListener;
  View.OnClickListener secondaryClickListener;
  View.OnClickListener tertiaryClickListener;
  Animation imageAnimation;
  ImageView aniamteImage;

  /**
   * 0 means no resource; a non-empty headerImageUrl takes precedence over it.
   */
  private int headerImageRes;
  private String headerImageUrl;
  private String animationImageUrl;
  private CharSequence title;
  private CharSequence content;
  private CharSequence primaryText;
  private CharSequence secondaryText;
  private CharSequence tertiaryText;
  private boolean primaryHighlight;
  private boolean secondaryHighlight;
  /**
   * The positive button is highlighted unless told otherwise. The two-argument setPositiveButton
   * keeps that, while the two-argument setNegativeButton passes false.
   */
  private boolean tertiaryHighlight = true;
  private boolean showAdTag;
  private PopupWindow.OnDismissListener dismissListener;

  /**
   * Both are set by show and cleared by dismissDialog. isShowing, show and setShowDuration test
   * whether dialogLayout is non-null.
   */
  private Activity activity;
  private BlockBackKeyRelativeLayout dialogLayout;
  /**
   * A single instance, so removeCallbacks can cancel a timer that was posted earlier.
   */
  private final Runnable dismissRunnable = this::dismissDialog;

  public ImageHeaderDialog() {
  }

  public void setHeaderImage(int resId) {
    headerImageRes = resId;
  }

  public void setHeaderImageUrl(String url) {
    headerImageUrl = url;
  }

  /**
   * setCoverImageUrl, setDescription, setLeftButton and setRightButton are aliases; left maps to
   * the negative button and right to the positive one.
   */
  public void setCoverImageUrl(String url) {
    setHeaderImageUrl(url);
  }

  /**
   * A picture laid over the header that plays the animation given to setAnimation once loaded.
   */
  public void setAnimationImageUrl(String url) {
    animationImageUrl = url;
  }

  public void setAnimation(Animation animation) {
    imageAnimation = animation;
  }

  public void setTitle(CharSequence title) {
    this.title = title;
  }

  public void setContent(CharSequence content) {
    this.content = content;
  }

  public void setDescription(CharSequence description) {
    setContent(description);
  }

  public void setShowAdTag(boolean showAdTag) {
    this.showAdTag = showAdTag;
  }

  /**
   * Tapping the header picture or the text runs this listener; it does not close the popup.
   */
  public void setOnContentClickListener(View.OnClickListener listener) {
    headerClickListener = listener;
  }

  public void setNegativeButton(CharSequence text, boolean highlight, View.OnClickListener listener) {
    primaryText = text;
    primaryHighlight = highlight;
    primaryClickListener = listener;
  }

  public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
    setNegativeButton(text, false, listener);
  }

  public void setNeutralButton(CharSequence text, boolean highlight, View.OnClickListener listener) {
    secondaryText = text;
    secondaryHighlight = highlight;
    secondaryClickListener = listener;
  }

  public void setPositiveButton(CharSequence text, boolean highlight, View.OnClickListener listener) {
    tertiaryText = text;
    tertiaryHighlight = highlight;
    tertiaryClickListener = listener;
  }

  public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
    setPositiveButton(text, true, listener);
  }

  public void setLeftButton(CharSequence text, View.OnClickListener listener) {
    setNegativeButton(text, listener);
  }

  public void setRightButton(CharSequence text, View.OnClickListener listener) {
    setPositiveButton(text, listener);
  }

  public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  /**
   * A positive duration, in seconds like the other durations of a config, closes the shown popup
   * that long after this call.
   */
  public void setShowDuration(long seconds) {
    // Only a shown popup can be timed, so call this after show. Each call replaces an earlier
    // timer; for example, 5 posts the close 5000 ms later, while 0 or less leaves any earlier
    // timer running.
    if (dialogLayout != null && seconds > 0) {
      dialogLayout.removeCallbacks(dismissRunnable);
      dialogLayout.postDelayed(dismissRunnable, seconds * 1000);
    }
  }

  public boolean isShowing() {
    return dialogLayout != null;
  }

  /**
   * Shows on the current activity.
   */
  public boolean show() {
    // A null current activity makes this return false.
    return show(EyepetizerApplication.getCurrentActivity());
  }

  /**
   * Returns false without showing when the activity is missing or finishing, or another header
   * popup is on screen.
   */
  public boolean show(Activity activity) {
    if (activity == null || activity.isFinishing() || dialogLayout != null
        || EyepetizerApplication.getImageHeaderDialog() != null) {
      return false;
    }
    // Kept because dismissDialog removes the view through this activity's WindowManager.
    this.activity = activity;
    dialogLayout = buildLayout(activity);
    // The root layout gets dismissDialog as its back handler, so back closes the popup.
    dialogLayout.setOnBackClickListener(this::dismissDialog);

    // Default WindowManager.LayoutParams describe a full-width, full-height application window, so
    // the root's backdrop covers the activity. TRANSLUCENT keeps that backdrop see-through.
    WindowManager.LayoutParams param = new WindowManager.LayoutParams();
    param.gravity = Gravity.CENTER;
    param.format = PixelFormat.TRANSLUCENT;
    param.windowAnimations = R.style.DialogAnimStyle;
    activity.getWindowManager().addView(dialogLayout, param);
    // The slot is claimed only after addView, so a throwing addView leaves it free.
    EyepetizerApplication.setImageHeaderDialog(this);

    if (!TextUtils.isEmpty(animationImageUrl)) {
      // The overlay picture is fetched only after the popup is up and only when a URL was set;
      // aniamteImage starts hidden in buildLayout.
      CommonUtils.prefetchDecodedImage(animationImageUrl, true, new ImageHeaderLoadListener(this));
    }
    return true;
  }

  private BlockBackKeyRelativeLayout buildLayout(Activity activity) {
    BlockBackKeyRelativeLayout root = new BlockBackKeyRelativeLayout(activity);
    // A translucent dark backdrop over the whole window, with the 280dp card centred in it.
    root.setBackgroundColor(0x99000000);

    LinearLayout card = new LinearLayout(activity);
    card.setOrientation(LinearLayout.VERTICAL);
    card.setBackgroundColor(Color.WHITE);
    RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(
        CommonUtils.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT);
    cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    root.addView(card, cardParams);

    FrameLayout header = new FrameLayout(activity);
    ImageView headerImage = new ImageView(activity);
    headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // The URL wins over the resource; with neither, the header stays empty at its fixed 140dp
    // height.
    if (!TextUtils.isEmpty(headerImageUrl)) {
      ImageLoader.loadAnimatedImage(headerImage, headerImageUrl, false);
    } else if (headerImageRes != 0) {
      headerImage.setImageResource(headerImageRes);
    }
    header.addView(headerImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        CommonUtils.dpToPx(140)));
    // It has the same size and position as the header picture and is added after it, so it draws
    // on top once made visible.
    aniamteImage = new ImageView(activity);
    aniamteImage.setVisibility(View.GONE);
    header.addView(aniamteImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        CommonUtils.dpToPx(140)));
    if (showAdTag) {
      TextView adTag = new TextView(activity);
      adTag.setText("广告");
      adTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
      adTag.setTextColor(Color.WHITE);
      adTag.setBackgroundColor(0x66000000);
      // Added last, so the tag sits over both pictures in the top end corner.
      header.addView(adTag, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
    header.setOnClickListener(new ImageHeaderClickForwarder(this));
    card.addView(header);

    TextView titleView = createText(activity, title, 17, Color.BLACK);
    titleView.setTypeface(Typeface.DEFAULT_BOLD);
    titleView.setOnClickListener(new ImageHeaderClickForwarder(this));
    card.addView(titleView);
    TextView contentView = createText(activity, content, 14, Color.DKGRAY);
    contentView.setOnClickListener(new ImageHeaderClickForwarder(this));
    card.addView(contentView);

    LinearLayout buttons = new LinearLayout(activity);
    buttons.setOrientation(LinearLayout.HORIZONTAL);
    // Buttons go in left to right as negative, neutral and positive, each with weight 1. The ones
    // present split the row evenly, so two buttons get half each.
    addButton(buttons, primaryText, primaryHighlight, new ImageHeaderPrimaryClick(this));
    addButton(buttons, secondaryText, secondaryHighlight, new ImageHeaderSecondaryClick(this));
    addButton(buttons, tertiaryText, tertiaryHighlight, new ImageHeaderTertiaryClick(this));
    card.addView(buttons);
    return root;
  }

  private static TextView createText(Activity activity, CharSequence text, int sizeDp, int color) {
    TextView textView = new TextView(activity);
    textView.setText(text);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    textView.setTextColor(color);
    textView.setGravity(Gravity.CENTER);
    int padding = CommonUtils.dpToPx(12);
    // The padding is 12dp on the top and sides and none at the bottom; addButton replaces it with
    // 14dp above and below.
    textView.setPadding(padding, padding, padding, 0);
    textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    return textView;
  }

  /**
   * A button without text is left out.
   */
  private void addButton(LinearLayout buttons, CharSequence text, boolean highlight,
      View.OnClickListener click) {
    if (TextUtils.isEmpty(text)) {
      return;
    }
    TextView button = createText((Activity) buttons.getContext(), text, 15,
        highlight ? buttons.getResources().getColor(R.color.main_color_secondary) : Color.GRAY);
    button.setPadding(0, CommonUtils.dpToPx(14), 0, CommonUtils.dpToPx(14));
    if (highlight) {
      button.setTypeface(Typeface.DEFAULT_BOLD);
    }
    button.setOnClickListener(click);
    buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
  }

  /**
   * Removes the popup, frees the one-popup slot and tells the dismiss listener. Does nothing when
   * the popup is not showing.
   */
  public void dismissDialog() {
    if (dialogLayout == null) {
      return;
    }
    // The pending timed close is cancelled so it cannot run after this.
    dialogLayout.removeCallbacks(dismissRunnable);
    if (aniamteImage != null) {
      aniamteImage.clearAnimation();
    }
    // The view is removed before activity is cleared, since removal goes through that activity.
    activity.getWindowManager().removeView(dialogLayout);
    dialogLayout = null;
    activity = null;
    // The slot is freed only if this popup holds it.
    if (EyepetizerApplication.getImageHeaderDialog() == this) {
      EyepetizerApplication.setImageHeaderDialog(null);
    }
    // The listener is called last, when isShowing already returns false and another popup may be
    // shown.
    if (dismissListener != null) {
      dismissListener.onDismiss();
    }
  }

  public void dismiss() {
    dismissDialog();
  }
}

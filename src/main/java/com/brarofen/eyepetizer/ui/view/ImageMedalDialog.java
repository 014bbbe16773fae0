/*
 * Builds a medal popup in code and adds it directly to the current activity's window manager,
 * without using a Dialog. Setters and the MedalCardModel constructor only store values. show()
 * reads the texts, pictures and button mode once, through buildLayout, so changing them after
 * show() does not alter the visible popup. show() and dismissDialog() are paired through
 * dialogLayout and activity: show refuses to run while dialogLayout is set, and dismissDialog
 * clears both, so the same object can be shown again after a dismiss.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.MedalCardModel;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Medal popup on the current activity: a header picture with the medal (or another picture) in its
 * centre, a title, a text and a left and a right button, or one centred button in single-button
 * mode. The buttons only run their listeners; the close mark dismisses. The popup swallows every
 * key, back included.
 */
public class ImageMedalDialog {

  /**
   * setLeftButton sets the first listener, and setRightButton sets the second and third to the
   * same listener. buildLayout attaches the wrapper for the third only in single-button mode, and
   * the wrappers for the first and second otherwise.
   */
  View.OnClickListener firstClickListener;
  View.OnClickListener secondClickListener;
  View.OnClickListener thirdClickListener;
  ImageView centerImage;

  private CharSequence title;
  private CharSequence subTitle;
  private CharSequence content;
  /**
   * Defaults to 14 sp and is passed to createText as an sp size for the content line only.
   */
  private int contentTextSize = 14;
  /**
   * For both resource fields, 0 means unset. A non-empty header URL takes precedence over the
   * header resource.
   */
  private int headerImageRes;
  private String headerImageUrl;
  private int contentImageRes;
  private String contentImageUrl;
  private CharSequence leftText;
  private CharSequence rightText;
  private boolean leftHighlight;
  private boolean rightHighlight;
  private boolean singleButton;
  private PopupWindow.OnDismissListener dismissListener;

  private Activity activity;
  private RelativeLayout dialogLayout;

  public ImageMedalDialog() {
  }

  /**
   * Fills the popup from the medal card: its title, subtitle, description, background picture and
   * medal icon.
   */
  public ImageMedalDialog(MedalCardModel medalCard) {
    // Only the URL fields are set here, so contentImageRes stays 0 and buildLayout starts
    // centerImage hidden. The medal icon URL is prefetched later by show() instead.
    title = medalCard.getTitle();
    subTitle = medalCard.getSubTitle();
    content = medalCard.getDescription();
    headerImageUrl = medalCard.getTagBgPicture();
    contentImageUrl = medalCard.getMedalIcon();
  }

  public void setTitle(CharSequence title) {
    this.title = title;
  }

  public void setContent(CharSequence content) {
    this.content = content;
  }

  /**
   * In sp.
   */
  public void setContentTextSize(int contentTextSize) {
    this.contentTextSize = contentTextSize;
  }

  public void setHeaderImageResource(int resId) {
    headerImageRes = resId;
  }

  public void setContentImageResource(int resId) {
    contentImageRes = resId;
  }

  /**
   * In single-button mode only the right button shows, centred, and the left one is left out.
   */
  public void setSingleButton(boolean singleButton) {
    this.singleButton = singleButton;
  }

  public void setLeftButton(CharSequence text, boolean highlight, View.OnClickListener listener) {
    leftText = text;
    leftHighlight = highlight;
    firstClickListener = listener;
  }

  /**
   * In single-button mode the listener belongs to the centred button.
   */
  public void setRightButton(CharSequence text, boolean highlight, View.OnClickListener listener) {
    rightText = text;
    rightHighlight = highlight;
    secondClickListener = listener;
    // Both fields receive the listener, so it serves whichever right-side button buildLayout
    // creates.
    thirdClickListener = listener;
  }

  public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  /**
   * Shows on the current activity; false when there is none, it is finishing, or this popup is
   * already showing.
   */
  public boolean show() {
    Activity activity = EyepetizerApplication.getCurrentActivity();
    // A non-null dialogLayout means an earlier show without a matching dismiss, so a second call
    // returns false instead of adding a second window.
    if (activity == null || activity.isFinishing() || dialogLayout != null) {
      return false;
    }
    // The activity comes from the application at call time, not from the caller. It is kept until
    // dismissDialog so that removeView goes to the same window manager that added the view.
    this.activity = activity;
    dialogLayout = buildLayout(activity);
    // Making the root focusable in touch mode, together with the later requestFocus, lets it
    // receive the key events its key listener handles.
    dialogLayout.setFocusableInTouchMode(true);
    dialogLayout.setOnKeyListener(new ImageMedalKeyBlocker(this));

    WindowManager.LayoutParams param = new WindowManager.LayoutParams();
    param.gravity = Gravity.CENTER;
    param.format = PixelFormat.TRANSLUCENT;
    param.windowAnimations = R.style.DialogAnimStyle;
    // The params keep their default full-window width and height, so the dimmed root covers the
    // whole activity while the card sits centred inside it.
    activity.getWindowManager().addView(dialogLayout, param);
    // Focus is requested only after addView, because the view has no window before that call.
    dialogLayout.requestFocus();

    // The prefetch starts only after the layout exists, so centerImage has already been created
    // when the listener built with this dialog is called.
    if (!TextUtils.isEmpty(contentImageUrl)) {
      CommonUtils.prefetchDecodedImage(contentImageUrl, true, new ImageMedalLoadListener(this));
    }
    return true;
  }

  private RelativeLayout buildLayout(Activity activity) {
    RelativeLayout root = new RelativeLayout(activity);
    // Alpha 0x99 over black dims the activity behind the card.
    root.setBackgroundColor(0x99000000);

    LinearLayout card = new LinearLayout(activity);
    card.setOrientation(LinearLayout.VERTICAL);
    card.setBackgroundColor(Color.WHITE);
    // The card is 280 dp wide and as tall as its header, texts and buttons need.
    RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(
        CommonUtils.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT);
    cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    root.addView(card, cardParams);

    FrameLayout header = new FrameLayout(activity);
    ImageView headerImage = new ImageView(activity);
    headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // The URL is checked first, so when both a URL and a resource are set, only the URL is loaded.
    if (!TextUtils.isEmpty(headerImageUrl)) {
      ImageLoader.loadAnimatedImage(headerImage, headerImageUrl, false);
    } else if (headerImageRes != 0) {
      headerImage.setImageResource(headerImageRes);
    }
    header.addView(headerImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        CommonUtils.dpToPx(160)));
    centerImage = new ImageView(activity);
    // With no resource, the centre picture starts as GONE and takes no room in the header.
    if (contentImageRes != 0) {
      centerImage.setImageResource(contentImageRes);
    } else {
      centerImage.setVisibility(View.GONE);
    }
    header.addView(centerImage, new FrameLayout.LayoutParams(CommonUtils.dpToPx(100),
        CommonUtils.dpToPx(100), Gravity.CENTER));
    ImageView close = new ImageView(activity);
    close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
    close.setOnClickListener(new ImageMedalCloseClick(this));
    header.addView(close, new FrameLayout.LayoutParams(CommonUtils.dpToPx(32),
        CommonUtils.dpToPx(32), Gravity.TOP | Gravity.END));
    card.addView(header);

    TextView titleView = createText(activity, title, 17, Color.BLACK);
    titleView.setTypeface(Typeface.DEFAULT_BOLD);
    card.addView(titleView);
    card.addView(createText(activity, subTitle, 13, Color.GRAY));
    card.addView(createText(activity, content, contentTextSize, Color.DKGRAY));

    LinearLayout buttons = new LinearLayout(activity);
    buttons.setOrientation(LinearLayout.HORIZONTAL);
    buttons.setGravity(Gravity.CENTER_HORIZONTAL);
    // Single-button mode uses rightText and rightHighlight with the third wrapper, and ignores
    // leftText even when it is set.
    if (singleButton) {
      addButton(buttons, rightText, rightHighlight, new ImageMedalThirdClick(this));
    } else {
      addButton(buttons, leftText, leftHighlight, new ImageMedalFirstClick(this));
      addButton(buttons, rightText, rightHighlight, new ImageMedalSecondClick(this));
    }
    card.addView(buttons);
    return root;
  }

  private static TextView createText(Activity activity, CharSequence text, int sizeSp, int color) {
    TextView textView = new TextView(activity);
    textView.setText(text);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    textView.setTextColor(color);
    textView.setGravity(Gravity.CENTER);
    int padding = CommonUtils.dpToPx(12);
    textView.setPadding(padding, padding, padding, 0);
    // Null or empty text gives GONE, so a missing title, subtitle or content line takes no space.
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
    // The context is the activity passed to buildLayout, so the cast holds. A highlighted button
    // takes the secondary main colour and bold type; any other button is gray.
    TextView button = createText((Activity) buttons.getContext(), text, 15,
        highlight ? buttons.getResources().getColor(R.color.main_color_secondary) : Color.GRAY);
    button.setPadding(0, CommonUtils.dpToPx(14), 0, CommonUtils.dpToPx(14));
    if (highlight) {
      button.setTypeface(Typeface.DEFAULT_BOLD);
    }
    button.setOnClickListener(click);
    // Width 0 with weight 1 splits the row evenly. Two buttons get 140 dp each of the 280 dp card,
    // while a single button, or the only one with text, fills the row.
    buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
  }

  /**
   * Removes the popup and tells the dismiss listener. Does nothing when it is not showing.
   */
  public void dismissDialog() {
    if (dialogLayout == null) {
      return;
    }
    // removeView uses the stored activity's window manager, the same one show() added the view to.
    activity.getWindowManager().removeView(dialogLayout);
    // Clearing both fields lets show() run again and drops the reference to the activity.
    dialogLayout = null;
    activity = null;
    // The listener is told only after removal, and only when a popup was actually showing.
    if (dismissListener != null) {
      dismissListener.onDismiss();
    }
  }

  public void dismiss() {
    // Same as dismissDialog.
    dismissDialog();
  }
}

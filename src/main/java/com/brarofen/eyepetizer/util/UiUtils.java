/*
 * Static helpers for views, dialogs and WebView setup. Most dialog methods inflate a layout into a
 * Dialog with a fixed style, look up child views by id, and wire each button so that the caller's
 * optional listener runs first. The dialog is then cancelled, which in turn fires any dismiss
 * listener. The show* dialog variants return early for a finishing Activity and call show()
 * themselves, while the create* variants return the dialog unshown. The other helpers null-guard
 * visibility and text changes, render a view into a Bitmap, and configure WebSettings.
 */
package com.brarofen.eyepetizer.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.support.common.util.StringUtil;
import compat.view.animation.helper.ViewAnimationHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.brarofen.base.R;
import com.brarofen.base.reflect.JavaCalls;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.SensorsLogManager;
import com.brarofen.eyepetizer.ui.view.ImageHeaderDialog;
import com.brarofen.eyepetizer.ui.view.TipsDialog;

import java.io.File;

/**
 *         View相关的功能类
 */
public class UiUtils {

  /**
   * Shows the dialog before returning it. An empty or null msg keeps whatever text the layout
   * defines for the content view.
   */
  public static Dialog showLoadingDialog(Context context, String msg, boolean cancelable){
    View layout = LayoutInflater.from(context).inflate(2131624850, null);
    Dialog dialog = new Dialog(context, 2132018017);
    if (!TextUtils.isEmpty(msg)) {
      ((TextView)layout.findViewById(R.id.content)).setText(msg);
    }
    dialog.setCancelable(cancelable);
    dialog.setContentView(layout);
    dialog.show();
    return dialog;
  }

  /**
   * Returns the dialog without showing it, so the caller decides when to call show().
   */
  public static Dialog createDialog(Context context, boolean cancelable){
    View layout = LayoutInflater.from(context).inflate(2131624834, null);
    Dialog dialog = new Dialog(context, 2132018017);
    dialog.setCancelable(cancelable);
    dialog.setContentView(layout);
    return dialog;
  }

  public static void resetViewTransform(View view) {//flip the view vertically
    if (ViewAnimationHelper.needsProxy) {
      ViewAnimationHelper.wrap(view).setScaleX(1f);
    } else {
      view.setScaleX(1f);
    }
    if (ViewAnimationHelper.needsProxy) {
      ViewAnimationHelper.wrap(view).setScaleY(-1f);
    } else {
      view.setScaleY(-1f);
    }
    // Read after the scale changes. On a view that has not been laid out yet this is 0, so the
    // translation does nothing.
    float height = view.getHeight();
    if (ViewAnimationHelper.needsProxy) {
      ViewAnimationHelper.wrap(view).setTranslationY(height);
    } else {
      view.setTranslationY(height);
    }

  }

  /**
   * Only one ContextWrapper level is unwrapped: the wrapper's base context is cast to Activity
   * directly. Returns null when the context is neither an Activity nor a ContextWrapper.
   */
  public static Activity getActivity(View view){
    if(view.getContext() instanceof Activity){
      return (Activity) view.getContext();
    } else if(view.getContext() instanceof ContextWrapper) {
      return (Activity)((ContextWrapper)view.getContext()).getBaseContext();
    }
    return null;
  }

  public static void setViewGone(@Nullable final View view){
    if(view != null){
      view.setVisibility(View.GONE);
    }
  }


  /**
   * Changes the given settings in place. Apply it before loading content, since settings such as
   * the user agent affect the requests made afterwards.
   */
  public static void configureWebSettings(final WebSettings settings) {
    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    settings.setAllowFileAccess(true);
    settings.setAllowContentAccess(true);
    settings.setJavaScriptEnabled(true);
    settings.setBuiltInZoomControls(false);
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);
    settings.setSupportZoom(false);
    settings.setDomStorageEnabled(true);
    settings.setAppCacheEnabled(true);
    settings.setDefaultTextEncodingName("utf-8");
    settings.setBlockNetworkImage(false);
    // Appends ' Eyepetizer', File.separator and the full app version to the current user agent.
    // Calling this twice on the same WebSettings appends the suffix twice, so call it once per
    // WebView.
    settings.setUserAgentString(
        settings.getUserAgentString() + " Eyepetizer" + File.separator + SystemUtil.getFullVersion());
    // Compatibility mode lets the WebView load some insecure subresources on secure pages, as a
    // modern browser would, instead of blocking all of them.
    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    // Invoked through JavaCalls.callMethod by method name with Boolean.FALSE, so media can start
    // playing without a user tap.
    JavaCalls.callMethod(settings, "setMediaPlaybackRequiresUserGesture", Boolean.FALSE);
  }

  public static void setViewInvisible(View view){
    if(view != null){
      view.setVisibility(View.INVISIBLE);
    }
  }

  static {
    new Paint();
  }

  /**
   * Walks up from vp's parent, so vp itself is never tested. Returns true at the first ancestor
   * that is a ViewPager, and false on reaching the window's decor view. Returns false at once when
   * the Activity or its window is null.
   */
  public static boolean isInViewPager(Activity context, ViewParent vp) {
    if (context == null || context.getWindow() == null) return false;
    View decorView = context.getWindow().getDecorView();
    do {
      vp = vp.getParent();
      if (vp instanceof ViewPager) {
        return true;
      } else if (vp == decorView) {
        return false;
      }
    } while (true);
  }

  /**
   * Runs the listener first, then records a cancel-button click through SensorsLogManager. The
   * click is labelled with a string resource of the activity and an empty extra value.
   */
  public static void clickAndLogCancel(View.OnClickListener listener, Activity activity, View view) {
    listener.onClick(view);
    SensorsLogManager.logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CANCEL,
        activity.getResources().getString(2131951982), "");
  }

  /**
   * Returns null for a null view; otherwise renders the whole view with nothing cropped.
   */
  public static Bitmap getViewBitmap(View view) {
    if (view == null) return null;
    return createViewBitmap(view, null);
  }


  /**
   * Renders view into a new Bitmap, using its measured size, or a fresh wrap-content measure if
   * width or height is not positive. outPadding is cropped off. For example, with a 100x50 view
   * and padding left 10, right 10, top 5, bottom 5, the bitmap is 80x40 and the canvas is shifted
   * by (-10, -5), so view pixels 10..90 across and 5..45 down fill it. Returns null if both
   * allocations below fail.
   */
  public static Bitmap createViewBitmap(View view, Rect outPadding) {
    Bitmap bitmap = null;
    int width = view.getMeasuredWidth();
    int height = view.getMeasuredHeight();
    if (height <= 0 || width <= 0) {
      // -2 (WRAP_CONTENT) is passed directly as the measure spec
      view.measure(-2, -2);
      width = view.getMeasuredWidth();
      height = view.getMeasuredHeight();
    }
    int bitmapWidth = width - (outPadding == null ? 0 : outPadding.left + outPadding.right);
    int bitmapHeight = height - (outPadding == null ? 0 : outPadding.top + outPadding.bottom);
    try {
      // ARGB_8888 keeps transparency at 4 bytes per pixel. If that runs out of memory, RGB_565
      // retries at 2 bytes per pixel without an alpha channel.
      bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
    } catch (OutOfMemoryError e) {
      // Deal with out of memory.
      e.printStackTrace();
      try {
        bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
      } catch (OutOfMemoryError e2) {
        // Deal with out of memory.
        e2.printStackTrace();
        bitmap = null;
      }
    }
    if (bitmap == null) return null;
    Canvas canvas = new Canvas(bitmap);
    // Lays the view out at the origin with its full size so draw() has bounds, even for a view
    // never attached to a window.
    view.layout(0, 0, width, height);
    if (outPadding != null) canvas.translate(-outPadding.left, -outPadding.top);
    view.draw(canvas);
    return bitmap;
  }

  /**
   * With a null root, the layout_* attributes of the inflated root are ignored and the view is not
   * attached to any parent.
   */
  public static View inflateView(final Context context, final int resourceId){
    return LayoutInflater.from(context).inflate(resourceId, null);
  }

  public static View inflateViewInGroup(final ViewGroup parent, final int resourceId) {
    return StringUtil.inflate(parent, resourceId, parent, false);
  }

  /**
   * alpha is on the 0..255 scale. When SystemUtil.aboveApiLevel(16) is false it is converted to
   * the view's 0..1 alpha, so 128 becomes about 0.502; this fades the whole view, not only the
   * image.
   */
  public static void setImageAlpha(ImageView imageView, int alpha) {
    if (SystemUtil.aboveApiLevel(16)) {
      imageView.setImageAlpha(alpha);
    } else {
      imageView.setAlpha(alpha / 255f);
    }
  }

  public static void setTextSafely(TextView textiew, String content) {
    if (textiew != null) textiew.setText(content);
  }

  /**
   * withAlpha replaces the alpha of every state's color in the list, so pressed or disabled colors
   * get the same alpha. The text color stays unchanged when getTextColors returns null.
   */
  public static void setTextAlpha(TextView textView, int alpha) {
    ColorStateList c = textView.getTextColors();
    if (c != null) {
      textView.setTextColor(c.withAlpha(alpha));
    }
  }

  public static void setViewVisible(View view) {
    if (view != null) view.setVisibility(View.VISIBLE);
  }

  /**
   * Alias of setViewGone, so a null view is ignored.
   */
  public static void hideView(View view) {
    setViewGone(view);
  }

  public static void showView(View view) {
    setViewVisible(view);
  }

  /**
   * A tip with one button (buttonText); showSimpleDialog.
   */
  public static void showTipDialog(Context context, String title, String content, String buttonText,
                                   View.OnClickListener listener) {
    showSimpleDialog(context, title, content, buttonText, listener);
  }

  /**
   * Passes null for both button texts, which selects the two-button layout with whatever labels
   * the layout defines.
   */
  public static void showConfirmDialog(Context context, String title, String content, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
    UiUtils.showDialog(context, title, content, null, null, leftClickListener, rightClickListener);
  }


  /**
   * A non-null leftText with no right text selects the single-button layout.
   */
  public static void showSimpleDialog(Context context, String title, String content, String leftText, View.OnClickListener leftClickListener) {
    showDialog(context, title, content, leftText, null, leftClickListener, null);
  }

  /**
   * Same as showDialogWithDismissListener, but with no dismiss listener.
   */
  public static void showDialog(Context context, String title, String content, String leftText, String rightText,
                                View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
    showDialogWithDismissListener(context, title, content, leftText, rightText, leftClickListener, rightClickListener, null);
  }

  /**
   * Returns without showing anything for a finishing Activity, so none of the listeners,
   * dismissListener included, ever run. The single-button layout is used only when leftText is
   * non-null and rightText is null. Otherwise both buttons show, and the left text and listener go
   * to the cancel button.
   */
  public static void showDialogWithDismissListener(Context context, String title, String content, String leftText, String rightText,
                                                   final View.OnClickListener leftListener,
                                                   final View.OnClickListener rightListener,
                                                   final DialogInterface.OnDismissListener dismissListener){
    if (context instanceof Activity && ((Activity) context).isFinishing()) {
      return;
    }
    View layout = LayoutInflater.from(context).inflate(2131624786, null);

    final Dialog dialog = new Dialog(context, 2132018017);

    TextView titleText = (TextView) layout.findViewById(R.id.title);
    // A null title hides the title view; an empty title is still shown, as empty text.
    if (title != null) {
      titleText.setText(title);
    } else {
      titleText.setVisibility(View.GONE);
    }

    TextView contentText = (TextView) layout.findViewById(R.id.content);
    if (content != null) {
      contentText.setText(content);
    }

    LinearLayout actionBox = (LinearLayout) layout.findViewById(R.id.action_box);
    TextView singleAction = (TextView) layout.findViewById(R.id.single_action);
    // Single-button mode: the left text and listener are applied further down, to the
    // single_action view.
    if (leftText != null && rightText == null) {
      actionBox.setVisibility(View.GONE);
      singleAction.setVisibility(View.VISIBLE);
    } else {
      actionBox.setVisibility(View.VISIBLE);
      singleAction.setVisibility(View.GONE);
      TextView buttonConfirm = (TextView) layout.findViewById(R.id.confirm_text);
      if (!TextUtils.isEmpty(rightText)) {
        buttonConfirm.setText(rightText);
      }
      // The caller's listener runs before cancel(), and cancel() then dismisses the dialog, so the
      // dismiss listener fires after the click listener.
      buttonConfirm.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if(rightListener != null){
            rightListener.onClick(v);
          }
          dialog.cancel();
        }
      });
      // Points the left-button code that follows at the cancel button of the two-button layout.
      singleAction = (TextView) layout.findViewById(R.id.cancel_text);
    }
    String twoText;
    // An empty leftText keeps the label from the layout.
    if (!TextUtils.isEmpty(leftText)) {
      twoText = leftText;
      singleAction.setText(twoText);
    }
    singleAction.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(leftListener != null){
          leftListener.onClick(v);
        }
        dialog.cancel();
      }
    });
    // Wrapped so that a null dismissListener is allowed. It fires on any dismissal: button clicks,
    // and back presses while the dialog is cancelable.
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if(dismissListener != null){
          dismissListener.onDismiss(dialog);
        }
      }
    });
    dialog.setContentView(layout);
    dialog.show();

  }

  /**
   * Always uses the two-button layout and has no title view. Passing false for cancelable stops
   * back presses and outside touches from closing the dialog, so only the buttons can close it.
   */
  public static void showCancelableDialog(Context context, String title, String content, String leftText,
                                          String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener, boolean cancelable) {
    if ((context instanceof Activity) && (((Activity) context).isFinishing())) {
      return;
    } else if ((context instanceof Activity) && (((Activity) context).isFinishing())) {
      return;
    }
    View layout = LayoutInflater.from(context).inflate(2131624815, null);
    final Dialog dialog = new Dialog(context, 2132018017);
    dialog.setCancelable(cancelable);

    TextView contentText = (TextView) layout.findViewById(R.id.content);
    if (content != null) {
      contentText.setText(content);
    }

    LinearLayout actionBox = (LinearLayout) layout.findViewById(R.id.action_box);
    TextView singleAction = (TextView) layout.findViewById(R.id.single_action);
    actionBox.setVisibility(View.VISIBLE);
    singleAction.setVisibility(View.GONE);
    TextView buttonConfirm = (TextView) layout.findViewById(R.id.confirm_text);
    if (!TextUtils.isEmpty(rightText)) {
      buttonConfirm.setText(rightText);
    }
    // CancelOnClickListener runs rightListener, if there is one, and then cancels the dialog.
    buttonConfirm.setOnClickListener(new CancelOnClickListener(rightListener, dialog));
    String twoText;
    singleAction = (TextView) layout.findViewById(R.id.cancel_text);
    if (!TextUtils.isEmpty(leftText)) {
      twoText = leftText;
      singleAction.setText(twoText);
    }
    singleAction.setOnClickListener(new DismissOnClickListener(leftListener, dialog));
    dialog.setOnDismissListener(new DismissListenerWrapper(null));
    dialog.setContentView(layout);
    dialog.show();
  }

  /**
   * Returns the dialog unshown. The content view is shown only for a non-empty msg and hidden
   * otherwise.
   */
  public static Dialog createTextDialog(Context context, String msg, boolean cancelable) {
    View layout = LayoutInflater.from(context).inflate(2131624802, null);
    final Dialog dialog = new Dialog(context, 2132018017);
    if (!TextUtils.isEmpty(msg)) {
      layout.findViewById(R.id.content).setVisibility(View.VISIBLE);
      ((TextView) layout.findViewById(R.id.content)).setText(msg);
    } else {
      layout.findViewById(R.id.content).setVisibility(View.GONE);
    }
    dialog.setCancelable(cancelable);
    dialog.setContentView(layout);
    return dialog;
  }

  /**
   * Two-button variant without a title view. The left listener goes on cancel_text and the right
   * on confirm_text. Each click runs its listener and then cancels the dialog, which then calls
   * dismissListener if one was given. Nothing is shown for a finishing Activity.
   */
  public static void showTwoButtonDialog(Context context, String content, String leftText,
                                         String rightText, final View.OnClickListener leftListener, final View.OnClickListener rightListener, final DialogInterface.OnDismissListener dismissListener) {
    if (context instanceof Activity && ((Activity) context).isFinishing()) {
      return;
    }
    View layout = LayoutInflater.from(context).inflate(2131624815, null);
    final Dialog dialog = new Dialog(context, 2132018017);

    TextView contentText = (TextView) layout.findViewById(R.id.content);
    if (content != null) {
      contentText.setText(content);
    }

    LinearLayout actionBox = (LinearLayout) layout.findViewById(R.id.action_box);
    TextView singleAction = (TextView) layout.findViewById(R.id.single_action);
    actionBox.setVisibility(View.VISIBLE);
    singleAction.setVisibility(View.GONE);
    TextView buttonConfirm = (TextView) layout.findViewById(R.id.confirm_text);
    if (!TextUtils.isEmpty(rightText)) {
      buttonConfirm.setText(rightText);
    }
    buttonConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(rightListener != null){
          rightListener.onClick(v);
        }
        dialog.cancel();
      }
    });
    TextView twoText = (TextView) layout.findViewById(R.id.cancel_text);
    if (!TextUtils.isEmpty(leftText)) {
      twoText.setText(leftText);
    }
    twoText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(leftListener != null){
          leftListener.onClick(v);
        }
        dialog.cancel();
      }
    });
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        // the passed dismiss listener is forwarded here
        DialogInterface.OnDismissListener listener = dismissListener;
        if(listener != null){
          listener.onDismiss(dialog);
        }
      }
    });
    dialog.setContentView(layout);
    dialog.show();
  }

  /**
   * Builds an image header dialog; when {@code onlyEnableButton} is set, the left button is cleared
   * and the right button asks to enable.
   */
  public static ImageHeaderDialog createImageHeaderDialog(String headerText, String title, String content, String leftText, View.OnClickListener leftClickListener,
                                                          String rightText, View.OnClickListener rightListener,
                                                          final PopupWindow.OnDismissListener dismissListener, boolean onlyEnableButton) {
    ImageHeaderDialog dialog = new ImageHeaderDialog();
    // Only the left text, the left listener and the right label are overridden; rightListener is
    // always kept as passed.
    if(onlyEnableButton){
      leftClickListener = null;
      leftText = "";
      rightText = "去开启";
    }
    dialog.setHeaderImage(2131755108);
    dialog.setTitle(title);
    dialog.setContent(content);
    dialog.setLeftButton(leftText, leftClickListener);
    dialog.setRightButton(rightText, rightListener);
    dialog.setOnDismissListener(dismissListener);
    // Returned unshown; the caller is responsible for showing it.
    return dialog;
  }

  /**
   * The dismiss listener is explicitly set to null, so only the click listener is wired. The
   * dialog is returned unshown.
   */
  public static TipsDialog createTipsDialog(String title, String content, View.OnClickListener listener){
    TipsDialog tipsDialog = new TipsDialog(title, content);
    tipsDialog.setClickListener(listener);
    tipsDialog.setDismissListener(null);
    return tipsDialog;
  }

  /**
   * Same two-button wiring as showTwoButtonDialog, plus an image loaded from imgUrl. Neither
   * button label is set, so the layout's labels are used.
   */
  public static void showImageDialog(Context context, String imgUrl, String content, final View.OnClickListener leftListener, final View.OnClickListener rightListener,
                                     final DialogInterface.OnDismissListener dismissListener) {
    if (context instanceof Activity && ((Activity) context).isFinishing()) {
      return;
    }
    View layout = LayoutInflater.from(context).inflate(2131624787, null);
    final Dialog dialog = new Dialog(context, 2132018017);
    TextView contentText = (TextView) layout.findViewById(R.id.content);
    if (content != null) {
      contentText.setText(content);
    }
    // Skipped when the layout has no img_bg view. The load starts with the application context, so
    // Glide does not tie it to the dialog's or Activity's lifecycle. centerInside scales the image
    // to fit within the view and keeps its aspect ratio.
    ImageView mImage = (ImageView) layout.findViewById(R.id.img_bg);
    if(mImage != null){
      RequestBuilder drawableTypeRequest
          = (RequestBuilder) Glide.with(EyepetizerApplication.getInstance())
          .load(Uri.parse(imgUrl)).centerInside();
      drawableTypeRequest.into(mImage);
    }
    LinearLayout actionBox = (LinearLayout) layout.findViewById(R.id.action_box);
    actionBox.setVisibility(View.VISIBLE);
    TextView buttonConfirm = (TextView) layout.findViewById(R.id.confirm_text);
    buttonConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(rightListener != null){
          rightListener.onClick(v);
        }
        dialog.cancel();
      }
    });
    TextView twoText = (TextView) layout.findViewById(R.id.cancel_text);
    twoText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(leftListener != null){
          leftListener.onClick(v);
        }
        dialog.cancel();
      }
    });
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if(dismissListener != null){
          dismissListener.onDismiss(dialog);
        }
      }
    });
    dialog.setContentView(layout);
    dialog.show();
  }
}

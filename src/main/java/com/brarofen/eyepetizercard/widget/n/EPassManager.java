package com.brarofen.eyepetizercard.widget.n;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.request.ClassRequestSource;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.widget.epass.bean.EPassBean;

/**
 * Share passcodes ("E-pass"): text copied from a share outside the app that, pasted back in, opens
 * the shared page. Each time a page of the app comes to the front, text on the clipboard that was
 * not checked before is sent to the passcode link of the app's settings (control_list.epass, while
 * it is enabled). When the server recognises it, a picture pops up; tapping it opens the shared
 * page.
 */
public class EPassManager {

  private static final EPassManager INSTANCE = new EPassManager();

  private String lastCheckedText;
  private Dialog dialog;

  private EPassManager() {
  }

  public static EPassManager getInstance() {
    return INSTANCE;
  }

  public void checkClipboardOnLaunch(final Activity activity) {
    CommonInitBean init = ConfigsManager.getInstance().getCachedCommonInit();
    CommonInitBean.CommonInit epass = init == null || init.controlListX == null ? null : init.controlListX.epass;
    if (epass == null || !epass.enable || TextUtils.isEmpty(epass.link)) {
      return;
    }
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    if (clipboard == null || !clipboard.hasPrimaryClip()) {
      return;
    }
    ClipData clip = clipboard.getPrimaryClip();
    CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).coerceToText(activity);
    if (TextUtils.isEmpty(text) || text.toString().equals(lastCheckedText)) {
      return;
    }
    lastCheckedText = text.toString();
    String url = Uri.parse(epass.link).buildUpon().appendQueryParameter("command", lastCheckedText).build().toString();
    ClassRequestSource<EPassBean> source = new ClassRequestSource<>(url, EPassBean.class);
    source.load(url, bean -> show(activity, bean), error -> {
      // An unknown passcode or a failed request shows nothing.
    });
  }

  private void show(final Activity activity, EPassBean bean) {
    if (bean == null || !bean.status || bean.data == null || bean.data.body == null
        || activity.isFinishing()) {
      return;
    }
    dismissDialog();
    final EPassBean.DataBean data = bean.data;
    Dialog passDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
    FrameLayout root = new FrameLayout(activity);
    root.setBackgroundColor(0x99000000);
    ImageView picture = new ImageView(activity);
    picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
    int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    // widthRatio is the picture's share of the screen width, scale its width over its height.
    int width = data.body.widthRatio > 0 ? (int) (screenWidth * data.body.widthRatio) : screenWidth * 3 / 4;
    int height = data.body.scale > 0 ? (int) (width / data.body.scale) : ViewGroup.LayoutParams.WRAP_CONTENT;
    root.addView(picture, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
    ImageLoader.loadAnimatedImage(picture, data.body.url, false);
    picture.setOnClickListener(v -> {
      dismissDialog();
      DeepLinkHandler.openLink(activity, data.redirectUrl);
    });
    if (data.enableCancel) {
      ImageView close = new ImageView(activity);
      close.setImageResource(R.drawable.ic_titlebar_close_white);
      int size = CommonUtils.dpToPx(32);
      FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size,
          Gravity.TOP | Gravity.END);
      closeParams.setMargins(0, CommonUtils.dpToPx(48), CommonUtils.dpToPx(16), 0);
      root.addView(close, closeParams);
      close.setOnClickListener(v -> dismissDialog());
    }
    passDialog.setContentView(root);
    passDialog.setCancelable(data.enableCancel);
    Window window = passDialog.getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    dialog = passDialog;
    passDialog.show();
  }

  /**
   * Closes the pop-up, if one is showing; called when its page goes to the background.
   */
  public void dismissDialog() {
    if (dialog != null) {
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
      dialog = null;
    }
  }
}

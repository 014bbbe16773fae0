/*
 * Binds the fragment's own views to its fields by resource id, after the parent binding has bound
 * the fields it declares. ButterKnife.bind creates this object and returns it as the Unbinder.
 * Each lookup fails if the id is missing from the layout. A lookup through findRequiredViewAsType
 * also fails if the view has a different type. unbind clears this class's fields and then calls
 * the parent's unbind.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.ui.view.ProgressView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class UgcDetailWebviewFragment_ViewBinding extends VideoDetailEmbeddedListFragment_ViewBinding {
  private UgcDetailWebviewFragment target;

  @UiThread
  public UgcDetailWebviewFragment_ViewBinding(UgcDetailWebviewFragment target, View source) {
    // The parent constructor runs first, so the inherited fields are already bound before the
    // subclass fields below.
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, 2131430146, "field 'webView'", WebView.class);
    target.close = Utils.findRequiredViewAsType(source, 2131427795, "field 'close'", ImageView.class);
    target.leftIcon = Utils.findRequiredViewAsType(source, 2131428463, "field 'leftIcon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", CustomFontTextView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, 2131430051, "field 'videoContainer'", FrameLayout.class);
    // emptyTxt is bound through findRequiredView with no cast, so any view type at that id is
    // accepted.
    target.emptyTxt = Utils.findRequiredView(source, 2131427984, "field 'emptyTxt'");
    target.progress = Utils.findRequiredViewAsType(source, 2131428837, "field 'progress'", EyeLoadingView.class);
    target.progressView = Utils.findRequiredViewAsType(source, 2131430166, "field 'progressView'", ProgressView.class);
  }

  @Override
  public void unbind() {
    UgcDetailWebviewFragment target = this.target;
    // After the first unbind, target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.close = null;
    target.leftIcon = null;
    target.tv_title = null;
    target.videoContainer = null;
    target.emptyTxt = null;
    target.progressView = null;

    // The superclass releases its own fields and its own target reference only after this class
    // has cleared its fields.
    super.unbind();
  }
}

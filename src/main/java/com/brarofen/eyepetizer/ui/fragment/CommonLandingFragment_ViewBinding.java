/*
 * Connects the views of a landing-page layout to fields of a CommonLandingFragment, and later
 * clears those fields. The constructor looks up each view by its resource id inside the given root
 * view and stores it on the fragment. unbind drops the link to the fragment, so it can run only
 * once.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class CommonLandingFragment_ViewBinding implements Unbinder {
  private CommonLandingFragment target;

  @UiThread
  public CommonLandingFragment_ViewBinding(CommonLandingFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing from source or the
    // view has the wrong class, so the layout must contain every id below.
    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.imageBackground, "field 'imageBackground'", ImageView.class);
    target.sourceIcon = Utils.findRequiredViewAsType(source, R.id.sourceIcon, "field 'sourceIcon'", ImageView.class);
    target.imageIconWhite = Utils.findRequiredViewAsType(source, R.id.imageIconWhite, "field 'imageIconWhite'", ImageView.class);
    target.textViewDescriptionEn = Utils.findRequiredViewAsType(source, R.id.textViewDescriptionEn, "field 'textViewDescriptionEn'", TextView.class);
    target.textViewDescriptionCn = Utils.findRequiredViewAsType(source, R.id.textViewDescriptionCn, "field 'textViewDescriptionCn'", TextView.class);
    // This lookup skips the type check, so the view is assigned as a plain View.
    target.forTodayText = Utils.findRequiredView(source, R.id.textForToday, "field 'forTodayText'");
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDate, "field 'textViewDate'", TextView.class);
    target.forTodayDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.layoutForTodayDescriptionContainer, "field 'forTodayDescriptionContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonLandingFragment target = this.target;
    // A second unbind finds target already null and fails here instead of clearing a stale
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call takes the throwing
    // branch above.
    this.target = null;

    target.imageBackground = null;
    target.sourceIcon = null;
    target.imageIconWhite = null;
    target.textViewDate = null;
  }
}

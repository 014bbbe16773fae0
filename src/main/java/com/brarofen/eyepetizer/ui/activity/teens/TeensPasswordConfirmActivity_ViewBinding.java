/*
 * ButterKnife binding for TeensPasswordConfirmActivity. The constructor fills the four @BindView
 * fields from the source view, checking each view's type, and sends next-button clicks to
 * onBtnNext(). unbind() clears those fields and the listener.
 */
package com.brarofen.eyepetizer.ui.activity.teens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raycoarana.codeinputview.CodeInputView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class TeensPasswordConfirmActivity_ViewBinding implements Unbinder {
  private TeensPasswordConfirmActivity target;

  private View btnNextView;

  @UiThread
  public TeensPasswordConfirmActivity_ViewBinding(TeensPasswordConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", CodeInputView.class);
    // The next button is looked up once and used both as the btnNext field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBtnNext'");
    // castView throws if the view is not a CustomFontTextView.
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", CustomFontTextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnNext();
      }
    });
    target.teensDocTitle = Utils.findRequiredViewAsType(source, R.id.tv_teen_set_title, "field 'teensDocTitle'", CustomFontTextView.class);
    target.teensSetPasswordContent = Utils.findRequiredViewAsType(source, R.id.tv_teens_set_password_content, "field 'teensSetPasswordContent'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied to a local first so its fields can still be cleared after this.target is
    // nulled.
    TeensPasswordConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.btnNext = null;
    target.teensDocTitle = null;
    target.teensSetPasswordContent = null;

    // Removing the listener stops a late click from calling onBtnNext on the released activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}

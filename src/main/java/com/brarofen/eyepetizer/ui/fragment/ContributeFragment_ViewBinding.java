/*
 * Connects ContributeFragment's annotated fields to views in its inflated layout and clears them
 * again. The constructor looks up each required view by id and assigns it to the fragment. unbind
 * nulls the same fields and may run only once per binding.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class ContributeFragment_ViewBinding implements Unbinder {
  private ContributeFragment target;

  @UiThread
  public ContributeFragment_ViewBinding(ContributeFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type, so a layout mismatch shows up at bind time.
    target.editTextContent = Utils.findRequiredViewAsType(source, R.id.edit_text_contet, "field 'editTextContent'", EditText.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.edit_text_email, "field 'editTextEmail'", EditText.class);
    target.editTextNickName = Utils.findRequiredViewAsType(source, R.id.edit_text_nick_name, "field 'editTextNickName'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.bottomContainer = Utils.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributeFragment target = this.target;
    // Clearing the target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextContent = null;
    target.editTextEmail = null;
    target.editTextNickName = null;
    target.toolbar = null;
    target.bottomContainer = null;
  }
}

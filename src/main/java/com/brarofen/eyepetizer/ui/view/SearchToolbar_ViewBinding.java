/*
 * Finds the edit field, clear button and action label of a SearchToolbar by id under source and
 * stores them in its fields; unbind clears the target and those three fields.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class SearchToolbar_ViewBinding
  implements Unbinder
{
  private SearchToolbar target;
  
  @UiThread
  public SearchToolbar_ViewBinding(SearchToolbar target, View source)
  {
    this.target = target;
    
    // Each lookup fails at once if the id is missing or the view has another type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.editClearBtn = Utils.findRequiredViewAsType(source, R.id.edit_clear_btn, "field 'editClearBtn'", ImageView.class);
    target.editAction = Utils.findRequiredViewAsType(source, R.id.edit_action, "field 'editAction'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    SearchToolbar target = this.target;
    // A second unbind throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.editText = null;
    target.editClearBtn = null;
    target.editAction = null;
  }
}

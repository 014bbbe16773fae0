/*
 * Binds the activity's v_list field to the R.id.v_list view when it is built and clears it on
 * unbind. The views that NotifyBaseActivity declares are handled by the base binding through the
 * super calls.
 */
package com.brarofen.eyepetizercard.notify.message;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizercard.notify.base.NotifyBaseActivity_ViewBinding;
import com.brarofen.eyepetizercard.widget.sliderecyclerview.SlideRecyclerView;

public class PrivateMessageActivity_ViewBinding extends NotifyBaseActivity_ViewBinding {
  /**
   * Stays non-null from construction until unbind(); null means this binding is already cleared.
   */
  private PrivateMessageActivity target11;

  @UiThread public PrivateMessageActivity_ViewBinding(PrivateMessageActivity target,
      View source) {
    super(target, source);

    this.target11 = target;

    // A required lookup, so a missing id or a view of another class throws instead of leaving
    // v_list null.
    target.v_list = Utils.findRequiredViewAsType(source, R.id.v_list, "field 'v_list'", SlideRecyclerView.class);
  }

  @Override public void unbind() {
    PrivateMessageActivity target11 = this.target11;
    // A second unbind() throws here.
    if (target11 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target11 = null;

    target11.v_list = null;

    // The subclass field is cleared first, then the base binding releases the inherited fields.
    super.unbind();
  }
}

/*
 * Binds the fragment's views after inflation. It sets the container, the optional title view and
 * the optional close control, whose debounced click calls the fragment's close(). unbind() later
 * clears the same references in reverse and passes on to the parent binding.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;

public class VideoDetailEmbeddedListFragment_ViewBinding extends PullToRefreshListFragment_ViewBinding {
  private VideoDetailEmbeddedListFragment target;

  private View viewClose;

  @UiThread
  public VideoDetailEmbeddedListFragment_ViewBinding(final VideoDetailEmbeddedListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.container = source.findViewById(R.id.container);
    // The title is an optional lookup, so titleView stays null when the layout has no such view.
    target.titleView = Utils.findOptionalViewAsType(source, butterknife.R.id.title, "field 'titleView'", TextView.class);
    View view;
    view = source.findViewById(com.brarofen.eyepetizer.R.id.iv_play_control);
    // The control is optional. It is stored in viewClose and given a listener only when it exists,
    // so unbind() knows whether there is a listener to detach.
    if (view != null) {
      viewClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
    }
  }

  @Override
  public void unbind() {
    VideoDetailEmbeddedListFragment target = this.target;
    // A second unbind() throws, because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.titleView = null;

    // viewClose is null when the control was missing at bind time.
    if (viewClose != null) {
      viewClose.setOnClickListener(null);
      viewClose = null;
    }

    // The parent binding is released only after this class's own fields are cleared.
    super.unbind();
  }
}

/*
 * Connects a VerticalDetailControlFragment to the views of its inflated layout. The constructor
 * looks up each view by resource id in source, casts it to the declared type and stores it in the
 * matching fragment field. It also wires the close button so a tap finishes the host activity. The
 * instance keeps the fragment and the close view until unbind(), which releases the fragment,
 * nulls the view fields it lists and detaches the close listener. The constructor is marked to run
 * on the UI thread, and unbind() may be called only once.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class VerticalDetailControlFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; it is null after unbind(), which is how a second
   * unbind() is detected.
   */
  private VerticalDetailControlFragment target;

  /**
   * Kept only so unbind() can remove the listener set on the close view.
   */
  private View clickView;

  @UiThread
  public VerticalDetailControlFragment_ViewBinding(final VerticalDetailControlFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails when source has no view with this id; the description string names the field and
    // handler in that failure message.
    view = Utils.findRequiredView(source, 2131427913, "field 'detailClose' and method 'onDetailCloseClicked'");
    target.detailClose = Utils.castView(view, 2131427913, "field 'detailClose'", ImageView.class);
    clickView = view;
    // The debouncing listener drops taps that arrive while an earlier one is still pending on the
    // main thread, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Closes the whole host activity rather than removing only this fragment.
        target.getActivity().finish();
      }
    });
    // Each remaining lookup both requires the view and casts it, so a missing view or one of
    // another class stops binding with an exception.
    target.detailMore = Utils.findRequiredViewAsType(source, 2131427918, "field 'detailMore'", ImageView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, 2131429616, "field 'tvIndex'", CustomFontTextView.class);
    target.header = Utils.findRequiredViewAsType(source, 2131428201, "field 'header'", RelativeLayout.class);
    target.description = Utils.findRequiredViewAsType(source, 2131427905, "field 'description'", CustomFontTextView.class);
    target.txtActionFavorites = Utils.findRequiredViewAsType(source, 2131429708, "field 'txtActionFavorites'", CustomFontTextView.class);
    target.txtActionReply = Utils.findRequiredViewAsType(source, 2131429712, "field 'txtActionReply'", CustomFontTextView.class);
    target.txtActionShare = Utils.findRequiredViewAsType(source, 2131429714, "field 'txtActionShare'", ImageView.class);
    target.txtActionContainer = Utils.findRequiredViewAsType(source, 2131429707, "field 'txtActionContainer'", LinearLayout.class);
    target.footer = Utils.findRequiredViewAsType(source, 2131428131, "field 'footer'", LinearLayout.class);
    target.ivLike = Utils.findRequiredViewAsType(source, 2131428391, "field 'ivLike'", ImageView.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, 2131428484, "field 'likeLayout'", LinearLayout.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, 2131427802, "field 'collectLayout'", LinearLayout.class);
    target.ivReply = Utils.findRequiredViewAsType(source, 2131428412, "field 'ivReply'", ImageView.class);
    target.replyLayout = Utils.findRequiredViewAsType(source, 2131428946, "field 'replyLayout'", LinearLayout.class);
    target.llDownload = Utils.findRequiredViewAsType(source, 2131428543, "field 'llDownload'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, 2131427527, "field 'avatar'", EyepetizerSimpleDraweeView.class);
    target.author_icon = Utils.findRequiredViewAsType(source, 2131427517, "field 'author_icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomFontTextView.class);
    target.actionFollow = Utils.findRequiredViewAsType(source, 2131427413, "field 'actionFollow'", FollowButton.class);
    target.ownerInfo = Utils.findRequiredViewAsType(source, 2131428757, "field 'ownerInfo'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.divider = Utils.findRequiredView(source, 2131427939, "field 'divider'");
    target.labelContainer = Utils.findRequiredViewAsType(source, 2131428847, "field 'labelContainer'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, 2131429514, "field 'tvLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fragment can still be reached after the field is cleared.
    VerticalDetailControlFragment target = this.target;
    // A second unbind() on the same binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.description = null;
    target.txtActionFavorites = null;
    target.txtActionReply = null;
    target.txtActionShare = null;
    target.footer = null;
    target.ivLike = null;
    target.likeLayout = null;
    target.collectLayout = null;
    target.replyLayout = null;
    target.llDownload = null;
    target.avatar = null;
    target.author_icon = null;
    target.title = null;
    target.ownerInfo = null;
    target.divider = null;
    target.tvLocation = null;

    // Removing the listener drops the anonymous class that captured the fragment, so the view no
    // longer refers to it.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}

/*
 * Wires each annotated view field of a VideoDetailHeaderView to the child found under a resource
 * id in the given source view, and nulls those references again on unbind. ButterKnife.bind finds
 * this class by the target's class name with the _ViewBinding suffix. Lookups are required, so a
 * missing or wrongly typed view makes binding throw with the field named in its message. unbind
 * works once; a second call throws because target is already null.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTypeWriterTextView;

public class VideoDetailHeaderView_ViewBinding
        implements Unbinder {
   /**
    * The bound view; unbind sets it to null, which is how a repeated unbind is detected.
    */
   private VideoDetailHeaderView target;

   /**
    * Must run on the UI thread; source is the view searched for children, here the target itself.
    */
   @UiThread
   public VideoDetailHeaderView_ViewBinding(VideoDetailHeaderView target, View source) {
      this.target = target;

      target.videoDetailTitleTextView = Utils.findRequiredViewAsType(source, 2131430071, "field 'videoDetailTitleTextView'", CustomFontTypeWriterTextView.class);


      target.videoDetailMetaTextView = Utils.findRequiredViewAsType(source, 2131430070, "field 'videoDetailMetaTextView'", CustomFontTypeWriterTextView.class);


      target.videoDetailDescTextView = Utils.findRequiredViewAsType(source, 2131430063, "field 'videoDetailDescTextView'", CustomFontTypeWriterTextView.class);


      target.descWrapper = Utils.findRequiredViewAsType(source, 2131427904, "field 'descWrapper'", ViewGroup.class);


      target.openDescriptionPgc = Utils.findRequiredViewAsType(source, 2131428747, "field 'openDescriptionPgc'", ImageView.class);


      // A plain View lookup with no type check, since the field is declared as View.
      target.descSeparatorView = Utils.findRequiredView(source, 2131427901, "field 'descSeparatorView'");

      target.authorDesc = Utils.findRequiredViewAsType(source, 2131430060, "field 'authorDesc'", TextView.class);


      target.pgcSeparatorView = Utils.findRequiredView(source, 2131428790, "field 'pgcSeparatorView'");

      target.pgcItem = Utils.findRequiredView(source, 2131428788, "field 'pgcItem'");


      target.pgcCover = Utils.findRequiredViewAsType(source, 2131428785, "field 'pgcCover'", SimpleDraweeView.class);


      target.pgcTitle = Utils.findRequiredViewAsType(source, 2131428791, "field 'pgcTitle'", TextView.class);


      target.pgcDescription = Utils.findRequiredViewAsType(source, 2131428786, "field 'pgcDescription'", TextView.class);


      target.actionFollow = Utils.findRequiredViewAsType(source, 2131427413, "field 'actionFollow'", FollowButton.class);


      target.hideContainer = Utils.findRequiredViewAsType(source, 2131428208, "field 'hideContainer'", ViewGroup.class);


      target.actionCollect = Utils.findRequiredViewAsType(source, 2131429706, "field 'actionCollect'", TextView.class);


      target.actionReply = Utils.findRequiredViewAsType(source, 2131429712, "field 'actionReply'", TextView.class);


      target.actionFavourites = Utils.findRequiredViewAsType(source, 2131429708, "field 'actionFavourites'", TextView.class);


      target.actionShare = Utils.findRequiredViewAsType(source, 2131429714, "field 'actionShare'", TextView.class);


      target.actionOffline = Utils.findRequiredViewAsType(source, 2131429711, "field 'actionOffline'", DownloadButton.class);


      target.tagsView = Utils.findRequiredViewAsType(source, 2131429364, "field 'tagsView'", CustomTagView.class);


      target.txt_action_container = Utils.findRequiredView(source, 2131429707, "field 'txt_action_container'");


      target.tv_location = Utils.findRequiredViewAsType(source, 2131429630, "field 'tv_location'", TextView.class);
   }


   @Override
   @CallSuper
   public void unbind() {
      VideoDetailHeaderView target = this.target;
      // A second unbind ends here with an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Nulls the view references so the header no longer holds its child views after unbinding.
      target.videoDetailTitleTextView = null;
      target.videoDetailMetaTextView = null;
      target.videoDetailDescTextView = null;
      target.descWrapper = null;
      target.openDescriptionPgc = null;
      target.descSeparatorView = null;
      target.authorDesc = null;
      target.hideContainer = null;
      target.actionCollect = null;
      target.actionReply = null;
      target.actionFavourites = null;
      target.actionShare = null;
      target.actionOffline = null;
      target.txt_action_container = null;
      target.tv_location = null;
   }
}

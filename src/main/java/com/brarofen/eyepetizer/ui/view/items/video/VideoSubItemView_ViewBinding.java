/*
 * Binds the views of a VideoSubItemView layout to its fields and clears them again. The
 * constructor looks up each view under source by id and assigns it to the target. unbind later
 * nulls the same twelve fields and drops the target, so each binding can be unbound only once.
 */
package com.brarofen.eyepetizer.ui.view.items.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;

public class VideoSubItemView_ViewBinding implements Unbinder {
  private VideoSubItemView target;

  @UiThread
  public VideoSubItemView_ViewBinding(VideoSubItemView target, View source) {
    this.target = target;

    // cover, cardMoreImg, coverLayout and cardMoreLayout go through findRequiredViewAsType, which
    // fails at bind time if the id is absent or the view has another type. The other fields come
    // from plain findViewById and may be left null.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", SimpleDraweeView.class);
    target.promotion = source.findViewById(R.id.promotion);
    target.pressContainer = source.findViewById(R.id.press_container);
    target.dailyLabel = source.findViewById(R.id.daily_label);
    target.textLabel = Utils.castView(source.findViewById(R.id.text_label), R.id.text_label, "field 'textLabel'", TextView.class);
    target.timeStampView = Utils.castView(source.findViewById(R.id.time_stamp), R.id.time_stamp, "field 'timeStampView'", TextView.class);
    target.headerView = source.findViewById(R.id.time_stamp_layout);
    target.videoTitle = Utils.castView(source.findViewById(R.id.video_title), R.id.video_title, "field 'videoTitle'", TextView.class);
    target.videoSubTitle = Utils.castView(source.findViewById(R.id.video_sub_title), R.id.video_sub_title, "field 'videoSubTitle'", TextView.class);
    target.cardMoreImg = Utils.findRequiredViewAsType(source, R.id.card_more_img, "field 'cardMoreImg'", ImageView.class);
    target.coverLayout = Utils.findRequiredViewAsType(source, R.id.cover_layout, "field 'coverLayout'", RelativeLayout.class);
    target.cardMoreLayout = Utils.findRequiredViewAsType(source, R.id.card_more_layout, "field 'cardMoreLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSubItemView target = this.target;
    // A second unbind call lands here because the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the item view from holding references to the bound views.
    target.cover = null;
    target.promotion = null;
    target.pressContainer = null;
    target.dailyLabel = null;
    target.textLabel = null;
    target.timeStampView = null;
    target.headerView = null;
    target.videoTitle = null;
    target.videoSubTitle = null;
    target.cardMoreImg = null;
    target.coverLayout = null;
    target.cardMoreLayout = null;
  }
}

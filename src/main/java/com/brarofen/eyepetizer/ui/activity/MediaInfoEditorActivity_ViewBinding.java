/*
 * Connects MediaInfoEditorActivity to the views of a layout it has already inflated. The
 * constructor looks up each id in source, casts it to the field's type, stores it in the activity,
 * and wires two debounced clicks to onUpload and onTagSelect. The activity must call unbind only
 * once, when its views go away; a second call throws. The quoted descriptions only label each
 * lookup, so a missing or wrongly typed view fails at once with an error naming the field or
 * method that needed it.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontEditText;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

/**
 * ButterKnife binding for MediaInfoEditorActivity: its view fields from media_info_editor_layout,
 * and the upload (right_txt) and tag (tags_text) clicks. unbind nulls the fields again.
 */
public class MediaInfoEditorActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already gone.
   */
  private MediaInfoEditorActivity target;

  @UiThread
  public MediaInfoEditorActivity_ViewBinding(final MediaInfoEditorActivity target, View source) {
    this.target = target;

    // Holds each of the two views that get a click listener besides, or instead of, a field.
    View view;
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.image_recycler_view, "field 'imageRecyclerView'", RecyclerView.class);
    target.rlMediaAdd = Utils.findRequiredViewAsType(source, R.id.rl_media_add, "field 'rlMediaAdd'", RelativeLayout.class);
    target.currentSizeTxt = Utils.findRequiredViewAsType(source, R.id.current_size, "field 'currentSizeTxt'", TextView.class);
    // Fetched untyped first so the same view can both fill rightTxt and take the upload listener.
    view = Utils.findRequiredView(source, R.id.right_txt, "field 'rightTxt' and method 'onUpload'");
    target.rightTxt = Utils.castView(view, R.id.right_txt, "field 'rightTxt'", CustomFontTextView.class);
    // The debouncing listener drops taps that come before it is enabled again on the main thread,
    // so a quick double tap runs onUpload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpload();
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTxt'", CustomFontTextView.class);
    target.descTxt = Utils.findRequiredViewAsType(source, R.id.description, "field 'descTxt'", CustomFontEditText.class);
    target.locationRecyclerview = Utils.findRequiredViewAsType(source, R.id.locate_recyclerview, "field 'locationRecyclerview'", RecyclerView.class);
    target.descSizeLay = Utils.findRequiredViewAsType(source, R.id.desc_size_lay, "field 'descSizeLay'", LinearLayout.class);
    // Kept as a plain View with no cast, like tagLayout, llTheme, tvSubjectRefresh and
    // chooseSubject.
    target.chooseLocation = Utils.findRequiredView(source, R.id.choose_location, "field 'chooseLocation'");
    target.tagLayout = Utils.findRequiredView(source, R.id.tag_layout, "field 'tagLayout'");
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", EyepetizerSimpleDraweeView.class);
    target.llTheme = Utils.findRequiredView(source, R.id.ll_theme, "field 'llTheme'");
    target.copyrightLl = Utils.findRequiredViewAsType(source, R.id.copyright_ll, "field 'copyrightLl'", LinearLayout.class);
    target.copyrightText = Utils.findRequiredViewAsType(source, R.id.copyright_txt, "field 'copyrightText'", TextView.class);
    target.tagsRecyclerview = Utils.findRequiredViewAsType(source, R.id.tags_recyclerview, "field 'tagsRecyclerview'", RecyclerView.class);
    target.tvSubjectRefresh = Utils.findRequiredView(source, R.id.tv_subject_refresh, "field 'tvSubjectRefresh'");
    target.tvSubjectHint = Utils.findRequiredViewAsType(source, R.id.tv_subject_hint, "field 'tvSubjectHint'", CustomFontTextView.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", LinearLayout.class);
    target.locationEdit = Utils.findRequiredViewAsType(source, R.id.locate_edit, "field 'locationEdit'", CustomFontTextView.class);
    target.chooseSubject = Utils.findRequiredView(source, R.id.choose_subject, "field 'chooseSubject'");
    target.composeProgressBar = Utils.findRequiredViewAsType(source, R.id.compose_progress_bar, "field 'composeProgressBar'", ProgressBar.class);
    target.switchWatermark = Utils.findRequiredViewAsType(source, R.id.switch_watermark, "field 'switchWatermark'", Switch.class);
    target.leftImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'leftImg'", ImageView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvSetCover = Utils.findRequiredViewAsType(source, R.id.tv_set_cover, "field 'tvSetCover'", TextView.class);
    // tags_text is bound only for its click; no field holds it, so unbind has nothing to clear for
    // it.
    view = Utils.findRequiredView(source, R.id.tags_text, "method 'onTagSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTagSelect();
      }
    });
  }

  /**
   * Subclasses that override this must call it through super.
   */
  @Override
  @CallSuper
  public void unbind() {
    MediaInfoEditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind reaches the throw above.
    this.target = null;

    // Drops each view reference set in the constructor, so the activity holds none of the layout
    // after unbinding.
    target.rlVideo = null;
    target.imageRecyclerView = null;
    target.rlMediaAdd = null;
    target.currentSizeTxt = null;
    target.rightTxt = null;
    target.titleTxt = null;
    target.descTxt = null;
    target.locationRecyclerview = null;
    target.descSizeLay = null;
    target.chooseLocation = null;
    target.tagLayout = null;
    target.cover = null;
    target.llTheme = null;
    target.copyrightLl = null;
    target.copyrightText = null;
    target.tagsRecyclerview = null;
    target.tvSubjectRefresh = null;
    target.tvSubjectHint = null;
    target.locationLayout = null;
    target.locationEdit = null;
    target.chooseSubject = null;
    target.composeProgressBar = null;
    target.switchWatermark = null;
    target.leftImg = null;
    target.ivDel = null;
    target.ivPlay = null;
    target.tvSetCover = null;
  }
}

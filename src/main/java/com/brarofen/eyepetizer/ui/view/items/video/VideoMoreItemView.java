/*
 * Builds a grey square holding one centred text in code. bind fills that text from a
 * collection-more model and sets the tap listener; both factories just construct the view from the
 * context alone.
 */
package com.brarofen.eyepetizer.ui.view.items.video;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.VideoCollectionMoreItemModel;

/**
 * Last cell of a horizontal collection that leads to the whole collection: the model's title (or
 * "more") centred in a grey square. The tap goes to the listener given with the model.
 */
public class VideoMoreItemView extends RelativeLayout {

  private final TextView title;

  public VideoMoreItemView(Context context) {
    this(context, null);
  }

  public VideoMoreItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VideoMoreItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setBackgroundColor(0xFFF2F2F2);
    title = new TextView(context);
    title.setTextColor(Color.DKGRAY);
    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    title.setGravity(Gravity.CENTER);
    LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // Centred in both directions whatever size the parent gives the cell.
    params.addRule(CENTER_IN_PARENT);
    addView(title, params);
  }

  public static VideoMoreItemView create(Context context) {
    return new VideoMoreItemView(context);
  }

  /**
   * Same result as create; both only call the one-argument constructor.
   */
  public static VideoMoreItemView newInstance(Context context) {
    return create(context);
  }

  public void bind(VideoCollectionMoreItemModel model, View.OnClickListener listener) {
    // A null model counts as having no title, so the view then shows the more string, just as it
    // does for an empty title.
    CharSequence text = model == null ? null : model.getTitle();
    if (TextUtils.isEmpty(text)) {
      title.setText(R.string.more);
    } else {
      title.setText(text);
    }
    // Replaces any listener from an earlier bind; passing null clears it.
    setOnClickListener(listener);
  }
}

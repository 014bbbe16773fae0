/*
 * Builds its whole layout in code: a close icon pinned to the end edge, then a vertical container
 * of tag rows. setVideoTags refills only that container, and each row opens its own tag through
 * DeepLinkHandler, while the close icon only calls the listener given to setOnCancelClickListener.
 * Nothing else is stored, so the rows shown always come from the last setVideoTags call.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import java.util.List;

/**
 * A video's tags as a list, one row per tag, with a close mark at the top. A tap on a tag opens
 * it; the close mark goes to the cancel listener.
 */
public class VideoDetailTagListView extends LinearLayout {

  /**
   * Both are created once in the constructor and never replaced; the tag rows live only inside
   * tagContainer, so clearing it leaves the close icon in place.
   */
  private final ImageView cancelView;
  private final LinearLayout tagContainer;

  public VideoDetailTagListView(Context context) {
    this(context, null);
  }

  public VideoDetailTagListView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VideoDetailTagListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(VERTICAL);
    cancelView = new ImageView(context);
    cancelView.setImageResource(R.drawable.ic_titlebar_close_white);
    int padding = CommonUtils.dpToPx(12);
    cancelView.setPadding(padding, padding, padding, padding);
    // addView keeps these params, which the next line reads back to set END gravity and move the
    // icon to the trailing edge.
    addView(cancelView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, 0));
    ((LayoutParams) cancelView.getLayoutParams()).gravity = Gravity.END;
    tagContainer = new LinearLayout(context);
    tagContainer.setOrientation(VERTICAL);
    addView(tagContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  /**
   * Replaces the rows; a null list leaves none.
   */
  public void setVideoTags(List<TagModel> tags) {
    // Clearing first makes each call replace the rows rather than add to them; an empty list also
    // ends with no rows.
    tagContainer.removeAllViews();
    if (tags == null) {
      return;
    }
    for (final TagModel tag : tags) {
      TextView row = new TextView(getContext());
      row.setText("#" + tag.getName());
      row.setTextColor(Color.WHITE);
      row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
      int padding = CommonUtils.dpToPx(14);
      row.setPadding(padding, padding, padding, padding);
      // The lambda captures this row's tag, and its action URL is read at tap time.
      row.setOnClickListener(v -> DeepLinkHandler.openLink(v.getContext(), tag.getActionUrl()));
      tagContainer.addView(row);
    }
  }

  public void setOnCancelClickListener(View.OnClickListener listener) {
    cancelView.setOnClickListener(listener);
  }
}

/*
 * Builds a fixed header in code with one picture and two text lines stacked vertically, and
 * refills it from a LightTopicModel through setLightTopic. Each part is shown only when the topic
 * supplies a non-empty value, so setLightTopic(null) hides all three.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.LightTopicModel;
import com.brarofen.eyepetizer.ui.view.fixtatio.FixRatioImageView;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Header of a light topic's video list: the topic's picture, its brief in bold and its text.
 * Parts the topic lacks are hidden.
 */
public class LightTopicHeaderView extends LinearLayout {

  private final FixRatioImageView headerImage;
  private final TextView briefView;
  private final TextView textView;

  public LightTopicHeaderView(Context context) {
    this(context, null);
  }

  public LightTopicHeaderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Every constructor ends here, so the children exist however the view is created.
   */
  public LightTopicHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(VERTICAL);
    // These are default full-width params; a parent that adds the view with its own params
    // replaces them.
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    headerImage = new FixRatioImageView(context);
    headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    addView(headerImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    briefView = createText(context, 18, Color.BLACK);
    briefView.setTypeface(Typeface.DEFAULT_BOLD);
    addView(briefView);
    textView = createText(context, 14, Color.DKGRAY);
    addView(textView);
  }

  private static TextView createText(Context context, int sizeSp, int color) {
    TextView view = new TextView(context);
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    view.setTextColor(color);
    // Padding is 16 dp at the sides, 10 dp above and none below, so the gap between parts comes
    // from the top padding of the part below.
    int padding = CommonUtils.dpToPx(16);
    view.setPadding(padding, CommonUtils.dpToPx(10), padding, 0);
    return view;
  }

  public void setLightTopic(LightTopicModel topic) {
    String image = topic == null ? null : topic.getHeaderImage();
    // Visibility is set before the load. An empty image hides the view but leaves in it whatever
    // picture it showed before.
    headerImage.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
    if (!TextUtils.isEmpty(image)) {
      ImageLoader.loadAnimatedImage(headerImage, image, false);
    }
    setText(briefView, topic == null ? null : topic.getBrief());
    setText(textView, topic == null ? null : topic.getText());
  }

  /**
   * Null and empty text both hide the line, so a view reused for another topic drops lines the new
   * topic lacks.
   */
  private static void setText(TextView view, String text) {
    view.setText(text);
    view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
  }
}

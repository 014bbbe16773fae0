/*
 * Base for the multi-image rows: it looks up four image views by fixed ids in the given row view
 * and keeps the context and URL suffix that subclasses use when loading.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;

import java.util.List;

public abstract class ImageGridHolder {

  protected ImageGridController.ItemClickListener itemClickListener;

  protected ImageView firstImage;
  protected ImageView secondImage;
  protected ImageView thirdImage;
  protected ImageView fourthImage;
  /**
   * Query string appended verbatim to every URL a subclass loads.
   */
  protected String urlSuffix = "?imageView2/0/w/500/h/1000/q/60/format/jpg";

  protected Context context;

  public ImageGridHolder(Context context, View convertView) {
    this.context = context;
    firstImage = (ImageView) convertView.findViewById(R.id.first_image);
    secondImage = (ImageView) convertView.findViewById(R.id.second_image);
    thirdImage = (ImageView) convertView.findViewById(R.id.third_image);
    fourthImage = (ImageView) convertView.findViewById(R.id.fourth_image);
  }

  public abstract void bindImages(List<String> images);
}

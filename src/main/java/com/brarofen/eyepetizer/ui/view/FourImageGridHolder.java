/*
 * Fills a four-slot image row from a list of image URLs. The first four URLs, each with the shared
 * suffix appended, load with a cross-fade into the four image views, and a count label shows how
 * many URLs lie beyond them. Each image click reports its fixed slot index, 0 to 3, to the
 * listener held by the base class.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;

import java.util.List;

public class FourImageGridHolder extends ImageGridHolder {

  private TextView countText;

  public FourImageGridHolder(Context context, View convertView) {
    super(context, convertView);
    countText = (TextView) convertView.findViewById(R.id.text_count);
  }

  @Override
  public void bindImages(List<String> images) {

    // Lists that are null, empty or shorter than four leave the views untouched, so whatever was
    // bound before stays shown.
    if (!ManagerUtils.isEmptyCollection(images) && images.size() >= 4) {
      // Shows how many images exist beyond the four displayed
      if (images.size() > 4) {
        countText.setVisibility(View.VISIBLE);
        // For example, seven URLs give the label "+3", while exactly four hide it.
        countText.setText("+" + (images.size() - 4));
      } else {
        countText.setVisibility(View.GONE);
      }
      Glide.with(context).load(images.get(0) + urlSuffix).transition(DrawableTransitionOptions.withCrossFade()).into(firstImage);
      Glide.with(context).load(images.get(1) + urlSuffix).transition(DrawableTransitionOptions.withCrossFade()).into(secondImage);
      Glide.with(context).load(images.get(2) + urlSuffix).transition(DrawableTransitionOptions.withCrossFade()).into(thirdImage);
      Glide.with(context).load(images.get(3) + urlSuffix).transition(DrawableTransitionOptions.withCrossFade()).into(fourthImage);
      // The listener field is read on each click, not at bind time, so a listener replaced after
      // binding still receives the index.
      firstImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (itemClickListener != null) {
            itemClickListener.onItemClick(0);
          }
        }
      });
      secondImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (itemClickListener != null) {
            itemClickListener.onItemClick(1);
          }
        }
      });
      thirdImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (itemClickListener != null) {
            itemClickListener.onItemClick(2);
          }
        }
      });
      fourthImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (itemClickListener != null) {
            itemClickListener.onItemClick(3);
          }
        }
      });

    }
  }
}

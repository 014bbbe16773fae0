package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.brarofen.eyepetizer.manager.ManagerUtils;

import java.util.List;

/**
 * Row of two images; tile i reports index i to the controller's listener.
 */
public class TwoImageGridHolder extends ImageGridHolder {

  public TwoImageGridHolder(Context context, View convertView) {
    super(context, convertView);
  }

  @Override
  public void bindImages(List<String> images) {
    // Lists shorter than two are ignored, leaving the previous images and listeners in place.
    if (ManagerUtils.isEmptyCollection(images) || images.size() < 2) {
      return;
    }
    ImageView[] tiles = {firstImage, secondImage};
    for (int i = 0; i < tiles.length; i++) {
      final int index = i;
      Glide.with(context).load(images.get(i) + urlSuffix).transition(DrawableTransitionOptions.withCrossFade()).into(tiles[i]);
      tiles[i].setOnClickListener(v -> {
        if (itemClickListener != null) {
          itemClickListener.onItemClick(index);
        }
      });
    }
  }
}

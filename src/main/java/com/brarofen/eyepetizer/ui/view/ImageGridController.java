/*
 * Chooses one of four image layouts by how many URLs a feed item has. One URL goes into a single
 * image view, and two to four URLs go to a matching row whose holder is created on first use and
 * reused afterward. Lists longer than four are laid out as four. Before each grid bind the
 * controller copies its current item-click listener into the holder, so setItemClickListener must
 * come before bindImages for grid clicks to reach it; the single image reads the listener at click
 * time instead.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.transform.GlideRoundTransform;

import java.util.List;

public class ImageGridController {

  private View rootView;
  private Context context;

  private ImageView singleImage;

  private LinearLayout twoImageRow;
  private LinearLayout threeImageRow;
  private LinearLayout fourImageRow;

  private ImageGridHolder twoImageHolder;
  private ImageGridHolder threeImageHolder;
  private ImageGridHolder fourImageHolder;
  GlideRoundTransform transform;
  /**
   * Package-visible so the single-image click handler can read it when a click arrives.
   */
  ItemClickListener itemClickListener;

  public ImageGridController(Context context, View rootView) {
    this.context = context;
    this.rootView = rootView;

    singleImage = (ImageView) rootView.findViewById(R.id.single_feed_image);
    twoImageRow = (LinearLayout) this.rootView.findViewById(R.id.one_single_image_2);
    threeImageRow = (LinearLayout) this.rootView.findViewById(R.id.one_single_image_3);
    fourImageRow = (LinearLayout) this.rootView.findViewById(R.id.one_single_image_4);

    // The single image gets its handler once here, and that handler always reports index 0.
    singleImage.setOnClickListener(new ImageGridSingleClick(this));

    if (transform == null) {
      new com.bumptech.glide.load.resource.bitmap.CenterCrop();
      EyepetizerApplication.getInstance();
      transform = new GlideRoundTransform(2);
    }
  }

  public void setItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public void bindImages(List<String> images) {
    ManagerUtils.dpToPxFloat(4.0F);
    // A null or empty list hides all four views, so a recycled row shows no stale images.
    if (images != null && images.size() > 0) {
      int imageSize = images.size();
      // Caps the case at 4; for example, nine URLs select the four-image row, whose holder then
      // shows "+5".
      if (imageSize > 4) {
        imageSize = 4;
      }
      switch (imageSize) {
        case 1:
          singleImage.setVisibility(View.VISIBLE);
          twoImageRow.setVisibility(View.GONE);
          threeImageRow.setVisibility(View.GONE);
          fourImageRow.setVisibility(View.GONE);

          // The single image loads the URL as given, without the suffix the grid holders append.
          Glide.with(context).load(images.get(0)).transition(DrawableTransitionOptions.withCrossFade()).into(singleImage);
          break;
        case 2:
          singleImage.setVisibility(View.GONE);
          twoImageRow.setVisibility(View.VISIBLE);
          threeImageRow.setVisibility(View.GONE);
          fourImageRow.setVisibility(View.GONE);
          // The holder is built over its row on first use and kept, so later binds only swap the
          // images.
          if (twoImageHolder == null) {
            twoImageHolder = new TwoImageGridHolder(context, twoImageRow);
          }
          twoImageHolder.itemClickListener = itemClickListener;
          twoImageHolder.bindImages(images);
          break;
        case 3:
          singleImage.setVisibility(View.GONE);
          twoImageRow.setVisibility(View.GONE);
          threeImageRow.setVisibility(View.VISIBLE);
          fourImageRow.setVisibility(View.GONE);
          if (threeImageHolder == null) {
            threeImageHolder = new ThreeImageGridHolder(context, threeImageRow);
          }
          threeImageHolder.itemClickListener = itemClickListener;
          threeImageHolder.bindImages(images);
          break;
        case 4:
          singleImage.setVisibility(View.GONE);
          twoImageRow.setVisibility(View.GONE);
          threeImageRow.setVisibility(View.GONE);
          fourImageRow.setVisibility(View.VISIBLE);
          if (fourImageHolder == null) {
            fourImageHolder = new FourImageGridHolder(context, fourImageRow);
          }
          fourImageHolder.itemClickListener = itemClickListener;
          fourImageHolder.bindImages(images);
          break;
      }
    } else {
      singleImage.setVisibility(View.GONE);
      twoImageRow.setVisibility(View.GONE);
      threeImageRow.setVisibility(View.GONE);
      fourImageRow.setVisibility(View.GONE);
    }

  }

  /**
   * Receives the 0-based position of the tapped image within the list passed to bindImages.
   */
  public interface ItemClickListener {
    void onItemClick(int index);
  }
}

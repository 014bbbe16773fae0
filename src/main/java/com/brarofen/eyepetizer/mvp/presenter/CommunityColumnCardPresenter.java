/*
 * Builds the card's tiles from its item list on each bind. The title is set first, then the
 * container is emptied and refilled with one inflated tile per item that has data. Each tile takes
 * its cover, name and action from that item's data, not from the card model.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.base.interfaces.ItemListContainer;
import com.brarofen.eyepetizer.mvp.model.FeedModel;

/**
 * The columns of the community page: the card's title, then one tile per column (picture and
 * name) in the container, each opening its column.
 */
public class CommunityColumnCardPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    TextView title = (TextView) view().findViewById(R.id.title);
    if (title != null) {
      title.setText(model.getTitle());
    }
    View container = view().findViewById(R.id.container);
    if (!(container instanceof ViewGroup) || !(model instanceof ItemListContainer)) {
      return;
    }
    ViewGroup tiles = (ViewGroup) container;
    // Emptying first keeps a recycled view from stacking the tiles of an earlier card next to the
    // new ones.
    tiles.removeAllViews();
    FeedModel.ItemList items = ((ItemListContainer) model).getItemList();
    if (items == null) {
      return;
    }
    LayoutInflater inflater = LayoutInflater.from(context());
    for (FeedModel.Item item : items) {
      final Model column = item.getData();
      // Items without data are skipped, so there can be fewer tiles than items.
      if (column == null) {
        continue;
      }
      // Inflating with the container as parent but without attaching gives the tile the
      // container's layout params; addView below attaches it.
      View tile = inflater.inflate(R.layout.list_item_square_card, tiles, false);
      ImageView cover = (ImageView) tile.findViewById(R.id.cover);
      if (cover != null) {
        ImageLoader.loadAnimatedImage(cover, column.getCoverImageUrl(), false);
      }
      TextView name = (TextView) tile.findViewById(R.id.title);
      if (name != null) {
        name.setText(column.getTitle());
      }
      final Action action = column.getAction();
      // A column without an action gets no listener, so its tile is not tappable.
      if (action != null) {
        tile.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            action.run(v);
          }
        });
      }
      tiles.addView(tile);
    }
  }
}

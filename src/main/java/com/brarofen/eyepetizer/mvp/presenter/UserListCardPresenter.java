/*
 * Rebuilds the avatar row on every bind. The container is emptied, then one round SimpleDraweeView
 * is added for each item with data, up to five. Each avatar loads the item's cover image and runs
 * the item's action on tap. Binding stops early if the container is not a ViewGroup, the model
 * holds no item list, or the list is null.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.base.interfaces.ItemListContainer;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A row of users: each user of the card becomes a round avatar in the container, up to
 * MAX_USERS, and tapping an avatar runs that user's action.
 */
public class UserListCardPresenter extends BasePresenter {
  private static final int MAX_USERS = 5;
  private static final float AVATAR_SIZE_DP = 36f;

  @Override
  protected void bind(Model model) {
    View container = view().findViewById(R.id.container);
    if (!(container instanceof ViewGroup) || !(model instanceof ItemListContainer)) {
      return;
    }
    ViewGroup avatars = (ViewGroup) container;
    // Emptying first keeps avatars from a previous model out of a reused row, and it leaves the
    // row empty when the list turns out to be null.
    avatars.removeAllViews();
    FeedModel.ItemList items = ((ItemListContainer) model).getItemList();
    if (items == null) {
      return;
    }
    int size = (int) ManagerUtils.dpToPxFloat(AVATAR_SIZE_DP);
    // The cap counts positions, not avatars: among seven items where items 0 and 2 lack data, only
    // items 1, 3 and 4 get avatars, so three appear.
    for (int i = 0; i < items.size() && i < MAX_USERS; i++) {
      final Model user = items.get(i).getData();
      if (user == null) {
        continue;
      }
      SimpleDraweeView avatar = new SimpleDraweeView(context(),
          new GenericDraweeHierarchyBuilder(view().getResources())
              .setRoundingParams(RoundingParams.asCircle()).build());
      avatars.addView(avatar, new ViewGroup.LayoutParams(size, size));
      ImageLoader.loadAnimatedImage(avatar, user.getCoverImageUrl(), false);
      final Action action = user.getAction();
      if (action != null) {
        avatar.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            action.run(v);
          }
        });
      }
    }
  }
}

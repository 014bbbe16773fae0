/*
 * Binds the author row of a video from the VideoModel's author: each sub-view is filled only if
 * the layout has it, and the whole row becomes one click target that opens the author's page as a
 * deep link. bind sets the click listener and unbind clears it, so a recycled row does not open an
 * earlier author.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

/**
 * The author row above a video's details: avatar, name, description, marks and follow button. A
 * tap on the row opens the author's page; a video without an author hides the row.
 */
public class AuthorHeaderPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    // A model that is not a VideoModel counts as having no author and hides the row.
    final VideoModel.Author author = model instanceof VideoModel ? ((VideoModel) model).getAuthor() : null;
    if (author == null) {
      view().setVisibility(View.GONE);
      return;
    }
    // Visibility is set back explicitly because a row hidden for an earlier item may be reused.
    view().setVisibility(View.VISIBLE);
    ImageView avatar = (ImageView) view().findViewById(R.id.avatar_img);
    if (avatar != null) {
      ImageLoader.loadAnimatedImage(avatar, author.getIcon(), false);
    }
    TextView name = (TextView) view().findViewById(R.id.title);
    if (name != null) {
      name.setText(author.getName());
    }
    TextView description = (TextView) view().findViewById(R.id.description);
    if (description != null) {
      // An empty or null description collapses the line so it takes no space.
      description.setVisibility(TextUtils.isEmpty(author.getDescription()) ? View.GONE : View.VISIBLE);
      description.setText(author.getDescription());
    }
    View pgcFlag = view().findViewById(R.id.item_video_list_pgc_tag);
    if (pgcFlag != null) {
      pgcFlag.setVisibility(author.isIfPgc() ? View.VISIBLE : View.GONE);
    }
    View expertFlag = view().findViewById(R.id.item_video_list_expert_tag);
    if (expertFlag != null) {
      expertFlag.setVisibility(author.isExpert() ? View.VISIBLE : View.GONE);
    }
    FollowButton follow = (FollowButton) view().findViewById(R.id.follow);
    if (follow != null) {
      // The button binds only when follow data exist; otherwise it is hidden, so a reused row
      // shows no button for this author.
      if (author.getFollow() == null) {
        follow.setVisibility(View.GONE);
      } else {
        follow.setVisibility(View.VISIBLE);
        follow.bindFollow(author.getFollow());
      }
    }
    view().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DeepLinkHandler.openLink(v.getContext(),
            String.format("eyepetizer://pgc/detail/%s/?userType=%s", author.getId(), "PGC"));
      }
    });
  }

  @Override
  public void unbind() {
    // Clears the listener before the parent unbinds, so the view drops its reference to this
    // author.
    view().setOnClickListener(null);
    super.unbind();
  }
}

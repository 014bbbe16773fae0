/*
 * Shows a video author's avatar and the PGC and expert tags after CommonPresenter's own binding.
 * Only a VideoModel is handled. With no author, the avatar is hidden and the tags are left as they
 * are. With an author, the avatar is shown and made clickable only when both the image view and
 * the icon URL exist. Each tag view is optional and follows its flag on the author.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.base.CommonPresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.UiUtils;

public class PgcAvatarPresenter extends CommonPresenter {

    @Override
    protected void bind(Model model) {
        super.bind(model);

        if (!(model instanceof VideoModel)) {
            return;
        }

        final VideoModel videoModel = (VideoModel) model;

        ImageView authorAvatarImg = (ImageView) view().findViewById(R.id.avatar_img);
        VideoModel.Author author = videoModel.getAuthor();
        if (author != null) {
            // An empty or null icon hides the avatar, so a reused view does not keep an earlier
            // author's picture.
            if (authorAvatarImg != null && !TextUtils.isEmpty(author.getIcon())) {
                UiUtils.setViewVisible(authorAvatarImg);
                ImageLoader.loadAnimatedImage(authorAvatarImg, author.getIcon(), false);
                authorAvatarImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the author from the model again at click time, so the link
                        // reflects the model's state when tapped rather than when bound.
                        DeepLinkHandler.openLink(context(), videoModel.getAuthor().getLink());
                    }
                });
            } else {
                UiUtils.setViewGone(authorAvatarImg);
            }

            View pgcTag = view().findViewById(R.id.item_video_list_pgc_tag);
            if (pgcTag != null) {
                // Missing tag views are skipped, which lets layouts without these tags reuse this
                // presenter.
                pgcTag.setVisibility(author.isIfPgc() ? View.VISIBLE : View.GONE);
            }

            View expertTag = view().findViewById(R.id.item_video_list_expert_tag);
            if (expertTag != null) {
                expertTag.setVisibility(author.isExpert()? View.VISIBLE : View.GONE);
            }

        } else {
            UiUtils.setViewGone(authorAvatarImg);
        }
    }

}

/*
 * Binds a VideoModel to a liked-content card with a cover, first tag, title and a "more" button.
 * For "ugc_picture" the cover is loaded and tapping the card opens the picture detail. The title
 * falls back from the video title to the description, then to a caption built from the owner's
 * nickname. The more button opens an ArrayListDialog with one option chosen by resource type.
 * Picking it saves the picture through savePicture, or downloads or caches the video through
 * VideoCacheHelper.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.base.utils.ImageUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.StoragePaths;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.VideoCacheHelper;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.util.ActivityNavigator;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.ImageLoadCallback;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

import shared.support.common.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class UgcLikePresenter extends ViewPresenter {
    private static final int REQUEST_PHONE_STORAGE = 1111;


    @Override
    protected void bind(final Object model) {
        if (!(model instanceof VideoModel)) {
            return;
        }
        final VideoModel video = (VideoModel) model;
        final String resourceType = video.getResourceType();
        EyepetizerSimpleDraweeView ivCover = (EyepetizerSimpleDraweeView) view().findViewById(R.id.iv_cover);
        TextView tvDuration = (TextView) view().findViewById(R.id.tv_duration);
        TextView tvTitle = (TextView) view().findViewById(R.id.title);
        final TextView tvTag = (TextView) view().findViewById(R.id.tag);
        // resourceType must be non-null, since equals is called on it here and again when the more
        // button is tapped.
        if (resourceType.equals("ugc_picture")) {
            ImageLoader.loadAnimatedImage(ivCover, video.getCoverImageUrl(), false);
            tvDuration.setVisibility(View.GONE);
            view().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openPictureDetail(context(), video);
                }
            });
        } else if (resourceType.equals("ugc_video")) {
        }
        List<TagModel> tags = video.getTags();
        // Only the first tag is used; INVISIBLE rather than GONE keeps its space reserved so the
        // layout does not shift between cards.
        if (!ManagerUtils.isEmptyCollection(tags) && !TextUtils.isEmpty(tags.get(0).getTitle())) {
            tvTag.setVisibility(View.VISIBLE);
            TagModel tagModel = tags.get(0);
            tvTag.setText("#" + tagModel.getTitle());
        } else {
            tvTag.setVisibility(View.INVISIBLE);
        }

        String title = video.getTitle();

        // Fallback order is title, then description, then an owner caption; with no owner and both
        // empty, the empty or null value is set as-is.
        if (TextUtils.isEmpty(title)) {
            title = video.getDescription();
            if (TextUtils.isEmpty(title)) {
                VideoModel.Owner owner = video.getOwner();
                if (owner != null) {
                    // The caption is "@" plus the owner's nickname followed by a fixed suffix.
                    title = StringUtil.newStringBuilder("@").append(owner.getNickname()).append("的作品").toString();
                }
            }
        }
        tvTitle.setText(title);

        ImageView more = (ImageView) view().findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list starts empty and gets its single option further down, by resource type,
                // before the dialog is shown.
                ArrayList<String> data = new ArrayList<>();
                ArrayListDialog dialog = new ArrayListDialog((Activity) context());
                // The final alias lets the item listener dismiss the dialog.
                final ArrayListDialog finalDialog = dialog;
                dialog.setItems(data, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The clicked row is identified by comparing its view tag with the option
                        // strings; the dialog is dismissed whether or not a row matched.
                        if (getString(R.string.follow_save_picture).equals(String.valueOf(view.getTag()))) {
                            savePicture(video);
                        } else if (getString(R.string.follow_download_video).equals(String.valueOf(view.getTag()))) {
                            VideoCacheHelper.downloadVideo(video, (Activity) context());
                        } else if (getString(R.string.cache_video).equals(String.valueOf(view.getTag()))) {
                                VideoCacheHelper.cacheVideo(video, (Activity) context());
                        }
                        finalDialog.dismiss();
                    }
                });
                dialog.setCancelText(getString(R.string.cancel));
                dialog.setTitleText(getString(R.string.detail));
                // Pictures get a save option, "ugc_video" gets a download option, and every other
                // type gets a cache option.
                if (resourceType.equals("ugc_picture")) {
                    data.add(getString(R.string.follow_save_picture));
                    dialog.setPicture(video, false);
                    dialog.show();
                } else if (resourceType.equals("ugc_video")) {
                    data.add(getString(R.string.follow_download_video));
                    dialog.setVideo(video);
                    dialog.show();
                } else {
                    data.add(getString(R.string.cache_video));
                    dialog.setVideo(video);
                    dialog.show();
                }


            }
        });

    }

    /**
     * Saves the image at the model's url into the album directory and shows a toast when done; an
     * empty url does nothing.
     */
    private void savePicture(VideoModel videoModel) {
        final String url = videoModel.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File folderDir = new File(StoragePaths.getAlbumDir());
        if (!folderDir.exists()) {
            folderDir.mkdirs();
        }

        // The file name is derived from the URL's hashCode, so the same URL always maps to the
        // same file, e.g. "p_-42.jpg" for hash -42; an existing file only shows the success toast.
        final String outpath = StoragePaths.getAlbumDir() + File.separator + "p_" + url.hashCode() + ".jpg";
        if (StringUtil.fileExists(outpath)) {
            CommonUtils.showToast(getString(R.string.image_download_already_successful));
            return;
        }
        // The image is fetched and decoded asynchronously; writing happens in onLoadSuccess, and
        // any failure just shows a toast.
        CommonUtils.prefetchDecodedImage(url, true, new ImageLoadCallback() {
            @Override
            public void onLoadSuccess(String url, Bitmap bitmap) {
                // The directory is created again in case it is missing when the decoded image
                // arrives.
                File folderDir = new File(StoragePaths.getAlbumDir());
                if (!folderDir.exists()) {
                    folderDir.mkdirs();
                }

                ImageUtil.saveBitmapToSD(bitmap, outpath);
                CommonUtils.showToast(getString(R.string.image_download_already_successful));
                // Requests a media scan so the new file can be picked up from its path.
                ManagerUtils.scanMediaFile(outpath);
            }

            @Override
            public void onLoadFail(String url, Throwable t) {
                CommonUtils.showToast(getString(R.string.image_load_fail));
            }
        });

    }

    @Override
    public void unbind() {
        super.unbind();

    }

}

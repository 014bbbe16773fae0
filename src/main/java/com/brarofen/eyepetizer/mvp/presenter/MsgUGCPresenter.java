/*
 * Renders a shared UGC post inside a chat: cover image, title, optional subtitle and a play badge
 * for video posts. After MsgChatBasePresenter binds, a MsgUgcBaseModel gets its cover loaded
 * through Glide with a centre crop and rounded corners. The transform pair is created on the first
 * bind and kept for later ones. The subtitle decides the cover layout: without one, the cover is a
 * fixed-size box on the left; with one, the box moves right and the subtitle view is shown.
 * Content clicks are forwarded to the model's Action when present.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.core.impl.CameraValidator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.MsgUgcBaseModel;
import com.brarofen.eyepetizer.mvp.model.MsgUgcVideoModel;
import com.brarofen.eyepetizer.transform.GlideRoundTransform;

public class MsgUGCPresenter extends MsgChatBasePresenter {
    /**
     * Built in bind only while transform is still null, so both fields are created together and
     * then reused for each later bind of this presenter.
     */
    com.bumptech.glide.load.resource.bitmap.CenterCrop centerCrop;
    GlideRoundTransform transform;


    @Override
    protected void bind(Model model) {
        super.bind(model);
        if (!(model instanceof MsgUgcBaseModel)) {
            return;
        }
        if (transform == null) {
            centerCrop = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
            EyepetizerApplication.getInstance();
            transform = new GlideRoundTransform(2);
        }
        // The cover URL is handed straight to Uri.parse, and Glide applies centerCrop before the
        // rounding transform.
        MsgUgcBaseModel msgUgcBaseModel = (MsgUgcBaseModel) model;
        ImageView imageView = view().findViewById(R.id.item_share_chat_img_cover);
        ImageView imageView_ugc = view().findViewById(R.id.item_share_chat_img_ugc_play);
        TextView textView = view().findViewById(R.id.item_share_chat_txt_title);
        TextView textView2 = view().findViewById(R.id.item_share_chat_tv_3);
        RelativeLayout relativeLayout = view().findViewById(R.id.item_share_chat_group_img_cover);
        ((RequestBuilder) Glide.with(EyepetizerApplication.getInstance())
                .load(Uri.parse(msgUgcBaseModel.getCoverUrl()))
                .transform(centerCrop, transform)).into(imageView);
        // A null title is shown as the text "null" because of the appended empty string.
        textView.setText(msgUgcBaseModel.getTitle() + "");
        // The play badge appears only when the model is also a MsgUgcVideoModel; any other
        // MsgUgcBaseModel hides it.
        if (model instanceof MsgUgcVideoModel) {
            imageView_ugc.setVisibility(View.VISIBLE);
        } else {
            imageView_ugc.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();

        // The no-subtitle case, for null or empty text, fixes the box at 118 by 66 through dpToPx
        // and aligns it left. The other case only swaps the rules to right alignment and keeps the
        // current width and height.
        if (TextUtils.isEmpty(msgUgcBaseModel.getSubtitle())) {
            layoutParams.width = CameraValidator.dpToPx(EyepetizerApplication.getInstance(), 118.0F);
            layoutParams.height = CameraValidator.dpToPx(EyepetizerApplication.getInstance(), 66.0F);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            textView2.setVisibility(View.GONE);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);

            textView2.setText(msgUgcBaseModel.getSubtitle() + "");
            textView2.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void onContentClick(View contentView) {
        // A model without an Action leaves the click unhandled.
        if (model().getAction() != null) {
            model().getAction().run(contentView);
        }
    }
}

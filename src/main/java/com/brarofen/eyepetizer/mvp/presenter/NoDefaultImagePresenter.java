/*
 * Ignores the model. When the presenter's view is an ImageView, it loads one fixed remote image
 * into it through Glide as a drawable, cropped to a circle with a border of width 1 in the app's
 * white colour. Views of any other kind are left unchanged.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.transform.GlideCircleTransform;

public class NoDefaultImagePresenter extends BasePresenter {
    @Override
    protected void bind(Model model) {
        View contentView = view();
        if(contentView instanceof ImageView){
            BaseRequestOptions requestOptions = Glide.with(contentView).asDrawable()
                    .load("https://static.example/project/20210127/f9a5aea337f9526bd33a04a010940862.png");
            EyepetizerApplication.getInstance();
            // The border colour is read from the app colour resource on each bind and passed into
            // a new GlideCircleTransform together with the width 1.
            int borderColor = EyepetizerApplication.getColor2(R.color.colorWhite);
            ((RequestBuilder) requestOptions.transform(new GlideCircleTransform(1, borderColor))).into((ImageView) contentView);
        }
    }
}

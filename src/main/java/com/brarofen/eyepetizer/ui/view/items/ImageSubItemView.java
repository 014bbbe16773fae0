/*
 * Displays one VerticalCardAdModel: the constructor inflates a fixed layout and ButterKnife fills
 * cover and the optional promotion view. bindModel then loads the model's external cover through
 * Glide with center-crop and rounded-corner transforms, and hands the model to a group presenter
 * rooted at the promotion view that runs a RightTopLabelPresenter. That presenter is unbound when
 * the view is detached from its window.
 */
package com.brarofen.eyepetizer.ui.view.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.VerticalCardAdModel;
import com.brarofen.eyepetizer.mvp.presenter.RightTopLabelPresenter;
import com.brarofen.eyepetizer.transform.GlideRoundTransform;
import com.brarofen.nirvana.framework.ui.GroupPresenter;

public class ImageSubItemView extends RelativeLayout {
  /**
   * Filled by ImageSubItemView_ViewBinding with a required lookup, so binding throws if the layout
   * lacks this view.
   */
  @BindView(R.id.cover) SimpleDraweeView cover;
  /**
   * Left null when the inflated layout has no such view; it is still passed as the root of the
   * group presenter.
   */
  @Nullable
  @BindView(R.id.promotion_label) View promotion;
  GroupPresenter presenter;

  public ImageSubItemView(Context context) {
    super(context);
    LayoutInflater lf = LayoutInflater.from(context);
    lf.inflate(getLayoutResourceId(), this, true);
    // Must come after inflate, because the generated binding searches this view's already-inflated
    // children.
    ButterKnife.bind(this, this);
  }

  public void bindModel(VerticalCardAdModel model) {
    RequestBuilder requestBuilder = Glide.with(EyepetizerApplication.getInstance())
        .load(model.getExternalCover())
        .diskCacheStrategy(DiskCacheStrategy.DATA);
    EyepetizerApplication.getInstance();
    ((RequestBuilder) requestBuilder
        .transform(new CenterCrop(), new GlideRoundTransform(4)))
        .into(cover);
    presenter = new GroupPresenter(promotion, null);
    presenter.add(0, new RightTopLabelPresenter(), false);
    presenter.bind(model);

    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Null until bindModel has run at least once.
    if (presenter != null) {
      presenter.unbind();
    }
  }

  protected int getLayoutResourceId() {
    return 2131624492;
  }
}

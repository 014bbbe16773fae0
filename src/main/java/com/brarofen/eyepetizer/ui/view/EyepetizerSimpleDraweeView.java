package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.image.ImageLoadRequest;
import com.brarofen.eyepetizer.image.ImageLoader;

/**
 * Drawee view that loads through ImageLoader. A request made before the view's first layout,
 * when its size is not known yet, is kept and run once the view has been laid out, so the
 * thumbnail can be sized to the view.
 */
public class EyepetizerSimpleDraweeView extends SimpleDraweeView {

  private ImageLoadRequest pendingImageData;

  public EyepetizerSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
    super(context, hierarchy);
  }

  public EyepetizerSimpleDraweeView(Context context) {
    super(context);
  }

  public EyepetizerSimpleDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EyepetizerSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * A later request replaces an earlier one that has not run yet.
   */
  public void setPendingImageData(ImageLoadRequest pendingImageData) {
    this.pendingImageData = pendingImageData;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    ImageLoadRequest request = pendingImageData;
    if (request != null) {
      pendingImageData = null;
      ImageLoader.loadImageInternal(this, request.url, request.placeholderResId, request.useCache,
          request.showPlaceholderOnFail, request.animate, request.callback);
    }
  }
}

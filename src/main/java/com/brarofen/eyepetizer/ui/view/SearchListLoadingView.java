/*
 * A RelativeLayout that inflates search_list_loading_view into itself and binds the two eye
 * ImageViews, whichever of its three constructors is used.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;

public class SearchListLoadingView extends RelativeLayout
{
  @BindView(R.id.image_eye_outer)
  ImageView imageEyeOuter;
  @BindView(R.id.image_eye_inner)
  ImageView imageEyeInner;
  
  public SearchListLoadingView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    // Inflating with this as root attaches the layout's children here and returns this, so
    // ButterKnife finds both views under this view.
    ButterKnife.bind(this, RelativeLayout.inflate(getContext(), R.layout.search_list_loading_view, this));
  }
  
  public SearchListLoadingView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    ButterKnife.bind(this, RelativeLayout.inflate(getContext(), R.layout.search_list_loading_view, this));
  }
  
  public SearchListLoadingView(Context context)
  {
    super(context);
    ButterKnife.bind(this, RelativeLayout.inflate(getContext(), R.layout.search_list_loading_view, this));
  }
}

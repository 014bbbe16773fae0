/*
 * Looks up the two eye images of a SearchListLoadingView by id under source and assigns them to
 * its fields; unbind only drops the held target.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class SearchListLoadingView_ViewBinding
  implements Unbinder
{
  private SearchListLoadingView target;
  
  @UiThread
  public SearchListLoadingView_ViewBinding(SearchListLoadingView target, View source)
  {
    this.target = target;
    
    // Fails at once if the id is absent or the view is not an ImageView.
    target.imageEyeOuter = Utils.findRequiredViewAsType(source, R.id.image_eye_outer, "field 'imageEyeOuter'", ImageView.class);
    target.imageEyeInner = Utils.findRequiredViewAsType(source, R.id.image_eye_inner, "field 'imageEyeInner'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    SearchListLoadingView target = this.target;
    // A second unbind throws, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}

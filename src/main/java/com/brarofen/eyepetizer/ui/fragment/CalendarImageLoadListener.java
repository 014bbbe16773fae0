/*
 * Glide request listener for the calendar button image in CardHomeFragment. When the drawable is
 * ready, it puts the image on the button and makes the button visible. A failed load changes
 * nothing, so the button keeps its previous visibility.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class CalendarImageLoadListener
  implements RequestListener<Drawable>
{
  final CardHomeFragment fragment;
  
  CalendarImageLoadListener(CardHomeFragment paramCardHomeFragment)
  {
    fragment = paramCardHomeFragment;
  }
  
  @Override
  public boolean onLoadFailed(@Nullable GlideException paramGlideException, Object paramObject, Target<Drawable> paramTarget, boolean paramBoolean)
  {
    // Returning false leaves failure handling to Glide, such as its error placeholder.
    return false;
  }
  
  @Override
  public boolean onResourceReady(Drawable paramDrawable, Object paramObject, Target<Drawable> paramTarget, DataSource paramDataSource, boolean paramBoolean)
  {
    fragment.calendarBtn.setImageDrawable(paramDrawable);
    fragment.calendarBtn.setVisibility(View.VISIBLE);
    // Returning false lets Glide also deliver the drawable to its target.
    return false;
  }
}

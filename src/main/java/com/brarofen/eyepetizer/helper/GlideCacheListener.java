/*
 * Glide request listener that logs its tag under "cached:" when a resource is ready and leaves
 * failures to Glide.
 */
package com.brarofen.eyepetizer.helper;

import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GlideCacheListener implements RequestListener {
  final
  String cacheTag;

  GlideCacheListener(String tag) {
    this.cacheTag = tag;
  }

  @Override
  public boolean onResourceReady(Object o, Object o1, Target target, DataSource dataSource, boolean b) {
    Drawable drawable = (Drawable) o;
    Log.d("cached:", cacheTag);
    // Returning true tells Glide the event is handled, so Glide does not set the loaded drawable
    // on the target itself.
    return true;
  }

  @Override
  public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
    // Returning false lets Glide run the target's own failure handling.
    return false;
  }
}

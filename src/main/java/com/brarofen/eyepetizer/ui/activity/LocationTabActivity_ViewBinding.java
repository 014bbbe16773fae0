/*
 * Binds LocationTabActivity's title and back views by id into its fields and clears them again on
 * unbind. Construction fails if either view is missing from source. unbind can run only once: a
 * second call finds target null and throws IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class LocationTabActivity_ViewBinding implements Unbinder {
  private LocationTabActivity target;

  @UiThread
  public LocationTabActivity_ViewBinding(LocationTabActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomFontTextView.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.left = null;
  }
}

/*
 * Connects BehaviorPage's container, loading view and float image to views found by id, and throws
 * if any of them is missing. unbind nulls the target, so a second call throws instead of unbinding
 * twice.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizercard.widget.LoadingView;

public class BehaviorPage_ViewBinding implements Unbinder {
   private BehaviorPage target;

   @UiThread
   public BehaviorPage_ViewBinding(BehaviorPage target, View source) {
      this.target = target;
      target.v_container = Utils.findRequiredViewAsType(source, 2131429836, "field 'v_container'", FrameLayout.class);
      target.v_loading_view = Utils.findRequiredViewAsType(source, 2131429917, "field 'v_loading_view'", LoadingView.class);
      target.v_float_right_bottom = Utils.findRequiredViewAsType(source, 2131429870, "field 'v_float_right_bottom'", ImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      BehaviorPage target = this.target;
      if (target != null) {
         this.target = null;
         // Only the float image field is cleared here; the container and loading view fields keep
         // their references.
         target.v_float_right_bottom = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}

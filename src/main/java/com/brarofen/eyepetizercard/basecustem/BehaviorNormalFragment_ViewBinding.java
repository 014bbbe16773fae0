/*
 * Connects a BehaviorNormalFragment's view fields to views found by id in the inflated layout, and
 * releases them on unbind. The constructor fills seven fields and throws if any required view is
 * absent or has the wrong type. unbind clears the target and some of those fields, and it may
 * succeed only once.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.cards.widget.FitBar;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedFragmentPager;
import com.brarofen.eyepetizercard.widget.recyclerviewtab.RecyclerViewTab;

public class BehaviorNormalFragment_ViewBinding implements Unbinder {
   private BehaviorNormalFragment target;

   @UiThread
   public BehaviorNormalFragment_ViewBinding(BehaviorNormalFragment target, View source) {
      this.target = target;
      // The quoted field name goes into the error when the id is missing, so a layout mismatch
      // shows up at bind time instead of as a later null.
      target.v_top02_status_bar_space = Utils.findRequiredView(source, 2131429999, "field 'v_top02_status_bar_space'");
      target.v_fitbar02 = Utils.findRequiredViewAsType(source, 2131429861, "field 'v_fitbar02'", FitBar.class);
      target.v_tab_recyclerview = Utils.findRequiredViewAsType(source, 2131429982, "field 'v_tab_recyclerview'", RecyclerViewTab.class);
      target.v_top02_logo = Utils.findRequiredViewAsType(source, 2131429998, "field 'v_top02_logo'", ImageView.class);
      target.viewpager = Utils.findRequiredViewAsType(source, 2131430131, "field 'viewpager'", LockableNestedFragmentPager.class);
      target.v_loading_view = Utils.findRequiredViewAsType(source, 2131429917, "field 'v_loading_view'", LoadingView.class);
      target.v_float_right_bottom = Utils.findRequiredViewAsType(source, 2131429870, "field 'v_float_right_bottom'", ImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      // The target is copied to a local and the field is nulled first, so a second call reaches
      // the else branch and throws.
      BehaviorNormalFragment target = this.target;
      if (target != null) {
         this.target = null;
         target.v_top02_status_bar_space = null;
         target.v_fitbar02 = null;
         target.v_tab_recyclerview = null;
         target.viewpager = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}

/*
 * After the footer animation ends, this posts a task to the footer's message queue. The task
 * passes the footer's height to UgcDetailActivity.selectPosition. Posting lets layout finish
 * first, so the height read is the one after the animation.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.animation.Animator;
import android.widget.LinearLayout;

import com.brarofen.eyepetizer.ui.activity.UgcDetailActivity;
import com.brarofen.eyepetizer.ui.view.listener.AnimatorEndListener;

class UgcFooterAnimEndListenerAlt
  extends AnimatorEndListener
{
  final UgcDetailControlFragment fragment;
  
  UgcFooterAnimEndListenerAlt(UgcDetailControlFragment paramUgcDetailControlFragment)
  {
    fragment = paramUgcDetailControlFragment;
  }
  
  @Override
  public void onAnimationEnd(Animator paramAnimator)
  {
    super.onAnimationEnd(paramAnimator);
    LinearLayout footer = fragment.footer;
    if (footer != null) {
      footer.post(new Runnable()
      {
        @Override
        public void run()
        {
          // Other host activity types are ignored. A detached fragment also fails this check.
          if ((fragment.getActivity() instanceof UgcDetailActivity)) {
            ((UgcDetailActivity)fragment.getActivity()).selectPosition(fragment.footer.getHeight());
          }
        }
      });
    }
  }
}

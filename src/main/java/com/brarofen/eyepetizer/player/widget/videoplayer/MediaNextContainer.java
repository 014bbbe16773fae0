/*
 * Overlay that offers the next video, showing either an icon or that video's title. Once inflated
 * it binds its views and handles its own clicks. A controller supplies the current next video, and
 * a listener on the controller's notifier rebinds the overlay when that video changes.
 * setCanShowText decides whether a title may replace the icon, and setShown fades the overlay out
 * or hides it at once.
 */
package com.brarofen.eyepetizer.player.widget.videoplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import com.brarofen.eyepetizer.player.VideoPlayerController;

public class MediaNextContainer extends FrameLayout {

  @BindView(R.id.next_video_button) ImageView nextImageView;
  @BindView(R.id.next_video_text) TextView nextTextView;

  /**
   * One shared task object, so the same instance can be posted and later removed.
   */
  private final Runnable hideTask = new MediaNextHideRunnable(this);

  VideoPlayerController controller;
  private View.OnClickListener nextListener;
  private ViewPropertyAnimatorCompat animator;

  private boolean animating;
  private boolean busy;
  /**
   * A boxed flag with no default; bindModel unboxes it, so setCanShowText has to run before a
   * non-null model is bound.
   */
  Boolean canShowText;

  /**
   * These static accessors let other classes read or change private state; setAnimating returns
   * the value it stored.
   */
  public static View.OnClickListener getNextListener(MediaNextContainer container) {
    return container.nextListener;
  }

  public static void bindNextModel(MediaNextContainer container, VideoModel model) {
    container.bindModel(model);
  }

  public static boolean setAnimating(MediaNextContainer container, boolean animating) {
    container.animating = animating;
    return animating;
  }

  public static boolean isAnimating(MediaNextContainer container) {
    return container.animating;
  }

  public MediaNextContainer(Context context) {
    this(context, null, 0);
  }

  public MediaNextContainer(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MediaNextContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Views are bound only here, so setText and bindModel must not run before inflation finishes.
    ButterKnife.bind(this);
    setOnClickListener(new MediaNextClickListener(this));
  }

  public void setNextListener(View.OnClickListener nextListener) {
    this.nextListener = nextListener;
  }

  public void setText(CharSequence text) {
    // Empty or null text shows the icon instead; for example, setText("") hides the text view and
    // shows the image.
    if (TextUtils.isEmpty(text)) {
      nextImageView.setVisibility(View.VISIBLE);
      nextTextView.setVisibility(View.GONE);
    } else {
      nextImageView.setVisibility(View.GONE);
      nextTextView.setVisibility(View.VISIBLE);
      nextTextView.setText(text);
    }
  }

  public void setShown(final boolean shown) {
    try {
      // A true argument resets the animating flag and starts a 500 ms fade to alpha 0, with a
      // listener notified as it runs. A false argument hides the view at once, with no animation.
      if (shown) {
        animating = false;
        animator = ViewCompat.animate(this).alpha(0.0f).withLayer().setDuration(500L)
            .setListener(new MediaNextHideListener(this));
        animator.start();
      } else {
        setVisibility(View.GONE);
      }
    } catch (IllegalArgumentException e) {
      //Ignore
    }
    busy = false;
  }

  /**
   * Returning false lets the alpha fade draw the view without an offscreen pass for overlapping
   * content.
   */
  @Override public boolean hasOverlappingRendering() {
    return false;
  }

  public void setController(final VideoPlayerController controller) {
    this.controller = controller;
    // Binds the controller's current next video right away, then follows later changes through the
    // notifier; each call adds one more listener.
    bindModel(controller.getNextVideo());
    controller.getNextVideoNotifier().addListener(new MediaNextVideoListener(this));
  }

  private void bindModel(VideoModel model) {
    // A null model hides both the icon and the text. Otherwise the title replaces the icon only
    // when titles are allowed and the title is non-empty.
    if (model != null) {
      if (canShowText && !TextUtils.isEmpty(model.getTitle())) {
        nextImageView.setVisibility(View.GONE);
        nextTextView.setVisibility(View.VISIBLE);
        nextTextView.setText(model.getTitle());
      } else {
        nextTextView.setVisibility(View.GONE);
        nextImageView.setVisibility(View.VISIBLE);
      }
    } else {
      nextImageView.setVisibility(View.GONE);
      nextTextView.setVisibility(View.GONE);
    }
  }

  public void setCanShowText(boolean canShowText) {
    this.canShowText = canShowText;
  }
}

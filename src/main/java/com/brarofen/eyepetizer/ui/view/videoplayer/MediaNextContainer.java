/*
 * A frame overlay holding a "next video" control that shows either an icon or a text label, fades
 * in on demand and schedules a delayed task. It is created through inflate, which runs
 * onFinishInflate to bind its children, start hidden and install a click listener. showFor fades
 * it in and posts hideRunnable, while hide either fades it out with NextFadeListener or removes it
 * at once. The visible, animator and fadingOut fields carry state between these calls and the
 * static accessors.
 */
package com.brarofen.eyepetizer.ui.view.videoplayer;

import android.content.Context;
import androidx.core.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.brarofen.eyepetizer.R;

import internal.NextClickListener;
import internal.NextFadeListener;
import internal.NextHideTask;
import internal.ViewInflater;

public class MediaNextContainer extends FrameLayout {

  @BindView(R.id.next_video_button)
  ImageView nextImageView;
  @BindView(R.id.next_video_text)
  TextView nextTextView;
  private View.OnClickListener nextListener;
  private boolean visible;
  private ViewPropertyAnimator animator;
  private boolean fadingOut;
  /**
   * Posted with a delay by showFor and removed before each repost, so only the most recent timeout
   * stays pending.
   */
  private final Runnable hideRunnable = new NextHideTask(this);

  public static View.OnClickListener getNextListener(MediaNextContainer container) {
    return container.nextListener;
  }

  public static boolean setFadingOut(MediaNextContainer container, boolean fadingOut) {
    container.fadingOut = fadingOut;
    return fadingOut;
  }

  public static boolean isFadingOut(MediaNextContainer container) {
    return container.fadingOut;
  }

  public MediaNextContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public MediaNextContainer(Context context) {
    this(context, null, 0);
  }

  public MediaNextContainer(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Inflates the container layout and casts the root, so the layout's root view must be a
   * MediaNextContainer or the cast throws ClassCastException.
   */
  public static MediaNextContainer inflate(Context context) {
    return (MediaNextContainer) ViewInflater.inflate(context,
        R.layout.view_media_next_container);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding has to happen here, after the children exist, because setText dereferences the bound
    // views; the view then stays GONE until showFor makes it visible.
    ButterKnife.bind(this);
    setVisibility(GONE);
    setOnClickListener(new NextClickListener(this));
  }

  public void setNextListener(View.OnClickListener nextListener) {
    this.nextListener = nextListener;
  }

  public void setText(CharSequence text) {
    // Null or empty text shows the icon instead of the label; for example setText(null) hides the
    // text view and shows the image.
    if (TextUtils.isEmpty(text)) {
      nextImageView.setVisibility(VISIBLE);
      nextTextView.setVisibility(GONE);
    } else {
      nextImageView.setVisibility(GONE);
      nextTextView.setVisibility(VISIBLE);
      nextTextView.setText(text);
    }
  }

  public void show() {
    showFor(5000);
  }

  public void showFor(int timeout) {
    // Only a hidden container restarts the fade-in from alpha 0; calling it while visible just
    // renews the timer.
    if (!visible) {
      if (animator != null) {
        // The flag is set before cancel() so that anything reading isFadingOut during the cancel
        // sees true.
        fadingOut = true;
        animator.cancel();
      }
      setAlpha(0);
      setVisibility(VISIBLE);
      ViewCompat.animate(this)
          .alpha(1f)
          .setDuration(500)
          .withLayer();
      visible = true;
    }
    if (hideRunnable == null) {
      return;
    }
    // Any earlier pending hide is removed first; a timeout of 0 then leaves the container shown
    // with nothing scheduled.
    removeCallbacks(hideRunnable);
    if (timeout != 0) {
      postDelayed(hideRunnable, timeout);
    }
  }

  public void hide(boolean fade) {
    try {
      if (fade) {
        // The new animator is kept so a later showFor can cancel this fade; the non-fade branch
        // sets GONE without touching a running animator.
        fadingOut = false;
        animator = animate().alpha(0f)
            .setDuration(500)
            .setListener(new NextFadeListener(this));
        animator.start();
      } else {
        setVisibility(GONE);
      }
    } catch (IllegalArgumentException e) {
    }
    // Cleared even when the animation setup throws IllegalArgumentException, so the next showFor
    // fades in again.
    visible = false;
  }

  @Override
  public boolean hasOverlappingRendering() {
    // Reporting no overlapping rendering lets alpha fades draw the children directly instead of
    // through an offscreen buffer.
    return false;
  }
}

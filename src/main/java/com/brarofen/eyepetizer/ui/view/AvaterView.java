package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;

/**
 * A user's round avatar loaded from a url, with a badge at its lower right: the expert badge for
 * an expert, otherwise the certified-author badge for an author.
 */
public class AvaterView extends ImageView {

  private final Path clipPath = new Path();
  private boolean isAuthor;
  private boolean isSuper;

  public AvaterView(Context context) {
    super(context);
    setScaleType(ScaleType.CENTER_CROP);
  }

  public AvaterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.CENTER_CROP);
  }

  public AvaterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setScaleType(ScaleType.CENTER_CROP);
  }

  /**
   * An empty url shows the default avatar.
   */
  public void setAvaterUrl(String url) {
    if (url == null || url.isEmpty()) {
      setImageResource(R.drawable.account_default_avatar);
    } else {
      ImageLoader.loadAnimatedImage(this, url, false);
    }
  }

  public void setIsAuthor(boolean isAuthor) {
    this.isAuthor = isAuthor;
    invalidate();
  }

  public void setIsSuper(boolean isSuper) {
    this.isSuper = isSuper;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int size = Math.min(getWidth(), getHeight());
    clipPath.reset();
    clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, Path.Direction.CW);
    canvas.save();
    canvas.clipPath(clipPath);
    super.onDraw(canvas);
    canvas.restore();

    int badgeRes = isSuper ? R.drawable.drawablesuper
        : isAuthor ? R.drawable.ic_v3_header_cert_normal : 0;
    if (badgeRes != 0) {
      // The badge takes a third of the avatar's size, in its lower right corner.
      Drawable badge = getResources().getDrawable(badgeRes);
      int badgeSize = size / 3;
      badge.setBounds(getWidth() - badgeSize, getHeight() - badgeSize, getWidth(), getHeight());
      badge.draw(canvas);
    }
  }
}

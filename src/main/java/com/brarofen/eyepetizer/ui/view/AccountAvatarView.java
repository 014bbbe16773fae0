/*
 * Shows a bitmap or the default drawable, cropped to fill the view and then clipped on each draw
 * to the largest circle centred in it.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;

/**
 * The account's avatar, drawn in a circle. Without a picture it shows the default avatar.
 */
public class AccountAvatarView extends ImageView {

  /**
   * Reused on every draw instead of being allocated per frame.
   */
  private final Path clipPath = new Path();

  public AccountAvatarView(Context context) {
    super(context);
    init();
  }

  public AccountAvatarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public AccountAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    setScaleType(ScaleType.CENTER_CROP);
    setAvatarBitmap(null);
  }

  /**
   * Null shows the default avatar.
   */
  public void setAvatarBitmap(Bitmap bitmap) {
    if (bitmap == null) {
      setImageResource(R.drawable.account_default_avatar);
    } else {
      setImageBitmap(bitmap);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    clipPath.reset();
    // The radius is half the shorter side. For example, 80 by 60 gives a circle of radius 30
    // centred at (40, 30).
    clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
        Path.Direction.CW);
    // save and restore keep the clip to the image alone, so later drawing on this canvas is not
    // clipped.
    canvas.save();
    canvas.clipPath(clipPath);
    super.onDraw(canvas);
    canvas.restore();
  }
}

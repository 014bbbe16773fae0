/*
 * Draws the pull-to-refresh header: a themed bitmap icon that turns with the pull and spins while
 * refreshing, and a caption whose words appear one by one once the pull passes a threshold. The
 * owning PullToRefreshView feeds it state through setDrawWidth, setPullProgress, setBitmapRotation
 * and adjustOffset, and draw reads that state on each invalidation. start runs an endlessly
 * repeating RotationAnimation built around this drawable on the view, and stop clears it and
 * zeroes progress and rotation. Nothing is drawn until setDrawWidth has supplied a positive width.
 */
package com.brarofen.eyepetizer.ui.view.pulltorefresh;

import com.brarofen.eyepetizer.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import common.logger.Logger;

public class PullToRefreshLoadingDrawable
  extends LoadingDrawableBase
  implements Animatable
{
  /**
   * One stateless linear interpolator is shared by every instance.
   */
  private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
  private Animation animation;
  private Bitmap bitmap;
  private float bitmapRotation = 0.0F;
  private Paint boldPaint;
  private float centerX;
  private boolean animating = false;
  private int drawWidth;
  private Paint grayPaint;
  /**
   * Half the drag distance; setDrawWidth subtracts it from the centre to place the icon
   * horizontally.
   */
  private float halfDragDistance;
  private Matrix matrix;
  private float offsetX;
  private float offsetY;
  private float pullProgress = 0.0F;
  private PullToRefreshView refreshView;
  /**
   * Vertical translation applied before drawing; it starts at minus the drag distance and
   * adjustOffset adds to it.
   */
  private int scrollOffset;
  private boolean showBitmap = true;
  private boolean showText;
  private String text;
  private float textSize;
  /**
   * Fraction of the pull that must pass before the first caption word appears.
   */
  private float textThreshold = 0.3F;
  private float textTopOffset;
  private float totalDragDistance;
  
  public PullToRefreshLoadingDrawable(Context context, PullToRefreshView pullToRefreshView)
  {
    super(pullToRefreshView);
    refreshView = pullToRefreshView;
    matrix = new Matrix();
    // With the linear interpolator each 1000 ms cycle runs at constant speed, forever.
    animation = new RotationAnimation(this);
    animation.setRepeatCount(Animation.INFINITE);
    animation.setRepeatMode(Animation.RESTART);
    animation.setInterpolator(LINEAR_INTERPOLATOR);
    animation.setDuration(1000L);
    // The drag distance is read once here, so halfDragDistance does not follow later changes,
    // while draw reads the view's value afresh.
    totalDragDistance = refreshView.getTotalDragDistance();
    halfDragDistance = (totalDragDistance / 2.0F);
    textSize = getContext().getResources().getDimensionPixelSize(2131165984);
    offsetX = 0.0F;
    // The icon sits a fixed 40 px down; offsetX and centerX stay 0 until setDrawWidth runs.
    offsetY = 40.0F;
    centerX = 0.0F;
    // Text baseline is the int part of dpToPxFloat(60) minus the text size; e.g. 180 px and 42 px text
    // give 138.
    textTopOffset = ((int)ManagerUtils.dpToPxFloat(60.0F) - textSize);
    Logger.debug("Robin", "mTextTopOffset:" + textTopOffset);
    scrollOffset = (-refreshView.getTotalDragDistance());
    text = "下　　拉　　关　　闭　　页　　面";
    TypedValue value = new TypedValue();
    // Resolves the theme attribute to a resource id; the resolved drawable must be a
    // BitmapDrawable or the cast below throws.
    getContext().getTheme().resolveAttribute(R.attr.pullToRefreshBitmap, value, true);
    bitmap = ((BitmapDrawable)getContext().getResources().getDrawable(value.resourceId)).getBitmap();
    // White fake-bold paint that draw uses both to measure and to render the caption.
    boldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    boldPaint.setTypeface(EyepetizerApplication.getInstance().getTypefaceManager().getTypeface(TypefaceManager.FontType.HS_REGULAR));
    boldPaint.setTextAlign(Paint.Align.LEFT);
    boldPaint.setTextSize(textSize);
    boldPaint.setColor(Color.WHITE);
    boldPaint.setFakeBoldText(true);
    grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    grayPaint.setTypeface(EyepetizerApplication.getInstance().getTypefaceManager().getTypeface(TypefaceManager.FontType.HS_MEDIUM));
    grayPaint.setTextAlign(Paint.Align.LEFT);
    grayPaint.setTextSize(textSize);
    grayPaint.setColor(Color.GRAY);
  }
  
  @Override
  public void adjustOffset(int offset)
  {
    // Offsets accumulate rather than replace, so callers pass deltas.
    scrollOffset += offset;
    invalidateSelf();
  }
  
  @Override
  public void draw(Canvas canvas)
  {
    // drawWidth stays 0 until setDrawWidth gets a positive width.
    if (drawWidth <= 0) {
      return;
    }
    int saveCount = canvas.save();
    canvas.translate(0.0F, scrollOffset);
    // After the translation, a clip top of -scrollOffset maps back to the drawable's own y 0, so
    // nothing shows above it.
    int clipTop = -scrollOffset;
    int clipRight = drawWidth;
    int clipBottom = refreshView.getTotalDragDistance();
    canvas.clipRect(0, clipTop, clipRight, clipBottom);
    if (showBitmap)
    {
      Matrix localMatrix = matrix;
      localMatrix.reset();
      // Rotation is about the bitmap centre: move the centre to the origin, rotate, then move it
      // to offsetX plus one bitmap width and offsetY plus half its height.
      int halfWidth = bitmap.getWidth() / 2;
      int halfHeight = bitmap.getHeight() / 2;
      // With bitmapRotation 0.5 the icon turns -90 degrees while pulling and -180 degrees while
      // animating.
      localMatrix.postTranslate(-halfWidth, -halfHeight);
      // While refreshing the icon turns a full circle per unit, while pulling only half
      localMatrix.postRotate(bitmapRotation * -360.0F * (animating ? 1.0F : 0.5F));
      localMatrix.postTranslate(offsetX + bitmap.getWidth(), offsetY + halfHeight);
      canvas.drawBitmap(bitmap, localMatrix, null);
    }
    if (showText)
    {
      String currentText = text;
      if ((currentText != null) && (!"".equals(currentText)))
      {
        float progress = pullProgress;
        float threshold = textThreshold;
        // Below the threshold no word is drawn.
        if (!(progress < threshold))
        {
          // Words appear one after another once the pull passes the threshold
          float revealed = (progress - threshold) / (1.0F - threshold);
          // The start x centres the full text, separators included, so words keep their final
          // positions as they appear.
          float x = centerX - boldPaint.measureText(text) / 2.0F;
          String[] words = text.split("　　");
          int wordIndex = 0;
          while (wordIndex < words.length)
          {
            int next = wordIndex + 1;
            // Word i is drawn only when (i + 1) / count <= revealed; with six words and revealed
            // 0.5 the loop draws three and stops at 4/6.
            if ((float) next / words.length > revealed) {
              break;
            }
            canvas.drawText(words[wordIndex], x, textTopOffset, boldPaint);
            // Advances by the word plus its separator so spacing matches the centred full string.
            x += boldPaint.measureText(words[wordIndex] + "　　");
            wordIndex = next;
          }
        }
      }
    }
    canvas.restoreToCount(saveCount);
  }
  
  @Override
  public int getOpacity()
  {
    // -3 is PixelFormat.TRANSLUCENT.
    return -3;
  }
  
  @Override
  public boolean isRunning()
  {
    return false;
  }
  
  @Override
  protected void onBoundsChange(Rect bounds)
  {
    super.onBoundsChange(bounds);
  }
  
  @Override
  public void setAlpha(int alpha) {}
  
  public void setBitmapRotation(float rotation)
  {
    bitmapRotation = rotation;
    invalidateSelf();
  }
  
  /**
   * Visibility setters do not invalidate; the change shows on the next redraw.
   */
  public void setBitmapVisible(boolean visible)
  {
    showBitmap = visible;
  }
  
  @Override
  public void setBounds(int left, int top, int right, int bottom)
  {
    super.setBounds(left, top, right, 0);
  }
  
  @Override
  public void setColorFilter(ColorFilter colorFilter) {}
  
  @Override
  public void setDrawWidth(int width)
  {
    if (width <= 0) {
      return;
    }
    drawWidth = width;
    // Width 1080 with halfDragDistance 150 gives centerX 540 and offsetX 390.
    float f = width * 0.5F;
    centerX = f;
    offsetX = (f - halfDragDistance);
  }
  
  @Override
  public void setPullProgress(float progress, boolean updateRotation)
  {
    // Progress is always stored, but only an updateRotation call redraws; otherwise the caption
    // changes on the next invalidation.
    pullProgress = progress;
    if (updateRotation)
    {
      bitmapRotation = progress;
      invalidateSelf();
    }
  }
  
  public void setText(String newText)
  {
    text = newText;
  }
  
  public void setTextVisible(boolean visible)
  {
    showText = visible;
  }
  
  @Override
  public void start()
  {
    // Reset makes the animation start from its beginning, and animating switches draw to a full
    // turn per rotation unit.
    animation.reset();
    animating = true;
    refreshView.startAnimation(animation);
  }
  
  @Override
  public void stop()
  {
    // Stopping zeroes progress and rotation so the icon returns upright and the caption hides.
    refreshView.clearAnimation();
    pullProgress = 0.0F;
    bitmapRotation = 0.0F;
    invalidateSelf();
    animating = false;
  }
}

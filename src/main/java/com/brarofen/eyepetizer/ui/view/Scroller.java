/*
 * Animates an x/y scroll position over time. startScroll stores the start point, delta, duration
 * and start time on the animation clock. During a scroll, each computeScrollOffset call reads that
 * clock and moves mCurrX and mCurrY toward mFinalX and mFinalY. Mode 0 eases through
 * mInterpolator, which is a viscous-fluid curve unless another is passed in. Mode 1 interpolates
 * in the SPLINE_POSITION table, which the static initializer fills once, and abortAnimation snaps
 * to the end.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class Scroller
{
  private static final float sViscousFluidScale = 8.0F;
  private static final float[] SPLINE_TIME = new float[101];
  private static final float[] SPLINE_POSITION = new float[101];
  private static final float DECELERATION_RATE = (float)(Math.log(0.78D) / Math.log(0.9D));
  private static final float START_TENSION = 0.5F;
  private static final float P1 = 0.175F;
  private static final float P2 = 0.35000002F;
  private int mMode;
  private int mStartX;
  private int mStartY;
  private int mFinalX;
  private int mFinalY;
  private int mCurrX;
  private int mCurrY;
  private long mStartTime;
  private int mDuration;
  private float mDurationReciprocal;
  private float mDeltaX;
  private float mDeltaY;
  private boolean mFinished;
  private Interpolator mInterpolator;
  private final float mPpi;
  
  public Scroller(Context context) {
    this(context, null);
  }
  
  public Scroller(Context context, Interpolator interpolator) {
    int sdkVersion = context.getApplicationInfo().targetSdkVersion;
    ViewConfiguration.getScrollFriction();
    mFinished = true;
    if (interpolator == null) {
      mInterpolator = new FluidInterpolator();
    } else {
      mInterpolator = interpolator;
    }
    mPpi = context.getResources().getDisplayMetrics().density * 160.0F;
    ViewConfiguration.getScrollFriction();
  }
  










  public final boolean isFinished()
  {
    return mFinished;
  }
  





  public final int getCurrX()
  {
    return mCurrX;
  }
  





  public final int getCurrY()
  {
    return mCurrY;
  }
  
  public final int getDuration() {
    return mDuration;
  }
  
  public final int getFinalX() {
    return mFinalX;
  }
  


  public final int getFinalY()
  {
    return mFinalY;
  }
  




  /**
   * Returns false only when no scroll is running; otherwise it updates the position and returns
   * true, including on the call that reaches the end.
   */
  public boolean computeScrollOffset()
  {
    if (mFinished) {
      return false;
    }
    
    int timePassed = (int)(AnimationUtils.currentAnimationTimeMillis() - mStartTime);
    
    if (timePassed < mDuration) {
      switch (mMode) {
      case 0: 
        // For a 250 ms scroll the reciprocal is 0.004, so at 125 ms the interpolator gets 0.5;
        // with dx 100 the x offset is its output times 100, rounded.
        float sc = mInterpolator.getInterpolation(timePassed * mDurationReciprocal);
        mCurrX = (mStartX + Math.round(sc * mDeltaX));
        mCurrY = (mStartY + Math.round(sc * mDeltaY));
        break;
      case 1: 
        float timePassedSeconds = (float) timePassed / mDuration;
        int index = (int)(100.0F * timePassedSeconds);
        float distanceCoef = 1.0F;
        float velocityCoef = 0.0F;
        if (index < 100) {
          float tInf = index / 100.0F;
          float tSup = (index + 1) / 100.0F;
          float dInf = SPLINE_POSITION[index];
          float dSup = SPLINE_POSITION[(index + 1)];
          // This is linear interpolation between neighbouring samples. At fraction 0.257 the index
          // is 25, the slope is (SPLINE_POSITION[26] - SPLINE_POSITION[25]) / 0.01, and
          // distanceCoef adds 0.007 of that slope to SPLINE_POSITION[25].
          velocityCoef = (dSup - dInf) / (tSup - tInf);
          distanceCoef = dInf + (timePassedSeconds - tInf) * velocityCoef;
        }
        
        mCurrX = (mStartX + Math.round(distanceCoef * (mFinalX - mStartX)));
        
        // no bounds are configured, so the position is clamped to 0
        mCurrX = Math.min(mCurrX, 0);
        mCurrX = Math.max(mCurrX, 0);
        
        mCurrY = (mStartY + Math.round(distanceCoef * (mFinalY - mStartY)));
        
        mCurrY = Math.min(mCurrY, 0);
        mCurrY = Math.max(mCurrY, 0);
        
        if ((mCurrX == mFinalX) && (mCurrY == mFinalY)) {
          mFinished = true;
        }
        
        break;
      }
    } else {
      mCurrX = mFinalX;
      mCurrY = mFinalY;
      mFinished = true;
    }
    return true;
  }
  
  public void abortAnimation() {
    mCurrX = mFinalX;
    mCurrY = mFinalY;
    mFinished = true;
  }
  
  public void startScroll(int startX, int startY, int dx, int dy, int duration) {
    mMode = 0;
    mFinished = false;
    mDuration = duration;
    mStartTime = AnimationUtils.currentAnimationTimeMillis();
    mStartX = startX;
    mStartY = startY;
    mFinalX = (startX + dx);
    mFinalY = (startY + dy);
    mDeltaX = dx;
    mDeltaY = dy;
    // A duration of 0 makes this reciprocal infinite, but it is not read then: timePassed < 0
    // fails, so the first computeScrollOffset lands on the final point.
    mDurationReciprocal = (1.0F / mDuration);
  }
  
  static {
    // Fills both tables by bisection on two rising cubic Bézier curves, one with inner controls P1
    // and P2 and the other with START_TENSION and 1. x_min and y_min carry over between samples
    // because alpha only grows, so the previous solution stays a lower bound.
    float x_min = 0.0F;
    float y_min = 0.0F;
    for (int i = 0; i < 100; i++) {
      float alpha = i / 100.0F;
      float x_max = 1.0F;
      float x;
      float coef;
      for (;;) {
        // Halves [x_min, x_max] until the first curve is within 1e-5 of alpha, then
        // SPLINE_POSITION takes the second curve at that x; the y loop does the reverse for
        // SPLINE_TIME.
        x = x_min + (x_max - x_min) / 2.0F;
        coef = 3.0F * x * (1.0F - x);
        float tx = coef * ((1.0F - x) * P1 + x * P2) + x * x * x;
        if (Math.abs(tx - alpha) < 1.0E-5D) break;
        if (tx > alpha) {
          x_max = x;
        } else {
          x_min = x;
        }
      }
      SPLINE_POSITION[i] = coef * ((1.0F - x) * START_TENSION + x) + x * x * x;
      float y_max = 1.0F;
      float y;
      for (;;) {
        y = y_min + (y_max - y_min) / 2.0F;
        coef = 3.0F * y * (1.0F - y);
        float dy = coef * ((1.0F - y) * START_TENSION + y) + y * y * y;
        if (Math.abs(dy - alpha) < 1.0E-5D) break;
        if (dy > alpha) {
          y_max = y;
        } else {
          y_min = y;
        }
      }
      SPLINE_TIME[i] = coef * ((1.0F - y) * P1 + y * P2) + y * y * y;
    }
    SPLINE_TIME[100] = (SPLINE_POSITION[100] = 1.0F);
  }
  
  /**
   * Scales the input by eight; below 1 it returns x minus (1 - e^-x), and from 1 up it follows 1 -
   * e^(1 - x) rescaled to run from start to 1.
   */
  private static float viscousFluid(float x)
  {
    x *= sViscousFluidScale;
    if (x < 1.0F)
    {
      x -= 1.0F - (float)Math.exp(-x);
    } else {
      float start = 0.36787945F;
      


      x = 1.0F - (float)Math.exp(1.0F - x);
      x = start + x * (1.0F - start);
    }
    return x;
  }
  
  static class FluidInterpolator
    implements Interpolator
  {
    /**
     * START rescales the curve so input 1 maps to 1, which leaves END at 0 up to float rounding;
     * input 0 gives 0 and skips END.
     */
    private static final float START = 1.0F / Scroller.viscousFluid(1.0F);
    private static final float END = 1.0F - START * Scroller.viscousFluid(1.0F);
    
    public float getInterpolation(float input) {
      float result = START * Scroller.viscousFluid(input);
      return result > 0.0F ? result + END : result;
    }
  }
  
  public void setInterpolator(Interpolator interpolator) {
    mInterpolator = interpolator;
  }
}

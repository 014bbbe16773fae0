/*
 * Detects the soft keyboard showing and hiding by comparing the visible window height of the
 * activity's decor view on each global layout pass. The constructor, reached through with(),
 * installs the layout listener at once. register attaches the callback that receives the height
 * change, and destroy detaches the layout listener. The stored visible height is the only state
 * carried between passes.
 */
package com.brarofen.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyBoardListener {

  private View rootView;
  private final ViewTreeObserver viewTreeObserver;
  /**
   * Zero means no baseline yet, so the first layout pass only records the height and reports
   * nothing.
   */
  int rootViewVisibleHeight;//纪录根视图的显示高度
  private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;
  private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

  private KeyBoardListener(Activity activity) {

    // 整个界面的根布局
    rootView = activity.getWindow().getDecorView();
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener =
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            Rect r = new Rect();
            // 获取当前界面可视部分
            rootView.getWindowVisibleDisplayFrame(r);
            // 可视部分的高度
            int screenHeight = r.height();
            if (rootViewVisibleHeight == 0) {
              rootViewVisibleHeight = screenHeight;
              return;
            }
            // 根视图显示高度没有变化，可以看作软键盘显示/隐藏状态没有改变
            if (rootViewVisibleHeight == screenHeight) {
              return;
            }
            Log.i(
                "KeyBoardListener",
                "onGlobalLayout |" + rootViewVisibleHeight + " | " + screenHeight);
            // 根视图显示高度变小超过200，可以看作软键盘显示了
            if (rootViewVisibleHeight - screenHeight > 200) {
              if (onSoftKeyBoardChangeListener != null) {
                onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - screenHeight);
              }
              rootViewVisibleHeight = screenHeight;
              return;
            }
            // 根视图显示高度变大超过200，可以看作软键盘隐藏了
            if (screenHeight - rootViewVisibleHeight > 200) {
              if (onSoftKeyBoardChangeListener != null) {
                onSoftKeyBoardChangeListener.keyBoardHide(screenHeight - rootViewVisibleHeight);
              }
              rootViewVisibleHeight = screenHeight;
            }
          }
        };
    this.onGlobalLayoutListener = onGlobalLayoutListener;

    // 监听
    viewTreeObserver = rootView.getViewTreeObserver();
    // Layout passes are tracked before any callback is registered, so the baseline can already be
    // set when register is called.
    viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);
  }

  public static KeyBoardListener with(Activity activity) {
    return new KeyBoardListener(activity);
  }

  public void destroy() {
    if (viewTreeObserver != null) {
      // An observer that is no longer alive cannot remove listeners, so the decor view's current
      // observer is used instead.
      ViewTreeObserver observer =
          viewTreeObserver.isAlive() ? viewTreeObserver : rootView.getViewTreeObserver();
      observer.removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }
  }

  public interface OnSoftKeyBoardChangeListener {
    void keyBoardShow(int height);

    void keyBoardHide(int height);
  }

  /**
   * Replaces any earlier callback and returns this, so it can be chained after with().
   */
  public KeyBoardListener register(OnSoftKeyBoardChangeListener listener) {
    this.onSoftKeyBoardChangeListener = listener;
    return this;
  }
}

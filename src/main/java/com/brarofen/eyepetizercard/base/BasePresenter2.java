/*
 * Base presenter that holds an attached card view and posts messages to it on the main thread. Its
 * first postMessage call lazily creates a Handler bound to the main looper. That handler hands
 * every non-null message to both handleMessage hooks, so subclasses override whichever form suits
 * them. The flags isVerify and isFront record lifecycle and foreground state for subclasses.
 * matched() reports whether the attached view can still be updated.
 */
package com.brarofen.eyepetizercard.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

public abstract class BasePresenter2<V extends CardView> {

  /**
   * Null until the first postMessage call; initHandler creates it once and reuses it for every
   * later message.
   */
  @SuppressLint("HandlerLeak") private Handler mHandler;

  public V view;

  /**
   * True only between onResume and the next onPause or onDestroy.
   */
  protected boolean isVerify;
  protected boolean isFront;

  @SuppressWarnings("unchecked") public void attach(V view) {
    this.view = view;
  }

  public void detach() {
    this.view = null;
  }

  protected final void postMessage(int msgId) {
    initHandler();
    mHandler.sendEmptyMessage(msgId);
  }

  protected final void postMessage(int msgId, Object obj) {
    this.initHandler();
    // obtainMessage takes the message from the handler's pool, so what and obj travel together to
    // handleMessage(int, Object).
    this.mHandler.sendMessage(this.mHandler.obtainMessage(msgId, obj));
  }

  public final void postMessage(int msgId, Object obj, int delayMillis) {
    this.initHandler();
    // The int delay is widened to long; a message posted with 500 arrives about half a second
    // later on the main thread.
    this.mHandler.sendMessageDelayed(this.mHandler.obtainMessage(msgId, obj), (long)delayMillis);
  }

  @SuppressLint("HandlerLeak") private void initHandler() {
    if(this.mHandler == null) {
      // Bound to the main looper, so the hooks run on the UI thread whatever thread posted the
      // message.
      this.mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
          if(message != null) {
            // The Message form runs first, then the (what, obj) form for the same message;
            // overriding both handles each message twice.
            BasePresenter2.this.handleMessage(message);
            BasePresenter2.this.handleMessage(message.what, message.obj);
          }
        }
      };
    }
  }

  protected void handleMessage(int what, Object obj) {
  }

  protected void handleMessage(Message message) {
  }

  public void onResume() {
    isVerify = true;
  }

  public void onPause() {
    isVerify = false;
  }

  public void onDestroy() {
    isVerify = false;
  }


  public void reset() {

  }


  public void onFrontChanged(boolean isFront) {
    this.isFront = isFront;
  }

  /**
   * @return true if view is alive and matched with presenter.
   */
  public boolean matched() {
    // Returns false for a detached view, a view with no context, or a FragmentActivity that is
    // finishing or destroyed; any other context counts as alive.
    if (view == null) return false;
    Context context = view.context();
    if (context == null) return false;
    if (context instanceof FragmentActivity) {
      Activity activity = (Activity) context;
      if (activity.isFinishing() || activity.isDestroyed()) return false;
    }
    return true;
  }
}

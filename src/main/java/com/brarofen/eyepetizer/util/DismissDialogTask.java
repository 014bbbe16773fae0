/*
 * Runnable that clears the Fresco image caches, the local proxy server's disk cache and the Volley
 * cache on whatever thread runs it. It then posts the dialog's dismissal to the main thread,
 * because a dialog must be dismissed from the UI thread.
 */
package com.brarofen.eyepetizer.util;

import android.app.Dialog;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.brarofen.eyepetizer.player.proxy.ProxyServer;
import com.brarofen.eyepetizer.request.VolleyManager;

class DismissDialogTask implements Runnable {

  final Dialog dialog;

  DismissDialogTask(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    //清空fresco磁盘和内存缓存
    Fresco.getImagePipeline().clearCaches();

    //清空本地代理服务磁盘缓存
    ProxyServer.getInstance().clearAll();

    VolleyManager.getInstance().clearCache();

    ThreadHelper.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        dialog.dismiss();
      }
    });
  }
}

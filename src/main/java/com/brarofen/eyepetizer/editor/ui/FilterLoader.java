/*
 * Runs on a background thread to discover filters and fill the fragment's adapter.
 * EffectFilterLoader reports each filter path through a callback; each path becomes an EffectInfo
 * on the calling thread, and the adapter is then changed only on the main thread.
 */
package com.brarofen.eyepetizer.editor.ui;

import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.brarofen.eyepetizer.editor.model.EffectInfo;
import com.brarofen.eyepetizer.editor.utils.EffectFilterLoader;
import com.brarofen.eyepetizer.util.ThreadHelper;

class FilterLoader implements Runnable {

  final FilterRecyclerViewFramgent fragment;

  FilterLoader(FilterRecyclerViewFramgent fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    EffectFilterLoader.loadFilters(new EffectFilterLoader.FilterLoadCallback() {
      @Override
      public void onFilterLoaded(String filterPath) {
        EffectFilter filter = new EffectFilter(filterPath);
        final EffectInfo effectInfo = new EffectInfo();
        effectInfo.setPath(filterPath);
        effectInfo.setFilter(filter);
        ThreadHelper.runOnMainThread(new Runnable() {
          @Override public void run() {
            // Reads fragment.adapter when the post runs, which onViewCreated set before starting
            // this task.
            fragment.adapter.addItem(effectInfo);
          }
        });
      }
    });
  }
}

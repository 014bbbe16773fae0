/*
 * Loads filter preview thumbnails for the items on screen in the photo editor's list. When
 * scrolling stops it asks PhotoEditorActivity to load the visible range, and any other scroll
 * state cancels loads in progress. While needRefresh is set, a scroll event performs a one-time
 * refresh: it records the first visible range in rangeStart and rangeEnd, sets the current image
 * in GetFilterBitmap, then loads.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.util.GetFilterBitmap;

class PhotoEditorScrollListener extends RecyclerView.OnScrollListener {
    final PhotoEditorActivity activity;

    PhotoEditorScrollListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Thumbnails load for the visible range only once scrolling stops,
        // and dragging or settling cancels loads in progress.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int firstIndex = this.activity.layoutManager.findFirstVisibleItemPosition();
            int lastIndex = this.activity.layoutManager.findLastVisibleItemPosition();
            Log.d("memory", "onScrollStateChanged: first:" + firstIndex + ",last:" + lastIndex);
            this.activity.loadFilterBitmaps(firstIndex, lastIndex);
            return;
        }
        this.activity.cancelLoadingTasks();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        Log.d("memory", "onScrolled: ");
        int firstIndex = this.activity.layoutManager.findFirstVisibleItemPosition();
        int lastIndex = this.activity.layoutManager.findLastVisibleItemPosition();
        Log.d("memory", "onScrolled: first:" + firstIndex + ",last:" + lastIndex);
        // The refresh waits until at least two items are visible (last minus first above 0), which
        // also skips the -1 positions reported before layout; clearing needRefresh afterwards
        // makes it run once.
        if (this.activity.needRefresh && lastIndex - firstIndex > 0) {
            // A rangeStart of -1 means no range has been recorded yet, so only the first refresh
            // stores it, for example positions 0 and 4.
            if (this.activity.rangeStart == -1) {
                this.activity.rangeStart = firstIndex;
                this.activity.rangeEnd = lastIndex;
            }
            // The current image and thumbnailSize are set before loadFilterBitmaps is called in
            // the next step.
            GetFilterBitmap.getInstance().setBitmap(this.activity.currentImage.getImageName(), this.activity.thumbnailSize);
            Log.d("multipic", "onScrolled: set bitmap");
            this.activity.loadFilterBitmaps(firstIndex, lastIndex);
            this.activity.needRefresh = false;
        }
    }
}

// Stand-in for ImageViewer (com.liyi.viewer), which no registry here serves: written from the
// app's callers.
package com.liyi.viewer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.liyi.viewer.a.ImageLoader;
import com.liyi.viewer.b.OnWatchStatusListener;
import com.liyi.viewer.data.ViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures full size, one per page, each zoomable; the loader fills the pages. watch() starts
 * viewing at the start position; a tap on a picture or the back key ends it. A page whose image
 * data is missing is given its ViewData instead.
 */
public class ImageViewer extends FrameLayout {

    public static final int STATE_OPEN = 1;
    public static final int STATE_CLOSE = 2;

    private final ViewPager pager;
    private List<?> imageData = new ArrayList<>();
    private List<ViewData> viewData = new ArrayList<>();
    private int startPosition;
    private ImageLoader imageLoader;
    private OnWatchStatusListener watchListener;
    private boolean watching;
    private final List<ImageView> pages = new ArrayList<>();

    public ImageViewer(Context context) {
        this(context, null);
    }

    public ImageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (watchListener != null) {
                    watchListener.c(position, pageView(position));
                }
            }
        });
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setImageData(List<?> imageData) {
        this.imageData = imageData == null ? new ArrayList<>() : imageData;
    }

    public void setViewData(List<ViewData> viewData) {
        this.viewData = viewData == null ? new ArrayList<>() : viewData;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnWatchStatusListener(OnWatchStatusListener watchListener) {
        this.watchListener = watchListener;
    }

    /** Starts viewing. */
    public void watch() {
        int count = Math.max(imageData.size(), viewData.size());
        pages.clear();
        for (int i = 0; i < count; i++) {
            PhotoView page = new PhotoView(getContext());
            page.setOnClickListener(v -> close());
            pages.add(page);
        }
        pager.setAdapter(new Pages());
        int position = Math.max(0, Math.min(startPosition, count - 1));
        pager.setCurrentItem(position, false);
        watching = true;
        setVisibility(VISIBLE);
        if (watchListener != null) {
            watchListener.b(pageView(position));
            watchListener.d(position, STATE_OPEN, pageView(position));
        }
    }

    private ImageView pageView(int position) {
        return position >= 0 && position < pages.size() ? pages.get(position) : null;
    }

    private void close() {
        if (!watching) {
            return;
        }
        watching = false;
        int position = pager.getCurrentItem();
        setVisibility(GONE);
        if (watchListener != null) {
            watchListener.d(position, STATE_CLOSE, pageView(position));
            watchListener.a(position);
        }
    }

    /** The back key ends viewing; other keys go the usual way. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && watching) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView page = pages.get(position);
            container.addView(page);
            if (imageLoader != null) {
                Object data = position < imageData.size() ? imageData.get(position) : viewData.get(position);
                imageLoader.displayImage(position, data, page);
            }
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

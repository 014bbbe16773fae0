/*
 * Full-height list of VideoModel entries; each item is built as a photo pager, an auto-playing
 * video item or a text card, picked from its resource-type string. The caller supplies the list,
 * the item height and an action listener through setters, and setVideoList does not refresh the
 * view, so the caller must notify. onBindViewHolder sizes each item from itemHeight and the status
 * bar height, then delegates to the holder's bind. Video items feed raw touches into one
 * GestureDetector built in the constructor. Photo pages and text cards detect their own taps, and
 * all of them report through StandViewActionListener.
 */
package com.brarofen.eyepetizer.ui.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.AutoPlayUgcDetailListItem;
import com.brarofen.eyepetizer.ui.view.PhotoViewPager;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.List;

import common.logger.Logger;

public class StandViewListAdapter extends RecyclerView.Adapter {
    /**
     * Receives taps and page changes from every holder type; it may stay null, and each call site
     * checks for that first.
     */
    private StandViewActionListener actionListener;
    /**
     * Kept by reference: getItemViewType and onBindViewHolder index it directly, so it must not
     * change size without a notify call.
     */
    List<VideoModel> videoList;
    /**
     * Base height from which onBindViewHolder derives each item's layout height; it is 0 until
     * setItemHeight is called.
     */
    private int itemHeight;

    /**
     * Shared by all VideoViewHolders: their touch listeners push every event into it, and the
     * double-tap listener set in the constructor turns those events into callbacks.
     */
    GestureDetector gestureDetector;

    private int bottomPadding;

    /**
     * Only text holders use this padding, so a full refresh is forced only when the first item is
     * text; otherwise the value applies on the next bind.
     */
    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
        if (
                ManagerUtils.isNotEmptyCollection(videoList) &&
                        "ugc_text".equals(videoList.get(0).getResourceType())) {
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the reference without notifyDataSetChanged, so the RecyclerView keeps its old count
     * until the caller notifies.
     */
    public void setVideoList(List<VideoModel> videoList) {
        this.videoList = videoList;
    }

    public void setActionListener(StandViewActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Not applied to items already bound; it takes effect in the next onBindViewHolder.
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * Common base that lets onBindViewHolder and the lifecycle overrides cast any holder made here
     * and call bind without knowing its concrete type.
     */
    public abstract class BaseViewHolder2 extends RecyclerView.ViewHolder {
        public BaseViewHolder2(View itemView) {
            super(itemView);
        }

        public abstract void bind(VideoModel videoModel);
    }

    private class VideoViewHolder extends BaseViewHolder2 {
        public final AutoPlayUgcDetailListItem item;

        public VideoViewHolder(View itemView) {
            super(itemView);
            // The inflated root view itself must be an AutoPlayUgcDetailListItem, or this cast
            // throws.
            item = (AutoPlayUgcDetailListItem) itemView;
            // Returning true consumes every touch, so only the shared gestureDetector decides
            // whether a touch is a single or a double tap.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });
        }

        @Override
        public void bind(VideoModel videoModel) {
            // Display options are all set before bindVideo so they are in place when the video is
            // bound.
            item.setUseCorner(false);
            item.setHidePlayBtn(true);
            item.setUseProgressBar(false);
            item.setAspectRatio(0);
            item.bindVideo(videoModel);
            item.onHeadsetUnplugged();
            videoModel.getPlayUrl();
        }
    }

    /**
     * Horizontal pager of a post's photos with an "n/total" indicator; it builds a new
     * PhotoPagerAdapter on every bind.
     */
    private class PictureViewHolder extends BaseViewHolder2 {

        PhotoViewPager pager;
        private PhotoPagerAdapter pagerAdapter;
        private TextView indicator;

        public PictureViewHolder(View itemView) {
            super(itemView);
            pager = itemView.findViewById(2131428794);
            indicator = itemView.findViewById(2131429508);
            // With a limit of 2, the ViewPager keeps two pages on each side of the current one
            // alive, so nearby photos are not rebuilt on every swipe.
            pager.setOffscreenPageLimit(2);
            pager.addOnPageChangeListener(
                    new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(
                                int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            if (actionListener != null) {
                                actionListener.onPhotoPageSelected(
                                        position, pager.getAdapter().getCount());
                            }
                            if (indicator != null) {
                                indicator.setText(
                                        position + 1 + "" + "/" + pager.getAdapter().getCount());
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
        }

        @Override
        public void bind(VideoModel videoModel) {
            // With no URLs or only one there is nothing to page through, so the indicator is
            // hidden. Otherwise it starts at "1/N", matching the pager's first page.
            if (ManagerUtils.isEmptyCollection(videoModel.getUrls())
                    || videoModel.getUrls().size() <= 1) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setVisibility(View.VISIBLE);
                indicator.setText(1 + "" + "/" + videoModel.getUrls().size());
            }
            // Each bind gets a fresh adapter built on the application context, which is used for
            // Glide loads and for creating PhotoViews.
            pagerAdapter = new PhotoPagerAdapter(EyepetizerApplication.getInstance());
            pager.setAdapter(pagerAdapter);
            // URLs are set after setAdapter, and getCount returns 0 until then, so
            // notifyDataSetChanged is needed for the pager to see the pages.
            pagerAdapter.urls = videoModel.getUrls();
            pagerAdapter.notifyDataSetChanged();
            // A saved picture index is restored only when it lies between 1 and count-1, because 0
            // is already the default page. It is then reset so later binds start at the first
            // photo. For example, index 3 with 5 URLs opens page 3, and the page-change listener
            // updates the indicator to "4/5".
            if (videoModel.getIndexOfPic() < pagerAdapter.getCount() && videoModel.getIndexOfPic() > 0) {
                pager.setCurrentItem(videoModel.getIndexOfPic());
                videoModel.setIndexOfPic(0);
            }
        }
    }

    /**
     * Text card that shows the description and detects a tap by hand from the down and up
     * positions.
     */
    private class TextViewHolder extends BaseViewHolder2 {
        TextView description;
        View container;

        public TextViewHolder(View itemView) {
            super(itemView);
            description = itemView.findViewById(2131429686);
            container = itemView.findViewById(R.id.container);
            container.setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // ACTION_DOWN records the start point. On ACTION_UP, a move under 5 px
                            // on both axes counts as a tap: down (100,200) then up (103,198) fires
                            // onItemClick, but up (100,210) does not. Returning false leaves the
                            // events to the container's normal handling.
                            int y = (int) event.getY();
                            int x = (int) event.getX();
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    touchY = y;
                                    touchX = x;
                                    break;
                                case MotionEvent.ACTION_UP:
                                    if (Math.abs(y - touchY) < 5 && Math.abs(x - touchX) < 5) {
                                        if (actionListener != null) {
                                            actionListener.onItemClick();
                                        }
                                    }
                                    break;
                            }
                            return false;
                        }
                    });
        }

        /**
         * Down position of the current gesture, held per holder and read only on ACTION_UP.
         */
        int touchX;
        int touchY;

        @Override
        public void bind(VideoModel videoModel) {
            description.setText(videoModel.getDescription());
            // Only the bottom padding is replaced, with the adapter-wide bottomPadding; the other
            // three sides keep their layout values.
            container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(), bottomPadding);
        }
    }

    /**
     * Callbacks from the holders: onItemClick comes from text cards, onSingleTap from video items,
     * onDoubleTap from video items and photos, and the two photo callbacks come from the picture
     * pager.
     */
    public interface StandViewActionListener {
        void onItemClick();

        void onSingleTap();

        void onDoubleTap();

        void onPhotoPageSelected(int position, int count);

        void onPhotoTap(int position, int count);
    }

    /**
     * Pager adapter that creates one PhotoView per URL; the page view itself is returned as the
     * page key.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        Context context;
        /**
         * Assigned directly by PictureViewHolder.bind after the adapter is attached to the pager.
         */
        List<String> urls;

        public PhotoPagerAdapter(final Context context) {
            this.context = context;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the PhotoView it added as the key object.
            return view == object;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, which is also the count before bind assigns
            // urls.
            return urls == null || urls.size() == 0 ? 0 : urls.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final String pictureUrl = urls.get(position);
            final PhotoView photoView = new PhotoView(context);
            // A fixed query suffix is appended to each URL before loading. DiskCacheStrategy.DATA
            // caches the downloaded source data rather than the decoded result.
            com.bumptech.glide.Glide.with(context)
                    .load(pictureUrl + "?imageView2/0/q/60/format/jpg")
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                    .into(photoView);
            container.addView(photoView);

            photoView.setOnDoubleTapListener(
                    new GestureDetector.OnDoubleTapListener() {
                        // Time of this photo's last double tap. A single-tap confirmation that
                        // arrives within 500 ms of it is dropped, so a double tap at t=1000
                        // followed by a confirmation at t=1300 (300 ms) does not fire onPhotoTap.
                        private long lastTapTime;

                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            if (System.currentTimeMillis() - lastTapTime < 500) {
                                return false;
                            }
                            if (actionListener != null) {
                                // Reports the page this PhotoView was created for and the current
                                // page count.
                                actionListener.onPhotoTap(position, getCount());
                            }
                            return false;
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            lastTapTime = System.currentTimeMillis();
                            if (actionListener != null) {
                                actionListener.onDoubleTap();
                            }
                            // Returning true tells the detector the double tap was handled.
                            return true;
                        }

                        @Override
                        public boolean onDoubleTapEvent(MotionEvent e) {
                            return false;
                        }
                    });

            return photoView;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            // Removes the view that instantiateItem added, since that view is also the key object.
            container.removeView((View) object);
        }
    }

    public StandViewListAdapter(Context context) {
        // Fling and long press are given no behaviour. The double-tap listener below maps
        // confirmed single taps to onSingleTap and double taps to onDoubleTap for video items.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }
        });
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            long lastTapTime;
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Same 500 ms guard as the photo pages: a single-tap confirmation that follows a
                // double tap too closely is ignored.
                if(System.currentTimeMillis() - lastTapTime < 500){
                    return false;
                }
                if (actionListener != null){
                    actionListener.onSingleTap();
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                lastTapTime = System.currentTimeMillis();
                if (actionListener != null){
                    actionListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList == null ? 0 : videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // "ugc_picture" maps to 0, "ugc_video" to 1 and "ugc_text" to 2, and any other type falls
        // back to 0, the picture holder. The list must be non-null here.
        if ("ugc_picture".equals(videoList.get(position).getResourceType())) {
            return 0;
        } else if ("ugc_video".equals(videoList.get(position).getResourceType())) {
            return 1;
        } else if ("ugc_text".equals(videoList.get(position).getResourceType())) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Logger.log("Morgan", "onSurface : onAttachedToRecyclerView");
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        Logger.log("Morgan", "onSurface : onDetachedFromRecyclerView");
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Every holder created by this adapter extends BaseViewHolder2, so this cast and those in
        // the two methods below hold.
        super.onViewAttachedToWindow((BaseViewHolder2) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow((BaseViewHolder2) holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled((BaseViewHolder2) holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The last item is itemHeight minus the status bar. Every other item also subtracts its
        // own top padding and adds 3 px. For example, with itemHeight 2000, status bar 80 and top
        // padding 40, the last item is 1920 and the others are 1883.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (position == getItemCount() - 1) {
            layoutParams.height = itemHeight - CommonUtils.getStatusBarHeight();
        } else {
            layoutParams.height =
                    itemHeight - holder.itemView.getPaddingTop() - CommonUtils.getStatusBarHeight() + 3;
        }
        ((BaseViewHolder2) holder).bind(videoList.get(position));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder2 baseViewHolder2;
        // Type 0 gets the picture layout, 1 the video layout and 2 the text layout; any other
        // value also gets the video layout.
        switch (viewType) {
            case 0:
                baseViewHolder2 =
                        new PictureViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131624433, parent, false));
                break;
            case 1:
                baseViewHolder2 =
                        new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131624435, parent, false));
                break;
            case 2:
                baseViewHolder2 =
                        new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131624436, parent, false));
                break;
            default:
                baseViewHolder2 =
                        new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131624435, parent, false));
                break;
        }
        return baseViewHolder2;
    }
}

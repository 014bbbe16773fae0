/*
 * Full-height list of vertical ad cards; each one is shown as a zoomable picture or an
 * auto-playing video, chosen from the card's internal resource type. The caller provides the list,
 * the item height and a VerticalAdActionListener, and setAdList does not refresh the view. Video
 * cards send their touches to one GestureDetector, which tells single taps from double taps.
 * Picture cards use the PhotoView's own double-tap listener. onBindViewHolder sets each item's
 * height from itemHeight and the status bar before the holder binds its model.
 */
package com.brarofen.eyepetizer.ui.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.brarofen.eyepetizer.mvp.model.VerticalCardAdModel;
import com.brarofen.eyepetizer.ui.view.AutoPlayUgcDetailListItem;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.List;

public class VerticalAdListAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference without notification; getItemViewType and onBindViewHolder index it
     * directly.
     */
    List<VerticalCardAdModel> adList;
    private VerticalAdActionListener listener;
    private Context context;
    private int itemHeight;

    /**
     * Shared by all video holders; their touch listeners feed every event into it.
     */
    GestureDetector gestureDetector;

    /**
     * The context is kept for Glide loads in picture holders. Fling and long press do nothing, and
     * taps are mapped to onSingleTap and onDoubleTap.
     */
    public VerticalAdListAdapter(Context context) {
        this.context = context;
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
                // A single-tap confirmation that arrives within 500 ms of the last double tap is
                // ignored, so one double tap does not also report a single tap.
                if(System.currentTimeMillis() - lastTapTime < 500){
                    return false;
                }
                if (listener != null){
                    listener.onSingleTap();
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                lastTapTime = System.currentTimeMillis();
                if (listener != null){
                    listener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }

    public void setAdList(List<VerticalCardAdModel> adList) {
        this.adList = adList;
    }

    public void setListener(VerticalAdActionListener listener) {
        this.listener = listener;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public int getItemCount() {
        return adList == null ? 0 : adList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // "ugc_picture" maps to 0, and either "ugc_video" or "video" maps to 1. Any other type
        // falls back to 0, the picture holder.
        if ("ugc_picture".equals(adList.get(position).getInternalResourceType())) {
            return 0;
        } else if ("ugc_video".equals(adList.get(position).getInternalResourceType()) 
                || "video".equals(adList.get(position).getInternalResourceType())) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Each holder built by this adapter extends BaseAdViewHolder, so these casts hold.
        super.onViewAttachedToWindow((BaseAdViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow((BaseAdViewHolder) holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Same sizing as the other full-height list: the last item is itemHeight minus the status
        // bar, and the others also subtract their top padding and add 3 px.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (position == getItemCount() - 1) {
            layoutParams.height = itemHeight - CommonUtils.getStatusBarHeight();
        } else {
            layoutParams.height =
                itemHeight - holder.itemView.getPaddingTop() - CommonUtils.getStatusBarHeight() + 3;
        }
        ((BaseAdViewHolder) holder).bind(adList.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseAdViewHolder baseAdViewHolder;
        // Only type 0 gets the picture layout; every other type gets the video layout.
        switch (viewType) {
            case 0:
                baseAdViewHolder = new PictureAdViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(2131624434, parent, false));
                break;
            default:
                baseAdViewHolder = new VideoAdViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(2131624435, parent, false));
                break;
        }
        return baseAdViewHolder;
    }

    public abstract class BaseAdViewHolder extends RecyclerView.ViewHolder {
        public BaseAdViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(VerticalCardAdModel adModel);
    }

    private class VideoAdViewHolder extends BaseAdViewHolder {
        public final AutoPlayUgcDetailListItem item;

        public VideoAdViewHolder(@NonNull View itemView) {
            super(itemView);
            item = (AutoPlayUgcDetailListItem) itemView;
            // Consuming every touch leaves the shared gestureDetector as the only source of tap
            // callbacks for video cards.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });
        }

        @Override
        public void bind(VerticalCardAdModel adModel) {
            item.setUseCorner(false);
            item.setHidePlayBtn(true);
            item.setAspectRatio(0);
            // The card's nested VideoModel is bound after the display options are set.
            item.bindVideo(adModel.getVideoModel());
            adModel.isOpenIt();
            // The open flag is used once: when it is set, auto-play is switched on and the flag is
            // cleared, so later binds of the same card skip this branch.
            if (adModel.isOpenIt()) {
                item.onHeadsetUnplugged();
                item.setAutoPlay(true);
                adModel.setOpenIt(false);
            }
        }
    }

    private class PictureAdViewHolder extends BaseAdViewHolder {
        PhotoView photoView;

        public PictureAdViewHolder(@NonNull View itemView) {
            super(itemView);
            // The PhotoView's double-tap listener handles taps for picture cards, because these
            // holders do not use the shared gestureDetector.
            photoView = itemView.findViewById(2131428873);
            photoView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                private long lastTapTime;

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // Same 500 ms guard: a single-tap confirmation right after a double tap does
                    // not reach onPictureTap.
                    if (System.currentTimeMillis() - lastTapTime < 500) {
                        return false;
                    }
                    if (listener != null) {
                        listener.onPictureTap();
                    }
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    lastTapTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onDoubleTap();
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
        public void bind(VerticalCardAdModel adModel) {
            // Loads the card's internal URL with the context passed to the adapter, caching the
            // downloaded source data on disk.
            com.bumptech.glide.Glide.with(
                    context)
                    .load(adModel.getInternalUrl())
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                    .into(photoView);
        }
    }

    /**
     * Single and double taps come from video cards through the gestureDetector. Picture cards
     * report onPictureTap and onDoubleTap.
     */
    public interface VerticalAdActionListener {
        void onSingleTap();

        void onDoubleTap();

        void onPictureTap();
    }
}

/*
 * Shows a card's metros as a horizontal slide of image or video items, picking each item's view
 * from its type string. createHolderType turns the type into a view-type constant, and
 * createHolderView builds the matching view at the inherited mWidth by mHeight size. The root
 * VideoControlLinearLayout gets this holder as its controller, and the network checks read their
 * answers back from it. Binding hands the metro to any item view that implements DataBinder and
 * makes a tap record tracking, then open the metro link.
 */
package com.brarofen.eyepetizer.cards.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.model.Metro;
import com.brarofen.eyepetizer.cards.viewholder.materialviews.ImageSubItemView;
import com.brarofen.eyepetizer.cards.viewholder.materialviews.VerticalVideoAdListItem;
import com.brarofen.eyepetizer.cards.widget.VideoControlLinearLayout;
import com.brarofen.eyepetizer.util.CardLinkUtils;

public class SetMetroSlideHolder extends VideoSlideHolder {

    public final String TAG = SetMetroSlideHolder.class.getSimpleName();
    /**
     * View-type codes returned by createHolderType for the image and video types.
     */
    public static final int SLIDE_IMAGE = 101;
    public static final int SLIDE_VIDEO = 102;
    VideoControlLinearLayout videoControlLinearLayout;

    public SetMetroSlideHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.card_set_metro_slide_layout);
        // The layout's root must be a VideoControlLinearLayout, or this cast throws
        // ClassCastException.
        videoControlLinearLayout = (VideoControlLinearLayout) this.itemView;
        videoControlLinearLayout.setIVideoController(this);
    }

    @Override
    public int createHolderType(int position) {
        String type = modelList.get(position).type;
        switch (type) {
            case "image":
                return SLIDE_IMAGE;

            case "video":
                return SLIDE_VIDEO;

        }
        // Types other than image and video fall through to 0, and createHolderView returns null
        // for 0.
        return 0;
    }

    @Override
    public View createHolderView(RecyclerView parent, int viewType) {
        switch (viewType) {

            case SLIDE_VIDEO:
                return createVideoView(parent.getContext());

            case SLIDE_IMAGE:
                return createImageView(parent.getContext());
        }
        return null;
    }

    protected View createImageView(Context context) {
        ImageSubItemView v = new ImageSubItemView(context, mHeight);
        v.setLayoutParams(new RecyclerView.LayoutParams(mWidth, mHeight));
        return v;
    }


    protected View createVideoView(Context context) {
        LinearLayout v = VerticalVideoAdListItem.newInstance(context);
        v.setLayoutParams(new RecyclerView.LayoutParams(mWidth, mHeight));
        return v;
    }


    @Override
    public boolean is3G() {
        if (videoControlLinearLayout != null) {
            return videoControlLinearLayout.is3G();
        }
        return false;
    }

    @Override
    public boolean is4G() {
        if (videoControlLinearLayout != null) {
            return videoControlLinearLayout.is4G();
        }
        return false;
    }

    @Override
    public boolean isAuto() {
        // Wi-Fi together with an auto-play video forces true; in every other case the superclass
        // decides.
        if (videoControlLinearLayout != null && videoControlLinearLayout.isWifi() && hasAutoPlayVideo()) {
            return true;
        }
        return super.isAuto();
    }


    @Override
    public boolean isConnect() {
        if (videoControlLinearLayout != null) {
            return videoControlLinearLayout.isConnect();
        }
        return false;
    }

    @Override
    public boolean isWifi() {
        if (videoControlLinearLayout != null) {
            return videoControlLinearLayout.isWifi();
        }
        return false;
    }

    @Override
    public void onBindViewHolder(VideoItemHolder aViewHolder, Metro metro, int position) {
        View view = aViewHolder.itemView;
        // Item views that do not implement DataBinder keep their content; only the click listener
        // is set on them.
        if (view instanceof DataBinder) {
            ((DataBinder) view).onBind(metro);
        }
        // Each bind sets a new listener, so the tap uses the metro of that bind; tracking runs
        // before the link opens.
        aViewHolder.itemView.setOnClickListener(v -> {
            onTrackingMetroClick(metro);
            CardLinkUtils.openLink(getContext(), metro.link);
        });
    }
}

/*
 * A clickable grid cell for a video-more card. newInstance inflates its layout and has ButterKnife
 * fill the title field; bind attaches only the given click listener to the whole cell.
 */
package com.brarofen.eyepetizer.cards.viewholder.materialviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.R;

import com.brarofen.eyepetizer.cards.model.Metro;

public class VideoMoreItemView extends RelativeLayout {
    @BindView(R.id.title)
    TextView title;

    public VideoMoreItemView(Context context) {
        this(context, null);
    }

    public VideoMoreItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoMoreItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static VideoMoreItemView newInstance(Context context) {
        VideoMoreItemView view = (VideoMoreItemView)LayoutInflater.from(context).inflate(R.layout.layout_card_meta_video_more_inner_grid_view, null, false);
        // The view serves as both the binding target and the source of child views, so title is
        // found among its own inflated children.
        ButterKnife.bind(view, view);
        return view;
    }

    public void bind(Metro model, View.OnClickListener onClickListener) {
        this.setOnClickListener(onClickListener);
    }
}

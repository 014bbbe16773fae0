/*
 * Shows a list related to one video over that video's blurred cover, with its title and a back
 * icon. The VideoModel is read from the fragment arguments in onCreateView, after the parent has
 * inflated and bound the layout. Clicks on the throttled back icon go to DetailMoreCloseAction,
 * and over-scroll on the list goes to OverScrollBackListener.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.NetworkErrorView;
import com.brarofen.eyepetizer.ui.view.VerticalOverScrollDetectRecyclerView;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;

import java.util.concurrent.TimeUnit;

public class DetailMoreFragment extends VideoListFragment {

    @BindView(R.id.background)
    SimpleDraweeView background;

    @BindView(butterknife.R.id.title)
    TextView titleTextView;

    @BindView(R.id.back_icon)
    View backIcon;

    private VideoModel videoModel;

    @Override
    protected PlaceholderView createErrorView() {
        // The cast requires the parent's error view to be a NetworkErrorView. Its background is
        // removed so the blurred cover shows behind it.
        PlaceholderView placeholderView = super.createErrorView();
        NetworkErrorView errorView = (NetworkErrorView) placeholderView;
        errorView.setBackgroundDrawable(null);
        return errorView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments must hold a VideoModel under argu_video_model, because the model is used
            // right away; a bundle without it fails here.
            videoModel = (VideoModel) bundle.getSerializable("argu_video_model");
            ImageLoader.loadAnimatedImage(background, videoModel.getCover().getBlurred(), false);
            titleTextView.setText(videoModel.getTitle());
        }

        RxView.clicks(backIcon)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new DetailMoreCloseAction(this));

        // The over-scroll callback is set only when the list is the detecting subclass; otherwise
        // over-scroll has no handler here.
        if (recycleView instanceof VerticalOverScrollDetectRecyclerView) {
            ((VerticalOverScrollDetectRecyclerView) recycleView).setCallback(new OverScrollBackListener(this));
        }
        return view;
    }

    @Override
    public String pageUrl() {
        // Gives detail_more?id= followed by the model id, e.g. detail_more?id=42, or
        // detail_more?id=null before the arguments have been read.
        return "detail_more" + "?id=" + (videoModel == null ? "null" : videoModel.getModelId());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_related_list;
    }
}

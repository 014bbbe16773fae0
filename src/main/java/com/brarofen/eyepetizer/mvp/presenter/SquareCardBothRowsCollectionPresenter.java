/*
 * Shows a square-card collection as a horizontally scrolling grid two rows tall. bind shows a
 * header only when it is non-null, its title equals the hot-topic string resource and its right
 * text is non-empty. That header shows the title and a clickable right-text label and turns
 * snapping off. A null header hides all three header containers, while any other header leaves
 * them as they were. The overridden hooks size category cards from the screen width, lay items out
 * two per column and space them with edge-aware offsets.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.core.impl.CameraValidator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.igexin.hwp.R;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.SquareCardCollectionModel;
import com.brarofen.eyepetizer.mvp.model.SquareCardSpecialCollectionModel;
import com.brarofen.eyepetizer.mvp.model.VideoCollectionWithCoverModel;
import com.brarofen.eyepetizer.ui.view.items.SquareModelBinderView;
import com.brarofen.eyepetizer.ui.view.items.video.VideoMoreItemView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.nirvana.framework.ui.GroupPresenter;

/**
 * <p/>
 * 双行 SquareCard Collection
 */
public class SquareCardBothRowsCollectionPresenter extends VideoCollectionBasePresenter<SquareCardCollectionModel> {
    GroupPresenter headerPresenter;

    @Override
    protected void bind(final Model model) {
        // The model must be a SquareCardSpecialCollectionModel, or the cast throws. The header is
        // final so the right-text click listener can read it.
        SquareCardSpecialCollectionModel collectionModel = (SquareCardSpecialCollectionModel) model;
        final VideoCollectionWithCoverModel.VideoCollectionWithCoverHeader header = collectionModel.getHeader();
        final View divider = view().findViewById(R.id.header_divider_default);
        final View headerDivider = view().findViewById(R.id.header_divider_bold);
        final View iconHeader = view().findViewById(R.id.header_with_icon);

        // Snapping stays on unless the right-text header below is shown. Its value is settled
        // before super.bind runs.
        needSnapHelper = true;

        if (header == null) {
            divider.setVisibility(View.GONE);
            headerDivider.setVisibility(View.GONE);
            iconHeader.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(header.getRightText()) && context().getString(R.string.home_left_section_hot_topic).equals(header.getTitle())) {
                divider.setVisibility(View.VISIBLE);
                headerDivider.setVisibility(View.GONE);
                iconHeader.setVisibility(View.GONE);

                // The header click is attached to the default divider container, which is the one
                // made visible in this style.
                bindHeaderClick(collectionModel.getHeader(), divider);
                ((TextView) view().findViewById(R.id.header_title)).setText(header.getTitle());
                ImageView more = (ImageView) view().findViewById(R.id.header_action_more);
                if (more != null) {
                    more.setVisibility(View.GONE);
                }
                final TextView rightText = (TextView) view().findViewById(R.id.header_right_text);
                if (!TextUtils.isEmpty(header.getRightText())) {
                    rightText.setVisibility(View.VISIBLE);
                    rightText.setText(header.getRightText());
                    // Logging and click tracking run before the guard, so they happen even when
                    // the label is not clickable or the model has no action. The action runs with
                    // the tapped label as its view.
                    rightText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.REDIRECT,
                                    header.getRightText(), model.getActionUrl(), model());
                            AdTrackerHelper.getInstance().trackClickList(model.getTrackingData());
                            if (!v.isClickable() || model == null || model.getAction() == null) {
                                return;
                            }
                            model.getAction().run(v);
                        }
                    });
                    needSnapHelper = false;
                }
            }
        }
        // 默认不显示分割线
        View divider2 = view().findViewById(R.id.divider);
        // The bottom divider is optional in the layout and is hidden whenever it is present.
        if (divider2 != null) {
            divider2.setVisibility(View.GONE);
        }
        super.bind(model);
    }

    @Override
    protected View createItemView(ViewGroup parent, TemplateType templateType) {
        RelativeLayout child;
        // Only SQUARE_CATEGORY_CARD gets a custom square view; every other template type gets the
        // base class view.
        switch (templateType) {
            case SQUARE_CATEGORY_CARD:
                child = new SquareModelBinderView(parent.getContext(), templateType);
                // Three square items fit across the screen after two outer margins. For example,
                // on a 1080 screen with dpToPx returning 57, the width is (1080 − 114) / 3 = 322. The
                // integer division drops any remainder.
                int width = (CommonUtils.getScreenWidth() - 2 * CameraValidator.dpToPx(EyepetizerApplication.getInstance(), 19.0f)) / 3;
                child.setLayoutParams(new RecyclerView.LayoutParams(width, width));
                return child;
            default:
                return super.createItemView(parent, templateType);
        }

    }

    @Override
    protected VideoMoreItemView createVideoMoreItemView(Context context) {
        // The more item is square, sized by the brief-card height dimension on both sides.
        VideoMoreItemView view = VideoMoreItemView.newInstance(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.brief_card_view_height), context.getResources().getDimensionPixelSize(R.dimen.brief_card_view_height)));
        return view;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // In a horizontal two-span grid, items fill each column top then bottom. Even
                // positions are the top row, odd positions the bottom row, and positions 0 and 1
                // share the first column. The first column gets the outer margin on the left and
                // later columns inner padding. Only the bottom row gets a top gap.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0 || position == 1) {
                    outRect.left = view.getResources().getDimensionPixelSize(R.dimen.card_horizontal_margin);
                } else {
                    outRect.left = view.getResources().getDimensionPixelSize(R.dimen.card_padding_right);
                }
                if (position % 2 == 1) {
                    outRect.top = view.getResources().getDimensionPixelSize(R.dimen.card_padding_right);
                }
                // The last column gets the outer margin on its right. With 6 items, positions 4
                // and 5 share that column and both get it. With 5 items, position 4 sits alone in
                // the last column and only it gets the margin, while position 3 gets inner
                // padding.
                int itemCount = parent.getAdapter().getItemCount();
                if (itemCount % 2 == 0) {
                    if (position == parent.getAdapter().getItemCount() - 1 || position == parent.getAdapter().getItemCount() - 2) {
                        outRect.right = view.getResources().getDimensionPixelSize(R.dimen.card_horizontal_margin);
                    } else {
                        outRect.right = view.getResources().getDimensionPixelSize(R.dimen.card_padding_right);
                    }
                } else {
                    if (position == parent.getAdapter().getItemCount() - 1) {
                        outRect.right = view.getResources().getDimensionPixelSize(R.dimen.card_horizontal_margin);
                    } else {
                        outRect.right = view.getResources().getDimensionPixelSize(R.dimen.card_padding_right);
                    }
                }
            }
        };
    }

    @Override
    protected void initRecyclerView() {
        // Two spans in horizontal orientation give two rows, which the decoration's even/odd row
        // rule expects. Nested scrolling is turned off on this inner list.
        GridLayoutManager layoutManager = new GridLayoutManager(view().getContext(), 2, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new VideoCollectionAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(getItemDecoration());
    }
}

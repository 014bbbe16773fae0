/*
 * Shows a square-card collection as a two-column vertical grid under a configurable header. bind
 * picks one of five header styles from the header: none, icon, big bold, right text for a set of
 * known titles, or default. It switches the three header containers to match, sets needSnapHelper,
 * and then passes the model to the base class bind. The overridden hooks supply the column card
 * view, the more item view, the grid layout manager and the item spacing for the inherited
 * recycler view.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.core.impl.CameraValidator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.igexin.hwp.R;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.ColumnCardlCollectionModel;
import com.brarofen.eyepetizer.mvp.model.SquareCardCollectionModel;
import com.brarofen.eyepetizer.mvp.model.VideoCollectionWithCoverModel;
import com.brarofen.eyepetizer.ui.view.items.ColumnModelBinderView;
import com.brarofen.eyepetizer.ui.view.items.video.VideoMoreItemView;
import com.brarofen.nirvana.framework.ui.GroupPresenter;

/**
 * <p/>
 * 双列 SquareCard Collection
 */
public class SquareCardBothColumnsCollectionPresenter extends VideoCollectionBasePresenter<SquareCardCollectionModel> {
    /**
     * Assigned only in the icon branch, so a later bind that takes another branch leaves the
     * earlier presenter here.
     */
    GroupPresenter headerPresenter;

    @Override
    protected void bind(final Model model) {
        // The model must be a ColumnCardlCollectionModel, or the cast throws. All three header
        // views must exist in the layout, since every branch sets their visibility.
        ColumnCardlCollectionModel collectionModel = (ColumnCardlCollectionModel) model;
        VideoCollectionWithCoverModel.VideoCollectionWithCoverHeader header = collectionModel.getHeader();
        final View divider = view().findViewById(R.id.header_divider_default);
        final View headerDivider = view().findViewById(R.id.header_divider_bold);
        final View iconHeader = view().findViewById(R.id.header_with_icon);

        // Snapping is on by default, and only the right-text branch turns it off. Its value is
        // settled before super.bind runs.
        needSnapHelper = true;

        if (header == null) {
            divider.setVisibility(View.GONE);
            headerDivider.setVisibility(View.GONE);
            iconHeader.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(header.getIcon())) {
            divider.setVisibility(View.GONE);
            headerDivider.setVisibility(View.GONE);
            iconHeader.setVisibility(View.VISIBLE);
            GroupPresenter iconPresenter = ListPresenterFactory.createNoActionPresenter(iconHeader, (EyepetizerPageContext) pageContext());
            iconPresenter.addChild(0, new IconTypePresenter(), false);
            headerPresenter = iconPresenter;
            iconPresenter.present(model);
        } else if ("bigBold".equals(header.getFont())) {
            // header font is big and bold
            divider.setVisibility(View.GONE);
            headerDivider.setVisibility(View.VISIBLE);
            iconHeader.setVisibility(View.GONE);
            // The bold divider container, not the default one, gets the header click in this
            // style.
            bindHeaderClick(collectionModel.getHeader(), headerDivider);
            ((TextView) view().findViewById(2131428198)).setText(header.getTitle());
            ((TextView) view().findViewById(R.id.header_subtitle)).setText(header.getSubTitle());
            // Only when the title equals the followed-authors string resource does the bold header
            // show right-hand text, and then only if that text is non-empty. The more icon is
            // hidden whenever the title matches, whether or not right text is shown.
            if (context().getString(R.string.followed_autors).equals(header.getTitle())) {
                TextView headerRightText = (TextView) view().findViewById(2131429529);
                if (headerRightText != null && !TextUtils.isEmpty(header.getRightText())) {
                    headerRightText.setVisibility(View.VISIBLE);
                    headerRightText.setText(header.getRightText());
                }
                ImageView more = (ImageView) view().findViewById(2131428309);
                if (more != null) {
                    more.setVisibility(View.GONE);
                }
            }
        } else if (!TextUtils.isEmpty(header.getRightText()) && (
                context().getString(R.string.new_selected).equals(header.getTitle()) ||
                        context().getString(R.string.home_left_section_hot_auhtor).equals(header.getTitle()) ||
                        context().getString(R.string.home_left_section_hot_movie_category).equals(header.getTitle()) ||
                        context().getString(R.string.home_left_section_hot_topic).equals(header.getTitle()) ||
                        context().getString(R.string.hot_movies).equals(header.getTitle()))) {
            // This style needs non-empty right text and a title equal to one of five string
            // resources. It shows the right text in place of the more icon and is the only style
            // that turns snapping off. A title matching none of them, or empty right text, falls
            // through to the default style.
            divider.setVisibility(View.VISIBLE);
            headerDivider.setVisibility(View.GONE);
            iconHeader.setVisibility(View.GONE);
            bindHeaderClick(collectionModel.getHeader(), divider);
            ((TextView) view().findViewById(R.id.header_title)).setText(header.getTitle());
            ImageView more = (ImageView) view().findViewById(R.id.header_action_more);
            if (more != null) {
                more.setVisibility(View.GONE);
            }
            TextView rightText = (TextView) view().findViewById(R.id.header_right_text);
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(header.getRightText());
            needSnapHelper = false;
        } else {
            //默认样式
            divider.setVisibility(View.VISIBLE);
            headerDivider.setVisibility(View.GONE);
            iconHeader.setVisibility(View.GONE);
            bindHeaderClick(collectionModel.getHeader(), divider);
            ((TextView) view().findViewById(R.id.header_title)).setText(header.getTitle());
            ImageView more = (ImageView) view().findViewById(R.id.header_action_more);
            // In the default style the more icon is hidden only when the header has no action URL;
            // otherwise its visibility is left as it was.
            if (TextUtils.isEmpty(header.getActionUrl())) {
                more.setVisibility(View.GONE);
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
        // Only SQUARE_COLUMN_CARD gets a custom view here; every other template type gets the base
        // class view.
        switch (templateType) {
            case SQUARE_COLUMN_CARD:
                ColumnModelBinderView child = new ColumnModelBinderView(parent.getContext());
                int height = CameraValidator.dpToPx(EyepetizerApplication.getInstance(), 90.0f);
                // Column cards fill the width, and their height comes from dpToPx with 90.0f.
                child.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                return child;
            default:
                return super.createItemView(parent, templateType);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Offsets assume two columns, with even positions on the left. Positions 0 and 1
                // form the first row and get no top gap. Even positions take the outer margin on
                // the left and inner padding on the right, and odd positions the reverse. For
                // example, position 3 gets a top gap, inner padding on the left and the outer
                // margin on the right. A view with no adapter position yields -1, which gets a top
                // gap and the odd-column margins.
                int position = parent.getChildAdapterPosition(view);
                if (position != 0 && position != 1) {
                    outRect.top = view.getResources().getDimensionPixelSize(R.dimen.card_bottom_margin_right);
                }
                if (position % 2 == 0) {
                    outRect.left = view.getResources().getDimensionPixelSize(R.dimen.card_horizontal_margin);
                    outRect.right = view.getResources().getDimensionPixelSize(R.dimen.card_padding_right);
                } else {
                    outRect.left = view.getResources().getDimensionPixelSize(R.dimen.card_padding_right);
                    outRect.right = view.getResources().getDimensionPixelSize(R.dimen.card_horizontal_margin);
                }
            }
        };
    }

    @Override
    protected void initRecyclerView() {
        // Two spans in vertical orientation give the two columns that the decoration's even/odd
        // rule expects. The adapter is set before the decoration is added.
        GridLayoutManager layoutManager = new GridLayoutManager(view().getContext(), 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new VideoCollectionAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(getItemDecoration());
    }

    @Override
    protected VideoMoreItemView createVideoMoreItemView(Context context) {
        // The more item is square: the brief-card height dimension is used for both its width and
        // its height.
        VideoMoreItemView view = VideoMoreItemView.newInstance(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.brief_card_view_height), context.getResources().getDimensionPixelSize(R.dimen.brief_card_view_height)));
        return view;
    }

}

/*
 * Shows a card whose body holds a list of sub-cards as a horizontal carousel that snaps page by
 * page, with a dot indicator. CardPagerAdapter creates one CardPagerHolder per sub-card. Each page
 * binds its own style, header, footer and body, and lists the body's metros vertically through
 * MetroListAdapter, which picks a child holder from each metro's template label. The selected page
 * index lives in the outer holder: it is updated when scrolling stops and reused on the next bind
 * to restore the scroll position and the indicator.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.holders.CardPreHolder;
import com.brarofen.eyepetizercard.holders.metro.ChildCardFeedCoverSmallTopic;
import com.brarofen.eyepetizercard.holders.metro.ChildCardFeedCoverSmallVideo;
import com.brarofen.eyepetizercard.holders.metro.ChildCardFeedUser;
import com.brarofen.eyepetizercard.holders.metro.SlideSpaceHolder;
import com.brarofen.eyepetizercard.model.Background;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Style;
import com.brarofen.eyepetizercard.widget.indicator.DefaultCardIndicator;
import com.brarofen.eyepetizercard.widget.indicator.IndicatorBean;

import java.util.ArrayList;
import java.util.List;

public class DefaultCardHolder extends CardHolder {


    CardPagerAdapter pagerAdapter;
    RecyclerView mRecyclerView;
    DefaultCardIndicator viewIndicator;
    /**
     * One entry per sub-card, rebuilt on each bind; only the entry whose position equals index is
     * marked selected.
     */
    List<IndicatorBean> indicatorBeans = new ArrayList<>();
    PagerSnapHelper pagerSnapHelper;
    /**
     * Position of the first completely visible page after the last scroll. It survives rebinding,
     * so a reused holder scrolls back to it. It is -1 when no page was fully visible, and then no
     * dot is selected.
     */
    int index;
    public DefaultCardHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int layout() {
        return R.layout.layout_carc_default;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = bodyView.findViewById(R.id.recycler);
        pagerSnapHelper = new PagerSnapHelper();
        viewIndicator = bodyView.findViewById(R.id.v_indicator);
       final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
       linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        pagerAdapter = new CardPagerAdapter();
        mRecyclerView.setAdapter(pagerAdapter);
        // PagerSnapHelper makes every fling or drag settle on a single page, giving pager-like
        // behaviour on a plain RecyclerView.
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The indicator updates only once scrolling stops, not on every frame.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){

                    LinearLayoutManager layoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if(layoutManager1 != null){
                        // For example, after snapping to the third page index becomes 2 and only
                        // the third dot is selected.
                        index = layoutManager1.findFirstCompletelyVisibleItemPosition();
                        for (int i = 0; i < indicatorBeans.size(); i++) {
                            indicatorBeans.get(i).isSelect = i == index;
                        }
                        viewIndicator.setIndicator(indicatorBeans);
                    }

                }
            }
        });


        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Only the first page gets a left inset, cardLeft converted from dp, so the row
                // starts indented while later pages sit flush. cardLeft comes from the latest
                // onBindStyle. A position of -1, for a view being removed, falls into the zero
                // branch.
                int position = parent.getChildAdapterPosition(view);
                if(position == 0){
                    int dpToPx = CommonUtils.dpToPx(cardLeft);

                    outRect.left = dpToPx;
                }else {
                    outRect.left = 0;
                    outRect.right = 0;
                }

            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }
        });
    }

    @Override
    protected void onBindBody(Card.CardBody cardBody) {
        super.onBindBody(cardBody);
        // Returns early when the body, its metro, the metro data or the card list is missing; in
        // that case the previous pages and indicator stay as they were.
        if(cardBody == null || cardBody.metro == null){
            return;
        }
        final Metro.MetroData metroData = cardBody.metro.metroData;
        if(metroData == null){
            return;
        }

        List<Card> cards = metroData.cardList;
        if(cards == null){
            return;
        }

        // The adapter is handed the model's list itself, not a copy, and every page is redrawn.
        pagerAdapter.cards = cards;
        pagerAdapter.notifyDataSetChanged();

        // The indicator is rebuilt from scratch with one bean per card, selecting the remembered
        // index: 4 cards with index 1 select the second of four dots.
        indicatorBeans.clear();
        for (int i = 0; i < cards.size(); i++) {
            IndicatorBean bean = new IndicatorBean();
            bean.isSelect = i == index;
            indicatorBeans.add(bean);

        }
        viewIndicator.setIndicator(indicatorBeans);

        try {
            // Restores the remembered page; any exception is swallowed so this step cannot break
            // binding.
            mRecyclerView.scrollToPosition(index);
        } catch (Exception e){
        }


    }

    @Override
    protected void onBindHeader(Card.CardRow header) {
        super.onBindHeader(header);
    }

    /**
     * Replaces the base style handling. A null style hides both separator lines, zeroes their
     * containers' padding and anchors the card at 0, 0; otherwise padding, separator lines and
     * background are applied below.
     */
    @Override
    protected void onBindStyle(Style style) {

        if (style == null) {
            gone(v_top_card_line);
            gone(v_bottom_card_line);
            setViewPadding(v_top_card_line_container, 0, 0, 0, 0);
            setViewPadding(v_bottom_card_line_container, 0, 0, 0, 0);
            setCardAnchor(0, 0);
            return;
        }

        int newPaddingLeft = 0;
        int newPaddingRight = 0;
        int newPaddingTop = 0;
        int newPaddingBottom = 0;
        // The insets are reset on every bind and kept in dp, unlike the pixel values used for
        // padding; the item decoration reads cardLeft later.
        cardLeft = 0;
        cardRight = 0;


        if(style.padding != null){
            cardLeft = (int) style.padding.left;
            cardRight = (int) style.padding.right;
            // Top and bottom padding keep the style's raw values without dp conversion, and are
            // later reduced by the separator margins.
            newPaddingTop = (int) style.padding.top;
            newPaddingBottom = (int) style.padding.bottom;


            newPaddingLeft += CommonUtils.dpToPx(style.padding.left);
            newPaddingRight += CommonUtils.dpToPx(style.padding.right);
            setCardAnchor(0,0);
        }else {
            setCardAnchor(0,0);
        }


        // The content width shrinks by the left and right padding after dp conversion; the
        // subtraction is applied to the current value on every call.
        CONTENT_WIDTH -= newPaddingLeft + newPaddingRight;


        // reset
        visible(v_top_card_line);
        visible(v_bottom_card_line);
        // Empty default styles stand in when the separator config or either line is absent, so the
        // code below can read margin, height and color without null checks on the line style
        // itself.
        Style topLineStyle = new Style();
        Style bottomLineStyle = new Style();

        if (style.separatorLine != null) {
            if (style.separatorLine.bottom != null) {
                bottomLineStyle = style.separatorLine.bottom;
            }
            if (style.separatorLine.top != null) {
                topLineStyle = style.separatorLine.top;
            }
        }


        // The top line's bottom margin is taken out of the top padding, so line plus margin fill
        // that padding: padding top 12 with margin bottom 4 gives container padding top 8 and
        // bottom 4.
        if (topLineStyle.margin != null) {
            int bottom = (int) topLineStyle.margin.bottom;
            newPaddingTop -= bottom;
            int left = (int) topLineStyle.margin.left;
            int right = (int) topLineStyle.margin.right;
            setViewPadding(v_top_card_line_container, left, newPaddingTop, right, bottom);
        } else {
            setViewPadding(v_top_card_line_container, 0, 0, 0 ,0);
        }
        setViewHeight(v_top_card_line, topLineStyle.height);
        setViewColor(v_top_card_line, topLineStyle.getParserColor());


        int top = 0;
        int left = 0;
        int right = 0;
        // Same as for the top line: the bottom line's top margin is subtracted from the bottom
        // padding, and without a margin the bottom padding drops to zero.
        if (bottomLineStyle.margin != null) {
            top = (int) bottomLineStyle.margin.top;
            newPaddingBottom -= top;
            left = (int) bottomLineStyle.margin.left;
            right = (int) bottomLineStyle.margin.right;
        } else {
            newPaddingBottom = 0;
        }
        setViewPadding(v_bottom_card_line_container, left, top, right, newPaddingBottom);
        setViewHeight(v_bottom_card_line, bottomLineStyle.height);
        setViewColor(v_bottom_card_line, bottomLineStyle.getParserColor());
        Background background = style.background;
        int color = 0;
        // The color stays 0, fully transparent, when the background is absent, empty, the literal
        // "transparent" or rejected by Color.parseColor. Setting it on every bind clears a color
        // left from an earlier card.
        if(background != null && !TextUtils.isEmpty(background.color) && !"transparent".equals(style.background.color)){
            try {
                color = Color.parseColor(style.background.color);
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        itemView.setBackgroundColor(color);

    }

    /**
     * Horizontal card insets in dp taken from the style padding; cardLeft becomes the first page's
     * left offset.
     */
    int cardLeft,cardRight;

    /**
     * Outer carousel adapter. onBindBody replaces its list wholesale, and a null list counts as
     * zero pages.
     */
    static class CardPagerAdapter extends RecyclerView.Adapter {
        List<Card> cards  = new ArrayList<>();

        @Override
        public int getItemCount() {
            if(cards == null){
                return 0;
            }
            return cards.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CardPagerHolder cardHolder = (CardPagerHolder) holder;
            cardHolder.bind(cards.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CardPagerHolder(parent);
        }
    }

    /**
     * One carousel page: a sub-card with its own header and footer, and a vertical list of metros.
     */
    static class CardPagerHolder extends CardPreHolder {
        MetroListAdapter adapter;
        RecyclerView recyclerView;

        public CardPagerHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        protected int layout() {
            return R.layout.layout_carc_default_item;
        }

        @Override
        protected void initView() {
            super.initView();
            wrapRoot();
            recyclerView = itemView.findViewById(R.id.recycler);
            // The cast requires the parent to supply margin-capable layout params. The 10 dp right
            // margin separates this page from the next one in the carousel.
            ViewGroup.MarginLayoutParams rootView = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            rootView.rightMargin = CommonUtils.dpToPx(10);
            itemView.setLayoutParams(rootView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new MetroListAdapter();
            recyclerView.setAdapter(adapter);
        }

        /**
         * Binds the style first, then header and footer, then body. A card without cardData passes
         * null to each of the three.
         */
        @Override
        protected void onBind(Object data) {
            Card card = (Card) data;

            onBindStyle(card.style);

            if(card.cardData == null){
                onBindHeader(null);
                onBindFooter(null);
            }else {
                onBindHeader(card.cardData.header);
                onBindFooter(card.cardData.footer);
            }
            onBindBody(card.cardData == null ? null : card.cardData.body);
        }

        @Override
        protected void onBindBody(Card.CardBody cardBody) {
            super.onBindBody(cardBody);

            adapter.setBody(cardBody);

        }

        @Override
        protected void onBindStyle(Style style) {
            super.onBindStyle(style);
        }

        /**
         * Empty override: pages apply no body style of their own.
         */
        @Override
        protected void onBindBodyStyle(Style style) {
        }

        /**
         * Rebuilds the header row on every bind. Left metros are added straight to the container
         * with left and vertical-centre gravity. A single right metro is placed at the end of the
         * container. Several right metros are first put in a horizontal LinearLayout aligned to
         * the end, so they sit in one row.
         */
        @Override
        protected void onBindHeader(Card.CardRow rowData) {
            v_header_container.removeAllViews();
            if(rowData == null){
                return;
            }
            List<Metro> left = rowData.left;

            if(left != null && !left.isEmpty()){
                for (int i = 0; i < left.size(); i++) {
                    Metro metro = left.get(i);
                    bindHeaderOrFooterView(metro, v_header_container, Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            }
            List<Metro> right = rowData.right;
            if(right != null && !right.isEmpty()){
                if(right.size() > 1){
                    LinearLayout rightContainer = new LinearLayout(getContext());
                    rightContainer.setOrientation(LinearLayout.HORIZONTAL);
                    rightContainer.setGravity(Gravity.CENTER_VERTICAL);
                    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams1.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                    v_header_container.addView(rightContainer, layoutParams1);

                    for (int i = 0; i < right.size(); i++) {
                        bindHeaderOrFooterView(right.get(i), rightContainer, Gravity.END | Gravity.CENTER_VERTICAL);
                    }
                } else {
                    bindHeaderOrFooterView(right.get(0), v_header_container, Gravity.END | Gravity.CENTER_VERTICAL);
                }
            }
            v_header_container.setBackgroundColor(Color.TRANSPARENT);
        }


    }


    /**
     * Lists a page body's metros; setBody swaps the body and redraws every row.
     */
    static class MetroListAdapter extends RecyclerView.Adapter {
        private Card.CardBody body;

        public void setBody(Card.CardBody body) {
            this.body = body;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A missing body or metroList counts as zero metros.
            if (body == null || body.metroList == null) {
                return 0;
            }
            return body.metroList.size();
        }

        @Override
        public int getItemViewType(int position) {

            try {
                // Template labels map to view types 100 to 102. An unknown label, a null style or
                // any other lookup failure falls back to the default type 0, which
                // onCreateViewHolder renders as SlideSpaceHolder.
                String tplLabel = body.metroList.get(position).style.tplLabel;
                if ("child_card-feed_user".equals(tplLabel)) {
                    return 100;
                } else if ("child_card-feed_cover_small_video".equals(tplLabel)) {
                    return 101;
                } else if ("child_card-feed_cover_small_topic".equals(tplLabel)) {
                    return 102;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast requires every created holder to extend BaseCardHolder; errors from the
            // lookup or the bind are swallowed, leaving that row as it was.
            BaseCardHolder baseCardHolder = (BaseCardHolder) holder;
            try {
                Metro metro = body.metroList.get(position);
                baseCardHolder.bind(metro);
            } catch (Exception e) {

            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder cardHolder = null;
            if (viewType == 100) {
                cardHolder = new ChildCardFeedUser(parent);
            } else if (viewType == 101) {
                cardHolder = new ChildCardFeedCoverSmallVideo(parent);
            } else if(viewType == 102){
                cardHolder = new ChildCardFeedCoverSmallTopic(parent);
            } else {
                cardHolder = new SlideSpaceHolder(parent);
            }
            return cardHolder;

        }
    }

}

/*
 * Shows a card body as a three-column grid of icons over a background image sized to the grid.
 * initView finds the views and adds the spacing decoration once. On each bind, onBindBody installs
 * a new GridLayoutManager whose layout-completed hook resizes the background and loads the first
 * metro's style background. It then sets an adapter over the first metro's icon list, or clears
 * the adapter. Only the first entry of metroList is read, and each icon opens its own link with no
 * tracking data.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.IconGridItem;

import java.util.List;

public class IconGridHolder extends CardHolder {

    private RecyclerView icon_recyclerview;
    private ImageView iv_holder_icon_grid_bg;

    public IconGridHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int layout() {
        return R.layout.holder_icon_grid;
    }

    @Override
    protected void initView() {
        super.initView();
        icon_recyclerview = bodyView.findViewById(R.id.icon_recyclerview);
        iv_holder_icon_grid_bg = bodyView.findViewById(R.id.iv_holder_icon_grid_bg);
        // This runs in initView rather than on each bind, so each holder gets one decoration.
        // Adding it on every bind would stack the offsets. Its span count of 3 matches the
        // GridLayoutManager below, which the column math relies on.
        icon_recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, CommonUtils.dpToPx(10.0F)));
    }

    @Override
    protected void onBindBody(Card.CardBody b) {
        super.onBindBody(b);

        // A new manager is set on each bind so that its hook captures the body b of this bind
        // rather than an earlier one.
        icon_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                // After each layout pass the background takes the grid's measured width and
                // height, so it covers exactly the grid's area.
                iv_holder_icon_grid_bg.setLayoutParams(new ConstraintLayout.LayoutParams(icon_recyclerview.getMeasuredWidth(), icon_recyclerview.getMeasuredHeight()));
                // Each link of the chain is null-checked. If any link is missing, no load is
                // started and the background keeps whatever image it already showed.
                if (b != null && b.metroList != null && !b.metroList.isEmpty() && b.metroList.get(0) != null
                        && b.metroList.get(0).style != null && b.metroList.get(0).style.background != null) {
                    Glide.with(getContext()).load(b.metroList.get(0).style.background.image).into(iv_holder_icon_grid_bg);
                }
            }
        });

        // The adapter is replaced when the first metro has icon data. Otherwise the adapter is
        // cleared.
        if (b != null && b.metroList != null && !b.metroList.isEmpty() && b.metroList.get(0) != null
                && b.metroList.get(0).getMetroData() != null && b.metroList.get(0).metroData.icons != null) {
            IconGridAdapter adapter = new IconGridAdapter(getContext(), b.metroList.get(0).metroData.icons);
            icon_recyclerview.setAdapter(adapter);
        } else {
            icon_recyclerview.setAdapter(null);
        }
    }

    /**
     * Spaces grid cells so that the outer left and right edges each get the full spacing, and each
     * gap between columns also totals one spacing, split between the two neighbours.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private final int spanCount;
        private final int spacing;

        public GridSpacingItemDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;

            // Worked case with spanCount 3 and spacing 30: column 0 gets left 30 and right 10,
            // column 1 gets 20 and 20, column 2 gets 10 and 30. Each inner gap is 10+20 or 20+10,
            // which is 30. Integer division can drop a pixel when spacing is not a multiple of
            // spanCount.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets top spacing, while every row gets bottom spacing. Rows are
            // therefore separated by exactly one spacing, and the top edge matches the bottom.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        }
    }

    /**
     * The adapter is an inner class so it can call the enclosing holder's getContext(). It uses
     * the given list as is, so its size and items are read at bind time.
     */
    public class IconGridAdapter extends RecyclerView.Adapter<IconGridAdapter.ViewHolder> {

        private final List<IconGridItem> mData;
        private final LayoutInflater mInflater;
        private final Context context;

        IconGridAdapter(Context context, @NonNull List<IconGridItem> data) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // The list is marked @NonNull, and the only caller shown checks it for null before
            // building the adapter.
            return mData.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            IconGridItem item = mData.get(position);
            Glide.with(getContext()).load(item.getIcon()).into(holder.img_item_icon);
            holder.tv_item_title.setText(item.getName());
            // A click opens the item's link through the static BaseCardHolder.linkClick, using the
            // stored context and null tracking data.
            holder.item_wrapper.setOnClickListener(view -> BaseCardHolder.linkClick(context, item.getLink(), null));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = mInflater.inflate(R.layout.holder_icon_grid_item, parent, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView img_item_icon;
            public TextView tv_item_title;
            public View item_wrapper;

            ViewHolder(View itemView) {
                super(itemView);
                img_item_icon = itemView.findViewById(R.id.img_item_icon);
                tv_item_title = itemView.findViewById(R.id.tv_item_title);
                item_wrapper = itemView.findViewById(R.id.item_wrapper);
            }
        }
    }

}

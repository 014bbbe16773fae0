/*
 * Lays out metro tiles at absolute pixel positions on a grid whose cell size is one twelfth of the
 * supplied width. populate rebuilds everything: one inflated tile per non-null Metro, with its
 * rectangle stored in bounds at the same index as the child. onLayout places each child by that
 * rectangle, and onMeasure reports the lowest child bottom as the height unless the height is
 * fixed by the parent. Clicking a tile's cover reports its child index through the MetroViewAction
 * listener.
 */
package com.brarofen.eyepetizer.cards.metroslot;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.transform.GlideCircleTransform;
import com.brarofen.eyepetizer.ui.view.CatchImageView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.model.Metro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MetroView extends FrameLayout {
    private List<Metro> metros;

    /**
     * One {left, top, right, bottom} rectangle per child in child order; onLayout relies on bounds
     * and children having equal length and order.
     */
    private List<int[]> bounds = new ArrayList<>();

    private MetroViewAction actionListener;
    private Context context;

    public interface MetroViewAction {
        void onMetroClickImage(int index);

        void onMetroClickImageShare(int index);
    }

    public MetroView(Context context) {
        this(context, null);
    }

    public MetroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MetroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
    /**
     * Adds to the existing margins instead of replacing them, so margins from the inflated XML are
     * kept.
     */
    private RelativeLayout.LayoutParams applyMargins(RelativeLayout.LayoutParams params, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        params.setMargins(
                params.leftMargin + leftMargin,
                params.topMargin + topMargin,
                params.rightMargin + rightMargin,
                params.bottomMargin + bottomMargin
        );
        return params;
    }
    /**
     * Must be called with the final pixel width, since every tile position scales with it; a null
     * or empty list leaves the view empty.
     */
    public void populate(List<Metro> metros, float width) {
        this.metros = metros;
        this.removeAllViews();
        this.bounds.clear();
        if (metros == null || metros.isEmpty()) {
            return;
        }
        for (int i = 0; i < metros.size(); i++) {
            Metro item = metros.get(i);
            if (item == null) {
                // Skipped items get neither a rectangle nor a child, keeping bounds aligned with
                // children.
                continue;
            }
            int[] bounds = new int[]{0, 0, 0, 0};
            if (item.position != null) {
                // 位置格式为 行_列_宽_高，以 1/12 宽度为单位
                float everage = width / 12f;
                // Example: width 1200 and position "2_3_4_6" give a cell of 100, left 200, top
                // 100, right 4*100+200=600, bottom 6*100+100=700. A Metro with no position keeps
                // an all-zero rectangle.
                String[] pos = item.position.split("_");
                float l = (Integer.parseInt(pos[1]) - 1) * everage;
                bounds[0] = (int) l;
                float t = (Integer.parseInt(pos[0]) - 1) * everage;
                bounds[1] = (int) t;
                float w = Integer.parseInt(pos[2]) * everage + l;
                bounds[2] = (int) w;
                float h = Integer.parseInt(pos[3]) * everage + t;
                bounds[3] = (int) h;
            }

                    Metro.ImgInfo cover = item.metroData != null ? item.metroData.cover : null;
            this.bounds.add(bounds);
            final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_cell__trendy_certain_metro_grid, null);
            final SimpleDraweeView v_cover= layout.findViewById(R.id.v_cell__trendy_certain_metro_grid_cover);
            // Setting the frame directly gives the tile a width and height before layout;
            // onMeasure reads these bottoms to size the view.
            layout.setLeft(bounds[0]);
            layout.setTop(bounds[1]);
            layout.setRight(bounds[2]);
            layout.setBottom(bounds[3]);
            if (item.style != null && item.style.padding != null) {
                v_cover.setPadding(CommonUtils.dpToPx(item.style.padding.left), CommonUtils.dpToPx(item.style.padding.top), CommonUtils.dpToPx(item.style.padding.right), CommonUtils.dpToPx(item.style.padding.bottom));
            }
            // The cover is sized to the tile's right minus left and bottom minus top, taken from
            // the frame just set.
            v_cover.getLayoutParams().width = layout.getWidth();
            v_cover.getLayoutParams().height = layout.getHeight();
            if (cover != null && !TextUtils.isEmpty(cover.url)) {
                ImageLoader.loadAnimatedImage(v_cover, cover.url, false);
            }
            v_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            v_cover.setOnClickListener(v -> {
                // The index is the tile's child position, which counts only non-null metros; the
                // listener is called only when the tile is found.
                int index = 0;
                for (int j = 0; j < getChildCount(); j++) {
                    if (getChildAt(j).equals(layout)) {
                        index = j;
                        if (actionListener != null) {
                            actionListener.onMetroClickImage(index);
                        }
                        break;
                    }
                }
            });

            ImageView v_type_icon = layout.findViewById(R.id.v_cell__trendy_certain_metro_grid_type);
            CatchImageView v_avatar = layout.findViewById(R.id.v_cell__trendy_certain_metro_grid_avatar);
            TextView v_nick = layout.findViewById(R.id.v_cell__trendy_certain_metro_grid_title);

            // The style's top padding is also used as extra top and right margin for the type
            // icon, avatar and nickname.
            int padding = item.style != null && item.style.padding != null ? (int) item.style.padding.top : 0;
            /*图标的边距*/
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) v_type_icon.getLayoutParams();
            p = applyMargins(p,0,padding,padding,0);
            v_type_icon.setLayoutParams(p);
            p= (RelativeLayout.LayoutParams) v_avatar.getLayoutParams();
            p = applyMargins(p,0,padding,padding,0);
            v_avatar.setLayoutParams(p);
            p= (RelativeLayout.LayoutParams) v_nick.getLayoutParams();
            p = applyMargins(p,0,padding,padding,0);
            v_nick.setLayoutParams(p);

            if (item.metroData == null) {
                v_type_icon.setVisibility(View.GONE);
            } else {

                if (item.metroData.author != null && item.metroData.author.avatar != null) {
                    EyepetizerApplication.getInstance();
                    Glide.with(this.getContext()).load(item.metroData.author.avatar.url).transition(DrawableTransitionOptions.withCrossFade())
                            .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideCircleTransform(1, -1)).into(v_avatar);
                    v_nick.setText(item.metroData.author.nick);
                }
                // A video shows the play icon; an image shows the album icon only when its album
                // holds more than one picture; any other type hides the icon.
                if ("video".equals(item.type)) {
                    v_type_icon.setVisibility(View.VISIBLE);
                    v_type_icon.setImageResource(R.drawable.native_video_play);
                } else if ("image".equals(item.type)) {
                        ArrayList<Metro.ImgInfo> imgInfos = item.metroData.album;
                        if (imgInfos != null && imgInfos.size() > 1) {
                            v_type_icon.setVisibility(View.VISIBLE);
                            v_type_icon.setImageResource(R.drawable.album);
                        } else {
                            v_type_icon.setVisibility(View.GONE);
                        }
                } else {
                    v_type_icon.setVisibility(View.GONE);
                }

            }

            this.addView(layout);
        }
    }

    public List<Metro> getData() {
        return metros;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Assumes bounds has an entry for every child, which holds while children are added
            // only through populate.
            int[] c = bounds.get(i);
            child.layout(c[0], c[1], c[2], c[3]);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取宽-测量规则的模式和大小
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (getChildCount() > 0) {
            // Children are measured for their content, but the height below comes from their frame
            // bottoms, not their measured sizes.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
        }
        List<Integer> childMeasureSize = new LinkedList<>();
        int maxHeightSize = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            childMeasureSize.add(v.getBottom());
        }
        if (!childMeasureSize.isEmpty()) {
            maxHeightSize = Collections.max(childMeasureSize);
        }
        // Width always takes the spec size; height takes the spec size only under EXACTLY,
        // otherwise the deepest tile bottom, or 0 with no tiles.
        setMeasuredDimension(
                widthSize, heightMode == MeasureSpec.EXACTLY ? heightSize : maxHeightSize);
    }

    public void setMetroViewAction(MetroViewAction metroViewAction) {
        actionListener = metroViewAction;
    }
}

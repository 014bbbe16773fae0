/*
 * Lists video filter choices in a RecyclerView, with a blank EffectInfo at index 0 standing for no
 * filter, and reports the tapped choice to a listener. Each bound row takes its thumbnail from the
 * first of these that applies: the bitmap already cached on its EffectInfo, a preview rendered
 * from filterPath, or an image loaded by Glide. selectedPosition and selectedHolder track which
 * row shows the check icon in place of its name. A tap moves the mark by changing the old and new
 * holders directly, then forwards the chosen EffectInfo and its position. setFilterPath rebinds
 * every row so uncached thumbnails are rebuilt as previews.
 */
package com.brarofen.eyepetizer.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.core.impl.CameraValidator;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.editor.model.EffectInfo;
import com.brarofen.eyepetizer.editor.ui.FilterRecyclerViewFramgent;
import com.brarofen.eyepetizer.util.ThreadHelper;

import common.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private Context context;
    private List<EffectInfo> items;
    private FilterViewHolder selectedHolder; //当前选中viewholder
    private int selectedPosition = 0;//当前选中item位置
    private OnFilterSelectedListener listener;
    /**
     * When non-null, thumbnails are rendered from this path instead of loaded from each filter's
     * own folder; it stays null until setFilterPath is called.
     */
    private String filterPath;

    public FilterAdapter(Context context){
        items = new ArrayList<>();
        this.context = context;
        items.add(new EffectInfo());//插入一个空的特效，相当于无
    }

    public void addItem(EffectInfo filter){
        items.add(filter);
        notifyItemChanged(items.size());
    }

    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
        // Rebinds every row so rows without a cached bitmap switch to the preview path; rows that
        // already hold a bitmap keep it.
        notifyItemRangeChanged(0, items.size());
    }

    public void clearItems(){
        // Empties the list, including the "none" entry at index 0, and sends RecyclerView no
        // change notice.
        if(items!=null&&items.size()>0)
            items.clear();
    }

    public void setOnItemSelectedListener(OnFilterSelectedListener listener){
        this.listener = listener;
    }
    //设置默认选中position
    public void setSelectedPosition(int position){
        // Only stored: rows already on screen keep their marks until they are bound again.
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates FilterViewHolder.
        final FilterViewHolder filterHolder = (FilterViewHolder) holder;
        EffectInfo effectInfo = items.get(position);
        final String effectName;
        if(effectInfo.getFilter() != null){
            final EffectFilter filter = items.get(position).getFilter();
            if(filter!=null){
                effectName = filter.getName();
                if (filterHolder != null) {
                    if (effectInfo.getBitmap() != null) {
                        filterHolder.thumbnail.setImageBitmap(effectInfo.getBitmap());
                    }else {
                        if (filterPath != null) {
                            // Preview rendering runs off the main thread. The result is cached on
                            // effectInfo so later binds of this row skip the render, and the view
                            // update is posted back to the main thread.
                            ThreadHelper.execute(new Runnable() {
                                @Override
                                public void run() {
                                    final ImageView thumbnailView = filterHolder.thumbnail;
                                    final Bitmap bitmap = CameraValidator.getFilterPreview(filterPath, filter.getName(), CameraValidator.dpToPx(EyepetizerApplication.getInstance(), 50), CameraValidator.dpToPx(EyepetizerApplication.getInstance(), 70));
                                    effectInfo.setBitmap(bitmap);
                                    Logger.debug("Ferris", "bitmap:" + bitmap.getWidth() + " " + bitmap.getHeight() + " " + bitmap.getByteCount());
                                    ThreadHelper.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            thumbnailView.setImageBitmap(bitmap);
                                        }
                                    });
                                }
                            });

                        } else {
                            // With no preview source, each filter's own folder supplies icon.png
                            // as its thumbnail.
                            String icon = filter.getPath() + "/icon.png";
                            Glide.with(context).load(icon).into(filterHolder.thumbnail);
                        }
                    }
                }
            }else {
                effectName = "无";
            }

            // The selected row shows the check icon instead of its name, and its holder is kept so
            // onClick can clear that mark later.
            if (selectedPosition == position) {
                filterHolder.checkIcon.setVisibility(View.VISIBLE);
                filterHolder.nameText.setVisibility(View.GONE);
                selectedHolder = filterHolder;
            } else {
                filterHolder.checkIcon.setVisibility(View.GONE);
                filterHolder.nameText.setVisibility(View.VISIBLE);
            }
            filterHolder.nameText.setText(effectName);

        }else{//无滤镜的情况
            // Same cache-first order as the filter branch, but here the preview is rendered on the
            // binding thread itself.
            if(effectInfo.getBitmap()!=null){
                filterHolder.thumbnail.setImageBitmap(effectInfo.getBitmap());
            }else {
                if(filterPath != null) {
                    Bitmap bitmap = CameraValidator.getFilterPreview(filterPath, "", CameraValidator.dpToPx(EyepetizerApplication.getInstance(), 50), CameraValidator.dpToPx(EyepetizerApplication.getInstance(), 70));
                    filterHolder.thumbnail.setImageBitmap(bitmap);
                    effectInfo.setBitmap(bitmap);
                }else{
                    // Without filterPath, the "none" entry falls back to a bundled drawable.
                    Glide.with(context).load(R.drawable.filter_real).into(filterHolder.thumbnail);
                }
            }
            effectName = "无";
            if (selectedPosition == position) {
                filterHolder.checkIcon.setVisibility(View.VISIBLE);
                filterHolder.nameText.setVisibility(View.GONE);
                selectedHolder = filterHolder;
            } else {
                filterHolder.checkIcon.setVisibility(View.GONE);
                filterHolder.nameText.setVisibility(View.VISIBLE);
            }
            filterHolder.nameText.setText(effectName);

        }
        // The holder is stored as the tag so the single shared click listener can recover it from
        // whichever view was tapped.
        holder.itemView.setTag(holder);
        filterHolder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps change nothing, not even the check marks.
        if(listener!=null){
            FilterViewHolder holder = (FilterViewHolder) view.getTag();
            // The position is read at click time, not taken from the bind, so it reflects any
            // inserts or moves made since the row was bound.
            int position = holder.getAdapterPosition();
            if(selectedPosition!=position){
                // The old holder's check mark is cleared when the selected row has been bound.
                if(selectedHolder!=null){
                    selectedHolder.checkIcon.setVisibility(View.GONE);
                    selectedHolder.nameText.setVisibility(View.VISIBLE);
                }
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.nameText.setVisibility(View.GONE);
                selectedPosition = position;
                selectedHolder = holder;
                // Example: with row 0 selected, tapping row 3 hides row 0's check, shows row 3's,
                // sets selectedPosition to 3, stores id 3 on items[3], and passes items[3] and 3
                // on. The listener is cast to FilterRecyclerViewFramgent, so any other
                // implementation throws ClassCastException here, and the boolean it returns is
                // ignored.
                items.get(position).id = position;
                ((FilterRecyclerViewFramgent) listener).onEffectSelected(items.get(position), position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_filter_item, parent, false);
        return new FilterViewHolder(view);
    }

    private static class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameText;
        ImageView checkIcon;

        public FilterViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            checkIcon = (ImageView) itemView.findViewById(R.id.check_image);
        }
    }

    public interface OnFilterSelectedListener{

        boolean onEffectSelected(EffectInfo info, int position);
    }
}

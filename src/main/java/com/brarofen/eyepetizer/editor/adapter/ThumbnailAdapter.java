/*
 * Shows a strip of image paths as Glide-loaded thumbnails, marks one of them selected, and reports
 * the selected path and position to a listener. The selected row's holder is recorded as
 * selectedHolder at bind time, and taps move the mark by updating the old and new holders
 * directly. The listener hears about more than taps: each bind of the selected row and each
 * setCurrentPath call also notify it, so it can receive the same path many times.
 */
package com.brarofen.eyepetizer.editor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.editor.ui.ThumbnailRecyclerViewFramgent;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private Context context;
    private List<String> paths;
    private ThumbnailViewHolder selectedHolder; //当前选中viewholder
    private int selectedPosition = 0;//当前选中item位置
    private OnThumbnailSelectedListener listener;
    private String currentPath;

    public ThumbnailAdapter(Context context){
        paths = new ArrayList<>();
        this.context = context;
    }

    public void addPath(String path){
        paths.add(path);
        // Notifies only the new last index; for example, a fourth path is announced as an insert
        // at 3.
        notifyItemInserted(paths.size() - 1);
    }

    public void setCurrentPath(String path) {
        currentPath = path;
        // Stores the path, then re-reports the selected entry rather than the given path, and only
        // while selectedPosition is still inside the list.
        if (listener!=null&&selectedPosition<paths.size()) {
            ((ThumbnailRecyclerViewFramgent) listener).onThumbnailClicked(paths.get(selectedPosition),selectedPosition);
        }
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public void setPaths(List<String> paths) {
        // Copies the given paths into the adapter's own list without notifying RecyclerView, so
        // visible rows change only when they are rebound.
        this.paths.clear();
        this.paths.addAll(paths);
    }

    public void setListener(OnThumbnailSelectedListener listener){
        this.listener = listener;
    }
    //设置默认选中position
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) holder;
        String path = paths.get(position);
        // An empty or null path leaves whatever image the recycled view last showed.
        if(!TextUtils.isEmpty(path)) {
            Glide.with(context).load(path).into(thumbnailHolder.thumbnail);
        }

        holder.itemView.setTag(holder);
        thumbnailHolder.itemView.setOnClickListener(this);

        if(selectedPosition == position){
            thumbnailHolder.selectionMark.setSelected(true);
            selectedHolder = thumbnailHolder;
            // Fires on every bind of the selected row, for example each time it scrolls back into
            // view.
            if (listener!=null) {
                ((ThumbnailRecyclerViewFramgent) listener).onThumbnailClicked(path, position);
            }
        }else{
            thumbnailHolder.selectionMark.setSelected(false);
        }
    }

    @Override
    public void onClick(View view) {
        if(listener!=null){
            ThumbnailViewHolder holder = (ThumbnailViewHolder) view.getTag();
            int position = holder.getAdapterPosition();
            // A tap on the row that is already selected is ignored. Otherwise the listener, which
            // must be a ThumbnailRecyclerViewFramgent for the cast below to succeed, receives the
            // new path and position.
            if(selectedPosition!=position){
                // The old mark is cleared when the selected row has been bound.
                if(selectedHolder!=null){
                    selectedHolder.selectionMark.setSelected(false);
                }
                holder.selectionMark.setSelected(true);
                selectedPosition = position;
                selectedHolder = holder;
                ((ThumbnailRecyclerViewFramgent) listener).onThumbnailClicked(paths.get(position), position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.key_frame_item, parent, false);
        return new ThumbnailViewHolder(view);
    }

    private static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView selectionMark;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            selectionMark = (ImageView) itemView.findViewById(R.id.selection_mark);
        }
    }

    public interface OnThumbnailSelectedListener{

        boolean onThumbnailClicked(String path, int position);
    }
}

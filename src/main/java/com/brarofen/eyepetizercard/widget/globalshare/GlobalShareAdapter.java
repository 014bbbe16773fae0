/*
 * Renders the share options as a grid of fixed-width cells, each with a title and a circular icon
 * loaded through Glide. While the remote icon loads, a bundled drawable looked up by the item's
 * title is shown. Callers hand in the list with setItems and register an OnItemClickListener. Each
 * bound row gets a ShareItemClickListener built from this adapter and that row's item.
 */
package com.brarofen.eyepetizercard.widget.globalshare;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import common.outline.helper.util.StringUtil;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.transform.GlideCircleTransform;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GlobalShareAdapter extends RecyclerView.Adapter {

    // Local placeholder icons, keyed by the item title
    private static Map<String, Drawable> iconMap = new HashMap<>();

    private List<ShareBean.ShareInfo> items = new ArrayList<>();

    OnItemClickListener onItemClickListener;

    public GlobalShareAdapter() {
    }

    /**
     * Keeps the caller's list object itself and redraws every row. Passing null is accepted:
     * getItemCount then reports zero.
     */
    public void setItems(List<ShareBean.ShareInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        ShareBean.ShareInfo info = items.get(position);
        // Each cell is forced to itemWidth, so its width does not depend on the grid's span count.
        ViewGroup.LayoutParams layoutParams = viewHolder.container.getLayoutParams();
        layoutParams.width = itemWidth;
        viewHolder.container.setLayoutParams(layoutParams);
        viewHolder.title.setText(info.title);
        // Loads info.icon into the view, with CenterCrop applied first and the circle crop on its
        // result.
        com.bumptech.glide.Glide.with(viewHolder.itemView.getContext())
                .load(info.icon)
                .placeholder(iconMap == null ? null : iconMap.get(info.title))
                .transform(bitmapTransform, circleTransform)
                .into(viewHolder.icon);
        // Set on every bind, so a recycled row view never keeps the click handler of an item it
        // showed before.
        viewHolder.itemView.setOnClickListener(new ShareItemClickListener(this, info));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new ViewHolder(StringUtil.inflate(
                parent,
                R.layout.view_share_item, parent, false));
    }


    public interface OnItemClickListener {
        void onItemClick(ShareBean.ShareInfo info);
    }

    /**
     * Created once per adapter and reused by every bind.
     */
    private com.bumptech.glide.load.resource.bitmap.CenterCrop bitmapTransform = new com.bumptech.glide.load.resource.bitmap.CenterCrop();

    private GlideCircleTransform circleTransform = new GlideCircleTransform(EyepetizerApplication.getInstance());

    static {
        // Runs at class load and calls EyepetizerApplication.getInstance() for each icon, so the
        // application instance must already exist when the adapter class is first used. Two
        // different titles map to the same ic_photo drawable.
        iconMap.put("微信", ContextCompat.getDrawable(EyepetizerApplication.getInstance(), R.drawable.ic_wechat));
        iconMap.put("朋友圈", ContextCompat.getDrawable(EyepetizerApplication.getInstance(), R.drawable.ic_wechat_x));
        iconMap.put("微博", ContextCompat.getDrawable(EyepetizerApplication.getInstance(), R.drawable.ic_weibo));
        iconMap.put("QQ", ContextCompat.getDrawable(EyepetizerApplication.getInstance(), R.drawable.ic_qq));
        iconMap.put("QQ空间", ContextCompat.getDrawable(EyepetizerApplication.getInstance(), R.drawable.ic_qq_x));
        iconMap.put("下载图片", ContextCompat.getDrawable(EyepetizerApplication.getInstance(), R.drawable.ic_photo));
        iconMap.put("缓存视频", ContextCompat.getDrawable(EyepetizerApplication.getInstance(), R.drawable.ic_stock_video));
        iconMap.put("视频已缓存", ContextCompat.getDrawable(EyepetizerApplication.getInstance(), R.drawable.ic_stock_video_fill));
        iconMap.put("私信", ContextCompat.getDrawable(EyepetizerApplication.getInstance(), R.drawable.ic_message));
        iconMap.put("视频海报", ContextCompat.getDrawable(EyepetizerApplication.getInstance(), R.drawable.ic_trailer));
        iconMap.put("复制链接", ContextCompat.getDrawable(EyepetizerApplication.getInstance(), R.drawable.ic_link));
        iconMap.put("分享海报", ContextCompat.getDrawable(EyepetizerApplication.getInstance(), R.drawable.ic_poster));
        iconMap.put("保存图片", ContextCompat.getDrawable(EyepetizerApplication.getInstance(), R.drawable.ic_photo));
        iconMap.put("下载视频", ContextCompat.getDrawable(EyepetizerApplication.getInstance(), R.drawable.ic_download));
        iconMap.put("删除作品", ContextCompat.getDrawable(EyepetizerApplication.getInstance(), R.drawable.ic_delete2));
        iconMap.put("举报作品", ContextCompat.getDrawable(EyepetizerApplication.getInstance(), R.drawable.ic_note));
        iconMap.put("更多", ContextCompat.getDrawable(EyepetizerApplication.getInstance(), R.drawable.ic_more2));
    }

    /**
     * Computed once at class load as a fifth of the screen width; for example, a 1080-pixel-wide
     * screen gives 216-pixel cells.
     */
    private static final int itemWidth = CommonUtils.getScreenWidth() / 5;

    /**
     * Finds the container, image and text views once when the row is created, so binds avoid
     * repeated findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private View container;
        private ImageView icon;
        private TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            icon = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.text);
        }
    }
}

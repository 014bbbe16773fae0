/*
 * Shows a list of tabs in a RecyclerView, each row an animated background image with a title over
 * a dimmed mask. The adapter keeps the context and tab list it was given. Each bound row gets a
 * TabClickListener that reads both back from the adapter when tapped, to open the tab's link and
 * log the click.
 */
package com.brarofen.eyepetizer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import synthetic.outline.shared.util.StringUtil;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.TabInfo;

import java.util.ArrayList;

public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * context and tabs are package-private so that TabClickListener, in the same package, can read
     * them when a row is tapped.
     */
    Context context;

    //标签集合
    ArrayList<TabInfo.Tab> tabs;

    //构造函数，创建Adapter时，传入上下文和标签集合
    public TabAdapter(Context context, ArrayList<TabInfo.Tab> tabs) {
        this.context = context;
        this.tabs = tabs;

    }

    @Override
    public int getItemCount() {
        // Returns 0 for any collection ManagerUtils reports as empty, so the size is read only
        // otherwise.
        if (ManagerUtils.isEmptyCollection(tabs)) {
            return 0;
        }
        return tabs.size();
    }

    //onBindViewHolder 进行数据与View的绑定
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder y, int position) {
        // The cast holds because onCreateViewHolder only ever creates TabViewHolder.
        TabViewHolder holder = (TabViewHolder) y;
        ImageLoader.loadAnimatedImage(holder.image,tabs.get(position).getBgPicture(),false);
        // Adding "" turns the name into a String, so a null name shows as the text null.
        holder.title.setText(tabs.get(position).getName()+"");
        // A new listener is made on each bind and captures this adapter and the row's position at
        // bind time.
        holder.itemView.setOnClickListener(new TabClickListener(this,position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = StringUtil.inflateChild(parent, R.layout.item_tab, parent, false);
        return new TabViewHolder(itemView);
    }
    //内部类，标签页面的标签
    class TabViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        View mask;


        public TabViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(2131428425);
            title = itemView.findViewById(R.id.title);
            mask = itemView.findViewById(2131429782);
            // The 0.3 alpha is set once when the holder is created, so recycled rows keep the
            // dimming without it being set again on bind.
            mask.setAlpha(0.3f);
        }
    }
}

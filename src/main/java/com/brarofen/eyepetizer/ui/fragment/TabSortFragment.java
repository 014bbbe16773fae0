/*
 * Lets the user reorder home tabs by dragging, and saves the new order when the fragment is
 * destroyed. Tabs with a negative id are pinned: they stay out of the drag list and go ahead of
 * the others when saved. The drag adapter works directly on normalTabs, so dragging reorders that
 * list in place. onDestroy writes pinned plus normal tabs back into the same TabInfo, but only
 * when changed is true. It then stores the TabInfo as JSON under the home tab URL key, sets a
 * switch-tab preference and posts an RxBus event.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.log.SensorsLogManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.woxthebox.draglistview.DragItemAdapter;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.List;

public class TabSortFragment extends BaseTrackingFragment {
  DragListView dragList;
  List<TabInfo.Tab> normalTabs = new ArrayList<>();
  List<TabInfo.Tab> pinnedTabs = new ArrayList<>();
  TabInfo tabInfo;
  /**
   * Starts false; onDestroy saves only when it is true.
   */
  boolean changed = false;

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle args = getArguments();
    // Requires arguments that hold a TabInfo under "data" with a non-null tab list; otherwise this
    // throws.
    tabInfo = (TabInfo) args.getSerializable("data");
    // Both lists are cleared first, so running this again on the same instance does not duplicate
    // tabs.
    normalTabs.clear();
    pinnedTabs.clear();
    for(TabInfo.Tab tab : tabInfo.getTabList()){
      // Example: ids -1, 3 and 5 give pinned [-1] and normal [3, 5]. Only normal tabs reach the
      // adapter and can be dragged.
      if(tab.getId() < 0){
        pinnedTabs.add(tab);
      }else{
        normalTabs.add(tab);
      }
    }
    dragList.setLayoutManager(new LinearLayoutManager(getActivity()));
    // The drag handle id comes from the base module's R and the layout from the app's R. The final
    // true makes dragging start on a long press.
    TabSortAdapter listAdapter = new TabSortAdapter(normalTabs,
        com.brarofen.eyepetizer.R.layout.list_item_tab, R.id.list_item, true);
    dragList.setAdapter(listAdapter, true);
    dragList.setCanDragHorizontally(false);
    dragList.setDragListListener(new RearrangeListener(this));
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(com.brarofen.eyepetizer.R.layout.fragment_draglist, null);
    dragList = root.findViewById(com.brarofen.eyepetizer.R.id.draglistview);
    return root;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if(changed) {
      if (tabInfo != null && tabInfo.getTabList() != null) {
        for(TabInfo.Tab tab : normalTabs){
          // Normal tabs lose their title, description, icon and action URL before saving, so the
          // stored JSON holds them without these fields. Pinned tabs keep theirs.
          tab.setTitle(null);
          tab.setDescription(null);
          tab.setIcon(null);
          tab.setActionUrl(null);
        }
        // The TabInfo's own list is rewritten in place: pinned tabs first in their original order,
        // then normal tabs in dragged order.
        tabInfo.getTabList().clear();
        tabInfo.getTabList().addAll(pinnedTabs);
        tabInfo.getTabList().addAll(normalTabs);
        // Marks the info as sorted before it is serialized.
        tabInfo.setSort(true);
        ManagerUtils.putStringSetting(HomeTabFragment.tabListUrl,
            ManagerUtils.toJsonString(tabInfo));
        // The preference flag and the event with code 104 follow only after the JSON has been
        // stored.
        AppPrefs.putBoolean("PRE_IF_NEED_SWITCH_TAB", true);
        RxBus.getInstance().post(new RxEvent(104));
      }
    }
  }

  class TabSortAdapter extends DragItemAdapter {
    boolean dragOnLongPress;
    int layoutResId;
    int handleId;

    TabSortAdapter(List<TabInfo.Tab> list, int layoutResId, int gragHandleId, boolean dragOnLongPress) {
      this.layoutResId = layoutResId;
      this.handleId = gragHandleId;
      this.dragOnLongPress = dragOnLongPress;
      setItemList(list);
    }

    @Override
    public long getUniqueItemId(int position) {
      // Stable item id for the drag library. It is the tab id, so normal tabs need distinct ids.
      return ((TabInfo.Tab) mItemList.get(position)).getId();
    }

    class TabViewHolder extends DragItemAdapter.ViewHolder {
      SimpleDraweeView icon;
      TextView title;
      TextView description;

      TabViewHolder(View view) {
        // Passes the handle id and the long-press flag so the library can start drags from this
        // row.
        super(view, handleId, dragOnLongPress);
        icon = (SimpleDraweeView) view.findViewById(com.brarofen.eyepetizer.R.id.list_item_icon);
        title = (TextView) view.findViewById(com.brarofen.eyepetizer.R.id.list_item_title);
        description = (TextView) view.findViewById(com.brarofen.eyepetizer.R.id.list_item_description);
      }

      @Override
      public boolean onItemLongClicked(View view) {
        // Returning true marks long presses as handled.
        return true;
      }

      @Override
      public void onItemClicked(View view) {
        // The tab is read from the view tag set during binding, not from the position, so it
        // matches the row after any reordering.
        TabInfo.Tab tab = (TabInfo.Tab) view.getTag();
        DeepLinkHandler.openLink(getActivity(), tab.getActionUrl());
        SensorsLogManager.getInstance()
            .logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.REDIRECT, tab.getTitle(),
                "", null, 0);
      }
    }

    @Override
    public void onBindViewHolder(DragItemAdapter.ViewHolder holder, int position) {
      // Both inherited onBindViewHolder signatures route to the typed overload. That overload
      // calls super first and then fills the row.
      onBindViewHolder((TabViewHolder) holder, position);
    }

    public void onBindViewHolder(TabViewHolder holder, int position) {
      super.onBindViewHolder(holder, position);
      TabInfo.Tab tab = (TabInfo.Tab) mItemList.get(position);
      holder.title.setText(tab.getTitle());
      holder.description.setText(tab.getDescription());
      ImageLoader.loadAnimatedImage(holder.icon, tab.getIcon(), false);
      // onItemClicked reads this tag back.
      holder.itemView.setTag(tab);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      onBindViewHolder((TabViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
      return new TabViewHolder(view);
    }
  }
}

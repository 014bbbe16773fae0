/*
 * Lets the user reorder tabs by dragging. The TabInfo passed under the "data" argument is split
 * two ways: tabs with a negative id are kept aside, and the rest fill a vertical DragListView
 * through DragTabAdapter. When the fragment is destroyed with tabsChanged set, the tab list is
 * rebuilt with the kept-aside tabs first and the shown tabs after. The result is cached as JSON, a
 * switch-tab preference flag is raised and bus event 104 is posted.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.R;
import com.brarofen.eyepetizer.event.BusEvent;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.log.SensorsLogger;
import com.brarofen.eyepetizer.manager.CacheManager;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.util.ActionUrlUtils;
import com.brarofen.eyepetizer.util.PreferenceUtils;
import com.woxthebox.draglistview.DragListView;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class DragTabFragment extends BaseLoggerFragment {

  static final String TAG = DragTabFragment.class.getSimpleName();

  DragListView dragListView;
  /**
   * Tabs with a non-negative id, given to the drag adapter; onDestroy writes them after
   * hiddenTabs.
   */
  List<TabInfo.Tab> visibleTabs = new ArrayList<>();
  /**
   * Tabs with a negative id; never shown, but written back ahead of visibleTabs when saving.
   */
  List<TabInfo.Tab> hiddenTabs = new ArrayList<>();
  TabInfo tabInfo;
  /**
   * onDestroy persists the tab order only when this is true; it starts false.
   */
  boolean tabsChanged = false;

  @Override
  protected String getLogTag() {
    return TAG;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(2131558539, null);
    dragListView = (DragListView) view.findViewById(R.id.drag_list_view);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    loadTabs();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Nothing is saved if the order was left alone or there is no tab list to write into.
    if (!tabsChanged || tabInfo == null || tabInfo.getTabList() == null) {
      return;
    }
    // Strip display fields before the tab order is saved.
    for (TabInfo.Tab tab : visibleTabs) {
      tab.setTitle(null);
      tab.setDescription(null);
      tab.setIcon(null);
      tab.setActionUrl(null);
    }
    // The existing list is refilled in place, hidden tabs first and then visible tabs in their
    // current order. For example, hidden [-1] and visible [3, 1, 2] are saved as [-1, 3, 1, 2].
    tabInfo.getTabList()
        .clear();
    tabInfo.getTabList()
        .addAll(hiddenTabs);
    tabInfo.getTabList()
        .addAll(visibleTabs);
    // The sort flag is set before serialising, so it is part of the cached JSON.
    tabInfo.setSort(true);
    CacheManager.put(HomeTabFragment.TAB_INFO_KEY, ViewUtils.toJson(tabInfo));
    // The new order reaches the cache only when this screen is destroyed, not while tabs are being
    // dragged.
    PreferenceUtils.putBoolean("PRE_IF_NEED_SWITCH_TAB", true);
    EventBus.getInstance()
        .post(new BusEvent(104));
  }

  void loadTabs() {
    // Requires a serialised TabInfo under "data". A missing argument bundle or value throws here,
    // and a null tab list throws in the loop below.
    tabInfo = (TabInfo) getArguments().getSerializable("data");
    // Both lists are emptied first, so calling loadTabs again does not duplicate tabs.
    visibleTabs.clear();
    hiddenTabs.clear();
    // Tabs with a negative id stay out of the draggable list.
    for (TabInfo.Tab tab : tabInfo.getTabList()) {
      if (tab.getId() < 0) {
        hiddenTabs.add(tab);
        continue;
      }
      visibleTabs.add(tab);
    }
    setupList();
  }

  void setupList() {
    dragListView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // The last two arguments name the view used as the drag handle and enable dragging on long
    // press.
    DragTabAdapter listAdapter = new DragTabAdapter(visibleTabs, 2131558518,
        R.id.list_item, true);
    dragListView.setAdapter(listAdapter, true);
    dragListView.setCanDragHorizontally(false);
    dragListView.setDragListListener(new DragTabListListener(this));
  }

  /**
   * Binds each tab's title, description and animated icon to a row. The tab id serves as the
   * unique item id the drag library tracks rows by, so visible tab ids need to be distinct.
   */
  class DragTabAdapter extends DragItemAdapter<TabInfo.Tab, DragTabAdapter.TabViewHolder> {

    int layoutRes;
    int dragHandleId;
    boolean longPressDrag;

    DragTabAdapter(List<TabInfo.Tab> list, int layoutRes, int dragHandleId,
        boolean longPressDrag) {
      this.layoutRes = layoutRes;
      this.dragHandleId = dragHandleId;
      this.longPressDrag = longPressDrag;
      setItemList(list);
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(layoutRes, parent, false);
      return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
      super.onBindViewHolder(holder, position);

      // mItemList is the list passed to setItemList, read at the bound position.
      TabInfo.Tab tab = mItemList.get(position);
      holder.titleView.setText(tab.getTitle());
      holder.descriptionView.setText(tab.getDescription());
      ImageLoader.loadAnimatedImage(holder.icon, tab.getIcon(), false);
      // The tab is stored as the row's tag so that onItemClicked can get it back from the view
      // alone.
      holder.itemView.setTag(tab);
    }

    @Override
    public long getUniqueItemId(int position) {
      return mItemList.get(position)
          .getId();
    }

    class TabViewHolder extends DragItemAdapter.ViewHolder {

      SimpleDraweeView icon;
      TextView titleView;
      TextView descriptionView;

      TabViewHolder(View itemView) {
        super(itemView, dragHandleId, longPressDrag);
        icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
        titleView = (TextView) itemView.findViewById(R.id.title);
        descriptionView = (TextView) itemView.findViewById(R.id.description);
      }

      /**
       * Opens the tab's action url and logs a redirect button click carrying the tab title.
       */
      @Override
      public void onItemClicked(View itemView) {
        TabInfo.Tab tab = (TabInfo.Tab) itemView.getTag();
        ActionUrlUtils.open(getActivity(), tab.getActionUrl());
        SensorsLogger.getInstance()
            .logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.REDIRECT,
                tab.getTitle(), "", null, 0);
      }

      /**
       * Returning true consumes the long press, so no further long-click handling runs for it.
       */
      @Override
      public boolean onItemLongClicked(View view) {
        return true;
      }
    }
  }
}

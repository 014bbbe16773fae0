package com.brarofen.eyepetizer.mvp.adapter;

import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.mvp.base.Model;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter that keeps a status per action for the list as a whole (edit mode on or off) and
 * for single items by model id (selected or not). Cards read the statuses when they bind; every
 * change rebinds the list and is reported to the registered listeners.
 */
public class ListAdapterWithStatus<M, T extends Model> extends BaseListAdapter<M, T> {
  private final StatusManager statusManager = new StatusManager();

  public ListAdapterWithStatus(DataList<M, T> dataList) {
    super(dataList);
  }

  public StatusManager getStatusManager() {
    return statusManager;
  }

  /**
   * Hears every status change of an item; a list-wide change to an item action is reported for
   * each item it changes.
   */
  public interface ItemStatusListener {
    enum Action {
      EDIT,
      SELECT
    }

    enum Status {
      NONE,
      SUCCESS
    }

    void onStatusChanged(long id, Action action, Status toStatus);
  }

  public class StatusManager {
    private final Map<ItemStatusListener.Action, ItemStatusListener.Status> listStatus =
        new EnumMap<>(ItemStatusListener.Action.class);
    private final Map<ItemStatusListener.Action, Map<Long, ItemStatusListener.Status>> itemStatus =
        new EnumMap<>(ItemStatusListener.Action.class);
    private final List<ItemStatusListener> listeners = new ArrayList<>();

    public void register(ItemStatusListener listener) {
      if (!listeners.contains(listener)) {
        listeners.add(listener);
      }
    }

    public void unregister(ItemStatusListener listener) {
      listeners.remove(listener);
    }

    public ItemStatusListener.Status getListStatus(ItemStatusListener.Action action) {
      ItemStatusListener.Status status = listStatus.get(action);
      return status == null ? ItemStatusListener.Status.NONE : status;
    }

    /**
     * Sets the action's status for the list and for every item that had one, so setting SELECT to
     * NONE clears the whole selection.
     */
    public void setListStatus(ItemStatusListener.Action action, ItemStatusListener.Status status) {
      listStatus.put(action, status);
      Map<Long, ItemStatusListener.Status> items = itemStatus.get(action);
      if (items != null) {
        List<Long> changed = new ArrayList<>();
        for (Map.Entry<Long, ItemStatusListener.Status> entry : items.entrySet()) {
          if (entry.getValue() != status) {
            entry.setValue(status);
            changed.add(entry.getKey());
          }
        }
        for (Long id : changed) {
          notifyStatusChanged(id, action, status);
        }
      }
      notifyDataSetChanged();
    }

    public ItemStatusListener.Status getItemStatus(long id, ItemStatusListener.Action action) {
      Map<Long, ItemStatusListener.Status> items = itemStatus.get(action);
      ItemStatusListener.Status status = items == null ? null : items.get(id);
      return status == null ? ItemStatusListener.Status.NONE : status;
    }

    public void setItemStatus(long id, ItemStatusListener.Action action, ItemStatusListener.Status status) {
      Map<Long, ItemStatusListener.Status> items = itemStatus.get(action);
      if (items == null) {
        items = new LinkedHashMap<>();
        itemStatus.put(action, items);
      }
      if (items.put(id, status) != status) {
        notifyStatusChanged(id, action, status);
        notifyDataSetChanged();
      }
    }

    /**
     * Ids of the items whose status for the action is the given one, in the order they got a
     * status.
     */
    public List<Long> getIdsBy(ItemStatusListener.Action action, ItemStatusListener.Status status) {
      List<Long> ids = new ArrayList<>();
      Map<Long, ItemStatusListener.Status> items = itemStatus.get(action);
      if (items != null) {
        for (Map.Entry<Long, ItemStatusListener.Status> entry : items.entrySet()) {
          if (entry.getValue() == status) {
            ids.add(entry.getKey());
          }
        }
      }
      return ids;
    }

    private void notifyStatusChanged(long id, ItemStatusListener.Action action, ItemStatusListener.Status status) {
      for (ItemStatusListener listener : new ArrayList<>(listeners)) {
        listener.onStatusChanged(id, action, status);
      }
    }
  }
}

/*
 * Lists filter choices with a thumbnail, title and check mark, keeping one item selected.
 * Thumbnails come from the bitmap cache, keyed by each item's path. A small placeholder decoded by
 * setFilterName stands in for any miss. selectItem moves the selection and reports the chosen name
 * to the FilterSelectListener. clearFilterData empties the list and evicts every item's cached
 * thumbnail.
 */
package com.brarofen.eyepetizer.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.bean.FilterItem;
import com.brarofen.eyepetizer.util.BitmapCache;

import java.util.ArrayList;
import java.util.Iterator;

public class FilterAdapter2
	extends RecyclerView.Adapter {

	/**
	 * 选择样式
	 */
	private int selectedIndex = 0;

	/**
	 * Starts as the caller's own list, so setItems writes into the caller's list until
	 * clearFilterData swaps in a fresh one.
	 */
	private ArrayList<FilterItem> items;
	/**
	 * A holding list used only while clearFilterData evicts thumbnails. It is emptied again before
	 * that method returns, unless an exception stops the loop.
	 */
	private ArrayList<FilterItem> cacheItems;
	private LayoutInflater inflater;

	private FilterSelectListener selectListener;
	private String filterName;

	private Bitmap placeHolderBitmap;

	private final Object lock = new Object();

	public FilterAdapter2(Context context, ArrayList<FilterItem> items){
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * The previous selection is cleared only if its index is still in range, for example after the
	 * list shrank. Both rows are rebound, and the new index is recorded before the listener is
	 * told. A position outside the list throws from ArrayList.get.
	 */
	static void selectItem(FilterAdapter2 adapter, int position) {
		if (adapter.selectedIndex != -1 && adapter.selectedIndex < adapter.items.size()) {
			adapter.items.get(adapter.selectedIndex).setSelected(false);
			adapter.notifyItemChanged(adapter.selectedIndex);
		}
		adapter.items.get(position).setSelected(true);
		adapter.notifyItemChanged(position);
		adapter.selectedIndex = position;
		FilterSelectListener listener = adapter.selectListener;
		if (listener != null) {
			listener.onFilterSelected(adapter.items.get(position).getName());
		}
	}

	public void clearFilterData() {
		if (cacheItems == null){
			cacheItems = new ArrayList<>();
		}
		// Items are moved aside so eviction runs over a list the adapter no longer shows.
		cacheItems.addAll(items);
		this.notifyDataSetChanged();
		this.items = new ArrayList<>();
		try {
			// The iterator's remove empties cacheItems as each path's bitmap is evicted from
			// BitmapCache.
			synchronized (lock){
				for (Iterator<FilterItem> i = cacheItems.iterator(); i.hasNext(); ) {
					FilterItem item = i.next();
					BitmapCache.getInstance().remove(item.getPath());
					Log.d("memory", "clearFilterData: " + item.getName());
					i.remove();
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for an index at or past the end; a negative index throws.
	 */
	public FilterItem getFilterItem(int filterIndex) {
		if (filterIndex <items.size()){
			return items.get(filterIndex);
		}
		return null;
	}

	public void setSelectListener(FilterSelectListener listener){
		this.selectListener = listener;
	}

	/**
	 * Replaces the contents in place and loads a new placeholder. It does not notify observers
	 * itself.
	 */
	public void setItems(ArrayList<FilterItem> items,String name) {
		this.items.clear();
		this.items.addAll(items);
		setFilterName(name);
	}

	public void setFilterName(String name) {
		this.filterName = name;
		// Decoded with a 25 by 60 target size and stored under the filter name plus the literal
		// suffix. A failed decode leaves the placeholder null, so cache misses show no image.
		placeHolderBitmap = BitmapCache.decodeSampledBitmap(name, 25, 60);
		if(placeHolderBitmap !=null){
			BitmapCache.getInstance().put(filterName+"无", placeHolderBitmap);
		}
	}

  public void clearSelectListener() {
	  this.selectListener = null;
  }

	public interface FilterSelectListener {
		void onFilterSelected(String name);
	}


	@Override
	public int getItemCount() {
		return items.size();
	}
	class  FilterViewHolder extends RecyclerView.ViewHolder {
		TextView titleView;
		ImageView checkIcon;
		ImageView thumbnailView;

		public FilterViewHolder(View itemView) {
			super(itemView);
			titleView = itemView.findViewById(R.id.title);
			checkIcon = itemView.findViewById(R.id.file_check);
			thumbnailView = itemView.findViewById(R.id.thumbnail);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FilterViewHolder fViewHolder = (FilterViewHolder) holder;
		int adapterPosition = fViewHolder.getAdapterPosition();
		fViewHolder.titleView.setText(items.get(adapterPosition).getName());
		// Tagging the thumbnail with its path lets code that holds the view tell which item it was
		// bound to.
		fViewHolder.thumbnailView.setTag(items.get(adapterPosition).getPath());
		Log.d("test_filter", "onBindViewHolder: "+
				items.get(adapterPosition).getPath());
		Bitmap currentBitmap = BitmapCache.getInstance().get(items.get(adapterPosition).getPath
				());
		if (currentBitmap == null ){
			fViewHolder.thumbnailView.setImageBitmap(placeHolderBitmap);
			Log.d("memory", "onBindViewHolder: origin bitmap");
		} else{
			fViewHolder.thumbnailView.setImageBitmap(currentBitmap);
			Log.d("memory", "onBindViewHolder: ");
		}
		// A selected row shows the check icon in place of the title.
		if(items.get(adapterPosition).isSelected()) {
			fViewHolder.checkIcon.setVisibility(View.VISIBLE);
			fViewHolder.titleView.setVisibility(View.GONE);
		} else {
			fViewHolder.checkIcon.setVisibility(View.GONE);
			fViewHolder.titleView.setVisibility(View.VISIBLE);
		}
		// Built with the holder's current adapter position rather than the bind argument.
		fViewHolder.thumbnailView.setOnClickListener(new PositionClickListener(this, adapterPosition));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = inflater.inflate(R.layout.filter_select_items, viewGroup, false);
		return new FilterViewHolder(view);
	}


	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		// Casts to FilterViewHolder, the only holder type this adapter creates.
		super.onViewRecycled((FilterViewHolder) holder);
		Log.d("memory", "onViewRecycled: " );
	}
}

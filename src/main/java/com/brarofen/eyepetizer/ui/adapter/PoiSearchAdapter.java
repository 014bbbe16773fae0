/*
 * Shows place search results in a list. The selected place's title is coloured, and keyword
 * characters are highlighted in each title and snippet. The list given to the constructor becomes
 * the adapter's backing list, and addItems appends further pages to it with a range insert. When
 * the first non-empty batch arrives, a copy of its first result is placed at the head. A row click
 * hands the result at the bind position to the PoiClickListener.
 */
package com.brarofen.eyepetizer.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PoiSearchAdapter
	extends RecyclerView.Adapter {

	private ArrayList<PoiItem> poiItems;
	private LayoutInflater inflater;
	private PoiClickListener clickListener;
	private PoiItem selectedPoi;
	private String keyword;

	/**
	 * A copy of the first result, if any, is inserted at the head of the caller's own list, which
	 * the adapter then keeps. The copy is built from the result's id, location, city name and ad
	 * name.
	 */
	public PoiSearchAdapter(ArrayList<PoiItem> list, Context context){
		if(!list.isEmpty()){
			PoiItem fristPoi = list.get(0);
			PoiItem poiItem = new PoiItem(fristPoi.getPoiId(),fristPoi.getLatLonPoint(),fristPoi.getCityName(),fristPoi.getAdName());
			poiItem.setAdName(fristPoi.getAdName());
			poiItem.setCityName(fristPoi.getCityName());
			list.add(0,poiItem);
		}
		this.poiItems = list;
		inflater = LayoutInflater.from(context);
	}

	public void addItems(ArrayList<PoiItem> list) {
		// The head copy is added only when the adapter is empty, and it goes into the caller's
		// list too. With an empty adapter and three results, the list grows to four and is
		// inserted at 0 with count 4. With ten shown and three more arriving, the insert is at 10
		// with count 3.
		if(poiItems.size() ==0 && !list.isEmpty()){
			PoiItem fristPoi = list.get(0);
			PoiItem poiItem = new PoiItem(fristPoi.getPoiId(),fristPoi.getLatLonPoint(),fristPoi.getCityName(),fristPoi.getAdName());
			poiItem.setAdName(fristPoi.getAdName());
			poiItem.setCityName(fristPoi.getCityName());
			list.add(0,poiItem);
		}
		int pos = poiItems.size();
		poiItems.addAll(list);
		notifyItemRangeInserted(pos, list.size());
	}

	/**
	 * Clears the backing list, which is the list passed to the constructor.
	 */
	public void clearItems() {
		poiItems.clear();
		notifyDataSetChanged();
	}

	public void setClickListener(PoiClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Setting this does not notify, so rows already shown keep their colour until they are
	 * rebound.
	 */
	public void setSelectedPoi(PoiItem poiItem){
		this.selectedPoi = poiItem;
	}

	public void setKeyword(String str){
		keyword = str;
	}

	public interface PoiClickListener {
		void onPoiClick(PoiItem poiItem);
	}

	@Override
	public int getItemCount() {
		return poiItems.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
		PoiViewHolder viewHolder = (PoiViewHolder) holder;
		viewHolder.titleView.setText(poiItems.get(i).getTitle());
		// The selected title is trimmed before the comparison, but the row's title is not.
		if(selectedPoi !=null && selectedPoi.getTitle() !=null && selectedPoi.getTitle().trim().equals(poiItems.get(i).getTitle())){
			viewHolder.titleView.setTextColor(Color.parseColor("#4687d7"));
		} else{
			viewHolder.titleView.setTextColor(Color.parseColor("#444444"));
		}
		if(!TextUtil.isEmpty(keyword)){
			// character class matching any character of the keyword
			String pattern = "["+Pattern.quote(keyword)+"]";
			Log.d("LocateActivity", "onBindViewHolder: "+pattern);
			// With keyword "ab", the title "cabbage" has its a, b, b and a coloured, each as a
			// one-character span.
			Pattern r = Pattern.compile(pattern);
			Matcher m = r.matcher(poiItems.get(i).getTitle());
			SpannableString spannableString = new SpannableString(poiItems.get(i).getTitle());
			while (m.find()){
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4687d7")),
						m.start(),m.end(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			viewHolder.titleView.setText(spannableString);
			// The snippet gets the same per-character highlighting as the title.
			Matcher m2 = r.matcher(poiItems.get(i).getSnippet());
			SpannableString spannableString2 = new SpannableString(poiItems.get(i).getSnippet());
			while (m2.find()){
				spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#4687d7")),
						m2.start(),m2.end(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			viewHolder.snippetView.setText(spannableString2);
		} else{
			viewHolder.titleView.setText(poiItems.get(i).getTitle());
			viewHolder.snippetView.setText(poiItems.get(i).getSnippet());
		}
		// The lambda captures the bind position i, so a click delivers whatever item sits at that
		// index when the click happens.
		viewHolder.itemView.setOnClickListener(view -> {
			if (clickListener != null) {
				clickListener.onPoiClick(poiItems.get(i));
			}
		});
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view = inflater.inflate(R.layout.poi_search_suggestion_items, viewGroup, false);
		return new PoiViewHolder(view);
	}

	class  PoiViewHolder
		extends RecyclerView.ViewHolder {
		private TextView titleView;
		private TextView snippetView;

		PoiViewHolder(View itemView) {
			super(itemView);
			titleView = itemView.findViewById(R.id.title);
			snippetView = itemView.findViewById(R.id.snippet);
		}
	}
}

/*
 * Shows a list of edited photos, rendering each one from a bitmap cache. When a photo is marked
 * changed, its stored adjustments run through a single shared GPUImage instance. Binding looks up
 * the edited bitmap by the bean's cache key. On a miss it loads the unedited bitmap from the
 * default key or decodes it from the image file and caches it, then applies the filters and caches
 * the result under the edited key. The action view on each row reports a click, with the bean and
 * bind position, to the registered EditImageListener.
 */
package com.brarofen.eyepetizer.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.bean.EditImageBean;
import com.brarofen.eyepetizer.util.BitmapCache;
import com.brarofen.eyepetizer.util.GetFilterBitmap;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

public class EditImageAdapter
	extends RecyclerView.Adapter {

	/**
	 * The adapter's own copy of the constructor's list, so later changes to the caller's list do
	 * not reach it; replaceItem is how an entry is swapped.
	 */
	private ArrayList<EditImageBean> beans = new ArrayList<>();
	private LayoutInflater inflater;
	private EditImageListener listener;
	/**
	 * A single GPUImage is reused for every bind; its image and filter are replaced each time, so
	 * each bind overwrites what the previous one set.
	 */
	private GPUImage gpuImage;
	private ExecutorService executor;

	public class EditImageViewHolder
		extends RecyclerView.ViewHolder {
		private ImageView imageView;
		private TextView actionView;

		public EditImageViewHolder(View itemView) {
			super(itemView);
			imageView = itemView.findViewById(R.id.image);
			actionView = itemView.findViewById(com.brarofen.eyepetizer.R.id.edit_action);
		}
	}


	public void setListener(EditImageListener listener) {
		this.listener = listener;
	}

	public EditImageAdapter(Context context, ArrayList<EditImageBean> list){
		beans.addAll(list);
		gpuImage = new GPUImage(context);
		inflater = LayoutInflater.from(context);
		executor = Executors.newFixedThreadPool(2);
	}

	/**
	 * Static so the click listener can reach the private listener field. With no listener set, the
	 * click is dropped.
	 */
	static void notifyListener(EditImageAdapter adapter, EditImageBean bean, int position) {
		EditImageListener listener = adapter.listener;
		if (listener != null) {
			listener.onEditImageAction(bean, position);
		}
	}

	/**
	 * ArrayList.set throws IndexOutOfBoundsException for a position outside 0 to size-1. The key
	 * dumps are logged before and after the swap. notifyItemChanged then rebinds that row, which
	 * looks up the new bean's cache key afresh.
	 */
	public void replaceItem(int position,EditImageBean newBean){
		for (int i = 0; i < beans.size(); i++) {
			Log.d("multipic", "replace :i "+i+beans.get(i).getCacheKey());
		}
		beans.set(position,newBean);
		for (int i = 0; i < beans.size();i++){
			Log.d("multipic", "replace :i "+i+beans.get(i).getCacheKey());
		}
		notifyItemChanged(position);
	}

	public interface EditImageListener {
		void onEditImageAction(EditImageBean bean, int position);
	}

	@Override
	public int getItemCount() {
		return beans.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		EditImageViewHolder eiViewHolder = (EditImageViewHolder) holder;
		// The bean is read at the holder's current adapter position, while the click listener
		// below is given the bind argument i.
		int adapterPosition = eiViewHolder.getAdapterPosition();
		EditImageBean photo = beans.get(adapterPosition);
		Log.d("multipic", "onBindViewHolder: "+adapterPosition+"," +photo.getCacheKey());
		Bitmap bitmap = BitmapCache.getInstance().get(photo.getCacheKey
				());
		// A cache hit on the edited key skips all decoding and filtering.
		if (bitmap == null) {
			if(BitmapCache.getInstance().get(photo.getCacheKey()) == null){
				bitmap = BitmapCache.getInstance().get(photo.defaultCacheKey());
				if(bitmap == null){
					// Decoded with a 720 by 1080 target size and cached under the default key, so
					// later binds of the same photo reuse it. A failed decode leaves bitmap null
					// and caches nothing.
					bitmap = BitmapCache.decodeSampledBitmap(photo.getImageName(), 720,
							1080);
					if(bitmap !=null){
						BitmapCache.getInstance().put(photo.defaultCacheKey(), bitmap);
					}
				}
				// An unchanged photo shows the unedited bitmap, and nothing is stored under its
				// edited key.
				if(photo.isChanged()){
					if(bitmap !=null){
						gpuImage.deleteImage();
						gpuImage.setImage(bitmap);
						GPUImageFilterGroup groupFilters = new GPUImageFilterGroup(null);
						GPUImageFilterGroup filter =
								new GPUImageFilterGroup(null);
						// The value -99999.0f marks an adjustment that was never set, and such an
						// adjustment adds no filter. Contrast maps as 1 + value * 0.02, so 25
						// gives 1.5 and -50 gives 0.
						if(photo.getContrast()!=-99999.0f){
							GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(
									(float) (1.f+(photo.getContrast() * 0.02)));
							filter.addFilter(contrastFilter);
						}
						// Brightness maps as value * 0.02, so 10 gives 0.2.
						if(photo.getBrightness() != -99999.0f){
							jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter brightnessFilter =
									new jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter(
											(float) (photo.getBrightness() * 0.02));
							filter.addFilter(brightnessFilter);
						}
						// The blur value drives a white balance filter, with temperature value *
						// 60 + 5000 and tint 0, so 10 gives 5600.
						if(photo.getBlur() !=-99999.0f){
							GPUImageWhiteBalanceFilter blurFilter = new GPUImageWhiteBalanceFilter(
									(float) (photo.getBlur() * 60.0 + 5000.0),
									0.0f);
							filter.addFilter(blurFilter);
						}
						// Saturation maps as 1 + value * 0.02, so -50 gives 0 and 50 gives 2.
						if(photo.getSaturation() !=-99999.0f){
							GPUImageSaturationFilter saturationFilter =
									new GPUImageSaturationFilter((float) (1 + photo.getSaturation() *
											0.02));
							filter.addFilter(saturationFilter);
						}
						// Sharpness maps as value * 0.08, so 5 gives 0.4.
						if(photo.getSharpness() !=-99999.0f){
							GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter((float) (photo.getSharpness() * 0.08));
							filter.addFilter(sharpenFilter);
						}
						// Any filter name other than the literal compared here adds the filter
						// type found by that name in GetFilterBitmap.filterTypeMap.
						if(!TextUtils.equals(photo.getFilterName(),"无")){
							filter.addFilter(GetFilterBitmap
										.createFilter(
												EyepetizerApplication.getInstance(),
												GetFilterBitmap.filterTypeMap.get(photo.getFilterName())));
						}
						// When nothing was added, a GPUImageFilter is added, so the group passed to setFilter() is
						// never empty.
						if(filter.getFilters() == null || (filter.getFilters() !=null &&
								filter.getFilters().size() ==0)){
							filter.addFilter(new jp.co.cyberagent.android.gpuimage.GPUImageFilter());
						}
						// Filters run in the order they were added: contrast, brightness, white
						// balance, saturation, sharpen, then the named filter.
						gpuImage.setFilter(filter);
						gpuImage.requestRender();
						// The filtered result replaces the unedited bitmap for display and is
						// cached under the edited key, so the next bind of this photo hits the
						// cache.
						Bitmap gpuBitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
						bitmap = gpuBitmap;
						BitmapCache.getInstance().put(photo.getCacheKey(), gpuBitmap);
					}
				}
			}
			// This receives null when decoding failed.
			eiViewHolder.imageView.setImageBitmap(bitmap);
		} else {
			eiViewHolder.imageView.setImageBitmap(bitmap);
		}
		// A new listener is built on each bind and captures this bean and position, so a recycled
		// row reports the item it now shows.
		eiViewHolder.actionView.setOnClickListener(new EditImageClickListener(this,photo,
				i));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = inflater.inflate(com.brarofen.eyepetizer.R.layout.edit_image_item, viewGroup, false);
		return new EditImageViewHolder(view);
	}
}

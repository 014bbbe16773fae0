/*
 * Edits a single picture shown in a GPUImageView through a chain of GPU filters. onCreateView
 * rebuilds the chain from the adjustment values saved in the EditImageBean, and the host
 * PhotoEditorActivity reaches this fragment through the listener registered in onViewCreated.
 * applyFilterParams and setCroppedPhoto change the filter or the photo and mark the page as
 * changed. hasChanges and getEditedBean report those changes and write them back into the bean,
 * while resetParams drops them. After the fragment has been stopped, onResume reloads the image
 * and rebuilds the chain.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.bean.EditImageBean;
import com.brarofen.eyepetizer.ui.activity.PhotoEditorActivity;
import com.brarofen.eyepetizer.util.GetFilterBitmap;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

public class FilterPicFragment extends BaseTrackingFragment {


  public int getPicIndex() {
    return picIndex;
  }

  //    触发刷新：滤镜、曝光；裁剪
  private boolean needsRefresh;
  private boolean cropped;
  String filterName = "\u65e0";
  /**
   * -99999 marks an adjustment value as unset; each value is written into the bean only when it
   * differs from that mark.
   */
  float sharpness = -99999;
  float exposure = -99999;
  private EditImageBean imageBean;
  float temperature = -99999;
  float contrast = -99999;
  float saturation = -99999;
  private String photoUri;
  private String photoPath;
  /**
   * Set in onStop and checked in onResume, so the image and filters are rebuilt only when the page
   * comes back from being stopped.
   */
  private boolean wasStopped = false;
  /**
   * Position of this picture in the multi-picture adapter, passed in through newInstance.
   */
  private int picIndex;

  @BindView(R.id.image) GPUImageView imageView;
  GPUImageContrastFilter contrastFilter;
  jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter saturationFilter;
  jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter whiteBalanceFilter;
  jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter sharpnessFilter;
  jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter exposureFilter;
  GPUImageFilter lookupFilter;
  GPUImageFilterGroup filterGroup;

  /**
   * Marks the page as changed, creates the lookup filter for the current filter name unless that
   * name equals filterName's initial default, and rebuilds the chain; with the default name the
   * previous lookup filter stays in place.
   */
  static void applyFilterParams(FilterPicFragment fragment) {
    Log.d("FilterPicFragment", "updatePrams: ");
    fragment.needsRefresh = true;
    if (!TextUtils.equals(fragment.filterName, "\u65e0")) {
      fragment.lookupFilter = GetFilterBitmap.createFilter(
          EyepetizerApplication.getInstance(), GetFilterBitmap.filterTypeMap.get(fragment.filterName));
    }
    fragment.rebuildFilterChain();
  }


  /**
   * The bean and the adapter position go under two distinct argument keys that differ only in
   * letter case; onCreate reads both back.
   */
  public static FilterPicFragment newInstance(EditImageBean bean, int adapterPos) {
    Bundle args = new Bundle();
    args.putParcelable("extra_data_pic_data", bean);
    args.putInt("EXTRA_DATA_PIC_DATA", adapterPos);
    FilterPicFragment fragment = new FilterPicFragment();
    fragment.setArguments(args);
    return fragment;
  }


  /**
   * Builds a fresh group on each call and adds the filters that exist in a fixed order: lookup,
   * contrast, exposure, saturation, white balance, sharpen.
   */
  final void rebuildFilterChain() {
    //        重新构建滤镜链
    filterGroup = new GPUImageFilterGroup(null);
    if (lookupFilter != null) {
      filterGroup.addFilter(lookupFilter);
    }
    if (contrastFilter != null) {
      filterGroup.addFilter(contrastFilter);
    }
    if (exposureFilter != null) {
      filterGroup.addFilter(exposureFilter);
    }
    if (saturationFilter != null) {
      filterGroup.addFilter(saturationFilter);
    }
    if (whiteBalanceFilter != null) {
      filterGroup.addFilter(whiteBalanceFilter);
    }
    if (sharpnessFilter != null) {
      filterGroup.addFilter(sharpnessFilter);
    }
//    滤镜组为空时加入默认滤镜
    if (filterGroup.getFilters() == null || filterGroup.getFilters() != null && filterGroup.getFilters().size() == 0) {
      filterGroup.addFilter(new GPUImageFilter());
    }
    imageView.setFilter(filterGroup);
  }


  /**
   * When the same test as hasChanges passes, copies the filter group, filter name, photo paths and
   * each set adjustment value into the bean; otherwise the bean is returned untouched.
   */
  public EditImageBean getEditedBean() {
    if (!filterName.equals(imageBean.getFilterName()) || needsRefresh || cropped) {
      imageBean.setFilterGroup(filterGroup);
      imageBean.setFilterName(filterName);
      imageBean.setImageDir(photoUri);
      imageBean.setImageName(photoPath);

      if(contrast != -99999){
        imageBean.setBlur(contrast);
      }
      if(exposure != -99999){
        imageBean.setSaturation(exposure);
      }
      if(temperature != -99999){
        imageBean.setContrast(temperature);
      }
      if(saturation != -99999){
        imageBean.setSharpness(saturation);
      }
      if(sharpness != -99999){
        imageBean.setBrightness(sharpness);
      }
    }
    return imageBean;

  }

  /**
   * True when the filter name differs from the bean's, a filter was applied, or the photo was
   * cropped; getEditedBean uses the same test.
   */
  public boolean hasChanges() {

    return !filterName.equals(imageBean.getFilterName()) || needsRefresh || cropped;
  }

  /**
   * Puts every adjustment back to unset and takes the filter name from the bean, which makes
   * hasChanges false until the next edit.
   */
  public void resetParams() {
    sharpness = -99999;
    exposure = -99999;
    temperature = -99999;
    contrast = -99999;
    saturation = -99999;
    filterName = imageBean.getFilterName();
    cropped = false;
    needsRefresh = false;
  }


  /**
   * Points both the path and a file URI at the cropped file and shows it at once; the bean itself
   * gets the new paths only through getEditedBean.
   */
  public void setCroppedPhoto(String newPhoto) {
    cropped = true;
    photoPath = newPhoto;
    photoUri = Uri.fromFile(new File(newPhoto)).toString();
    Log.d("FilterPicFragment", "updateCropPhoto: croped Uri" + photoUri + ",path:" + newPhoto);
    imageView.setImage(new File(newPhoto));
  }


  /**
   * Writes each set adjustment value into the bean with the same field mapping getEditedBean uses,
   * leaving the filter, name and paths alone.
   */
  public void applyAdjustments() {
    if (contrast != -99999) {
      imageBean.setBlur(contrast);
    }
    if (exposure != -99999) {
      imageBean.setSaturation(exposure);
    }
    if (temperature != -99999) {
      imageBean.setContrast(temperature);
    }
    if (saturation != -99999) {
      imageBean.setSharpness(saturation);
    }
    if (sharpness != -99999) {
      imageBean.setBrightness(sharpness);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reads the arguments written by newInstance; getArguments must not be null here, so the
    // fragment has to be created through newInstance.
    imageBean = getArguments().getParcelable("extra_data_pic_data");
    picIndex = getArguments().getInt("EXTRA_DATA_PIC_DATA");
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(com.brarofen.eyepetizer.R.layout.fragment_filter, container, false);
    ButterKnife.bind(this, view);
    // Starts from the bean's saved values, and each set value becomes a filter: a contrast of 25
    // gives 25 * 0.02 + 1 = 1.5, a brightness of 25 gives 0.5, a blur of 10 gives a white balance
    // of 10 * 60 + 5000 = 5600, and a sharpness of 10 gives 0.8.
    if (imageBean != null) {
      filterName = imageBean.getFilterName();
      photoUri = imageBean.getImageDir();
      photoPath = imageBean.getImageName();
      filterGroup = new GPUImageFilterGroup(null);
      if(imageBean.getContrast() != -99999){
        contrastFilter = new GPUImageContrastFilter((float) (imageBean.getContrast() * 0.02 + 1));
        filterGroup.addFilter(contrastFilter);
      }
      if(imageBean.getBrightness() != -99999){
        exposureFilter = new jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter((float) (imageBean.getBrightness() * 0.02));
        filterGroup.addFilter(exposureFilter);
      }
      if(imageBean.getBlur() != -99999){
        whiteBalanceFilter = new jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter((float) (imageBean.getBlur() * 60.0 + 5000.0), 0);
        filterGroup.addFilter(whiteBalanceFilter);
      }
      if(imageBean.getSaturation() != -99999){
        saturationFilter = new jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter((float) (imageBean.getSaturation() * 0.02 + 1));
        filterGroup.addFilter(saturationFilter);
      }
      if(imageBean.getSharpness() != -99999){
        sharpnessFilter = new jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter((float) (imageBean.getSharpness() * 0.08));
        filterGroup.addFilter(sharpnessFilter);
      }
      // The bean's base filter, if any, is added after the adjustment filters and is also kept as
      // lookupFilter for later rebuilds.
      lookupFilter = imageBean.getBaseFilter();
      if (lookupFilter != null) {
        filterGroup.addFilter(lookupFilter);
      }

      imageView.setImage(Uri.parse(imageBean.getImageDir()));
      imageView.setFilter(filterGroup);
      // CENTER_INSIDE scales the picture down to fit inside the view without cropping it.
      imageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
      imageView.requestRender();
    }
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.d("FilterPicFragment", "onDestroy: ");
  }

  @Override
  public void onPause() {
    super.onPause();
    Log.d("FilterPicFragment", "onPause: ");
  }

  @Override
  public void onResume() {
    super.onResume();
//        重建界面
    if (wasStopped) {
      // When the page comes back from a stop, the image is reloaded from photoUri, so a cropped
      // photo is the one shown. The lookup filter is then recreated from the current name before
      // the chain is rebuilt.
      if (imageView != null) {
        Log.d("FilterPicFragment", "onResume: pic");
        imageView.setImage(Uri.parse(photoUri));
        if (!TextUtils.equals(filterName, "\u65e0")) {
          lookupFilter = GetFilterBitmap.createFilter(EyepetizerApplication.getInstance(), GetFilterBitmap.filterTypeMap.get(filterName));
        }
        rebuildFilterChain();
      }
      // Cleared even when the view is gone, so the rebuild happens at most once per stop.
      wasStopped = false;
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    wasStopped = true;
    Log.d("FilterPicFragment", "onStop: ");
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    // The host must be a PhotoEditorActivity or the cast throws; the activity then sends edits for
    // this page through FilterPicEditListener.
    super.onViewCreated(view, savedInstanceState);
    ((PhotoEditorActivity) getActivity()).setAdvantageListener(new FilterPicEditListener(this));
  }


  @Override
  public String pageUrl() {
    return "photo_editor";
  }
}

package com.brarofen.eyepetizer.ui.fragment;

import android.text.TextUtils;

import com.brarofen.eyepetizer.ui.activity.PhotoEditorActivity;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * The photo editor's filter list and adjustment bar act on the picture shown in FilterPicFragment:
 * each change replaces that adjustment's filter and redraws the chain. The filters are made as
 * onCreateView makes them from a saved bean.
 *
 * Each value is kept in the fragment field that getEditedBean writes to the matching bean
 * setter, as the editor's thumbnails read it back: the colour temperature goes into contrast
 * (bean blur), saturation into exposure (bean saturation), contrast into temperature (bean
 * contrast), structure into saturation (bean sharpness) and brightness into sharpness (bean
 * brightness).
 */
class FilterPicEditListener implements PhotoEditorActivity.AdvantageListener {

  final FilterPicFragment fragment;

  FilterPicEditListener(FilterPicFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * "无" removes the preset filter; any other name is made by applyFilterParams.
   */
  @Override
  public void onFilterSelected(String filter) {
    fragment.filterName = filter;
    if (TextUtils.equals(filter, "\u65e0")) {
      fragment.lookupFilter = null;
    }
    FilterPicFragment.applyFilterParams(fragment);
  }

  @Override
  public void onBrightnessChanged(float progress) {
    fragment.sharpness = progress;
    fragment.exposureFilter = new GPUImageBrightnessFilter(progress * 0.02f);
    FilterPicFragment.applyFilterParams(fragment);
  }

  @Override
  public void onStructureChanged(float progress) {
    fragment.saturation = progress;
    fragment.sharpnessFilter = new GPUImageSharpenFilter(progress * 0.08f);
    FilterPicFragment.applyFilterParams(fragment);
  }

  @Override
  public void onColorTemperatureChanged(float progress) {
    fragment.contrast = progress;
    fragment.whiteBalanceFilter = new GPUImageWhiteBalanceFilter(progress * 60.0f + 5000.0f, 0);
    FilterPicFragment.applyFilterParams(fragment);
  }

  @Override
  public void onContrastChanged(float progress) {
    fragment.temperature = progress;
    fragment.contrastFilter = new GPUImageContrastFilter(progress * 0.02f + 1);
    FilterPicFragment.applyFilterParams(fragment);
  }

  @Override
  public void onSaturationChanged(float progress) {
    fragment.exposure = progress;
    fragment.saturationFilter = new GPUImageSaturationFilter(progress * 0.02f + 1);
    FilterPicFragment.applyFilterParams(fragment);
  }
}

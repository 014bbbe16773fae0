/*
 * Holds one image's edit state: the filter name, location, cache key and five adjustment values,
 * together with a GPUImageFilterGroup built from a base filter plus one filter for each adjustment
 * that has been set. The constructors and setFilterName choose the base filter, each adjustment
 * setter creates its filter on first use and rebuilds the group, and buildFilterGroup assembles
 * the chain in its fixed order. toEditParams copies the values that were set into an
 * EditImageBeanWrapper, and the changed flag records edits made through the setters. Only the
 * names, the key and the five floats travel through a Parcel.
 */
package com.brarofen.eyepetizer.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.util.GetFilterBitmap;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

public class EditImageBean implements Parcelable {
    private String filterName;
    private String imageDir;
    private String imageName;
    /**
     * Kept equal to imageDir + imageName + filterName by the constructor and by the name, dir and
     * filter setters; for example, dir "/img/", name "a.jpg" and filter "无" give "/img/a.jpg无",
     * the same value defaultCacheKey returns. Java turns any null part into "null".
     */
    private String cacheKey;
    // -99999 marks a value that was never set
    private float contrast = -99999;
    private float saturation = -99999;
    private float brightness = -99999;
    private float blur = -99999;
    private float sharpness = -99999;

    /**
     * Set true by setFilterName when the name differs, and by setFilterGroup, setImageName and
     * setImageDir; the adjustment setters and updatePaths leave it alone, and only setChanged
     * clears it.
     */
    private boolean changed;

    /**
     * Replaced on every buildFilterGroup call; the adjustment filters below stay null until their
     * setter is first called, so the group holds only the steps in use.
     */
    private GPUImageFilterGroup filterGroup;
    private GPUImageFilter baseFilter;
    private GPUImageContrastFilter contrastFilter;
    private GPUImageSaturationFilter saturationFilter;
    private GPUImageBrightnessFilter brightnessFilter;
    /**
     * Receives the blur value as its temperature; see setBlur.
     */
    private GPUImageWhiteBalanceFilter blurFilter;
    private GPUImageSharpenFilter sharpnessFilter;

    public EditImageBean() {
    }

    /**
     * The filter name is looked up in GetFilterBitmap.filterTypeMap and the group is built at
     * once, so a new bean starts with a single-filter chain.
     */
    public EditImageBean(String filterName, String imageDir, String imageName) {
        this.filterName = filterName;
        this.imageDir = imageDir;
        this.imageName = imageName;
        this.cacheKey = imageDir + imageName + filterName;

        // "无" skips the lookup in filterTypeMap and uses a plain GPUImageFilter.
        if (!"无".equals(filterName)) {
            baseFilter = GetFilterBitmap.createFilter(EyepetizerApplication.getInstance(), GetFilterBitmap.filterTypeMap.get(filterName));
        } else {
            baseFilter = new GPUImageFilter();
        }

        buildFilterGroup();
    }

    /**
     * Starts from a new GPUImageFilterGroup every time, so a group passed to setFilterGroup is discarded. The order
     * below is fixed, whatever order the setters were first called in.
     */
    public GPUImageFilterGroup buildFilterGroup() {


        filterGroup = new GPUImageFilterGroup((List<GPUImageFilter>) null);
        // baseFilter is null in a bean made by the no-argument or Parcel constructor, so every
        // step is added only when it exists.
        if (baseFilter != null) {
            filterGroup.addFilter(baseFilter);
        }

        if (contrastFilter != null) {
            filterGroup.addFilter(contrastFilter);
        }

        if (brightnessFilter != null) {
            filterGroup.addFilter(brightnessFilter);
        }

        if (saturationFilter != null) {
            filterGroup.addFilter(saturationFilter);
        }

        if (blurFilter != null) {
            filterGroup.addFilter(blurFilter);
        }

        if (sharpnessFilter != null) {
            filterGroup.addFilter(sharpnessFilter);
        }

        // Runs when getFilters() is null or has size 0, for example in a bean restored from a parcel
        // with no filters set.
        if (filterGroup.getFilters() == null || filterGroup.getFilters() != null && filterGroup.getFilters().size() == 0) {
            filterGroup.addFilter(new GPUImageFilter());
        }

        // The returned group is also stored in the field, so callers still holding an earlier
        // group keep the old chain.
        return filterGroup;
    }

    /**
     * The names and key are always copied; each adjustment is copied only when it differs from the
     * -99999 marker. For example, if only setContrast(1.5f) was called, the wrapper gets contrast
     * 1.5 and keeps its own values for the other four.
     */
    public EditImageBeanWrapper toEditParams() {
        EditImageBeanWrapper params = new EditImageBeanWrapper();
        params.setFilterName(filterName);
        params.setImageDir(imageDir);
        params.setImageName(imageName);
        params.setCacheKey(cacheKey);

        if (contrast != -99999) {
            params.setContrast(contrast);
        }

        if (saturation != -99999) {
            params.setSaturation(saturation);
        }

        if (brightness != -99999) {
            params.setBrightness(brightness);
        }

        if (blur != -99999) {
            params.setBlur(blur);
        }

        if (sharpness != -99999) {
            params.setSharpness(sharpness);
        }

        return params;
    }

    /**
     * Builds the key this image would have under the "无" filter, from the current dir and name,
     * whatever filterName is.
     */
    public String defaultCacheKey() {
        return imageDir + imageName + "无";
    }

    /**
     * Takes the key as given instead of recomputing it from the parts, and neither sets changed
     * nor touches the filters.
     */
    public void updatePaths(String newDir, String newName, String key) {
        cacheKey = key;
        imageName = newName;
        imageDir = newDir;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public String getImageDir() {
        return imageDir;
    }

    public String getFilterName() {
        return filterName;
    }

    public String getImageName() {
        return imageName;
    }

    public GPUImageFilter getBaseFilter() {
        return baseFilter;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setFilterName(String filterName) {
        // TextUtils.equals treats two nulls as equal, so passing the current name, null included,
        // does nothing and leaves changed as it was.
        if (TextUtils.equals(filterName, this.filterName)) {
            return;
        }

        changed = true;
        this.filterName = filterName;
        this.cacheKey = imageDir + imageName + filterName;

        // Same base filter choice as the constructor; the rebuild below then puts the new base in
        // front of any adjustment filters already created.
        if (!"无".equals(filterName)) {
            baseFilter = GetFilterBitmap.createFilter(EyepetizerApplication.getInstance(), GetFilterBitmap.filterTypeMap.get(filterName));
        } else {
            baseFilter = new GPUImageFilter();
        }

        buildFilterGroup();
    }

    /**
     * Marks the bean changed even though filterName and the adjustment values stay as they were.
     */
    public void setFilterGroup(GPUImageFilterGroup filterGroup) {
        changed = true;
        this.filterGroup = filterGroup;
    }

    /**
     * Unlike setFilterName, there is no equality check here, so setting the same name still marks
     * the bean changed.
     */
    public void setImageName(String imageName) {
        this.imageName = imageName;
        changed = true;
        this.cacheKey = imageDir + imageName + filterName;
    }

    public void setImageDir(String imageDir) {
        changed = true;
        this.imageDir = imageDir;
        this.cacheKey = imageDir + imageName + filterName;
    }

    public float getContrast() {
        return this.contrast;
    }

    public float getSaturation() {
        return this.saturation;
    }

    public float getBrightness() {
        return this.brightness;
    }

    public float getBlur() {
        return this.blur;
    }

    public float getSharpness() {
        return this.sharpness;
    }

    /**
     * The filter is created only on the first call, with a starting value that the call below
     * overrides at once. The group is rebuilt at that point so the new filter joins the chain;
     * later calls only change the existing filter's value.
     */
    public void setContrast(float contrast) {
        this.contrast = contrast;
        if (contrastFilter == null) {
            contrastFilter = new GPUImageContrastFilter(1.2f);
            buildFilterGroup();
        }

        contrastFilter.setContrast(contrast);
    }

    /**
     * Same create-once pattern as setContrast; saturation comes after brightness in the rebuilt
     * chain.
     */
    public void setSaturation(float saturation) {
        this.saturation = saturation;
        if (saturationFilter == null) {
            saturationFilter = new GPUImageSaturationFilter(1f);
            buildFilterGroup();
        }

        saturationFilter.setSaturation(saturation);
    }

    /**
     * Same pattern; brightness sits between contrast and saturation in the chain.
     */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
        if (brightnessFilter == null) {
            brightnessFilter = new GPUImageBrightnessFilter(0f);
            buildFilterGroup();
        }

        brightnessFilter.setBrightness(brightness);
    }

    /**
     * Same pattern, except the filter is built with 5000 and 0.0 and the value is then applied
     * through setTemperature.
     */
    public void setBlur(float blur) {
        this.blur = blur;
        if (blurFilter == null) {
            blurFilter = new GPUImageWhiteBalanceFilter(5000, 0.0F);
            buildFilterGroup();
        }

        blurFilter.setTemperature(blur);
    }

    /**
     * Same pattern; sharpening is the last step in the chain.
     */
    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;

        if (sharpnessFilter == null) {
            sharpnessFilter = new GPUImageSharpenFilter(0.0f);
            buildFilterGroup();
        }

        sharpnessFilter.setSharpness(sharpness);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filterName);
        dest.writeString(this.imageDir);
        dest.writeString(this.imageName);
        dest.writeString(this.cacheKey);
        dest.writeFloat(this.contrast);
        dest.writeFloat(this.saturation);
        dest.writeFloat(this.brightness);
        dest.writeFloat(this.blur);
        dest.writeFloat(this.sharpness);
    }

    /**
     * Restores only the values: every filter field and filterGroup stay null until
     * buildFilterGroup or a setter runs, and with no setter calls buildFilterGroup yields just the
     * plain fallback filter.
     */
    protected EditImageBean(Parcel in) {
        this.filterName = in.readString();
        this.imageDir = in.readString();
        this.imageName = in.readString();
        this.cacheKey = in.readString();
        this.contrast = in.readFloat();
        this.saturation = in.readFloat();
        this.brightness = in.readFloat();
        this.blur = in.readFloat();
        this.sharpness = in.readFloat();
    }

    /**
     * Android uses CREATOR to rebuild Parcelable objects; it hands the work to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<EditImageBean> CREATOR = new Parcelable.Creator<EditImageBean>() {
        @Override
        public EditImageBean createFromParcel(Parcel source) {
            return new EditImageBean(source);
        }

        @Override
        public EditImageBean[] newArray(int size) {
            return new EditImageBean[size];
        }
    };
}

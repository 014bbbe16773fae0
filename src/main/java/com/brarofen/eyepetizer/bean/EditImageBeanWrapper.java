package com.brarofen.eyepetizer.bean;

import com.google.gson.annotations.Expose;

/**
 * The plain values of an EditImageBean, as saved in a photo draft. The adjustment values keep
 * EditImageBean's -99999 for "never set".
 */
public class EditImageBeanWrapper {
    @Expose private String filterName;
    @Expose private String imageDir;
    @Expose private String imageName;
    @Expose private String cacheKey;
    @Expose private float contrast = -99999;
    @Expose private float saturation = -99999;
    @Expose private float brightness = -99999;
    @Expose private float blur = -99999;
    @Expose private float sharpness = -99999;

    /**
     * Rebuilds the bean with its filter and the adjustments that were set. The saved cache key is
     * put back as it was, since it may differ from the one the constructor computes.
     */
    public EditImageBean toBean() {
        EditImageBean bean = new EditImageBean(filterName, imageDir, imageName);
        bean.updatePaths(imageDir, imageName, cacheKey);
        if (contrast != -99999) {
            bean.setContrast(contrast);
        }
        if (saturation != -99999) {
            bean.setSaturation(saturation);
        }
        if (brightness != -99999) {
            bean.setBrightness(brightness);
        }
        if (blur != -99999) {
            bean.setBlur(blur);
        }
        if (sharpness != -99999) {
            bean.setSharpness(sharpness);
        }
        return bean;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setImageDir(String imageDir) {
        this.imageDir = imageDir;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setBlur(float blur) {
        this.blur = blur;
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}

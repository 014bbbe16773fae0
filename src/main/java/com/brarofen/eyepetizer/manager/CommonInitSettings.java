package com.brarofen.eyepetizer.manager;

import android.text.TextUtils;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;

/**
 * The sections of the last common-init answer, as ConfigsManager stored them in the settings
 * ("pre_common_init_*"). Each getter parses its section again, so it always reflects the latest
 * answer; a section never received reads as null.
 */
public class CommonInitSettings {

    private static final CommonInitSettings instance = new CommonInitSettings();

    public static CommonInitSettings getInstance() {
        return instance;
    }

    private <T> T read(String key, Class<T> type) {
        String json = ManagerUtils.getStringSetting(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return EyepetizerApplication.getInstance().getGson().fromJson(json, type);
        } catch (RuntimeException e) {
            // A section stored as "" (the server sent none) is a JSON string, not an object.
            return null;
        }
    }

    /**
     * The AR entry. Without a stored section the AR entry is neither shown nor enabled.
     */
    public CommonInitBean.ArSetting getArSetting() {
        CommonInitBean.ArSetting setting = read("pre_common_init_ar_setting", CommonInitBean.ArSetting.class);
        return setting != null ? setting : new CommonInitBean.ArSetting();
    }

    public CommonInitBean.QualificationSetting getQualificationSetting() {
        return read("pre_common_init_qualification_setting", CommonInitBean.QualificationSetting.class);
    }

    /**
     * The captcha section: isOpen and the captcha appId.
     */
    public CommonInitBean.CommonInit getCaptchaSetting() {
        return read("pre_common_init_captcha_setting", CommonInitBean.CommonInit.class);
    }

    /**
     * The section the web captcha takes its appId from, the captcha section.
     */
    public CommonInitBean.CommonInit getCommonInit() {
        return getCaptchaSetting();
    }

    public CommonInitBean.CommonInit getControlList() {
        return read("pre_common_init_control_list", CommonInitBean.CommonInit.class);
    }

    public CommonInitBean.CommonInit getUrlSetting() {
        return read("pre_common_init_url_setting", CommonInitBean.CommonInit.class);
    }
}

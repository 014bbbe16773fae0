/*
 * Serializable holder for privacy configuration: a policy with a version, an upgrade prompt and a
 * launch interval, a list of settings that can each carry modal text, and a list of strings. Every
 * field is public and there is no logic, so filling and checking the data happen elsewhere.
 */
package com.brarofen.eyepetizercard.widget.permissionxutil;

import java.io.Serializable;
import java.util.List;

public class PermissionInfo implements Serializable {
    public String data;
    public PrivacyPolicy privacyPolicy;
    public List<PrivacySetting> privacySetting;
    public List<String> sdkListInitOnLaunch;

    public static class PrivacyPolicy implements Serializable {
        public long latestVersion;
        public UpgradeModal upgradeModal;
        /**
         * A plain long field, not a method, despite the get prefix.
         */
        public long getPermissionIntervalOnLaunch;
    }

    public static class PrivacySetting implements Serializable {
        public String title;
        public String desc;
        public String link;
        public String descLink;
        public String iconAngleRight;
        public String settingType;
        public String status;
        public String content;
        /**
         * A plain boolean field, not a getter, despite its name.
         */
        public boolean getPermissionOnLaunch;
        public boolean display;

        public String settingLabel;
        public ModalSetting modalSetting;

    }

    public static class ModalSetting implements Serializable {
        public String modalTitle;
        public String modalContent;
        public boolean showCustomModal;
    }

    public static class UpgradeModal implements Serializable {
        public String title;
        public String content;
    }
}

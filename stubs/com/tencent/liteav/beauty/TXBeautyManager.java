// Stand-in for Tencent LiteAV's beauty manager (com.tencent.liteav.beauty), which no registry here
// serves: written from the app's callers. There is no camera stream here to filter, so it keeps
// the settings a stream would be filtered with.
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    private int beautyStyle;
    private float beautyLevel;
    private float whitenessLevel;
    private float ruddyLevel;

    public void setBeautyStyle(int beautyStyle) {
        this.beautyStyle = beautyStyle;
    }

    /**
     * Levels run from 0 (off) to 9.
     */
    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void setWhitenessLevel(float whitenessLevel) {
        this.whitenessLevel = whitenessLevel;
    }

    public void setRuddyLevel(float ruddyLevel) {
        this.ruddyLevel = ruddyLevel;
    }
}

// Stand-in for the beauty panel of Tencent's LiteAV demo (com.tencent.liteav.demo.beauty), which
// no registry here serves: written from the app's callers. Its R class is made by aapt.
package com.tencent.liteav.demo.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The panel of beauty controls; changes made on it go to the proxy. The stand-in panel shows no
 * controls, so it asks nothing of the proxy.
 */
public class BeautyPanel extends FrameLayout {
    private BeautyProxy proxy;

    public BeautyPanel(Context context) {
        super(context);
    }

    public BeautyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProxy(BeautyProxy proxy) {
        this.proxy = proxy;
    }

    /**
     * What applies the panel's settings to a stream.
     */
    public interface BeautyProxy {
    }
}

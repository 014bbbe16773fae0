/*
 * Lazily derives and caches two per-device values from a weakly held Android context: a device
 * identifier from DeviceUtils, logged when it is looked up, and an absolute path for a license
 * file in the app's private files directory. Either getter recomputes on the next call while its
 * cached value is still null.
 */
package app.config;

import android.content.Context;

import b.a.a.a.StringUtil;

import b.b.a.f.a.CancelListeners;
import b.b.a.o.c.b.DeviceUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class DeviceInfo {
    private String cuid;
    private WeakReference<Context> contextRef;
    private String licensePath;

    public DeviceInfo(WeakReference<Context> contextRef) {
        super();
        this.contextRef = contextRef;
    }

    public String getCuid() {
        if(this.cuid == null) {
            Context context = this.contextRef == null ? null : this.contextRef.get();
            String cuid = DeviceUtils.getCuid(context);
            CancelListeners.log("Device", "cuid=" + cuid);
            this.cuid = cuid;
        }

        return this.cuid;
    }

    public String getLicensePath() {
        if(this.licensePath == null) {
            Context context = this.contextRef == null ? null : this.contextRef.get();
            // Nothing is cached when the context has been collected, so a later call with a live
            // context can still fill the path.
            if(context == null) {
                return null;
            }
            // The appended "/" matches File.separator on Android, so the first branch is taken;
            // e.g. ".../files" becomes ".../files/baidu_tts_license".
            String filesDir = context.getFilesDir().getAbsolutePath() + "/";
            this.licensePath = filesDir.endsWith(File.separator) ? StringUtil.concat(filesDir, "baidu_tts_license") : StringUtil.append(StringUtil.builder(filesDir), File.separator, "baidu_tts_license");
        }

        return this.licensePath;
    }
}

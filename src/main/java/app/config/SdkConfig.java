/*
 * Process-wide singleton that holds the current Android context as a weak reference, caches one
 * DeviceInfo per context reference, and keeps a table of parameters seeded with two entries at
 * construction. setContext must come before getDeviceInfo or getCuid, which otherwise yield null.
 * Release clears the cache and drops the context. Its SynthesizerControl pause, resume and stop do
 * nothing, and getStatus returns null.
 */
package app.config;

import android.content.Context;

import b.b.a.b.f.TtsError;
import app.control.SynthesizerControl;

import com.baidu.tts.f.g;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

public class SdkConfig implements SynthesizerControl {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SdkConfig instance = null;

    private WeakReference<Context> contextRef;
    /**
     * Keys are WeakReference objects, which compare by identity, so each setContext call starts a
     * new entry even for the same Context.
     */
    private Hashtable<WeakReference<Context>, DeviceInfo> deviceInfos;
    private Hashtable<String, Object> params;

    private SdkConfig() {
        super();
        this.deviceInfos = new Hashtable<WeakReference<Context>, DeviceInfo>();
        this.params = new Hashtable<String, Object>();
        this.params.put(g.CTP.a(), "10");
        this.params.put(g.VERSION.a(), "2.6.1.109");
    }

    public static SdkConfig getInstance() {
        if(SdkConfig.instance == null) {
            Class lock = SdkConfig.class;
            synchronized(lock) {
                if(SdkConfig.instance == null) {
                    SdkConfig.instance = new SdkConfig();
                }
            }
        }

        return SdkConfig.instance;
    }

    @Override
    public void release() {
        if(this.deviceInfos != null) {
            this.deviceInfos.clear();
        }

        // After this, getDeviceInfo and getCuid return null until setContext is called again.
        this.contextRef = null;
    }

    public String getParam(String key) {
        String value = null;
        try {
            // Hashtable throws on a null key and the cast fails on a non-String value; both are
            // caught and give null.
            value = (String) this.params.get(key);
        }
        catch(Exception e) {
        }

        return value;
    }

    public void setContext(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    public DeviceInfo getDeviceInfo() {
        DeviceInfo deviceInfo = null;
        WeakReference<Context> ref = this.contextRef;
        if (ref != null) {
            deviceInfo = this.deviceInfos.get(ref);
            if (deviceInfo == null) {
                deviceInfo = new DeviceInfo(ref);
                this.deviceInfos.put(ref, deviceInfo);
            }
        }
        return deviceInfo;
    }

    public Context getContext() {
        return this.contextRef.get();
    }

    public String getCuid() {
        String cuid = null;
        try {
            DeviceInfo deviceInfo = this.getDeviceInfo();
            if(deviceInfo != null) {
                cuid = deviceInfo.getCuid();
            }
        }
        catch(Exception e) {
        }
        return cuid;
    }

    public String getVersion() {
        String version = null;
        try {
            version = (String) this.params.get(g.VERSION.a());
        }
        catch(Exception e) {
        }
        return version;
    }

    @Override
    public TtsError getStatus() {
        return null;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void stop() {
    }
}

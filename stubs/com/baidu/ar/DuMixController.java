// Stand-in for Baidu DuMix AR (com.baidu.ar), which no registry here serves: written from the
// app's callers.
// There is no AR engine and no camera behind it: setup reports through the caller's callback that
// AR cannot run, no scene or case is ever loaded, and no picture or recording is made.
package com.baidu.ar;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.ar.lua.LuaMsgListener;
import com.baidu.ar.record.RecordCallback;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DuMixController {
    private static DuMixController instance;

    private DuMixStateListener stateListener;
    private DefinedLuaListener definedLuaListener;
    private final List<LuaMsgListener> luaMsgListeners = new CopyOnWriteArrayList<>();
    private DuMixCallback callback;

    private DuMixController() {
    }

    public static synchronized DuMixController getInstance(Context context, DefaultParams params) {
        if (instance == null) {
            instance = new DuMixController();
        }
        return instance;
    }

    /**
     * The listener hears when the camera's texture is attached; with no camera that never happens.
     */
    public void setStateListener(DuMixStateListener listener) {
        this.stateListener = listener;
    }

    public void setDefinedLuaListener(DefinedLuaListener listener) {
        this.definedLuaListener = listener;
    }

    /**
     * Listeners hear messages from a case's script; no case runs here, so none are sent.
     */
    public void addLuaMsgListener(LuaMsgListener listener) {
        luaMsgListeners.add(listener);
    }

    /**
     * Would start the AR pipeline from the input to the output. There is no AR engine, so the
     * callback hears an error instead of onSetup.
     */
    public void setup(DuMixInput input, DuMixOutput output, DuMixCallback callback) {
        this.callback = callback;
        if (callback != null) {
            callback.onError(DuMixErrorType.ENGINE_UNAVAILABLE,
                    "AR is not available: the DuMix AR SDK is not part of this build", "");
        }
    }

    public void changeOutputSize(int width, int height) {
        // no pipeline runs, so there is no output to resize
    }

    /**
     * No case can be loaded without the engine; setup has already reported that.
     */
    public void loadCase(ARType type, String casePath, String caseId) {
    }

    public void clearCase() {
        // no case is loaded
    }

    /**
     * The proxy manager of a running AR engine; there is none.
     */
    public ARProxyManager getARProxyManager() {
        return null;
    }

    /**
     * Returns whether the touch went to the scene: never, with no scene.
     */
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    public void sendMsg2Lua(HashMap<String, Object> msg) {
        // no case script runs to receive it
    }

    /**
     * No camera frame arrives, so no picture is taken and the callback is not called.
     */
    public void takePicture(String path, TakePictureCallback callback) {
    }

    /**
     * No camera frame arrives, so no recording starts and the callback is not called.
     */
    public void startRecord(String path, long maxDurationMs, RecordCallback callback) {
    }

    public void stopRecord() {
        // startRecord never starts one
    }

    public void pause() {
        // nothing runs to pause
    }

    public void resume() {
        // nothing runs to resume
    }

    public void pauseScene() {
        // no scene is loaded
    }

    public void resumeScene() {
        // no scene is loaded
    }

    /**
     * Drops the listeners; the callback given to setup hears onRelease.
     */
    public void release() {
        DuMixCallback released = callback;
        callback = null;
        stateListener = null;
        definedLuaListener = null;
        luaMsgListeners.clear();
        synchronized (DuMixController.class) {
            instance = null;
        }
        if (released != null) {
            released.onRelease();
        }
    }
}

// Stand-in for Baidu DuMix AR (com.baidu.ar), which no registry here serves: written from the
// app's callers.
// There is no AR engine and no camera behind it: setup reports through the caller's callback that
// AR cannot run, and no scene or case is ever loaded. A picture or a recording is answered, as a
// camera with nothing in front of it would, with a plain file: a solid grey picture, or a blank
// clip (an MP4 head with no tracks) as long as the recording lasted.
package com.baidu.ar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.ar.lua.LuaMsgListener;
import com.baidu.ar.record.RecordCallback;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DuMixController {
    private static DuMixController instance;

    private DuMixStateListener stateListener;
    private DefinedLuaListener definedLuaListener;
    private final List<LuaMsgListener> luaMsgListeners = new CopyOnWriteArrayList<>();
    private DuMixCallback callback;
    private DuMixOutput output;

    private String recordPath;
    private long recordMaxMs;
    private long recordStart;
    private RecordCallback recordCallback;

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
        this.output = output;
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
     * Writes a solid grey JPEG of the output's size (720 x 1280 before setup) to the path and
     * reports it to the callback; a file that can't be written is reported as a failure.
     */
    public void takePicture(String path, TakePictureCallback callback) {
        int width = output != null && output.getOutputWidth() > 0 ? output.getOutputWidth() : 720;
        int height = output != null && output.getOutputHeight() > 0 ? output.getOutputHeight() : 1280;
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        boolean written;
        try (OutputStream out = new FileOutputStream(path)) {
            written = picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            written = false;
        }
        picture.recycle();
        callback.onPictureTake(written, path);
    }

    /**
     * Starts a recording to the path; stopRecord ends it and writes the clip.
     */
    public void startRecord(String path, long maxDurationMs, RecordCallback callback) {
        recordPath = path;
        recordMaxMs = maxDurationMs;
        recordStart = SystemClock.uptimeMillis();
        recordCallback = callback;
        callback.onRecorderStart(true);
    }

    /**
     * Ends the recording: the clip written is an MP4 head ('ftyp', and a 'moov' holding only an
     * 'mvhd') whose length is the time since startRecord, at most its longest allowed.
     */
    public void stopRecord() {
        RecordCallback recorded = recordCallback;
        if (recorded == null) {
            return;
        }
        recordCallback = null;
        long length = Math.min(SystemClock.uptimeMillis() - recordStart, recordMaxMs);
        boolean written = true;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(recordPath))) {
            out.writeInt(20);
            out.writeInt(0x66747970); // ftyp
            out.writeInt(0x69736f6d); // isom
            out.writeInt(0x200);
            out.writeInt(0x69736f6d);
            out.writeInt(8 + 108);
            out.writeInt(0x6d6f6f76); // moov
            out.writeInt(108);
            out.writeInt(0x6d766864); // mvhd, version 0
            out.writeInt(0);
            out.writeInt(0); // created
            out.writeInt(0); // modified
            out.writeInt(1000); // timescale: milliseconds
            out.writeInt((int) length);
            out.writeInt(0x00010000); // rate 1.0
            out.writeShort(0x0100); // volume 1.0
            out.write(new byte[10]);
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            for (int value : matrix) {
                out.writeInt(value);
            }
            out.write(new byte[24]);
            out.writeInt(1); // next track id
        } catch (IOException e) {
            written = false;
        }
        recorded.onRecorderComplete(written, recordPath);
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
        output = null;
        recordCallback = null;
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

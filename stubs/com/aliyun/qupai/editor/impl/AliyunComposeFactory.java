// Stand-in for the Aliyun short-video SDK, which no registry here serves: written from the app's
// callers.
// It decodes and encodes nothing: the media passes through unchanged. Composing copies the source
// file (the first clip of a project written by AliyunImportCreator, or the file itself when given
// a media file) to the output, reporting progress by bytes copied; trimming and effects are not
// applied.
package com.aliyun.qupai.editor.impl;

import android.content.Context;

import com.aliyun.qupai.editor.AliyunICompose;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AliyunComposeFactory {
    /**
     * compose's result when the project or its source file cannot be read.
     */
    public static final int ERROR_NO_SOURCE = -1;
    /**
     * onComposeError's code when copying to the output fails.
     */
    public static final int ERROR_WRITE = -2;

    private AliyunComposeFactory() {
    }

    public static AliyunICompose createAliyunCompose() {
        return new PassThroughCompose();
    }

    private static class PassThroughCompose implements AliyunICompose {
        private volatile Thread worker;

        @Override
        public void init(Context context) {
            // copying files needs nothing from the context
        }

        @Override
        public int compose(String projectPath, String outputPath, AliyunIComposeCallBack callback) {
            File source = sourceOf(projectPath);
            if (source == null || !source.isFile()) {
                return ERROR_NO_SOURCE;
            }
            cancelCompose();
            Thread thread = new Thread(() -> copy(source, new File(outputPath), callback), "compose");
            worker = thread;
            thread.start();
            return 0;
        }

        /**
         * A cancelled run stops without calling back and leaves no output.
         */
        @Override
        public void cancelCompose() {
            Thread thread = worker;
            worker = null;
            if (thread != null) {
                thread.interrupt();
            }
        }

        @Override
        public void release() {
            cancelCompose();
        }

        private static File sourceOf(String projectPath) {
            if (projectPath == null) {
                return null;
            }
            File file = new File(projectPath);
            if (!projectPath.endsWith(".json")) {
                return file;
            }
            try {
                String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                return new File(new JSONObject(json).getJSONArray("clips").getJSONObject(0).getString("path"));
            } catch (IOException | JSONException e) {
                return null;
            }
        }

        private void copy(File source, File output, AliyunIComposeCallBack callback) {
            long total = source.length();
            long copied = 0;
            int reported = -1;
            try (InputStream in = new FileInputStream(source);
                    OutputStream out = new FileOutputStream(output)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (worker != Thread.currentThread()) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    copied += read;
                    int progress = total > 0 ? (int) (copied * 100 / total) : 100;
                    if (progress != reported) {
                        reported = progress;
                        callback.onComposeProgress(progress);
                    }
                }
            } catch (IOException e) {
                if (worker == Thread.currentThread()) {
                    worker = null;
                    output.delete();
                    callback.onComposeError(ERROR_WRITE);
                }
                return;
            }
            if (worker != Thread.currentThread()) {
                output.delete();
                return;
            }
            worker = null;
            callback.onComposeCompleted();
        }
    }
}

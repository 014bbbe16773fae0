// Stand-in for the Aliyun short-video SDK, which no registry here serves: written from the app's
// callers.
// The project it writes is a small JSON file that the compose stand-in reads back.
package com.aliyun.qupai.import_core;

import android.content.Context;

import com.aliyun.svideo.sdk.external.struct.common.AliyunDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.effect.TransitionBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class AliyunImportCreator {
    private AliyunImportCreator() {
    }

    public static AliyunIImport getImportInstance(Context context) {
        return new ProjectImport(context.getApplicationContext());
    }

    /**
     * Projects go to project_json in the app's external files directory, or in its internal one
     * when there is no external storage.
     */
    private static class ProjectImport implements AliyunIImport {
        private final Context context;
        private final JSONArray clips = new JSONArray();
        private AliyunVideoParam videoParam;

        ProjectImport(Context context) {
            this.context = context;
        }

        @Override
        public void setVideoParam(AliyunVideoParam param) {
            this.videoParam = param;
        }

        @Override
        public void addVideo(String path, long startTime, long endTime, TransitionBase transition,
                AliyunDisplayMode displayMode) {
            try {
                clips.put(new JSONObject()
                        .put("path", path)
                        .put("startTime", startTime)
                        .put("endTime", endTime)
                        .put("displayMode", displayMode.name()));
            } catch (JSONException e) {
                // put only fails for non-finite numbers, which longs never are
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String generateProjectConfigure() {
            if (clips.length() == 0) {
                return null;
            }
            File base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
            File dir = new File(base, "project_json");
            dir.mkdirs();
            File project = new File(dir, "project_" + System.currentTimeMillis() + ".json");
            try (FileOutputStream out = new FileOutputStream(project)) {
                JSONObject json = new JSONObject().put("clips", clips);
                if (videoParam != null) {
                    json.put("outputWidth", videoParam.getOutputWidth())
                            .put("outputHeight", videoParam.getOutputHeight())
                            .put("bitrate", videoParam.getBitrate());
                }
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
                return project.getAbsolutePath();
            } catch (IOException | JSONException e) {
                return null;
            }
        }
    }
}

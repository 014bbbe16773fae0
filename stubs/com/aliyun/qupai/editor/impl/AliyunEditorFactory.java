// Stand-in for the Aliyun short-video SDK, which no registry here serves: written from the app's
// callers.
// It renders no effects: the editor plays the project's source file (the first clip of a project
// written by AliyunImportCreator, or the file itself when given a media file) unchanged on the
// surface with the platform's MediaPlayer, and only remembers the chosen filter.
package com.aliyun.qupai.editor.impl;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunIPlayer;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AliyunEditorFactory {
    /**
     * init's result and onError's code when the project or its source file cannot be read.
     */
    public static final int ERROR_NO_SOURCE = -1;

    private AliyunEditorFactory() {
    }

    public static AliyunIEditor createAliyunEditor(Uri projectUri, EditorCallBack callback) {
        return new PassThroughEditor(projectUri, callback);
    }

    private static class PassThroughEditor implements AliyunIEditor, AliyunIPlayer {
        private final Uri projectUri;
        private final EditorCallBack callback;
        private MediaPlayer mediaPlayer;
        private EffectBean filter;
        private boolean prepared;
        private boolean playWhenPrepared;

        PassThroughEditor(Uri projectUri, EditorCallBack callback) {
            this.projectUri = projectUri;
            this.callback = callback;
        }

        @Override
        public int init(SurfaceView surfaceView, Context context) {
            File source = sourceOf(projectUri == null ? null : projectUri.getPath());
            if (source == null || !source.isFile()) {
                return ERROR_NO_SOURCE;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                callback.onDataReady();
                if (playWhenPrepared) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> callback.onEnd(0));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                callback.onError(what);
                return true;
            });
            try {
                mediaPlayer.setDataSource(source.getAbsolutePath());
            } catch (IOException e) {
                return ERROR_NO_SOURCE;
            }
            SurfaceHolder holder = surfaceView.getHolder();
            holder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    if (mediaPlayer != null) {
                        mediaPlayer.setDisplay(surfaceHolder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    if (mediaPlayer != null) {
                        mediaPlayer.setDisplay(null);
                    }
                }
            });
            mediaPlayer.prepareAsync();
            return 0;
        }

        @Override
        public AliyunIPlayer createAliyunPlayer() {
            return this;
        }

        @Override
        public int applyFilter(EffectBean effect) {
            filter = effect == null || effect.getPath() == null ? null : effect;
            return 0;
        }

        @Override
        public int play() {
            if (mediaPlayer == null) {
                return ERROR_NO_SOURCE;
            }
            if (prepared) {
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            } else {
                playWhenPrepared = true;
            }
            return 0;
        }

        @Override
        public int pause() {
            playWhenPrepared = false;
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            return 0;
        }

        @Override
        public int resume() {
            if (mediaPlayer == null) {
                return ERROR_NO_SOURCE;
            }
            if (prepared) {
                mediaPlayer.start();
            } else {
                playWhenPrepared = true;
            }
            return 0;
        }

        @Override
        public boolean isPlaying() {
            return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
        }

        @Override
        public void stop() {
            playWhenPrepared = false;
            if (mediaPlayer != null && prepared) {
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
            }
        }

        @Override
        public void onDestroy() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            prepared = false;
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
    }
}

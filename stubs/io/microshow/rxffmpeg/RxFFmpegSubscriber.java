// Stand-in for RxFFmpeg (io.microshow.rxffmpeg), which no registry here serves: written from the
// app's callers.
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Hears an ffmpeg command: its progress, then how it ended. Disposing stops the callbacks.
 */
public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegSubscriber.Progress> {
    public abstract void onFinish();

    /**
     * progress in percent; progressTime is how far into the output (ms) ffmpeg is.
     */
    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(Progress progress) {
        onProgress(progress.progress, progress.progressTime);
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    /**
     * One progress report.
     */
    public static class Progress {
        public final int progress;
        public final long progressTime;

        public Progress(int progress, long progressTime) {
            this.progress = progress;
            this.progressTime = progressTime;
        }
    }
}

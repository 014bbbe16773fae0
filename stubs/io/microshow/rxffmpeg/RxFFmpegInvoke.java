// Stand-in for RxFFmpeg (io.microshow.rxffmpeg), which no registry here serves: written from the
// app's callers.
// This build has no ffmpeg: every command ends at once with an error saying so.
package io.microshow.rxffmpeg;

import io.reactivex.Flowable;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private RxFFmpegInvoke() {
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the command (its words, "ffmpeg" first) and emits its progress.
     */
    public Flowable<RxFFmpegSubscriber.Progress> runCommandRxJava(String[] command) {
        return Flowable.error(new UnsupportedOperationException(
                "ffmpeg is not available: RxFFmpeg is not part of this build"));
    }
}

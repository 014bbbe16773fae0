/*
 * Second step after compression: calls the manager's publish with the compressed model and the
 * autoPublish flag the compress task captured.
 */
package com.brarofen.eyepetizer.upload;

class ResumePublishTask implements Runnable {
    final CompressPicsTask compressTask;

    ResumePublishTask(CompressPicsTask compressPicsTask) {
        this.compressTask = compressPicsTask;
    }

    @Override
    public void run() {
        this.compressTask.uploadManager.publish(this.compressTask.uploadInfo, this.compressTask.autoPublish);
    }
}

/*
 * Relays one image progress callback to the manager's views, or hides every view when the upload
 * belongs to an account other than the signed-in one.
 */
package com.brarofen.eyepetizer.upload;

class ImageProgressTask implements Runnable {
    final ImageUploadCallback callback;
    final long total;
    final long uploaded;

    ImageProgressTask(ImageUploadCallback imageUploadCallback, long uploadedBytes, long totalBytes) {
        this.callback = imageUploadCallback;
        this.uploaded = uploadedBytes;
        this.total = totalBytes;
    }

    @Override
    public void run() {
        if (UploadManager2.isCurrentAccount(this.callback.uploadManager)) {
            // progress in percent, total size in MB
            for (UploadViewCallback v : this.callback.uploadManager.views) {
                // E.g. 3,000,000 of 8,000,000 bytes shows 37 percent, since integer division drops
                // the .5, and about 7.63 MB; total must be nonzero or the long division throws.
                v.showProgress((int) ((100 * this.uploaded) / this.total), ((float) this.total) / 1048576.0F);
            }
            return;
        }
        for (UploadViewCallback v2 : this.callback.uploadManager.views) {
            v2.hide();
        }
    }
}

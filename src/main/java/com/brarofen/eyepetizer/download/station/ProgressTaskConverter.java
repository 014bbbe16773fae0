/*
 * Builds the record for a download in progress: status loading, with total and bytes done copied
 * from sizeInfo, and path and URL from targetInfo.
 */
package com.brarofen.eyepetizer.download.station;

import androidx.annotation.NonNull;

class ProgressTaskConverter extends DownDataBase.RecordConverter<DownInfo> {

    final DownInfo sizeInfo;
    final DownInfo targetInfo;

    ProgressTaskConverter(DownloadManager2 downloadManager2, DownInfo input, DownInfo sizeInfo, DownInfo targetInfo) {
        super(input);
        this.sizeInfo = sizeInfo;
        this.targetInfo = targetInfo;
    }

    @Override
    public DownDataBase.TaskRecord convert(@NonNull DownInfo data) {
        DownDataBase.TaskRecord task = new DownDataBase.TaskRecord();
        task.total = sizeInfo.getTotal();
        // Stores sizeInfo's actual progress; for example, 1500 of 5000 bytes gives a current of
        // 1500.
        task.current = sizeInfo.getProgress();
        task.status = "loading";
        task.path = targetInfo.getTargetUrl();
        task.url = targetInfo.getUrl();
        // Same URL hash key that updateTask matches on; a null URL throws NullPointerException.
        task.taskHash = String.valueOf(targetInfo.getUrl().hashCode());
        return task;
    }
}

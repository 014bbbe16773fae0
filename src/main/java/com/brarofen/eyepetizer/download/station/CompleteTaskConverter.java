/*
 * Builds the database record for a finished download, taking its size from sizeInfo and its path
 * and URL from targetInfo. DownDataBase.insertTask and updateTask call convert on the stored
 * input.
 */
package com.brarofen.eyepetizer.download.station;

import androidx.annotation.NonNull;

class CompleteTaskConverter extends DownDataBase.RecordConverter<DownInfo> {

    final DownInfo sizeInfo;
    final DownInfo targetInfo;

    CompleteTaskConverter(DownloadManager2 downloadManager2, DownInfo input, DownInfo sizeInfo, DownInfo targetInfo) {
        super(input);
        this.sizeInfo = sizeInfo;
        this.targetInfo = targetInfo;
    }

    @Override
    public DownDataBase.TaskRecord convert(@NonNull DownInfo data) {
        DownDataBase.TaskRecord task = new DownDataBase.TaskRecord();
        task.total = sizeInfo.getTotal();
        // Current is set to the total rather than to the stored progress, so the record reads as
        // complete. For example, a total of 5000 gives a current of 5000.
        task.current = sizeInfo.getTotal();
        task.status = "success";
        task.path = targetInfo.getTargetUrl();
        task.url = targetInfo.getUrl();
        // The key is the decimal string of the URL's String.hashCode, which is the column
        // updateTask matches on. A null URL throws NullPointerException here.
        task.taskHash = String.valueOf(targetInfo.getUrl().hashCode());
        return task;
    }
}

/*
 * Builds the record for a download that is just starting: status loading, zero bytes done, with
 * the size and URL taken from the two DownInfo objects.
 */
package com.brarofen.eyepetizer.download.station;

import androidx.annotation.NonNull;

class InitialTaskConverter extends DownDataBase.RecordConverter<DownInfo> {

    final DownInfo sizeInfo;
    final DownInfo targetInfo;

    InitialTaskConverter(DownloadManager2 downloadManager2, DownInfo input, DownInfo sizeInfo, DownInfo targetInfo) {
        super(input);
        this.sizeInfo = sizeInfo;
        this.targetInfo = targetInfo;
    }

    @Override
    public DownDataBase.TaskRecord convert(@NonNull DownInfo data) {
        DownDataBase.TaskRecord task = new DownDataBase.TaskRecord();
        task.total = sizeInfo.getTotal();
        // Fixed at 0 regardless of sizeInfo's progress, so any record stored through this
        // converter starts at zero.
        task.current = 0;
        task.status = "loading";
        task.path = targetInfo.getTargetUrl();
        task.url = targetInfo.getUrl();
        // Uses the same URL hash key as the other converters, so updateTask can later find this
        // row.
        task.taskHash = String.valueOf(targetInfo.getUrl().hashCode());
        return task;
    }
}

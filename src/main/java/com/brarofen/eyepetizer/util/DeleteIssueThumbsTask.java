package com.brarofen.eyepetizer.util;

import com.brarofen.eyepetizer.download.StoragePaths;

import java.io.File;
import java.util.List;

/**
 * Removes the files of the issues dir whose paths are not in keptPaths, i.e. thumbs of issues no
 * longer at the top.
 */
class DeleteIssueThumbsTask implements Runnable {
    final List<String> keptPaths;

    DeleteIssueThumbsTask(List<String> keptPaths) {
        this.keptPaths = keptPaths;
    }

    @Override
    public void run() {
        File[] files = new File(StoragePaths.getIssuesDir()).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && !keptPaths.contains(file.getPath())) {
                file.delete();
            }
        }
    }
}

package com.brarofen.eyepetizer.editor.utils;

import android.content.Context;

import com.brarofen.eyepetizer.EyepetizerApplication;

import java.io.File;
import java.util.Arrays;

/**
 * Finds the colour filters of the video editor. Each filter is a directory (with its icon.png) in
 * the "filter" directory of the app's external files, or of its internal files when there is no
 * external storage; a filter is named after its directory.
 */
public class EffectFilterLoader {

    public interface FilterLoadCallback {
        void onFilterLoaded(String filterPath);
    }

    private EffectFilterLoader() {
    }

    public static File getFilterDirectory() {
        Context context = EyepetizerApplication.getInstance();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, "filter");
    }

    /**
     * Reports each filter directory, in name order, on the calling thread; with no filter directory
     * nothing is reported.
     */
    public static void loadFilters(FilterLoadCallback callback) {
        File[] filters = getFilterDirectory().listFiles(File::isDirectory);
        if (filters == null) {
            return;
        }
        Arrays.sort(filters);
        for (File filter : filters) {
            callback.onFilterLoaded(filter.getAbsolutePath());
        }
    }
}

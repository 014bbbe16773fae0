package com.brarofen.base.utils;

import android.content.Context;

import java.io.File;

/**
 * Loads native libraries; when the system loader can't find one (as after some app updates) it
 * loads the file from the app's own native library folder.
 */
public class LibraryLoaderHelper {

    private LibraryLoaderHelper() {
    }

    /**
     * Loads "lib" + name + ".so". Throws the first UnsatisfiedLinkError when the fallback file is
     * missing too.
     */
    public static void loadLibrarySafety(Context context, String libName) {
        try {
            System.loadLibrary(libName);
        } catch (UnsatisfiedLinkError e) {
            if (context == null) {
                throw e;
            }
            File file = new File(context.getApplicationInfo().nativeLibraryDir,
                    System.mapLibraryName(libName));
            if (!file.exists()) {
                throw e;
            }
            System.load(file.getAbsolutePath());
        }
    }
}

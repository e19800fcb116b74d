package com.quavalix.ruanku;

import android.os.Environment;

import java.io.File;

/** Where downloads and saved files go: the root of the shared storage. */
public final class StorageHelper {
    private StorageHelper() {
    }

    public static String getDirectory() {
        return DownloadPath.getRoot();
    }

    public static final class DownloadPath {
        private DownloadPath() {
        }

        public static String getRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public static String getRootPath() {
            return getRoot();
        }

        /** Makes the folder and any missing parents; true when it had to be made. */
        public static boolean createDir(String path) {
            return new File(path).mkdirs();
        }
    }
}

/*
 * Process-wide lookup of media directories by type, with a lazily created double-checked
 * singleton; the map must be supplied through setMediaDirs before getDirectory is called.
 */
package com.welritor.android.io;

import java.io.File;
import java.util.HashMap;

public class FileManager {

    public static final int MEDIA_DIR_CACHE = 0;
    public static final int MEDIA_DIR_IMAGE = 1;
    /**
     * volatile lets the unsynchronized first read in getInstance see a fully built instance.
     */
    private static volatile FileManager instance = null;
    private HashMap<Integer, File> mediaDirs = null;

    public static FileManager getInstance() {
        FileManager localInstance = instance;
        if (localInstance == null) {
            synchronized (FileManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new FileManager();
                }
            }
        }
        return localInstance;
    }

    public FileManager() {

    }

    public File getDirectory(int type) {
        File dir = mediaDirs.get(type);
        // An unmapped type other than MEDIA_DIR_CACHE falls back to the cache directory; failures
        // to create the directory are ignored, so the returned File may not exist.
        if (dir == null && type != MEDIA_DIR_CACHE) {
            dir = mediaDirs.get(MEDIA_DIR_CACHE);
        }
        try {
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            //ignore
        }
        return dir;
    }

    public void setMediaDirs(HashMap<Integer, File> paths) {
        mediaDirs = paths;
    }
}

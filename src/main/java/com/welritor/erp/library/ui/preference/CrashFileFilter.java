/*
 * File-name filter that accepts only names ending in ".crash", case-sensitive, whatever the
 * directory.
 */
package com.welritor.erp.library.ui.preference;

import java.io.File;
import java.io.FilenameFilter;

final class CrashFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".crash");
    }
}

/*
 * A Runnable that deletes files older than one week from the directory the DiskCache returns for
 * argument 2, doing nothing when that directory is null.
 */
package com.bridetia.util;

import java.io.File;

public final class StaleFileCleaner implements Runnable {

    final DiskCache cache;

    final long maxAgeMillis;

    public StaleFileCleaner(DiskCache cache) {
        this.cache = cache;
        // One week.
        this.maxAgeMillis = 604800000L;
    }

    @Override
    public final void run() {
        File previousDirectory = cache.getCacheDir(2);
        if (previousDirectory != null) {
            for (String filePath : previousDirectory.list()) {
                File file = new File(previousDirectory.getAbsolutePath() + File.separator + filePath);

                // Only files older than the maximum age are deleted.
                long currentTime = System.currentTimeMillis();
                long fileTime = file.lastModified();
                // Age is the current time minus the last-modified time; lastModified gives 0 when
                // it cannot read the time, so such a file counts as old and is deleted.
                if (currentTime - fileTime > maxAgeMillis) {
                    file.delete();
                }
            }
        }
    }

}

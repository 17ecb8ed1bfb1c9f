/*
 * Runnable that deletes the files in one cache version's directory and then the directory itself;
 * DiskCache.scheduleCleanup submits it to its executor.
 */
package com.bridetia.util;

import java.io.File;

final class DirectoryCleaner implements Runnable {

    final DiskCache cache;
    final int version;

    DirectoryCleaner(final DiskCache cache, final int version) {
        this.cache = cache;
        this.version = version;
    }

    @Override
    public final void run() {
        // getCacheDir creates the directory when it is missing, so this run may create and then
        // remove an empty directory.
        final File oldCacheDir = cache.getCacheDir(version);
        if (oldCacheDir != null) {
            final String[] files = oldCacheDir.list();
            for (String file : files) {
                final String relativePath = oldCacheDir.getAbsolutePath() + File.separator + file;
                final File cacheFile = new File(relativePath);
                cacheFile.delete();
            }
            oldCacheDir.delete();
        }
    }

}

package com.bridetia.util;

import android.content.Context;
import android.provider.MediaStore;

import com.bridetia.app.component.ComponentHolder;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

/**
 * An abstract base class for a disk cache.
 */
public abstract class DiskCache {

    /**
     * Set by ComponentHolder.component.inject in the constructor, and needed by scheduleCleanup.
     */
    @Inject public ThreadPoolExecutor executor;

    public final Context context;

    public DiskCache(final Context context) {
        this.context = context.getApplicationContext();

        // Must run before scheduleCleanup, which uses executor.
        ComponentHolder.component.inject(this);

        // 2 is the current layout version; getCacheFilePath always uses getCacheDir(2). getVersion
        // and init run before the subclass constructor body, so they must not rely on fields set
        // there.
        final int currentVersion = getVersion();
        if (currentVersion != 2) {
            scheduleCleanup(currentVersion);
            init();
        }
    }

    /**
     * Returns the version of the disk cache, used for clearing the cache if needed.
     * @return The version of the cache.
     */
    public abstract int getVersion();

    /**
     * Called when the version differs from the current one, after the cleanup of that version's directory
     * has been scheduled. It should be used to set any properties that are specific to this type of disk cache.
     */
    public abstract void init();

    /**
     * Schedule utility for removing directories after a version change has occurred.
     * @param version The directory version.
     */
    public final void scheduleCleanup(final int version) {
        // Cleanup runs later on the executor, not on the calling thread.
        executor.execute(new DirectoryCleaner(this, version));
    }

    /**
     * Returns the name of the directory for this disk cache.
     * @return The name of the cache directory.
     */
    public abstract String getDirectoryName();

    /**
     * Removes the entry for the url from the disk cache
     */
    public final void removeEntry(final String url) {
        // The delete result is ignored, so a missing file is not an error.
        final String filePath = getCacheFilePath(url);

        if (filePath != null) {
            File cacheFile = new File(filePath);
            cacheFile.delete();
        }
    }

    /**
     * Get last modified date of object referenced by url
     * @return long time since last modified of file, -1 on fail
     */
    public final long getLastModified(final String url) {

        long lastModified = -1L;

        final String cacheFile = getCacheFilePath(url);
        if (cacheFile != null) {
            final File file = new File(cacheFile);
            final long time = file.lastModified();
            // File.lastModified returns 0 for a missing or unreadable file, which is mapped to -1.
            if (time != 0) {
                lastModified = time;
            }
        }

        return lastModified;
    }

    /**
     * Get the full path of a file in the cache represented by the url.
     */
    public final String getCacheFilePath(final String url) {
        String path = null;
        final File cacheDirPath = getCacheDir(2);
        if (cacheDirPath != null) {
            // The file name is the SHA-1 hex of the URL. If sha1Hex gives null, url.hashCode is
            // used instead.
            final String urlKey = HashUtils.sha1Hex(url);

            path = cacheDirPath.getAbsolutePath() + File.separator;

            if (urlKey != null) {
                path += urlKey;
            } else {
                path += String.valueOf(url.hashCode());
            }
        }

        return path;
    }

    /**
     * Returns the directory of the cache for the given version, creating it if needed.
     */
    final File getCacheDir(final int version) {
        // Prefers external cache storage and falls back to internal.
        File cacheDirPath = context.getExternalCacheDir();
        if (cacheDirPath == null) {
            cacheDirPath = context.getCacheDir();
        }
        File cacheDir = null;

        if (cacheDirPath != null) {
            final String directoryName;
            if (version == 0) {
                directoryName = getDirectoryName();
            } else {
                directoryName = getDirectoryName() + "-" + version;
            }
            cacheDir = new File(cacheDirPath, directoryName);

            // A plain file with the directory's name is deleted so the directory can be made.
            if (cacheDir.exists() && !cacheDir.isDirectory()) {
                cacheDir.delete();
            }
            if (!cacheDir.exists()) {
                boolean success = cacheDir.mkdir();
                if (success) {
                    try {
                        // The .nomedia file keeps the media scanner from indexing cached files.
                        final File noMedia = new File(cacheDir, MediaStore.MEDIA_IGNORE_FILENAME);
                        noMedia.createNewFile();
                    } catch (Exception e) {
                        timber.log.Timber.e(e, "Failed to create MediaStore ignore file.");
                    }
                } else {
                    // Null tells callers that no usable directory exists.
                    cacheDir = null;
                }
            }
        }

        return cacheDir;
    }
}

package com.bridetia.util.bitmap;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.bridetia.util.DiskCache;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import timber.log.Timber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * A data cache for Bitmaps, which saves them to disk.
 */
public final class BitmapDiskCache extends DiskCache {

    private static BitmapDiskCache instance;

    /**
     * Created lazily on the first call and then reused. The context from that first call is the
     * one the cache keeps.
     */
    public static BitmapDiskCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapDiskCache(context);
        }
        return instance;
    }

    private BitmapDiskCache(Context context) {
        super(context);
    }

    /**
     * Caches a Bitmap on disk for the given key.
     *
     * @param   key the key by which the bitmap is identified
     * @param   bitmap the bitmap to save
     * @return  whether the bitmap was successfully cached or not
     */
    public final boolean putBitmap(String key, Bitmap bitmap) {
        boolean result = false;
        String path = getCacheFilePath(key);
        // A null path means there is no cache location. The method returns false without touching
        // the bitmap.
        if (path != null) {
            try {
                File toSave = new File(path);
                OutputStream stream = new FileOutputStream(toSave);
                try {
                    // JPEG at quality 90, so any transparency in the bitmap is lost.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                        Timber.d("Saved image to: %s", path);
                        result = true;
                    }
                } finally {
                    stream.close();
                }
            } catch (Throwable t) {
                result = false;
                Timber.e(t, "Failed to cache bitmap.");
            }
        }

        return result;
    }

    /**
     * Retrieves a Bitmap from disk for the given key.
     *
     * @param result the key for the bitmap that should be loaded
     * @param inPreferredConfig the preferred Bitmap.Config to use
     * @return the Bitmap that was loaded from disk, or null if it could not be loaded
     */
    public final Bitmap getBitmap(String result, Bitmap.Config inPreferredConfig) {
        Bitmap bitmap = null;
        String path = getCacheFilePath(result);
        if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Purgeable pixels may be reclaimed by the system and decoded again on demand. The
            // flag is ignored from Lollipop on.
            options.inPurgeable = true;
            options.inPreferredConfig = inPreferredConfig;
            try {
                // A missing or undecodable file makes decodeFile return null rather than throw.
                bitmap = BitmapFactoryInstrumentation.decodeFile(path, options);
            } catch (Throwable t) {
                Timber.e(t, "Unable to load image: %s", result);
            }
        }

        return bitmap;
    }

    @Override
    public final int getVersion() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 until init() has stored a version.
        return prefs.getInt("pref_version", 0);
    }

    @Override
    public final void init() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit() writes synchronously, so version 2 is stored before init() returns.
        prefs.edit().putInt("pref_version", 2).commit();
    }

    @Override
    public final String getDirectoryName() {
        // The leading dot marks the directory as hidden on Unix-like file systems.
        return ".bitmap";
    }

}

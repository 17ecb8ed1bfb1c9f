/*
 * Provides one device ID per process, cached in a static field and saved to a hidden file in
 * internal storage and, when mounted, in external storage. On the first call it tries the internal
 * file, then the external file. If neither holds an ID, it derives a name-based UUID from the
 * telephony device ID, or a random UUID when there is none. The result is then written to both
 * locations, so an ID recovered from external storage repopulates internal storage. The
 * synchronized getter stops concurrent first calls from producing different IDs.
 */
package com.bridetia.util;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public final class DeviceIdProvider {

    /**
     * Null until the first getDeviceId call and never cleared afterwards, so later calls skip all
     * file and telephony access.
     */
    private static String cachedDeviceId;

    public static synchronized String getDeviceId(final Context context) {
        if (cachedDeviceId == null) {
            final File internalDeviceIdFile = new File(context.getFilesDir(), ".tlrg_device_id");
            final File externalDeviceIdFile = new File(Environment.getExternalStorageDirectory(), ".tlrg_device_id");

            boolean externalMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            cachedDeviceId = readDeviceIdFile(internalDeviceIdFile);

            // The external copy is read only when the internal file is missing or empty and
            // storage is mounted.
            if (null == cachedDeviceId && externalMounted) {
                cachedDeviceId = readDeviceIdFile(externalDeviceIdFile);
            }

            if (null == cachedDeviceId) {
                final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                final String deviceId = telephonyManager.getDeviceId();

                final UUID newDeviceId;
                if (null != deviceId) {
                    // A name-based UUID gives the same value for the same telephony ID, so losing
                    // both files still reproduces the same ID.
                    newDeviceId = UUID.nameUUIDFromBytes(deviceId.getBytes());
                } else {
                    newDeviceId = UUID.randomUUID();
                }
                cachedDeviceId = newDeviceId.toString();
            }

            // Both files are rewritten on every first lookup, even when the ID was just read from
            // one of them.
            writeDeviceIdFile(internalDeviceIdFile, cachedDeviceId);
            if (externalMounted) {
                writeDeviceIdFile(externalDeviceIdFile, cachedDeviceId);
            }
        }

        return cachedDeviceId;
    }

    private static String readDeviceIdFile(final File file) {
        if (!file.exists()) {
            timber.log.Timber.e("File does not exist: %s", file.getPath());
            return null;
        }

        String readDeviceId = null;

        RandomAccessFile rafile = null;
        try {
            rafile = new RandomAccessFile(file, "r");
            // Reads the whole file; an empty file yields null, so the caller falls through to the
            // next source.
            final byte[] buffer = new byte[(int) rafile.length()];
            rafile.readFully(buffer);
            readDeviceId = buffer.length > 0 ? new String(buffer) : null;
        } catch (final IOException e) {
            timber.log.Timber.e(e, "IOException reading device ID file: %s", file.getPath());
        } finally {
            if (rafile != null) {
                try {
                    rafile.close();
                } catch (IOException ex) {
                    timber.log.Timber.e(ex, "Failed to read file: %s", file.getPath());
                }
            }
        }

        return readDeviceId;
    }

    /**
     * Overwrites the file; a write failure is only logged, and the in-memory ID stays in use.
     */
    private static void writeDeviceIdFile(final File file, final String deviceId) {
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(file);
            fout.write(deviceId.getBytes());
        } catch (final IOException e) {
            timber.log.Timber.e(e, "IOException writing device ID file");
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException ex) {
                    timber.log.Timber.e(ex, "Failed to read file");
                }
            }
        }
    }

}

package com.bridetia.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import timber.log.Timber;

public final class TextFileReader {

    /**
     * Reads a text file into a String.  Be careful with this -- it's intended for small files only.
     * @param file the path of the file to be read
     * @return a String representing the contents of the text file, or null if it couldn't be read
     */
    public static String readFileToString(String file) {
        String result = null;

        File f = new File(file);
        // A missing or unreadable file returns null without logging. Only IOExceptions thrown
        // while reading are logged.
        if (f.exists() && f.canRead()) {
            try {
                FileInputStream fis = new FileInputStream(f);
                try {
                    result = readStream(fis);
                } finally {
                    // Closing in finally releases the stream even when reading throws. An
                    // IOException from close is caught below like any read failure.
                    fis.close();
                }
            } catch (IOException e) {
                Timber.e(e, "Failed to read file: %s", file);
            }
        }
        
        return result;
    }
    
    private static String readStream(InputStream is) throws IOException {
        // InputStreamReader without a charset decodes with the platform default encoding.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder builder = new StringBuilder();
        char[] buf = new char[1024];
        int readCount;
        
        try {
            while ((readCount = reader.read(buf)) != -1) {
                // The last read may fill fewer than 1024 chars, so only readCount chars are
                // appended.
                builder.append(buf, 0, readCount);
            }
        } finally {
            reader.close();
        }
        
        return builder.toString();
    }

}

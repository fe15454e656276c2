/*
 * Writes SDK log lines to a fixed file in the temporary folder, and also to logcat when printing
 * is on. The single shared instance needs createFile before the first writeData, because writeData
 * appends to the file that createFile set.
 */
package com.tormeria.beautylibrary.manager;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Date;

/**
 * The SDK's log file, in the temporary folder (the app's cache on Android): no Context is needed.
 */
public class LogManager {

    private static final String TAG = "MHSDK";
    private static final LogManager sInstance = new LogManager();
    /**
     * Static, so one switch covers every caller; it is off until set.
     */
    private static boolean sIsPrint;
    private File mFile;

    public static LogManager getInstance() {
        return sInstance;
    }

    public static void setIsPrint(boolean isPrint) {
        sIsPrint = isPrint;
    }

    public File createFile() {
        // Only builds the path; the file appears on disk at the first write, and every call gives
        // the same path.
        mFile = new File(System.getProperty("java.io.tmpdir"), "mhsdk_log.txt");
        return mFile;
    }

    public void writeData(String data) {
        if (sIsPrint) {
            Log.i(TAG, data);
        }
        // Opens in append mode and closes after each line, so each entry is written on its own as
        // the date, a space, the data and a newline; on an IOException the entry is lost and only
        // logcat gets the error.
        try (Writer writer = new FileWriter(mFile, true)) {
            writer.write(new Date() + " " + data + "\n");
        } catch (IOException e) {
            Log.e(TAG, mFile + " " + e);
        }
    }
}

/*
 * Image and stream helpers: downloading a bitmap, saving one as a JPEG, naming cache files and
 * copying streams. Cache paths come from CommonAppContext, so the application must be created
 * first.
 */
package com.pelbelia.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelbelia.common.CommonAppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Downloads and decodes the image; null when that fails. Not on the main thread.
     */
    public static Bitmap getBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream returns null, with no exception, for data it cannot decode, so callers
            // must check for null on both paths.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            L.e(TAG, url + " " + e);
            return null;
        }
    }

    /**
     * Writes the bitmap as a JPEG into a new file in the app's cache.
     */
    public static File saveFile(Bitmap bitmap) {
        File file = newCacheFile();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            L.e(TAG, file + " " + e);
        }
        // The file is returned even when writing failed, and it may then be empty or partial.
        return file;
    }

    public static File newCacheFile() {
        // Named by the current nanoTime plus ".jpg" in the cache dir; this only builds the path,
        // and the caller creates and owns the file.
        return new File(CommonAppContext.sInstance.getCacheDir(), System.nanoTime() + ".jpg");
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 only at the end of the stream, and only the n bytes read are written.
        // Neither stream is closed here.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}

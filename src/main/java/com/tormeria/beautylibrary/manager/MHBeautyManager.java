/*
 * Keeps sticker metadata and files. cacheTieZhi stores a sticker's resource address, uptime and
 * type under a prefixed key in the SDK's preferences, and downloadSticker later reads that entry
 * back to fetch the resource into a file named after the sticker, which isTieZhiDownloaded checks.
 * Both the preferences and the files folder come from SDKManager, so its init must have run.
 */
package com.tormeria.beautylibrary.manager;

import android.os.Handler;
import android.os.Looper;

import com.tormeria.beautylibrary.MHSDK;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The sticker cache (name to resource, uptime and kind, in the SDK's local store) and the
 * downloaded stickers (files in the SDK's sticker folder).
 */
public class MHBeautyManager {

    /**
     * The prefix keeps sticker entries apart from other keys in the same store, such as the
     * verification note.
     */
    private static final String TIEZHI = "tiezhi_";

    public static void cacheTieZhi(String name, String resource, String uptime, int type) {
        try {
            // Stored as one JSON string under tiezhi_ plus the name, holding resource, uptime and
            // type; a later call with the same name overwrites it.
            SDKManager.getInstance().getSharedPreferencesManager().putString(TIEZHI + name, new JSONObject()
                    .put("resource", resource).put("uptime", uptime).put("type", type).toString());
        } catch (Exception e) {
            LogManager.getInstance().writeData("cacheTieZhi " + name + " " + e);
        }
    }

    public static boolean isTieZhiDownloaded(String name) {
        // Only checks that the file exists; it does not read the cache entry.
        return stickerFile(name).exists();
    }

    /**
     * Downloads the cached resource of the sticker; a sticker never listed answers false.
     */
    public static void downloadSticker(final String name, final MHSDK.TieZhiDownloadCallback callback) {
        final String cached = SDKManager.getInstance().getSharedPreferencesManager().getString(TIEZHI + name);
        // With no cache entry the answer is false at once, on the calling thread, and no download
        // starts.
        if (cached == null) {
            callback.tieZhiDownload(name, false);
            return;
        }
        new Thread(() -> {
            boolean success = false;
            File file = stickerFile(name);
            // The result is ignored: if the folder is still missing, the copy below fails and is
            // handled there.
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(new JSONObject(cached).getString("resource")).openStream()) {
                // REPLACE_EXISTING lets a new download of the same name overwrite the earlier
                // file.
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                success = true;
            } catch (Exception e) {
                // Removes a partly written file so that a failed download does not count as
                // downloaded.
                file.delete();
                LogManager.getInstance().writeData("downloadSticker " + name + " " + e);
            }
            final boolean done = success;
            // Posted to the main looper, so in this branch the callback runs on the main thread,
            // not on the worker.
            new Handler(Looper.getMainLooper()).post(() -> callback.tieZhiDownload(name, done));
        }).start();
    }

    private static File stickerFile(String name) {
        return new File(SDKManager.getInstance().getContext().getFilesDir(), "sticker/" + name);
    }
}

/*
 * Runs the SDK from init through a refused verification. init's log line must name the app key,
 * verify must end without access, and the listing and download calls made afterwards must give no
 * answer except the download's own false. The refusal still leaves a stored note, which
 * clearVerNote removes.
 */
package com.tormeria.beautylibrary;

import static org.junit.Assert.*;

import com.pelbelia.main.AppTest;
import com.tormeria.beautylibrary.manager.LogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.*;

/**
 * The README's example: the licence server always refuses, so everything behind
 * the licence stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class MHSDKTest {

    @Test
    public void initVerifyListsAndDownloadStopAtTheRefusedLicence() throws Exception {
        MHSDK.init(RuntimeEnvironment.getApplication(), "app-key-1");
        MHSDK sdk = new MHSDK().setPrintLog(true);
        String log = new String(Files.readAllBytes(LogManager.getInstance().createFile().toPath())).trim();
        // Keeps the last line after trimming; with a single line lastIndexOf gives -1, so the
        // substring starts at 0 and keeps it all.
        log = log.substring(log.lastIndexOf('\n') + 1);
        assertTrue(log.endsWith("_appKey=app-key-1"));
        assertEquals("2.4.5", MHSDK.getVersion());

        sdk.verify("some-key");
        AppTest.waitFor(sdk::isVerEnd);
        assertFalse(sdk.isVerifyAccess());
        assertFalse(MHSDK.isPro() || MHSDK.isSimple());
        // With no version type stored, only the basic sticker and mask kinds are offered.
        assertArrayEquals(new int[]{MHSDK.TIEZHI_BASIC_STICKER, MHSDK.TIEZHI_BASIC_MASK}, MHSDK.getTieZhiIds());

        List<String> answers = new ArrayList<>();
        MHSDK.getTieZhiList(MHSDK.TIEZHI_BASIC_STICKER, answers::add);
        MHSDK.getStickerGiftList(answers::add);
        MHSDK.downloadSticker("never-listed", (name, isDownload) -> answers.add(name + " " + isDownload));
        // Waits for the first answer, then 200 ms more, so any later answer from the list calls
        // would also have arrived before the check.
        AppTest.waitFor(() -> !answers.isEmpty());
        Thread.sleep(200);
        System.out.println("log: " + log + "\nverified: " + sdk.isVerifyAccess() + ", kinds: "
                + Arrays.toString(MHSDK.getTieZhiIds()) + ", answers: " + answers);
        assertEquals(List.of("never-listed false"), answers);
        // The refused download left no file behind.
        assertFalse(MHSDK.isTieZhiDownloaded("never-listed"));

        String note = sdk.getSharedPreferencesManager().getString("ver_note");
        MHSDK.clearVerNote();
        System.out.println("note: " + note + ", after clearVerNote: " + sdk.getSharedPreferencesManager().getString("ver_note"));
        // A refusal stores an empty note, so the key exists until clearVerNote removes it.
        assertNotNull(note);
        assertNull(sdk.getSharedPreferencesManager().getString("ver_note"));
    }
}

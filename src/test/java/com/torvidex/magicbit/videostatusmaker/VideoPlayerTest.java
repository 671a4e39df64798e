/*
 * Robolectric tests for Activity_VideoPlayer, the template preview whose create button downloads a
 * template zip from TestSupport's local server, unzips it into the work dir and starts
 * Activity_SelectImage for result. The preview reads shared static state: Activity_Main's thumb
 * and icon url lists at Globals.selectedPosition, plus the template name held in
 * Activity_VideoPlayer.destFileName and StorageUtils. Tests either reach it through a real grid
 * tap or set that state directly, and grant storage first when the download path is wanted. They
 * then check the progress dialog, the toasts, the result flow and the files left on disk.
 */
package com.torvidex.magicbit.videostatusmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_Main;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_SelectImage;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_VideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.Globals;
import unnamed.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /** Opens the preview of the template tapped on the main screen (first one in the grid). */
    private static Activity_VideoPlayer openFromMainGrid() throws Exception {
        TestSupport.startServer();
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        // The tap only happens once the grid has a child view and both static url lists are
        // filled, because the preview reads those lists by position.
        TestSupport.idleUntil(() -> main.frameRecyclerView.getChildCount() > 0
                && !Activity_Main.currentThumbs.isEmpty() && !Activity_Main.currentIcons.isEmpty());
        main.frameRecyclerView.getChildAt(0).performClick();
        IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        // 888 is the request code the main screen uses to open the preview.
        assertEquals(888, open.requestCode);
        // Drops the main screen's storage permission request.
        while (shadowOf(main).getNextStartedActivityForResult() != null) ;
        // Building from the captured intent gives the preview the same extras a real launch
        // carries.
        return Robolectric.buildActivity(Activity_VideoPlayer.class, open.intent).setup().get();
    }

    /** Opens the preview as FrameAdapter's tap does, for a template whose zip is at zipUrl. */
    private static Activity_VideoPlayer open(String name, String zipUrl) throws Exception {
        String url = TestSupport.startServer() + "/files/";
        // Index 1 is the template under test and index 0 is filler, so that position 1 exists;
        // open("News_1", null) gives icons [url/Love_1.zip, url/News_1.zip].
        Activity_Main.currentThumbs = new ArrayList<>(List.of(url + "Love_1.mp4", url + name + ".mp4"));
        Activity_Main.currentIcons = new ArrayList<>(List.of(url + "Love_1.zip", zipUrl == null ? url + name + ".zip" : zipUrl));
        Globals.selectedPosition = 1;
        // The chained assignment puts the same name into all three statics.
        Activity_VideoPlayer.destFileName = StorageUtils.folderName = StorageUtils.templateDir = name;
        return Robolectric.buildActivity(Activity_VideoPlayer.class).setup().get();
    }

    private static Dialog dialog() {
        // Null when no dialog has been shown in this test, which is what the permission test
        // relies on.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void createDownloadsUnzipsAndOpensSelection() throws Exception {
        // Without granted storage, create only toasts; see the next test.
        TestSupport.grantStorage();
        Activity_VideoPlayer a = openFromMainGrid();
        String name = Activity_VideoPlayer.destFileName;
        assertEquals(name, StorageUtils.folderName);
        assertEquals(name, StorageUtils.templateDir);
        // The duration comes from the template's preview .mp4: 3 here, and 0 when no video
        // answers, as in the last test.
        assertEquals(3, Activity_VideoPlayer.videoDuration);
        File template = new File(StorageUtils.getWorkDir(a), name);
        // The folder must be absent first, so the python.json check below proves the unzip created
        // it.
        assertFalse(template.exists());
        ShadowActivity sa = shadowOf(a);

        a.createButton.performClick();
        assertTrue(dialog().isShowing());
        // peek leaves the queued start in place so it can be read on the next line.
        TestSupport.idleUntil(() -> sa.peekNextStartedActivityForResult() != null);
        IntentForResult next = sa.getNextStartedActivityForResult();
        assertEquals(1001, next.requestCode);
        assertEquals(Activity_SelectImage.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("100%", a.progressView.getLabelText().toString());
        assertTrue(new File(template, "python.json").isFile());
        // The downloaded zip must be removed from the download dir once it has been unpacked.
        assertEquals(0, new File(StorageUtils.getDownloadDir(a)).list().length);
        assertFalse(dialog().isShowing());

        // With the template already on disk, a second tap goes straight to selection and shows no
        // dialog.
        a.createButton.performClick();
        assertEquals(1001, sa.getNextStartedActivityForResult().requestCode);
        assertFalse(dialog().isShowing());

        // A cancelled selection keeps the preview open; only RESULT_OK finishes it and passes
        // RESULT_OK back.
        sa.receiveResult(next.intent, Activity.RESULT_CANCELED, null);
        assertFalse(a.isFinishing());
        sa.receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
    }

    @Test
    public void createWithoutStoragePermissionOnlyToasts() throws Exception {
        Activity_VideoPlayer a = open("News_1", null);
        a.createButton.performClick();
        assertEquals(a.getString(R.string.no_permission_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(dialog());
    }

    @Test
    public void tapOnVideoPausesAndResumes() throws Exception {
        Activity_VideoPlayer a = open("News_1", null);
        // Each tap toggles playback, and the play icon shows only while paused.
        a.videoContainer.performClick();
        assertEquals(View.VISIBLE, a.playIcon.getVisibility());
        a.videoContainer.performClick();
        assertEquals(View.GONE, a.playIcon.getVisibility());
    }

    @Test
    public void cancelFailedDownloadAndBadArchiveLeaveScreenUsable() throws Exception {
        TestSupport.grantStorage();
        String url = TestSupport.startServer() + "/files/";
        // No preview video answers for Missing_9, so it has no duration.
        Activity_VideoPlayer a = open("Missing_9", url + "Magical_2.zip");
        assertEquals(0, Activity_VideoPlayer.videoDuration);
        a.createButton.performClick();
        Dialog d = dialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.bt_cancel).performClick();
        assertFalse(d.isShowing());

        // A download that fails, then one that is no zip: each closes the dialog and says so.
        for (String icon : new String[]{"Missing_9.zip", "News_1.mp4"}) {
            Activity_Main.currentIcons.set(1, url + icon);
            // Clearing toasts first ensures the wait below sees this attempt's toast and not an
            // earlier one.
            ShadowToast.reset();
            a.createButton.performClick();
            // The same dialog object is shown again on every attempt.
            assertTrue(d.isShowing());
            TestSupport.idleUntil(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(d.isShowing());
            // By now the cancelled download has long ended: it must have left nothing behind.
            assertNull(shadowOf(a).getNextStartedActivityForResult());
            // An empty work dir shows that neither the cancelled nor the failed attempts left a
            // partial template.
            assertArrayEquals(new String[0], new File(StorageUtils.getWorkDir(a)).list());
            assertEquals(0, new File(StorageUtils.getDownloadDir(a)).list().length);
        }
        assertFalse(a.isFinishing());
    }
}

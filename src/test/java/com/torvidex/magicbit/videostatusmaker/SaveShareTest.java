/*
 * Robolectric tests for three screens: the save screen, the My Creation list and the video
 * preview. setUp empties the output folder and copies a sample mp4 to the save path. Each test
 * builds an activity with an Intent, clicks its views, then checks files on disk, the intents the
 * activity started and its result code. Saving is a move: the input path disappears and exactly
 * one file shows up in the output folder. The private helpers share these checks, and a test that
 * needs a fresh start partway through calls setUp() again.
 */
package com.torvidex.magicbit.videostatusmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.torvidex.magicbit.videostatusmaker.Activity.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import unnamed.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    /**
     * Parallel to ICONS: tapping ICONS[i] must share to package APPS[i], and the share loops index
     * both arrays with the same i.
     */
    private static final String[] APPS = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
    private static final int[] ICONS = {R.id.img_whatsapp, R.id.img_facebook, R.id.img_instagram};
    private final Application app = RuntimeEnvironment.getApplication();
    private File creations;
    private File input;

    @Before
    public void setUp() throws Exception {
        // Granted before any storage path is resolved or any activity is built, so every screen
        // starts with storage permission.
        TestSupport.grantStorage();
        creations = new File(StorageUtils.getOutputPath(app));
        // Clears the folder so that saved() can require exactly one file; only its direct entries
        // are deleted.
        for (File f : creations.listFiles()) {
            f.delete();
        }
        input = new File(StorageUtils.getSaveVideoPath(app));
        // Files.copy without REPLACE_EXISTING throws if the input is still there, so a second
        // setUp() in one test works only after a save has moved the input away.
        Files.copy(new File("stubs/contentserver/files/Love_1.mp4").toPath(), input.toPath());
    }

    /**
     * setup() drives the activity through create, start and resume, so its views are laid out and
     * its listeners are attached before the test clicks anything.
     */
    private Activity_SaveVideo saveScreen() {
        return Robolectric.buildActivity(Activity_SaveVideo.class,
                new Intent(app, Activity_SaveVideo.class).putExtra("saved_file_path", input.getPath())).setup().get();
    }

    private File saved() {
        // Fails unless exactly one file exists, which also catches a save that ran twice or wrote
        // nothing.
        File[] files = creations.listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    private void assertSaved() {
        // The input must be gone and the single output file must be 5106 bytes long, so the save
        // moved the sample rather than copying or truncating it.
        assertFalse(input.exists());
        assertEquals(5106, saved().length());
    }

    /**
     * Pass null for opens when no screen may be started; both sides are reduced to class names or
     * null, so null against null passes.
     */
    private static void assertFinishedOk(Activity a, Class<?> opens) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // This pops the intent from the shadow's queue, so a later call sees only activities
        // started after this one.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(opens == null ? null : opens.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /**
     * The shadow VideoView never prepares on its own, so onPrepared is invoked by hand. Two taps
     * on the layout must then give PAUSE and then START again, and img_play is visible only while
     * paused.
     */
    private void assertPlaysAndToggles(Activity a, String path) {
        ShadowVideoView video = shadowOf((android.widget.VideoView) a.findViewById(R.id.videoView));
        assertEquals(path, video.getVideoPath());
        // The MediaPlayer argument is null because the listener is only expected to hide the
        // loader and start playback.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, a.findViewById(R.id.loader).getVisibility());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        for (int state : new int[]{ShadowVideoView.PAUSE, ShadowVideoView.START}) {
            a.findViewById(R.id.relativeLayout).performClick();
            assertEquals(state, video.getCurrentVideoState());
            assertEquals(state == ShadowVideoView.PAUSE, a.findViewById(R.id.img_play).getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Pops the next activity started for result, checks its request code and returns its intent;
     * it throws a NullPointerException if nothing was started.
     */
    private static Intent startedFor(Activity a, int requestCode) {
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private Intent chooserTarget(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Unwraps the intent that the chooser offers, which is the actual ACTION_SEND.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    /**
     * A share must carry a content URI from the app's own FileProvider, and that URI must map back
     * to the one saved file, not to the input path.
     */
    private void assertSharesSavedCopy(Intent send) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content://" + app.getPackageName() + ".provider", uri.getScheme() + "://" + uri.getAuthority());
        // Resolved through the provider's own path strategy, and compared as a canonical file
        // because the resolved file comes back in canonical form.
        assertEquals(saved().getCanonicalFile(), androidx.core.content.FileProvider.getPathStrategy(app, uri.getAuthority()).getFileForUri(uri));
    }

    @Test
    public void saveVideoPlaysAndTapPausesResumes() {
        assertPlaysAndToggles(saveScreen(), input.getPath());
    }

    @Test
    public void nextAndSystemBackSaveAndOpenMyCreation() throws Exception {
        Activity_SaveVideo a = saveScreen();
        a.findViewById(R.id.img_next).performClick();
        assertSaved();
        assertFinishedOk(a, Activity_MyCreation.class);
        // Resets the folder and copies the sample again; this only works because the click above
        // moved the input.
        setUp();
        a = saveScreen();
        // The system back key must behave exactly like img_next: save, finish with OK and open My
        // Creation.
        a.onBackPressed();
        assertSaved();
        assertFinishedOk(a, Activity_MyCreation.class);
    }

    @Test
    public void backIconSavesAndFinishes() {
        Activity_SaveVideo a = saveScreen();
        a.findViewById(R.id.img_iconback).performClick();
        assertSaved();
        // Unlike img_next, the back icon saves and finishes but starts no other screen.
        assertFinishedOk(a, null);
    }

    @Test
    public void shareToInstalledAppSendsProviderUriToThatApp() throws Exception {
        Activity_SaveVideo a = saveScreen();
        // Each pass makes one more package resolvable before tapping its icon, so registrations
        // pile up across passes. The send must use request code 123 and must be pinned to that
        // package.
        for (int i = 0; i < APPS.length; i++) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = APPS[i];
            info.activityInfo.name = APPS[i] + ".Main";
            // A launcher entry for the package is enough for it to count as installed.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(APPS[i]), info);
            a.findViewById(ICONS[i]).performClick();
            Intent send = chooserTarget(startedFor(a, 123));
            assertEquals(APPS[i], send.getPackage());
            assertSharesSavedCopy(send);
        }
    }

    @Test
    public void shareToMissingAppOpensItsStorePage() {
        // No resolve info is registered here, so none of the packages is found and each tap must
        // open the store page instead of a chooser.
        Activity_SaveVideo a = saveScreen();
        for (int i = 0; i < APPS.length; i++) {
            a.findViewById(ICONS[i]).performClick();
            // The store page is started with a plain startActivity, not for a result.
            Intent market = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("market://details?id=" + APPS[i], market.getDataString());
        }
    }

    @Test
    public void moreOpensChooserAndResultReloadsSavedCopy() throws Exception {
        Activity_SaveVideo a = saveScreen();
        a.findViewById(R.id.img_more).performClick();
        // img_more uses the same request code as the per-app icons, but its send carries no
        // package.
        Intent chooser = startedFor(a, 123);
        assertSharesSavedCopy(chooserTarget(chooser));
        // Even a cancelled chooser result makes the screen play again, now from the saved copy,
        // because the input path no longer exists.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertPlaysAndToggles(a, saved().getPath());
    }

    @Test
    public void failedSaveIsTriedAgainByTheNextShare() throws Exception {
        Activity_SaveVideo a = saveScreen();
        // Moving the input away makes the first share's save fail while the chooser still opens;
        // putting it back lets the second share do the save.
        File away = new File(input.getPath() + ".away");
        assertTrue(input.renameTo(away));
        a.findViewById(R.id.img_more).performClick();
        startedFor(a, 123);
        assertEquals(0, creations.listFiles().length);
        assertTrue(away.renameTo(input));
        a.findViewById(R.id.img_more).performClick();
        assertSharesSavedCopy(chooserTarget(startedFor(a, 123)));
        assertSaved();
    }

    @Test
    public void exitAfterShareKeepsTheSavedVideoListed() throws Exception {
        // Three ways to leave after a share: 0 stands for the system back key, and the other
        // values are view ids to click. Each leaves one saved file and one list item, so leaving
        // never saves a second copy.
        for (int exit : new int[]{R.id.img_next, 0, R.id.img_iconback}) {
            setUp();
            Activity_SaveVideo a = saveScreen();
            a.findViewById(R.id.img_more).performClick();
            if (exit == 0) {
                a.onBackPressed();
            } else {
                a.findViewById(exit).performClick();
            }
            assertSaved();
            // A new My Creation screen rescans the folder, so its item count reflects what is on
            // disk now.
            assertEquals(1, grid(myCreation()).getChildCount());
        }
    }

    private Activity_MyCreation myCreation() {
        return Robolectric.buildActivity(Activity_MyCreation.class).setup().get();
    }

    private ViewGroup grid(Activity a) {
        return a.findViewById(R.id.myCreation_RecyclerView);
    }

    private File video(String name, int size) throws Exception {
        File f = new File(creations, name);
        // Only the name and the length matter to the list, so the content is all zero bytes.
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    @Test
    public void listsOnlyVideoTypesOverOneKilobyteElseEmptyView() throws Exception {
        video("tiny.mp4", 500);
        video("edge.mp4", 1024);
        video("notes.txt", 4096);
        Activity_MyCreation a = myCreation();
        assertEquals(View.VISIBLE, a.findViewById(R.id.videoError_View).getVisibility());
        assertEquals(View.GONE, grid(a).getVisibility());
        video("big.mp4", 1025);
        video("clip.webm", 4096);
        a = myCreation();
        Set<String> names = new HashSet<>();
        // Names go into a set because the list order is not asserted.
        for (int i = 0; i < grid(a).getChildCount(); i++) {
            names.add(((TextView) grid(a).getChildAt(i).findViewById(R.id.videoItem_Name)).getText().toString());
        }
        assertEquals(Set.of("big.mp4", "clip.webm"), names);
    }

    @Test
    public void tapPlaysInPreviewAndOkResultRescans() throws Exception {
        File f = video("a.mp4", 2048);
        Activity_MyCreation a = myCreation();
        grid(a).getChildAt(0).performClick();
        Intent play = startedFor(a, 12);
        assertEquals(Activity_VideoPreview.class.getName(), play.getComponent().getClassName());
        assertEquals(f.getPath(), play.getStringExtra("path"));
        video("b.mp4", 2048);
        shadowOf(a).receiveResult(play, Activity.RESULT_CANCELED, null);
        assertEquals(1, grid(a).getChildCount());
        shadowOf(a).receiveResult(play, Activity.RESULT_OK, null);
        assertEquals(2, grid(a).getChildCount());
    }

    @Test
    public void shareItemOpensChooserWithFile() throws Exception {
        File f = video("a.mp4", 2048);
        Activity_MyCreation a = myCreation();
        grid(a).getChildAt(0).findViewById(R.id.videoItem_Share).performClick();
        Intent send = chooserTarget(shadowOf(a).getNextStartedActivity());
        // This share carries a plain file: URI of the listed file, not a FileProvider URI as on
        // the save screen.
        assertEquals(Uri.fromFile(f), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void deleteAsksThenNoKeepsAndDeleteRemoves() throws Exception {
        File f = video("a.mp4", 2048);
        Activity_MyCreation a = myCreation();
        // The first pass taps cancel and the file stays; the second pass taps ok and the file is
        // deleted. Both close the dialog.
        for (int button : new int[]{R.id.cancel, R.id.ok}) {
            assertEquals(1, grid(a).getChildCount());
            grid(a).getChildAt(0).findViewById(R.id.videoItem_Delete).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            d.findViewById(button).performClick();
            assertFalse(d.isShowing());
            assertEquals(button == R.id.cancel, f.exists());
        }
        assertEquals(0, grid(a).getChildCount());
        // Removing the last item leaves the list empty and shows this toast.
        assertEquals("No Video Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCreationBackOpensMain() {
        Activity_MyCreation a = myCreation();
        a.onBackPressed();
        // Back from My Creation goes to the main screen and finishes this one.
        assertEquals(Activity_Main.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    private Activity_VideoPreview preview() {
        // The preview reads its file from the "path" extra, the same key that My Creation puts on
        // its intent.
        return Robolectric.buildActivity(Activity_VideoPreview.class,
                new Intent(app, Activity_VideoPreview.class).putExtra("path", input.getPath())).setup().get();
    }

    @Test
    public void previewPlaysPathAndTapPausesResumes() {
        assertPlaysAndToggles(preview(), input.getPath());
    }

    @Test
    public void previewBackIconReturnsOk() {
        Activity_VideoPreview a = preview();
        a.findViewById(R.id.img_iconback).performClick();
        // The preview's back icon finishes with OK and starts nothing.
        assertFinishedOk(a, null);
    }

    @Test
    public void previewBackOpensMyCreation() {
        Activity_VideoPreview a = preview();
        a.onBackPressed();
        // System back differs from the back icon here: it also opens My Creation.
        assertFinishedOk(a, Activity_MyCreation.class);
    }
}

/*
 * Robolectric tests for the video-creating screen; they need real ffmpeg and ffprobe binaries
 * under /usr/bin. setUp swaps FFmpeg.instance for a subclass that records the last command and
 * handler in static fields before running it for real. It also unpacks the template, sets the
 * statics the screen reads and makes a watermark and three 240x360 solid-colour JPEGs. start()
 * opens the screen with a list of images and waits for the render, and result() delivers an
 * activity result and waits for the render that follows. The tests then check the ffmpeg
 * arguments, the output video, progress text and navigation.
 */
package com.torvidex.magicbit.videostatusmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.torvidex.magicbit.videostatusmaker.Activity.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCreatingTest {
    /**
     * Static because the anonymous FFmpeg subclass writes them. args is set back to null before
     * each render so awaitRender waits for a new command, not the last one.
     */
    static List<String> args;
    static ExecuteBinaryResponseHandler callback;
    Context ctx = RuntimeEnvironment.getApplication();
    File dir = Environment.getExternalStorageDirectory();
    String a, b, c, template;
    Activity_VideoCreating act;

    @Before
    public void setUp() throws Exception {
        // Spies on the ffmpeg stand-in to see each command's arguments and its callback.
        FFmpeg.instance = new FFmpeg(ctx) {
            @Override
            public void execute(String[] command, ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
                args = Arrays.asList(command);
                callback = handler;
                // The command still runs, so the output file and the handler's callbacks are real.
                super.execute(command, handler);
            }
        };
        template = StorageUtils.getTemplateDir(ctx);
        StorageUtils.unzip(new File("stubs/contentserver/files/Love_1.zip"), new File(template));
        StorageUtils.folderName = "Love_1";
        // The rendered video is expected to last this many seconds;
        // renderUsesTheUserImagesAndPreviewsARealVideo checks 3.0 s ± 0.2 with ffprobe.
        Activity_VideoPlayer.videoDuration = 3;
        Activity_Main.currentThumbs = new ArrayList<>(List.of(new File(dir, "thumb.mp4").getPath()));
        Globals.selectedPosition = 0;
        try (FileOutputStream out = new FileOutputStream(new File(dir, "watermark.png"))) {
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a = jpeg("a.jpg", "red");
        b = jpeg("b.jpg", "blue");
        c = jpeg("c.jpg", "green");
    }

    @After
    public void tearDown() {
        // Cleared so that tests which run later don't get this recording subclass.
        FFmpeg.instance = null;
    }

    String jpeg(String name, String color) throws Exception {
        String path = new File(dir, name).getPath();
        // The lavfi colour source writes a single frame as a JPEG at the given path.
        run("/usr/bin/ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=" + color + ":s=240x360", "-frames:v", "1", path);
        return path;
    }

    static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        // The process output serves as the failure message, so a failing ffmpeg shows its own
        // error. All output is read before waitFor, so the process can't block on a full pipe.
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    void start(String... images) throws Exception {
        args = null;
        Intent intent = new Intent(ctx, Activity_VideoCreating.class)
                .putExtra("imageArray", ListUtils.serialize(new ArrayList<>(List.of(images))));
        act = Robolectric.buildActivity(Activity_VideoCreating.class, intent).setup().get();
        awaitRender();
    }

    void awaitRender() throws Exception {
        // Done means three things: a command was issued, its task has completed and the progress
        // dialog has closed.
        TestSupport.idleUntil(() -> args != null && FFmpeg.instance.task.isDone() && !act.creatingDialog.isShowing());
    }

    void result(int request, Intent data) throws Exception {
        IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(request, started.requestCode);
        // Cleared after the pending intent is taken and before the result is delivered, so the
        // wait below sees only the render that the result starts.
        args = null;
        shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, data);
        awaitRender();
    }

    @Test
    public void renderUsesTheUserImagesAndPreviewsARealVideo() throws Exception {
        // Each user image is passed as an "-i" input in list order. The template's own image1.jpg
        // is not used, while its frame.png and the watermark are. The output path is the last
        // argument.
        start(a, b);
        assertEquals(List.of("-i", a), args.subList(args.indexOf(a) - 1, args.indexOf(a) + 1));
        assertTrue(args.indexOf(b) > args.indexOf(a));
        assertFalse(args.contains(template + "Love_1/image1.jpg"));
        assertTrue(args.contains(template + "Love_1/frame.png"));
        assertTrue(args.contains(new File(dir, "watermark.png").getPath()));
        assertEquals(act.outputPath, args.get(args.size() - 1));
        String duration = run("/usr/bin/ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=nw=1:nk=1", act.outputPath);
        assertEquals(3.0, Double.parseDouble(duration), 0.2);
        assertEquals(act.outputPath, shadowOf(act.videoView).getVideoPath());
        // Progress is not expected to read above 0% once the render has finished.
        assertEquals("0%", act.progressText.getText().toString());
    }

    @Test
    public void nextSavesAndOpensSaveScreen() throws Exception {
        // The template folder's output.mp4 exists before the render and must still be there after
        // Next, so saving copies the rendered file without touching that one.
        File preview = new File(template, "Love_1/output.mp4");
        Files.copy(new File("stubs/contentserver/files/Love_1.mp4").toPath(), preview.toPath());
        start(a, b);
        // Next stays hidden until the player reports it is prepared.
        assertEquals(View.GONE, act.nextButton.getVisibility());
        shadowOf(act.videoView).getOnPreparedListener().onPrepared(null);
        assertEquals(View.VISIBLE, act.nextButton.getVisibility());
        act.nextButton.performClick();
        IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(1002, started.requestCode);
        assertEquals(Activity_SaveVideo.class.getName(), started.intent.getComponent().getClassName());
        File saved = new File(started.intent.getStringExtra("saved_file_path"));
        // Request 1002 opens the save screen with a file of the same length as the render; an OK
        // result from it finishes this screen with OK.
        assertEquals(new File(act.outputPath).length(), saved.length());
        assertTrue("the template's own preview stays", preview.exists());
        shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
    }

    @Test
    public void replacingOrEditingAnImageReRendersWithIt() throws Exception {
        start(a, b);
        // Replacing item 1 opens the picker in single mode with the template's 2:3 aspect; request
        // 21 with c then re-renders using a and c.
        tap(at(1, R.id.imageItem_Replace));
        // Only peeked, so result() can still pop this intent and check request code 18 or 21.
        Intent pick = shadowOf(act).peekNextStartedActivityForResult().intent;
        assertEquals(Activity_SelectImage.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("SelectingOneImage", false));
        assertEquals(2, pick.getIntExtra("ASPECT_X", 0));
        assertEquals(3, pick.getIntExtra("ASPECT_Y", 0));
        result(21, new Intent().putExtra("selected_image", c));
        assertTrue(args.contains(a) && args.contains(c) && !args.contains(b));

        act.openImageEditor(0);
        // The editor writes to image<index>.png in the output folder, and request 18 puts that
        // file in place of the first image for the next render.
        assertEquals(StorageUtils.getOutputDir(act) + "image0.png", OutputPaths.imagePath);
        Intent edit = shadowOf(act).peekNextStartedActivityForResult().intent;
        // The editor is built from the intent this screen sent, so it runs with exactly the extras
        // it was given.
        Activity_ImageEditing editor = Robolectric.buildActivity(Activity_ImageEditing.class, edit).setup().get();
        editor.findViewById(R.id.img_save).performClick();
        assertEquals(OutputPaths.imagePath, Activity_ImageEditing.savedFilePath);
        result(18, null);
        assertEquals(List.of(OutputPaths.imagePath, c), act.imagePaths);
        assertTrue(args.indexOf(OutputPaths.imagePath) >= 0 && args.indexOf(OutputPaths.imagePath) < args.indexOf(c));
    }

    @Test
    public void dragReordersTheImagesForTheNextRender() throws Exception {
        start(a, b);
        View first = act.imageRecyclerView.getChildAt(0), second = act.imageRecyclerView.getChildAt(1);
        float[] at = at(0, R.id.imageItem_DragHandle);
        // dx is the distance between the two items' left edges, so the drag ends over the second
        // item.
        float x = at[0], y = at[1], dx = second.getLeft() - first.getLeft();
        // the strip takes the gesture on the first move, the next one drags
        for (MotionEvent e : List.of(event(MotionEvent.ACTION_DOWN, x, y), event(MotionEvent.ACTION_MOVE, x + 1, y),
                event(MotionEvent.ACTION_MOVE, x + dx, y),
                event(MotionEvent.ACTION_UP, x + dx, y))) {
            act.imageRecyclerView.dispatchTouchEvent(e);
        }
        // After the drag b comes first, so replacing position 1 swaps out a; the next render uses
        // b then c.
        assertEquals(List.of(b, a), act.imagePaths);
        act.selectImageAt(1);
        result(21, new Intent().putExtra("selected_image", c));
        assertTrue(args.contains(b) && args.indexOf(b) < args.indexOf(c) && !args.contains(a));
    }

    /** The centre of the view with this id in strip item i, in the strip's coordinates. */
    private float[] at(int i, int id) {
        View view = act.imageRecyclerView.getChildAt(i).findViewById(id);
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        // Converts the child's own rect into strip coordinates, so events sent to the strip land
        // on that view.
        act.imageRecyclerView.offsetDescendantRectToMyCoords(view, rect);
        return new float[]{rect.exactCenterX(), rect.exactCenterY()};
    }

    private void tap(float[] at) {
        act.imageRecyclerView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, at[0], at[1]));
        act.imageRecyclerView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, at[0], at[1]));
        // Runs the click that the strip posts once the touch ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MotionEvent event(int action, float x, float y) {
        // The down time is 0 and the meta state is 0; only the action and the position matter
        // here.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void failedRenderClosesDialogAndKeepsScreen() throws Exception {
        // One image path does not exist, so the render fails: no output file, no video loaded, and
        // the screen stays open with its back dialog still working.
        start(a, new File(dir, "missing.jpg").getPath());
        assertFalse(new File(act.outputPath).exists());
        assertNotEquals(act.outputPath, shadowOf(act.videoView).getVideoPath());
        assertFalse(act.isFinishing());
        act.backButton.performClick();
        assertTrue(act.goBackDialog.isShowing());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        start(a, b);
        // System back and the back icon both ask first: bt_cancel keeps the screen and bt_yes
        // finishes it.
        act.onBackPressed();
        assertTrue(act.goBackDialog.isShowing());
        act.goBackDialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(act.goBackDialog.isShowing());
        assertFalse(act.isFinishing());
        act.backButton.performClick();
        assertTrue(act.goBackDialog.isShowing());
        act.goBackDialog.findViewById(R.id.bt_yes).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void progressFollowsTimeAgainstDuration() throws Exception {
        start(a, b);
        // Progress is the time= value over the duration: 1.5 s of 3 s gives 50%, and 4.0 s is
        // capped at 100%.
        callback.onProgress("frame=   37 fps=0.0 q=-1.0 size=0kB time=00:00:01.50 bitrate=0.3kbits/s");
        assertEquals("50%", act.progressText.getText().toString());
        callback.onProgress("time=00:00:04.00");
        assertEquals("100%", act.progressText.getText().toString());
        act.videoDuration = 7200;
        // 1:30:00 is 5400 s of 7200 s, which gives 75%.
        callback.onProgress("time=01:30:00.00");
        assertEquals("75%", act.progressText.getText().toString());
        act.videoDuration = 0;
        // With a duration of 0 the text is not changed and stays at the last 75%.
        callback.onProgress("time=00:00:01.50");
        assertEquals("75%", act.progressText.getText().toString());
    }

    @Test
    public void commandOrderWithAndWithoutAudio() throws Exception {
        start(a, b);
        int end = args.size() - 1;
        // Without audio, the four arguments just before the output path are "-c:a copy -flags
        // +global_header"; subList excludes end, which is the output.
        assertEquals(List.of("-c:a", "copy", "-flags", "+global_header"), args.subList(end - 4, end));
        assertFalse(args.contains("-ss") || args.contains("[aud]"));
        String audio = new File(dir, "song.m4a").getPath();
        // A 5 s sine tone at song.m4a, long enough to start reading it at second 1.
        run("/usr/bin/ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=d=5", audio);
        act.audioPath = audio;
        act.audioStartTime = "1";
        args = null;
        act.generateVideo();
        awaitRender();
        int w = args.indexOf(new File(dir, "watermark.png").getPath());
        // With audio, the track is read from second 1 right after the watermark input, then comes
        // a -filter_complex whose graph ends in [aud]. The [aud] label sits between [v] and -c:v,
        // and "copy" no longer appears.
        assertEquals(List.of("-ss", "1", "-i", audio), args.subList(w + 1, w + 5));
        assertEquals("-filter_complex", args.get(w + 5));
        assertTrue(args.get(w + 6).endsWith("[aud]"));
        assertTrue(args.indexOf("[aud]") > args.indexOf("[v]") && args.indexOf("[aud]") < args.indexOf("-c:v"));
        assertFalse(args.contains("copy"));
        assertTrue(new File(act.outputPath).exists());
    }
}

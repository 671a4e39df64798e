/*
 * Robolectric tests for the image picker, in multi-select mode and in single-select mode. setUp
 * unpacks the Love_1 template into the work folder, writes three JPEGs of known sizes and
 * registers a MediaStore provider that returns the same three rows to every query. Tapping a grid
 * image starts a UCrop request; tapAndCrop checks the request, does the crop itself and delivers
 * the result. Crops land in the template folder as img_N.jpg, and the count text "(n/2)" follows
 * them. The Globals and StorageUtils statics outlive a single test, so setUp sets them again every
 * time.
 */
package com.torvidex.magicbit.videostatusmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_SelectImage;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_VideoCreating;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import unnamed.Globals;
import unnamed.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class SelectImageTest {
    /**
     * Prefix shared by the UCrop extra keys that are read and written below.
     */
    private static final String U = "com.yalantis.ucrop.";
    private String dir;
    private String a, b, c;

    @Before
    public void setUp() throws Exception {
        TestSupport.grantStorage();
        String work = StorageUtils.getWorkDir(RuntimeEnvironment.getApplication());
        // Template folder with a trailing slash, so expected paths like dir + "img_0.jpg" can be
        // built by concatenation.
        dir = work + "Love_1/";
        StorageUtils.unzip(new File("stubs/contentserver/files/Love_1.zip"), new File(work));
        // Both static names point at the unpacked template, so crop output paths resolve into dir.
        StorageUtils.folderName = StorageUtils.templateDir = "Love_1";
        // Normal crop numbering; only replacingCropsOntoTheReplacedPath turns replace mode on.
        Globals.replaceImage = false;
        File pics = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // The sizes differ on purpose so crops can be traced: a is 400x300, b is 300x600 and c is
        // 200x200.
        a = jpeg(new File(pics, "a.jpg"), 400, 300);
        b = jpeg(new File(pics, "b.jpg"), 300, 600);
        c = jpeg(new File(pics, "c.jpg"), 200, 200);
        // Two images fall in the "Camera" album and one in "Screens". Every row has seven values,
        // so the activity's projection must name seven columns or MatrixCursor.addRow throws.
        Object[][] rows = {{a, "Camera", "a.jpg", 100L, 0f, 0f, 1L}, {b, "Camera", "b.jpg", 300L, 0f, 0f, 1L},
                {c, "Screens", "c.jpg", 200L, 0f, 0f, 1L}};
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            // The URI, selection and sort order are ignored, so any album filtering or ordering
            // seen in the grid comes from the activity itself.
            @Override public Cursor query(Uri u, String[] p, String s, String[] sa, String o) {
                MatrixCursor cursor = new MatrixCursor(p);
                for (Object[] row : rows) cursor.addRow(row);
                return cursor;
            }
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] sa) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] sa) { return 0; }
        });
    }

    /**
     * Writes a blank JPEG of the given size and returns its absolute path, which is the value the
     * grid stores as each item's tag.
     */
    private static String jpeg(File file, int w, int h) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    private static Activity_SelectImage start(boolean one, int x, int y) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_SelectImage.class);
        // Single-select mode is switched on only by these extras, and the crop then uses the
        // aspect from ASPECT_X and ASPECT_Y.
        if (one) intent.putExtra("SelectingOneImage", true).putExtra("ASPECT_X", x).putExtra("ASPECT_Y", y);
        Activity_SelectImage act = Robolectric.buildActivity(Activity_SelectImage.class, intent).setup().get();
        // The multi-select screen loads in the background, so the test waits until the count text
        // shows (0/2); single mode returns without waiting.
        if (!one) TestSupport.idleUntil(() -> act.countText.getText().toString().equals("Selected images : (0/2)"));
        return act;
    }

    /** Taps grid item i, checks the crop request (69, ratio x:y, output path) and runs the crop. */
    private static void tapAndCrop(Activity_SelectImage act, int i, float x, float y, String out) throws Exception {
        act.imageListView.getChildAt(i).performClick();
        IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(69, started.requestCode);
        Intent crop = started.intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The delta of 0 demands the exact float ratio.
        assertEquals(x, crop.getFloatExtra(U + "AspectRatioX", 0), 0);
        assertEquals(y, crop.getFloatExtra(U + "AspectRatioY", 0), 0);
        Uri dest = crop.getParcelableExtra(U + "OutputUri");
        assertEquals(out, dest.getPath());
        Uri result = UCropActivity.crop(crop.getParcelableExtra(U + "InputUri"), dest, x, y);
        // The crop output URI is delivered as a RESULT_OK with request code 69, as the crop screen
        // would return it.
        shadowOf(act).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(U + "OutputUri", result));
    }

    private static void assertCount(Activity_SelectImage act, int n) {
        assertEquals("Selected images : (" + n + "/2)", act.countText.getText().toString());
    }

    private static int[] size(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Reads only the dimensions, without decoding pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return new int[]{o.outWidth, o.outHeight};
    }

    private static void assertTapOnlyToasts(Activity_SelectImage act) {
        // Reset first, so the toast checked below can only come from this tap.
        ShadowToast.reset();
        act.imageListView.getChildAt(0).performClick();
        assertNull(shadowOf(act).getNextStartedActivityForResult());
        assertEquals("Please click done button to create video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumsFromMediaStoreAllImagesFirstAndSpinnerChoosesAlbum() throws Exception {
        Activity_SelectImage act = start(false, 0, 0);
        assertEquals(3, act.albumSpinner.getCount());
        assertEquals("All images", act.albumSpinner.getItemAtPosition(0));
        assertEquals(Arrays.asList(b, c, a), gridPaths(act));
        // The two albums may come in either order, so the index of Screens is found first; for
        // example, screens = 2 puts Camera at 3 - 2 = 1.
        int screens = "Screens".equals(act.albumSpinner.getItemAtPosition(1)) ? 1 : 2;
        assertEquals("Camera", act.albumSpinner.getItemAtPosition(3 - screens));
        act.albumSpinner.setSelection(screens);
        // The selection callback is posted, so the looper has to run before the grid changes.
        shadowOf(act.getMainLooper()).idle();
        assertEquals(List.of(c), gridPaths(act));
        act.albumSpinner.setSelection(3 - screens);
        shadowOf(act.getMainLooper()).idle();
        assertEquals(Arrays.asList(b, a), gridPaths(act));
    }

    private static List<Object> gridPaths(Activity_SelectImage act) {
        Object[] tags = new Object[act.imageListView.getChildCount()];
        // Tags hold the image paths set by the adapter, so grid order can be compared with the
        // paths from jpeg().
        for (int i = 0; i < tags.length; i++) tags[i] = act.imageListView.getChildAt(i).getTag();
        return Arrays.asList(tags);
    }

    @Test
    public void tapCropsAtTemplateRatioIntoTemplateFolderUntilFull() throws Exception {
        Activity_SelectImage act = start(false, 0, 0);
        act.imageListView.getChildAt(2).performClick();
        Intent pending = shadowOf(act).getNextStartedActivityForResult().intent;
        assertTapOnlyToasts(act);
        // The cancelled crop must not count or write img_0, because the next crop still goes to
        // img_0.
        shadowOf(act).receiveResult(pending, Activity.RESULT_CANCELED, null);
        tapAndCrop(act, 2, 2, 3, dir + "img_0.jpg");
        assertArrayEquals(new int[]{200, 300}, size(dir + "img_0.jpg"));
        assertCount(act, 1);
        assertEquals(1, act.selectionListView.getChildCount());
        tapAndCrop(act, 0, 2, 3, dir + "img_1.jpg");
        assertCount(act, 2);
        assertEquals(2, act.selectionListView.getChildCount());
        assertTapOnlyToasts(act);
    }

    @Test
    public void imageWithoutAspectIsCroppedAtSixteenByNineAndTheNextKeepsItsOwn() throws Exception {
        // With aspect removed from the first image entry, the first crop falls back to 16:9 while
        // the second keeps the 2:3 from its own entry.
        File config = new File(dir + "python.json");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(config.toPath())));
        json.getJSONArray("images").getJSONObject(0).remove("aspect");
        Files.write(config.toPath(), json.toString().getBytes());
        Activity_SelectImage act = start(false, 0, 0);
        tapAndCrop(act, 2, 16, 9, dir + "img_0.jpg");
        tapAndCrop(act, 0, 2, 3, dir + "img_1.jpg");
        assertCount(act, 2);
    }

    @Test
    public void removingRenumbersFilesAndCount() throws Exception {
        Activity_SelectImage act = start(false, 0, 0);
        tapAndCrop(act, 2, 2, 3, dir + "img_0.jpg");
        tapAndCrop(act, 0, 2, 3, dir + "img_1.jpg");
        // The second crop's bytes are kept so the test can prove that removal renames img_1 to
        // img_0 rather than cropping again.
        byte[] second = Files.readAllBytes(new File(dir + "img_1.jpg").toPath());
        act.selectionListView.getChildAt(0).findViewById(R.id.selectedItem_Remove).performClick();
        assertEquals(List.of(dir + "img_0.jpg"), act.selectedPaths);
        assertArrayEquals(second, Files.readAllBytes(new File(dir + "img_0.jpg").toPath()));
        assertFalse(new File(dir + "img_1.jpg").exists());
        assertCount(act, 1);
        assertEquals(1, act.selectionListView.getChildCount());
        // After the removal the next crop takes the freed name img_1, not img_2.
        tapAndCrop(act, 1, 2, 3, dir + "img_1.jpg");
        assertCount(act, 2);
    }

    @Test
    public void doneNeedsTheCountThenOpensVideoCreatingAndClosesOnItsResult() throws Exception {
        Activity_SelectImage act = start(false, 0, 0);
        tapAndCrop(act, 0, 2, 3, dir + "img_0.jpg");
        act.doneButton.performClick();
        assertEquals("Please select 2 images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivityForResult());
        tapAndCrop(act, 1, 2, 3, dir + "img_1.jpg");
        act.doneButton.performClick();
        IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(1111, started.requestCode);
        assertEquals(Activity_VideoCreating.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(Arrays.asList(dir + "img_0.jpg", dir + "img_1.jpg"),
                Parcels.unwrap(started.intent.getParcelableExtra("imageArray")));
        shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
    }

    @Test
    public void singleSelectReturnsTheCropAsSelectedImage() throws Exception {
        Activity_SelectImage act = start(true, 16, 9);
        // Single mode hides the selection panel and returns after the first crop.
        assertEquals(View.GONE, act.selectImagesLayout.getVisibility());
        tapAndCrop(act, 1, 16, 9, dir + "img_0.jpg");
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals(dir + "img_0.jpg", shadowOf(act).getResultIntent().getStringExtra("selected_image"));
        assertTrue(act.isFinishing());
        // Index 1 is c (200x200); a 16:9 crop keeps the width 200 and gives 200 × 9 / 16 = 112.5,
        // which comes out as 113 pixels high.
        assertArrayEquals(new int[]{200, 113}, size(dir + "img_0.jpg"));
    }

    @Test
    public void replacingCropsOntoTheReplacedPath() throws Exception {
        // In replace mode the crop is written over replaceImagePath instead of the next img_N, and
        // the flag is cleared once the crop is done.
        Globals.replaceImage = true;
        Globals.replaceImagePath = dir + "image2.jpg";
        Activity_SelectImage act = start(true, 2, 3);
        tapAndCrop(act, 0, 2, 3, dir + "image2.jpg");
        assertFalse(Globals.replaceImage);
        assertEquals(dir + "image2.jpg", shadowOf(act).getResultIntent().getStringExtra("selected_image"));
        // Index 0 is b (300x600); a 2:3 crop keeps the width 300 and gives 300 × 3 / 2 = 450
        // pixels high.
        assertArrayEquals(new int[]{300, 450}, size(dir + "image2.jpg"));
    }
}

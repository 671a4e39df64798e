/*
 * Robolectric tests for the image editor and the add-text screen, driven through their public
 * views and static fields. Each test gets a fresh editor built over a solid-colour 40x30 JPEG in a
 * temporary folder. The static input path, output path, current sticker and text bitmap are reset
 * first, because statics outlive any one activity. Helpers sample the shown pixel, predict a
 * per-channel brightness shift, inject touches and click grid cells. Tests then check sliders,
 * effects, stickers, text styling, saving and panel toggling against the pixels and statics left
 * behind.
 */
package com.torvidex.magicbit.videostatusmaker;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_AddText;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_ImageEditing;
import com.torvidex.magicbit.videostatusmaker.Activity.Activity_VideoCreating;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.OutputPaths;
import unnamed.StickerView;
import unnamed.TextStickerData;

// NATIVE, so the editor draws pixels; Activity_ImageEditing loads its native library in this sandbox only.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity_ImageEditing editor;

    @Before
    public void startEditor() throws Exception {
        // Tests compare against editor.originalBitmap rather than this colour, since JPEG encoding
        // can alter it slightly.
        Bitmap src = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        src.eraseColor(0xFFC86432);
        File jpg = tmp.newFile("in.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            src.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // These statics persist across tests in one process, so each is set or cleared before the
        // activity is built.
        Activity_VideoCreating.currentImagePath = jpg.getPath();
        OutputPaths.imagePath = new File(tmp.getRoot(), "image0.jpg").getPath();
        Activity_ImageEditing.currentSticker = null;
        TextStickerData.bitmap = null;
        editor = Robolectric.buildActivity(Activity_ImageEditing.class).setup().get();
        // Runs work posted during setup so the editor's views and bitmaps are ready before a test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * First asserts that the ImageView displays workingBitmap itself rather than some other
     * bitmap, then samples one pixel.
     */
    private int shown() {
        assertSame(editor.workingBitmap, ((BitmapDrawable) editor.galleryImage.getDrawable()).getBitmap());
        return editor.workingBitmap.getPixel(5, 5);
    }

    /**
     * Expected pixel after adding `by` to each of R, G and B with clamping to 0..255, and alpha
     * forced to 255. Example: 0xFFC86432 with by=128 gives R 200+128 clamped to 255, G 228 and B
     * 178, so the result is 0xFFFFE4B2.
     */
    private static int shift(int px, int by) {
        int c = 0xFF000000;
        for (int s = 0; s < 24; s += 8) {
            c |= Math.max(0, Math.min(255, (px >> s & 255) + by)) << s;
        }
        return c;
    }

    /**
     * Sends one synthetic event through the view's normal dispatch and returns whether it was
     * consumed. Down time and event time are both 0.
     */
    private static boolean touch(View v, int action, float x, float y) {
        return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Builds the cell from the adapter and reports a click with id equal to the position, which
     * reaches the grid's OnItemClickListener without needing a laid-out grid.
     */
    private static void clickItem(AdapterView<?> grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void slidersRecomputeShownImageFromOriginal() {
        int o = editor.originalBitmap.getPixel(5, 5);
        editor.brightnessSeekBar.setProgress(100);
        assertEquals(shift(o, 128), shown());
        editor.brightnessSeekBar.setProgress(0);
        assertEquals(shift(o, -128), shown());
        editor.brightnessSeekBar.setProgress(10);
        for (SeekBar bar : new SeekBar[]{editor.contrastSeekBar, editor.hueSeekBar, editor.saturationSeekBar}) {
            bar.setProgress(90);
            assertNotEquals(o, shown());
            bar.setProgress(10);
            assertEquals(o, shown());
        }
        // The sliders never write to the source bitmap itself.
        assertEquals(o, editor.originalBitmap.getPixel(5, 5));
    }

    @Test
    public void effectListHas17AndTapAppliesThatEffect() {
        // The effect thumbnails are the children of effectListView's first child, one row of 17.
        ViewGroup row = (ViewGroup) editor.effectListView.getChildAt(0);
        assertEquals(17, row.getChildCount());
        int o = editor.originalBitmap.getPixel(5, 5);
        row.getChildAt(3).performClick();
        // Effect 3 inverts R, G and B and keeps alpha.
        assertEquals(o ^ 0x00FFFFFF, shown());
        row.getChildAt(1).performClick();
        // Effect 1 yields a grey pixel: shift(0, v) builds 0xFFvvvv from the blue value, so all
        // three channels must equal it. For example, blue 0x80 expects 0xFF808080.
        assertEquals(shift(0, shown() & 255), shown());
        row.getChildAt(0).performClick();
        // Effect 0 restores the original, so effects are applied to originalBitmap and do not
        // stack.
        assertEquals(o, shown());
    }

    @Test
    public void stickerTapAddsSelectedStickerThatMovesRaisesAndDeletes() {
        ViewGroup row = (ViewGroup) editor.stickerListView.getChildAt(0);
        // Tapping two of the 29 thumbnails adds two StickerViews to stickerFrame in tap order and
        // selects the newer one.
        assertEquals(29, row.getChildCount());
        row.getChildAt(0).performClick();
        row.getChildAt(1).performClick();
        // Runs the posted work so the added stickers are sized before getWidth and the touches
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        StickerView first = (StickerView) editor.stickerFrame.getChildAt(0);
        StickerView second = (StickerView) editor.stickerFrame.getChildAt(1);
        assertSame(second, Activity_ImageEditing.currentSticker);

        // (cx, cy) is first's centre shifted 40 px right and down. A DOWN at the centre followed
        // by a MOVE to (cx, cy) drags the sticker there.
        float cx = first.getWidth() / 2f + 40, cy = first.getHeight() / 2f + 40;
        touch(first, ACTION_DOWN, cx - 40, cy - 40);
        touch(first, ACTION_MOVE, cx, cy);
        // Touching a sticker selects it and moves it to the end of stickerViews and to the last
        // child of stickerFrame, so it is drawn above the others.
        assertSame(first, Activity_ImageEditing.currentSticker);
        assertEquals(List.of(second, first), editor.stickerViews);
        assertSame(first, editor.stickerFrame.getChildAt(1));

        // just outside the moved bitmap's top-right corner, on its delete control
        int half = editor.getResources().getDrawable(R.drawable.sticker_1, null).getIntrinsicWidth() / 2;
        float r = 12 * editor.getResources().getDisplayMetrics().density;
        // r is 12 dp in pixels. At density 1 with a 100 px wide drawable, half is 50, so the touch
        // lands at (cx+56, cy-56).
        float dx = cx + half + r / 2, dy = cy - half - r / 2;
        // A tap on empty mainFrame is consumed and clears the selection, so the following tap on
        // first's delete point must go unconsumed.
        assertTrue(touch(editor.mainFrame, ACTION_DOWN, 1, 1));
        assertFalse("frame tap cleared the selection", touch(first, ACTION_DOWN, dx, dy));
        // Reselecting first by tapping its centre re-enables the delete control, and the next tap
        // there removes the sticker from both stickerViews and stickerFrame.
        touch(first, ACTION_DOWN, cx, cy);
        assertTrue(touch(first, ACTION_DOWN, dx, dy));
        assertEquals(List.of(second), editor.stickerViews);
        assertEquals(1, editor.stickerFrame.getChildCount());
    }

    @Test
    public void movedStickerKeepsItsPlaceAcrossPanelTogglesAndInSavedJpeg() {
        ((ViewGroup) editor.stickerListView.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StickerView sticker = (StickerView) editor.stickerFrame.getChildAt(0);
        // Drags the only sticker 80 px right and down from its own centre.
        int cx = sticker.getWidth() / 2, cy = sticker.getHeight() / 2;
        touch(sticker, ACTION_DOWN, cx, cy);
        touch(sticker, ACTION_MOVE, cx + 80, cy + 80);
        // Opens and closes the adjust panel; the sticker's offset must survive the relayout this
        // causes.
        for (int i = 0; i < 2; i++) {
            editor.adjustButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Saving renders mainFrame to the JPEG, so the sticker's red must appear at the moved
        // centre and no longer at the old one.
        editor.saveButton.performClick();
        Bitmap saved = BitmapFactory.decodeFile(OutputPaths.imagePath);
        assertTrue(isSticker1Red(saved.getPixel(cx + 80, cy + 80)));
        assertFalse(isSticker1Red(saved.getPixel(cx, cy)));
    }

    /**
     * Compares the red and green channels with the given values within 15, to absorb JPEG loss.
     */
    private static boolean isSticker1Red(int px) {
        return Math.abs((px >> 16 & 255) - 0xF4) < 16 && Math.abs((px >> 8 & 255) - 0x43) < 16;
    }

    @Test
    public void textTabStylesTextInAddTextAndDoneAddsItAsSticker() {
        // textButton starts Activity_AddText for request 111. The test builds that activity from
        // the captured intent, styles the text, then hands its result back to the editor by hand.
        editor.textButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Activity_AddText.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(111, started.requestCode);

        Activity_AddText add = Robolectric.buildActivity(Activity_AddText.class, started.intent).setup().get();
        add.fontEditText.setText("Hello");
        clickItem(add.fontGrid, 1);
        float width = add.fontEditText.getPaint().measureText("Hello");
        // Font index 1 must set exactly fontFiles[1]'s width and differ from fontFiles[0]'s, so
        // the check would fail if the typeface stayed unchanged.
        assertEquals(widthIn(add, Activity_AddText.fontFiles[1]), width, 0);
        assertNotEquals(widthIn(add, Activity_AddText.fontFiles[0]), width, 0);
        clickItem(add.colorGrid, 3);
        assertEquals(add.textColors[3], add.fontEditText.getCurrentTextColor());
        clickItem(add.bgGrid, 5);
        // The background grid indexes the same textColors array as the text colour grid.
        assertEquals(add.textColors[5], ((ColorDrawable) add.fontEditText.getBackground()).getColor());
        add.shadowOptionLayout.performClick();
        // The shadow option turns on a shadow of radius 8; tabsTogglePanels shows that a second
        // tap turns it off.
        assertEquals(8f, add.fontEditText.getShadowRadius(), 0);
        add.opacitySeekBar.setProgress(128);
        // Opacity progress runs 0..255 and maps to view alpha progress/255, so 128 gives about
        // 0.502.
        assertEquals(128 / 255f, add.fontEditText.getAlpha(), 1e-4);

        add.doneButton.performClick();
        assertTrue(add.isFinishing());
        assertEquals(RESULT_OK, shadowOf(add).getResultCode());
        // Done stores the opacity and a rendered bitmap in TextStickerData before finishing with
        // RESULT_OK.
        assertEquals(128, TextStickerData.alpha);
        Bitmap rendered = TextStickerData.bitmap;

        // Delivers the result to the editor's onActivityResult, which must add exactly one sticker
        // and select it.
        shadowOf(editor).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals(List.of(editor.stickerFrame.getChildAt(0)), editor.stickerViews);
        assertSame(editor.stickerViews.get(0), Activity_ImageEditing.currentSticker);
        // The editor replaces TextStickerData.bitmap with one doubled in each dimension. Comparing
        // a "WxH" string shows both sizes on failure.
        assertEquals(rendered.getWidth() * 2 + "x" + rendered.getHeight() * 2,
                TextStickerData.bitmap.getWidth() + "x" + TextStickerData.bitmap.getHeight());
    }

    /**
     * Copies the EditText's paint so size and other settings match, changing only the typeface, to
     * get an expected width.
     */
    private static float widthIn(Activity_AddText add, String font) {
        Paint paint = new Paint(add.fontEditText.getPaint());
        paint.setTypeface(Typeface.createFromAsset(add.getAssets(), font));
        return paint.measureText("Hello");
    }

    @Test
    public void closeOrBlankDoneLeavesAddTextWithoutSticker() {
        // Whitespace-only text counts as blank: both close and done finish with RESULT_CANCELED
        // and leave TextStickerData.bitmap null, as reset in startEditor.
        for (boolean close : new boolean[]{true, false}) {
            Activity_AddText add = Robolectric.buildActivity(Activity_AddText.class).setup().get();
            add.fontEditText.setText("   ");
            (close ? add.closeButton : add.doneButton).performClick();
            assertTrue(add.isFinishing());
            assertEquals(RESULT_CANCELED, shadowOf(add).getResultCode());
            assertNull(TextStickerData.bitmap);
        }
    }

    @Test
    public void saveWritesFrameJpegAtImagePathAndReturnsOk() throws Exception {
        editor.saveButton.performClick();
        Bitmap saved = BitmapFactory.decodeFile(OutputPaths.imagePath);
        // The saved JPEG must have mainFrame's exact size and begin with the JPEG start-of-image
        // bytes FF D8.
        assertEquals(editor.mainFrame.getWidth() + "x" + editor.mainFrame.getHeight(), saved.getWidth() + "x" + saved.getHeight());
        try (FileInputStream in = new FileInputStream(OutputPaths.imagePath)) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        assertEquals(OutputPaths.imagePath, Activity_ImageEditing.savedFilePath);
        assertEquals(RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());

        // A write that fails (no such folder) is no success.
        OutputPaths.imagePath = new File(tmp.getRoot(), "missing/image0.jpg").getPath();
        // A second editor reads the changed output path during setup; the failed write still
        // finishes it, but with RESULT_CANCELED.
        Activity_ImageEditing failing = Robolectric.buildActivity(Activity_ImageEditing.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        failing.saveButton.performClick();
        assertEquals(RESULT_CANCELED, shadowOf(failing).getResultCode());
        assertTrue(failing.isFinishing());
    }

    @Test
    public void tabsTogglePanels() {
        View[] panels = {editor.adjustPanel, editor.effectListView, editor.stickerListView};
        View[] taps = {editor.adjustButton, editor.adjustButton, editor.effectButton, editor.stickerButton,
                editor.stickerButton, editor.effectButton, editor.frameButton};
        // visible[t] is the index of the one panel expected visible after tap t, or -1 for none. A
        // second tap on the open tab closes it, another tab switches panels, and frameButton hides
        // all three.
        int[] visible = {0, -1, 1, 2, -1, 1, -1};
        for (int t = 0; t < taps.length; t++) {
            taps[t].performClick();
            for (int p = 0; p < panels.length; p++) {
                assertEquals(p == visible[t], panels[p].getVisibility() == View.VISIBLE);
            }
        }

        Activity_AddText add = Robolectric.buildActivity(Activity_AddText.class).setup().get();
        View[] tabs = {add.fontOptionLayout, add.colorOptionLayout, add.bgOptionLayout, add.opacityOptionLayout};
        View[] panes = {add.fontPanelLayout, add.colorPanelLayout, add.bgPanelLayout, add.opacityPanelLayout};
        // In Activity_AddText each tab shows exactly its own pane; tapping switches panes and
        // never leaves all of them hidden.
        for (int t = 0; t < tabs.length; t++) {
            tabs[t].performClick();
            for (int p = 0; p < panes.length; p++) {
                assertEquals(p == t, panes[p].getVisibility() == View.VISIBLE);
            }
        }
        // Two taps turn the shadow on and then off, leaving radius 0.
        add.shadowOptionLayout.performClick();
        add.shadowOptionLayout.performClick();
        assertEquals(0f, add.fontEditText.getShadowRadius(), 0);
    }

    @Test
    public void applyAlphaModifiesMutableInputAndCopiesImmutable() {
        Bitmap mutable = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        mutable.eraseColor(0xFFFFFFFF);
        Bitmap immutable = mutable.copy(Bitmap.Config.ARGB_8888, false);
        // A mutable input is written in place and returned. An immutable one is copied into a new
        // mutable bitmap, and an alpha of 0x1FF ends up as 0xFF.
        assertSame(mutable, editor.applyAlpha(mutable, 128));
        assertEquals(0x80, mutable.getPixel(1, 1) >>> 24);
        Bitmap out = editor.applyAlpha(immutable, 0x1FF);
        assertNotSame(immutable, out);
        assertTrue(out.isMutable());
        assertEquals(0xFF, out.getPixel(1, 1) >>> 24);
    }
}

/*
 * Edits one picture, whose path comes from Activity_VideoCreating.currentImagePath, in a
 * toolbar-driven screen. onClick toggles three panels (adjust sliders, effect list, sticker list)
 * and hides the others, and the text button opens Activity_AddText for a result. A returned result
 * becomes a StickerView whose image is read from the static TextStickerData. New stickers go both
 * into stickerFrame and into the stickerViews list, and the static currentSticker tracks the one
 * selected sticker. Saving draws mainFrame into a bitmap, writes it as a JPEG to
 * OutputPaths.imagePath, stores the bitmap and path in static fields and finishes. The native
 * library loads when the class is initialised, before any instance exists.
 */
package com.torvidex.magicbit.videostatusmaker.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.torvidex.magicbit.videostatusmaker.utils.Utilities.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.BaseActivity;
import unnamed.BrightnessSeekBarListener;
import unnamed.ContrastSeekBarListener;
import unnamed.EffectAdapter;
import unnamed.EffectClickListener;
import unnamed.EffectThumb;
import unnamed.HueSeekBarListener;
import unnamed.ImageFilter;
import unnamed.MainFrameTouchListener;
import unnamed.OutputPaths;
import unnamed.SaturationSeekBarListener;
import unnamed.StickerAdapter;
import unnamed.StickerClickListener;
import unnamed.StickerEditListener;
import unnamed.StickerView;
import unnamed.TextStickerData;

public class Activity_ImageEditing extends BaseActivity implements View.OnClickListener {
    /**
     * Shared static hook that takes edit mode off the selected sticker, if there is one. Each
     * toolbar action except back calls it before changing panels.
     */
    public static StickerEditListener stickerListener = new StickerEditListener() {
        public void clearSelection() {
            if (Activity_ImageEditing.currentSticker != null) {
                Activity_ImageEditing.currentSticker.setInEdit(false);
            }
        }
    };
    /**
     * Set on save to the full render of mainFrame; being static, it stays reachable after this
     * screen finishes.
     */
    public static Bitmap savedBitmap;
    /**
     * The single selected sticker across the class; selectSticker and onSelect switch it, and
     * onDestroy sets it to null.
     */
    public static StickerView currentSticker;
    /**
     * Set to OutputPaths.imagePath on save before the write is attempted, so it holds that path
     * even when the write fails.
     */
    public static String savedFilePath;
    public FrameLayout mainFrame;
    public FrameLayout galleryFrame;
    public ImageView galleryImage;
    public FrameLayout stickerFrame;
    public ImageView frameButton;
    public ImageView adjustButton;
    public ImageView effectButton;
    public ImageView stickerButton;
    public ImageView textButton;
    public ImageView saveButton;
    public ImageView backButton;
    public ArrayList<Integer> stickerResIds;
    public StickerAdapter stickerAdapter;
    public HorizontalListView stickerListView;

    /**
     * Every sticker added is appended here; onDelete removes it, and onBringToFront reorders only
     * this list.
     */
    public ArrayList<View> stickerViews = new ArrayList<View>();
    public LinearLayout adjustPanel;
    public HorizontalListView effectListView;
    public SeekBar brightnessSeekBar;
    public Bitmap originalBitmap;
    public FrameLayout listPanelFrame;
    public SeekBar hueSeekBar;
    public SeekBar contrastSeekBar;
    public SeekBar saturationSeekBar;
    public int selectedEffect;
    public ImageFilter imageProcessor;
    public Bitmap workingBitmap;
    public ArrayList<EffectThumb> effectThumbs;
    public EffectAdapter effectAdapter;
    public boolean isProcessing = false;

    static {
        // Runs once, when the class is initialised; if the library cannot be found, the class
        // fails to load with UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Resets all six toolbar icons to a white tint and then tints the chosen one black. The back
     * button is not in this set, so it is never tinted here.
     */
    public final void highlightButton(ImageView view) {
        frameButton.setColorFilter(getResources().getColor(R.color.white));
        adjustButton.setColorFilter(getResources().getColor(R.color.white));
        effectButton.setColorFilter(getResources().getColor(R.color.white));
        stickerButton.setColorFilter(getResources().getColor(R.color.white));
        textButton.setColorFilter(getResources().getColor(R.color.white));
        saveButton.setColorFilter(getResources().getColor(R.color.white));
        view.setColorFilter(getResources().getColor(R.color.black));
        // Attaches the slide-up animation to the panel container every time a tool is chosen.
        listPanelFrame.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_up_slide));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // 111 is the request code used when the text button starts Activity_AddText, so only
            // that screen's successful result is handled.
            if (requestCode == 111) {

                final StickerView sticker = new StickerView(this);
                // Reads the image and alpha from the static TextStickerData fields and writes the
                // processed image back into the same field.
                Bitmap bitmap = TextStickerData.bitmap;
                int alpha = TextStickerData.alpha;
                TextStickerData.bitmap = applyAlpha(bitmap, alpha);
                // Doubles each side with filtering off, giving sharp pixel copies; for example,
                // 150x40 becomes 300x80.
                TextStickerData.bitmap = Bitmap.createScaledBitmap(TextStickerData.bitmap,
                        TextStickerData.bitmap.getWidth() * 2, TextStickerData.bitmap.getHeight() * 2, false);

                sticker.setBitmap(TextStickerData.bitmap);
                sticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDelete() {
                        // Deletion removes the sticker from both the tracking list and the frame,
                        // so the two stay in step.
                        stickerViews.remove(sticker);
                        stickerFrame.removeView(sticker);
                    }

                    @Override
                    public void onBringToFront(StickerView stickerView) {
                        int indexOf = stickerViews.indexOf(stickerView);
                        // For [A,B,C], bringing A forward finds index 0, which is not 2, so A is
                        // removed and appended to give [B,C,A]; a sticker already last is left
                        // alone.
                        if (indexOf != stickerViews.size() - 1) {
                            ArrayList<View> arrayList = stickerViews;
                            arrayList.add(arrayList.size(), (StickerView) stickerViews.remove(indexOf));
                        }
                    }

                    @Override
                    public void onSelect(StickerView stickerView) {
                        // Moves the edit flag from the old selection to the tapped sticker.
                        currentSticker.setInEdit(false);
                        currentSticker = stickerView;
                        currentSticker.setInEdit(true);
                    }
                });
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1, 17);
                sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, 17));
                stickerFrame.addView(sticker, params);
                stickerViews.add(sticker);
                // Selects the new sticker at once, after clearing edit mode on any earlier one.
                selectSticker(sticker);


            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint ({"ClickableViewAccessibility"})
    public void onClick(View view) {
        // Each case matches a toolbar button wired in onCreate; unknown IDs do nothing.
        switch (view.getId()) {
            case R.id.img_adjust:
                stickerListener.clearSelection();
                // Tapping the same tool twice closes its panel; the other two panels always close.
                if (adjustPanel.getVisibility() == View.VISIBLE) {
                    adjustPanel.setVisibility(View.GONE);
                } else {
                    adjustPanel.setVisibility(View.VISIBLE);
                }
                effectListView.setVisibility(View.GONE);
                stickerListView.setVisibility(View.GONE);
                highlightButton(adjustButton);


                break;
            case R.id.img_effect:
                stickerListener.clearSelection();
                if (effectListView.getVisibility() == View.VISIBLE) {
                    effectListView.setVisibility(View.GONE);
                } else {
                    effectListView.setVisibility(View.VISIBLE);
                }
                adjustPanel.setVisibility(View.GONE);
                stickerListView.setVisibility(View.GONE);
                highlightButton(effectButton);


                break;
            // The frame tool only closes every panel and highlights itself.
            case R.id.img_frame:
                stickerListener.clearSelection();
                adjustPanel.setVisibility(View.GONE);
                effectListView.setVisibility(View.GONE);
                stickerListView.setVisibility(View.GONE);
                highlightButton(frameButton);
                break;
            case R.id.img_iconback:
                onBackPressed();
                break;
            case R.id.img_save:
                stickerListener.clearSelection();
                adjustPanel.setVisibility(View.GONE);
                effectListView.setVisibility(View.GONE);
                stickerListView.setVisibility(View.GONE);

                // Uses mainFrame's current laid-out size; a width or height of 0 makes
                // createBitmap throw IllegalArgumentException.
                Bitmap createBitmap = Bitmap.createBitmap(mainFrame.getWidth(), mainFrame.getHeight(),
                        Bitmap.Config.ARGB_8888);
                // Drawing the frame renders the picture and stickers together with whatever the
                // frame contains into one image.
                mainFrame.draw(new Canvas(createBitmap));
                savedBitmap = createBitmap;
                File file;

                    // Save the bitmap as an image
                    Bitmap bitmap = savedBitmap;
                    String folder_main = getResources().getString(R.string.app_name);

                    String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File myDir = new File(root+"/"+folder_main);
                    myDir.mkdirs();
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    String fname = timeStamp + ".jpg";
                    // The file written is OutputPaths.imagePath.
                    file = new File(OutputPaths.imagePath);
                    file.renameTo(file);
                    String path = OutputPaths.imagePath;
                    String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+getResources().getString(R.string.app_name)+"/"+fname;

                    savedFilePath = path;
                    try {
                        // try-with-resources closes the stream even when compress or flush throws;
                        // JPEG quality is 100, the highest.
                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            outputStream.flush();
                        }
                        // The media-scanner broadcast asks the system to index the new file so
                        // galleries can list it.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(path))));
                        // RESULT_OK only once the image is written; a failed write is printed and
                        // the screen closes with RESULT_CANCELED.
                        setResult(RESULT_OK);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                finish();
                highlightButton(saveButton);

                break;
            case R.id.img_sticker:
                stickerListener.clearSelection();
                if (stickerListView.getVisibility() == View.VISIBLE) {
                    stickerListView.setVisibility(View.GONE);
                } else {
                    stickerListView.setVisibility(View.VISIBLE);
                }
                adjustPanel.setVisibility(View.GONE);
                effectListView.setVisibility(View.GONE);
                highlightButton(stickerButton);
                break;
            case R.id.text:
                stickerListener.clearSelection();
                adjustPanel.setVisibility(View.GONE);
                effectListView.setVisibility(View.GONE);
                stickerListView.setVisibility(View.GONE);
                // 111 must match the check in onActivityResult for the text result to become a
                // sticker.
                startActivityForResult(new Intent(this, Activity_AddText.class), 111);
                highlightButton(textButton);
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // As with any window feature, this must come before setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_editing);
        frameButton = (ImageView) findViewById(R.id.img_frame);
        frameButton.setOnClickListener(this);
        adjustButton = (ImageView) findViewById(R.id.img_adjust);
        adjustButton.setOnClickListener(this);
        effectButton = (ImageView) findViewById(R.id.img_effect);
        effectButton.setOnClickListener(this);
        stickerButton = (ImageView) findViewById(R.id.img_sticker);
        stickerButton.setOnClickListener(this);
        textButton = (ImageView) findViewById(R.id.text);
        textButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.img_iconback);
        TextView textView1 = findViewById(R.id.titleImageEditing);
        backButton.setOnClickListener(this);
        saveButton = (ImageView) findViewById(R.id.img_save);
        saveButton.setOnClickListener(this);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        mainFrame = (FrameLayout) findViewById(R.id.fl_main);
        mainFrame.setOnTouchListener(new MainFrameTouchListener(this));
        galleryFrame = (FrameLayout) findViewById(R.id.fl_galleryimg);
        galleryImage = new ImageView(this);
        // Parses the stored path as a URI; a plain file path yields a URI with no scheme.
        galleryImage.setImageURI(Uri.parse(Activity_VideoCreating.currentImagePath));
        galleryFrame.addView(galleryImage);
        stickerFrame = (FrameLayout) findViewById(R.id.fl_sticker);
        saturationSeekBar = (SeekBar) findViewById(R.id.seekbar_saturation);
        brightnessSeekBar = (SeekBar) findViewById(R.id.seekbar_brightness);
        contrastSeekBar = (SeekBar) findViewById(R.id.seekbar_contrast);
        listPanelFrame = (FrameLayout) findViewById(R.id.fl_listpanel);
        adjustPanel = (LinearLayout) findViewById(R.id.ll_adjust);
        // Progress is set before each listener is attached, so the starting value of 10 fires no
        // listener callback; the default maximum is already 100, so setting 100 afterwards keeps
        // 10.
        brightnessSeekBar.setProgress(10);
        brightnessSeekBar.setMax(100);
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
        hueSeekBar = (SeekBar) findViewById(R.id.seekbar_hue);
        hueSeekBar.setProgress(10);
        hueSeekBar.setMax(100);
        contrastSeekBar.setProgress(10);
        contrastSeekBar.setMax(100);
        hueSeekBar.setOnSeekBarChangeListener(new HueSeekBarListener(this));
        contrastSeekBar.setOnSeekBarChangeListener(new ContrastSeekBarListener(this));
        saturationSeekBar.setProgress(10);
        saturationSeekBar.setMax(100);
        saturationSeekBar.setOnSeekBarChangeListener(new SaturationSeekBarListener(this));
        effectListView = (HorizontalListView) findViewById(R.id.hlv_effect);
        // Seventeen entries, all with the same thumbnail image; they differ only by position.
        effectThumbs = new ArrayList<EffectThumb>();
        effectThumbs.add(new EffectThumb(R.mipmap.theme_thumb));
        effectThumbs.add(new EffectThumb(R.mipmap.theme_thumb));
        effectThumbs.add(new EffectThumb(R.mipmap.theme_thumb));
        effectThumbs.add(new EffectThumb(R.mipmap.theme_thumb));
        effectThumbs.add(new EffectThumb(R.mipmap.theme_thumb));
        effectThumbs.add(new EffectThumb(R.mipmap.theme_thumb));
        effectThumbs.add(new EffectThumb(R.mipmap.theme_thumb));
        effectThumbs.add(new EffectThumb(R.mipmap.theme_thumb));
        effectThumbs.add(new EffectThumb(R.mipmap.theme_thumb));
        effectThumbs.add(new EffectThumb(R.mipmap.theme_thumb));
        effectThumbs.add(new EffectThumb(R.mipmap.theme_thumb));
        effectThumbs.add(new EffectThumb(R.mipmap.theme_thumb));
        effectThumbs.add(new EffectThumb(R.mipmap.theme_thumb));
        effectThumbs.add(new EffectThumb(R.mipmap.theme_thumb));
        effectThumbs.add(new EffectThumb(R.mipmap.theme_thumb));
        effectThumbs.add(new EffectThumb(R.mipmap.theme_thumb));
        ArrayList<EffectThumb> arrayList = effectThumbs;
        EffectThumb thumbItem1 = new EffectThumb(R.mipmap.theme_thumb);
        arrayList.add(thumbItem1);
        // The adapter receives the same list object as effectThumbs.
        effectAdapter = new EffectAdapter(this, arrayList);
        CardView llProgress = findViewById(R.id.llProgress);
        effectListView.setAdapter(effectAdapter);
        effectListView.setOnItemClickListener(new EffectClickListener(this));
        stickerListView = (HorizontalListView) findViewById(R.id.hlv_sticker);
        // Twenty-nine sticker drawables, in the order the sticker list shows them.
        stickerResIds = new ArrayList<Integer>();
        stickerResIds.add(R.drawable.sticker_1);
        stickerResIds.add(R.drawable.sticker_2);
        stickerResIds.add(R.drawable.sticker_3);
        stickerResIds.add(R.drawable.sticker_4);
        stickerResIds.add(R.drawable.sticker_5);
        stickerResIds.add(R.drawable.sticker_6);
        stickerResIds.add(R.drawable.sticker_7);
        stickerResIds.add(R.drawable.sticker_8);
        stickerResIds.add(R.drawable.sticker_9);
        stickerResIds.add(R.drawable.sticker_10);
        stickerResIds.add(R.drawable.sticker_11);
        stickerResIds.add(R.drawable.sticker_12);
        stickerResIds.add(R.drawable.sticker_13);
        stickerResIds.add(R.drawable.sticker_14);
        stickerResIds.add(R.drawable.sticker_15);
        stickerResIds.add(R.drawable.sticker_16);
        stickerResIds.add(R.drawable.sticker_17);
        stickerResIds.add(R.drawable.sticker_18);
        stickerResIds.add(R.drawable.sticker_19);
        stickerResIds.add(R.drawable.sticker_20);
        stickerResIds.add(R.drawable.sticker_21);
        stickerResIds.add(R.drawable.sticker_22);
        stickerResIds.add(R.drawable.sticker_23);
        stickerResIds.add(R.drawable.sticker_24);
        stickerResIds.add(R.drawable.sticker_25);
        stickerResIds.add(R.drawable.sticker_26);
        stickerResIds.add(R.drawable.sticker_27);
        stickerResIds.add(R.drawable.sticker_28);
        stickerResIds.add(R.drawable.sticker_29);
        stickerAdapter = new StickerAdapter(this, stickerResIds);
        stickerListView.setAdapter(stickerAdapter);
        stickerListView.setOnItemClickListener(new StickerClickListener(this));
        // The screen opens with the frame tool highlighted and no panel forced open.
        highlightButton(frameButton);
        // decodeFile returns null if the path cannot be decoded, so originalBitmap may be null.
        originalBitmap = BitmapFactory.decodeFile(Activity_VideoCreating.currentImagePath);
    }

    // Multiplies the bitmap's alpha by the low byte of alpha, copying it first if it is immutable.
    public Bitmap applyAlpha(Bitmap bitmap, int alpha) {
        Bitmap result;
        if (!bitmap.isMutable()) {
            result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            result = bitmap;
        }
        // DST_IN keeps each pixel scaled by the drawn colour's alpha: alpha 128 turns an opaque
        // pixel about half transparent, and 300 & 255 = 44. A mutable input is changed in place
        // and returned as the result.
        new Canvas(result).drawColor((alpha & 255) << 24, PorterDuff.Mode.DST_IN);
        return result;
    }

    /**
     * The first selection finds no previous sticker; every later one first clears edit mode on the
     * old sticker.
     */
    public final void selectSticker(StickerView sticker) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = sticker;
        sticker.setInEdit(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static selection would otherwise keep this screen's stickers alive.
        currentSticker = null;
    }
}

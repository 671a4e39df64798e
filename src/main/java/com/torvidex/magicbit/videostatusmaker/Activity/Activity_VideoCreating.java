/*
 * Lets the user fill a template's image slots and renders a video from them with an ffmpeg binary.
 * ConfigLoadTask reads the template folder's JSON config into imageInfos and aspectRatios, and
 * once that finishes it renders with the image paths passed in the intent. Each later image change
 * (crop, edit or pick) replaces one slot of imagePaths and calls generateVideo. That method
 * assembles the ffmpeg argument list from the config arrays and runs it; the callbacks show
 * progress in the creating dialog and load the result into the VideoView. Next copies the last
 * output to the save location and opens the save screen, whose OK result closes this activity.
 */
package com.torvidex.magicbit.videostatusmaker.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcels;

import unnamed.BaseActivity;
import unnamed.Globals;
import unnamed.ImageAdapter;
import unnamed.AspectRatio;
import unnamed.ImageInfo;
import unnamed.ImageListListener;
import unnamed.ImageMoveCallback;
import unnamed.OutputPaths;
import unnamed.StaticInput;
import unnamed.StorageUtils;
import unnamed.VideoCreatingAdListener;
import unnamed.AdaptiveTrackSelectionFactory;
import unnamed.BandwidthMeter;
import unnamed.DefaultTrackSelector;
import unnamed.ExecuteBinaryResponseHandler;
import unnamed.FFmpeg;
import unnamed.FFmpegCommandAlreadyRunningException;
import unnamed.FFmpegNotSupportedException;
import unnamed.FFmpegUtil;
import unnamed.LoadBinaryResponseHandler;
import unnamed.JsonMapper;

/**
 * Serves as the ImageListListener given to ImageAdapter, so drag starts from the list come back
 * through startDrag.
 */
public class Activity_VideoCreating extends BaseActivity implements ImageListListener {

    /**
     * Template image slots parsed from the config, in config order; index i matches aspectRatios
     * index i and imagePaths index i.
     */
    public ArrayList<ImageInfo> imageInfos = new ArrayList();
    /**
     * One ratio per template image, filled in the same loop as imageInfos so the two lists stay
     * the same length.
     */
    public ArrayList<AspectRatio> aspectRatios = new ArrayList<>();


    /**
     * Parsed template config; stays null until ConfigLoadTask finds a config file, and
     * generateVideo cannot build a command without it.
     */
    public JSONObject pythonConfig;
    public ImageButton backButton;
    public ImageView playIcon;
    public TextView progressText;
    public Button nextButton;
    public VideoView videoView;
    public RelativeLayout playerContainer;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Tracks whether the player was last started or paused by a tap on the player container; other
     * pause calls do not update it.
     */
    public boolean playing = true;
    public RecyclerView imageRecyclerView;
    /**
     * Static template inputs collected by generateVideo, each appended after the image inputs.
     */
    public ArrayList<StaticInput> staticInputs = new ArrayList<>();
    /**
     * Destination of the last saved copy, taken from StorageUtils.getSaveVideoPath.
     */
    public String newVideoPath = "";
    /**
     * Video currently associated with the screen: first a thumbnail path from Activity_Main, then
     * the template's output.mp4, then the saved copy.
     */
    public String videoPath = "";
    /**
     * Slot the user is working on; cropImage, the editor and the selector all read it to know
     * which imagePaths entry to replace.
     */
    public int selectedIndex = 0;
    /**
     * Length in seconds used to turn ffmpeg's time= progress into a percentage; ConfigLoadTask
     * overwrites this default with Activity_VideoPlayer.videoDuration.
     */
    public int videoDuration = 23;
    public File tempFolder;
    /**
     * Fallback crop ratio, 16:9, used when a template image has no aspect entry or the slot is
     * beyond aspectRatios.
     */
    public float aspectX = 16, aspectY = 9;


    /**
     * All three handlers are cleared in onDestroy so no posted work runs after the activity is
     * gone.
     */
    public Handler handler = new Handler(), uiHandler = new Handler(), playHandler = new Handler();
    /**
     * audioPath empty means no music track, which switches several branches in generateVideo;
     * outputPath holds the file of the latest render.
     */
    public String audioPath = "", audioStartTime = "", outputPath = "";
    public FFmpeg ffmpegManager;
    public String folderName = "";

    public int lastClickedId;
    /**
     * User-chosen images by slot index; an index past its end makes generateVideo fall back to the
     * template image.
     */
    public ArrayList<String> imagePaths = new ArrayList();
    public InterstitialAd interstitialAd;
    public ImageAdapter imageAdapter;

    public Dialog creatingDialog;
    public Dialog goBackDialog;
    /**
     * Static so other screens can read the path of the image being edited without a reference to
     * this activity.
     */
    public static String currentImagePath;
    /**
     * Set by ffmpeg's onSuccess and read by onFinish to decide whether to load the output; cleared
     * again when the save screen opens.
     */
    public boolean exportFinished = false;
    protected ScreenState screenState = ScreenState.NONE;
    /**
     * Path handed to Activity_SaveVideo as the saved_file_path extra.
     */
    public String savedVideoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_videocreating);
        // The interstitial is requested up front so it may be ready by the time Next is tapped.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.fullscreen));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new VideoCreatingAdListener(this));
        // Keeps the display awake during playback and rendering.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.nextButton = this.findViewById(R.id.img_next);
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_VideoCreating.this.lastClickedId = R.id.img_next;
                // The click id is recorded before branching, so it is set whichever path runs.
                // When the interstitial reports loaded, the save does not start here.
                if (Activity_VideoCreating.this.interstitialAd.isLoaded()) {
                    Activity_VideoCreating.this.interstitialAd.show();
                } else {
                    Activity_VideoCreating.this.onNextClicked();
                }
            }
        });
        RelativeLayout videoPlayerLayout = this.findViewById(R.id.rl_video_player);
        this.videoView = this.findViewById(R.id.videoView);
        this.playIcon = this.findViewById(R.id.img_play);
        this.playerContainer = this.findViewById(R.id.relativeLayout);
        this.playerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Activity_VideoCreating.this.playing) {
                    Activity_VideoCreating.this.playing = false;
                    Activity_VideoCreating.this.videoView.pause();
                    Activity_VideoCreating.this.playIcon.setVisibility(View.VISIBLE);
                } else {
                    Activity_VideoCreating.this.playing = true;
                    Activity_VideoCreating.this.videoView.start();
                    Activity_VideoCreating.this.playIcon.setVisibility(View.GONE);
                }
            }
        });
        this.imageRecyclerView = this.findViewById(R.id.imageSelection_RecyclerView);
        ImageView musicRecyclerView = this.findViewById(R.id.music_ImageView);
        this.backButton = this.findViewById(R.id.img_iconback);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_VideoCreating.this.onBackIconClicked();
            }
        });

        // The images arrive as a Parceler-wrapped list under the imageArray extra.
        imagePaths = Parcels.unwrap(getIntent().getParcelableExtra("imageArray"));

        // If the lookup fails, videoPath stays empty until ConfigLoadTask may set it from the
        // template folder.
        try {
            videoPath = Activity_Main.currentThumbs.get(Globals.selectedPosition);
        } catch (Exception e) {
        }

        // The Next button stays hidden until a video has been prepared, and playback starts as
        // soon as it is.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Activity_VideoCreating.this.nextButton.setVisibility(View.VISIBLE);
                Activity_VideoCreating.this.videoView.start();
            }
        });
        // Both dialogs are built here, before any render can try to show the creating dialog.
        this.initCreatingDialog();
        this.initWantToBackDialog();
        Context applicationContext = this.getApplicationContext();
        // A single FFmpeg object is kept in a static field and reused across activities; it is
        // built with the application context so it does not hold this activity.
        if (FFmpeg.instance == null) {
            FFmpeg.instance = new FFmpeg(applicationContext);
        }
        this.ffmpegManager = FFmpeg.instance;
        this.loadFfmpegLibrary();
        this.setupRecyclerView();
        // The config load starts last because its onPostExecute uses imageAdapter, which
        // setupRecyclerView has just created.
        ConfigLoadTask task = new ConfigLoadTask();
        task.execute();
    }

    /**
     * Lays out the selected images in a horizontal list and lets them be reordered by dragging
     * through ImageMoveCallback.
     */
    public void setupRecyclerView() {
        LinearLayoutManager horizontal_manager = new LinearLayoutManager(this);
        horizontal_manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.imageRecyclerView.setLayoutManager(horizontal_manager);
        this.imageAdapter = new ImageAdapter(this, this);
        this.imageRecyclerView.setAdapter(this.imageAdapter);
        this.itemTouchHelper = new ItemTouchHelper(new ImageMoveCallback(imageAdapter));
        // attach the touch helper to the image list, detaching it from any previous list first
        ItemTouchHelper helper = this.itemTouchHelper;
        RecyclerView recyclerView = this.imageRecyclerView;
        RecyclerView oldRecyclerView = helper.mRecyclerView;
        if (oldRecyclerView != recyclerView) {
            // Detaching from a previous list removes the helper as decoration, item-touch listener
            // and child-attach listener, drops its velocity tracker and disables its long-press
            // gesture listener.
            if (oldRecyclerView != null) {
                oldRecyclerView.removeItemDecoration(helper);
                helper.mRecyclerView.removeOnItemTouchListener(helper.mOnItemTouchListener);
                helper.mRecyclerView.removeOnChildAttachStateChangeListener(helper);
                for (int i = helper.mRecoverAnimations.size() - 1; i >= 0; i--) {
                    ItemTouchHelper.RecoverAnimation recoverAnimation = helper.mRecoverAnimations.get(0);
                    helper.mCallback.clearView(helper.mRecyclerView, recoverAnimation.mViewHolder);
                }
                helper.mRecoverAnimations.clear();
                helper.mOverdrawChild = null;
                helper.mOverdrawChildPosition = -1;
                VelocityTracker velocityTracker = helper.mVelocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    helper.mVelocityTracker = null;
                }
                ItemTouchHelper.ItemTouchHelperGestureListener gestureListener = helper.mItemTouchHelperGestureListener;
                if (gestureListener != null) {
                    gestureListener.mShouldReactToLongPress = false;
                    helper.mItemTouchHelperGestureListener = null;
                }
                if (helper.mGestureDetector != null) {
                    helper.mGestureDetector = null;
                }
            }
            // Attaching reads the swipe velocities from dimension resources and the touch slop
            // from ViewConfiguration, registers the helper on the new list and creates the gesture
            // detector that turns a long press into a drag.
            helper.mRecyclerView = recyclerView;
            if (recyclerView != null) {
                Resources resources = recyclerView.getResources();
                helper.mSwipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                helper.mMaxSwipeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                helper.mSlop = ViewConfiguration.get(helper.mRecyclerView.getContext()).getScaledTouchSlop();
                helper.mRecyclerView.addItemDecoration(helper);
                helper.mRecyclerView.addOnItemTouchListener(helper.mOnItemTouchListener);
                helper.mRecyclerView.addOnChildAttachStateChangeListener(helper);
                helper.mItemTouchHelperGestureListener = helper.new ItemTouchHelperGestureListener();
                helper.mGestureDetector = new GestureDetectorCompat(helper.mRecyclerView.getContext(), helper.mItemTouchHelperGestureListener);
            }
        }
    }


    /**
     * Opens the image picker for the selected slot with that slot's aspect ratio; selectedIndex
     * must be a valid index into aspectRatios. The choice returns under request code 21.
     */
    public void openImageSelector() {
        Intent intent = new Intent(this, Activity_SelectImage.class);
        intent.putExtra("ASPECT_X", this.aspectRatios.get(this.selectedIndex).x);
        intent.putExtra("ASPECT_Y", this.aspectRatios.get(this.selectedIndex).y);
        intent.putExtra("tapped_index", this.selectedIndex);
        intent.putExtra("SelectingOneImage", selectingOneImage);
        this.startActivityForResult(intent, 21);
    }

    /**
     * Failures are ignored and do not stop the screen.
     */
    @SuppressLint({"WrongConstant"})
    public void initPlayer() {
        try {
            new DefaultTrackSelector(new AdaptiveTrackSelectionFactory(new BandwidthMeter() {
            }));
        } catch (Exception exp) {
        }
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder holder) {
        // start dragging the given item if the touch helper allows it
        ItemTouchHelper helper = itemTouchHelper;
        // A drag is only started when the callback grants drag flags for this holder and the
        // holder's view belongs to the helper's list; otherwise it just logs.
        if (!helper.mCallback.hasDragFlag(helper.mRecyclerView, holder)) {
            Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
        } else if (holder.itemView.getParent() != helper.mRecyclerView) {
            Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
        } else {
            // A fresh velocity tracker and zeroed offsets make the drag measure movement from
            // where it starts.
            helper.obtainVelocityTracker();
            helper.mDy = 0.0F;
            helper.mDx = 0.0F;
            helper.select(holder, ItemTouchHelper.ACTION_STATE_DRAG);
        }
    }

    /**
     * The image path is stored both in Globals and in the static field. The editor's result is
     * read under request code 18 from Activity_ImageEditing.savedFilePath.
     */
    public void openImageEditor(int index) {
        this.selectedIndex = index;
        Globals.replaceImagePath = this.imagePaths.get(index);
        currentImagePath = this.imagePaths.get(this.selectedIndex);
        String filepath = StorageUtils.getOutputDir(this);
        // For slot 2 this gives the output directory followed by image2.png, the same name
        // cropImage writes for that slot.
        String f_path = filepath + "image" + String.valueOf(this.selectedIndex) + ".png";
        OutputPaths.imagePath = f_path;
        try {
            Intent intent = new Intent(this, Activity_ImageEditing.class);
            this.startActivityForResult(intent, 18);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        this.showGoBackDialog();
    }


    /**
     * Records the slot and marks the coming pick in Globals as a replacement for the image already
     * there.
     */
    public void selectImageAt(int index) {
        this.selectedIndex = index;
        Globals.replaceImage = true;
        Globals.replaceImagePath = this.imagePaths.get(index);
        this.pickImage(true);
    }

    @Override
    public void openSavedVideo() {
        this.exportFinished = false;
        Intent intent = new Intent(this, Activity_SaveVideo.class);
        intent.putExtra("saved_file_path", savedVideoPath);
        this.startActivityForResult(intent, 1002);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The save-screen result is checked first; an OK there closes this screen with OK as well.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK);
            this.finish();
        } else if (resultCode == RESULT_OK) {
            // Request code 1 carries a content Uri, which is sent to cropImage; a missing Uri only
            // shows a toast.
            if (requestCode == 1) {
                Uri uri = data.getData();
                if (uri != null) {
                    this.cropImage(uri);
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                Uri output = UCrop.getOutput(data);
                if (output != null) {
                    String path = output.getPath();
                    // The cropped file is scanned so it shows up in media apps.
                    StorageUtils.scanFile(this, new File(path));
                    // The crop replaces the selected slot when the list has entries and that slot
                    // is non-null, and is appended otherwise; selectedIndex must then be in range.
                    if (this.imagePaths.size() > 0) {
                        String current = this.imagePaths.get(this.selectedIndex);
                        if (current != null) {
                            this.imagePaths.remove(this.selectedIndex);
                            this.imagePaths.add(this.selectedIndex, path);
                        } else {
                            this.imagePaths.add(path);
                        }
                    } else {
                        this.imagePaths.add(path);
                    }

                    this.imageAdapter.setImages(this.imagePaths);
                    if (this.videoView.isPlaying()) {
                        this.videoView.pause();
                    }

                    // Every accepted image change starts a new render with the updated list.
                    this.generateVideo();
                }
            } else if (requestCode == 18) {
                // The editor hands its result back through a static field instead of the result
                // intent.
                String imagePath = Activity_ImageEditing.savedFilePath;
                this.imagePaths.remove(this.selectedIndex);
                this.imagePaths.add(this.selectedIndex, imagePath);
                this.imageAdapter.setImages(this.imagePaths);
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                }

                this.generateVideo();
            } else if (requestCode == 21) {
                // The selector returns a file path, not a Uri, so it goes in without cropping and
                // follows the same replace-or-append rule as a crop.
                String selectedImage = (String) data.getStringExtra("selected_image");
                if (this.imagePaths.size() > 0) {
                    String current = (String) this.imagePaths.get(this.selectedIndex);
                    if (current != null) {
                        this.imagePaths.remove(this.selectedIndex);
                        this.imagePaths.add(this.selectedIndex, selectedImage);
                    } else {
                        this.imagePaths.add(selectedImage);
                    }
                } else {
                    this.imagePaths.add(selectedImage);
                }

                this.imageAdapter.setImages(this.imagePaths);
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                }

                this.generateVideo();
            }
        }

    }

    /**
     * Expands the template's placeholders into ffmpeg words, for example "-{pythoncomplex}"
     * becomes "-filter_complex"; any text without placeholders is returned unchanged.
     */
    public final String replaceTokens(String x) {
        x = x.replace("{pythoncomplex}", "filter_complex");
        x = x.replace("{pythonmerge}", "alphamerge");
        x = x.replace("{pythono}", "overlay");
        x = x.replace("{pythonz}", "zoom");
        x = x.replace("{pythonf}", "fade");
        return x;
    }

    /**
     * Builds and starts one ffmpeg render into a new time-stamped file. Any exception, such as a
     * null pythonConfig or a missing key (org.json's getJSONArray throws on one), is swallowed,
     * and in that case nothing runs and no dialog appears.
     */
    public void generateVideo() {

        // hh is the 12-hour field and a adds the AM/PM marker, so the file name is the date and
        // time digits followed by that marker.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        String strDate = timeStampFormat.format(c.getTime());
        this.outputPath = StorageUtils.getOutputDir(this) + strDate + ".mp4";
        List<String> dataList = new ArrayList();



        // build the ffmpeg command from the template config, the images and the optional audio
        try {
            // Template arguments from the "e" array come first, ahead of all inputs.
            JSONArray img_prefix = pythonConfig.getJSONArray("e");
            if (img_prefix.length() != 0) {
                for (int i = 0; i < img_prefix.length(); i++) {
                    dataList.add(replaceTokens(img_prefix.getString(i)));
                }
            }
            for (int i = 0; i < imageInfos.size(); i++) {
                if (imageInfos.get(i).prefix.length() != 0) {
                    for (int j = 0; j < imageInfos.get(i).prefix.length(); j++) {
                        dataList.add(replaceTokens(imageInfos.get(i).prefix.getString(j)));
                    }
                }
                // Slot i takes the user's image when one exists; with three template images and
                // two chosen, the third falls back to its template file.
                imageInfos.get(i).newPath = i < imagePaths.size() ? imagePaths.get(i) : null;
                dataList.add(imageInfos.get(i).newPath == null ? imageInfos.get(i).path : imageInfos.get(i).newPath);
                if (imageInfos.get(i).postfix.length() != 0) {
                    for (int j = 0; j < imageInfos.get(i).postfix.length(); j++) {
                        dataList.add(replaceTokens(imageInfos.get(i).postfix.getString(j)));
                    }
                }
            }
            JSONArray Jarray_static_inputs = pythonConfig.getJSONArray("static_inputs");
            for (int i = 0; i < Jarray_static_inputs.length(); i++) {
                JSONObject object = Jarray_static_inputs.getJSONObject(i);
                // Each static input resolves to the template directory plus folderName plus its
                // name, wrapped in its own prefix and postfix arguments.
                staticInputs.add(new StaticInput(object.getString("name"),
                        StorageUtils.getTemplateDir(this) + folderName + File.separator + object.getString("name"),
                        object.getJSONArray("prefix"),
                        object.getJSONArray("postfix")));
                String staticInputPath = staticInputs.get(0).path;
                if (staticInputs.get(i).prefix.length() != 0) {
                    for (int j = 0; j < staticInputs.get(i).prefix.length(); j++) {
                        dataList.add(replaceTokens(staticInputs.get(i).prefix.getString(j)));
                    }
                }
                dataList.add(staticInputs.get(i).path);
                if (staticInputs.get(i).postfix.length() != 0) {
                    for (int j = 0; j < staticInputs.get(i).postfix.length(); j++) {
                        dataList.add(replaceTokens(staticInputs.get(i).postfix.getString(j)));
                    }
                }
            }
            // A watermark image from the external storage root is always added as an extra input
            // after the static inputs.
            dataList.add("-i");
            dataList.add(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.watermark_image));
            if (!audioPath.equals("")) {
                // Putting -ss before -i makes ffmpeg seek that audio input, so the track starts at
                // audioStartTime.
                if (!audioStartTime.equals("")) {
                    dataList.add("-ss");
                    dataList.add(audioStartTime);
                }
                dataList.add("-i");
                dataList.add(audioPath);
            }

            JSONArray Jarray_videofilter_complex_prefix = pythonConfig.getJSONArray("m");
            if (Jarray_videofilter_complex_prefix.length() != 0) {
                for (int i = 0; i < Jarray_videofilter_complex_prefix.length(); i++) {
                    dataList.add(replaceTokens(Jarray_videofilter_complex_prefix.getString(i)));
                }
            }
            // Without audio the "r" array follows "m"; with audio the "i" array takes its place.
            if (audioPath.equals("")) {
                JSONArray videofilter_complex = pythonConfig.getJSONArray("r");
                if (videofilter_complex.length() != 0) {
                    for (int i = 0; i < videofilter_complex.length(); i++) {
                        dataList.add(replaceTokens(videofilter_complex.getString(i)));
                    }
                }
            } else {
                JSONArray Jarray_audiofilter_prefix = pythonConfig.getJSONArray("i");
                if (Jarray_audiofilter_prefix.length() != 0) {
                    for (int i = 0; i < Jarray_audiofilter_prefix.length(); i++) {
                        dataList.add(replaceTokens(Jarray_audiofilter_prefix.getString(i)));
                    }
                }
            }
            JSONArray Jarray_videofilter_postfix = pythonConfig.getJSONArray("n");
            if (Jarray_videofilter_postfix.length() != 0) {
                for (int i = 0; i < Jarray_videofilter_postfix.length(); i++) {
                    dataList.add(replaceTokens(Jarray_videofilter_postfix.getString(i)));
                }
            }
            JSONArray Jarray_maps_video = pythonConfig.getJSONArray("g");
            if (Jarray_maps_video.length() != 0) {
                for (int i = 0; i < Jarray_maps_video.length(); i++) {
                    dataList.add(replaceTokens(Jarray_maps_video.getString(i)));
                }
            }

            JSONArray Jarray_maps_audio = pythonConfig.getJSONArray("c");
            if (Jarray_maps_audio.length() != 0) {
                for (int i = 0; i < Jarray_maps_audio.length(); i++) {
                    dataList.add(replaceTokens(Jarray_maps_audio.getString(i)));
                }
            }
            // The "o" array is only used when an audio track is present.
            if (!audioPath.equals("")) {
                JSONArray Jarray_set_video_frame_rate = pythonConfig.getJSONArray("o");
                if (Jarray_set_video_frame_rate.length() != 0) {
                    for (int i = 0; i < Jarray_set_video_frame_rate.length(); i++) {
                        dataList.add(replaceTokens(Jarray_set_video_frame_rate.getString(i)));
                    }
                }
            }
            JSONArray Jarray_video_codec = pythonConfig.getJSONArray("d");
            if (Jarray_video_codec.length() != 0) {
                for (int i = 0; i < Jarray_video_codec.length(); i++) {
                    dataList.add(replaceTokens(Jarray_video_codec.getString(i)));
                }
            }
            JSONArray Jarray_frames = pythonConfig.getJSONArray("s");
            if (Jarray_frames.length() != 0) {
                for (int i = 0; i < Jarray_frames.length(); i++) {
                    dataList.add(replaceTokens(Jarray_frames.getString(i)));
                }
            }
            // With no audio file given, audio streams are copied rather than re-encoded.
            if (audioPath.equals("")) {
                dataList.add("-c:a");
                dataList.add("copy");
            }
            dataList.add("-flags");
            dataList.add("+global_header");
            // The output path must be the last argument; ffmpeg writes the render there.
            dataList.add(outputPath);
            String[] commandArraym = dataList.toArray(new String[dataList.size()]);
            this.runFfmpeg(commandArraym);
            // The creating dialog is shown after the command is handed over, and ffmpeg's success
            // or failure callback dismisses it.
            this.showCreatingDialog();
            this.videoView.pause();
        } catch (Exception e) {
        }

    }

    public void exitActivity() {
        this.videoView.pause();
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on each handler.
        this.handler.removeCallbacksAndMessages((Object) null);
        this.uiHandler.removeCallbacksAndMessages((Object) null);
        this.playHandler.removeCallbacksAndMessages((Object) null);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.videoView.pause();
    }

    /**
     * Copies the last rendered file to the save location and scans it so it shows up in media
     * apps. It then deletes the file at the old videoPath, unless that is the template's own
     * preview, and opens the save screen. On IOException none of the later steps run.
     */
    public void saveOutputVideo() {
        try {
            this.newVideoPath = StorageUtils.getSaveVideoPath(this);
            StorageUtils.copyFile(this.outputPath, this.newVideoPath);
            StorageUtils.scanFile(this, new File(this.newVideoPath));
            if (!this.videoPath.startsWith(StorageUtils.getTemplateDir(this))) {
                new File(this.videoPath).delete();
            }
            this.videoPath = this.newVideoPath;
            if (this.videoView != null) {
                this.videoView.pause();
            }
            this.setSavedVideoPath(this.newVideoPath);
        } catch (IOException e) {
            ;
        }

    }

    public void dismissCreatingDialog() {
        if (this.creatingDialog != null && this.creatingDialog.isShowing()) {
            this.creatingDialog.dismiss();
        }
    }

    public void showCreatingDialog() {

        this.creatingDialog.show();
    }

    public void dismissGoBackDialog() {
        if (this.goBackDialog != null && this.goBackDialog.isShowing()) {
            this.goBackDialog.dismiss();
        }

    }

    public void showGoBackDialog() {
        this.videoView.pause();
        this.goBackDialog.show();
    }

    /**
     * Builds the render-progress dialog; it is not cancelable, so it stays up until ffmpeg reports
     * success or failure.
     */
    public void initCreatingDialog() {
        this.creatingDialog = new Dialog(this);
        this.creatingDialog.requestWindowFeature(1);
        this.creatingDialog.setContentView(R.layout.dialog_creatingvideo);
        this.creatingDialog.setCancelable(false);
        // A color of 0 is fully transparent ARGB, so only the layout's own background shows.
        ColorDrawable background = new ColorDrawable(0);
        this.creatingDialog.getWindow().setBackgroundDrawable(background);
        // Looked up once here so onProgress and onFinish can update the percentage text.
        this.progressText = (TextView) this.creatingDialog.findViewById(R.id.txt_progress);

        final NativeBannerAd nativeAd = new NativeBannerAd(this, getString(R.string.FB_NativeBannerAds));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Once the banner loads, the txt_hide view is hidden and the rendered banner is
                // added to banner_container.
                creatingDialog.findViewById(R.id.txt_hide).setVisibility(View.GONE);

                // Native ad is loaded and ready to be displayed
                NativeAdViewAttributes viewConfigurationBuilder = new NativeAdViewAttributes();

                View adView = NativeBannerAdView.render(Activity_VideoCreating.this, nativeAd, NativeBannerAdView.Type.HEIGHT_100, viewConfigurationBuilder);

                LinearLayout nativeAdContainer = creatingDialog.findViewById(R.id.banner_container);
                // Add the Native Ad View to your ad container
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });
        nativeAd.loadAd();

    }

    /**
     * Builds the leave-confirmation dialog: cancel just closes it, yes closes it and finishes the
     * activity.
     */
    public void initWantToBackDialog() {
        this.goBackDialog = new Dialog(this);
        this.goBackDialog.requestWindowFeature(1);
        ColorDrawable background = new ColorDrawable(0);
        this.goBackDialog.getWindow().setBackgroundDrawable(background);
        this.goBackDialog.setContentView(R.layout.dialog_goback);
        this.goBackDialog.setCancelable(false);

        final NativeBannerAd nativeAd = new NativeBannerAd(this, getString(R.string.FB_NativeBannerAds));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                goBackDialog.findViewById(R.id.txt_hide).setVisibility(View.GONE);


                // Native ad is loaded and ready to be displayed
                NativeAdViewAttributes viewConfigurationBuilder = new NativeAdViewAttributes();

                View adView = NativeBannerAdView.render(Activity_VideoCreating.this, nativeAd, NativeBannerAdView.Type.HEIGHT_100, viewConfigurationBuilder);

                LinearLayout nativeAdContainer = goBackDialog.findViewById(R.id.banner_container);
                // Add the Native Ad View to your ad container
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });
        nativeAd.loadAd();
        Button cancelButton = (Button) this.goBackDialog.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Activity_VideoCreating.this.dismissGoBackDialog();
            }
        });
        Button yesButton = (Button) this.goBackDialog.findViewById(R.id.bt_yes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_VideoCreating.this.dismissGoBackDialog();
                Activity_VideoCreating.this.exitActivity();
            }
        });
    }

    /**
     * Starts uCrop for the selected slot, writing to image<index>.png in the output directory. The
     * slot's own ratio is used when aspectRatios reaches that index, and 16:9 otherwise; the
     * result returns under UCrop.REQUEST_CROP.
     */
    public void cropImage(Uri inputUri) {
        String filepath = StorageUtils.getOutputDir(this);
        String f_path = filepath + "image" + String.valueOf(this.selectedIndex) + ".png";
        if (this.aspectRatios.size() != 0) {
            if (this.aspectRatios.size() > selectedIndex) {
                UCrop.of(inputUri, Uri.parse(f_path)).withAspectRatio(this.aspectRatios.get(this.selectedIndex).x, this.aspectRatios.get(this.selectedIndex).y).start(this);
            } else {
                UCrop.of(inputUri, Uri.parse(f_path)).withAspectRatio(aspectX, aspectY).start(this);
            }
        } else {
            UCrop.of(inputUri, Uri.parse(f_path)).withAspectRatio(aspectX, aspectY).start(this);
        }

    }


    /**
     * Loads the ffmpeg binary before any render is requested; neither callback does any extra
     * work.
     */
    public void loadFfmpegLibrary() {
        try {
            this.ffmpegManager.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                }

                @Override
                public void onFailure() {
                }
            });
        } catch (FFmpegNotSupportedException e) {
            // A load failure is ignored; later commands are still attempted.
        }
    }

    /**
     * Pauses playback and saves the last rendered file, which also opens the save screen.
     */
    public void onNextClicked() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        saveOutputVideo();
    }

    public void onBackIconClicked() {
        this.showGoBackDialog();
    }

    /**
     * Runs one ffmpeg command and drives the creating dialog from its callbacks; a command already
     * running makes the call do nothing.
     */
    public void runFfmpeg(String[] command) {
        try {
            this.ffmpegManager.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFinish() {
                    // The output is only loaded after onSuccess has set exportFinished; the
                    // process is killed if it is still marked as running, and the text resets to
                    // 0%.
                    if (Activity_VideoCreating.this.exportFinished) {
                        FFmpeg ffmpeg = ffmpegManager;
                        if (!FFmpegUtil.isProcessCompleted(ffmpeg.process)) {
                            FFmpegUtil.killAsync(ffmpeg.task);
                        }
                        String percent = String.valueOf(0);
                        Activity_VideoCreating.this.progressText.setText(percent + "%");
                        Activity_VideoCreating.this.videoView.pause();
                        // Setting the path prepares the video, and the prepared listener then
                        // shows Next and starts playback.
                        Activity_VideoCreating.this.videoView.setVideoPath(outputPath);
                    }
                }

                @Override
                public void onProgress(String message) {
                    boolean defaultInRange = false;
                    // The lookbehind pulls the digits, colons and dots that follow "time=" in the
                    // log line; a horizon of 0 makes Scanner search the whole message.
                    String time = (new Scanner(message)).findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]*"), 0);
                    if (time != null && time.length() != 0) {
                        String[] parts = time.split(":");
                        // The message must hold three colon-separated parts, and a zero duration
                        // skips the update to avoid dividing by zero.
                        if (Activity_VideoCreating.this.videoDuration != 0) {
                            int hours = Integer.parseInt(parts[0]) * 3600;
                            int minutes = Integer.parseInt(parts[1]) * 60;
                            float seconds = Float.parseFloat(parts[2]);
                            float elapsed = (float) hours + (float) minutes + seconds;
                            // With time=00:00:11.50 and a 23 second duration, elapsed is 11.5 and
                            // percent is 50, shown as "50%".
                            float percent = elapsed / (float) Activity_VideoCreating.this.videoDuration * 100.0F;
                            boolean inRange = defaultInRange;
                            if (percent <= 100.0F) {
                                inRange = true;
                            }

                            float progress = percent;
                            // Anything past 100, such as 30 seconds of a 23 second video (about
                            // 130), is shown as 100; the int cast drops fractions, so 49.9 shows
                            // as 49.
                            if (!inRange) {
                                progress = 100.0F;
                            }

                            String percentText = String.valueOf((int) progress);
                            Activity_VideoCreating.this.progressText.setText(percentText + "%");
                        }
                    }

                }

                @Override
                public void onSuccess(String message) {
                    // Marking the export finished here lets onFinish load the new file.
                    Activity_VideoCreating.this.exportFinished = true;
                    Activity_VideoCreating.this.dismissCreatingDialog();
                }

                @Override
                public void onFailure(String message) {
                    // On failure the dialog is dismissed directly, and exportFinished is cleared so
                    // the finish callback does not load the missing output.
                    Activity_VideoCreating.this.exportFinished = false;
                    Activity_VideoCreating.this.creatingDialog.dismiss();
                }

                @Override
                public void onStart() {
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            ;
        }

    }

    /**
     * Stores the saved path and goes straight to the save screen.
     */
    public void setSavedVideoPath(String path) {
        this.savedVideoPath = path;
        ScreenState state = ScreenState.SAVED_VIDEO;
        this.openSavedVideo();
    }


    /**
     * Reads the template folder off the UI thread and then starts the first render on the UI
     * thread.
     */
    public class ConfigLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... unused) {
            // These fields are written on the worker thread; AsyncTask runs onPostExecute after
            // doInBackground, so the render sees the values set here.
            folderName = StorageUtils.folderName;
            videoDuration = Activity_VideoPlayer.videoDuration;
            tempFolder = new File(StorageUtils.getTemplateDir(Activity_VideoCreating.this) + folderName);
            if (tempFolder.exists()) {
                File[] files = tempFolder.listFiles();
                for (File file : files) {
                    // The template's output.mp4 becomes videoPath, which saveOutputVideo
                    // recognizes and never deletes.
                    if (file.getName().equals("output.mp4")) {
                        videoPath = file.getAbsolutePath();
                    } else if (file.getName().contains("python")) {
                        try {
                            pythonConfig = new JSONObject(StorageUtils.readFile(file.getAbsolutePath()));
                            JSONArray Jarray_images = pythonConfig.getJSONArray("images");
                            for (int i = 0; i < Jarray_images.length(); i++) {
                                JSONObject object = Jarray_images.getJSONObject(i);

                                // Each image's template path is kept as the fallback input for
                                // slots the user has not filled.
                                imageInfos.add(new ImageInfo(
                                        object.getString("name"),
                                        object.getInt("w"),
                                        object.getInt("h"),
                                        StorageUtils.getTemplateDir(Activity_VideoCreating.this) + StorageUtils.folderName + File.separator + object.getString("name"),
                                        object.getJSONArray("prefix"),
                                        object.getJSONArray("postfix")));
                                // An image without an aspect gets the 16:9 default, so aspectRatios
                                // keeps the image order.
                                if (object.has("aspect")) {
                                    aspectRatios.add(new JsonMapper().fromJson(object.getJSONObject("aspect").toString(), AspectRatio.class));
                                } else {
                                    AspectRatio ratio = new AspectRatio();
                                    ratio.x = (int) aspectX;
                                    ratio.y = (int) aspectY;
                                    aspectRatios.add(ratio);
                                }
                            }

                        } catch (Throwable tx) {
                            Log.e("JSONParser>>>", Log.getStackTraceString(tx));
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            initPlayer();
            // The first render only runs when the intent supplied at least one image.
            if (getImagePaths(Activity_VideoCreating.this).size() > 0) {

                imageAdapter.setImages(getImagePaths(Activity_VideoCreating.this));
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                generateVideo();
            }
        }
    }

    /**
     * Returns the activity's own list, so changes made through it change imagePaths itself.
     */
    public static ArrayList getImagePaths(Activity_VideoCreating video_creating) {
        return video_creating.imagePaths;
    }
}

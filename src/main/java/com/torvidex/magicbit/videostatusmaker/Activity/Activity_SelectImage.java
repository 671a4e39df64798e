/*
 * Lets the user pick gallery images, crop each one with UCrop and pass the ordered list of cropped
 * files to Activity_VideoCreating. In multi-image mode a background task reads the template's JSON
 * config from the work directory to learn how many images are needed and the aspect ratio of each.
 * Meanwhile loadImages queries MediaStore and groups images into albums for the spinner and grid.
 * A tap on a grid item goes through pickImage to startCrop. The crop result comes back in
 * onActivityResult, where it is appended to selectedPaths and the count label is refreshed; in
 * single mode the one cropped path is returned to the caller instead. removeImage renumbers the
 * saved img_N.jpg files so file names keep matching list positions.
 */
package com.torvidex.magicbit.videostatusmaker.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Album;
import unnamed.AspectRatio;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.DoneClickListener;
import unnamed.DragListener;
import unnamed.GalleryAdapter;
import unnamed.Globals;
import unnamed.ImageItem;
import unnamed.JsonMapper;
import unnamed.ListUtils;
import unnamed.MediaQuery;
import unnamed.SelectImageAdListener;
import unnamed.SelectedImagesAdapter;
import unnamed.StorageUtils;

public class Activity_SelectImage extends BaseActivity implements DragListener {
    /**
     * Defaults to 16:9 from the constructor. In single mode it is replaced by the ASPECT_X and
     * ASPECT_Y extras, which default to 0 when absent. In multi mode it is the fallback ratio for
     * config entries that have no "aspect".
     */
    public int aspectX;
    public int aspectY;
    public GalleryAdapter imageAdapter;
    public ImageButton backButton;
    public ArrayList<Album> albums;
    public JSONObject config;
    public Handler handler;
    public TextView countText;
    public Button doneButton;
    public SelectedImagesAdapter selectionAdapter;
    public LinearLayout selectImagesLayout;
    public RecyclerView imageListView;

    public InterstitialAd interstitialAd;

    /**
     * Ordered paths of cropped images; after removeImage, index i always holds
     * templateDir/img_i.jpg. Its size, compared with requiredCount, decides whether more picks are
     * allowed and whether Done proceeds.
     */
    public ArrayList<String> selectedPaths;

    public RecyclerView selectionListView;
    public Spinner albumSpinner;
    /**
     * One ratio per config image, in config order; startCrop indexes it by selectedPaths.size(),
     * so each crop uses the ratio of the next empty slot.
     */
    public ArrayList<AspectRatio> aspectRatios;
    public ArrayList<String> albumNames = new ArrayList<>();

    /**
     * Slot number of the crop being made, taken from selectedPaths.size() in startCrop; it stays
     * -1 until the first new-slot crop.
     */
    public int currentIndex;
    /**
     * The album now shown in the grid; pickImage indexes it by grid position, so it must be the
     * same list GalleryAdapter displays.
     */
    public ArrayList<ImageItem> currentImages;
    /**
     * Set when a multi-mode tap starts a crop and cleared when any crop result, a cancel or
     * responseCode 96 arrives; while true, further taps only show a toast.
     */
    public boolean cropPending;
    /**
     * Number of entries in the config's "images" array; it stays 0 when no config file is found or
     * parsing fails before it is set.
     */
    public int requiredCount;
    public boolean singleSelect;
    public int selectionLimit;

    public Activity_SelectImage() {
        BaseActivity.PendingAction action = BaseActivity.PendingAction.NONE;
        this.handler = new Handler();
        this.albums = new ArrayList<>();

        this.aspectRatios = new ArrayList<>();
        this.aspectX = 16;
        this.aspectY = 9;

        this.selectedPaths = new ArrayList<>();
        this.currentIndex = -1;

        this.currentImages = new ArrayList<>();
        this.cropPending = false;
        this.singleSelect = false;
    }

    /**
     * Builds the crop destination and launches UCrop, which returns in onActivityResult. Example:
     * with two images already selected, currentIndex becomes 2, the target is workDir +
     * templateDir + "/img_2.jpg" and the ratio is aspectRatios.get(2).
     */
    public void startCrop(Uri uri) {
        StringBuilder append = new StringBuilder();
        // One-shot flag: it is consumed and reset here so this crop overwrites
        // Globals.replaceImagePath instead of filling a new slot.
        if (Globals.replaceImage) {
            Globals.replaceImage = false;
            append.append(Globals.replaceImagePath);
        } else {
            this.currentIndex = this.selectedPaths.size();
            String file_name = new StringBuilder("img_").append(this.currentIndex).append(".jpg").toString();
            append.append(StorageUtils.getWorkDir(this))
                    .append(StorageUtils.templateDir)
                    .append(File.separator)
                    .append(file_name);
        }
        // Single mode uses the fixed aspectX:aspectY ratio and skips the slot-count check.
        if (this.singleSelect) {
            UCrop.of(uri, Uri.parse(append.toString()))
                    .withAspectRatio((float) this.aspectX, (float) this.aspectY)
                    .start(this);
            return;
        }
        int size = this.selectedPaths.size();
        int required = this.requiredCount;
        // A crop starts only while slots remain; with requiredCount 0 or every slot filled,
        // nothing is launched. size is the index of the next slot and picks that slot's ratio.
        if (required != 0 && required > size) {
            UCrop.of(uri, Uri.parse(append.toString()))
                    .withAspectRatio(this.aspectRatios.get(size).x, this.aspectRatios.get(size).y)
                    .start(this);
        }
    }

    /**
     * Removes one entry, then renames the remaining files so they fill positions 0..n-1. Example:
     * [img_0, img_1, img_2] with position 1 removed leaves [img_0, img_2]; the loop renames
     * img_2.jpg to img_1.jpg and stores that path at index 1. The next crop (size 2) then writes
     * img_2.jpg without clashing.
     */
    public void removeImage(int position) {
        this.selectedPaths.remove(position);
        ArrayList arrayList = new ArrayList();
        // renumber the remaining files so their names match their new positions
        for (int i = 0; i < this.selectedPaths.size(); i++) {
            String file_name = "img_" + i + ".jpg";
            StringBuilder append = new StringBuilder();
            append.append(StorageUtils.getWorkDir(this))
                    .append(StorageUtils.templateDir)
                    .append(File.separator)
                    .append(file_name);
            arrayList.add(append.toString());
            File file = new File(this.selectedPaths.get(i));
            // A file that no longer exists is not renamed, but its slot still gets the new name.
            if (file.exists()) {
                file.renameTo(new File(append.toString()));
            }
            // The stored path changes even if renameTo returned false.
            this.selectedPaths.set(i, String.valueOf(arrayList.get(i)));
        }
        StringBuilder countLabel = new StringBuilder("Selected images : (");
        countLabel.append(this.selectedPaths.size())
                .append("/")
                .append(this.requiredCount)
                .append(")");
        this.countText.setText(countLabel.toString());
        this.selectionAdapter.setImages(this.selectedPaths);
    }

    /**
     * position indexes currentImages, the album now on screen.
     */
    public void pickImage(int position) {
        if (this.singleSelect) {
            startCrop(Uri.fromFile(new File(currentImages.get(position).path)));
        } else if (this.cropPending || this.selectedPaths.size() == this.requiredCount) {
            Toast.makeText(this, "Please click done button to create video", Toast.LENGTH_SHORT).show();
        } else {
            this.cropPending = true;
            startCrop(Uri.fromFile(new File(currentImages.get(position).path)));
        }
    }

    /**
     * Runs the MediaStore query on the calling thread. It reads columns 0 to 6 by index, so the
     * order of MediaQuery.PROJECTION must match these reads. Every image goes into the "All
     * images" album and into a per-bucket album.
     */
    public void loadImages() {
        final MediaQuery mediaQuery = new MediaQuery();
        mediaQuery.context = this;
        Map map = new HashMap();
        final Album allImages = new Album();
        allImages.setName(getString(R.string.album_all_images));
        Cursor query = mediaQuery.context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaQuery.PROJECTION, null, null, null);
        if (query != null) {
            while (query.moveToNext()) {
                String path = query.getString(0);
                String bucketName = query.getString(1);
                String displayName = query.getString(2);
                long dateAdded = query.getLong(3);
                float latitude = query.getFloat(4);
                float longitude = query.getFloat(5);
                long size = query.getLong(6);
                ImageItem image = new ImageItem();
                image.mediaType = 1;
                image.path = path;
                image.bucketName = bucketName;
                image.displayName = displayName;
                image.dateAdded = dateAdded;
                image.latitude = latitude;
                image.longitude = longitude;
                image.size = size;
                allImages.images.add(image);
                // Albums are keyed by bucket name; the first image of a bucket creates its album.
                // HashMap accepts a null key, so images with no bucket share one album.
                Album album = (Album) map.get(bucketName);
                if (album != null) {
                    album.images.add(image);
                } else {
                    album = new Album();
                    album.setName(bucketName);
                    album.images.add(image);
                    map.put(bucketName, album);
                }
            }
            query.close();
        }
        final ArrayList arrayList = new ArrayList();
        // Collections.sort uses ImageItem's own ordering, so the grid order is whatever
        // ImageItem.compareTo defines.
        Collections.sort(allImages.images);
        // The all-images album is always first, so spinner position 0 shows everything. Bucket
        // albums follow in HashMap iteration order, which is not fixed.
        arrayList.add(allImages);
        for (Map.Entry value : (Set<Map.Entry>) map.entrySet()) {
            Album album2 = (Album) value.getValue();
            Collections.sort(album2.images);
            arrayList.add(album2);
        }
        this.albums = arrayList;
        setupAlbumSpinner();
    }

    public void exitActivity() {
        finish();
    }

    @SuppressLint({"WrongConstant"})
    public void onDoneClick() {
        if (!this.singleSelect) {
            if (this.selectedPaths.size() == this.requiredCount) {
                startVideoCreation(this.selectedPaths);
                return;
            }
            StringBuilder message = new StringBuilder("Please select ");
            message.append(this.requiredCount);
            message.append(" images");
            Toast.makeText(this, message.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the template config off the main thread and updates the count label afterwards in
     * onPostExecute on the UI thread. The constructor argument is ignored.
     */
    public class ConfigLoadTask extends AsyncTask<Void, Void, Void> {
        public ConfigLoadTask(SelectImageAdListener ignored) {
        }

        @Override
        public Void doInBackground(Void... voids) {
            String templateDir = StorageUtils.templateDir;
            String workDir = StorageUtils.getWorkDir(Activity_SelectImage.this);
            StringBuilder sb = new StringBuilder();
            sb.append(workDir);
            sb.append(templateDir);
            File file = new File(sb.toString());
            // Every file in the template directory whose name contains "python" is parsed as JSON.
            // If several match, each one replaces config and appends more ratios. Any error is
            // swallowed, leaving the values already set.
            if (file.exists()) {
                for (File child : file.listFiles()) {
                    if (child.getName().contains("python")) {
                        try {
                            Activity_SelectImage.this.config = new JSONObject(
                                    StorageUtils.readFile(child.getAbsolutePath())
                            );
                            // the template config lists the images it needs and their aspect ratios
                            JSONArray jSONArray = Activity_SelectImage.this.config.getJSONArray("images");
                            // requiredCount is set before the loop, so a failure partway through
                            // still leaves the full count while aspectRatios is shorter.
                            Activity_SelectImage.this.requiredCount = jSONArray.length();
                            for (int i = 0; i < jSONArray.length(); i++) {
                                JSONObject imageObject = jSONArray.getJSONObject(i);
                                // A present "aspect" object is mapped by JsonMapper into an
                                // AspectRatio.
                                if (imageObject.has("aspect")) {
                                    Activity_SelectImage.this.aspectRatios.add(
                                            new JsonMapper().fromJson(imageObject.getJSONObject("aspect").toString(),
                                                    AspectRatio.class)
                                    );
                                } else {
                                    // An image without an aspect keeps its place at the 16:9 default.
                                    AspectRatio ratio = new AspectRatio();
                                    ratio.x = Activity_SelectImage.this.aspectX;
                                    ratio.y = Activity_SelectImage.this.aspectY;
                                    Activity_SelectImage.this.aspectRatios.add(ratio);
                                }
                            }
                        } catch (Throwable unused) {
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the UI thread once the background read ends, so countText is written safely
            // from the main thread.
            StringBuilder sb = new StringBuilder();
            sb.append("Selected images : (0/");
            sb.append(Activity_SelectImage.this.requiredCount);
            sb.append(")");
            Activity_SelectImage.this.countText.setText(sb.toString());
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    @SuppressLint({"ResourceType"})
    public void setupAlbumSpinner() {
        for (int i = 0; i < this.albums.size(); i++) {
            this.albumNames.add(((Album) this.albums.get(i)).name);
        }
        if (this.albumNames.size() <= 0) {
            return;
        }
        this.albumSpinner.setPrompt((CharSequence) this.albumNames.get(0));
        ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                R.layout.adapter_spinner, this.albumNames);
        arrayAdapter.setDropDownViewResource(17367049);
        this.albumSpinner.setAdapter(arrayAdapter);
        // The grid starts on the first album, the all-images one.
        this.currentImages = ((Album) this.albums.get(0)).images;
        this.imageAdapter.images = this.currentImages;
        // notify the adapter that its data changed
        this.imageAdapter.notifyDataSetChanged();
        // Switching albums swaps the adapter's list and currentImages together, keeping
        // pickImage's positions in step with the grid.
        this.albumSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                Activity_SelectImage activity = Activity_SelectImage.this;
                activity.currentImages = activity.albums.get(i).images;
                activity.imageAdapter.images = activity.currentImages;
                activity.imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * A three-column image grid and a horizontal strip of selected images. This must run before
     * loadImages, because setupAlbumSpinner writes into imageAdapter.
     */
    public void setupRecyclerViews() {
        this.imageListView.setLayoutManager(new GridLayoutManager(this, 3));
        this.imageAdapter = new GalleryAdapter(this);
        this.imageListView.setAdapter(this.imageAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.selectionListView.setLayoutManager(linearLayoutManager);
        this.selectionAdapter = new SelectedImagesAdapter(this, this);
        this.selectionListView.setAdapter(this.selectionAdapter);
    }

    /**
     * Replaces selectedPaths with the given list, then launches creation.
     */
    public void startVideoCreation(ArrayList<String> paramArrayList)
    {
        BaseActivity.PendingAction action = BaseActivity.PendingAction.CREATE_VIDEO;
        this.selectedPaths = paramArrayList;
        launchVideoCreation();
    }

    @Override
    public void launchVideoCreation()
    {
        // The ordered paths travel as the serialized "imageArray" extra; request code 1111 is
        // matched in onActivityResult.
        Intent localIntent = new Intent(this, Activity_VideoCreating.class);
        localIntent.putExtra("imageArray", ListUtils.serialize(this.selectedPaths));
        startActivityForResult(localIntent, 1111);
        // A fresh Handler is used rather than the field, so onDestroy's removeCallbacksAndMessages
        // does not cancel this 500 ms callback.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                onVideoCreationLaunched();
            }
        }, 500L);
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // A finished video is passed on to this activity's caller as RESULT_OK, and the picker
        // closes.
        if (requestCode == 1111 && responseCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        if (responseCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(intent);
            this.cropPending = false;
            if (resultUri != null) {
                String resultPath = resultUri.getPath();
                // Registers the cropped file with the media scanner so it shows up in gallery
                // queries.
                StorageUtils.scanFile(this, new File(resultPath));
                // Single mode returns the cropped path under "selected_image" and closes instead
                // of collecting more images.
                if (this.singleSelect) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("selected_image", resultPath);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    this.selectedPaths.add(resultPath);
                    this.selectionAdapter.setImages(this.selectedPaths);
                    StringBuilder newResultPath = new StringBuilder("Selected images : (");
                    newResultPath.append(this.selectedPaths.size());
                    newResultPath.append("/");
                    newResultPath.append(this.requiredCount);
                    newResultPath.append(")");
                    this.countText.setText(newResultPath.toString());
                }
            }
        }
        // A cancelled crop, or responseCode 96, clears cropPending so the next tap can start a new
        // crop.
        if (responseCode == 96 || responseCode == RESULT_CANCELED) {
            this.cropPending = false;
        }
    }

    @Override
    @SuppressLint({"WrongThread", "WrongConstant"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_selectimage);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new SelectImageAdListener(this));
        //initialize all widgets
        albumSpinner = (Spinner) findViewById(R.id.spinner_Album);
        imageListView = (RecyclerView) findViewById(R.id.imageList_RecyclerView);
        selectImagesLayout = (LinearLayout) findViewById(R.id.selectImages_LinearLayout);
        selectionListView = (RecyclerView) findViewById(R.id.imageSelection_RecyclerView);
        doneButton = (Button) findViewById(R.id.img_done);
        doneButton.setOnClickListener(new DoneClickListener(this));
        countText = (TextView) findViewById(R.id.imageCount_TextView);
        backButton = (ImageButton) findViewById(R.id.img_iconback);
        backButton.setOnClickListener(new BackClickListener(this));
        //identify whether it is a single image selection or a multi-image selection
        singleSelect = getIntent().getBooleanExtra("SelectingOneImage", false);
        // Single mode hides the selection strip and takes its crop ratio from the caller's extras.
        if (singleSelect) {
            selectImagesLayout.setVisibility(View.GONE);
            aspectX = getIntent().getIntExtra("ASPECT_X", 0);
            aspectY = getIntent().getIntExtra("ASPECT_Y", 0);
        } else {
            // The config loads asynchronously, so loadImages and the gallery may be ready before
            // requiredCount is known.
            ConfigLoadTask task = new ConfigLoadTask(null);
            Void[] voidArr = new Void[0];
            task.execute(voidArr);
        }
        setupRecyclerViews();
        loadImages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any callbacks still queued on this activity's handler.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onVideoCreationLaunched() {
    }
}

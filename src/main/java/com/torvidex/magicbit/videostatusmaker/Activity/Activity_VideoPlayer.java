/*
 * Plays a preview of the template chosen in Activity_Main. When Create is tapped, it downloads the
 * template's zip, unpacks it into the work directory and opens Activity_SelectImage. onCreate
 * clears the app's external root directory and temp files, then sets up the interstitial, the
 * video view, a three-thread Downloader and the download dialog. It also stores the preview's
 * length in seconds in the static videoDuration. Create shows the interstitial if it is loaded,
 * otherwise it checks storage permission and calls startDownload, which skips the download when
 * the unpacked template already exists. A RESULT_OK from the picker is passed back to this
 * activity's caller.
 */
package com.torvidex.magicbit.videostatusmaker.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.skydoves.progressview.ProgressView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import unnamed.BaseActivity;
import unnamed.Checks;
import unnamed.DownloadListener;
import unnamed.DownloadPriority;
import unnamed.DownloadRequest;
import unnamed.Downloader;
import unnamed.Globals;
import unnamed.HttpClient;
import unnamed.HttpDownloadClient;
import unnamed.PermissionCompat;
import unnamed.StorageUtils;
import unnamed.VideoPlayerAdListener;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class Activity_VideoPlayer extends BaseActivity {

    public Button createButton;
    public Downloader downloader;
    /**
     * Id returned by Downloader.enqueue; the dialog's cancel button uses it to stop the transfer.
     */
    public int downloadId;
    public Dialog downloadDialog;
    public ImageView playIcon;
    public RelativeLayout videoContainer;
    public InterstitialAd interstitialAd;
    /**
     * Last whole-number percentage reported by onProgress.
     */
    public int downloadPercent;
    public ProgressView progressView;
    public VideoView videoView;
    /**
     * Starts true because onPrepared starts playback; each tap on the video container flips it and
     * pauses or resumes.
     */
    public boolean playing;
    public String videoPath;
    /**
     * Preview length in whole seconds: the retriever reports milliseconds, divided by 1000, with 0
     * when no duration is readable.
     */
    public static int videoDuration;

    public Activity_VideoPlayer() {
        BaseActivity.PendingAction action = BaseActivity.PendingAction.NONE;
        this.playing = true;
    }

    /**
     * Static template file name; it is not assigned in this class. The existence check and the
     * download target both append it to a directory.
     */
    public static String destFileName;
    /**
     * Records which button triggered the pending action; Create sets it before the ad or the
     * download.
     */
    public int lastClickedId;

    /**
     * Walks the children from last to first, recursing into subdirectories, deleting files and
     * printing each path, then removes dir itself. When listFiles returns null (missing path or
     * not a directory), it only prints "Empty Folder". An existing empty directory yields an empty
     * array and is still deleted.
     */
    public final void deleteRecursively(File dir) {
        File[] allContents = dir.listFiles();
        if (allContents != null) {
            for (int i = allContents.length - 1; i >= 0; i--) {
                String name = allContents[i].toString();
                final File file = new File(name);
                if (file.isDirectory()) {
                    final String directory_name = file.getName();
                    deleteRecursively(file);
                } else if (file.exists()) {
                    final boolean is_file_deleted = file.delete();
                }
                System.out.println(name);
            }
            if (dir.exists()) {
                dir.delete();
            }
        } else {
            System.out.println("Empty Folder");
        }
    }

    @Override
    public void launchImageSelection() {
        if (skipImageSelection) {
            return;
        }
        Intent intent = new Intent(this, Activity_SelectImage.class);
        intent.putExtra("SelectingOneImage", skipImageSelection);
        startActivityForResult(intent, 1001);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity_VideoPlayer.this.onImageSelectionLaunched();
            }
        }, 500);
    }

    @SuppressLint("NewApi")
    public void startDownload() {
        DownloadRequest request;
        try {
            final String fileEndPath = StorageUtils.getWorkDir(this) + destFileName;

            File file = new File(fileEndPath);
            if (file.exists()) {
                requestImageSelection(false);
            } else {
                downloadDialog.show();
                DownloadRequest.Builder builder = new DownloadRequest.Builder();
                Uri parse = Uri.parse(Activity_Main.currentIcons.get(Globals.selectedPosition));
                Checks.notNull(parse, "uri == null");
                builder.uri = parse;
                String scheme = parse.getScheme();
                // Only http and https URLs are queued: up to 5 retries 2 s apart, with progress
                // reported every 1 s.
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    builder.retryCount = 5;
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    Checks.notNull(timeUnit, "unit == null");
                    long millis = timeUnit.toMillis(2);
                    // The millisecond values must fit in an int; 2000 and 1000 always pass, so the
                    // "interval too large" branches are not reached with these constants.
                    if (millis <= Integer.MAX_VALUE) {
                        builder.retryInterval = millis;
                        TimeUnit timeUnit2 = TimeUnit.SECONDS;
                        Checks.notNull(timeUnit2, "unit == null");
                        long millis2 = timeUnit2.toMillis(1);
                        if (millis2 <= Integer.MAX_VALUE) {
                            builder.progressInterval = millis2;
                            builder.priority = DownloadPriority.HIGH;
                            builder.downloadMode = 1;
                            // The zip goes to the download directory, separate from the work
                            // directory it is unpacked into.
                            String file_name = StorageUtils.getDownloadDir(this) + Activity_VideoPlayer.destFileName;
                            Downloader downloader = this.downloader;

                            if (new File(file_name).isDirectory()) {
                                throw new IllegalArgumentException("destinationFilePath cannot be a directory");
                            }
                            builder.destinationPath = file_name;
                            builder.listener = new DownloadListener() {
                                @Override
                                public void onProgress(int id, long downloaded, long total) {
                                    // Multiplying before dividing keeps integer precision.
                                    // Example: 3 of 12 bytes gives 300 / 12 = 25, whereas 3 / 12 *
                                    // 100 would give 0.
                                    long num = ((100 * downloaded) / total);
                                    Log.d("DOWNLOAD_PROGRESS", " " + num);
                                    int num1 = (int) num;

                                    Activity_VideoPlayer.this.progressView.setProgress(num);
                                    Activity_VideoPlayer.this.progressView.setLabelText(String.valueOf(num1) + "%");
                                    Activity_VideoPlayer.this.downloadPercent = num1;
                                }

                                @Override
                                @SuppressLint("WrongConstant")
                                public void onSuccess(int id, String downloadedPath) {

                                    Log.e(
                                            "onSuccess: ",
                                            ""
                                    );

                                    try {

                                        Toast.makeText(Activity_VideoPlayer.this, "Downloaded successfully", Toast.LENGTH_SHORT).show();
                                        String _myDirPath = StorageUtils.getWorkDir(Activity_VideoPlayer.this);

                                        try {
                                            StorageUtils.unzip(new File(downloadedPath), new File(_myDirPath));
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                            new File(downloadedPath).delete();
                                            Activity_VideoPlayer.this.dismissDialog();
                                            Toast.makeText(Activity_VideoPlayer.this, "Download failed", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        Log.d("DELETED ", " " + new File(downloadedPath).delete());

                                        Activity_VideoPlayer.this.videoView.pause();
                                        Activity_VideoPlayer.this.requestImageSelection(false);
                                        Activity_VideoPlayer.this.dismissDialog();

                                    } catch (Error e) {
                                        Log.e("IOEXCEPTION: ", e.toString());
                                    }
                                }

                                @Override
                                public void onFailure(int id, int errorCode, String errorMessage) {
                                    // Closes the dialog and tells the user, leaving no partial
                                    // state to clean up here.
                                    Log.e(
                                            "Failed Download: ", errorMessage
                                    );
                                    Activity_VideoPlayer.this.dismissDialog();
                                    Toast.makeText(Activity_VideoPlayer.this, "Download failed", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onStart(int id, long total) {
                                    Log.e(
                                            "onStart: ", ""
                                    );
                                }

                                @Override
                                public void onRetry(int id) {
                                    Log.e(
                                            "onRetry: ", ""
                                    );
                                }
                            };
                            request = new DownloadRequest(builder, null);

                            // The returned id is kept so the dialog's cancel button can stop this
                            // request.
                            downloadId = downloader.enqueue(request);
                            return;
                        } else {
                            throw new IllegalArgumentException("interval too large");
                        }
                    } else {
                        throw new IllegalArgumentException("interval too large");
                    }

                } else {
                    throw new IllegalArgumentException("url should start with http or https");
                }
            }
        } catch (Exception e) {
            // The dialog may not have been shown yet when an exception is thrown; dismissDialog
            // checks isShowing before closing it.
            Log.e("ERROR: ", e.toString());
            dismissDialog();
            Toast.makeText(this, "Download failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The null and isShowing checks let every failure path call this whether or not the dialog is
     * open.
     */
    public void dismissDialog() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    @SuppressLint("WrongConstant")
    public void checkPermissionAndDownload() {
        boolean granted = true;
        if (PermissionCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || PermissionCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            granted = false;
        }
        if (granted) {
            // prepareAction runs before the download starts, and the preview is paused so it does
            // not play behind the dialog.
            prepareAction();
            startDownload();
            if (videoView.isPlaying()) {
                videoView.pause();
            }

        } else {
            Toast.makeText(this, getString(R.string.no_permission_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the non-cancelable progress dialog that startDownload shows. It must exist before any
     * download, which is why onCreate calls this. A Facebook native banner is loaded into it; when
     * the ad arrives, txt_hide is hidden and the rendered view goes into banner_container.
     */
    public void setupDownloadDialog() {
        downloadDialog = new Dialog(this);
        downloadDialog.requestWindowFeature(1);
        downloadDialog.setContentView(R.layout.dialog_download);
        final NativeBannerAd bannerAd = new NativeBannerAd(Activity_VideoPlayer.this, getString(R.string.FB_NativeBannerAds));
        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                downloadDialog.findViewById(R.id.txt_hide).setVisibility(View.GONE);

                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes();
                View adView = NativeBannerAdView.render(Activity_VideoPlayer.this, bannerAd, NativeBannerAdView.Type.HEIGHT_100, viewAttributes);
                LinearLayout adContainer = (LinearLayout) downloadDialog.findViewById(R.id.banner_container);
                adContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        bannerAd.loadAd();
        // A transparent window background, and no back-key or outside-touch dismissal, so only the
        // cancel button or the download callbacks close the dialog.
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        progressView = downloadDialog.findViewById(R.id.progressView);

        ((Button) downloadDialog.findViewById(R.id.bt_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the queued download by its id before closing the dialog.
                if (downloader != null) {
                    downloader.queue.cancel(downloadId);
                }
                dismissDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        videoView.pause();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_player);


        try {
            // Deletes the external root directory each time this screen opens, along with the temp
            // input and output files; any failure is ignored.
            final File dir = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.root_directory) + "/");
            getString(R.string.root_directory);
            deleteRecursively(dir);
            StorageUtils.tempOutputFile.delete();
            StorageUtils.tempInputFile.delete();
        } catch (Exception e) {
        }


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new VideoPlayerAdListener(this));
        createButton = (Button) findViewById(R.id.btn_create);
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        createButton.startAnimation(shake);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastClickedId = R.id.btn_create;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    checkPermissionAndDownload();
                }
            }
        });
        videoView = findViewById(R.id.videoView);
        videoContainer = findViewById(R.id.relativeLayout);
        playIcon = findViewById(R.id.img_play);
        videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playing) {
                    playing = false;
                    videoView.pause();
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    playing = true;
                    videoView.start();
                    playIcon.setVisibility(View.GONE);
                }
            }
        });
        try {
            // The preview path is currentThumbs at the selected position; if the lookup throws,
            // videoPath stays null.
            videoPath = Activity_Main.currentThumbs.get(Globals.selectedPosition);

        } catch (Exception unused) {
        }
        videoView.setVideoPath(videoPath);


        // Playback starts only once the video is prepared, and the loading animation is hidden at
        // that moment.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewById(R.id.loader);
                lottieAnimationView.setVisibility(View.GONE);
                videoView.start();
            }
        });

        // Three download threads, using an HttpClient built with default builder settings.
        Downloader.Config config = new Downloader.Config();
        config.context = this;
        HttpClient.Builder clientBuilder = new HttpClient.Builder();
        config.httpClient = new HttpDownloadClient(new HttpClient(clientBuilder));
        config.threadCount = 3;
        downloader = new Downloader(config);

        // Reads the "duration" metadata, reported in milliseconds, from the same preview source,
        // then releases the retriever.
        FFmpegMediaMetadataRetriever fFmpegMediaMetadataRetriever = new FFmpegMediaMetadataRetriever();
        fFmpegMediaMetadataRetriever.setDataSource(Activity_Main.currentThumbs.get(Globals.selectedPosition));
        String duration = fFmpegMediaMetadataRetriever.extractMetadata("duration");
        // Without a readable duration the progress shows no percentage (0 skips it).
        videoDuration = duration == null ? 0 : (int) (Long.parseLong(duration) / 1000);
        fFmpegMediaMetadataRetriever.release();

        setupDownloadDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the preview whenever the screen leaves the foreground.
        videoView.pause();
    }

    @Override
    public void requestImageSelection(boolean skipImageSelection) {
        this.skipImageSelection = skipImageSelection;
        BaseActivity.PendingAction action = BaseActivity.PendingAction.SELECT_IMAGE;
        launchImageSelection();
    }
}

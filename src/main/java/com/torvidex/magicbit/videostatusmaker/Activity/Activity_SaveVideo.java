/*
 * Shows a finished video for playback and lets the user keep, discard or share it. onCreate clears
 * a working folder and temp files, starts ad loads, wires the buttons, and plays the path passed
 * in the "saved_file_path" extra; tapping the layout toggles playback. saveVideoFile copies the
 * played file to a fresh output path, deletes the source, and repoints videoPath and isSaved, so
 * the sharing methods call it first when nothing is saved yet. Sharing goes through a FileProvider
 * content URI under request code 123, and that result reloads the player with the saved copy. The
 * next button and system back save and finish unless a loaded interstitial is shown instead; the
 * back icon always saves and finishes.
 */
package com.torvidex.magicbit.videostatusmaker.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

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

import java.io.File;
import java.io.IOException;

import unnamed.ActivityUtils;
import unnamed.BaseActivity;
import unnamed.SaveVideoAdCallback;
import unnamed.SaveVideoAdListener;
import unnamed.StorageUtils;

public class Activity_SaveVideo extends BaseActivity {

    /**
     * Reassigned by onCreate and by both dialog initialisers, so after onCreate it refers to the
     * banner requested in initWantToBackDialog.
     */
    public NativeBannerAd nativeBannerAd;
    public RelativeLayout relativeLayout;
    public VideoView videoView;
    public ImageView playImage;
    /**
     * Created on the thread that constructs the activity; it is cleared of all pending work in
     * onDestroy together with uiHandler and delayHandler.
     */
    public Handler handler = new Handler();
    public Handler uiHandler = new Handler();
    /**
     * Path of the latest saved copy. It stays empty until saveVideoFile runs, and it is assigned
     * before copying starts, so it changes even when the copy then throws.
     */
    public String strSelectedMusicPath = "";
    /**
     * Becomes true only after a successful copy and is never reset here. Sharing saves first while
     * it is false, and the back dialog's yes button deletes the played file only while it is
     * false.
     */
    public boolean isSaved = false;
    public Handler delayHandler = new Handler();
    /**
     * Path currently loaded in videoView: the "saved_file_path" extra at first, then the saved
     * copy after saveVideoFile or a share result.
     */
    public String videoPath = "";
    public ImageButton backButton;
    public Dialog wantToBackDialog;
    public Dialog saveVideoDialog;
    public ImageView whatsappImage;
    public ImageView facebookImage;
    public ImageView moreImage;
    public ImageView nextImage;
    public ImageView instagramImage;
    public InterstitialAd interstitialAd;
    // id of the button whose action waits for the interstitial ad
    public int lastClickedId;
    /**
     * Starts true because the prepared listener starts playback; the tap handler flips it and
     * shows img_play only while paused.
     */
    public boolean isPlaying = true;


    /**
     * Walks the children from the last index down, recursing into folders and deleting files, then
     * deletes the folder itself. For a folder holding a.mp4 and sub/, sub/ and its contents go
     * first, then a.mp4, then the folder. When listFiles returns null, as for a missing path or a
     * plain file, nothing is deleted and "Empty Folder" is printed; an empty folder yields an
     * empty array instead and is deleted.
     */
    public final void deleteRecursive(File file) {
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (int length = listFiles.length - 1; length >= 0; length--) {
                String path = listFiles[length].toString();
                File child = new File(path);
                if (child.isDirectory()) {
                    child.getName();
                    deleteRecursive(child);
                } else if (child.exists()) {
                    child.delete();
                }
                // Prints each child path after handling it, folders included.
                System.out.println(path);
            }
            if (file.exists()) {
                file.delete();
                return;
            }
            return;
        }
        System.out.println("Empty Folder");
    }

    /**
     * Saves first if needed, so the shared file is the output copy, then offers it to the given
     * package through a chooser. The URI comes from the FileProvider whose authority is this app's
     * package name plus ".provider"; getUriForFile throws IllegalArgumentException if the path
     * lies outside that provider's configured roots. Nothing is sent when the package has no
     * launch intent, and any exception from building or starting the intent is dropped.
     */
    @SuppressLint({"LongLogTag", "WrongConstant"})
    public void shareToPackage(String packageName) {
        Uri uri;
        if (!this.isSaved) {
            saveVideoFile();
        }
        File file = new File(this.strSelectedMusicPath);
        uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        if (getPackageManager().getLaunchIntentForPackage(packageName) != null) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setPackage(packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("video/*");
                // Request code 123 makes onActivityResult reload the player with the saved copy
                // when the chooser returns.
                startActivityForResult(Intent.createChooser(intent, "Share File Using!"), 123);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the keep-or-discard dialog without showing it. Window feature 1 is FEATURE_NO_TITLE
     * and colour 0 is fully transparent, so only the layout's own background shows. The dialog
     * gets its own native banner; until it loads, or if it fails, txt_hide stays visible and
     * banner_container stays empty.
     */
    @SuppressLint("WrongConstant")
    public void initSaveVideoDialog() {
        this.saveVideoDialog = new Dialog(this);
        this.saveVideoDialog.requestWindowFeature(1);
        this.saveVideoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.saveVideoDialog.setContentView(R.layout.dialog_withoutsave);

        nativeBannerAd = new NativeBannerAd(this, getString(R.string.FB_NativeBannerAds));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Runs once the banner arrives: hides the placeholder text and adds a rendered
                // view of height type HEIGHT_100 to banner_container.
                Activity_SaveVideo.this.saveVideoDialog.findViewById(R.id.txt_hide).setVisibility(View.GONE);
                // Add the ad view to the dialog's banner container
                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes();
                View adView = NativeBannerAdView.render(Activity_SaveVideo.this.getApplicationContext(), (NativeBannerAd) ad, NativeBannerAdView.Type.HEIGHT_100, viewAttributes);
                LinearLayout frameLayout = (LinearLayout) saveVideoDialog.findViewById(R.id.banner_container);
                frameLayout.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

// Initiate a request to load an ad.
        nativeBannerAd.loadAd();

        // Not cancelable, so back presses and outside taps leave it open and the user must pick a
        // button.
        this.saveVideoDialog.setCancelable(false);
        ((Button) this.saveVideoDialog.findViewById(R.id.bt_cancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_SaveVideo.this.dismissSaveVideoDialog();
                // Discarding deletes whatever file videoPath currently names, without checking
                // isSaved.
                new File(Activity_SaveVideo.this.videoPath).delete();
            }
        });
        ((Button) this.saveVideoDialog.findViewById(R.id.bt_save)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_SaveVideo.this.dismissSaveVideoDialog();
                // Dismissed first; saveVideoFile then copies the video and repoints videoPath at
                // the copy.
                Activity_SaveVideo.this.saveVideoFile();
            }
        });
    }

    /**
     * Builds the leave-confirmation dialog the same way as the save dialog, with its own banner
     * request that overwrites nativeBannerAd.
     */
    public void initWantToBackDialog() {
        this.wantToBackDialog = new Dialog(this);
        this.wantToBackDialog.requestWindowFeature(1);
        this.wantToBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.wantToBackDialog.setContentView(R.layout.dialog_goback);
        this.wantToBackDialog.setCancelable(false);

        nativeBannerAd = new NativeBannerAd(this, getString(R.string.FB_NativeBannerAds));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Activity_SaveVideo.this.wantToBackDialog.findViewById(R.id.txt_hide).setVisibility(View.GONE);
                // Add the ad view to the dialog's banner container
                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes();
                View adView = NativeBannerAdView.render(Activity_SaveVideo.this.getApplicationContext(), (NativeBannerAd) ad, NativeBannerAdView.Type.HEIGHT_100, viewAttributes);
                LinearLayout frameLayout = (LinearLayout) wantToBackDialog.findViewById(R.id.banner_container);
                frameLayout.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

// Initiate a request to load an ad.
        nativeBannerAd.loadAd();

        ((Button) this.wantToBackDialog.findViewById(R.id.bt_cancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_SaveVideo.this.dismissWantToBackDialog();
                VideoView videoView = Activity_SaveVideo.this.videoView;
                // Staying resumes playback directly; isPlaying and img_play are not touched, so
                // they keep whatever state the tap toggle last set.
                videoView.start();

            }
        });
        ((Button) this.wantToBackDialog.findViewById(R.id.bt_yes)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_SaveVideo.this.dismissWantToBackDialog();

                // Leaving without a save deletes the played file, so an unkept video does not stay
                // on disk.
                if (!Activity_SaveVideo.this.isSaved) {
                    new File(Activity_SaveVideo.this.videoPath).delete();
                }
                Activity_SaveVideo.this.closeActivity();
            }
        });
    }

    /**
     * Pauses playback, then finishes without setting a result.
     */
    public void closeActivity() {
        pauseVideo();
        finish();
    }

    public void dismissWantToBackDialog() {
        // Guarded so a call when the dialog was never built or is already hidden does nothing.
        if (this.wantToBackDialog != null && this.wantToBackDialog.isShowing()) {
            this.wantToBackDialog.dismiss();
        }
    }

    public void dismissSaveVideoDialog() {
        // Guarded so a call when the dialog was never built or is already hidden does nothing.
        if (this.saveVideoDialog != null && this.saveVideoDialog.isShowing()) {
            this.saveVideoDialog.dismiss();
        }
    }

    /**
     * Shares through the target app's package when it has a launch intent; otherwise opens its
     * store page through a market: URI, and startActivity throws ActivityNotFoundException if
     * nothing handles that scheme.
     */
    public void shareToFacebook() {
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
            shareToPackage("com.facebook.katana");
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=com.facebook.katana"));
        startActivity(intent);
    }

    /**
     * Same pattern as shareToFacebook, for another package.
     */
    public void shareToInstagram() {
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
            shareToPackage("com.instagram.android");
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=com.instagram.android"));
        startActivity(intent);
    }

    /**
     * Code 1004 with RESULT_OK passes RESULT_OK back to this activity's caller and finishes. Code
     * 123, from either share chooser, is handled for every result code, cancel included: the
     * player is pointed at strSelectedMusicPath and restarted once prepared, hiding the loader
     * again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        if (requestCode == 123) {
            this.videoPath = this.strSelectedMusicPath;
            if (this.videoView != null) {
                this.videoView.setVideoPath(this.videoPath);
                this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        ((LottieAnimationView) Activity_SaveVideo.this.findViewById(R.id.loader)).setVisibility(View.GONE);
                        Activity_SaveVideo.this.videoView.start();
                    }
                });
            }
        }
    }

    /**
     * With a loaded interstitial, only the ad is shown here, after lastClickedId is set to 1 to
     * mark the back action. Otherwise the video is saved, RESULT_OK is set and Activity_MyCreation
     * opens. saveVideoFile runs here even when isSaved is already true.
     */
    @Override
    public void onBackPressed() {
        lastClickedId = 1;
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            this.videoView.pause();
            saveVideoFile();
            setResult(RESULT_OK);
            finish();
            // finish only marks the activity to close, so this startActivity still launches the
            // next screen.
            startActivity(new Intent(this, Activity_MyCreation.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videosave);
        // Keeps the screen on while this activity is shown, so the display timeout does not cut
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A Builder with nothing enabled replaces the process-wide VM policy with one that detects
        // no violations; it affects the whole process, not only this activity.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        String selectedOutputPath = Environment.getExternalStorageDirectory().toString();
        String root_directory = getString(R.string.root_directory);
        File dir = new File(selectedOutputPath + "/" + root_directory +
                "/");
        String folder_main = getString(R.string.root_directory);
        // Deletes the whole root_directory folder under external storage, with all its contents,
        // every time this activity is created, before anything else loads.
        deleteRecursive(dir);

        // The temp and cache files held by StorageUtils are removed as well.
        StorageUtils.tempFile.delete();
        StorageUtils.cacheFile.delete();

        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(Activity_SaveVideo.this, getString(R.string.FB_NativeBannerAds));
        nativeBannerAd.setAdListener(new SaveVideoAdListener(this));
        // Initiate a request to load an ad.
        nativeBannerAd.loadAd();

        //interstitial setup
        interstitialAd = new InterstitialAd(this);
        // Loaded here so it may be ready when next or back is pressed; both check isLoaded and
        // fall back to saving directly when it is not.
        interstitialAd.setAdUnitId(getString(R.string.fullscreen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new SaveVideoAdCallback(this));

        this.relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        this.backButton = (ImageButton) findViewById(R.id.img_iconback);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_SaveVideo.this.videoView.pause();
                Activity_SaveVideo.this.saveVideoFile();
                Activity_SaveVideo.this.setResult(RESULT_OK);
                Activity_SaveVideo.this.finish();
            }
        });
        this.videoView = (VideoView) findViewById(R.id.videoView);
        this.playImage = (ImageView) findViewById(R.id.img_play);


        // Tapping anywhere on the layout toggles playback and the play icon, with isPlaying
        // tracking which state is current.
        this.relativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isPlaying) {
                    isPlaying = false;
                    videoView.pause();
                    playImage.setVisibility(View.VISIBLE);
                } else {
                    isPlaying = true;
                    videoView.start();
                    playImage.setVisibility(View.GONE);
                }
            }
        });

        this.nextImage = (ImageView) findViewById(R.id.img_next);
        this.nextImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Records which button asked for the ad before showing it; without the ad, the
                // same save-and-open path as back runs at once.
                lastClickedId = R.id.img_next;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Activity_SaveVideo.this.videoView.pause();
                    Activity_SaveVideo.this.saveVideoFile();
                    Activity_SaveVideo.this.setResult(RESULT_OK);
                    Activity_SaveVideo.this.finish();
                    Intent intent = new Intent(Activity_SaveVideo.this, Activity_MyCreation.class);
                    Activity_SaveVideo.this.startActivity(intent);

                }

            }
        });
        this.whatsappImage = (ImageView) findViewById(R.id.img_whatsapp);
        this.whatsappImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_SaveVideo.this.shareToWhatsapp();
            }
        });
        this.facebookImage = (ImageView) findViewById(R.id.img_facebook);
        this.facebookImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_SaveVideo.this.shareToFacebook();
            }
        });
        this.instagramImage = (ImageView) findViewById(R.id.img_instagram);
        this.instagramImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_SaveVideo.this.shareToInstagram();
            }
        });
        this.moreImage = (ImageView) findViewById(R.id.img_more);
        this.moreImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_SaveVideo.this.shareMore();
            }
        });
        ActivityUtils.init(this);
        this.videoPath = getIntent().getStringExtra("saved_file_path");
        this.videoView.setVideoPath(this.videoPath);
        // Playback starts only from this prepared listener, which also hides the loader animation;
        // until then the loader stays visible.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                ((LottieAnimationView) Activity_SaveVideo.this.findViewById(R.id.loader)).setVisibility(View.GONE);
                Activity_SaveVideo.this.videoView.start();
            }
        });
        // Both dialogs are built after the views are bound, so their buttons can use videoView and
        // videoPath; each starts its own banner load.
        initSaveVideoDialog();
        initWantToBackDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message from each handler.
        this.handler.removeCallbacksAndMessages(null);
        this.delayHandler.removeCallbacksAndMessages(null);
        this.uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        // Playback pauses on every pause, including when a share chooser opens. Returning through
        // request code 123 restarts it, but a plain resume does not, and isPlaying is left
        // unchanged.
        super.onPause();
        pauseVideo();
        if (this.videoView != null) {
            this.videoView.pause();
        }
    }

    public void shareMore() {
        if (!this.isSaved) {
            saveVideoFile();
        }
        shareVideo(this.strSelectedMusicPath);
    }

    /**
     * Same pattern as shareToFacebook, for another package.
     */
    public void shareToWhatsapp() {
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.whatsapp") != null) {
            shareToPackage("com.whatsapp");
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=com.whatsapp"));
        startActivity(intent);
    }

    @SuppressLint({"WrongConstant"})
    public void pauseVideo() {
        this.videoView.pause();
    }

    /**
     * Picks a fresh path under the output folder, copies the played file there, marks it saved,
     * asks StorageUtils to scan it, deletes the source and repoints videoPath at the copy. Because
     * videoPath moves to the copy, a later call copies that copy to another fresh path and deletes
     * it. On an IOException from the copy, strSelectedMusicPath already names the new path while
     * isSaved, videoPath and the source file stay unchanged.
     */
    public void saveVideoFile() {
        try {
            this.strSelectedMusicPath = StorageUtils.getFreshVideoPath(new File(StorageUtils.getOutputPath(this)));
            StorageUtils.copyFile(this.videoPath, this.strSelectedMusicPath);
            // isSaved is set only after the copy, so a failed copy is tried again by the next save.
            this.isSaved = true;
            StorageUtils.scanFile(this, new File(this.strSelectedMusicPath));
            // Logs whether deleting the original succeeded; File.delete returns false rather than
            // throwing when it fails.
            Log.d("Deleted", "" + new File(this.videoPath).delete());
            this.videoPath = this.strSelectedMusicPath;
            if (this.videoView != null) {
                this.videoView.pause();
            }
        } catch (IOException e) {
            Log.e("Error: ", e.toString());
        }
    }

    /**
     * Shares the file at path through a chooser with no fixed package, using the same provider
     * authority as shareToPackage and request code 123, so the player reloads afterwards. setFlags
     * replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK.
     */
    @SuppressLint({"WrongConstant"})
    public void shareVideo(String path) {
        Context applicationContext = getApplicationContext();
        File file = new File(path);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        Uri uri = FileProvider.getUriForFile(applicationContext, getApplicationContext().getPackageName() + ".provider", file);
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.setType("video/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("android.intent.extra.SUBJECT", "share an Video");
        intent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivityForResult(Intent.createChooser(intent, "Share File Using!"), 123);
    }
}

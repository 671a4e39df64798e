/*
 * Plays the video whose file path arrives in the "path" intent extra: a loading animation stays up
 * until the player is prepared, and then playback starts. A tap on the container toggles pause and
 * resume, and a play icon shows while paused. On creation the screen also deletes the app's root
 * folder on external storage, loads a native banner ad and a full-screen ad, and keeps the screen
 * on. The on-screen back button finishes with RESULT_OK. The system back key shows the full-screen
 * ad if one is loaded, and otherwise opens Activity_MyCreation.
 */
package com.torvidex.magicbit.videostatusmaker.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;

import java.io.File;

import unnamed.CoreActivity;
import unnamed.FullscreenListener;
import unnamed.NativeBannerAdCallback;
import unnamed.WindowHelper;

public class Activity_VideoPreview  extends CoreActivity {

    public RelativeLayout video_container;
    public VideoView videoView;
    public ImageButton backButton;

    public int exitMode;
    public InterstitialAd interstitialAd;

    public String path2 = "";
    public String path = "";
    /**
     * Starts true because playback begins on its own in onPrepared; the container tap handler
     * flips it to choose between pausing and resuming.
     */
    public boolean isPlaying = true;
    public ImageView img_play;


    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videopreview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A VmPolicy built with no checks replaces the process-wide policy, so no VM violations
        // are detected after this point.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());



        // Removes the app's root folder under external storage, with everything in it, each time
        // this screen is created.
        File dir = new File(Environment.getExternalStorageDirectory().toString() + "/" + this.getString(R.string.root_directory) + "/");
        this.getString(R.string.root_directory);
        deleteRecursive(dir);


        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, this.getString(R.string.FB_NativeBannerAds));
        nativeBannerAd.setAdListener(new NativeBannerAdCallback(this, nativeBannerAd));
        nativeBannerAd.loadAd();


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new FullscreenListener(this));

        video_container=(RelativeLayout)findViewById(R.id.relativeLayout);

        backButton = (ImageButton) findViewById(R.id.img_iconback);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                videoView.pause();
                setResult(RESULT_OK);
                finish();
            }
        });

        // The back button listener set above reads videoView only when clicked, so looking it up
        // after registering that listener still works.
        videoView = (VideoView) findViewById(R.id.videoView);
        img_play = (ImageView) findViewById(R.id.img_play);

        video_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPlaying){
                    isPlaying=false;
                    videoView.pause();
                    img_play.setVisibility(View.VISIBLE);
                }
                else {
                    isPlaying=true;
                    videoView.start();
                    img_play.setVisibility(View.GONE);
                }

            }
        });


        WindowHelper.apply(this);


        this.path = getIntent().getStringExtra("path");
        videoView.setVideoPath(this.path);
        // Playback can only start once the media is prepared, so the loader stays visible until
        // this callback hides it.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {


                LottieAnimationView animationView = findViewById(R.id.loader);
                animationView.setVisibility(View.GONE);


                    videoView.start();


            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1004 returning RESULT_OK passes RESULT_OK on to this screen's caller and closes
        // the screen without reloading the video.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
            return;
        }

        // Any result for request 123, whatever its result code, switches the path to path2 and
        // reloads the player, hiding the loader again once it is prepared.
        if (requestCode == 123) {
            this.path = this.path2;
            if (this.videoView != null) {
                this.videoView.setVideoPath(this.path);
                this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        LottieAnimationView animationView = findViewById(R.id.loader);
                        animationView.setVisibility(View.GONE);
                            videoView.start();


                    }
                });
            }
        }
    }




    // Deletes the directory tree, children first.
    public final void deleteRecursive(File fileOrDirectory) {
        // listFiles returns null for a path that does not exist, cannot be read or is a plain
        // file; nothing is deleted then and only "Empty Folder" is printed. An empty directory
        // gives an empty array, so it is still removed.
        File[] flist = fileOrDirectory.listFiles();
        if (flist != null) {
            // Children are visited from last to first, and each subdirectory is emptied by
            // recursion before this loop moves on.
            for (int i = flist.length - 1; i >= 0; i--) {
                String s = flist[i].toString();
                File t = new File(s);
                if (t.isDirectory()) {
                    t.getName();
                    deleteRecursive(t);
                } else {
                    if (t.exists()) {
                        t.delete();
                    }
                }
                System.out.println("" + s);
            }
            if (fileOrDirectory.exists()) {
                fileOrDirectory.delete();
            }
        } else {
            System.out.println("Empty Folder");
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

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
        if (this.videoView != null) {
            this.videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops anything still posted to handler, so no queued work runs against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }


    @SuppressLint("WrongConstant")
    public void pauseVideo() {
       videoView.pause();

    }

    @Override
    public void onBackPressed() {
        // Set before branching, so exitMode is 1 whether the ad is shown or the screen closes
        // directly.
        exitMode = 1;
        // Show the full-screen ad first if one is ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            videoView.pause();
            setResult(RESULT_OK);
            finish();

            // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing Activity_MyCreation
            // in the task instead of stacking another copy on top.
            Intent i = new Intent(this, Activity_MyCreation.class);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }
}

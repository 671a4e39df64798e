/*
 * Lists saved videos from the app's output folder in a two-column staggered grid and lets the user
 * share or delete each one. onCreate binds the views, builds the adapter in setupRecyclerView and
 * then fills arrListVideopaths in fetchDownloadedVideos. The VideoAdapter.VideoActionListener
 * methods take a position and use it as an index into that same list, so the list order must match
 * the grid. Native banner ads are loaded once for the screen and once for each delete dialog.
 */
package com.torvidex.magicbit.videostatusmaker.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.BannerAdListener;
import unnamed.BaseActivity;
import unnamed.StorageUtils;
import unnamed.VideoAdapter;

public class Activity_MyCreation extends BaseActivity implements VideoAdapter.VideoActionListener {

    /**
     * Static, so the value set in onCreate stays visible process-wide after this activity is gone;
     * it is only ever set to 1 here.
     */
    public static int creationFlag = 1;

    public RelativeLayout videoErrorView;
    public RecyclerView recyclerView;
    public ImageButton backButton;

    public VideoAdapter adapter;
    /**
     * Absolute paths of the listed videos in display order; shareVideo and the delete dialog index
     * it by position, so every change must be followed by a notify on the adapter.
     */
    public ArrayList<String> arrListVideopaths=new ArrayList();

    /**
     * Each delete dialog reassigns this field, so once a dialog opens it holds that dialog's ad
     * rather than the one loaded in onCreate.
     */
    public NativeBannerAd nativeBannerAd;

    public Handler sharehandler = new Handler();

    @Override
    public void shareVideo(int position) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File((String) arrListVideopaths.get(position))));
        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    @Override
    public void showDeleteDialog(int position) {
        View dialogView = LayoutInflater.from(this).inflate(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.layout.dialog_delete, null);

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(dialogView);

        // Each dialog requests its own banner; the layout shows its txt_hide view until onAdLoaded
        // hides it, and on an error that view simply stays.
        nativeBannerAd = new NativeBannerAd(this, getString(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.string.FB_NativeBannerAds));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                dialogView.findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.txt_hide).setVisibility(View.GONE);
                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes();
                View adView;
                adView = NativeBannerAdView.render(Activity_MyCreation.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100, viewAttributes);
                LinearLayout nativeAdContainer = (LinearLayout) dialogView.findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.banner_container);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeBannerAd.loadAd();

        TextView txt_ok = dialogView.findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.ok);
        txt_ok.setText("Delete");

        TextView txt_cancel = dialogView.findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.cancel);
        txt_cancel.setText("No");

        txt_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                File file = new File((String) arrListVideopaths.get(position));
                if (file.exists()) {
                    file.delete();
                }
                // remove(int) shifts later entries down by one, so deleting index 1 of three makes
                // the old index 2 the new index 1; notifyDataSetChanged redraws every row so
                // positions stay aligned.
                arrListVideopaths.remove(position);
                adapter.notifyDataSetChanged();
                // Only a toast is shown here; the empty-view toggle is done in
                // fetchDownloadedVideos.
                if (arrListVideopaths.size() == 0) {
                    Toast.makeText(Activity_MyCreation.this, "No Video Found..", Toast.LENGTH_SHORT).show();
                }
                alertDialog.dismiss();
            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @SuppressLint("WrongConstant")
    public void fetchDownloadedVideos() {
        // Clearing first makes each call a full rebuild, so refreshes from onActivityResult do not
        // duplicate entries. If the folder does not exist nothing else runs, and the views keep
        // their current state.
        arrListVideopaths.clear();
        File mFile = new File(StorageUtils.getOutputPath(this));
        try {
            if (mFile.exists()) {
                // listFiles returns null when the path is not a readable directory; the loop then
                // throws NullPointerException, which the catch below handles.
                for (File file : mFile.listFiles()) {
                    String path = file.getPath();
                    // The guess uses only the name's extension, so "clip.mp4" gives "video/mp4"
                    // and passes, while a name with an unknown extension gives null and is
                    // skipped.
                    String mimeType = URLConnection.guessContentTypeFromName(path);
                    boolean isVideo = mimeType != null && mimeType.startsWith("video");
                    // only video files larger than 1 KB are listed
                    if (isVideo && file.length() > 1024L) {
                        arrListVideopaths.add(file.getPath());
                    }
                }
                // The names are timestamps, so this puts the newest first.
                Collections.sort(arrListVideopaths);
                Collections.reverse(arrListVideopaths);
                if (arrListVideopaths.size() == 0) {
                    videoErrorView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                videoErrorView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The rebuilt list is handed to the adapter before notifying so the grid reads the
                // new contents.
                adapter.videoList = arrListVideopaths;
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // An unreadable folder shows as empty.
            videoErrorView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void setupRecyclerView() {
        // Two spans; orientation 1 is vertical.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        adapter = new VideoAdapter(this, this, arrListVideopaths);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when request code 12 returns RESULT_OK; any other result leaves the list
        // as it is.
        if (resultCode == RESULT_OK && requestCode == 12) {
            fetchDownloadedVideos();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to Activity_Main with FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the
        // task is brought forward with the activities above it removed, and this activity finishes
        // instead of being popped normally.
        Intent i = new Intent(this, Activity_Main.class);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.layout.activity_mycreation);

        creationFlag = 1;
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        recyclerView = (RecyclerView) findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.myCreation_RecyclerView);
        videoErrorView = (RelativeLayout) findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.videoError_View);
        backButton = (ImageButton) findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.img_iconback);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The toolbar button takes the same path as the system back key.
                Activity_MyCreation.this.onBackPressed();
            }
        });

        // The adapter must exist before fetchDownloadedVideos writes adapter.videoList and
        // notifies it; in the reverse order that write would throw NullPointerException when the
        // list is not empty.
        setupRecyclerView();
        fetchDownloadedVideos();

        nativeBannerAd = new NativeBannerAd(this, getString(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.string.FB_NativeBannerAds));
        nativeBannerAd.setAdListener(new BannerAdListener(this));
        nativeBannerAd.loadAd();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, so nothing
        // posted to it runs after the activity is destroyed.
        sharehandler.removeCallbacksAndMessages(null);
    }
}

/*
 * Runs the app's main screen, a two-column grid of video templates split into eight categories.
 * onCreate first clears a working directory under external storage and writes a watermark image.
 * It then creates the shared static lists and starts three network requests. loadVideoList's own
 * handler sorts the returned video paths into per-category lists by file-name prefix, and the
 * other two responses go to listener objects that receive this activity. The category methods
 * point the static current lists at one category's lists, hand its videos to the grid adapter and
 * swap the icon drawables, using selectedCategory to skip restyling on a repeat tap. onCreate also
 * wraps the content view in a sliding drawer menu and wires the drawer items, the back-press exit
 * dialog and the interstitial ad.
 */
package com.torvidex.magicbit.videostatusmaker.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.github.ybq.android.spinkit.SpinKitView;
import com.torvidex.magicbit.videostatusmaker.utils.App_Controller;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.ClickConsumerView;
import unnamed.CombinedTransformation;
import unnamed.DragListener;
import unnamed.DragStateCallback;
import unnamed.DrawerAdaptee;
import unnamed.DrawerCallbacks;
import unnamed.FrameAdapter;
import unnamed.ListErrorListener;
import unnamed.ListSuccessListener;
import unnamed.LoadErrorListener;
import unnamed.LoadSuccessListener;
import unnamed.MainAdListener;
import unnamed.NavIds;
import unnamed.NavStrings;
import unnamed.NavigationHost;
import unnamed.ProgressDrawable;
import unnamed.RootNavLayout;
import unnamed.RootTransformation;
import unnamed.ScaleTransformation;
import unnamed.SlidingRootNavBuilder;
import unnamed.StorageUtils;
import unnamed.StringDecoder;
import unnamed.TranslationTransformation;

public class Activity_Main extends BaseActivity implements NavigationHost {
    /**
     * Static per-category lists, created afresh on every onCreate and shared with any code that
     * reads Activity_Main. Inside this class only the video lists are filled, by loadVideoList;
     * the thumb and icon lists are created empty here and only handed on by the category methods.
     */
    public static ArrayList<String> birthdayVideos;
    public static ArrayList<String> birthdayThumbs;
    public static ArrayList<String> dialogueVideos;
    public static ArrayList<String> dialogueThumbs;
    public static ArrayList<String> dialogueIcons;
    /**
     * The lists the screen currently shows. The category methods reassign these fields to a
     * category's own lists rather than copying them, so additions to that category's list show
     * through these fields.
     */
    public static ArrayList<String> currentVideos;
    public static ArrayList<String> loveVideos;
    public static ArrayList<String> loveThumbs;
    public static ArrayList<String> loveIcons;
    public static ArrayList<String> magicalVideos;
    public static ArrayList<String> magicalThumbs;
    public static ArrayList<String> magicalIcons;
    public static ArrayList<String> newsVideos;
    public static ArrayList<String> newsThumbs;
    public static ArrayList<String> newsIcons;
    public static ArrayList<String> popularVideos;
    public static ArrayList<String> popularThumbs;
    public static ArrayList<String> popularIcons;
    public static ArrayList<String> trendingVideos;
    public static ArrayList<String> trendingThumbs;
    public static ArrayList<String> trendingIcons;
    public static ArrayList<String> currentThumbs;
    public static ArrayList<String> currentIcons;
    public static ArrayList<String> anniversaryVideos;
    public static ArrayList<String> anniversaryThumbs;
    public static ArrayList<String> anniversaryIcons;
    /**
     * Birthday video paths from loadVideoList go into this list. showBirthday shows it as
     * currentVideos, and passes birthdayVideos as currentThumbs and birthdayThumbs as
     * currentIcons.
     */
    public static ArrayList<String> birthdayIconsList;
    /**
     * Category icons. Each is looked up in onCreate, and the show methods give the selected
     * category its plain drawable and every other category its _pressed drawable.
     */
    public ImageView catAnniversary;
    public ImageView catBirthday;
    public ImageView catDialogue;
    public ImageView catLove;
    public ImageView catMagical;
    public ImageView catNews;
    public ImageView catTrending;
    public ImageView catPopular;
    /**
     * Must be assigned in onCreate before setupAdapter runs, because setupAdapter calls setAdapter
     * on it.
     */
    public RecyclerView frameRecyclerView;
    /**
     * The category methods compare this value to decide whether the icons need restyling. It
     * starts at TRENDING, the list shown first.
     */
    public int selectedCategory = Category.TRENDING.value;

    /**
     * Only the int value of a constant is ever stored or compared, in selectedCategory. The eight
     * values 1 to 8 are distinct, so each show method can tell whether its category is already
     * selected.
     */
    public enum Category {
        ANNIVERSARY(1), LOVE(2), DIALOGUE(3), BIRTHDAY(4), MAGICAL(5), NEWS(6), TRENDING(7), POPULAR(8);

        /**
         * Fixed per constant by the constructor, for example TRENDING carries 7.
         */
        public final int value;

        Category(int value) {
            this.value = value;
        }
    }

    /**
     * setupAdapter replaces this with a new adapter each time it runs, and the show methods call
     * setItems on whichever adapter is current at that moment.
     */
    public FrameAdapter frameAdapter;

    public SpinKitView spinKitView;
    public LinearLayout progressContainer;
    /**
     * All three Volley requests in onCreate and loadVideoList are queued under this one tag.
     */
    public String requestTag = "json_array_req";

    /**
     * Deletes a directory tree depth-first. Each child directory is emptied by the recursive call
     * before the directory itself is deleted, because File.delete fails on a non-empty directory.
     * When listFiles returns null, as it does for a plain file, a missing path or an I/O error,
     * nothing is deleted and only "Empty Folder" is printed.
     */
    public final void deleteRecursive(File fileOrDirectory) {
        File[] files = fileOrDirectory.listFiles();
        if (files != null) {
            // Children are visited from the last array entry back to the first. The order does not
            // affect what gets deleted.
            for (int i = files.length - 1; i >= 0; i--) {
                String path = files[i].toString();
                File file = new File(path);
                if (file.isDirectory()) {
                    String name = file.getName();
                    deleteRecursive(file);
                } else if (file.exists()) {
                    file.delete();
                }
                // Prints every visited path, whether or not its delete succeeded.
                System.out.println(path);
            }
            // By this point every child has had a delete attempt, so the directory is empty when
            // all of them succeeded. Otherwise this delete fails without throwing, because
            // File.delete only returns false.
            if (fileOrDirectory.exists()) {
                fileOrDirectory.delete();
            }
        } else {
            System.out.println("Empty Folder");
            return;
        }
    }

    /**
     * Builds and shows the exit dialog from the dialog_exit layout, with a native banner ad loaded
     * into it and three buttons. The rate image and the rate button both open the store page, and
     * the exit button sends the user to the home screen. Each of the three dismisses the dialog
     * afterwards.
     */
    public void showExitDialog() {
        Rect rectangle = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.layout.dialog_exit, null);
        // Use the inflated layout as the dialog's custom view
        AlertController.AlertParams dialogParams = alertDialogBuilder.P;
        // These three assignments set the builder's parameters the same way Builder.setView(View)
        // does. Leaving mViewLayoutResId at 0 makes the dialog use the inflated view and not
        // inflate a layout by id.
        dialogParams.mView = dialogView;
        dialogParams.mViewLayoutResId = 0;
        dialogParams.mViewSpacingSpecified = false;
        // The ad placement id comes from the FB_NativeBannerAds string resource.
        final NativeBannerAd bannerAd = new NativeBannerAd(this, getString(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.string.FB_NativeBannerAds));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // txt_hide stays visible until an ad arrives and is hidden once one has loaded. If
                // the load fails, onError does nothing and the text remains.
                dialogView.findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.txt_hide).setVisibility(View.GONE);
                // Render the Native Banner Ad to a NativeAdView
                NativeAdViewAttributes bannerAdViewAttributes = new NativeAdViewAttributes();
                // Renders the loaded ad with the library's fixed HEIGHT_100 template and default
                // attributes, then adds it to banner_container.
                View bannerAdView = NativeBannerAdView.render(getApplicationContext(), bannerAd, NativeBannerAdView.Type.HEIGHT_100, bannerAdViewAttributes);

                // Add the Native Banner Ad View to your ad container
                LinearLayout nativeBannerAdContainer = dialogView.findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.banner_container);
                nativeBannerAdContainer.addView(bannerAdView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // The listener is attached before loadAd, so the load's callbacks reach it.
        bannerAd.setAdListener(nativeAdListener);
        bannerAd.loadAd();
        Button exitbtn = dialogView.findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.exitbtn);
        Button ratebtn = dialogView.findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.ratebtn);
        ImageView rating_img = dialogView.findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.rating_img);

        // The dialog is created before the click listeners are attached so each handler can
        // capture it and dismiss it.
        final AlertDialog exitDialog = alertDialogBuilder.create();
        rating_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: URI opens the store app. If no app handles it, startActivity
                    // throws ActivityNotFoundException and the catch opens the same page over
                    // https instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

                }
                exitDialog.dismiss();

            }
        });

        exitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Brings the home screen to the front with a CATEGORY_HOME intent. The activity is
                // not finished, so it stays in its task behind the launcher.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                exitDialog.dismiss();
            }
        });

        // Same store-page logic as the rating image above, including the https fallback and the
        // dismiss.
        ratebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

                }
                exitDialog.dismiss();
            }
        });

        // Shown at once, while the banner ad may still be loading. onAdLoaded then adds the ad
        // into the open dialog.
        exitDialog.show();


    }

    /**
     * Created and loaded in onCreate, and used by the My Creation drawer item.
     */
    public InterstitialAd interstitialAd;

    /**
     * Holds the id of the drawer item tapped most recently. It is set before the ad check, so it
     * is already recorded when interstitialAd.show() runs.
     */
    public int pendingViewId;

    /**
     * Counterpart of showProgress. spinKitView and progressContainer must already be assigned,
     * which onCreate and showProgress both do.
     */
    @SuppressLint("WrongConstant")
    public void hideProgress() {
        spinKitView.setActivated(false);
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the progress view and fetches the video list with a GET request. Each entry of the
     * response's "data" array is placed in a category list by the first matching prefix of its
     * file name. For example, "a/b/Love_03.mp4" has the name "Love_03.mp4", which starts with
     * "Love", so it goes to loveVideos. Names matching no prefix are dropped, and the match is
     * case-sensitive.
     */
    public void loadVideoList() {

        showProgress();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                StringDecoder.decode("0D8D47B532CCFE9C851D288E5F4AA306F4A2B3BF36670B9F1A1486E6DD170D73AF098ADCB2762D9AF0E59EE024F41875"), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject jsonobject = response;
                        try {
                            // Builds a second JSONObject from the response's text and reads "data"
                            // from that copy.
                            JSONObject jSONObject = new JSONObject(jsonobject.toString());

                            // Throws JSONException when "data" is missing or not an array. The
                            // catch below only prints it, and hideProgress still runs because it
                            // sits after the catch.
                            JSONArray jsonArray = jSONObject.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // String.valueOf turns any element, including numbers or nested
                                // objects, into text before the prefix checks.
                                String video = String.valueOf(jsonArray.get(i));
                                File file = new File(video);

                                if (file.getName().startsWith("Anniversary")) {
                                    Activity_Main.anniversaryVideos.add(video);
                                } else if (file.getName().startsWith("Love")) {
                                    loveVideos.add(video);
                                } else if (file.getName().startsWith("News")) {
                                    newsVideos.add(video);
                                } else if (file.getName().startsWith("Dialogue")) {
                                    dialogueVideos.add(video);
                                } else if (file.getName().startsWith("Birthday")) {
                                    // Birthday entries go into birthdayIconsList, the list
                                    // showBirthday displays as its videos.
                                    birthdayIconsList.add(video);
                                } else if (file.getName().startsWith("Magical")) {
                                    magicalVideos.add(video);
                                } else if (file.getName().startsWith("Trending")) {
                                    trendingVideos.add(video);
                                } else if (file.getName().startsWith("Popular")) {
                                    popularVideos.add(video);
                                }
                                // Runs once per array element, so after the last element every
                                // list is in natural String order. That order compares character
                                // by character, so "Love_10" sorts before "Love_2" because '1' is
                                // less than '2'.
                                Collections.sort(anniversaryVideos);
                                Collections.sort(loveVideos);
                                Collections.sort(dialogueVideos);
                                Collections.sort(newsVideos);
                                Collections.sort(birthdayIconsList);
                                Collections.sort(magicalVideos);
                                Collections.sort(trendingVideos);
                                Collections.sort(popularVideos);
                                // While Trending is chosen, this points currentVideos at
                                // trendingVideos rather than copying it, so later additions to
                                // trendingVideos also appear through currentVideos. A category
                                // chosen before the list arrived keeps its own list.
                                if (selectedCategory == Category.TRENDING.value) {
                                    Activity_Main.currentVideos = trendingVideos;
                                }

                                // Binds a new adapter to currentVideos after each element. With an
                                // empty "data" array it never runs, and the adapter from
                                // initContent stays.
                                setupAdapter();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs after both the normal path and a caught JSONException. The error
                        // listener below covers failed requests.
                        hideProgress();
                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
            }
        });

        // Volley delivers both callbacks on the main thread, so they can touch the views and
        // adapter directly.
        App_Controller.getInstance().addToRequestQueue(jsonObjReq, this.requestTag);

    }

    /**
     * Switches the grid to the anniversary lists. setItems runs on every tap, even a repeat one.
     * The eight icon drawables are reset only when the selection actually changes, with
     * anniversary_ic as the one unpressed icon.
     */
    @SuppressLint("NewApi")
    public void showAnniversary() {
        Activity_Main.currentVideos = anniversaryVideos;
        Activity_Main.currentThumbs = anniversaryThumbs;
        Activity_Main.currentIcons = anniversaryIcons;

        // frameAdapter must already exist. initContent creates it in onCreate before any click
        // listener is attached.
        this.frameAdapter.setItems(Activity_Main.currentVideos);

        // selectedCategory is updated inside this check, so a second tap on the same category
        // skips the eight setImageResource calls.
        if (this.selectedCategory != Category.ANNIVERSARY.value) {
            this.selectedCategory = Category.ANNIVERSARY.value;
            this.catTrending.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.trend_ic_pressed);
            this.catPopular.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.popular_ic_pressed);
            this.catAnniversary.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.anniversary_ic);
            this.catLove.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.love_ic_pressed);
            this.catDialogue.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.dialouge_ic_pressed);
            this.catBirthday.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.birthday_ic_pressed);
            this.catMagical.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.magical_ic_pressed);
            this.catNews.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.news_ic_pressed);
        }
    }

    /**
     * Same pattern as showAnniversary, using the birthday lists as mapped on birthdayIconsList,
     * with birthday_ic left unpressed.
     */
    @SuppressLint("NewApi")
    public void showBirthday() {
        Activity_Main.currentVideos = birthdayIconsList;
        Activity_Main.currentThumbs = birthdayVideos;
        Activity_Main.currentIcons = birthdayThumbs;
        this.frameAdapter.setItems(Activity_Main.currentVideos);

        if (this.selectedCategory != Category.BIRTHDAY.value) {
            this.selectedCategory = Category.BIRTHDAY.value;
            this.catTrending.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.trend_ic_pressed);
            this.catPopular.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.popular_ic_pressed);
            this.catAnniversary.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.anniversary_ic_pressed);
            this.catLove.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.love_ic_pressed);
            this.catDialogue.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.dialouge_ic_pressed);
            this.catBirthday.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.birthday_ic);
            this.catMagical.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.magical_ic_pressed);
            this.catNews.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.news_ic_pressed);
        }
    }

    /**
     * Same pattern for the dialogue lists. dialogue_ic is the selected drawable, and the other
     * icons use their _pressed variants as named in the resources.
     */
    @SuppressLint("NewApi")
    public void showDialogue() {
        Activity_Main.currentVideos = dialogueVideos;
        Activity_Main.currentThumbs = dialogueThumbs;
        Activity_Main.currentIcons = dialogueIcons;
        this.frameAdapter.setItems(Activity_Main.currentVideos);

        if (this.selectedCategory != Category.DIALOGUE.value) {
            this.selectedCategory = Category.DIALOGUE.value;
            this.catTrending.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.trend_ic_pressed);
            this.catPopular.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.popular_ic_pressed);
            this.catAnniversary.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.anniversary_ic_pressed);
            this.catLove.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.love_ic_pressed);
            this.catDialogue.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.dialogue_ic);
            this.catBirthday.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.birthday_ic_pressed);
            this.catMagical.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.magical_ic_pressed);
            this.catNews.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.news_ic_pressed);
        }
    }

    /**
     * Same pattern for the love lists, with love_ic unpressed.
     */
    @SuppressLint("NewApi")
    public void showLove() {
        Activity_Main.currentVideos = loveVideos;
        Activity_Main.currentThumbs = loveThumbs;
        Activity_Main.currentIcons = loveIcons;
        this.frameAdapter.setItems(Activity_Main.currentVideos);

        if (this.selectedCategory != Category.LOVE.value) {
            this.selectedCategory = Category.LOVE.value;
            this.catTrending.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.trend_ic_pressed);
            this.catPopular.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.popular_ic_pressed);
            this.catAnniversary.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.anniversary_ic_pressed);
            this.catLove.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.love_ic);
            this.catDialogue.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.dialouge_ic_pressed);
            this.catBirthday.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.birthday_ic_pressed);
            this.catMagical.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.magical_ic_pressed);
            this.catNews.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.news_ic_pressed);
        }
    }


    /**
     * When a child activity started for request code 888 returns RESULT_OK, this activity passes
     * RESULT_OK on to its own caller and finishes. Any other code or result is ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 888) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();

            }
        }
    }


    /**
     * super is not called, so back never closes this screen directly. It always opens the exit
     * dialog instead.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * The order matters. The static lists are created before loadVideoList queues its request, and
     * frameRecyclerView is found before initContent builds the adapter. The click listeners, which
     * call setItems on frameAdapter, are attached only after initContent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.layout.activity_main);

        // Starts loading the full-screen ad unit from the fullscreen string resource.
        // MainAdListener receives this activity so it can act on it when ad events arrive.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.string.fullscreen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new MainAdListener(this));
        // Asks for storage permission without waiting for the answer. The deletes and the
        // watermark write below run either way.
        requestStoragePermission();

        // Wipes the app's root directory under external storage, then the two StorageUtils files.
        // The empty catch swallows any failure. If an exception skips the two file deletes, the
        // block below tries them again.
        try {
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.string.root_directory) + "/");
            deleteRecursive(file);
            StorageUtils.cachedFile.delete();
            StorageUtils.tempFile.delete();
        } catch (Exception e) {
        }


        // The permission request above returns immediately, so this write does not wait for the
        // user's answer; a grant given later writes it again.
        saveWatermark();

        // Second attempt at the two StorageUtils deletes, each guarded by exists(). A failure here
        // is only printed.
        try {
            if (StorageUtils.cachedFile.exists()) {
                StorageUtils.cachedFile.delete();
            }
            if (StorageUtils.tempFile.exists()) {
                StorageUtils.tempFile.delete();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        this.catAnniversary = (ImageView) findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.cat_Anniversary);
        this.catLove = (ImageView) findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.cat_Love);
        this.catBirthday = (ImageView) findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.cat_Birthday);
        this.catDialogue = (ImageView) findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.cat_Dialogue);
        this.catMagical = (ImageView) findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.cat_Magical);
        this.catNews = (ImageView) findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.cat_News);
        this.catTrending = (ImageView) findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.cat_Trending);
        this.catPopular = (ImageView) findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.cat_Popular);


        DrawerLayout drawerLayout = (DrawerLayout) findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.drawer_Layout);


        this.frameRecyclerView = (RecyclerView) findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.frameList_RecyclerView);
        // Two columns stacked vertically. Staggered layout lets items of different heights pack
        // into the columns.
        this.frameRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        spinKitView = findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.spin_kit);
        progressContainer = (LinearLayout) findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.lv_progress_container);
        RelativeLayout layout = findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.noInternet_Layout);


        // Every onCreate replaces all the static lists with new empty ones, discarding earlier
        // contents. The responses queued below add to these new lists.
        Activity_Main.currentVideos = new ArrayList<>();
        Activity_Main.currentThumbs = new ArrayList<>();
        Activity_Main.currentIcons = new ArrayList<>();

        Activity_Main.anniversaryVideos = new ArrayList<>();
        Activity_Main.anniversaryThumbs = new ArrayList<>();
        Activity_Main.anniversaryIcons = new ArrayList<>();

        Activity_Main.loveVideos = new ArrayList<>();
        Activity_Main.loveThumbs = new ArrayList<>();
        Activity_Main.loveIcons = new ArrayList<>();

        Activity_Main.magicalVideos = new ArrayList<>();
        Activity_Main.magicalThumbs = new ArrayList<>();
        Activity_Main.magicalIcons = new ArrayList<>();

        Activity_Main.newsVideos = new ArrayList<>();
        Activity_Main.newsThumbs = new ArrayList<>();
        Activity_Main.newsIcons = new ArrayList<>();

        // birthdayIconsList holds the birthday video paths, as its trailing comment notes.
        Activity_Main.birthdayIconsList = new ArrayList<>();//Video
        Activity_Main.birthdayVideos = new ArrayList<>();
        Activity_Main.birthdayThumbs = new ArrayList<>();

        Activity_Main.dialogueVideos = new ArrayList<>();
        Activity_Main.dialogueThumbs = new ArrayList<>();
        Activity_Main.dialogueIcons = new ArrayList<>();

        Activity_Main.trendingVideos = new ArrayList<>();
        Activity_Main.trendingThumbs = new ArrayList<>();
        Activity_Main.trendingIcons = new ArrayList<>();

        Activity_Main.popularVideos = new ArrayList<>();
        Activity_Main.popularThumbs = new ArrayList<>();
        Activity_Main.popularIcons = new ArrayList<>();

        // Must come after the lists exist, because its response handler adds to them.
        loadVideoList();

        // Two further GET requests queued under the same tag. Their responses and errors are
        // handled by the listener classes, which each receive this activity.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                StringDecoder.decode("0D8D47B532CCFE9C851D288E5F4AA306F4A2B3BF36670B9F1A1486E6DD170D7330591D3E8A7AE7FD9579D19B2256785A"), null,
                new LoadSuccessListener(this),
                new LoadErrorListener(this));

        App_Controller.getInstance().addToRequestQueue(jsonObjReq, requestTag);


        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                StringDecoder.decode("0D8D47B532CCFE9C851D288E5F4AA306F4A2B3BF36670B9F1A1486E6DD170D73D3584DF8B7CEE2BC7BD98C4CA90525C9"), null,
                new ListSuccessListener(this),
                new ListErrorListener(this));

        App_Controller.getInstance().addToRequestQueue(jsonReq, requestTag);

        // Points the current lists at the trending lists before any response can arrive, because
        // responses are delivered later on the main thread. The grid therefore starts on trending,
        // matching selectedCategory's initial value.
        Activity_Main.currentVideos = trendingVideos;
        Activity_Main.currentThumbs = trendingThumbs;
        Activity_Main.currentIcons = trendingIcons;


        // Builds the first adapter while the trending list is still empty, so frameAdapter exists
        // before any category tap.
        initContent();


        // Each icon calls its own show method. The show methods depend on frameAdapter, which
        // initContent set just above.
        catAnniversary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnniversary();
            }
        });

        catLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLove();
            }
        });

        catBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthday();
            }
        });

        catNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNews();
            }
        });

        catDialogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogue();
            }
        });

        catMagical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMagical();
            }
        });

        catTrending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTrending();
            }
        });

        catPopular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopular();
            }
        });


        Toolbar toolbar = (Toolbar) findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.toolbar);
        // Must come before the drawer wrapping below, because the toggle works with the toolbar
        // registered as the action bar.
        setSupportActionBar(toolbar);

        // Wrap the activity content in a sliding root layout with the left drawer menu
        SlidingRootNavBuilder navBuilder = new SlidingRootNavBuilder(this);
        navBuilder.toolbar = toolbar;
        navBuilder.isMenuOpened = false;
        navBuilder.isContentClickableWhenMenuOpened = true;
        navBuilder.savedState = savedInstanceState;
        navBuilder.menuLayoutRes = com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.layout.left_drawermenu;
        // With no explicit content view set, the activity's android.R.id.content container is
        // used.
        if (navBuilder.contentView == null) {
            navBuilder.contentView = (ViewGroup) navBuilder.activity.findViewById(android.R.id.content);
        }
        // The wrapping needs exactly one existing child, the layout from setContentView, and
        // throws otherwise.
        if (navBuilder.contentView.getChildCount() != 1) {
            throw new IllegalStateException(navBuilder.activity.getString(NavStrings.srn_ex_bad_content_view));
        }
        ViewGroup contentParent = navBuilder.contentView;
        // The existing root is detached and later re-added inside navLayout, so the views found
        // earlier in onCreate stay valid.
        View oldRoot = contentParent.getChildAt(0);
        contentParent.removeAllViews();
        RootNavLayout navLayout = new RootNavLayout(navBuilder.activity);
        navLayout.setId(NavIds.srn_root_layout);
        // With no transformations added to the builder, it uses a default CombinedTransformation
        // of ScaleTransformation(0.65F) and TranslationTransformation(8 dp converted to pixels).
        navLayout.setRootTransformation(navBuilder.transformations.isEmpty()
                ? new CombinedTransformation(Arrays.asList(new RootTransformation[]{new ScaleTransformation(0.65F), new TranslationTransformation(navBuilder.dpToPx(8))}))
                : new CombinedTransformation(navBuilder.transformations));
        navLayout.setMaxDragDistance(navBuilder.dragDistance);
        navLayout.setGravity(navBuilder.gravity);
        navLayout.setRootView(oldRoot);
        navLayout.setContentClickableWhenMenuOpened(navBuilder.isContentClickableWhenMenuOpened);
        for (DragListener dragListener : navBuilder.dragListeners) {
            navLayout.addDragListener(dragListener);
        }
        for (DragStateCallback dragStateCallback : navBuilder.dragStateListeners) {
            navLayout.addDragStateListener(dragStateCallback);
        }
        // The menu view is created only when none was supplied, and a menu layout id of 0 throws.
        // Here menuLayoutRes is left_drawermenu, so the inflate always runs.
        if (navBuilder.menuView == null) {
            if (navBuilder.menuLayoutRes == 0) {
                throw new IllegalStateException(navBuilder.activity.getString(NavStrings.srn_ex_no_menu_view));
            }
            // Inflated with navLayout as parent so it gets matching layout params, but not
            // attached (false). It is attached below in a set order.
            navBuilder.menuView = LayoutInflater.from(navBuilder.activity).inflate(navBuilder.menuLayoutRes, navLayout, false);
        }
        View menuView = navBuilder.menuView;
        // Runs whenever findViewById found the toolbar, because navBuilder.toolbar was set to it
        // above.
        if (navBuilder.toolbar != null) {
            DrawerAdaptee drawerAdaptee = new DrawerAdaptee(navBuilder.activity);
            drawerAdaptee.setAdaptee(navLayout);
            // DrawerAdaptee wraps navLayout and is passed where the toggle takes a drawer layout,
            // so the toggle's drawer queries and calls go through navLayout.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(navBuilder.activity, drawerAdaptee, navBuilder.toolbar, NavStrings.srn_drawer_open, NavStrings.srn_drawer_close);
            // Sync the toggle indicator with the current drawer state
            if (toggle.drawerLayout.isDrawerOpen(Gravity.START)) {
                toggle.setPosition(1.0F);
            } else {
                toggle.setPosition(0.0F);
            }
            // Sets the toolbar's navigation icon to the toggle's arrow drawable, with the close
            // description while open and the open description while closed.
            if (toggle.drawerIndicatorEnabled) {
                DrawerArrowDrawable slider = toggle.slider;
                int contentDescRes = toggle.drawerLayout.isDrawerOpen(Gravity.START) ? toggle.closeDescRes : toggle.openDescRes;
                // The warning is logged at most once per toggle, tracked by
                // warnedForDisplayHomeAsUp, and only when the navigation icon is not visible.
                if (!toggle.warnedForDisplayHomeAsUp && !toggle.activityImpl.isNavigationVisible()) {
                    Log.w("ActionBarDrawerToggle",
                            "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                    toggle.warnedForDisplayHomeAsUp = true;
                }
                toggle.activityImpl.setActionBarUpIndicator(slider, contentDescRes);
            }
            // One DrawerCallbacks receives both drag progress and drag state, so the toggle icon
            // follows the menu as it slides.
            DrawerCallbacks drawerCallbacks = new DrawerCallbacks(toggle, menuView);
            navLayout.addDragListener(drawerCallbacks);
            navLayout.addDragStateListener(drawerCallbacks);
        }
        // ClickConsumerView gets navLayout as its menu host.
        ClickConsumerView clickConsumer = new ClickConsumerView(navBuilder.activity);
        clickConsumer.setMenuHost(navLayout);
        // Child order sets stacking, with later children drawn on top. The menu is at the bottom,
        // the click consumer in the middle and the original content on top.
        navLayout.addView(menuView);
        navLayout.addView(clickConsumer);
        navLayout.addView(oldRoot);
        contentParent.addView(navLayout);
        // The menu starts open only on a fresh launch with no saved state and isMenuOpened set.
        // Since isMenuOpened is false here, it always starts closed.
        if (navBuilder.savedState == null && navBuilder.isMenuOpened) {
            navLayout.openMenu(false);
        }
        // Applies the builder's isMenuLocked value, which is not changed anywhere in this method.
        navLayout.setMenuLocked(navBuilder.isMenuLocked);


        LinearLayout mycreation = findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.my_creation);
        mycreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tapped item is recorded first. When interstitialAd reports loaded,
                // show() runs instead of starting Activity_MyCreation here.
                pendingViewId = com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.my_creation;
                // When an ad is loaded, only the ad is shown here and Activity_MyCreation is not
                // started by this handler. When no ad is loaded, the screen opens directly.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(Activity_Main.this, Activity_MyCreation.class);
                    startActivity(intent);
                }
            }
        });


        LinearLayout share_app = findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.share_app);
        share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a plain-text store link through the system chooser, with the app name as
                // subject.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT,
                        getResources().getString(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, "Created By : https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(share, "choose one"));
            }
        });

        LinearLayout rate_app = findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.rate_app);
        rate_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same store-page logic as the exit dialog, with the https fallback when no app
                // handles market: URIs. There is no dialog to dismiss here.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        LinearLayout privacy = findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.privacy);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Activity_Privacy with an explicit intent, without waiting for an ad.
                Intent intentprivacy = new Intent(Activity_Main.this, Activity_Privacy.class);
                startActivity(intentprivacy);
            }
        });
        // One Animation instance is started on all eight icons, so they run the cat_anim animation
        // in step.
        Animation animFadeIn = AnimationUtils.loadAnimation(this, com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.anim.cat_anim);

        catTrending.startAnimation(animFadeIn);
        catPopular.startAnimation(animFadeIn);
        catMagical.startAnimation(animFadeIn);
        catLove.startAnimation(animFadeIn);
        catDialogue.startAnimation(animFadeIn);
        catNews.startAnimation(animFadeIn);
        catBirthday.startAnimation(animFadeIn);
        catAnniversary.startAnimation(animFadeIn);


    }

    /**
     * Request code 786 matches requestStoragePermission. grantResults can be empty when the
     * request is cancelled, and the length check skips that case. A denial is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 786 && grantResults.length > 0) {

            int i = grantResults[0];
            // The watermark could not be written before the grant.
            if (i == PackageManager.PERMISSION_GRANTED) {
                saveWatermark();
            }
        }
    }

    /**
     * Same pattern for the magical lists, with magical_ic unpressed.
     */
    @SuppressLint("NewApi")
    public void showMagical() {
        Activity_Main.currentVideos = magicalVideos;
        Activity_Main.currentThumbs = magicalThumbs;
        Activity_Main.currentIcons = magicalIcons;
        this.frameAdapter.setItems(Activity_Main.currentVideos);

        if (this.selectedCategory != Category.MAGICAL.value) {
            this.selectedCategory = Category.MAGICAL.value;
            this.catTrending.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.trend_ic_pressed);
            this.catPopular.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.popular_ic_pressed);
            this.catAnniversary.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.anniversary_ic_pressed);
            this.catLove.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.love_ic_pressed);
            this.catDialogue.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.dialouge_ic_pressed);
            this.catBirthday.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.birthday_ic_pressed);
            this.catMagical.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.magical_ic);
            this.catNews.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.news_ic_pressed);
        }
    }

    /**
     * Same pattern for the news lists, with news_ic unpressed.
     */
    @SuppressLint("NewApi")
    public void showNews() {
        Activity_Main.currentVideos = newsVideos;
        Activity_Main.currentThumbs = newsThumbs;
        Activity_Main.currentIcons = newsIcons;
        this.frameAdapter.setItems(Activity_Main.currentVideos);

        if (this.selectedCategory != Category.NEWS.value) {
            this.selectedCategory = Category.NEWS.value;
            this.catTrending.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.trend_ic_pressed);
            this.catPopular.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.popular_ic_pressed);
            this.catAnniversary.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.anniversary_ic_pressed);
            this.catLove.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.love_ic_pressed);
            this.catDialogue.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.dialouge_ic_pressed);
            this.catBirthday.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.birthday_ic_pressed);
            this.catMagical.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.magical_ic_pressed);
            this.catNews.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.news_ic);
        }
    }

    /**
     * Same pattern for the popular lists, with popular_ic unpressed.
     */
    @SuppressLint("NewApi")
    public void showPopular() {
        Activity_Main.currentVideos = popularVideos;
        Activity_Main.currentThumbs = popularThumbs;
        Activity_Main.currentIcons = popularIcons;
        this.frameAdapter.setItems(Activity_Main.currentVideos);

        if (this.selectedCategory != Category.POPULAR.value) {
            this.selectedCategory = Category.POPULAR.value;
            this.catTrending.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.trend_ic_pressed);
            this.catPopular.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.popular_ic);
            this.catAnniversary.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.anniversary_ic_pressed);
            this.catLove.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.love_ic_pressed);
            this.catDialogue.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.dialouge_ic_pressed);
            this.catBirthday.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.birthday_ic_pressed);
            this.catMagical.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.magical_ic_pressed);
            this.catNews.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.news_ic_pressed);

        }
    }

    /**
     * Same pattern for the trending lists, with trend_ic unpressed. A tap right after launch only
     * calls setItems, because selectedCategory already holds TRENDING.
     */
    @SuppressLint("NewApi")
    public void showTrending() {
        Activity_Main.currentVideos = trendingVideos;
        Activity_Main.currentThumbs = trendingThumbs;
        Activity_Main.currentIcons = trendingIcons;
        this.frameAdapter.setItems(Activity_Main.currentVideos);

        if (this.selectedCategory != Category.TRENDING.value) {
            this.selectedCategory = Category.TRENDING.value;
            this.catTrending.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.trend_ic);
            this.catPopular.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.popular_ic_pressed);
            this.catAnniversary.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.anniversary_ic_pressed);
            this.catLove.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.love_ic_pressed);
            this.catDialogue.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.dialouge_ic_pressed);
            this.catBirthday.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.birthday_ic_pressed);
            this.catMagical.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.magical_ic_pressed);
            this.catNews.setImageResource(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.news_ic_pressed);
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE under code 786. The call returns at once, and the answer
     * arrives in onRequestPermissionsResult.
     */
    public final void requestStoragePermission() {
        // Below API 23 the permission is granted at install time
        if (Build.VERSION.SDK_INT >= 23) {
            // Asks again on every onCreate. The platform answers at once, without a prompt, when
            // the permission is already granted.
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 786);
        }
    }

    /**
     * Writes the watermark drawable as watermark.png at the root of external storage. The quality
     * value 100 has no effect on PNG, which is lossless. Any failure, including a denied
     * permission, is swallowed; the stream is closed either way.
     */
    public void saveWatermark() {
        try {
            Bitmap bmpMap = BitmapFactory.decodeResource(getResources(), com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.drawable.watermark);
            try (FileOutputStream fOut = new FileOutputStream(new File(android.os.Environment.getExternalStorageDirectory().toString(), "watermark.png"))) {
                bmpMap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            }
        } catch (Exception e3) {
        }
    }

    /**
     * Shows the progress container with a spinning indicator. It is called by loadVideoList before
     * its request, and hideProgress undoes it.
     */
    @SuppressLint("WrongConstant")
    public void showProgress() {
        // The views are looked up again and a fresh drawable is set on every call.
        spinKitView = (SpinKitView) findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.spin_kit);
        progressContainer = (LinearLayout) findViewById(com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R.id.lv_progress_container);
        // A new ProgressDrawable instance is created for each call.
        ProgressDrawable progressDrawable = new ProgressDrawable();
        spinKitView.setIndeterminateDrawable(progressDrawable);
        spinKitView.setActivated(true);
        progressContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Sets up the template grid over the current list, so the category taps have an adapter
     * before any list arrives.
     */
    public void initContent() {
        setupAdapter();
    }

    /**
     * Creates a new FrameAdapter over whatever list currentVideos points to at call time and binds
     * it to the grid. The previous adapter is dropped, so calls to setItems on it no longer reach
     * the screen.
     */
    public void setupAdapter() {
        // Passes this activity and the current video list to the adapter. frameRecyclerView must
        // already be set, or setAdapter below fails.
        this.frameAdapter = new FrameAdapter(this, Activity_Main.currentVideos);
        this.frameRecyclerView.setAdapter(this.frameAdapter);
    }
}

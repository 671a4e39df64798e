/*
 * Launches the app's main screen for a look instead of asserting anything. It starts the content
 * server, waits until the main activity's static trending lists have filled and lets the UI
 * settle. Then it draws the window into a PNG and prints the category icons' descriptions and each
 * grid entry's file names.
 */
package com.torvidex.magicbit.videostatusmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_Main;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: the content-server stand-in, then the manifest's launcher screen under Robolectric. Leaves
 * target/main-screen.png and prints what the screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        TestSupport.grantStorage();
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity is taken from the manifest, and the cast below fails unless it is
        // Activity_Main.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity_Main main = (Activity_Main) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // All three static lists are filled by background loading, and the screen is only drawn
        // after every one of them has something in it.
        TestSupport.idleUntil(() -> !Activity_Main.trendingVideos.isEmpty() && !Activity_Main.trendingIcons.isEmpty()
                && !Activity_Main.trendingThumbs.isEmpty());
        // Twenty rounds of 50 ms real sleep plus 100 ms of looper time let background threads hand
        // over their results and delayed UI work run, which is about 1 s of wall time and 2 s of
        // looper time.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View decor = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // A direct draw does not advance the window's drawing time, so the category icons' fade-in
        // would stay at its first frame: the fade is over by now.
        ImageView[] icons = {main.catAnniversary, main.catLove, main.catDialogue, main.catBirthday,
                main.catMagical, main.catNews, main.catTrending, main.catPopular};
        for (ImageView icon : icons) {
            icon.clearAnimation();
        }
        // The decor has a size because setup() laid it out under the qualifiers: 360x640 dp at
        // xhdpi's density of 2 gives 720x1280 pixels.
        decor.draw(new Canvas(shot));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen: " + png.getAbsolutePath());
        StringBuilder bar = new StringBuilder("Category bar:");
        for (ImageView icon : icons) {
            bar.append(' ').append(icon.getContentDescription());
        }
        System.out.println(bar);
        System.out.println("Grid (" + Activity_Main.currentVideos.size() + " templates):");
        // The three current lists are read by the same index, so they must be equally long.
        for (int i = 0; i < Activity_Main.currentVideos.size(); i++) {
            System.out.println("  " + new File(Activity_Main.currentVideos.get(i)).getName()
                    + "  preview " + new File(Activity_Main.currentThumbs.get(i)).getName()
                    + "  template " + new File(Activity_Main.currentIcons.get(i)).getName());
        }
    }
}

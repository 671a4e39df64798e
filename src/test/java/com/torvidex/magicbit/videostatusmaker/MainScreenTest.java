/*
 * Robolectric tests for the launcher screen: category lists loaded over HTTP, the category icons
 * and template grid, the drawer, the exit dialog, template choice and start-up file work. Every
 * test starts the default server through TestSupport and grants storage. A test that needs other
 * answers starts its own loopback HttpServer through serve, which repoints the content.server.url
 * property. tearDown releases any hung handler, stops that server and runs the default setup
 * again. The app's lists are public statics on Activity_Main, read directly or collected by
 * reflection in allLists.
 */
package com.torvidex.magicbit.videostatusmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;
import com.torvidex.magicbit.videostatusmaker.Activity.*;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Categories in the order of the icon arrays used by the tests; entry i of PLAIN and PRESSED
     * belongs to NAMES[i].
     */
    private static final String[] NAMES = {"Anniversary", "Love", "Dialogue", "Birthday", "Magical", "News", "Trending", "Popular"};
    private static final int[] PLAIN = {R.drawable.anniversary_ic, R.drawable.love_ic, R.drawable.dialogue_ic,
            R.drawable.birthday_ic, R.drawable.magical_ic, R.drawable.news_ic, R.drawable.trend_ic, R.drawable.popular_ic};
    private static final int[] PRESSED = {R.drawable.anniversary_ic_pressed, R.drawable.love_ic_pressed,
            R.drawable.dialouge_ic_pressed, R.drawable.birthday_ic_pressed, R.drawable.magical_ic_pressed,
            R.drawable.news_ic_pressed, R.drawable.trend_ic_pressed, R.drawable.popular_ic_pressed};
    /**
     * Holds back handlers whose answer is null; counted down in tearDown so they answer 404
     * instead of waiting out their 20 second limit.
     */
    private final CountDownLatch hang = new CountDownLatch(1);
    private HttpServer own;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.grantStorage();
    }

    @After
    public void tearDown() throws Exception {
        hang.countDown();
        if (own != null) {
            own.stop(0);
        }
        // Runs again because serve may have repointed content.server.url during this test.
        TestSupport.startServer();
    }

    /** Points the app at a local server answering a path with answer(path), or hanging until the test ends on null. */
    private void serve(Function<String, String> answer) throws Exception {
        // Port 0 takes any free loopback port. The cached pool keeps one hanging handler from
        // blocking later requests.
        own = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        own.setExecutor(Executors.newCachedThreadPool());
        own.createContext("/", ex -> {
            String body = answer.apply(ex.getRequestURI().getPath());
            if (body == null) {
                try {
                    hang.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                // After the wait, the request gets a 404 with no body, since a length of -1 means
                // no body.
                ex.sendResponseHeaders(404, -1);
            } else {
                // The length is taken in chars, which matches the byte count only for ASCII bodies
                // such as the JSON used here.
                ex.sendResponseHeaders(200, body.length());
                ex.getResponseBody().write(body.getBytes());
            }
            ex.close();
        });
        own.start();
        // Only the port comes from the server; the host is written as localhost.
        System.setProperty("content.server.url", "http://localhost:" + own.getAddress().getPort());
    }

    /**
     * Resolves the app's launcher intent and asserts it targets Activity_Main, so launch also
     * checks the manifest entry.
     */
    private static Activity_Main launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        assertEquals(Activity_Main.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_Main.class, intent).setup().get();
    }

    /** The 24 static category lists (videos, thumbs, icons of the 8 categories). */
    @SuppressWarnings("unchecked")
    private static List<List<String>> allLists() {
        // Keeps public fields whose type is exactly ArrayList, skipping the current* lists, which
        // mirror whichever category is selected.
        return Arrays.stream(Activity_Main.class.getFields())
                .filter(f -> f.getType() == ArrayList.class && !f.getName().startsWith("current")).map(f -> {
                    try {
                        return (List<String>) f.get(null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }).collect(Collectors.toList());
    }

    /** Launches and waits for the three lists (each answer fills all 8 categories at once). */
    private static Activity_Main launchLoaded() throws Exception {
        Activity_Main main = launch();
        // 6 means two entries in each of the popular video, thumb and icon lists. Because one
        // answer fills every category, this shows all three answers have arrived.
        TestSupport.idleUntil(() -> Activity_Main.popularVideos.size() + Activity_Main.popularThumbs.size()
                + Activity_Main.popularIcons.size() == 6);
        return main;
    }

    /**
     * The grid must show exactly the given URLs in order, read from each child's tag.
     */
    private static void assertGrid(Activity_Main main, List<String> items) {
        assertEquals(items.size(), main.frameRecyclerView.getChildCount());
        for (int i = 0; i < items.size(); i++) {
            assertEquals(items.get(i), main.frameRecyclerView.getChildAt(i).getTag());
        }
    }

    private static void tap(View view) {
        view.performClick();
        // Runs main-looper tasks due within one second, which covers delayed UI work after the
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Intent tapAndGetStarted(Activity main, View view) {
        tap(view);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void launcherActivityGetsItsGridFilledFromTheContentServerStandIn() throws Exception {
        Activity_Main main = launchLoaded();
        String files = System.getProperty("content.server.url") + "/files/";
        assertEquals(View.GONE, main.progressContainer.getVisibility());
        // Trending is the category shown after loading, and its entries are served from the
        // server's /files/ path.
        assertEquals(List.of(files + "Trending_1.jpg", files + "Trending_2.jpg"), Activity_Main.currentVideos);
        assertGrid(main, Activity_Main.trendingVideos);
    }

    @Test
    public void serverErrorOrBadJsonOnlyHidesSpinner() throws Exception {
        // {video list answer, other lists' answer}: each case hides the spinner through another listener
        for (String[] answers : new String[][]{{"not json", null}, {"{}", null}, {null, "not json"}}) {
            // A request whose path holds the fixed token gets the first answer; all other requests
            // get the second. A null answer hangs until tearDown, so in each case only the other
            // answer can hide the spinner.
            serve(path -> path.contains("AF098ADCB2762D9A") ? answers[0] : answers[1]);
            Activity_Main main = launch();
            TestSupport.idleUntil(() -> main.progressContainer.getVisibility() == View.GONE);
            // A failure must leave every list empty, with no partial data.
            assertTrue(allLists().stream().allMatch(List::isEmpty));
            assertEquals(0, main.frameRecyclerView.getChildCount());
            // Stops this case's server before the next serve call replaces own.
            own.stop(0);
        }
    }

    @Test
    public void categoryTapShowsItsTemplatesAndSwitchesIcons() throws Exception {
        Activity_Main main = launchLoaded();
        ImageView[] icons = {main.catAnniversary, main.catLove, main.catDialogue, main.catBirthday, main.catMagical,
                main.catNews, main.catTrending, main.catPopular};
        // The order covers every category, with 7 twice to show that tapping the selected one
        // keeps it selected. The selected icon shows its PLAIN drawable and every other icon its
        // PRESSED one.
        for (int c : new int[]{6, 3, 0, 1, 2, 4, 5, 7, 7}) {
            tap(icons[c]);
            for (int i = 0; i < 8; i++) {
                assertEquals(NAMES[i], i == c ? PLAIN[i] : PRESSED[i], shadowOf(icons[i].getDrawable()).getCreatedFromResId());
            }
            String url = System.getProperty("content.server.url") + "/files/" + NAMES[c];
            // The current lists take the tapped category's .jpg, .mp4 and .zip URLs, numbered _1
            // and _2.
            assertEquals(List.of(url + "_1.jpg", url + "_2.jpg"), Activity_Main.currentVideos);
            assertEquals(List.of(url + "_1.mp4", url + "_2.mp4"), Activity_Main.currentThumbs);
            assertEquals(List.of(url + "_1.zip", url + "_2.zip"), Activity_Main.currentIcons);
            assertGrid(main, Activity_Main.currentVideos);
        }
    }

    @Test
    public void categoryTapBeforeAnyListArrivedDoesNotCrash() throws Exception {
        // Every request hangs, so no list arrives and the spinner stays visible.
        serve(path -> null);
        Activity_Main main = launch();
        assertEquals(View.VISIBLE, main.progressContainer.getVisibility());
        for (View icon : new View[]{main.catLove, main.catDialogue, main.catBirthday, main.catMagical, main.catNews,
                main.catTrending, main.catPopular, main.catAnniversary}) {
            icon.performClick();
            assertEquals(0, main.frameRecyclerView.getChildCount());
        }
        // The loop ends on Anniversary, whose icon must show its PLAIN drawable even with no lists
        // loaded.
        assertEquals(PLAIN[0], shadowOf(main.catAnniversary.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void drawerOpensAndClosesAndStartsItsScreens() throws Exception {
        Activity_Main main = launchLoaded();
        // Child 2 of the drawer root is taken as the sliding content.
        RootNavLayout nav = main.findViewById(NavIds.srn_root_layout);
        ViewGroup toolbar = main.findViewById(R.id.toolbar);
        View button = null;
        // Keeps the last ImageButton in the toolbar as the menu button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            button = toolbar.getChildAt(i) instanceof ImageButton ? toolbar.getChildAt(i) : button;
        }
        View content = nav.getChildAt(2);
        tap(button);
        // Open means the content is shifted right; closed puts translationX back at exactly 0.
        assertTrue(nav.isMenuOpened() && content.getTranslationX() > 0);
        tap(button);
        assertTrue(nav.isMenuClosed() && content.getTranslationX() == 0);
        tap(button);
        Rect hit = new Rect();
        content.getHitRect(hit);
        // A tap on the shifted content while the menu is open closes the drawer.
        nav.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, hit.centerX(), hit.centerY(), 0));
        nav.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, hit.centerX(), hit.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(nav.isMenuClosed());

        // The details query shared by the share text and the rate link.
        String store = "details?id=" + main.getPackageName();
        assertEquals(Activity_MyCreation.class.getName(),
                tapAndGetStarted(main, main.findViewById(R.id.my_creation)).getComponent().getClassName());
        Intent chooser = tapAndGetStarted(main, main.findViewById(R.id.share_app));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Created By : https://play.google.com/store/apps/" + store, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://" + store, tapAndGetStarted(main, main.findViewById(R.id.rate_app)).getDataString());
        assertEquals(Activity_Privacy.class.getName(),
                tapAndGetStarted(main, main.findViewById(R.id.privacy)).getComponent().getClassName());
    }

    @Test
    public void backShowsExitDialogWhoseButtonsGoHomeOrToTheStore() throws Exception {
        Activity_Main main = launchLoaded();
        // Each pass opens a new exit dialog with back and taps one button. Exit sends a home
        // intent, while the rate button and rating image open the store page. None of them
        // finishes the activity, and each closes the dialog.
        for (int id : new int[]{R.id.exitbtn, R.id.ratebtn, R.id.rating_img}) {
            main.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            Intent started = tapAndGetStarted(main, dialog.findViewById(id));
            if (id == R.id.exitbtn) {
                assertTrue(started.getAction().equals(Intent.ACTION_MAIN) && started.hasCategory(Intent.CATEGORY_HOME));
            } else {
                assertEquals("market://details?id=" + main.getPackageName(), started.getDataString());
            }
            assertFalse(dialog.isShowing() || main.isFinishing());
        }
    }

    @Test
    public void templateTapChoosesItAndOpensThePlayerForRequest888() throws Exception {
        Activity_Main main = launchLoaded();
        tap(main.catLove);
        tap(main.frameRecyclerView.getChildAt(1));
        // Tapping Love's second template records position 1 and uses the file's base name, Love_2,
        // for destFileName, folderName and templateDir.
        assertEquals(List.of(1, "Love_2", "Love_2", "Love_2"), List.of(Globals.selectedPosition,
                Activity_VideoPlayer.destFileName, StorageUtils.folderName, StorageUtils.templateDir));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(888, started.requestCode);
        assertEquals(Activity_VideoPlayer.class.getName(), started.intent.getComponent().getClassName());
        // A cancelled result keeps the main screen open; only RESULT_OK finishes it and passes
        // RESULT_OK on.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(main.isFinishing());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
    }

    @Test
    public void startWritesTheWatermarkAndWipesTheWorkFolder() throws Exception {
        // Seeds a stale file in the app's root folder under external storage and deletes any
        // watermark before launch.
        File ext = Environment.getExternalStorageDirectory();
        File root = new File(ext, RuntimeEnvironment.getApplication().getString(R.string.root_directory));
        new File(root, "old").mkdirs();
        Files.write(new File(root, "old/frame.png").toPath(), new byte[]{1});
        File watermark = new File(ext, "watermark.png");
        watermark.delete();
        launchLoaded();
        assertFalse(root.exists());
        // Bytes 1 to 3 of a PNG signature are the ASCII letters PNG.
        assertEquals("PNG", new String(Files.readAllBytes(watermark.toPath()), 1, 3));
    }

    @Test
    public void entriesGoByFileNamePrefixSortedAndUnknownOnesAreDropped() throws Exception {
        // a's file name starts with Love_ though it sits in a Trending folder; b starts with Love_
        // directly.
        String a = "http://localhost:1/Trending/Love_a.jpg";
        String b = "http://localhost:1/Love_b.jpg";
        // The same answer goes to every list request. Lower-case love_c and Other match no
        // category prefix and are dropped, so matching is by case-sensitive file-name prefix.
        serve(path -> "{\"data\":[\"" + a + "\",\"" + b + "\",\"http://localhost:1/love_c.jpg\",\"http://localhost:1/Other.jpg\"]}");
        launch();
        List<List<String>> love = List.of(Activity_Main.loveVideos, Activity_Main.loveThumbs, Activity_Main.loveIcons);
        TestSupport.idleUntil(() -> love.stream().noneMatch(List::isEmpty));
        // Entries sort as whole URL strings: after the shared host, "/L" comes before "/T", so b
        // precedes a.
        assertEquals(List.of(List.of(b, a), List.of(b, a), List.of(b, a)), love);
        // Six in total, because only the three love lists got entries, two each.
        assertEquals(6, allLists().stream().mapToInt(List::size).sum());
    }
}

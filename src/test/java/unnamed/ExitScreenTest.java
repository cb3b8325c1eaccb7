/*
 * Robolectric tests of the exit screen against a local feed server. They cover each section list
 * filling from its own URL, the "more" list screen and its rows, the case with no network, and one
 * section whose answer is not a feed. startFeed writes a catalog and an icon to a temporary
 * folder, serves them on a free loopback port and points the seven AppApiUrls fields at that
 * server. Volley answers reach the lists only while the main looper runs, so tests wait with
 * idleUntil before asserting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import feed.FeedServer;

import jaguar1.whatsscanweb.dualwhatz.whatzweb.R;
import jaguar1.whatsscanweb.dualwhatz.whatzweb.StartActivity;
import jaguar1.whatsscanweb.dualwhatz.whatzweb.exitscreen.ExitGoogleActivity;
import jaguar1.whatsscanweb.dualwhatz.whatzweb.exitscreen.ListAppActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer feed;
    private String base;

    /** The feed replacement on a free loopback port: section 1 holds two apps, 2 to 7 one each. */
    @Before
    public void startFeed() throws Exception {
        File catalog = folder.newFile("catalog.tsv");
        // Port 0 lets the system pick a free port, and base is read back from the bound address.
        feed = FeedServer.start(catalog.toPath(), 0);
        base = "http://127.0.0.1:" + feed.getAddress().getPort();
        // Rows are tab-separated: section, a second column, name, icon URL and link. Section 1
        // gets Alpha, with 1 in that column, before App 1 with 2, and the first test expects Alpha
        // to be listed first.
        StringBuilder apps = new StringBuilder("1\t1\tAlpha\t" + base + "/icon.png\thttps://example.org/alpha\n");
        for (int section = 1; section <= 7; section++) {
            apps.append(section).append("\t2\tApp ").append(section).append('\t').append(base).append("/icon.png\thttps://example.org/").append(section).append('\n');
        }
        Files.writeString(catalog.toPath(), apps);
        // An 8x8 PNG served as every icon; its width of 8 is checked once a row has loaded it.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", folder.newFile("icon.png"));
        // Fetched in the broken-section test in place of a catalog answer.
        Files.writeString(folder.newFile("broken.txt").toPath(), "<html>busy</html>");
        // Indexed by section number, so slot 0 stays unused.
        String[] urls = new String[8];
        for (int section = 1; section <= 7; section++) {
            urls[section] = base + "//catalog/api_" + section + ".php";
        }
        // The fields are static, so they are set again before each test, before the fragment is
        // created.
        AppApiUrls.apiUrl1 = urls[1];
        AppApiUrls.apiUrl2 = urls[2];
        AppApiUrls.apiUrl3 = urls[3];
        AppApiUrls.apiUrl4 = urls[4];
        AppApiUrls.apiUrl5 = urls[5];
        AppApiUrls.apiUrl6 = urls[6];
        AppApiUrls.apiUrl7 = urls[7];
    }

    @After
    public void stopFeed() {
        feed.stop(0);
    }

    /** Opens the exit screen as Back on the home screen does. */
    private static SwipeExitFragment exitScreen() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        home.onBackPressed();
        ExitGoogleActivity exit = Robolectric.buildActivity(ExitGoogleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // ExitGoogleActivity adds a single fragment, so index 0 is the SwipeExitFragment.
        return (SwipeExitFragment) exit.getSupportFragmentManager().getFragments().get(0);
    }

    /** Runs the main looper, where Volley answers, until done or about four seconds have passed. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 20 ms give the four seconds; on a timeout it just returns and leaves the
        // following assertions to fail.
        for (int round = 0; round < 200 && !done.getAsBoolean(); round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static List<String> names(List<AppItem> apps) {
        List<String> names = new ArrayList<>();
        for (AppItem app : apps) {
            names.add(app.getMessage());
        }
        return names;
    }

    @Test
    public void sectionsFillFromTheFeedInOrderWithRatings() throws Exception {
        SwipeExitFragment exit = exitScreen();
        List<List<AppItem>> sections = Arrays.asList(exit.appList1, exit.appList2, exit.appList3, exit.appList4, exit.appList5, exit.appList6, exit.appList7);
        RecyclerView[] views = {exit.recyclerView1, exit.recyclerView2, exit.recyclerView3, exit.recyclerView4, exit.recyclerView5, exit.recyclerView6, exit.recyclerView7};
        idleUntil(() -> !sections.stream().anyMatch(List::isEmpty));
        assertEquals(Arrays.asList("Alpha", "App 1"), names(exit.appList1));
        for (int section = 2; section <= 7; section++) {
            assertEquals(Arrays.asList("App " + section), names(sections.get(section - 1)));
            // Each of sections 2 to 7 holds one app, and its adapter shows it.
            assertEquals(1, views[section - 1].getAdapter().getItemCount());
        }
        for (List<AppItem> apps : sections) {
            // Each section's first rating must be one of the fragment's ratings values.
            assertTrue(Arrays.asList(exit.ratings).contains(apps.get(0).getRating()));
        }
        // The exit screen also sets the status bar to play_status_bar_color.
        assertEquals(exit.getResources().getColor(R.color.play_status_bar_color), exit.getActivity().getWindow().getStatusBarColor());
    }

    @Test
    public void moreListsTheSectionsAppsAndARowShowsAndOpensItsApp() throws Exception {
        SwipeExitFragment exit = exitScreen();
        idleUntil(() -> !exit.appList1.isEmpty());
        // "More" of section 1 starts the list screen, and the test builds that screen from the
        // fired intent.
        exit.moreButton1.performClick();
        ListAppActivity list = Robolectric.buildActivity(ListAppActivity.class, shadowOf(exit.getActivity()).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        ImageView icon = (ImageView) row.findViewById(R.id.app_icon);
        // The icon arrives through Volley, so the test waits for it the same way as for the lists.
        idleUntil(() -> icon.getDrawable() != null);
        assertEquals(8, icon.getDrawable().getIntrinsicWidth());
        assertEquals("Alpha", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        assertEquals(exit.appList1.get(0).getRating(), ((TextView) row.findViewById(R.id.app_rating)).getText().toString());
        row.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/alpha", open.getDataString());
    }

    @Test
    public void withoutNetworkTheListsStayEmpty() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SwipeExitFragment exit = exitScreen();
        // Always runs the full timeout, so any late answer has time to land before the test checks
        // that none did.
        idleUntil(() -> false);
        assertTrue(exit.appList1.isEmpty() && exit.appList7.isEmpty());
        assertNull(exit.recyclerView1.getAdapter());
    }

    @Test
    public void aSectionWhoseAnswerIsNotTheFeedStaysEmptyWhileOthersFill() throws Exception {
        AppApiUrls.apiUrl4 = base + "/broken.txt";
        SwipeExitFragment exit = exitScreen();
        idleUntil(() -> !exit.appList7.isEmpty() && !exit.appList3.isEmpty());
        // After sections 7 and 3 fill, the full timeout runs so that a late fill of section 4
        // would be seen.
        idleUntil(() -> false);
        assertTrue(exit.appList4.isEmpty());
        assertNull(exit.recyclerView4.getAdapter());
        assertEquals(1, exit.appList5.size());
    }
}

/*
 * Robolectric tests for launch, the home screen, the exit screen and the more-apps screens, run
 * through the real activities. App data comes from src/test/resources/apps.json, either passed
 * straight to SplashActivity.fillLists or served by a local AdServer acting as proxy while the
 * splash loads it. The screens share static lists, so reset empties them, the list of the top tab
 * and the explore screen's selection, and clears OneSignal's initialized flag before every test.
 * The helpers flush the main looper, take the network away, open the more-apps activity, find a
 * tab's view by fragment type, and click a view expecting the explore screen with a given title.
 */
package melronia.touchretouch.LogicAppsAdservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import melronia.imageinpainting.touch.retouch.R;
import melronia.touchretouch.Activity.MainActivity;
import melronia.touchretouch.StartAppExample;

import com.ads.model.AppInfo;
import com.apps.model.AppItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserver.AdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launch (splash to home), the home screen's buttons, the exit screen and the more-apps screens
 * (Featured, Top, Category tabs and the explore list), driven through the real activities.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndMoreAppsTest {

    /**
     * The application id that the rate and share links must carry; it differs from the Java
     * package of these classes.
     */
    private static final String PKG = "melronia.imageinpainting.touch.retouch";

    @Before
    public void reset() {
        // Static lists outlive each test; fillLists(null) leaves SplashActivity's lists empty,
        // which homeRateShareMoreAndBack relies on when it expects no more-apps screen.
        SplashActivity.fillLists(null);
        TopAppsFragment.apps = new ArrayList<>();
        Logic_ExploreAppsAct.selectedApps = new ArrayList<>();
        OneSignal.initialized = false;
    }

    private static String appList() throws Exception {
        // The path is resolved against the working directory, so the tests must run from the
        // folder that contains src.
        return new String(Files.readAllBytes(Paths.get("src/test/resources/apps.json")), StandardCharsets.UTF_8);
    }

    private static void idle() {
        // Runs every task waiting on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> names(List<? extends AppItem> apps) {
        List<String> names = new ArrayList<>();
        // Reduces apps to their display names so that order and membership can be compared as
        // plain lists.
        for (AppItem app : apps) names.add(app.getName());
        return names;
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection for code that asks ConnectivityManager for it.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static Logic_TrendingAppsAct openMoreApps() {
        // setup() carries the activity through create, start, resume and visible; idle then lets
        // the pager create its first fragments.
        Logic_TrendingAppsAct act = Robolectric.buildActivity(Logic_TrendingAppsAct.class).setup().get();
        idle();
        return act;
    }

    private static View tab(Logic_TrendingAppsAct act, Class<?> type) {
        // A ViewPager keeps only the current page and its neighbours by default, so the Category
        // tab at page 2 exists only after showTab has moved there.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void showTab(Logic_TrendingAppsAct act, int page) {
        ((ViewPager) act.findViewById(R.id.viewpager)).setCurrentItem(page);
        idle();
    }

    /** Clicks v and returns the explore screen intent it starts, checking its title extra. */
    private static Intent clickToExplore(Activity host, View v, String title) {
        v.performClick();
        idle();
        // The click must start the explore activity with the given title in its titleKey extra.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(Logic_ExploreAppsAct.class.getName(), next.getComponent().getClassName());
        assertEquals(title, next.getStringExtra(Logic_ExploreAppsAct.titleKey));
        return next;
    }

    @Test
    public void launchLoadsListSetsUpPushAndOpensHome() throws Exception {
        // Starts the local server with the app list and routes the app's requests through it.
        AdServer server = AdServer.start(appList());
        server.useAsProxy();
        List<Runnable> held = new ArrayList<>();
        // Background AsyncTask work is held in this list instead of running, so the test can check
        // the splash before the load happens.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        SplashActivity splash;
        try {
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idle();
            // The load is handed to a background executor: the splash waits without blocking.
            assertEquals(1, held.size());
            // The one load is queued but not run, so the list is still empty and the splash has
            // not finished.
            assertTrue(SplashActivity.allApps.isEmpty());
            assertFalse(splash.isFinishing());
            // Runs the held load on a separate thread and waits for it up to 30 seconds.
            Thread worker = new Thread(held.get(0));
            worker.start();
            worker.join(30000);
            StartAppExample.waitUntilFinished(splash);
        } finally {
            // Closed in finally so the proxy stops even when an assertion above fails.
            server.close();
        }
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Every app, in the order served, goes to both allApps and apps; hotApps and specialApps
        // hold subsets.
        List<String> all = Arrays.asList("Photo Frames", "Music Player", "Video Cutter", "Puzzle Fun", "Flashlight");
        assertEquals(all, names(SplashActivity.allApps));
        assertEquals(all, names(SplashActivity.apps));
        assertEquals(Arrays.asList("Photo Frames", "Music Player", "Puzzle Fun"), names(SplashActivity.hotApps));
        assertEquals(Arrays.asList("Photo Frames"), names(SplashActivity.specialApps));
        // Recommended apps stay empty at launch; the Featured tab fills them on its first visit.
        assertTrue(SplashActivity.recommendedApps.isEmpty());
        // The first app keeps its rank, category and package name as parsed.
        assertEquals(7, (int) SplashActivity.allApps.get(0).getRank());
        assertEquals("Photography", SplashActivity.allApps.get(0).getCategory());
        assertEquals("example.photo.frames", SplashActivity.allApps.get(0).getPackageName());
        // With the list loaded, more apps are available and push is set up.
        assertTrue(SplashActivity.isMoreAppsAvailable());
        assertTrue("push set up", OneSignal.initialized);
    }

    @Test
    public void launchOfflineWithPushDisabledOpensHomeWithEmptyLists() throws Exception {
        // Lists are filled first so the test shows that an offline launch leaves them empty.
        SplashActivity.fillLists(appList());
        goOffline();
        // commit() writes synchronously, so the setting is stored before the splash reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_config", Context.MODE_PRIVATE)
                .edit().putBoolean("notifications", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartAppExample.waitUntilFinished(splash);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SplashActivity.allApps.isEmpty());
        assertTrue(SplashActivity.apps.isEmpty());
        assertTrue(SplashActivity.hotApps.isEmpty());
        assertTrue(SplashActivity.specialApps.isEmpty());
        assertFalse(SplashActivity.isMoreAppsAvailable());
        // With notifications turned off, push must not be set up.
        assertFalse("push must stay off", OneSignal.initialized);
    }

    @Test
    public void homeRateShareMoreAndBack() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ivrate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens a VIEW intent on the store details URL for this app's id.
        assertEquals("http://play.google.com/store/apps/details?id=" + PKG, rate.getDataString());

        home.findViewById(R.id.ivshare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Share offers plain text through a chooser; the text must contain this app's details
        // link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + PKG));

        home.findViewById(R.id.btn_more).performClick();
        // With no app list, the more button starts nothing.
        assertNull("no list, no more-apps screen", shadowOf(home).getNextStartedActivity());
        SplashActivity.fillLists(appList());
        home.findViewById(R.id.btn_more).performClick();
        assertEquals(Logic_TrendingAppsAct.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Back on home starts the exit screen and finishes home.
        home.onBackPressed();
        idle();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(Logic_ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void exitYesClosesAndNoReturnsHome() {
        Logic_ExitActivity yes = Robolectric.buildActivity(Logic_ExitActivity.class).setup().get();
        // Yes finishes the exit screen and starts nothing.
        yes.findViewById(R.id.btn_exit_yes).performClick();
        assertTrue(yes.isFinishing());
        assertNull(shadowOf(yes).getNextStartedActivity());

        Logic_ExitActivity no = Robolectric.buildActivity(Logic_ExitActivity.class).setup().get();
        // No finishes the exit screen and starts home again.
        no.findViewById(R.id.btn_exit_no).performClick();
        assertTrue(no.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(no).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void featuredShowsSpecialAppAndMoreLinksOpenExplore() throws Exception {
        SplashActivity.fillLists(appList());
        Logic_TrendingAppsAct act = openMoreApps();
        TabLayout tabs = act.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Featured", tabs.getTabAt(0).getText().toString());
        assertEquals("Top", tabs.getTabAt(1).getText().toString());
        assertEquals("Category", tabs.getTabAt(2).getText().toString());

        View featured = tab(act, FeaturedAppsFragment.class);
        // With a list loaded, the Featured tab hides its no-internet text and shows the special
        // app's name and description.
        assertEquals(View.GONE, featured.findViewById(R.id.txt_no_internet).getVisibility());
        assertEquals("Photo Frames", ((TextView) featured.findViewById(R.id.txt_main_app_title)).getText().toString());
        assertEquals("Frames for photos", ((TextView) featured.findViewById(R.id.txt_main_app_desc)).getText().toString());

        clickToExplore(act, featured.findViewById(R.id.txt_hot_app_more), "Hot Apps");
        // The explore screen gets the same list object, not a copy.
        assertSame(SplashActivity.hotApps, Logic_ExploreAppsAct.selectedApps);
        clickToExplore(act, featured.findViewById(R.id.txt_recomm_app_more), "Recommanded Apps");
        assertSame(SplashActivity.recommendedApps, Logic_ExploreAppsAct.selectedApps);
        assertFalse("filled on the first visit", SplashActivity.recommendedApps.isEmpty());
    }

    @Test
    public void topListsAllAppsByRankHighestFirst() throws Exception {
        SplashActivity.fillLists(appList());
        Logic_TrendingAppsAct act = openMoreApps();
        showTab(act, 1);
        // The top tab's order differs from the file's order: apps are sorted by rank, highest
        // first.
        assertEquals(Arrays.asList("Music Player", "Photo Frames", "Puzzle Fun", "Video Cutter", "Flashlight"),
                names(TopAppsFragment.apps));
        RecyclerView list = tab(act, TopAppsFragment.class).findViewById(R.id.recycler_top_apps);
        // All five ranked apps get a row, and row 0 shows the first of them.
        assertEquals(5, list.getAdapter().getItemCount());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_new_app_name);
        assertEquals("Music Player", first.getText().toString());
    }

    @Test
    public void categoryTilesOpenExploreWithTheirApps() throws Exception {
        // Replaces the list's closing bracket to append Weather Now, category Weather, as a sixth
        // app.
        SplashActivity.fillLists(appList().replace("]", ",{\"name\":\"Weather Now\",\"package\":\"example.weather\","
                + "\"icon\":\"w\",\"banner\":\"w\",\"description\":\"d\",\"rank\":2,\"category\":\"Weather\"}]"));
        Logic_TrendingAppsAct act = openMoreApps();
        showTab(act, 2);
        View category = tab(act, CategoryAppsFragment.class);
        assertEquals(View.GONE, category.findViewById(R.id.txt_no_internet).getVisibility());

        // Each tile passes the apps of its category; Weather Now, with no tile of its own, lands
        // in Tools beside Flashlight.
        clickToExplore(act, category.findViewById(R.id.ll_cate_photography), "Photography Apps");
        assertEquals(Arrays.asList("Photo Frames"), names(Logic_ExploreAppsAct.selectedApps));
        clickToExplore(act, category.findViewById(R.id.ll_cate_audio_video), "Audio & Video Apps");
        assertEquals(Arrays.asList("Music Player", "Video Cutter"), names(Logic_ExploreAppsAct.selectedApps));
        clickToExplore(act, category.findViewById(R.id.ll_cate_gaming), "Gaming Apps");
        assertEquals(Arrays.asList("Puzzle Fun"), names(Logic_ExploreAppsAct.selectedApps));
        clickToExplore(act, category.findViewById(R.id.ll_cate_tools), "Tools Apps");
        assertEquals(Arrays.asList("Flashlight", "Weather Now"), names(Logic_ExploreAppsAct.selectedApps));
    }

    @Test
    public void exploreShowsTitleAndRowsAndRowOpensStore() throws Exception {
        SplashActivity.fillLists(appList());
        // The selection is set directly, as the more links would set it.
        Logic_ExploreAppsAct.selectedApps = SplashActivity.hotApps;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Logic_ExploreAppsAct.class)
                .putExtra(Logic_ExploreAppsAct.titleKey, "Hot Apps");
        Logic_ExploreAppsAct explore = Robolectric.buildActivity(Logic_ExploreAppsAct.class, intent).setup().get();
        idle();
        assertEquals("Hot Apps", ((TextView) explore.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView list = explore.findViewById(R.id.recycler_explore_apps);
        // All three hot apps are laid out as rows, in list order.
        assertEquals(3, list.getChildCount());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_explore_app_name)).getText().toString());
        }
        assertEquals(Arrays.asList("Photo Frames", "Music Player", "Puzzle Fun"), shown);

        // Row 1 is Music Player; clicking it opens that app's market details URI.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_explore_app_single_main).performClick();
        Intent store = shadowOf(explore).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=example.music.player", store.getDataString());
    }

    @Test
    public void offlineWithNoListEveryTabShowsNoInternetAndTilesHide() {
        goOffline();
        Logic_TrendingAppsAct act = openMoreApps();
        View featured = tab(act, FeaturedAppsFragment.class);
        // Offline with no list, each tab shows its no-internet text and hides its content.
        assertEquals(View.VISIBLE, featured.findViewById(R.id.txt_no_internet).getVisibility());
        assertEquals(View.GONE, featured.findViewById(R.id.rl_main_special_app).getVisibility());
        View top = tab(act, TopAppsFragment.class);
        assertEquals(View.VISIBLE, top.findViewById(R.id.txt_no_internet).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.recycler_top_apps).getVisibility());
        showTab(act, 2);
        View category = tab(act, CategoryAppsFragment.class);
        // Offline with no list, every category tile is hidden.
        for (int id : new int[]{R.id.ll_cate_photography, R.id.ll_cate_gaming, R.id.ll_cate_audio_video, R.id.ll_cate_tools}) {
            assertEquals(View.GONE, category.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, category.findViewById(R.id.txt_no_internet).getVisibility());
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Idles until the condition holds; the assertion fails the test if it never did.
        StartAppExample.idleUntil(done);
        assertTrue(done.getAsBoolean());
    }

    /**
     * Binds a row to app 1 until its icon is in memory, then to app 0 and at once back to app 1:
     * app 0's icon ends its download last and must not replace app 1's.
     */
    private static void assertLateIconLeavesRow(RecyclerView.Adapter adapter, Activity host, int iconId)
            throws InterruptedException {
        // Clearing the memory cache forces each icon to be loaded again for this adapter.
        ImageLoader.getInstance().clearMemoryCache();
        // Creates the holder with a plain FrameLayout as parent, outside any RecyclerView.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        ImageView icon = holder.itemView.findViewById(iconId);
        adapter.onBindViewHolder(holder, 1);
        Drawable placeholder = icon.getDrawable();
        // Waits until app 1's icon has replaced the placeholder, so it is in memory.
        await(() -> icon.getDrawable() != placeholder);
        adapter.onBindViewHolder(holder, 0);
        // Binding app 0 starts its icon load; binding app 1 again at once takes app 1's icon from
        // memory.
        adapter.onBindViewHolder(holder, 1);
        Drawable fresh = icon.getDrawable();
        // Waits until app 0's icon is in the memory cache, that is, its load has ended.
        await(() -> ImageLoader.getInstance().getMemoryCache().keys().toString().contains("stale_icon"));
        // About 200 ms more of idling lets any late display of app 0's icon reach the row.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            idle();
        }
        // The row must still show app 1's icon.
        assertSame(fresh, icon.getDrawable());
    }

    @Test
    public void lateIconDownloadLeavesTheRowOfEveryListToItsNewApp() throws Exception {
        Activity host = Robolectric.buildActivity(Logic_ExploreAppsAct.class).setup().get();
        // Two apps with distinct icon keys; Stale, app 0, is the one whose icon must not land
        // late.
        ArrayList<AppInfo> two = new ArrayList<>(Arrays.asList(
                new AppInfo("Stale", "example.stale", "stale_icon", "b", "d", 2, "Tools"),
                new AppInfo("Fresh", "example.fresh", "fresh_icon", "b", "d", 1, "Tools")));
        // The same two apps feed the explore, top and recommended adapters.
        Logic_ExploreAppsAct.selectedApps = two;
        TopAppsFragment.apps = two;
        SplashActivity.recommendedApps.addAll(two);
        // A server with an empty app list acts as proxy while the icons are loaded, and is closed
        // in finally.
        AdServer server = AdServer.start("[]");
        server.useAsProxy();
        try {
            assertLateIconLeavesRow(new ExploreAppsAdapter(host), host, R.id.img_explore_app_icon);
            assertLateIconLeavesRow(new NewAppsAdapter(host), host, R.id.img_new_app_icon);
            assertLateIconLeavesRow(new RecommendedAppsAdapter(host), host, R.id.img_recomm_app_icon);
        } finally {
            server.close();
        }
    }
}

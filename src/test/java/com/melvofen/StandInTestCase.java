package com.melvofen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.melvofen.model.AppDataManager;
import com.melvofen.model.ImageItem;
import com.melvofen.ui.browseFragment.BrowseFragment;
import com.melvofen.ui.main.MainAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.Callable;

import dorvavio.buzzapps.mobi.MainActivity;
import io.reactivex.observers.TestObserver;
import pinterest.PinterestServer;

// Starts the Pinterest stand-in for each test and points the app at it.
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestCase {
    /**
     * Size of a first page. With ALL_PINS at 12, the second page holds 2 pins and a third page is
     * empty.
     */
    public static final int FIRST_PAGE = 10;
    // two tags, each in six pins of the stand-in's data
    public static final int ALL_PINS = 12;

    protected PinterestServer server;
    protected ActivityController<MainActivity> main;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so url() gives the real port only after
        // construction.
        server = new PinterestServer(0);
        // Must be set before AppDataManager is built, since it reads the property once in its
        // constructor.
        System.setProperty("pinterest.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("pinterest.url");
    }

    // runs the main looper until done holds, for ten seconds at most
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // The condition is checked first, so one that already holds returns without idling.
        // Otherwise the looper is idled every 10 ms so main-thread callbacks land.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected MainActivity startMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for exactly FIRST_PAGE rows, so a failed or wrong-sized first load ends in a
        // timeout.
        waitFor(() -> list(main.get()).getItemCount() == FIRST_PAGE);
        return main.get();
    }

    /**
     * Reads the fragment's public adapter; this works for any activity whose layout has the
     * browseFragment id.
     */
    public static MainAdapter list(Activity activity) {
        return ((BrowseFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.browseFragment)).adapter;
    }

    // the row at position, laid out on screen
    public static MainAdapter.ImageHolder row(Activity activity, int position) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Scrolling, then idling, lays the row out; otherwise findViewHolderForAdapterPosition
        // gives null for rows off screen.
        recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (MainAdapter.ImageHolder) recyclerView.findViewHolderForAdapterPosition(position);
    }

    // the drawable the row's heart shows
    public static int heart(MainAdapter.ImageHolder row) {
        // Compares by resource id through the Robolectric shadow of the drawable.
        return shadowOf(((ImageView) row.itemView.findViewById(R.id.ivFavorite)).getDrawable()).getCreatedFromResId();
    }

    public static boolean logged(String event) {
        // Looks for event names that the FirebaseAnalytics stub wrote under its tag.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.equals(event));
    }

    public static List<ImageItem> favorites() throws Exception {
        // test() subscribes at once, but the list arrives on the main thread, so waitFor must idle
        // the looper before values holds it.
        TestObserver<List<ImageItem>> favorites = AppDataManager.getInstance(RuntimeEnvironment.getApplication()).getFavorites().test();
        waitFor(() -> favorites.valueCount() == 1);
        return favorites.values().get(0);
    }
}

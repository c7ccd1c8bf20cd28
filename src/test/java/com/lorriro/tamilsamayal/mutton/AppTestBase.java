package com.lorriro.tamilsamayal.mutton;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import dalvik.system.CloseGuard;

import com.lorriro.tamilsamayal.mutton.activities.Home;
import com.lorriro.tamilsamayal.mutton.utils.Config;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs the app under Robolectric as a user would: taps, menu items, the back key. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetPageState() {
        // Static page state outlives Robolectric's per-test application.
        Config.FAVOUR_RECIPE_PAGE = false;
        // The first commit's pages leave their cursors open; the warnings would bury the output.
        CloseGuard.setEnabled(false);
    }

    protected static void idle() {
        // Advances 200 ms of virtual time, so posted tasks run, even those with short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Idles the main looper until the value is non-null (real threads: Splash, Volley). */
    protected static <T> T waitFor(Callable<T> value) throws Exception {
        // Tries up to 100 rounds of 100 ms, about 10 s of real time, before failing.
        for (int i = 0; i < 100; i++) {
            T result = value.call();
            if (result != null) {
                return result;
            }
            // Real sleep gives the background threads time to finish, and idle then runs what they
            // posted to the main looper.
            Thread.sleep(100);
            idle();
        }
        throw new AssertionError("timed out");
    }

    protected static Home startHome() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Lets the first page that Home shows be committed before the test looks at it.
        idle();
        return home;
    }

    /** Taps a category in Home's list: 0 for category 1, 1 for category 2. */
    protected static void openCategory(Home home, int position) {
        // CategoryFragment's view is the ListView itself.
        ListView categories = (ListView) page(home).getView();
        // Calls the item listener as a tap would, with id equal to the position.
        categories.performItemClick(categories.getChildAt(position), position, position);
        idle();
    }

    protected static Fragment page(Activity activity) {
        // The page shown is whatever fragment sits in content_frame.
        return activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * The menu lives in the Toolbar set as the support action bar. performIdentifierAction takes
     * the item to onOptionsItemSelected.
     */
    protected static void tapMenu(Activity activity, int itemId) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    protected static CharSequence menuTitle(Activity activity, int itemId) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(itemId).getTitle();
    }

    protected static boolean menuVisible(Activity activity, int itemId) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(itemId).isVisible();
    }

    /** The titles of the grid's cells, top to bottom. */
    protected static List<String> cellTitles(Activity activity) {
        RecyclerView grid = (RecyclerView) page(activity).getView().findViewById(R.id.video_recycler_view);
        List<String> titles = new ArrayList<>();
        // Only cells that are laid out are children, so cells off screen are not listed.
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.grid_item_title)).getText().toString());
        }
        return titles;
    }

    /** Taps the title of the grid's cell and returns the activity that it starts. */
    protected static Intent tapCell(Activity activity, int position) {
        RecyclerView grid = (RecyclerView) page(activity).getView().findViewById(R.id.video_recycler_view);
        grid.getChildAt(position).findViewById(R.id.grid_item_title).performClick();
        // This returns and removes the next started intent, just like nextStarted.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void pressBack(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Both the down and the up event are sent, as a key press would send them.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    protected static Intent nextStarted() {
        // Null when nothing was started. Each call removes the intent it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

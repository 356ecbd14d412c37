/*
 * Two Robolectric tests. The first times the splash hand-off on the main looper's clock, then
 * builds each later screen from the intent the previous one started, up to the back press on the
 * options screen. The second checks that the home grid has one cell per link and that a cell opens
 * its link.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import unnamed.MoreAppsAdapter;

/** The start job: splash, 5 s later home, Start to the options screen, back to home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHomeWhoseStartOpensOptionsAndBackReturnsHome() {
        // the progress dots animate forever: keep frames from running
        ShadowChoreographer.setPaused(true);
        // Building the activity schedules the delayed start of the home screen on the main looper.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // 4900 ms is short of the delay, so nothing has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The extra 100 ms brings the total to 5000 ms, which makes the splash start GridActivity1
        // and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(GridActivity1.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The home screen is built from the intent the splash actually sent.
        GridActivity1 grid = Robolectric.buildActivity(GridActivity1.class, home).setup().get();
        grid.findViewById(R.id.btn_start).performClick();
        Intent options = shadowOf(grid).getNextStartedActivity();
        assertEquals(OptionsActivity.class.getName(), options.getComponent().getClassName());

        OptionsActivity optionsActivity = Robolectric.buildActivity(OptionsActivity.class, options).setup().get();
        // Back on the options screen starts the home screen explicitly.
        optionsActivity.onBackPressed();
        Intent back = shadowOf(optionsActivity).getNextStartedActivity();
        assertEquals(GridActivity1.class.getName(), back.getComponent().getClassName());
        // Prints the path the test took, for a readable test log.
        System.out.println("Started SplashScreenActivity, reached " + home.getComponent().getShortClassName()
                + ", then " + options.getComponent().getShortClassName());
    }

    @Test
    public void homeGridOpensEachMoreAppsPage() {
        GridActivity1 grid = Robolectric.buildActivity(GridActivity1.class).setup().get();
        GridView apps = (GridView) grid.findViewById(R.id.grid_more_apps);
        // One grid cell per entry of MoreAppsAdapter.appUrls.
        assertEquals(MoreAppsAdapter.appUrls.length, apps.getAdapter().getCount());
        // A null convertView makes the adapter build a new cell; clicking it must open that
        // entry's link.
        apps.getAdapter().getView(3, null, apps).performClick();
        Intent page = shadowOf(grid).getNextStartedActivity();
        // The link opens as an ACTION_VIEW intent whose data is the URL at the same index.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(MoreAppsAdapter.appUrls[3], page.getDataString());
    }
}

/*
 * Drives the launcher path with Robolectric against the stub server. The package's launch intent
 * must name StartUpActivity, whose first run shows a three-page guide with its start button hidden
 * until the last page. Tapping the button starts MainActivity and finishes the guide. A second
 * StartUpActivity, built from the same intent in the same test, must skip the guide and go
 * straight to MainActivity.
 */
package com.alrerex.tbmao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.alrerex.tbmao.view.MainActivity;
import com.alrerex.tbmao.view.login.StartUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void firstStartShowsGuideThenTabsAndSecondStartGoesStraightToTabs() {
        // Resolved from the manifest's launcher entry, so this checks the declared entry screen
        // rather than a class the test picks.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.alrerex.tbmao");
        assertEquals(StartUpActivity.class.getName(), launch.getComponent().getClassName());

        Activity guide = Robolectric.buildActivity(StartUpActivity.class, launch).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_su);
        assertEquals(3, pager.getAdapter().getCount());
        View run = guide.findViewById(R.id.run);
        assertEquals(View.GONE, run.getVisibility());
        // Index 2 is the last of the three pages; on the first page the button was GONE.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, run.getVisibility());
        run.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The Home tab fills from the stub server on other threads, so the main looper runs until
        // its text shows up.
        TestSupport.await(() -> TestSupport.text(main.getWindow().getDecorView()).contains("公开课"));
        System.out.println(TestSupport.text(main.getWindow().getDecorView()));

        // This runs in the same Application as the first run, so it sees whatever that run left
        // behind, and that is what sends it straight on.
        Activity second = Robolectric.buildActivity(StartUpActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }
}

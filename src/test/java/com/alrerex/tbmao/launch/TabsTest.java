/*
 * Drives MainActivity's bottom bar and home feed under Robolectric against the test server, with
 * consent already saved so the agreement dialog stays away. The first test walks all five tabs,
 * checking the pager page and the highlighted icon after each click, then checks the two-press
 * back exit. The second scrolls the home feed and checks that the home icon turns into an up icon
 * and back. Icons are compared by the drawable resource id that iconOf reads.
 */
package com.alrerex.tbmao.launch;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        LaunchScreens.consentGiven();
    }

    @Test
    public void bottomBarSwitchesTheFiveTabsAndBackTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.vp_content);
        // The three arrays are parallel: entry i of tabs is clicked, entry i of icons is the
        // ImageView read, and entry i of selected is the drawable it must then show.
        int[] tabs = {R.id.ll_zixun, R.id.ll_xuexi, R.id.ll_xiaoxi, R.id.ll_wode, R.id.ll_home};
        int[] selected = {R.mipmap.icon_zixun_s, R.mipmap.icon_xuexi_s, R.mipmap.icon_xiaoxi_s, R.mipmap.icon_wode_s, R.mipmap.icon_shouye_s};
        int[] icons = {R.id.iv_zixun, R.id.iv_xuexi, R.id.iv_xiaoxi, R.id.iv_wode, R.id.iv_home};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Home is page 0 and the clicks start at the second tab, so (i + 1) % 5 maps the five
            // clicks to pages 1, 2, 3, 4 and, for the last click on ll_home, 0.
            assertEquals((i + 1) % 5, pager.getCurrentItem());
            assertEquals(selected[i], iconOf(main, icons[i]));
        }
        // Waits until content from the server shows up in the pager before the back presses.
        TestSupport.await(() -> TestSupport.text(pager).contains("公开课"));

        // The first back press is consumed, shows the hint toast and leaves the activity open;
        // only the second press finishes it.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeIconTurnsIntoScrollToTopPast500Px() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = main.getWindow().getDecorView();
        NestedScrollView feed = main.findViewById(R.id.nsv_rv);
        // Measures and lays out the whole window at 1080×1920 on each poll until the loaded feed
        // content is at least 600 px taller than the scroll view, so that scrollTo(0, 600) below
        // is not clamped.
        TestSupport.await(() -> {   // the feed's answers make it taller than the screen by 600 px
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            return feed.getChildAt(0).getHeight() >= feed.getHeight() + 600;
        });

        // At 400 px the home icon still shows the selected home icon; at 600 px it has become the
        // up icon.
        feed.scrollTo(0, 400);
        assertEquals(R.mipmap.icon_shouye_s, iconOf(main, R.id.iv_home));
        feed.scrollTo(0, 600);
        assertEquals(600, feed.getScrollY());
        assertEquals(R.mipmap.icon_up, iconOf(main, R.id.iv_home));

        // On another tab the home icon shows the unselected one; clicking home again scrolls the
        // feed back to 0 and restores the selected icon.
        main.findViewById(R.id.ll_wode).performClick();
        assertEquals(R.mipmap.icon_shouye_u, iconOf(main, R.id.iv_home));
        main.findViewById(R.id.ll_home).performClick();
        assertEquals(0, feed.getScrollY());
        assertEquals(R.mipmap.icon_shouye_s, iconOf(main, R.id.iv_home));
    }

    private static int iconOf(MainActivity main, int id) {
        // Reads back the resource id the ImageView's drawable was created from, so icons compare
        // as ids rather than as bitmaps.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}

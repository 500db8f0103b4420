/*
 * Robolectric tests of the Courses part of the Study tab, run against a newly registered user who
 * is logged in before each test. Each test opens MainActivity on the Study tab through
 * StudyScreens.studyTab, then waits with TestSupport.await until the lists have been filled from
 * the server's answers. It then reads row text or taps rows and filter buttons. A tap is checked
 * through the Intent the main screen fires next: next checks its target class and extras, and
 * follow also starts that screen so its text can be read.
 */
package com.alrerex.tbmao.study;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.MainActivity;
import com.alrerex.tbmao.view.homepage.view.WeiClassDetailActivity;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.study.view.ClassDetailActivity;
import com.alrerex.tbmao.view.widgets.customview.RecyclerScrollView;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.alrerex.tbmao.study.StudyScreens.follow;
import static com.alrerex.tbmao.study.StudyScreens.next;
import static com.alrerex.tbmao.study.StudyScreens.row;
import static com.alrerex.tbmao.study.StudyScreens.studyTab;
import static com.alrerex.tbmao.study.StudyScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Study › Courses: the banner, the featured grid, the filtered and paged list, and where items lead. */
@RunWith(RobolectricTestRunner.class)
public class StudyCoursesTabTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts logged in; the guest test removes this login itself before opening the
        // tab.
        TestSupport.loginNewUser();
    }

    @Test
    public void browseTheCoursesTabAndOpenACourse() {
        MainActivity main = studyTab();
        RecyclerView bottom = main.findViewById(R.id.xrv_bottom_class);
        Banner banner = main.findViewById(R.id.banner_study_class);
        RecyclerView good = main.findViewById(R.id.rv_study_good_class);
        // One wait covers all three answers because the two lists and the banner each fill from
        // their own response. laidOut forces the featured grid to lay out, since a RecyclerView
        // that has not been laid out has no child rows to count.
        TestSupport.await(() -> row(bottom, "公开课：投标报价技巧") != null   // three answers: the lists and the banner
                && banner.getRealCount() == 2 && StudyScreens.laidOut(good).getChildCount() > 0);
        String paid = TestSupport.text(good);                          // paid courses, most read first
        // The pattern fixes the grid's order and fields: lecturer, then reader count, then title
        // for each course. \\d+ accepts any reader count, so only the order and the labels are
        // pinned.
        assertTrue(paid, paid.matches("讲师: 王建国 \\| \\d+人在学 \\| 初级课程：招投标基础 \\| 讲师: 陈晓 \\| \\d+人在学 \\| 专题课：政府采购实务 \\| "));
        String hot = TestSupport.text(bottom);
        assertTrue(hot, hot.indexOf("招标文件编制入门") < hot.indexOf("投标报价技巧"));   // 540 before 410 readers

        // Tapping a featured course opens ClassDetailActivity; follow starts it so that the title
        // and the formatted price can be awaited on the detail screen.
        tapRow(good, "专题课：政府采购实务");
        ClassDetailActivity detail = follow(main, ClassDetailActivity.class);
        StudyScreens.awaitShown(detail, "专题课：政府采购实务");
        assertTrue(StudyScreens.shown(detail).contains("199.0元"));
    }

    @Test
    public void theFiltersReplaceTheListAndMicroLessonsOpenTheirOwnScreen() {
        MainActivity main = studyTab();
        RecyclerView bottom = main.findViewById(R.id.xrv_bottom_class);
        TestSupport.await(() -> row(bottom, "专题课") != null);
        // The click returns before the filtered answer arrives. Waiting for the 专题课 row to vanish
        // is how the test knows the free list has replaced the old one.
        main.findViewById(R.id.ll_study_free).performClick();
        TestSupport.await(() -> row(bottom, "专题课") == null);
        // The free filter replaces the list rather than adding to it: a 公开课 row is present and no
        // 初级课程 row is left over.
        assertNotNull(row(bottom, "公开课：招标文件编制入门"));
        assertNull(row(bottom, "初级课程"));
        // The good filter swaps the list again, bringing back 初级课程 and dropping every 公开课 row.
        main.findViewById(R.id.ll_study_good).performClick();
        TestSupport.await(() -> row(bottom, "初级课程") != null);
        assertNull(row(bottom, "公开课"));

        // Micro lessons open their own screen: the tapped row's lesson id arrives in the "id"
        // extra, 3 for this row.
        main.findViewById(R.id.ll_study_wei).performClick();
        tapRow(bottom, "保证金怎么退");
        assertEquals(3, next(main, WeiClassDetailActivity.class).getIntExtra("id", 0));
        // After switching back to the hot list, a course row opens ClassDetailActivity with id 1
        // instead.
        main.findViewById(R.id.ll_study_hot).performClick();
        tapRow(bottom, "初级课程：招投标基础");
        assertEquals(1, next(main, ClassDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void aFilterAfterScrollingToTheEndStartsAgainFromPageOne() throws Exception {
        MainActivity main = studyTab();
        RecyclerView bottom = main.findViewById(R.id.xrv_bottom_class);
        TestSupport.await(() -> row(bottom, "专题课") != null);
        // The whole window is measured at 1080x900 so the scroll view is shorter than its content
        // and can actually scroll. Without a layout the child's height would be 0 and scrollTo
        // would not move.
        View screen = main.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 900);
        RecyclerScrollView scroll = main.findViewById(R.id.rsv_study);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());         // the bottom: page 2 is asked for
        // If the view had not moved, no page-2 request would have been sent and the checks below
        // would prove nothing.
        assertTrue(scroll.getScrollY() > 0);
        // A fixed pause is used because an empty page 2 changes no row, so there is nothing to
        // await.
        Thread.sleep(1000);                                            // its (empty) answer comes back
        TestSupport.await(() -> true);
        // Both page-1 rows remain, so the empty page neither added rows nor cleared the list.
        assertNotNull("page 2 is empty and adds nothing", row(bottom, "专题课"));
        assertNotNull(row(bottom, "公开课：投标报价技巧"));

        // A filter applied after reaching the end must load from page one. The free list's first
        // course appears and no 初级课程 row is kept from the scrolled list.
        main.findViewById(R.id.ll_study_free).performClick();
        TestSupport.await(() -> row(bottom, "专题课") == null && row(bottom, "公开课：招标文件编制入门") != null);
        assertNull(row(bottom, "初级课程"));
    }

    @Test
    public void aGuestTappingACourseIsSentToLogIn() {
        // Removes the login that setUp made, so the tap below is made by a guest.
        UserController.clearLoginInfo();
        MainActivity main = studyTab();
        // tapRow waits for the row to appear; next then fails unless the screen started is
        // LoginActivity rather than a course detail screen.
        tapRow(main.findViewById(R.id.xrv_bottom_class), "初级课程");
        next(main, LoginActivity.class);
    }
}

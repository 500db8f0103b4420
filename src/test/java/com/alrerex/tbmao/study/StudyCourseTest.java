/*
 * Checks the course detail screen: what it shows, collecting and sharing, and what "start
 * studying" or a catalog row opens. A new user is logged in before each test, and the detail is
 * opened by id and waited on until loaded. Then views are tapped, and the next started intent is
 * read with next, or the server state with call(api()...). StudyScreens.bought makes a course
 * bought, so the same tap can be retried once the purchase exists.
 */
package com.alrerex.tbmao.study;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.MainActivity;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.study.view.BuyClassActivity;
import com.alrerex.tbmao.view.study.view.ClassDetailActivity;
import com.alrerex.tbmao.view.study.view.ClassHourDeailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alrerex.tbmao.study.StudyScreens.api;
import static com.alrerex.tbmao.study.StudyScreens.awaitShown;
import static com.alrerex.tbmao.study.StudyScreens.call;
import static com.alrerex.tbmao.study.StudyScreens.follow;
import static com.alrerex.tbmao.study.StudyScreens.me;
import static com.alrerex.tbmao.study.StudyScreens.next;
import static com.alrerex.tbmao.study.StudyScreens.row;
import static com.alrerex.tbmao.study.StudyScreens.shown;
import static com.alrerex.tbmao.study.StudyScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A course's page: what it shows, collecting and sharing it, and starting it. */
@RunWith(RobolectricTestRunner.class)
public class StudyCourseTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.loginNewUser();
    }

    private static ClassDetailActivity course(int id) {
        ClassDetailActivity detail = StudyScreens.start(ClassDetailActivity.class, new Intent().putExtra("id", id));
        // "人在学" is shown only after the course info has loaded, so taps made after this see a
        // loaded page.
        awaitShown(detail, "人在学");
        return detail;
    }

    private static int stored() {
        CourseListBean list = call(api().courseStoreList(me("pageNo", 1, "pageSize", 10)));
        // Only the first page of the user's course collections is counted, which is 0 or 1 in
        // these tests.
        return list.getRecords().size();
    }

    @Test
    public void viewACourseThenCollectAndShareIt() {
        MainActivity main = StudyScreens.studyTab();
        tapRow(main.findViewById(R.id.xrv_bottom_class), "初级课程：招投标基础");
        ClassDetailActivity detail = follow(main, ClassDetailActivity.class);
        awaitShown(detail, "王建国");
        // The expected text is built from this server value: the price line, then the study line
        // with the teacher, title and count.
        int stores = call(api().courseInfo(me("id", 1))).getStoreNum();   // others may have collected it
        assertTrue(shown(detail).contains("299.0元 | "));
        assertTrue(shown(detail).contains("人在学 | 王建国 | 资深招标师 | " + stores + " 人收藏"));
        WebView html = detail.findViewById(R.id.wv_detail);
        // The WebView shadow exposes the data of the last loadDataWithBaseURL call, which holds
        // the course description.
        assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("本课程系统讲解招标"));
        RecyclerView chapters = detail.findViewById(R.id.xrv_catalog);   // level 1: chapters
        // row returns null until the chapter row is bound, so its title is awaited.
        TestSupport.await(() -> row(chapters, "第二章 投标与开标") != null);

        detail.findViewById(R.id.iv_sc).performClick();
        // The count shows stores + 1 at once, before the server confirms. A second tap removes the
        // collection, so stored() goes back to 0.
        assertTrue(shown(detail).contains((stores + 1) + " 人收藏"));
        TestSupport.await(() -> stored() == 1);
        detail.findViewById(R.id.iv_sc).performClick();
        TestSupport.await(() -> stored() == 0);

        // shareNum is read before sharing, and after the WEIXIN success toast it is expected to
        // rise by exactly one.
        int shares = StudyScreens.courseField(1, "shareNum");
        detail.findViewById(R.id.iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.ll_wx).performClick();
        TestSupport.await(() -> "WEIXIN 分享成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.await(() -> StudyScreens.courseField(1, "shareNum") == shares + 1);
    }

    @Test
    public void startACourseBuysItFirstThenOpensItsLesson() {
        ClassDetailActivity detail = course(1);
        detail.findViewById(R.id.tv_go_study).performClick();
        Intent buy = next(detail, BuyClassActivity.class);
        // For unbought course 1, the buy intent carries flag 1, targetId 1, price 299.0 and an
        // empty orderNo, since no order is open yet.
        assertEquals(1, buy.getIntExtra("flag", 0));
        assertEquals(1, buy.getIntExtra("targetId", 0));
        assertEquals(299.0, buy.getDoubleExtra("price", 0), 0);
        assertEquals("", buy.getStringExtra("orderNo"));

        // After buying, the same button opens lesson 1 of chapter 1 with isFree "0".
        StudyScreens.bought(1);
        detail.findViewById(R.id.tv_go_study).performClick();
        Intent lesson = next(detail, ClassHourDeailActivity.class);
        assertEquals(1, lesson.getIntExtra("id", 0));                     // no record yet: the first lesson
        assertEquals(1, lesson.getIntExtra("chapterId", 0));
        assertEquals("0", lesson.getStringExtra("isFree"));
    }

    @Test
    public void aChapterOpensItsFirstLessonWithoutAPurchaseCheck() {
        ClassDetailActivity detail = course(1);
        // Course 1 is not bought, yet the chapter row goes straight to lesson 3 of chapter 2 with
        // level 1.
        tapRow(detail.findViewById(R.id.xrv_catalog), "第二章 投标与开标");
        Intent lesson = next(detail, ClassHourDeailActivity.class);
        assertEquals(3, lesson.getIntExtra("id", 0));
        assertEquals(2, lesson.getIntExtra("chapterId", 0));
        assertEquals(1, lesson.getIntExtra("level", 0));
    }

    @Test
    public void aLessonOfAnotherPaidCourseAsksToBuyUntilTheCourseIsBought() {
        ClassDetailActivity detail = course(4);
        RecyclerView lessons = detail.findViewById(R.id.xrv_catalog);      // level 4: lessons
        // Tapping a lesson row of unbought course 4 opens the purchase screen. Its targetId is 4
        // and its note is the paid-course notice.
        tapRow(lessons, "质疑与投诉");
        Intent buy = next(detail, BuyClassActivity.class);
        assertEquals(4, buy.getIntExtra("targetId", 0));
        assertTrue(buy.getStringExtra("note").startsWith("1. 本产品为付费课程"));

        StudyScreens.bought(4);
        // The same row, once the course is bought, opens lesson 9 with number 2.
        tapRow(lessons, "质疑与投诉");
        Intent lesson = next(detail, ClassHourDeailActivity.class);
        assertEquals(9, lesson.getIntExtra("id", 0));
        assertEquals(2, lesson.getIntExtra("number", 0));
    }

    @Test
    public void aFreeCourseStartsWithoutBuying() {
        ClassDetailActivity detail = course(2);
        // Course 2 is free, so start opens lesson 4 with isFree "1" and no purchase screen.
        detail.findViewById(R.id.tv_go_study).performClick();
        Intent lesson = next(detail, ClassHourDeailActivity.class);
        assertEquals(4, lesson.getIntExtra("id", 0));
        assertEquals("1", lesson.getStringExtra("isFree"));
    }

    @Test
    public void aGuestWhoCollectsIsSentToLogIn() {
        ClassDetailActivity detail = course(3);
        int stores = call(api().courseInfo(me("id", 3))).getStoreNum();
        // Login is cleared only after the page loaded. The star tap opens LoginActivity and leaves
        // the shown count unchanged.
        UserController.clearLoginInfo();
        detail.findViewById(R.id.iv_sc).performClick();
        assertNotNull(next(detail, LoginActivity.class));
        assertTrue(shown(detail).contains(stores + " 人收藏"));
    }

    @Test
    public void aCourseThatDidNotLoadIgnoresShareCollectAndStudy() {
        // With id 999 the page shows no course info. Share, collect and study are then expected to
        // show no dialog and start nothing.
        ClassDetailActivity detail = StudyScreens.start(ClassDetailActivity.class, new Intent().putExtra("id", 999));
        for (int id : new int[]{R.id.iv_share, R.id.iv_sc, R.id.tv_go_study}) {
            detail.findViewById(id).performClick();
        }
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }
}

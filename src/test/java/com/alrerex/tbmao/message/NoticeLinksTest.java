/*
 * Checks where the button on each seeded notice leads. Each test builds MessageDetailActivity for
 * one typeId, waits until its rows are bound, taps a row's tv_bt button, and reads the intent that
 * was started next. Course notices open ClassDetailActivity with their course id. System notices
 * either open score query, switch the main screen's pagers, or lead somewhere that depends on the
 * user's VIP order state. The state is driven by creating an order through the Api and having the
 * server mark it paid. A final test pages through eleven private messages sent by a second user.
 */
package com.alrerex.tbmao.message;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.bean.getinfobean.AddOrderBean;
import com.alrerex.tbmao.launch.LaunchScreens;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.MainActivity;
import com.alrerex.tbmao.view.message.view.MessageDetailActivity;
import com.alrerex.tbmao.view.study.view.BuyClassActivity;
import com.alrerex.tbmao.view.study.view.ClassDetailActivity;
import com.alrerex.tbmao.view.study.view.ScoreQueryActivity;
import com.alrerex.tbmao.view.study.view.ShunXuLianXiActivity;
import com.alrerex.tbmao.view.study.view.VIPQuestionBankActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.alrerex.tbmao.message.MessagesTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Seed notices, newest first: system (typeId 1) -2, -3, -1; course (typeId 2) course 4 type 4, course 1 type 1. */
@RunWith(RobolectricTestRunner.class)
public class NoticeLinksTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts the server first, since the notices and orders used here come from it.
        TestSupport.startServer();
        LaunchScreens.consentGiven();
    }

    @Test
    public void courseNoticesOpenTheirCourseAndTheScoreNoticeOpensScoreQuery() {
        // In the course list, row 0 is the newest seed notice (course 4, type 4) and row 1 is
        // course 1, type 1.
        MessageDetailActivity courses = notices(2);
        tap(courses, 0);
        Intent special = LaunchScreens.nextScreen(courses);
        assertEquals(ClassDetailActivity.class.getName(), special.getComponent().getClassName());
        assertEquals(4, special.getIntExtra("id", 0));
        tap(courses, 1);
        Intent beginner = LaunchScreens.nextScreen(courses);
        assertEquals(1, beginner.getIntExtra("id", 0));
        // Opening the course detail from the second notice's intent shows that the id it carries
        // loads a real course from the server.
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, beginner).setup().get();
        TestSupport.await(() -> TestSupport.text(detail.getWindow().getDecorView()).contains("初级课程：招投标基础"));

        MessageDetailActivity system = notices(1);
        // Row 1 of the system list is the middle seed notice, and its button opens score query.
        tap(system, 1);
        assertEquals(ScoreQueryActivity.class.getName(), LaunchScreens.nextScreen(system).getComponent().getClassName());
    }

    @Test
    public void questionBankNoticeClosesAndShowsStudyQuestionBank() {
        // The main screen is built first so that tapping the question-bank notice has pagers to
        // switch: vp_content goes to page 2 and view_pager_events to page 1.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageDetailActivity system = notices(1);
        tap(system, 0);
        // The notice screen finishes itself instead of starting a new one.
        assertTrue(system.isFinishing());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager_events)).getCurrentItem());
    }

    @Test
    public void vipNoticeFollowsTheUsersVipState() throws Exception {
        // A fresh user owns no VIP, so the first tap offers VIPQuestionBankActivity with a price
        // of 99.0.
        TestSupport.loginNewUser();
        MessageDetailActivity system = notices(1);
        tap(system, 2);
        Intent none = LaunchScreens.nextScreen(system);
        assertEquals(VIPQuestionBankActivity.class.getName(), none.getComponent().getClassName());
        assertEquals(99.0, none.getDoubleExtra("price", 0), 0.001);
        Robolectric.buildActivity(VIPQuestionBankActivity.class, none).setup();

        // An unpaid targetType 3 order for target 1 is created directly through the Api; the next
        // tap must reuse it, so the BuyClassActivity intent carries its orderNo and flag 3.
        Map<String, Object> order = new HashMap<>();
        order.put("targetType", 3);
        order.put("targetId", 1);
        order.put("uid", UserController.getCurrentUserInfo().getUid());
        order.put("token", UserController.getCurrentUserInfo().getToken());
        AddOrderBean open = RetrofitHelper.getInstance().create().addOrder(order).toBlocking().first().getData();
        tap(system, 2);
        Intent pay = LaunchScreens.nextScreen(system);
        assertEquals(BuyClassActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(open.getOrderNo(), pay.getStringExtra("orderNo"));
        assertEquals(3, pay.getIntExtra("flag", 0));

        // Once the server marks that order paid, the same notice leads straight to practice, again
        // with flag 3.
        assertTrue(StubServer.markPaid(open.getOrderNo()));
        tap(system, 2);
        Intent practice = LaunchScreens.nextScreen(system);
        assertEquals(ShunXuLianXiActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(3, practice.getIntExtra("flag", 0));
    }

    @Test
    public void vipNoticeDoesNothingForAGuest() {
        MessageDetailActivity system = notices(1);
        tap(system, 2);
        // Idling one second lets any pending lookup finish, so the null check shows that a guest's
        // tap starts nothing at all, not merely nothing yet.
        LaunchScreens.idleFor(1000);
        assertNull(shadowOf(system).getNextStartedActivity());
    }

    /** Eleven personal notices (typeId 0): flung to its end the list loads page 2, once; a refresh, page 1. */
    @Test
    public void flingingToTheEndLoadsTheNextPageAndEachNoticeOnce() throws Exception {
        // me is the recipient; the second login replaces the current user with a sender, whose uid
        // and token sign each message to uidB = me.
        LoginInfoBean me = TestSupport.loginNewUser();
        TestSupport.loginNewUser();
        for (int i = 1; i <= 11; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("uid", UserController.getCurrentUserInfo().getUid());
            map.put("token", UserController.getCurrentUserInfo().getToken());
            map.put("uidB", me.getUid());
            map.put("content", "私信" + i);
            assertTrue(RetrofitHelper.getInstance().create().sendMessage(map).toBlocking().first().getData());
        }
        // Saving me's login info switches the current user back to the recipient before the
        // personal list is opened.
        UserController.saveLoginInfo(me);
        MessageDetailActivity personal = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent().putExtra("typeId", 0)).setup().get();
        XRecyclerView list = personal.findViewById(R.id.xrv_message_detail);
        // The first page holds 10 notices, and the XRecyclerView adds a header and a footer: 10 +
        // 2 items. The eleventh notice only comes with page 2.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 10 + 2);
        flingToTheEnd(list);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 11 + 2);
        flingToTheEnd(list);   // past the last page: nothing added
        assertEquals(11 + 2, list.getAdapter().getItemCount());
        list.refresh();        // the first page again, in place of the rows
        TestSupport.await(() -> list.getAdapter().getItemCount() == 10 + 2);
    }

    /** A user's fling down the list, then the list coming to rest. */
    private static void flingToTheEnd(RecyclerView list) {
        // A downward fling of 20000 px/s scrolls well past the last row, and the 1.5 s idle lets
        // the scroll settle and any load-more request return.
        list.fling(0, 20000);
        LaunchScreens.idleFor(1500);
    }

    private static MessageDetailActivity notices(int typeId) {
        Intent intent = new Intent().putExtra("typeId", typeId);
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        RecyclerView list = detail.findViewById(R.id.xrv_message_detail);
        // Waiting for row 1 ensures at least two notices are bound before a test taps by index.
        TestSupport.await(() -> row(list, 1) != null);
        return detail;
    }

    private static void tap(MessageDetailActivity detail, int i) {
        View button = row(detail.findViewById(R.id.xrv_message_detail), i).findViewById(R.id.tv_bt);
        // performClick also fires on hidden views, so checking visibility keeps the test to
        // buttons a user could actually tap.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }
}

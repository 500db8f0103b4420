/*
 * Exercises the Home tab's course sections against the stub server, each test starting from
 * HomeSupport.home(). Free courses open without login. Selected and top-10 courses send a guest to
 * LoginActivity, and open once TestSupport.loginNewUser has stored a user. The beginner image
 * leads to an intro that sells the level-1 course, or straight to the course once an order for it
 * is paid. The intermediate and advanced intros show a notice on the first tap of interest and
 * record that per level in shared preferences.
 */
package com.alrerex.tbmao.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.bean.getinfobean.AddOrderBean;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.util.ShareProferenceUtil;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.view.homepage.view.ExpertDetailActivity;
import com.alrerex.tbmao.view.homepage.view.ExpertListActivity;
import com.alrerex.tbmao.view.homepage.view.FreeClassListActivity;
import com.alrerex.tbmao.view.homepage.view.SelectClasssListActivity;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.study.view.BuyClassActivity;
import com.alrerex.tbmao.view.study.view.ClassDetailActivity;
import com.alrerex.tbmao.view.study.view.ClassIntroduceActivity;
import com.alrerex.tbmao.view.widgets.dialog.TiShiDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeCoursesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void freeCoursesListOnlyFreeOnesAndOpenTheirDetailWithoutLogin() {
        Activity main = HomeSupport.home();
        main.findViewById(R.id.tv_free_more).performClick();
        FreeClassListActivity list = HomeSupport.follow(main, FreeClassListActivity.class);
        // Waits for the list to fill from the server; the free list must hold the open course but
        // not the paid level-1 one.
        TestSupport.await(() -> HomeSupport.text(list).contains("公开课：投标报价技巧"));
        assertFalse(HomeSupport.text(list).contains("初级课程：招投标基础"));
        HomeSupport.item(list, R.id.xrv_freeclass, 2).performClick();   // row 2 (after the refresh header)
        ClassDetailActivity detail = HomeSupport.follow(list, ClassDetailActivity.class);
        // The title is read from the tapped row itself, so the check holds whatever order the
        // server returns the rows in.
        String title = ((TextView) HomeSupport.item(list, R.id.xrv_freeclass, 2).findViewById(R.id.tv_title)).getText().toString();
        TestSupport.await(() -> ((TextView) detail.findViewById(R.id.tv_title)).getText().toString().equals(title));

        // The Home screen's own free row also opens the detail directly, again with no login.
        HomeSupport.item(main, R.id.rv_home_free_class, 0).performClick();
        assertEquals(ClassDetailActivity.class.getName(), HomeSupport.nextScreen(main));
    }

    @Test
    public void selectedAndTop10CoursesAskAGuestToLogInAndOpenForAUser() throws Exception {
        Activity main = HomeSupport.home();
        // No user is logged in yet, so both Home rows start the login screen instead of a course.
        HomeSupport.item(main, R.id.rv_home_selected_class, 0).performClick();
        assertEquals(LoginActivity.class.getName(), HomeSupport.nextScreen(main));
        HomeSupport.item(main, R.id.rv_home_top10, 0).performClick();
        assertEquals(LoginActivity.class.getName(), HomeSupport.nextScreen(main));

        main.findViewById(R.id.tv_select_more).performClick();
        SelectClasssListActivity list = HomeSupport.follow(main, SelectClasssListActivity.class);
        TestSupport.await(() -> HomeSupport.text(list).contains("专题课：政府采购实务"));
        assertFalse(HomeSupport.text(list).contains("公开课"));
        HomeSupport.item(list, R.id.xrv_selectclass, 1).performClick();
        assertEquals(LoginActivity.class.getName(), HomeSupport.nextScreen(list));

        // The list screen is not rebuilt after logging in. The same row now opening the detail
        // shows that the login is checked when the row is tapped.
        TestSupport.loginNewUser();
        HomeSupport.item(list, R.id.xrv_selectclass, 1).performClick();
        ClassDetailActivity detail = HomeSupport.follow(list, ClassDetailActivity.class);
        TestSupport.await(() -> HomeSupport.text(detail).contains("初级课程：招投标基础"));
        // Top-10 row 0 on the earlier Home screen now opens the detail too, with the course id
        // passed as the id extra.
        HomeSupport.item(main, R.id.rv_home_top10, 0).performClick();
        Intent top = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), top.getComponent().getClassName());
        assertEquals(2, top.getIntExtra("id", 0));   // most read course first
    }

    @Test
    public void expertsListAndProfileComeFromTheServer() {
        Activity main = HomeSupport.home();
        main.findViewById(R.id.iv_zjdk).performClick();
        ExpertListActivity list = HomeSupport.follow(main, ExpertListActivity.class);
        TestSupport.await(() -> HomeSupport.text(list).contains("刘敏"));
        HomeSupport.item(list, R.id.xrv_expert, 2).performClick();
        ExpertDetailActivity detail = HomeSupport.follow(list, ExpertDetailActivity.class);
        TestSupport.await(() -> HomeSupport.text(detail).contains("政府采购评审专家"));
        assertTrue(HomeSupport.text(detail).contains("陈晓"));

        main.findViewById(R.id.tv_expert_more).performClick();
        assertEquals(ExpertListActivity.class.getName(), HomeSupport.nextScreen(main));
        HomeSupport.item(main, R.id.rv_home_expert, 0).performClick();
        Intent one = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpertDetailActivity.class.getName(), one.getComponent().getClassName());
        assertEquals(1, one.getIntExtra("id", 0));
    }

    @Test
    public void beginnerIntroSellsTheLevel1CourseAndItsBuyButtonNeedsLogin() throws Exception {
        Activity main = HomeSupport.home();
        main.findViewById(R.id.iv_home_chuji).performClick();
        // The beginner tap starts its next screen only later, so the test waits until one is
        // queued before taking it.
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ClassIntroduceActivity intro = HomeSupport.follow(main, ClassIntroduceActivity.class);
        assertEquals("¥299.0", ((TextView) intro.findViewById(R.id.tv_price)).getText().toString());
        assertTrue(HomeSupport.text(intro).contains("初级课程"));
        intro.findViewById(R.id.tv_go_buy).performClick();
        assertEquals(LoginActivity.class.getName(), HomeSupport.nextScreen(intro));
        // Sending a guest to login also finishes the intro, so the intro is not left on the back
        // stack behind the login screen.
        assertTrue(intro.isFinishing());

        // After logging in, a fresh intro is opened from Home. Its buy button now starts
        // BuyClassActivity with flag 1, and with targetId 1 and the title of the level-1 course.
        TestSupport.loginNewUser();
        main.findViewById(R.id.iv_home_chuji).performClick();
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ClassIntroduceActivity again = HomeSupport.follow(main, ClassIntroduceActivity.class);
        again.findViewById(R.id.tv_go_buy).performClick();
        Intent buy = shadowOf(again).getNextStartedActivity();
        assertEquals(BuyClassActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("flag", 0));
        assertEquals(1, buy.getIntExtra("targetId", 0));
        assertEquals("初级课程：招投标基础", buy.getStringExtra("title"));
    }

    @Test
    public void beginnerButtonOpensTheCourseItselfOnceBought() throws Exception {
        // Buys the level-1 course outside the UI, before Home is built: an order for targetType 1
        // and targetId 1 goes through the app's Apis and is then marked paid on the stub server.
        LoginInfoBean user = TestSupport.loginNewUser();
        Map<String, Object> order = new HashMap<>();
        order.put("targetType", 1);
        order.put("targetId", 1);
        order.put("uid", user.getUid());
        order.put("token", user.getToken());
        AddOrderBean added = RetrofitHelper.getInstance().create().addOrder(order).toBlocking().first().getData();
        assertTrue(StubServer.markPaid(added.getOrderNo()));

        Activity main = HomeSupport.home();
        main.findViewById(R.id.iv_home_chuji).performClick();
        // With the course paid for, the same button skips the intro and opens ClassDetailActivity
        // for course 1.
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("id", 0));
    }

    @Test
    public void intermediateAndAdvancedIntrosNoteInterestOncePerLevel() {
        Activity main = HomeSupport.home();
        main.findViewById(R.id.iv_home_zhongji).performClick();
        ClassIntroduceActivity mid = HomeSupport.follow(main, ClassIntroduceActivity.class);
        assertTrue(HomeSupport.text(mid).contains("中级课程"));
        TextView interest = mid.findViewById(R.id.tv_gxq);
        interest.performClick();
        // The first tap on interest opens a TiShiDialog. Confirming it with tv_qr turns the label
        // to 敬请期待 and sets ZJFirst/isFirst.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TiShiDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qr).performClick();
        assertEquals("敬请期待", interest.getText().toString());
        assertTrue(ShareProferenceUtil.getBooleanData(mid, "ZJFirst", "isFirst"));
        // The latest dialog is still the first one, now closed, so a second tap that opens no new
        // dialog reads as not showing.
        interest.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // only the first tap tells

        main.findViewById(R.id.iv_home_gaoji).performClick();
        ClassIntroduceActivity high = HomeSupport.follow(main, ClassIntroduceActivity.class);
        assertTrue(HomeSupport.text(high).contains("高级课程"));
        // The advanced level keeps its own flag, GJFirst, which is still false although the
        // intermediate one was set.
        assertFalse(ShareProferenceUtil.getBooleanData(high, "GJFirst", "isFirst"));
        ((TextView) high.findViewById(R.id.tv_gxq)).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog was not confirmed here, yet GJFirst is already true, so the flag is written
        // on the tap that shows the notice.
        assertTrue(ShareProferenceUtil.getBooleanData(high, "GJFirst", "isFirst"));
    }
}

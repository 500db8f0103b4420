/*
 * Checks the ToClassDialog prompt that MainActivity shows at start, and where its tv_updata button
 * leads. A logged-in user without the course goes to ClassIntroduceActivity for target 1. A guest
 * goes to LoginActivity while the prompt stays open. Once the course is bought, the tap opens
 * ClassDetailActivity with id 1, and later starts show no prompt. The purchase adds an order
 * through the app's API and marks it paid on the stub server.
 */
package com.alrerex.tbmao.launch;

import android.content.Intent;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.bean.getinfobean.AddOrderBean;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.MainActivity;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.study.view.ClassDetailActivity;
import com.alrerex.tbmao.view.study.view.ClassIntroduceActivity;
import com.alrerex.tbmao.view.widgets.dialog.ToClassDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.alrerex.tbmao.launch.LaunchScreens.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BeginnerCourseTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Consent is recorded before each test, so these tests begin past the agreement dialog
        // that ConsentTest covers.
        LaunchScreens.consentGiven();
    }

    @Test
    public void promptOpensTheBeginnerIntroForAUserWhoHasNotBoughtIt() throws Exception {
        TestSupport.loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.await(() -> showing(ToClassDialog.class, main) != null);
        // The prompt is looked up again once the wait ends, because the wait only checks that it
        // exists.
        ToClassDialog prompt = showing(ToClassDialog.class, main);

        prompt.findViewById(R.id.tv_updata).performClick();
        assertFalse(prompt.isShowing());
        Intent intro = LaunchScreens.nextScreen(main);
        assertEquals(ClassIntroduceActivity.class.getName(), intro.getComponent().getClassName());
        // The intro screen is opened with flag 1 and targetId 1, and must show the price ¥299.0.
        assertEquals(1, intro.getIntExtra("flag", 0));
        assertEquals(1, intro.getIntExtra("targetId", 0));
        ClassIntroduceActivity screen = Robolectric.buildActivity(ClassIntroduceActivity.class, intro).setup().get();
        assertTrue(TestSupport.text(screen.getWindow().getDecorView()).contains("¥299.0"));
    }

    @Test
    public void guestTapAsksToLogInAndKeepsThePrompt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.await(() -> showing(ToClassDialog.class, main) != null);
        ToClassDialog prompt = showing(ToClassDialog.class, main);
        prompt.findViewById(R.id.tv_updata).performClick();
        assertEquals(LoginActivity.class.getName(), LaunchScreens.nextScreen(main).getComponent().getClassName());
        // The prompt must stay open after the guest's tap, so it is still there on return from
        // login.
        assertTrue(prompt.isShowing());
        // Only iv_close dismisses the prompt here.
        prompt.findViewById(R.id.iv_close).performClick();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void onceBoughtTheTapOpensTheCourseAndLaterStartsDoNotPrompt() throws Exception {
        TestSupport.loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.await(() -> showing(ToClassDialog.class, main) != null);
        // The course is bought while the prompt is already showing, so the tap must check
        // ownership at tap time.
        buyBeginnerCourse();

        showing(ToClassDialog.class, main).findViewById(R.id.tv_updata).performClick();
        Intent course = LaunchScreens.nextScreen(main);
        assertEquals(ClassDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1, course.getIntExtra("id", 0));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1500 ms of idle time gives a prompt the chance to appear before the check that none did.
        LaunchScreens.idleFor(1500);
        assertNull(showing(ToClassDialog.class, again));
    }

    /**
     * Orders target type 1, id 1, the same target the intro screen was opened with, using the
     * current user's uid and token.
     */
    private static void buyBeginnerCourse() throws Exception {
        Map<String, Object> order = new HashMap<>();
        order.put("targetType", 1);
        order.put("targetId", 1);
        order.put("uid", UserController.getCurrentUserInfo().getUid());
        order.put("token", UserController.getCurrentUserInfo().getToken());
        AddOrderBean bean = RetrofitHelper.getInstance().create().addOrder(order).toBlocking().first().getData();
        assertNotNull(bean);
        // markPaid must report success, which means the stub server found the new order number.
        assertTrue(StubServer.markPaid(bean.getOrderNo()));
    }
}

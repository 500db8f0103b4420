/*
 * Covers sign-in paths under Robolectric against the test server: SMS-code login from the guest
 * gate, password reset followed by password login, local and server-side refusals, and the
 * agreement pages. Each next screen is built from the intent the previous one started, through the
 * Screens helpers. A first login leads on to the profile screen, while a password login by an
 * existing account just closes the login screen.
 */
package com.alrerex.tbmao.login;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.view.login.ForgetPassWordActivity;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.login.OtherLoginActivity;
import com.alrerex.tbmao.view.mine.view.AboutUsActivity;
import com.alrerex.tbmao.view.mine.view.PersonInformationActivity;
import com.alrerex.tbmao.view.mine.view.SettingActivity;
import com.alrerex.tbmao.view.mine.view.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.alrerex.tbmao.login.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /** A guest taps a (L) row, signs in with an SMS code and, as a new user, lands on the profile. */
    @Test
    public void guestLogsInWithSmsCodeAndCompletesProfileOnFirstLogin() {
        // As a guest, the 账号与安全 row of settings opens LoginActivity, which passes on to
        // OtherLoginActivity and finishes itself.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.ll_zhyaq);
        LoginActivity gate = follow(settings, LoginActivity.class);
        OtherLoginActivity login = follow(gate, OtherLoginActivity.class);
        assertTrue(gate.isFinishing());

        String mobile = TestSupport.newMobile();
        type(login, R.id.et_phone, mobile);
        // Type 1 is the code type these tests use for login.
        type(login, R.id.et_yzm, requestCode(login, R.id.tv_hqyzm, mobile, 1));
        click(login, R.id.bt_login);
        TestSupport.await(login::isFinishing);
        assertEquals(mobile, UserController.getCurrentUserInfo().getMobile());
        assertTrue(UserController.isLogin());

        // A number never seen before gets a new account, so the login screen then opens the
        // profile screen.
        PersonInformationActivity profile = follow(login, PersonInformationActivity.class);
        // The default nickname is 用户 followed by the number from index 7 on; for an 11-digit
        // number such as 13800001234 that gives 用户1234.
        String name = "用户" + mobile.substring(7);
        TestSupport.await(() -> name.equals(text(profile, R.id.tv_name)));
    }

    /** 忘记密码 from the login screen, then a password login by an account that has been used before. */
    @Test
    public void forgottenPasswordIsResetThenPasswordLoginJustCloses() throws Exception {
        LoginInfoBean user = TestSupport.loginNewUser();
        // Logs out locally while the account stays registered on the server.
        UserController.clearLoginInfo();
        OtherLoginActivity login = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        // Switching to password mode shows the password row and hides the code row.
        click(login, R.id.tv_sy_password);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_password).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_yzm).getVisibility());

        click(login, R.id.tv_wjmm);
        ForgetPassWordActivity forget = follow(login, ForgetPassWordActivity.class);
        type(forget, R.id.et_phone, user.getMobile());
        type(forget, R.id.et_yzm, requestCode(forget, R.id.tv_hqyzm, user.getMobile(), 2));
        type(forget, R.id.et_password, "pw-4321");
        click(forget, R.id.bt_confirm);
        awaitToast("密码重置成功，请登录");
        assertTrue(forget.isFinishing());

        // Back on the login screen, which is still in password mode, the test logs in with the
        // reset password.
        type(login, R.id.et_phone, user.getMobile());
        type(login, R.id.et_password, "pw-4321");
        assertTrue(((TextView) login.findViewById(R.id.et_password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.bt_login);
        TestSupport.await(login::isFinishing);
        // Unlike a first login, this login starts no further screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(user.getUid(), UserController.getCurrentUserInfo().getUid());
        assertTrue(UserController.isLogin());
    }

    @Test
    public void wrongCodeWrongPasswordBadNumberAndUnknownNumberAreRefused() throws Exception {
        OtherLoginActivity login = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        String mobile = TestSupport.newMobile();
        // A 5-digit number is refused locally before any request is sent, so the toast is checked
        // at once.
        type(login, R.id.et_phone, "12345");
        click(login, R.id.tv_hqyzm);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, mobile);
        requestCode(login, R.id.tv_hqyzm, mobile, 1);
        // A real code has been requested, so the wrong code 000 is refused by the server, hence
        // awaitToast.
        type(login, R.id.et_yzm, "000");
        click(login, R.id.bt_login);
        awaitToast("验证码错误");
        click(login, R.id.tv_sy_password);
        type(login, R.id.et_password, "nothing");
        click(login, R.id.bt_login);
        awaitToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(UserController.isLogin());

        // The fresh number has never finished a login, so after a valid code the reset is refused
        // with 该手机号未注册; the missing code is refused locally before that.
        click(login, R.id.tv_wjmm);
        ForgetPassWordActivity forget = follow(login, ForgetPassWordActivity.class);
        type(forget, R.id.et_phone, mobile);
        click(forget, R.id.bt_confirm);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_yzm, requestCode(forget, R.id.tv_hqyzm, mobile, 2));
        type(forget, R.id.et_password, "pw");
        click(forget, R.id.bt_confirm);
        awaitToast("该手机号未注册");
        assertFalse(forget.isFinishing());
    }

    /** The agreement links show the pages the server names in `protocol` (copyright from 关于我们). */
    @Test
    public void agreementPrivacyAndCopyrightOpenTheProtocolPages() throws Exception {
        OtherLoginActivity login = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        // The protocol links are loaded from the server into yszcUrl, so the test waits for that
        // field before clicking.
        TestSupport.await(() -> readField(login, "yszcUrl") != null);
        assertPage(login, R.id.tv_syxy, "服务使用协议", "/files/protocol-user.html");
        assertPage(login, R.id.tv_yszc, "隐私政策", "/files/protocol-privacy.html");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TestSupport.await(() -> readField(about, "bqsmUrl") != null);
        assertPage(about, R.id.ll_bqsm, "版权声明", "/files/protocol-copyright.html");
    }

    /**
     * Clicks a link, builds the WebActivity it started, and checks the page title and that the
     * WebView loaded the base URL from the tbmao.server property plus the given path.
     */
    private static void assertPage(Activity from, int link, String title, String path) {
        click(from, link);
        WebActivity web = follow(from, WebActivity.class);
        assertEquals(title, text(web, R.id.tv_title));
        String url = shadowOf((WebView) web.findViewById(R.id.wv_detail)).getLastLoadedUrl();
        assertEquals(System.getProperty("tbmao.server") + path, url);
    }

    /**
     * Reflective read for use inside await; any exception becomes an AssertionError that carries
     * the cause.
     */
    private static Object readField(Object owner, String name) {
        try {
            return field(owner, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

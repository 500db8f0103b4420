package com.alrerex.tbmao.login;

import android.os.Bundle;

import com.alipay.sdk.app.OpenAuthTask;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.login.OtherLoginActivity;
import com.alrerex.tbmao.view.mine.view.LoginBindPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.alrerex.tbmao.login.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * QQ / Weibo / WeChat / Alipay sign-in. QQ and Weibo go through the Umeng stand-in, which answers
 * with this device's account (each test a device of its own). WeChat and Alipay go through their
 * SDKs, which find no app here; the Alipay test hands the app's own callback what the SDK would.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /** QQ account without a phone: bind one, which closes the login; the next QQ login just closes. */
    @Test
    public void qqLoginWithoutPhoneBindsAPhoneThenLogsStraightIn() throws Exception {
        // A fresh ANDROID_ID means the QQ account has no phone from an earlier test, so the bind
        // screen must follow.
        newDevice();
        OtherLoginActivity login = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        signIn(login, R.id.iv_qq_login);
        LoginBindPhoneActivity bind = follow(login, LoginBindPhoneActivity.class);
        assertTrue(UserController.getCurrentUserInfo().getNickName().startsWith("QQ用户"));

        String mobile = TestSupport.newMobile();
        type(bind, R.id.et_phone, mobile);
        type(bind, R.id.et_yzm, requestCode(bind, R.id.tv_hqyzm, mobile, 3));
        // The code is typed before this click, so the server checks the code it sent for this
        // mobile.
        click(bind, R.id.bt_xiayibu);
        awaitToast("绑定手机号成功");
        // A successful bind closes both the bind screen and the login screen behind it.
        assertTrue(bind.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals(mobile, UserController.getCurrentUserInfo().getMobile());
        int uid = UserController.getCurrentUserInfo().getUid();

        // Logging out keeps the ANDROID_ID, so the same QQ account answers again, this time with
        // its phone.
        UserController.clearLoginInfo();
        OtherLoginActivity again = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        signIn(again, R.id.iv_qq_login);
        // No screen is started: an account that already has a phone logs straight in and the login
        // screen just closes.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(uid, UserController.getCurrentUserInfo().getUid());
        assertEquals(mobile, UserController.getCurrentUserInfo().getMobile());
    }

    /** Weibo sign-in, then leaving the bind screen without a phone logs out; WeChat needs its app. */
    @Test
    public void leavingTheBindScreenWithoutAPhoneLogsOutAndWeChatNeedsItsApp() throws Exception {
        newDevice();
        OtherLoginActivity login = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        // With no WeChat app present, the click only shows a toast and nobody is logged in.
        click(login, R.id.iv_wx_login);
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(UserController.isLogin());

        signIn(login, R.id.iv_wb_login);
        assertTrue(UserController.getCurrentUserInfo().getNickName().startsWith("SINA用户"));
        // The bind screen is built from the intent the Weibo login started, so it is the screen
        // that login opened.
        ActivityController<LoginBindPhoneActivity> bind = Robolectric.buildActivity(LoginBindPhoneActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        // "13" is too short for a mobile, so it is refused on the screen and the Weibo login
        // stays.
        type(bind.get(), R.id.et_phone, "13");
        click(bind.get(), R.id.bt_xiayibu);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(UserController.isLogin());
        // Destroying the bind screen while no phone is bound clears the login.
        bind.pause().stop().destroy();
        assertFalse(UserController.isLogin());
    }

    /** Alipay: the auth code is exchanged at the server (getAlipayToken) for the account, which logs in. */
    @Test
    public void alipayAuthCodeIsExchangedForTheAccountAndLogsIn() throws Exception {
        // No newDevice here, because the Alipay account comes from the auth code, not the
        // ANDROID_ID.
        OtherLoginActivity login = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        // The served Alipay SDK runs here but finds no Alipay app, so it reports a failed auth.
        click(login, R.id.iv_zfb_login);
        awaitToast("授权失败");
        assertFalse(UserController.isLogin());

        // The callback is read by reflection because no Alipay app is present to call it.
        OpenAuthTask.Callback callback = field(login, "openAuthCallback");
        Bundle result = new Bundle();
        // A code never used before gets an account without a phone, so the bind screen follows the
        // login.
        result.putString("auth_code", "code-" + System.nanoTime());
        // The test feeds the callback the status 9000. The login that follows shows the app takes
        // that status as success.
        callback.onResult(9000, "", result);
        TestSupport.await(UserController::isLogin);
        assertTrue(UserController.getCurrentUserInfo().getNickName().startsWith("支付宝用户"));
        follow(login, LoginBindPhoneActivity.class);
    }

    /** Taps a sign-in icon; the stand-in answers with the device's account, which logs in. */
    private static void signIn(OtherLoginActivity login, int icon) {
        click(login, icon);
        // Either condition ends the wait: an account with a phone finishes the login screen rather
        // than opening the bind screen.
        TestSupport.await(() -> UserController.isLogin() || login.isFinishing());
    }
}

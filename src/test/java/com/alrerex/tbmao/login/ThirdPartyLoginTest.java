package com.alrerex.tbmao.login;

import android.os.Bundle;

import com.alipay.sdk.app.OpenAuthTask;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.login.OtherLoginActivity;
import com.alrerex.tbmao.view.mine.view.LoginBindPhoneActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.alrerex.tbmao.login.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * QQ / Weibo / WeChat / Alipay sign-in. The sign-in services can't run here (Umeng is a stand-in
 * that always reports "cancelled"), so where a test needs a finished authorization it hands the
 * app's own callback what the SDK would deliver.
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
        OtherLoginActivity login = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        String openid = "qq-" + System.nanoTime();
        authorize(login, SHARE_MEDIA.QQ, openid, "QQ小明");
        LoginBindPhoneActivity bind = follow(login, LoginBindPhoneActivity.class);
        assertEquals("QQ小明", UserController.getCurrentUserInfo().getNickName());

        String mobile = TestSupport.newMobile();
        type(bind, R.id.et_phone, mobile);
        type(bind, R.id.et_yzm, requestCode(bind, R.id.tv_hqyzm, mobile, 3));
        click(bind, R.id.bt_xiayibu);
        awaitToast("绑定手机号成功");
        assertTrue(bind.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals(mobile, UserController.getCurrentUserInfo().getMobile());
        int uid = UserController.getCurrentUserInfo().getUid();

        UserController.clearLoginInfo();
        OtherLoginActivity again = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        authorize(again, SHARE_MEDIA.QQ, openid, "QQ小明");
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(uid, UserController.getCurrentUserInfo().getUid());
        assertEquals(mobile, UserController.getCurrentUserInfo().getMobile());
    }

    @Test
    public void leavingTheBindScreenWithoutAPhoneLogsOut() throws Exception {
        OtherLoginActivity login = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        authorize(login, SHARE_MEDIA.SINA, "wb-" + System.nanoTime(), "微博用户");
        ActivityController<LoginBindPhoneActivity> bind = Robolectric.buildActivity(LoginBindPhoneActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        type(bind.get(), R.id.et_phone, "13");
        click(bind.get(), R.id.bt_xiayibu);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(UserController.isLogin());
        bind.pause().stop().destroy();
        assertFalse(UserController.isLogin());
    }

    /** Here there is no WeChat app and QQ/Weibo sign-ins end cancelled; a finished WeChat one logs in. */
    @Test
    public void weChatNeedsItsAppCancelledSignInsLogNobodyInAndWeChatAccountsLogIn() throws Exception {
        OtherLoginActivity login = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        click(login, R.id.iv_wx_login);
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        click(login, R.id.iv_qq_login);
        click(login, R.id.iv_wb_login);
        TestSupport.await(() -> true);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserController.isLogin());

        String openid = "wx-" + System.nanoTime();
        authorize(login, SHARE_MEDIA.WEIXIN, openid, "微信用户");
        assertEquals(openid, UserController.getCurrentUserInfo().getUniqueKey());
        follow(login, LoginBindPhoneActivity.class);
    }

    /** Alipay: the auth code is exchanged at the server (getAlipayToken) for the account, which logs in. */
    @Test
    public void alipayAuthCodeIsExchangedForTheAccountAndLogsIn() throws Exception {
        OtherLoginActivity login = Robolectric.buildActivity(OtherLoginActivity.class).setup().get();
        // The served Alipay SDK runs here but finds no Alipay app, so it reports a failed auth.
        click(login, R.id.iv_zfb_login);
        awaitToast("授权失败");
        assertFalse(UserController.isLogin());

        OpenAuthTask.Callback callback = field(login, "openAuthCallback");
        Bundle result = new Bundle();
        result.putString("auth_code", "code-" + System.nanoTime());
        callback.onResult(9000, "", result);
        TestSupport.await(UserController::isLogin);
        assertTrue(UserController.getCurrentUserInfo().getNickName().startsWith("支付宝用户"));
        follow(login, LoginBindPhoneActivity.class);
    }

    private static void authorize(OtherLoginActivity login, SHARE_MEDIA platform, String openid, String name)
            throws Exception {
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", openid);
        profile.put("name", name);
        profile.put("iconurl", "");
        UMAuthListener listener = field(login, "umAuthListener");
        listener.onComplete(platform, 2, profile);
        TestSupport.await(() -> UserController.isLogin() || login.isFinishing());
    }
}

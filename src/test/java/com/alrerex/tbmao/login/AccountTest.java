/*
 * Exercises the account screens reached from settings against the test server, starting each test
 * with a freshly registered user logged in. UI steps use the Screens helpers to click, type,
 * request SMS codes and follow the activity each screen starts; each next screen is built from the
 * intent the previous one captured. Results are checked twice: on screen through toasts and
 * labels, and on the server through direct Retrofit calls. Codes are requested with type 2 for
 * password and phone changes and with type 1 for login.
 */
package com.alrerex.tbmao.login;

import android.app.Dialog;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.net.HttpResult;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.MainActivity;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.mine.view.SettingActivity;
import com.alrerex.tbmao.view.mine.view.SettingMiMaActivity;
import com.alrerex.tbmao.view.mine.view.SettingPhone2Activity;
import com.alrerex.tbmao.view.mine.view.SettingPhoneActivity;
import com.alrerex.tbmao.view.mine.view.ZhangHaoAnQuanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.alrerex.tbmao.login.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings → 账号与安全 (password, phone, third-party binding), log out and account deletion. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The user registered in setUp; tests read its mobile, uid and saved login from here even
     * after the current login has changed.
     */
    private LoginInfoBean user;

    @Before
    public void setUp() throws Exception {
        user = TestSupport.loginNewUser();
    }

    /** [Mine] 设置 → 账号与安全 → 设置密码; back on the summary the password shows as set. */
    @Test
    public void setPasswordFromAccountSecurity() throws Exception {
        ActivityController<ZhangHaoAnQuanActivity> screen = openSecurity();
        ZhangHaoAnQuanActivity security = screen.get();
        // Waits for the summary to load from the server: tv_1 first reads the unset-password text.
        TestSupport.await(() -> "未设置密码".equals(text(security, R.id.tv_1)));
        assertEquals("已设置", text(security, R.id.tv_2));
        click(security, R.id.tv_mima);
        SettingMiMaActivity mima = follow(security, SettingMiMaActivity.class);
        assertEquals(user.getMobile(), text(mima, R.id.et_phone));
        // Submitting with no new password is refused locally, so the toast is already there
        // without waiting.
        click(mima, R.id.bt_login);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        // The value requestCode returns is typed in as the verification code.
        type(mima, R.id.et_yzm, requestCode(mima, R.id.tv_hqyzm, user.getMobile(), 2));
        type(mima, R.id.et_password, "secret-1");
        assertTrue(((TextView) mima.findViewById(R.id.et_password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        click(mima, R.id.bt_login);
        awaitToast("修改密码成功");
        assertTrue(mima.isFinishing());

        // Pauses and resumes the still-open summary, as happens when the password screen closes
        // over it, then waits for the row to read 修改密码.
        screen.pause().resume();
        TestSupport.await(() -> "修改密码".equals(text(security, R.id.tv_mima)));
        assertEquals("已设置", text(security, R.id.tv_1));
        // The new password is proven on the server with a password login (loginType 2), not only
        // on screen.
        assertEquals(200, login(user.getMobile(), "secret-1").getCode());
    }

    /** 更换手机: prove the old number, then bind the new one; a number someone else has is refused. */
    @Test
    public void changePhoneNumberInTwoSteps() throws Exception {
        ZhangHaoAnQuanActivity security = openSecurity().get();
        click(security, R.id.tv_shouji);
        SettingPhoneActivity step1 = follow(security, SettingPhoneActivity.class);
        assertEquals(user.getMobile(), text(step1, R.id.et_phone));
        // A wrong code is tried first and must be refused with 验证码错误; the real code is then read
        // from the stub server.
        requestCode(step1, R.id.tv_hqyzm, user.getMobile(), 2);
        type(step1, R.id.et_yzm, "1");
        click(step1, R.id.bt_xiayibu);
        awaitToast("验证码错误");
        type(step1, R.id.et_yzm, StubServer.smsCode(user.getMobile(), 2));
        click(step1, R.id.bt_xiayibu);
        TestSupport.await(step1::isFinishing);
        SettingPhone2Activity step2 = follow(step1, SettingPhone2Activity.class);

        // Registering a second user makes it the current login, so the original user is saved back
        // before step 2 goes on; the second user's number is one the server already binds.
        String taken = TestSupport.loginNewUser().getMobile();
        UserController.saveLoginInfo(user);
        type(step2, R.id.et_phone, taken);
        type(step2, R.id.et_yzm, requestCode(step2, R.id.tv_hqyzm, taken, 2));
        click(step2, R.id.bt_xiayibu);
        awaitToast("该手机号已被其他账号绑定");

        String fresh = TestSupport.newMobile();
        type(step2, R.id.et_phone, fresh);
        click(step2, R.id.tv_hqyzm);
        // Requesting a code starts a countdown on the button; idling the main looper 61 s lets it
        // run out, after which the button offers a new request.
        assertTrue(text(step2, R.id.tv_hqyzm).endsWith("s后重新获取"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // After the countdown no code is held for the fresh number under type 2, so the code typed
        // next comes from the request made after the countdown.
        assertNull(StubServer.smsCode(fresh, 2));
        assertEquals("重新获取验证码", text(step2, R.id.tv_hqyzm));
        type(step2, R.id.et_yzm, requestCode(step2, R.id.tv_hqyzm, fresh, 2));
        click(step2, R.id.bt_xiayibu);
        awaitToast("修改手机号成功");
        assertTrue(step2.isFinishing());
        // The new number is checked both in the locally saved login and in the server's account
        // data.
        assertEquals(fresh, UserController.getCurrentUserInfo().getMobile());
        assertEquals(fresh, security().getData().getMobile());
    }

    /** Binding QQ with this device's QQ account; another user can't bind the same account. */
    @Test
    public void bindQqOnAccountSecurity() throws Exception {
        newDevice();
        ZhangHaoAnQuanActivity security = openSecurity().get();
        TestSupport.await(() -> "未绑定QQ".equals(text(security, R.id.tv_4)));
        click(security, R.id.tv_qq);
        awaitToast("绑定成功");
        // Binding changes the row to 更换QQ and the QQ status to 已设置 and leaves the Weibo status
        // unbound; the server stores a key starting with "qq-".
        TestSupport.await(() -> "更换QQ".equals(text(security, R.id.tv_qq)));
        assertEquals("已设置", text(security, R.id.tv_4));
        assertEquals("未绑定微博", text(security, R.id.tv_5));
        assertTrue(security().getData().getQqKey().startsWith("qq-"));

        // A second user logs in while the screen stays open, so the next bind attempt comes from
        // that user with the same device QQ account, and the server refuses it.
        TestSupport.loginNewUser();
        click(security, R.id.tv_qq);
        awaitToast("该账号已绑定其他用户");
    }

    /** [Mine] 设置 → 退出登录 clears the login and closes the app; logged out it is a login gate. */
    @Test
    public void logOutFromMineSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Reaches settings through the 我的 tab of MainActivity so that logging out can be seen to
        // finish both activities.
        click(main, R.id.ll_wode);
        click(main, R.id.ll_setting);
        SettingActivity settings = follow(main, SettingActivity.class);
        click(settings, R.id.btn_login_out);
        assertFalse(UserController.isLogin());
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());

        // With nobody logged in, the same logout button opens LoginActivity instead.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(again, R.id.btn_login_out);
        follow(again, LoginActivity.class);
    }

    /** 注销账号: confirmed in the dialog, the server drops the account and its token. */
    @Test
    public void deleteAccountAfterConfirming() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.ll_zhuxiao);
        // The confirmation dialog is the latest dialog shown; its text is searched in the whole
        // window view tree.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.text(dialog.getWindow().getDecorView()).contains("注销账号吗？"));
        dialog.findViewById(R.id.tv_qr).performClick();
        awaitToast("账号已注销");
        assertFalse(UserController.isLogin());
        assertTrue(settings.isFinishing());

        // Restoring the deleted user's login makes security() send the old token, and the server
        // answers 401; a new code login for the same number then creates an account with a
        // different uid.
        UserController.saveLoginInfo(user);
        assertEquals(401, security().getCode());
        LoginInfoBean again = loginByCode(user.getMobile());
        assertNotEquals(user.getUid(), again.getUid());
    }

    /**
     * Builds SettingActivity, clicks the 账号与安全 row and builds the security screen from the intent
     * that row started; the controller is returned so a test can pause and resume the screen.
     */
    private ActivityController<ZhangHaoAnQuanActivity> openSecurity() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.ll_zhyaq);
        return Robolectric.buildActivity(ZhangHaoAnQuanActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
    }

    /**
     * Reads the account summary from the server with the setUp user's uid and the token of the
     * current login, so a token replaced by a later login is the one used.
     */
    private HttpResult<LoginInfoBean> security() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", user.getUid());
        map.put("token", UserController.getCurrentUserInfo().getToken());
        return RetrofitHelper.getInstance().create().accountSecurity(map).toBlocking().first();
    }

    /**
     * Password login sent straight to the server with loginType 2; the whole result is returned so
     * callers can check its code.
     */
    private static HttpResult<LoginInfoBean> login(String mobile, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginType", 2);
        map.put("mobile", mobile);
        map.put("password", password);
        return RetrofitHelper.getInstance().create().login(map).toBlocking().first();
    }

    /**
     * Code login without the UI: the code request is sent with type 1 and an MD5 mobileCode built
     * from the number with fixed text around it, the code is read from the stub server under type
     * 1, and the login's data is returned.
     */
    private static LoginInfoBean loginByCode(String mobile) {
        Map<String, Object> code = new HashMap<>();
        code.put("mobile", mobile);
        code.put("type", 1);
        code.put("mobileCode", com.github.obsessive.library.utils.MD5Util.MD5("1" + mobile + "234"));
        RetrofitHelper.getInstance().create().getCodeByMobile(code).toBlocking().first();
        Map<String, Object> map = new HashMap<>();
        map.put("loginType", 1);
        map.put("mobile", mobile);
        map.put("code", StubServer.smsCode(mobile, 1));
        return RetrofitHelper.getInstance().create().login(map).toBlocking().first().getData();
    }
}

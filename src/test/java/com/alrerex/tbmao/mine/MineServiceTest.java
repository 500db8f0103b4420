/*
 * Drives the "mine" screens (help, feedback, settings, about, partner sign-up) under Robolectric
 * against a test server started before each test, with a fresh user logged in. Each test starts an
 * activity with an intent, taps views by id and checks the resulting toast, dialog, view
 * visibility or the next started activity's intent. Helpers read text by id and pull the next
 * started activity while asserting its class. Some steps also query the server through the
 * Retrofit API to confirm that a submission was stored. Screen data arrives asynchronously, so
 * those checks go through TestSupport.await.
 */
package com.alrerex.tbmao.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.mine.view.AboutUsActivity;
import com.alrerex.tbmao.view.mine.view.EditInformationActivity;
import com.alrerex.tbmao.view.mine.view.HelpActivity;
import com.alrerex.tbmao.view.mine.view.MyFeedbackActivity;
import com.alrerex.tbmao.view.mine.view.PlayAndDownActivity;
import com.alrerex.tbmao.view.mine.view.SendFeedbackActivity;
import com.alrerex.tbmao.view.mine.view.SettingActivity;
import com.alrerex.tbmao.view.mine.view.WebActivity;
import com.alrerex.tbmao.view.study.view.KaoShiGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineServiceTest {
    /**
     * Base address returned by TestSupport.startServer; the agreement URLs in the about test are
     * expected to start with it.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        // The server has to be up before loginNewUser, which runs against it.
        server = TestSupport.startServer();
        TestSupport.loginNewUser();
    }

    /**
     * Casts the view found by id to TextView, so the id must belong to a TextView or a subclass.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole decor view, so ids inside the activity's content and title areas can both
     * be found.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * setup() runs create, start and resume, and also restores and posts visible, so the returned
     * activity's views are ready to be tapped.
     */
    private static Activity start(Class<? extends Activity> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * Consumes the next started intent, so a second call returns the one started after it. A null
     * intent fails here with an exception rather than an assertion.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void helpListShowsAnAnswerWhenItsTitleIsTapped() {
        Activity help = start(HelpActivity.class, new Intent());
        // Row 1 is the first help entry. The adapter holds two items besides the entries, which is
        // why the count check subtracts 2: three entries give an item count of 5.
        View row = MineApi.row(help.findViewById(R.id.rv_help), 1);
        assertEquals("如何购买课程？", text(row, R.id.tv_title));
        // The answer stays collapsed until its title box is tapped.
        assertEquals(View.GONE, row.findViewById(R.id.tv_cont).getVisibility());
        row.findViewById(R.id.ll_title_box).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_cont).getVisibility());
        assertTrue(text(row, R.id.tv_cont).startsWith("在课程详情页"));
        assertEquals(3, ((RecyclerView) help.findViewById(R.id.rv_help)).getAdapter().getItemCount() - 2);
    }

    @Test
    public void feedbackWithAnUploadedImageIsListedInMyFeedback() throws Exception {
        Activity help = start(HelpActivity.class, new Intent());
        help.findViewById(R.id.tv_fbfk).performClick();
        SendFeedbackActivity send = (SendFeedbackActivity) start(SendFeedbackActivity.class, next(help, SendFeedbackActivity.class));
        // Submitting with an empty description only toasts, and the screen stays open.
        send.findViewById(R.id.tv_gxq).performClick();
        assertEquals("请填写问题描述", MineApi.toast());
        assertFalse(send.isFinishing());

        // Row 0 of the image list opens the picker dialog. Choosing the camera option closes the
        // dialog and starts an upload.
        MineApi.row(send.findViewById(R.id.rv_imgs), 0).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_paizhao).performClick();
        assertFalse(picker.isShowing());
        RecyclerView imgs = send.findViewById(R.id.rv_imgs);
        // The upload finishes asynchronously. With one uploaded image the image list holds 2
        // items, which counts the tapped row 0 as well.
        TestSupport.await(() -> imgs.getAdapter().getItemCount() == 2);
        assertEquals("上传成功", MineApi.toast());

        ((EditText) send.findViewById(R.id.et_wtms)).setText("视频播放卡顿");
        ((EditText) send.findViewById(R.id.et_wxh)).setText("wx_123");
        send.findViewById(R.id.tv_gxq).performClick();
        TestSupport.await(() -> "反馈成功".equals(MineApi.toast()));
        assertTrue(send.isFinishing());
        // Confirms through the API that the server now lists at least one feedback for this user,
        // independent of the screen.
        assertFalse(MineApi.call(RetrofitHelper.getInstance().create().suggestList(MineApi.params())).isEmpty());

        help.findViewById(R.id.tv_wdfk).performClick();
        Activity mine = start(MyFeedbackActivity.class, next(help, MyFeedbackActivity.class));
        // Row 1 is read, not row 0, just as in the help list. A fresh feedback has no reply, so
        // the reply box is hidden.
        View row = MineApi.row(mine.findViewById(R.id.xrv_feedback), 1);
        assertEquals("视频播放卡顿", text(row, R.id.tv_title));
        assertEquals("待回复", text(row, R.id.tv_stute));
        assertEquals(View.GONE, row.findViewById(R.id.ll_hf).getVisibility());
    }

    @Test
    public void feedbackTheServerRefusesIsReportedAndTheFormStaysOpen() {
        // Saving a token the server rejects makes the next authenticated request fail with the
        // expired-login message.
        LoginInfoBean me = UserController.getCurrentUserInfo();
        me.setToken("lapsed");
        UserController.saveLoginInfo(me);
        SendFeedbackActivity send = (SendFeedbackActivity) start(SendFeedbackActivity.class, new Intent());
        ((EditText) send.findViewById(R.id.et_wtms)).setText("视频播放卡顿");
        send.findViewById(R.id.tv_gxq).performClick();
        TestSupport.await(() -> "登录已失效，请重新登录".equals(MineApi.toast()));
        // On a refused submission the form is not finished, so the user can retry.
        assertFalse(send.isFinishing());
    }

    @Test
    public void settingsClearTheCacheAfterConfirmingAndOpenPlayAndDownload() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // A 20 KiB file in the cache directory ensures the displayed cache size is not "0K" before
        // clearing.
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[20 * 1024]);
        }
        Activity settings = start(SettingActivity.class, new Intent());
        assertNotEquals("0K", text(settings, R.id.tv_huncun));
        settings.findViewById(R.id.ll_clean).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.text(confirm.getWindow().getDecorView()).contains("是否确认清除本地缓存内容？"));
        // Deletion only happens on confirming. After that the size label reads "0K", a toast
        // reports success and the dialog closes.
        confirm.findViewById(R.id.tv_qr).performClick();
        assertFalse(junk.exists());
        assertEquals("0K", text(settings, R.id.tv_huncun));
        assertEquals("缓存清除成功", MineApi.toast());
        assertFalse(confirm.isShowing());

        settings.findViewById(R.id.ll_bfyxz).performClick();
        Activity play = start(PlayAndDownActivity.class, next(settings, PlayAndDownActivity.class));
        assertTrue(TestSupport.text(play.getWindow().getDecorView()).contains("播放与下载"));
        // Editing personal information is reached only while logged in; the login info is cleared
        // just after this check.
        settings.findViewById(R.id.ll_grzl).performClick();
        next(settings, EditInformationActivity.class);
        UserController.clearLoginInfo();
        // Without login the same row starts the login screen instead of play-and-download. The
        // null check shows that exactly one activity was started for that tap.
        settings.findViewById(R.id.ll_bfyxz).performClick();
        next(settings, LoginActivity.class);
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }

    /** Taps a row until what it starts satisfies ok (the screen's data arrives asynchronously). */
    private static Intent tapUntil(Activity a, int row, java.util.function.Predicate<Intent> ok) {
        Intent[] last = new Intent[1];
        TestSupport.await(() -> {
            a.findViewById(row).performClick();
            last[0] = shadowOf(a).getNextStartedActivity();
            return last[0] != null && ok.test(last[0]);
        });
        return last[0];
    }

    @Test
    public void aboutShowsContactsOpensAgreementsAndReachesUs() {
        Activity about = start(AboutUsActivity.class, new Intent());
        // The contacts load from the server; waiting on the WeChat id also covers phone and email,
        // which are read without waiting.
        TestSupport.await(() -> "tbmao_service".equals(text(about, R.id.tv_wx)));
        assertEquals("400-000-0000", text(about, R.id.tv_dh));
        assertEquals("service@tbmao.example", text(about, R.id.tv_yx));

        // The agreement rows start WebActivity with a url extra that is empty until the about data
        // has arrived, hence tapUntil.
        Intent terms = tapUntil(about, R.id.ll_fwsyxy, i -> !i.getStringExtra("url").isEmpty());
        assertEquals(server + "/files/protocol-user.html", terms.getStringExtra("url"));
        Activity web = start(WebActivity.class, terms);
        assertTrue(TestSupport.text(web.getWindow().getDecorView()).contains("服务使用协议"));
        // The WebView loads exactly the url passed in the extra.
        assertEquals(server + "/files/protocol-user.html", shadowOf((WebView) web.findViewById(R.id.wv_detail)).getLastLoadedUrl());
        about.findViewById(R.id.ll_yszc).performClick();
        assertEquals(server + "/files/protocol-privacy.html", next(about, WebActivity.class).getStringExtra("url"));
        about.findViewById(R.id.ll_bqsm).performClick();
        assertEquals(server + "/files/protocol-copyright.html", next(about, WebActivity.class).getStringExtra("url"));

        // Copying puts the WeChat id on the clipboard and shows a confirmation dialog that is
        // still visible right after the tap.
        about.findViewById(R.id.ll_fuzhiwx).performClick();
        Dialog copied = ShadowDialog.getLatestDialog();
        assertTrue(copied.isShowing());
        assertTrue(TestSupport.text(copied.getWindow().getDecorView()).contains("已成功复制到粘贴板"));
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("tbmao_service", clip.getPrimaryClip().getItemAt(0).getText().toString());
        TestSupport.await(() -> !copied.isShowing()); // the dialog closes itself after 2 s

        about.findViewById(R.id.ll_yx).performClick();
        // Email goes through a chooser whose wrapped intent carries the mailto address. Phone uses
        // a tel: URI directly, and rating opens a market URI built from this app's package name.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("mailto:service@tbmao.example", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        about.findViewById(R.id.ll_dianhua).performClick();
        assertEquals("tel:400-000-0000", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.ll_sghp).performClick();
        assertEquals("market://details?id=" + about.getPackageName(), shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void partnerSignUpChecksTheFormSubmitsAndAGuestIsSentToLogin() {
        // flag 2 makes the guide screen show the partner section; the same bundle is reused for
        // the guest run below.
        Bundle b = new Bundle();
        b.putString("url", "");
        b.putInt("flag", 2);
        Activity guide = start(KaoShiGuideActivity.class, new Intent().putExtras(b));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_hhr).getVisibility());
        assertTrue(TestSupport.text(guide.getWindow().getDecorView()).contains("招募合伙人"));
        guide.findViewById(R.id.bt_tijiao).performClick();
        // Fields are checked in order: the name first, then the phone. A 7-digit number is
        // rejected, while an 11-digit one passes and the screen finishes once the submission
        // succeeds.
        assertEquals("请填写姓名", MineApi.toast());
        ((EditText) guide.findViewById(R.id.et_name)).setText("张三");
        ((EditText) guide.findViewById(R.id.et_phone)).setText("1391234");
        guide.findViewById(R.id.bt_tijiao).performClick();
        assertEquals("请输入正确的手机号", MineApi.toast());
        ((EditText) guide.findViewById(R.id.et_phone)).setText("13912345678");
        guide.findViewById(R.id.bt_tijiao).performClick();
        TestSupport.await(guide::isFinishing);
        assertEquals("提交成功", MineApi.toast());

        // With no login, submitting does not post the form; it starts the login screen.
        UserController.clearLoginInfo();
        Activity guest = start(KaoShiGuideActivity.class, new Intent().putExtras(b));
        guest.findViewById(R.id.bt_tijiao).performClick();
        next(guest, LoginActivity.class);
    }
}

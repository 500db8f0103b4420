/*
 * Walks through exam registration and score lookup on the study screens against the stub server.
 * The form test fills every field, types the SMS code the server recorded for the phone, uploads
 * an ID photo and confirms. It then lands on the fee screen, pays through StubServer and reads the
 * exam time back. Another test checks the order in which the form refuses bad input. The score
 * test registers through the Apis directly, seeds an answer and an exam record, and queries with a
 * wrong code and then the real one.
 */
package com.alrerex.tbmao.qbank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.view.MainActivity;
import com.alrerex.tbmao.view.study.view.BaoMingActivity;
import com.alrerex.tbmao.view.study.view.BuyClassActivity;
import com.alrerex.tbmao.view.study.view.ChengJiDetailActivity;
import com.alrerex.tbmao.view.study.view.ScoreQueryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import stubserver.StubServer;

import static com.alrerex.tbmao.qbank.QbankScreens.api;
import static com.alrerex.tbmao.qbank.QbankScreens.latestDialog;
import static com.alrerex.tbmao.qbank.QbankScreens.me;
import static com.alrerex.tbmao.qbank.QbankScreens.next;
import static com.alrerex.tbmao.qbank.QbankScreens.openQuestionBank;
import static com.alrerex.tbmao.qbank.QbankScreens.regIdCard;
import static com.alrerex.tbmao.qbank.QbankScreens.regName;
import static com.alrerex.tbmao.qbank.QbankScreens.start;
import static com.alrerex.tbmao.qbank.QbankScreens.tapAndOpen;
import static com.alrerex.tbmao.qbank.QbankScreens.text;
import static com.alrerex.tbmao.qbank.QbankScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * The new user's mobile, used for the SMS code and to derive the name and ID number that form
     * and server must agree on.
     */
    private String mobile;

    @Before
    public void setUp() throws Exception {
        mobile = TestSupport.loginNewUser().getMobile();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Asks for the SMS code on the screen and types the one the server sent. */
    private void smsCode(Activity a, int type) {
        // The code type is 5 on the registration form and 4 on the score query; the await covers
        // the round trip before any code exists for that mobile.
        type(a, R.id.et_phone, mobile);
        a.findViewById(R.id.tv_hqyzm).performClick();
        TestSupport.await(() -> StubServer.smsCode(mobile, type) != null);
        type(a, R.id.et_yzm, StubServer.smsCode(mobile, type));
    }

    /** Level 初级 and its first exam time picked in the two wheels. */
    private static void pickLevelAndTime(BaoMingActivity form) {
        // The level wheel is confirmed on its default entry, and the time tap is then repeated
        // until it shows a dialog other than the level one, since the times may not be ready at
        // once.
        form.findViewById(R.id.tv_ksdj).performClick();
        Dialog level = latestDialog();
        level.findViewById(R.id.tv_qd).performClick();
        TestSupport.await(() -> {
            form.findViewById(R.id.tv_ks_time).performClick();
            return ShadowDialog.getLatestDialog() != level;
        });
        latestDialog().findViewById(R.id.tv_qd).performClick();
    }

    @Test
    public void registerWithIdPhotoThenPayTheFee() throws Exception {
        MainActivity main = openQuestionBank();
        BaoMingActivity form = tapAndOpen(main, R.id.iv_baoming, BaoMingActivity.class);
        pickLevelAndTime(form);
        assertTrue(text(form, R.id.tv_ks_time).startsWith("初级考试（本期）"));
        type(form, R.id.et_name, regName(mobile));
        type(form, R.id.et_card, regIdCard(mobile));
        type(form, R.id.et_address, "北京市海淀区");
        type(form, R.id.et_gzdw, "华北招标代理有限公司");
        smsCode(form, 5);

        TestSupport.putPicture("id.png");   // the ID photo, picked from the album
        form.findViewById(R.id.iv_zjz).performClick();
        // The upload answers asynchronously, so the success toast is polled for.
        TestSupport.await(() -> "上传成功".equals(toast()));

        form.findViewById(R.id.tv_gxq).performClick();
        Dialog confirm = latestDialog();
        assertEquals(regName(mobile), text(confirm, R.id.tv_name));
        // Confirming places the order; the pay intent carries flag 2 and the order number that is
        // marked paid below.
        confirm.findViewById(R.id.tv_qr).performClick();
        TestSupport.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = next(form, BuyClassActivity.class);
        assertEquals(2, pay.getIntExtra("flag", 0));
        Activity buy = start(pay);
        assertEquals("初级考试（本期）", text(buy, R.id.tv_name));
        assertEquals("¥120.0", text(buy, R.id.tv_price));

        assertTrue(StubServer.markPaid(pay.getStringExtra("orderNo")));
        // Read back through the app's Apis with the user's uid and token, as an untyped map.
        Object examTime = api().examTime(me()).toBlocking().first().getData();
        assertEquals(1, QbankScreens.field(examTime, "examId"));
        assertEquals(0, QbankScreens.field(examTime, "examTime"));
    }

    @Test
    public void theFormRefusesMissingOrWrongEntries() throws Exception {
        // Each submit tap reports the first check that fails: level first, then ID card, then
        // photo.
        BaoMingActivity form = start(new Intent(RuntimeEnvironment.getApplication(), BaoMingActivity.class));
        form.findViewById(R.id.tv_gxq).performClick();
        assertEquals("请选择考试等级", toast());
        pickLevelAndTime(form);
        type(form, R.id.et_name, regName(mobile));
        // This number fails the check digit: regIdCard's weights on its first 17 digits sum to
        // 126, 126 % 11 = 5, and position 5 of "10X98765432" is '7', not '4'.
        type(form, R.id.et_card, "110101199001011234");
        form.findViewById(R.id.tv_gxq).performClick();
        assertEquals("请填写正确的身份证", toast());
        type(form, R.id.et_card, regIdCard(mobile));
        type(form, R.id.et_phone, mobile);
        // With "000" typed as the code, the refusal shown is still the missing photo.
        type(form, R.id.et_yzm, "000");
        type(form, R.id.et_address, "北京市海淀区");
        form.findViewById(R.id.tv_gxq).performClick();
        assertEquals("请上传证件照", toast());
    }

    @Test
    public void lookUpTheScoreOfTheFormalExam() throws Exception {
        // Registers for session 1 and pays, then records an answer and an exam attempt under
        // examId 3 for the score lookup to find.
        QbankScreens.register(1, true);
        api().addAnswer(me("answerType", 2, "examId", 3, "qid", 2, "myAnswer", "A,B", "status", 1)).toBlocking().first();
        api().addUserExam(me("examId", 3, "examTimeId", 1, "lengthOfTimeMine", 600, "isDone", 0)).toBlocking().first();

        ScoreQueryActivity query = tapAndOpen(openQuestionBank(), R.id.iv_cjxx, ScoreQueryActivity.class);
        type(query, R.id.et_name, regName(mobile));
        type(query, R.id.et_card, regIdCard(mobile));
        // The wrong code "0000" is refused only after a server reply, so the toast is awaited
        // rather than read at once.
        type(query, R.id.et_yzm, "0000");
        type(query, R.id.et_phone, mobile);
        query.findViewById(R.id.tv_gxq).performClick();
        TestSupport.await(() -> "验证码错误".equals(toast()));

        // The real type-4 code then lets the same submit open the score details for the seeded
        // attempt.
        smsCode(query, 4);
        query.findViewById(R.id.tv_gxq).performClick();
        TestSupport.await(() -> shadowOf(query).peekNextStartedActivity() != null);
        Activity score = start(next(query, ChengJiDetailActivity.class));
        assertEquals(regName(mobile), text(score, R.id.tv_name));
        assertEquals("4", text(score, R.id.tv_fenshu));
        assertEquals("很遗憾，考试未通过！", text(score, R.id.tv_statu));
        assertEquals("满分14分，8分及格", text(score, R.id.tv_shuoming));
    }
}

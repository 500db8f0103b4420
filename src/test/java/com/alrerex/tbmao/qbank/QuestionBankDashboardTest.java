/*
 * Checks the question-bank dashboard: the answered/total count and banner, the exam guide's url
 * and image, the countdown after a paid registration along with the exam button's toasts, and that
 * every gated entry sends a guest to login. Set-up only starts the server; the first two tests log
 * in a new user themselves, and the third clears the login instead.
 */
package com.alrerex.tbmao.qbank;

import android.content.Intent;
import android.widget.ImageView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.MainActivity;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.study.view.KaoShiGuideActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.alrerex.tbmao.qbank.QbankScreens.next;
import static com.alrerex.tbmao.qbank.QbankScreens.openQuestionBank;
import static com.alrerex.tbmao.qbank.QbankScreens.start;
import static com.alrerex.tbmao.qbank.QbankScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankDashboardTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void dashboardShowsBannerCountAndOpensTheExamGuide() throws Exception {
        TestSupport.loginNewUser();
        MainActivity main = openQuestionBank();
        // A new user has answered none of the 7 questions.
        assertEquals("0/7", text(main, R.id.tv_timunum));
        TestSupport.await(() -> ((Banner) main.findViewById(R.id.banner_question_bank)).getRealCount() == 2);

        Intent[] tapped = new Intent[1];   // the guide's url comes with its own answer: tap until it is there
        // Each pass taps again and pops that tap's intent with next(), so an intent still lacking
        // the url is dropped rather than reused.
        TestSupport.await(() -> {
            main.findViewById(R.id.iv_zhinan).performClick();
            tapped[0] = next(main, KaoShiGuideActivity.class);
            return tapped[0].getStringExtra("url") != null;
        });
        Intent guide = tapped[0];
        assertEquals(1, guide.getIntExtra("flag", 0));
        assertTrue(guide.getStringExtra("url").endsWith("/files/seed-exam-guide.png"));
        KaoShiGuideActivity screen = start(guide);
        assertEquals("考试指南", text(screen, R.id.tv_title));
        ImageView image = screen.findViewById(R.id.iv_kszn);
        TestSupport.await(() -> image.getDrawable() != null);
    }

    @Test
    public void countdownRunsToARegisteredSessionAndTheExamButtonFollowsExamTime() throws Exception {
        TestSupport.loginNewUser();
        MainActivity unregistered = openQuestionBank();
        unregistered.findViewById(R.id.iv_zsks).performClick();
        assertEquals("您还未报名", QbankScreens.toast());

        QbankScreens.register(2, true); // the next session: starts in 7 days
        MainActivity main = openQuestionBank();
        // The hours digit is awaited because the countdown is filled after a server reply; a
        // session 7 days out then reads 006 days and 23 hours, just under 7 days.
        TestSupport.await(() -> text(main, R.id.tv_shi1).equals("2"));
        assertEquals("006", text(main, R.id.tv_tian1) + text(main, R.id.tv_tian2) + text(main, R.id.tv_tian3));
        assertEquals("23", text(main, R.id.tv_shi1) + text(main, R.id.tv_shi2));
        main.findViewById(R.id.iv_zsks).performClick();
        // The same button now gives a different toast, because the user is registered but the
        // session has not begun.
        assertEquals("考试暂未开始", QbankScreens.toast());
    }

    @Test
    public void aGuestIsSentToLoginFromEveryGatedEntry() {
        UserController.clearLoginInfo();
        MainActivity main = openQuestionBank();
        int[] gated = {R.id.iv_baoming, R.id.iv_cjxx, R.id.iv_zsks, R.id.rl_shunxu, R.id.rl_monikaoshi,
                R.id.ll_vip, R.id.ll_jjt, R.id.ll_cuoti, R.id.ll_sc};
        // next() pops each started intent, so every entry must start LoginActivity by its own tap.
        for (int id : gated) {
            main.findViewById(id).performClick();
            next(main, LoginActivity.class);
        }
    }
}

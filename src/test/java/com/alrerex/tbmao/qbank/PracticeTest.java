/*
 * Drives the practice screens end to end under Robolectric against the stub server. It covers
 * subject practice in order with its question list and summary, the wrong-only, unanswered-only
 * and retry routes from the summary, the featured set, and the VIP bank's route from buying to
 * practice. Each test logs in a new user first, so the answer counts it asserts start from zero.
 * Each screen is opened by reading the intent the previous tap started and building that activity.
 * Every network-driven step is awaited before its result is checked, and server-side results are
 * read back through the app's own Apis with the user's uid and token.
 */
package com.alrerex.tbmao.qbank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.view.MainActivity;
import com.alrerex.tbmao.view.study.view.BuyClassActivity;
import com.alrerex.tbmao.view.study.view.ShunXuLianXiActivity;
import com.alrerex.tbmao.view.study.view.ShunXuLianXiSuccessActivity;
import com.alrerex.tbmao.view.study.view.VIPQuestionBankActivity;
import com.alrerex.tbmao.view.study.view.ZhangJieListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.alrerex.tbmao.qbank.QbankScreens.answer;
import static com.alrerex.tbmao.qbank.QbankScreens.api;
import static com.alrerex.tbmao.qbank.QbankScreens.field;
import static com.alrerex.tbmao.qbank.QbankScreens.me;
import static com.alrerex.tbmao.qbank.QbankScreens.latestDialog;
import static com.alrerex.tbmao.qbank.QbankScreens.next;
import static com.alrerex.tbmao.qbank.QbankScreens.openQuestionBank;
import static com.alrerex.tbmao.qbank.QbankScreens.page;
import static com.alrerex.tbmao.qbank.QbankScreens.start;
import static com.alrerex.tbmao.qbank.QbankScreens.tapAndOpen;
import static com.alrerex.tbmao.qbank.QbankScreens.tapRow;
import static com.alrerex.tbmao.qbank.QbankScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.loginNewUser();
    }

    /** Opens a practice screen and waits for its questions. */
    static ShunXuLianXiActivity practice(Intent intent) throws Exception {
        ShunXuLianXiActivity a = start(intent);
        // The pager's adapter is the sign that the questions have arrived; page() and answer()
        // cast that adapter, so they cannot run before it is set.
        TestSupport.await(() -> ((ViewPager) a.findViewById(R.id.vp_timu)).getAdapter() != null);
        return a;
    }

    @Test
    public void practiseASubjectInOrderThenSeeTheSummaryAndTheDashboardCount() throws Exception {
        MainActivity main = openQuestionBank();
        ZhangJieListActivity subjects = tapAndOpen(main, R.id.rl_shunxu, ZhangJieListActivity.class);
        RecyclerView rows = subjects.findViewById(R.id.xrv_sjlist);
        // Waits for the server's subject rows, because row 1, tapped below, must exist and be
        // bound before tapRow lays the list out.
        TestSupport.await(() -> rows.getAdapter().getItemCount() > 2);
        assertTrue(TestSupport.text(rows).contains("招标投标法"));
        tapRow(rows, 1);
        ShunXuLianXiActivity p = practice(next(subjects, ShunXuLianXiActivity.class));
        // The opened subject has four questions, and tv_dtnum shows the 1-based position, so it
        // reads 1 on the first page and 4 on pager item 3 further down.
        assertEquals("/4", text(p, R.id.tv_znum));
        assertEquals("1", text(p, R.id.tv_dtnum));                               // before any page change

        // Both page views are taken before answering, so the checks below can show that confirming
        // question 1 reveals only its own answer and explanation and not question 2's.
        View q1 = page(p, 0).getView(), q2 = page(p, 1).getView();
        assertEquals(View.GONE, q1.findViewById(R.id.ll_zqda).getVisibility());   // no answer given away before 确认答案
        assertEquals(View.GONE, q1.findViewById(R.id.ll_jiexi).getVisibility());
        answer(p, 0, 0);          // right: A
        assertEquals(View.VISIBLE, q1.findViewById(R.id.ll_zqda).getVisibility());
        assertEquals(View.VISIBLE, q1.findViewById(R.id.ll_jiexi).getVisibility());
        assertEquals(View.GONE, q2.findViewById(R.id.ll_zqda).getVisibility());
        answer(p, 1, 2);          // wrong: C instead of A,B
        assertEquals(View.VISIBLE, q2.findViewById(R.id.ll_zqda).getVisibility());
        assertEquals(View.VISIBLE, q2.findViewById(R.id.ll_jiexi).getVisibility());
        // One right and one wrong answer leave the running right and wrong counters at 1 each.
        assertEquals("1", text(p, R.id.tv_duinum));
        assertEquals("1", text(p, R.id.tv_cuonum));

        p.findViewById(R.id.ll_timulist).performClick();
        Dialog list = latestDialog();
        assertEquals("1", text(list, R.id.tv_dduinum));
        assertEquals("/4", text(list, R.id.tv_znum));
        tapRow(list.findViewById(R.id.rv_timu_list), 4);   // the 4th question (header at 0)
        ViewPager vp = p.findViewById(R.id.vp_timu);
        assertEquals(3, vp.getCurrentItem());
        assertEquals("4", text(p, R.id.tv_dtnum));

        // the two answers are in before the user moves on
        TestSupport.await(() -> field(api().errorCollect(me()).toBlocking().first().getData(), "answerNumber") == 2);
        // The pager already sits on its last item (3 of 0–3), so a 300-pixel leftward fake drag
        // pulls past the end, and that is what starts the summary screen.
        vp.beginFakeDrag();               // pull past the last question
        vp.fakeDragBy(-300);
        vp.endFakeDrag();
        Activity summary = start(next(p, ShunXuLianXiSuccessActivity.class));
        // The unanswered count of 5 agrees with the dashboard's "2/7" below: 7 minus the 2
        // answered.
        TestSupport.await(() -> text(summary, R.id.tv_weizuonum).equals("5"));
        assertEquals("1", text(summary, R.id.tv_duinum));
        assertEquals("1", text(summary, R.id.tv_cuonum));

        // A new MainActivity is built, so the dashboard count is fetched again after the answers.
        MainActivity again = openQuestionBank();
        assertEquals("2/7", text(again, R.id.tv_timunum));
    }

    @Test
    public void theSummaryLeadsToWrongAndUnansweredPracticeAndRetryClearsTheAnswers() throws Exception {
        // courseNum 2 is passed directly, which skips the subject list; the summary intent below
        // carries the same value, so it reports on the same subject.
        Intent subject2 = new Intent(RuntimeEnvironment.getApplication(), ShunXuLianXiActivity.class).putExtra("courseNum", 2);
        ShunXuLianXiActivity p = practice(subject2);
        answer(p, 0, 0);                   // wrong: A instead of B
        // Waiting for answerNumberE to reach 1 makes sure every summary built from here sees the
        // wrong answer.
        TestSupport.await(() -> field(api().errorCollect(me()).toBlocking().first().getData(), "answerNumberE") == 1);
        Intent end = new Intent(RuntimeEnvironment.getApplication(), ShunXuLianXiSuccessActivity.class).putExtra("courseNum", 2);

        // Each route opens its own summary from the same intent, and the wrong-only set holds just
        // the one wrong answer (/1).
        ShunXuLianXiActivity wrong = practice(next(tapAndOpenSummary(end, R.id.ll_cuoti), ShunXuLianXiActivity.class));
        assertEquals("全部错题", text(wrong, R.id.tv_title));
        assertEquals("/1", text(wrong, R.id.tv_znum));
        ShunXuLianXiActivity unanswered = practice(next(tapAndOpenSummary(end, R.id.ll_weizuo), ShunXuLianXiActivity.class));
        assertEquals("未做题练习", text(unanswered, R.id.tv_title));
        // 6 unanswered is 7 minus the single question answered in this test.
        assertEquals("/6", text(unanswered, R.id.tv_znum));

        // Retry is checked on both sides: the practice intent keeps courseNum 2, and the server's
        // noAnswerNum returns to 7, so the earlier answer was cleared.
        Intent retry = next(tapAndOpenSummary(end, R.id.ll_cx), ShunXuLianXiActivity.class);
        assertEquals(2, retry.getIntExtra("courseNum", 0));
        TestSupport.await(() -> api().collect(me("isGood", 0)).toBlocking().first().getData().getNoAnswerNum() == 7);
    }

    /**
     * Waits for the summary's unanswered count of 6 before tapping, so the server data has
     * arrived; callers read the started intent with next().
     */
    private static Activity tapAndOpenSummary(Intent end, int id) throws Exception {
        Activity summary = start(end);
        TestSupport.await(() -> text(summary, R.id.tv_weizuonum).equals("6"));
        summary.findViewById(id).performClick();
        return summary;
    }

    @Test
    public void theArenaPractisesTheFeaturedQuestions() throws Exception {
        MainActivity main = openQuestionBank();
        main.findViewById(R.id.ll_jjt).performClick();
        // The featured set has 3 questions; page index 2 is answered without swiping to it, and
        // both its result label and the screen's right-answer counter update.
        ShunXuLianXiActivity arena = practice(next(main, ShunXuLianXiActivity.class));
        assertEquals("精简题", text(arena, R.id.tv_title));
        assertEquals("/3", text(arena, R.id.tv_znum));
        answer(arena, 2, 1);               // 政府采购的主要采购方式是？ B
        assertEquals("答对了！", text(arena, 2, R.id.tv_duicuo));
        assertEquals("1", text(arena, R.id.tv_duinum));
    }

    @Test
    public void vipBankRoutesByStatusFromBuyingToPractice() throws Exception {
        MainActivity main = openQuestionBank();
        main.findViewById(R.id.ll_vip).performClick();
        // The VIP tap starts a screen only after a status reply, so the started activity is polled
        // for rather than read at once.
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        VIPQuestionBankActivity intro = start(next(main, VIPQuestionBankActivity.class));
        assertEquals("¥99.0", text(intro, R.id.tv_price));
        BuyClassActivity buy = tapAndOpen(intro, R.id.tv_go_buy, BuyClassActivity.class);
        assertEquals("VIP题库（一年）", text(buy, R.id.tv_name));
        buy.findViewById(R.id.tv_go_buy).performClick();
        latestDialog().findViewById(R.id.tv_pay).performClick();   // pay: places the order, payment ends unpaid
        // Waits for VIPStatus to report flag "1" after the order is placed but before it is paid,
        // so the next tap routes on that state.
        TestSupport.await(() -> "1".equals(api().VIPStatus(me()).toBlocking().first().getData().getFlag()));

        main.findViewById(R.id.ll_vip).performClick();
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // With an unpaid order, the tap goes straight to the purchase screen with flag 3, the
        // order number and a positive SYTime extra, and skips the intro.
        Intent pending = next(main, BuyClassActivity.class);
        assertEquals(3, pending.getIntExtra("flag", 0));
        String orderNo = pending.getStringExtra("orderNo");
        assertTrue(pending.getIntExtra("SYTime", 0) > 0);

        // markPaid returns true for a known order number; after it, the same tap opens VIP
        // practice with 2 questions.
        assertTrue(StubServer.markPaid(orderNo));
        main.findViewById(R.id.ll_vip).performClick();
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ShunXuLianXiActivity vip = practice(next(main, ShunXuLianXiActivity.class));
        assertEquals("VIP题库", text(vip, R.id.tv_title));
        assertEquals("/2", text(vip, R.id.tv_znum));
        // Once the bank is paid for, the intro screen opened directly finishes itself, which the
        // await waits for.
        VIPQuestionBankActivity stale = start(new Intent(RuntimeEnvironment.getApplication(), VIPQuestionBankActivity.class));
        TestSupport.await(stale::isFinishing);
    }
}

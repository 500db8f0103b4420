/*
 * Robolectric tests of the question bank exams: the formal exam, a mock paper with its transcript
 * and ranking, submission when time runs out, and a paper that did not load. setUp logs in a new
 * user, so each test starts with no exam history. The flow is to open a paper's detail screen, tap
 * start and wait for the question pager, answer through QbankScreens.answer, and wait until the
 * server counts those answers. Then tap submit, check the answered/total count in the dialog,
 * confirm, and open the result screen from the recorded intent.
 */
package com.alrerex.tbmao.qbank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.bean.getinfobean.HistoryCJListBean;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.MainActivity;
import com.alrerex.tbmao.view.study.view.ChengJiDetailActivity;
import com.alrerex.tbmao.view.study.view.MoNiExaminationActivity;
import com.alrerex.tbmao.view.study.view.MockTestPaperDetailActivity;
import com.alrerex.tbmao.view.study.view.MockTestPaperListActivity;
import com.alrerex.tbmao.view.study.view.SchoolReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static com.alrerex.tbmao.qbank.QbankScreens.answer;
import static com.alrerex.tbmao.qbank.QbankScreens.api;
import static com.alrerex.tbmao.qbank.QbankScreens.field;
import static com.alrerex.tbmao.qbank.QbankScreens.latestDialog;
import static com.alrerex.tbmao.qbank.QbankScreens.me;
import static com.alrerex.tbmao.qbank.QbankScreens.next;
import static com.alrerex.tbmao.qbank.QbankScreens.openQuestionBank;
import static com.alrerex.tbmao.qbank.QbankScreens.start;
import static com.alrerex.tbmao.qbank.QbankScreens.tapAndOpen;
import static com.alrerex.tbmao.qbank.QbankScreens.tapRow;
import static com.alrerex.tbmao.qbank.QbankScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    @Before
    public void setUp() throws Exception {
        // With a new user, the attempt counts and history lists below start empty.
        TestSupport.loginNewUser();
    }

    /**
     * The pager's adapter is set only once the questions arrive, so its presence means the exam
     * has loaded.
     */
    private static MoNiExaminationActivity exam(Intent intent) throws Exception {
        MoNiExaminationActivity a = start(intent);
        TestSupport.await(() -> ((ViewPager) a.findViewById(R.id.vp_timu)).getAdapter() != null);
        return a;
    }

    /**
     * Submission opens the next screen asynchronously; peeking polls without consuming the intent,
     * which next then takes and checks.
     */
    private static Intent awaitNext(Activity from, Class<? extends Activity> expected) {
        TestSupport.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    /** A user would not submit within milliseconds of the last answer: wait until the answers are in. */
    private static void answersArrived(int n) {
        // Polls the server's answerNumber until it equals n.
        TestSupport.await(() -> field(api().errorCollect(me()).toBlocking().first().getData(), "answerNumber") == n);
    }

    /**
     * Waits for the paper's title before the test reads or taps anything on it.
     */
    private static MockTestPaperDetailActivity paper(Intent intent, String title) throws Exception {
        MockTestPaperDetailActivity detail = start(intent);
        TestSupport.await(() -> text(detail, R.id.tv_kslx).equals(title));
        return detail;
    }

    @Test
    public void takeTheFormalExamAndSeeTheScore() throws Exception {
        QbankScreens.register(1, true);    // the session open now, paid
        MainActivity main = openQuestionBank();
        // The tap is inside the poll, so it repeats until some activity has been started.
        TestSupport.await(() -> {
            main.findViewById(R.id.iv_zsks).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        MockTestPaperDetailActivity detail = paper(next(main, MockTestPaperDetailActivity.class), "招标采购专业能力考试（初级）");
        assertEquals("正式考试", text(detail, R.id.tv_title));
        // The paper states a pass mark of 8 and a full score of 14.
        assertEquals("8分及格，满分14分", text(detail, R.id.tv_hgbz));
        detail.findViewById(R.id.tv_ksks).performClick();
        MoNiExaminationActivity exam = exam(next(detail, MoNiExaminationActivity.class));

        // Option indexes picked for each of the six questions; answering all of them this way
        // gives the full 14 asserted on the score screen.
        int[][] right = {{0}, {0, 1}, {0}, {1}, {0}, {0, 1, 2}};
        for (int i = 0; i < right.length; i++) {
            answer(exam, i, right[i]);
        }
        answersArrived(6);
        exam.findViewById(R.id.right_tv).performClick();
        Dialog submit = latestDialog();
        // "6/6题" is answered questions over the total.
        assertEquals("6/6题", text(submit, R.id.tv_number));
        submit.findViewById(R.id.tv_jiaojuan).performClick();
        Activity score = start(awaitNext(exam, ChengJiDetailActivity.class));
        assertEquals("14", text(score, R.id.tv_fenshu));
        assertEquals("恭喜你，考试通过啦！", text(score, R.id.tv_statu));
        assertEquals("满分14分，8分及格", text(score, R.id.tv_shuoming));

        // A second try at the same formal exam is refused with "您已经考过试咯"; the tap is repeated
        // until that toast appears.
        MainActivity after = openQuestionBank();
        TestSupport.await(() -> {
            after.findViewById(R.id.iv_zsks).performClick();
            return "您已经考过试咯".equals(QbankScreens.toast());
        });
    }

    @Test
    public void takeAMockExamThenSeeTranscriptAndRanking() throws Exception {
        MainActivity main = openQuestionBank();
        MockTestPaperListActivity papers = tapAndOpen(main, R.id.rl_monikaoshi, MockTestPaperListActivity.class);
        RecyclerView rows = papers.findViewById(R.id.xrv_sjlist);
        // More than 2 items, because the header and footer are counted too.
        TestSupport.await(() -> rows.getAdapter().getItemCount() > 2);
        QbankScreens.layout(rows);         // paper 1: questions 1-4 are 2 single, 1 multiple, 1 true/false
        assertTrue(TestSupport.text(rows.findViewHolderForAdapterPosition(1).itemView).contains("单选题2道, 多选题1道, 判断题1道"));
        // Adapter position 1 is the first paper, right after the header.
        tapRow(rows, 1);
        MockTestPaperDetailActivity detail = paper(next(papers, MockTestPaperDetailActivity.class), "模拟试卷一：招标投标法");
        assertEquals("30分钟，共4道题目", text(detail, R.id.tv_ksbz));
        detail.findViewById(R.id.tv_ksks).performClick();
        MoNiExaminationActivity exam = exam(next(detail, MoNiExaminationActivity.class));

        answer(exam, 0, 0);                // right: 2 points
        answer(exam, 1, 2);                // wrong
        answersArrived(2);
        exam.findViewById(R.id.right_tv).performClick();
        Dialog submit = latestDialog();
        // Only two of the four questions were answered.
        assertEquals("2/4题", text(submit, R.id.tv_number));
        submit.findViewById(R.id.tv_jiaojuan).performClick();
        SchoolReportActivity report = start(awaitNext(exam, SchoolReportActivity.class));
        // After the one attempt the report shows a score of 2 and no passes.
        TestSupport.await(() -> text(report, R.id.tv_kscs).equals("1"));
        assertEquals("2", text(report, R.id.tv_number));
        assertEquals("0", text(report, R.id.tv_hgnum));
        assertEquals("2", text(report, R.id.tv_wzts));
        RecyclerView history = report.findViewById(R.id.xrv_lsjc);
        TestSupport.await(() -> {   // the history list comes with its own answer
            QbankScreens.layout(history);
            return TestSupport.text(history).contains("成绩:2分 | 未通过");
        });
        String me = UserController.getCurrentUserInfo().getNickName();
        // The ranking on the report lists the current user's nickname.
        TestSupport.await(() -> TestSupport.text(report.getWindow().getDecorView()).contains(me));

        detail.findViewById(R.id.right_tv).performClick();      // this paper's report: only this paper's takers
        SchoolReportActivity paperReport = start(next(detail, SchoolReportActivity.class));
        TestSupport.await(() -> text(paperReport, R.id.tv_name1).equals(me));
        assertEquals("2", text(paperReport, R.id.tv_defen1));
    }

    @Test
    public void whenTimeRunsOutTheExamIsSubmittedByItself() throws Exception {
        // The exam is started directly with paper 2 and a 1200-second limit.
        Intent paper2 = new Intent(RuntimeEnvironment.getApplication(), MoNiExaminationActivity.class)
                .putExtra("examId", 2).putExtra("examTimeId", 2).putExtra("lengthOfTime", 1200).putExtra("type", "1");
        MoNiExaminationActivity exam = exam(paper2);
        answer(exam, 0, 1);                // right: B, 2 points
        answersArrived(1);
        // Advancing the main looper 1201 seconds, one past the limit, runs the countdown out: the
        // title becomes "考试结束" and the submit dialog shows 00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1201));
        assertEquals("考试结束", text(exam, R.id.tv_title));
        Dialog submit = latestDialog();
        assertTrue(submit.isShowing());
        assertEquals("剩余时间 00:00", text(submit, R.id.tv_time));
        awaitNext(exam, SchoolReportActivity.class);
        // One history record with score 2 is saved, and the time spent is at least 1190 seconds,
        // close to the full 1200.
        List<HistoryCJListBean> results = api().historyUserExam(me("pageNo", 1, "pageSize", 10)).toBlocking().first().getData();
        assertEquals(1, results.size());
        assertEquals(2, results.get(0).getScore());
        assertTrue(results.get(0).getLengthOfTimeMine() >= 1190);
    }

    @Test
    public void aPaperThatDidNotLoadIsNotStartedAndItsExamStillAsksBeforeLeaving() throws Exception {
        // For paper 999, which does not load, tapping start opens nothing.
        MockTestPaperDetailActivity missing = start(new Intent(RuntimeEnvironment.getApplication(), MockTestPaperDetailActivity.class)
                .putExtra("examId", 999).putExtra("flag", 1));
        missing.findViewById(R.id.tv_ksks).performClick();
        assertEquals(null, shadowOf(missing).getNextStartedActivity());

        MoNiExaminationActivity exam = start(new Intent(RuntimeEnvironment.getApplication(), MoNiExaminationActivity.class)
                .putExtra("examId", 999).putExtra("examTimeId", 999).putExtra("lengthOfTime", 1200).putExtra("type", "1"));
        // Even with no questions, the back key asks for confirmation first, with "0/0题" answered.
        exam.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(latestDialog().isShowing());
        assertEquals("0/0题", text(latestDialog(), R.id.tv_number));
    }
}

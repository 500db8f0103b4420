/*
 * Drives the question-bank review screens under Robolectric, with a new account logged in before
 * each test. Each test first makes data on the course-1 practice screen, either by answering
 * wrongly or by starring a question, and waits for the server count to match. It then opens the
 * review screen from the main question-bank tab and checks its counters. Next it opens the "all"
 * and "today" practice lists from that screen. Last, it clears the data through the confirmation
 * dialog and waits for the server count to fall to zero.
 */
package com.alrerex.tbmao.qbank;

import android.content.Intent;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.view.MainActivity;
import com.alrerex.tbmao.view.study.view.CollectionTopicActivity;
import com.alrerex.tbmao.view.study.view.ShunXuLianXiActivity;
import com.alrerex.tbmao.view.study.view.WrongTopicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.alrerex.tbmao.qbank.PracticeTest.practice;
import static com.alrerex.tbmao.qbank.QbankScreens.answer;
import static com.alrerex.tbmao.qbank.QbankScreens.api;
import static com.alrerex.tbmao.qbank.QbankScreens.field;
import static com.alrerex.tbmao.qbank.QbankScreens.latestDialog;
import static com.alrerex.tbmao.qbank.QbankScreens.me;
import static com.alrerex.tbmao.qbank.QbankScreens.next;
import static com.alrerex.tbmao.qbank.QbankScreens.openQuestionBank;
import static com.alrerex.tbmao.qbank.QbankScreens.tapAndOpen;
import static com.alrerex.tbmao.qbank.QbankScreens.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    @Before
    public void setUp() throws Exception {
        // A new account per test makes the wrong and starred counts start at zero, so the expected
        // "2" and "1" below hold.
        TestSupport.loginNewUser();
    }

    private static ShunXuLianXiActivity subject1() throws Exception {
        // Both tests build their data on the sequential practice screen for courseNum 1, started
        // through PracticeTest.practice.
        return practice(new Intent(RuntimeEnvironment.getApplication(), ShunXuLianXiActivity.class).putExtra("courseNum", 1));
    }

    @Test
    public void reviewWrongAnswersAllAndTodayThenClearThem() throws Exception {
        ShunXuLianXiActivity p = subject1();
        answer(p, 0, 1);                   // wrong: B instead of A
        answer(p, 2, 1);                   // wrong: 错误 instead of 正确
        // The count is read from the errorCollect response by the field name "answerNumberE".
        // Waiting for 2 here keeps the review screen from opening before both wrong answers are
        // stored.
        TestSupport.await(() -> field(api().errorCollect(me()).toBlocking().first().getData(), "answerNumberE") == 2);

        MainActivity main = openQuestionBank();
        WrongTopicActivity wrong = tapAndOpen(main, R.id.ll_cuoti, WrongTopicActivity.class);
        // tv_number is filled after the screen loads, so it is awaited. Once it shows "2", the
        // other two counters are asserted directly; both answers were given today, so the today
        // count is also 2.
        TestSupport.await(() -> text(wrong, R.id.tv_number).equals("2"));
        assertEquals("2", text(wrong, R.id.tv_jrct));
        assertEquals("2", text(wrong, R.id.tv_zdtnum));

        wrong.findViewById(R.id.ll_allcuoti).performClick();
        // next returns the intent the wrong-question screen started, and practice launches it.
        // Each list is therefore checked on its own practice screen, where tv_znum shows "/" and
        // the list's total.
        ShunXuLianXiActivity all = practice(next(wrong, ShunXuLianXiActivity.class));
        assertEquals("全部错题", text(all, R.id.tv_title));
        assertEquals("/2", text(all, R.id.tv_znum));
        // The wrong-question screen is still alive, so the today list is opened from it the same
        // way.
        wrong.findViewById(R.id.ll_jrcuoti).performClick();
        ShunXuLianXiActivity today = practice(next(wrong, ShunXuLianXiActivity.class));
        assertEquals("今日错题", text(today, R.id.tv_title));
        assertEquals("/2", text(today, R.id.tv_znum));

        wrong.findViewById(R.id.ll_clean).performClick();
        // Clearing takes effect only once tv_qr on the confirmation dialog is tapped.
        latestDialog().findViewById(R.id.tv_qr).performClick();
        TestSupport.await(() -> field(api().errorCollect(me()).toBlocking().first().getData(), "answerNumberE") == 0);
    }

    @Test
    public void reviewQuestionsSavedWithTheStarThenClearThem() throws Exception {
        ShunXuLianXiActivity p = subject1();
        // The star is set on the first question the practice screen shows.
        p.findViewById(R.id.iv_sc).performClick();        // star question 1
        TestSupport.await(() -> field(api().storeCollect(me()).toBlocking().first().getData(), "storeNumber") == 1);
        // A second practice screen checks that the star state is read back from the server, shown
        // as "已收藏" in tv_sc.
        ShunXuLianXiActivity again = subject1();
        TestSupport.await(() -> text(again, R.id.tv_sc).equals("已收藏"));

        MainActivity main = openQuestionBank();
        CollectionTopicActivity saved = tapAndOpen(main, R.id.ll_sc, CollectionTopicActivity.class);
        TestSupport.await(() -> text(saved, R.id.tv_number).equals("1"));
        // tv_jrdt is expected to match the total of 1, since the star was set during this test.
        assertEquals("1", text(saved, R.id.tv_jrdt));

        saved.findViewById(R.id.ll_allsc).performClick();
        ShunXuLianXiActivity all = practice(next(saved, ShunXuLianXiActivity.class));
        assertEquals("全部收藏", text(all, R.id.tv_title));
        assertEquals("/1", text(all, R.id.tv_znum));
        saved.findViewById(R.id.ll_jrsc).performClick();
        ShunXuLianXiActivity today = practice(next(saved, ShunXuLianXiActivity.class));
        assertEquals("今日收藏", text(today, R.id.tv_title));
        assertEquals("/1", text(today, R.id.tv_znum));

        saved.findViewById(R.id.ll_clean).performClick();
        latestDialog().findViewById(R.id.tv_qr).performClick();
        // The test ends only when the server reports storeNumber 0 after the confirmed clear.
        TestSupport.await(() -> field(api().storeCollect(me()).toBlocking().first().getData(), "storeNumber") == 0);
    }
}

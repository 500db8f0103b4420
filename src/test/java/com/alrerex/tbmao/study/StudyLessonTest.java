/*
 * Walks through a lesson screen reached from a course page via its start-studying button: playback
 * and switching lessons, exercises, comments and replies, playback problem reports and the
 * handout. study() opens the course, taps the button, follows into the lesson and waits for the
 * given lesson title. It also stores the course activity in a field so a test can later continue
 * from that page. Results are checked on screen and, where they are written asynchronously, by
 * polling the server API. Course 1 is first marked as bought for the paid-lesson tests, while
 * course 2 is used as a free course without that step.
 */
package com.alrerex.tbmao.study;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.bean.getinfobean.CommentListBean;
import com.alrerex.tbmao.bean.getinfobean.LearnRecordListBean;
import com.alrerex.tbmao.bean.getinfobean.MyFeedBackListBean;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.mine.view.UserDetailActivity;
import com.alrerex.tbmao.view.study.view.ClassDetailActivity;
import com.alrerex.tbmao.view.study.view.ClassHourDeailActivity;
import com.alrerex.tbmao.view.study.view.LookFileActivity;
import com.google.android.material.appbar.AppBarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import cn.jzvd.JzvdStd;

import static com.alrerex.tbmao.study.StudyScreens.api;
import static com.alrerex.tbmao.study.StudyScreens.awaitShown;
import static com.alrerex.tbmao.study.StudyScreens.call;
import static com.alrerex.tbmao.study.StudyScreens.me;
import static com.alrerex.tbmao.study.StudyScreens.next;
import static com.alrerex.tbmao.study.StudyScreens.row;
import static com.alrerex.tbmao.study.StudyScreens.shown;
import static com.alrerex.tbmao.study.StudyScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A lesson: watching and switching, its exercises, comments, playback feedback and handout. */
@RunWith(RobolectricTestRunner.class)
public class StudyLessonTest {
    /**
     * Logged-in user from setUp; post and the comment checks compare nicknames and uid against it.
     */
    private LoginInfoBean me;
    private ClassDetailActivity course;

    @Before
    public void setUp() throws Exception {
        me = TestSupport.loginNewUser();
        // Prepares the media player that the lesson's video player uses in these tests.
        StudyScreens.mediaPlayer();
    }

    /** The course's page, then its "start studying" button, on the lesson screen. */
    private ActivityController<ClassHourDeailActivity> study(int courseId, String lesson) {
        // The course screen is kept in the field because the resume test taps its button again
        // after the lesson screen is destroyed.
        course = StudyScreens.start(ClassDetailActivity.class, new Intent().putExtra("id", courseId));
        awaitShown(course, "人在学");
        course.findViewById(R.id.tv_go_study).performClick();
        ActivityController<ClassHourDeailActivity> screen = StudyScreens.following(course, ClassHourDeailActivity.class);
        awaitShown(screen.get(), lesson);
        return screen;
    }

    /** Where the user stopped in a lesson, as the learning record keeps it (-1: none). */
    private static int stoppedAt(int lessonId) {
        // Only the first page of 10 learning records is searched, so a lesson beyond those counts
        // as not recorded and returns -1.
        LearnRecordListBean records = call(api().learnList(me("learnType", 1, "pageNo", 1, "pageSize", 10)));
        for (LearnRecordListBean.RecordsBean r : records.getRecords()) {
            if (r.getClassId() == lessonId) {
                return r.getLengthOfTimeMine();
            }
        }
        return -1;
    }

    @Test
    public void watchALessonSwitchLessonsAndLaterContinueAtTheLastOne() {
        StudyScreens.bought(1);
        ActivityController<ClassHourDeailActivity> screen = study(1, "01招标的方式");
        ClassHourDeailActivity lesson = screen.get();
        assertTrue(shown(lesson).contains("初级课程：招投标基础 | 01招标的方式 | 王建国"));
        JzvdStd player = lesson.findViewById(R.id.jz_wei_video);
        // watch returns the position reached, at least the requested 120 seconds; that value is
        // expected back in the record.
        int first = StudyScreens.watch(player, 120);
        RecyclerView catalog = lesson.findViewById(R.id.xrv_catalog);          // the lessons of chapter 1
        // row returns null when no catalog row shows the text, so this checks that a lesson from
        // another chapter is not listed.
        assertEquals(null, row(catalog, "投标文件与开标"));
        tapRow(catalog, "招标公告");
        awaitShown(lesson, "02招标公告");
        // Switching lessons saves the stop position of the lesson left behind, and that save
        // reaches the server asynchronously.
        TestSupport.await(() -> stoppedAt(1) == first);
        assertTrue(first >= 120);

        int second = StudyScreens.watch(player, 45);
        // Tearing down the screen saves lesson 2's position, just as switching saved lesson 1's.
        screen.pause().stop().destroy();                                         // leaving the lesson
        TestSupport.await(() -> stoppedAt(2) == second);
        course.findViewById(R.id.tv_go_study).performClick();
        Intent again = next(course, ClassHourDeailActivity.class);
        // Going back to study now resumes at the last lesson watched, id 2, not at the first
        // lesson.
        assertEquals(2, again.getIntExtra("id", 0));
        ClassHourDeailActivity resumed = StudyScreens.start(ClassHourDeailActivity.class, again);
        awaitShown(resumed, "02招标公告");
        // The stored position is in seconds and the player seeks in milliseconds: 45 seconds gives
        // 45000.
        assertEquals(second * 1000L, ((JzvdStd) resumed.findViewById(R.id.jz_wei_video)).seekToInAdvance);
    }

    @Test
    public void doALessonsExercises() {
        StudyScreens.bought(1);
        ClassHourDeailActivity lesson = study(1, "01招标的方式").get();
        ((ViewPager) lesson.findViewById(R.id.vp_class_detail)).setCurrentItem(2);   // 课时练习
        ViewPager questions = lesson.findViewById(R.id.vp_timu);
        TextView counter = lesson.findViewById(R.id.tv_timunum);
        // The counter reads "question n of total", here 1 of 2, once the exercises load.
        TestSupport.await(() -> "第1/2题".equals(counter.getText().toString()));
        answer(questions, "招标公告应当在哪里发布", "指定媒介");
        assertTrue(TestSupport.text(questions).contains("答对了！"));
        questions.setCurrentItem(1);
        assertEquals("第2/2题", counter.getText().toString());
        answer(questions, "下列属于招标方式的有", "公开招标", "议标");
        assertTrue(TestSupport.text(questions).contains("答错了！"));
        // After one right and one wrong answer, both counters read 1.
        assertEquals("1", ((TextView) lesson.findViewById(R.id.tv_duinum)).getText().toString());
        assertEquals("1", ((TextView) lesson.findViewById(R.id.tv_cuonum)).getText().toString());
        TestSupport.await(() -> {
            // The server's tally must show 2 answered and 1 wrong before the test ends.
            Map<?, ?> done = (Map<?, ?>) call(api().errorCollect(me()));
            return ((Number) done.get("answerNumber")).intValue() == 2 && ((Number) done.get("answerNumberE")).intValue() == 1;
        });
    }

    /**
     * Pages are matched by question text because the pager's children need not follow page order.
     * The last matching child wins, and a missing page fails with the question as the message.
     * Each option is tapped before confirming, which lets a multiple-choice answer select several.
     */
    private static void answer(ViewPager questions, String question, String... options) {
        View page = null;
        for (int i = 0; i < questions.getChildCount(); i++) {
            if (TestSupport.text(questions.getChildAt(i)).contains(question)) {
                page = questions.getChildAt(i);
            }
        }
        assertNotNull(question, page);
        for (String option : options) {
            tapRow(page.findViewById(R.id.rv_timu), option);
        }
        page.findViewById(R.id.tv_qrda).performClick();
    }

    @Test
    public void commentOnALessonLikeItAndReply() {
        StudyScreens.bought(1);
        ClassHourDeailActivity lesson = study(1, "01招标的方式").get();
        post(lesson, "老师讲得很清楚");
        awaitShown(lesson, "评论(1)");
        RecyclerView comments = lesson.findViewById(R.id.xrv_comment);
        View mine = tapRow(comments, "老师讲得很清楚");
        assertTrue(TestSupport.text(mine).contains(me.getNickName()));
        mine.findViewById(R.id.civ_head).performClick();
        assertEquals(me.getUid(), next(lesson, UserDetailActivity.class).getIntExtra("uid", 0));
        mine.findViewById(R.id.ll_zan).performClick();
        assertEquals("1", ((TextView) row(comments, "老师讲得很清楚").findViewById(R.id.tv_zannum)).getText().toString());
        // Tapping the comment's reply box switches the input hint to "reply <nickname>:", so the
        // next post becomes a reply.
        row(comments, "老师讲得很清楚").findViewById(R.id.ll_pl).performClick();        // reply: EventBus 9
        TestSupport.await(() -> ("回复 " + me.getNickName() + ":").equals(((EditText) lesson.findViewById(R.id.et_cont)).getHint().toString()));
        post(lesson, "补充一点");
        // Expanding the reply list lays out the replies; tapping reply on the first one makes the
        // next post a reply to that reply.
        tapRow(comments, "共1条回复").findViewById(R.id.ll_event_list_detail_more_comments).performClick();
        RecyclerView replies = row(comments, "老师讲得很清楚").findViewById(R.id.rv_morecomment);
        StudyScreens.laidOut(replies).getChildAt(0).findViewById(R.id.tv_huifu).performClick();   // EventBus 18
        post(lesson, "再补充");

        TestSupport.await(() -> {
            // The first comment must be liked by this user once and have two replies. The second
            // reply's replayId must equal the first reply's id, which shows that it answered the
            // reply and not the comment.
            CommentListBean.RecordsBean c = call(api().commentList(me("targetId", 1, "targetType", 2, "pageNo", 1, "pageSize", 10))).getRecords().get(0);
            return c.getIsLike() == 1 && c.getLikeNum() == 1 && c.getReplayList().size() == 2
                    && "补充一点".equals(c.getReplayList().get(0).getContent())
                    && c.getReplayList().get(1).getReplayId() == c.getReplayList().get(0).getId();
        });
    }

    private static void post(ClassHourDeailActivity lesson, String text) {
        EditText box = lesson.findViewById(R.id.et_cont);
        assertTrue(box.requestFocus());                                   // the user taps the field
        shadowOf(lesson).setCurrentFocus(box);                            // (Robolectric keeps this apart)
        box.setText(text);
        // Each post waits for the same success text, so the toast is cleared first; without that,
        // a later post would match the earlier toast at once.
        ShadowToast.reset();
        lesson.findViewById(R.id.tv_release).performClick();
        TestSupport.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reportAPlaybackProblem() {
        StudyScreens.bought(1);
        ClassHourDeailActivity lesson = study(1, "01招标的方式").get();
        lesson.findViewById(R.id.iv_more).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        feedback.findViewById(R.id.radioButton1).performClick();
        feedback.findViewById(R.id.tv_tj).performClick();
        TestSupport.await(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful report closes the dialog.
        assertTrue(!feedback.isShowing());
        TestSupport.await(() -> {
            for (MyFeedBackListBean f : call(api().suggestList(me("pageNo", 1, "pageSize", 10)))) {
                // The stored content joins the lesson title and the chosen problem with "---".
                if ("招标的方式---视频无法播放".equals(f.getContent())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aPlaybackReportTheServerRefusesIsShownAndTheDialogStays() {
        StudyScreens.bought(1);
        ClassHourDeailActivity lesson = study(1, "01招标的方式").get();
        LoginInfoBean me = UserController.getCurrentUserInfo();
        me.setToken("lapsed");
        UserController.saveLoginInfo(me);
        lesson.findViewById(R.id.iv_more).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        feedback.findViewById(R.id.radioButton1).performClick();
        feedback.findViewById(R.id.tv_tj).performClick();
        TestSupport.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // When the server refuses, the dialog stays open so the report can be resent.
        assertTrue(feedback.isShowing());
    }

    @Test
    public void openALessonsHandout() throws Exception {
        StudyScreens.bought(1);
        ClassHourDeailActivity lesson = study(1, "01招标的方式").get();
        lesson.findViewById(R.id.ll_pdf).performClick();
        // LookFileActivity hands the file to a viewer with ACTION_VIEW and finishes itself.
        LookFileActivity look = StudyScreens.follow(lesson, LookFileActivity.class);
        Intent viewer = shadowOf(look).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertTrue(look.isFinishing());
        try (InputStream pdf = new URL(viewer.getDataString()).openStream()) {
            // Downloading the viewer's URL must yield a PDF, which starts with the four ASCII
            // bytes "%PDF".
            assertEquals("%PDF", new String(pdf.readNBytes(4), "US-ASCII"));
        }
    }

    @Test
    public void aLessonWithoutHandoutSaysSo() {
        StudyScreens.bought(1);
        ClassHourDeailActivity lesson = study(1, "01招标的方式").get();
        tapRow(lesson.findViewById(R.id.xrv_catalog), "招标公告");
        awaitShown(lesson, "02招标公告");
        lesson.findViewById(R.id.ll_pdf).performClick();
        StudyScreens.follow(lesson, LookFileActivity.class);
        // Lesson 2 of course 1 has no handout, so the same tap only toasts.
        assertEquals("暂无讲义", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFreeLessonHasNoExercisesAndNoHandout() {
        ClassHourDeailActivity lesson = study(2, "01招标文件的结构").get();
        assertTrue(shown(lesson).contains("课时简介 | 视频合集 | 评论(0)"));
        assertEquals(View.GONE, lesson.findViewById(R.id.ll_pdf).getVisibility());
        // A free lesson's pager has 3 pages, the introduction, the videos and the comments, with
        // no exercises page.
        assertEquals(2, ((ViewPager) lesson.findViewById(R.id.vp_class_detail)).getAdapter().getCount() - 1);
    }

    @Test
    public void switchingAFreeLessonBringsTheHeaderBack() {
        ClassHourDeailActivity lesson = study(2, "01招标文件的结构").get();
        View header = lesson.findViewById(R.id.abl_huadong);
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) header.getLayoutParams()).getBehavior();
        // Moving the header up by 100 pixels means that a reset to 0 after switching lessons is
        // visible to the check.
        behavior.setTopAndBottomOffset(-100);                                 // the header pushed up
        tapRow(lesson.findViewById(R.id.xrv_catalog), "评标办法的写法");
        awaitShown(lesson, "02评标办法的写法");
        assertEquals(0, behavior.getTopAndBottomOffset());
    }
}

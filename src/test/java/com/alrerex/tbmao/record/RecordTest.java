/*
 * Exercises the Mine tab's record screens against a stub server started before each test: my
 * collections, learning records and the learning report. Data is put on the server through the
 * api, with store for collections and studied for watched time. The screen is then opened from
 * mineTab with follow. Its lists or fields are awaited, and rows are tapped to check which
 * activity and id they start. Manage and delete actions are checked both on screen and by reading
 * the server lists back. collect walks a dialog's view tree to find the date picker's wheels or
 * its confirm button.
 */
package com.alrerex.tbmao.record;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.bean.getinfobean.LearnRecordListBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;
import com.alrerex.tbmao.view.MainActivity;
import com.alrerex.tbmao.view.homepage.view.WeiClassDetailActivity;
import com.alrerex.tbmao.view.mine.view.LearningRecordActivity;
import com.alrerex.tbmao.view.mine.view.MyCollectionActivity;
import com.alrerex.tbmao.view.mine.view.XueXiBaoGaoActivity;
import com.alrerex.tbmao.view.study.view.ClassDetailActivity;
import com.alrerex.tbmao.view.widgets.dialog.CleanTiShiDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.alrerex.tbmao.TestSupport.await;
import static com.alrerex.tbmao.TestSupport.text;
import static com.alrerex.tbmao.news.Ui.api;
import static com.alrerex.tbmao.news.Ui.data;
import static com.alrerex.tbmao.news.Ui.follow;
import static com.alrerex.tbmao.news.Ui.mineTab;
import static com.alrerex.tbmao.news.Ui.row;
import static com.alrerex.tbmao.news.Ui.rows;
import static com.alrerex.tbmao.news.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    @Before
    public void setUp() throws Exception {
        // Only the server is started here. Each test logs in itself, because the guest test must
        // first run with no login.
        TestSupport.startServer();
    }

    private static void store(int targetId, int targetType) {
        // targetType selects the kind of item collected. In the first test, type 1 goes to the
        // news list, 2 to the course list and 3 to the micro-class list.
        data(api()::store, "targetId", targetId, "targetType", targetType);
    }

    /** What a lesson (learnType 1/2) or micro-class (3) screen reports when the user leaves it. */
    private static void studied(int classId, int learnType, int seconds) {
        // seconds is sent as lengthOfTimeMine. 300 seconds later reads as "已观看5分钟", and 1500
        // seconds as 25 minutes in the report.
        data(api()::exitCourse, "classId", classId, "learnType", learnType, "lengthOfTimeMine", seconds);
    }

    private static List<LearnRecordListBean.RecordsBean> learnList(int learnType) {
        // Only the first page of ten is read, which is enough because these tests make at most one
        // record per learnType.
        LearnRecordListBean bean = data(api()::learnList, "learnType", learnType, "pageNo", 1, "pageSize", 10);
        return bean.getRecords();
    }

    @Test
    public void myCollectionsListEachKindOpenTheirScreensAndManageModeRemoves() throws Exception {
        TestSupport.loginNewUser();
        // Collects news 1, course 2 and micro-class 1, so each of the three lists should hold
        // exactly one row.
        store(1, 1);
        store(2, 2);
        store(1, 3);
        MainActivity main = mineTab();
        MyCollectionActivity c = follow(main, main.findViewById(R.id.ll_my_sc), MyCollectionActivity.class);
        XRecyclerView news = c.findViewById(R.id.xrv_collect_news);
        XRecyclerView courses = c.findViewById(R.id.xrv_collent_normal_class);
        XRecyclerView micro = c.findViewById(R.id.xrv_collent_wei_class);
        // The three lists load separately, so all three counts are awaited together before any row
        // is read.
        await(() -> rows(news) == 1 && rows(courses) == 1 && rows(micro) == 1);
        assertTrue(text(row(news, 0)).contains("新版招标投标法实施条例解读"));
        assertTrue(text(row(courses, 0)).contains("公开课：招标文件编制入门"));
        assertTrue(text(row(micro, 0)).contains("一分钟看懂招标公告"));
        // started taps the row and returns the intent it started. For news only the id is checked,
        // while the other two rows also check the target activity.
        assertEquals(1, started(c, row(news, 0)).getIntExtra("id", 0));
        Intent course = started(c, row(courses, 0));
        assertEquals(ClassDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(2, course.getIntExtra("id", 0));
        Intent wcourse = started(c, row(micro, 0));
        assertEquals(WeiClassDetailActivity.class.getName(), wcourse.getComponent().getClassName());
        assertEquals(1, wcourse.getIntExtra("id", 0));

        TextView manage = c.findViewById(R.id.right_tv);
        // Manage mode switches right_tv to "完成" and shows the bottom bar with the select and
        // remove buttons.
        manage.performClick();
        assertEquals("完成", manage.getText().toString());
        assertEquals(View.VISIBLE, c.findViewById(R.id.ll_bt_manger).getVisibility());
        // The news row is selected by hand and removed with tv_gxq. The other two lists use their
        // select-all buttons and then their own remove buttons, so each path is covered.
        row(news, 0).findViewById(R.id.iv_select).performClick();
        c.findViewById(R.id.tv_gxq).performClick();
        c.findViewById(R.id.ll_allxuan2).performClick();
        c.findViewById(R.id.tv_gxq2).performClick();
        c.findViewById(R.id.ll_allxuan3).performClick();
        c.findViewById(R.id.tv_gxq3).performClick();
        // The rows are gone from the screen at once, but the server lists are awaited until all
        // three are empty.
        assertEquals(0, rows(news) + rows(courses) + rows(micro));
        await(() -> ((NewsListBean) data(api()::newsStoreList, "pageNo", 1, "pageSize", 10)).getRecords().isEmpty()
                && ((CourseListBean) data(api()::courseStoreList, "pageNo", 1, "pageSize", 10)).getRecords().isEmpty()
                && ((WeiKeListBean) data(api()::wcourseStoreList, "pageNo", 1, "pageSize", 10)).getRecords().isEmpty());
    }

    @Test
    public void learningRecordTabsOpenTheCourseAndDeleteAfterConfirming() throws Exception {
        TestSupport.loginNewUser();
        // Class 1 gets a 300-second lesson record (learnType 1) and a 30-second micro-class record
        // (learnType 3). The first tab shows only the lesson record.
        studied(1, 1, 300);
        studied(1, 3, 30);
        MainActivity main = mineTab();
        LearningRecordActivity a = follow(main, main.findViewById(R.id.ll_xxjl), LearningRecordActivity.class);
        XRecyclerView rv = a.findViewById(R.id.xrv_xxjl);
        await(() -> rows(rv) == 1 && text(row(rv, 0)).contains("初级课程：招投标基础"));
        assertTrue(text(row(rv, 0)).contains("已观看5分钟"));
        Intent course = started(a, row(rv, 0));
        assertEquals(ClassDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1, course.getIntExtra("id", 0));

        TabLayout tabs = a.findViewById(R.id.tab_friend);
        // Tab index 2 is the one that lists the micro-class record, as the awaited title shows.
        tabs.getTabAt(2).select();
        await(() -> rows(rv) == 1 && text(row(rv, 0)).contains("一分钟看懂招标公告"));
        Intent micro = started(a, row(rv, 0));
        assertEquals(WeiClassDetailActivity.class.getName(), micro.getComponent().getClassName());
        assertEquals(1, micro.getIntExtra("id", 0));

        a.findViewById(R.id.right_tv).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_delete).getVisibility());
        row(rv, 0).findViewById(R.id.iv_select).performClick();
        // tv_gxq2 does not delete straight away: it shows a CleanTiShiDialog. The row stays until
        // tv_qr is tapped.
        a.findViewById(R.id.tv_gxq2).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CleanTiShiDialog);
        assertTrue(text(confirm.getWindow().getDecorView()).contains("学习记录数据，确认要删除吗？"));
        confirm.findViewById(R.id.tv_qr).performClick();
        assertEquals(0, rows(rv));
        // Deleting on the micro-class tab removes only the learnType 3 record, so the lesson
        // record from tab one is still there.
        await(() -> learnList(3).isEmpty());
        assertEquals(1, learnList(1).size());
    }

    @Test
    public void learningReportShowsTheDayPickedAndSharesThePoster() throws Exception {
        LoginInfoBean me = TestSupport.loginNewUser();
        // 1500 seconds is 25 minutes, which is expected both in tv_jr_fen and as the chart's first
        // entry.
        studied(2, 1, 1500);
        MainActivity main = mineTab();
        XueXiBaoGaoActivity a = follow(main, main.findViewById(R.id.ll_xxbg), XueXiBaoGaoActivity.class);
        TextView name = a.findViewById(R.id.tv_name), minutes = a.findViewById(R.id.tv_jr_fen);
        TextView last = a.findViewById(R.id.tv_time7), first = a.findViewById(R.id.tv_time1);
        // The report loads after the screen opens, so the nickname and the minutes are awaited
        // together.
        await(() -> me.getNickName().equals(name.getText().toString()) && "25".equals(minutes.getText().toString()));
        // tv_time7, the last of the seven day labels, shows today as MM-dd. The chart holds seven
        // entries, one per label.
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date()), last.getText().toString());
        // After a single study record, tv_ljkc is expected to read "01".
        assertEquals("01", ((TextView) a.findViewById(R.id.tv_ljkc)).getText().toString());
        List<Entry> chart = ((LineChart) a.findViewById(R.id.lc_chart)).getData().getDataSetByIndex(0).getEntries();
        assertEquals(7, chart.size());
        assertEquals(25f, chart.get(0).getY(), 0.01f);

        a.findViewById(R.id.tv_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Only the wheels list is passed, so this walk collects the NumberPickers in tree order.
        // The values set on them treat wheels 0, 1 and 2 as year, month and day.
        collect(picker.getWindow().getDecorView(), wheels, null);
        wheels.get(0).setValue(2024);
        wheels.get(1).setValue(5);
        wheels.get(2).setValue(10);
        List<View> ok = new ArrayList<>();
        // A second walk passes only the ok list and finds the "确定" button.
        collect(picker.getWindow().getDecorView(), null, ok);
        ok.get(0).performClick();
        assertEquals("2024-05-10", ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
        // Picking 2024-05-10 moves the seven-day window to end on 05-10 and start on 05-04, which
        // is 10 minus 6 days.
        await(() -> "05-10".equals(last.getText().toString()) && "05-04".equals(first.getText().toString()));
        assertEquals("0", minutes.getText().toString());     // no study that day: 0, not today's 25
        // No study was recorded on the picked day, so both minute fields read 0.
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_bz_fen)).getText().toString());

        a.findViewById(R.id.share_iv).performClick();
        // ll_wx in the share dialog triggers the share, and its success is seen only as the toast
        // text.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx).performClick();
        await(() -> "WEIXIN 分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void guestsGoToLoginEmptyListsHideManageAndCancelKeepsRecords() throws Exception {
        // With login cleared, each of the three entries starts LoginActivity instead of its own
        // screen.
        com.alrerex.tbmao.util.UserController.clearLoginInfo();
        MainActivity guest = mineTab();
        for (int id : new int[]{R.id.ll_my_sc, R.id.ll_xxjl, R.id.ll_xxbg}) {
            assertEquals(com.alrerex.tbmao.view.login.LoginActivity.class.getName(),
                    started(guest, guest.findViewById(id)).getComponent().getClassName());
        }

        TestSupport.loginNewUser();
        MainActivity main = mineTab();
        // With nothing stored, both screens show their empty image and hide right_tv, so manage
        // mode cannot be entered.
        LearningRecordActivity empty = follow(main, main.findViewById(R.id.ll_xxjl), LearningRecordActivity.class);
        await(() -> empty.findViewById(R.id.iv_kong).getVisibility() == View.VISIBLE
                && empty.findViewById(R.id.right_tv).getVisibility() == View.GONE);
        MyCollectionActivity none = follow(main, main.findViewById(R.id.ll_my_sc), MyCollectionActivity.class);
        await(() -> none.findViewById(R.id.iv_newkong).getVisibility() == View.VISIBLE
                && none.findViewById(R.id.right_tv).getVisibility() == View.GONE);
        assertEquals(View.GONE, none.findViewById(R.id.ll_bt_manger).getVisibility());

        // A learnType 2 record for class 4 shows on tab index 1, while the first tab stays empty.
        studied(4, 2, 120);
        LearningRecordActivity a = follow(main, main.findViewById(R.id.ll_xxjl), LearningRecordActivity.class);
        XRecyclerView rv = a.findViewById(R.id.xrv_xxjl);
        // The first tab's load is awaited before tab 1 is selected, so the row checks below see
        // only tab 1's result.
        await(() -> a.findViewById(R.id.right_tv).getVisibility() == View.GONE);   // the first tab's (empty) answer
        ((TabLayout) a.findViewById(R.id.tab_friend)).getTabAt(1).select();
        await(() -> rows(rv) == 1 && text(row(rv, 0)).contains("公开课：招标文件编制入门"));
        a.findViewById(R.id.right_tv).performClick();
        row(rv, 0).findViewById(R.id.iv_select).performClick();
        a.findViewById(R.id.tv_gxq2).performClick();
        // tv_qx cancels the dialog. The row stays on screen and the record stays on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qx).performClick();
        assertEquals(1, rows(rv));
        assertEquals(1, learnList(2).size());
    }

    /** The picker's wheels, or its "确定" button. */
    private static void collect(View v, List<NumberPicker> wheels, List<View> ok) {
        // Either list may be null to skip that kind of match. A NumberPicker is matched before the
        // ViewGroup branch, so its inner views are not searched when wheels are wanted.
        if (v instanceof NumberPicker && wheels != null) {
            wheels.add((NumberPicker) v);
        } else if (v instanceof TextView && ok != null && "确定".equals(((TextView) v).getText().toString())) {
            ok.add(v);
        } else if (v instanceof ViewGroup) {
            // The walk is depth-first in child order, which gives the order the wheels are indexed
            // in.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), wheels, ok);
            }
        }
    }
}

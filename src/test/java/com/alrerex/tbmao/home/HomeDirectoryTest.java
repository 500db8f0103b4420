/*
 * Checks three Home shortcuts against the stub server's data. The first is the job-postings list
 * and the fields of a posting's detail. The second is the order-taking hall, whose rows fold and
 * unfold their details and hand the contact's number to the dialer. The third is the
 * partner-enterprise list. Each test opens its shortcut from HomeSupport.home(), waits for the
 * server's rows, then checks what the screen shows.
 */
package com.alrerex.tbmao.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.view.homepage.view.MeetOrdersListActivity;
import com.alrerex.tbmao.view.homepage.view.QiYeListActivity;
import com.alrerex.tbmao.view.homepage.view.RecruitDetailActivity;
import com.alrerex.tbmao.view.homepage.view.RecruitListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home shortcuts to job postings, the order-taking hall and partner enterprises. */
@RunWith(RobolectricTestRunner.class)
public class HomeDirectoryTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void jobPostingsListAndDetail() {
        Activity main = HomeSupport.home();
        main.findViewById(R.id.iv_zhaopin).performClick();
        RecruitListActivity list = HomeSupport.follow(main, RecruitListActivity.class);
        TestSupport.await(() -> HomeSupport.text(list).contains("投标经理"));
        assertTrue(HomeSupport.text(list).contains("华北招标代理有限公司"));
        HomeSupport.item(list, R.id.xrv_zhaopin, 2).performClick();
        RecruitDetailActivity detail = HomeSupport.follow(list, RecruitDetailActivity.class);
        // The detail loads after it opens, so the test waits for the title before checking the
        // salary, phone and address of the same posting.
        TestSupport.await(() -> ((TextView) detail.findViewById(R.id.tv_zp_title)).getText().toString().equals("投标经理"));
        assertEquals("12k-18k", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("021-60000002", ((TextView) detail.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("上海市上海市浦东新区世纪大道2号", ((TextView) detail.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void orderHallShowsJobsUnfoldsDetailsAndDialsTheContact() {
        Activity main = HomeSupport.home();
        main.findViewById(R.id.iv_jiedan).performClick();
        MeetOrdersListActivity hall = HomeSupport.follow(main, MeetOrdersListActivity.class);
        TestSupport.await(() -> HomeSupport.text(hall).contains("代编招标文件"));
        View row = HomeSupport.item(hall, R.id.xrv_jiedan, 2);
        assertEquals("3000元", ((TextView) row.findViewById(R.id.tv_jgys)).getText().toString());
        View more = row.findViewById(R.id.ll_cont);
        // The starting visibility is recorded rather than assumed, so the test only demands that
        // one tap on ll_show flips it: VISIBLE becomes GONE, and anything else becomes VISIBLE.
        int folded = more.getVisibility();
        row.findViewById(R.id.ll_show).performClick();
        assertEquals(folded == View.VISIBLE ? View.GONE : View.VISIBLE, more.getVisibility());

        row.findViewById(R.id.ll_phone).performClick();
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call, so no
        // call permission is involved.
        Intent dial = shadowOf(hall).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getData().toString());
    }

    @Test
    public void partnerEnterprisesAreListed() {
        Activity main = HomeSupport.home();
        main.findViewById(R.id.iv_hzqy).performClick();
        QiYeListActivity list = HomeSupport.follow(main, QiYeListActivity.class);
        TestSupport.await(() -> HomeSupport.text(list).contains("南方医疗设备有限公司"));
        assertTrue(HomeSupport.text(list).contains("北京市海淀区中关村大街1号"));
        // With rows loaded from the server, iv_kong must stay GONE; this catches the list and
        // iv_kong being shown together.
        assertEquals(View.GONE, list.findViewById(R.id.iv_kong).getVisibility());
    }
}

/*
 * Exercises the order list and order detail screens of the "mine" section. setUp logs in a new
 * user and creates two course orders through the Api, course 1 then course 4. Newest first, the
 * list therefore shows course 4 at row 1 and course 1 at row 2, behind the XRecyclerView header.
 * Tests follow an unpaid order from its tab into payment, cancel an order, mark one paid on the
 * server, and check that each mine row opens its screen or sends a guest to login.
 */
package com.alrerex.tbmao.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.bean.getinfobean.AddOrderBean;
import com.alrerex.tbmao.bean.getinfobean.OrderDetailBean;
import com.alrerex.tbmao.bean.getinfobean.OrderListBean;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.MainActivity;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.mine.view.AboutUsActivity;
import com.alrerex.tbmao.view.mine.view.OrderActivity;
import com.alrerex.tbmao.view.mine.view.OrderDetailActivity;
import com.alrerex.tbmao.view.mine.view.SettingActivity;
import com.alrerex.tbmao.view.study.view.BuyClassActivity;
import com.alrerex.tbmao.view.study.view.KaoShiGuideActivity;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineOrderTest {
    /**
     * Orders created in setUp; their titles and order numbers are what the screens are checked
     * against.
     */
    private AddOrderBean course1;
    private AddOrderBean course4;

    @Before
    public void setUp() throws Exception {
        TestSupport.loginNewUser();
        course1 = addOrder(1);
        course4 = addOrder(4);
    }

    /**
     * Course orders use targetType 1, and targetId is the course id.
     */
    private static AddOrderBean addOrder(int courseId) {
        Map<String, Object> map = MineApi.params();
        map.put("targetType", 1);
        map.put("targetId", courseId);
        return MineApi.call(RetrofitHelper.getInstance().create().addOrder(map));
    }

    /**
     * Page 1 with a size of 10 is more than enough to return both orders, newest first, so index 0
     * is course 4 and index 1 is course 1.
     */
    private static List<OrderListBean.RecordsBean> orders() {
        Map<String, Object> map = MineApi.params();
        map.put("pageNo", 1);
        map.put("pageSize", 10);
        return MineApi.call(RetrofitHelper.getInstance().create().orderList(map)).getRecords();
    }

    private static OrderDetailBean order(int id) {
        Map<String, Object> map = MineApi.params();
        map.put("id", id);
        return MineApi.call(RetrofitHelper.getInstance().create().orderInfo(map));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static Activity start(Class<? extends Activity> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * The flag picks the tab: flag 1 opens the unpaid tab (tab position 1) and flag 2 the paid
     * tab, as the tests use them.
     */
    private static Activity orderTab(int flag) {
        Bundle b = new Bundle();
        b.putInt("flag", flag);
        return start(OrderActivity.class, new Intent().putExtras(b));
    }

    @Test
    public void unpaidOrderOpensItsDetailAndPayGoesOnWithTheSameOrder() {
        Activity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.ll_dfk).performClick();
        Activity list = start(OrderActivity.class, shadowOf(main).getNextStartedActivity());
        // Tapping ll_dfk opens the order list with tab 1 selected.
        assertEquals(1, ((TabLayout) list.findViewById(R.id.tab_order)).getSelectedTabPosition());
        // Row 1 is the first order after the refresh header, the newest one, course 4.
        View first = MineApi.row(list.findViewById(R.id.xrv_order), 1);
        assertEquals(course4.getTitle(), text(first, R.id.tv_content));
        assertEquals("未付款", text(first, R.id.tv_stute));
        // Waiting for row 2 ensures both unpaid orders are listed.
        MineApi.row(list.findViewById(R.id.xrv_order), 2);

        first.performClick();
        Activity detail = start(OrderDetailActivity.class, shadowOf(list).getNextStartedActivity());
        TestSupport.await(() -> course4.getOrderNo().equals(text(detail, R.id.tv_ddbh)));
        assertEquals("未付款", text(detail, R.id.tv_stute));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_fk).getVisibility());
        detail.findViewById(R.id.tv_go_buy).performClick();
        // The pay intent carries the existing orderNo, so paying continues this order instead of
        // creating another.
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(BuyClassActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(course4.getOrderNo(), pay.getStringExtra("orderNo"));

        Activity buy = start(BuyClassActivity.class, pay);
        assertEquals(course4.getTitle(), text(buy, R.id.tv_name));
        buy.findViewById(R.id.tv_go_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay).performClick();
        // the pay host takes the existing unpaid order; the payment itself ends unpaid
        TestSupport.await(buy::isFinishing);
        // The failed payment ends with a 支付失败 toast.
        assertEquals("支付失败", MineApi.toast());
        // There are still exactly two orders, so paying created none.
        assertEquals(2, orders().size());
        // The newest order keeps status "1" after the failed payment.
        assertEquals("1", orders().get(0).getStatus());
    }

    @Test
    public void cancelledOrderLeavesTheUnpaidTabAndShowsItsCancelTime() {
        // Index 1 is the older order, course 1, whose order number the detail screen must show.
        int id = orders().get(1).getId();
        Bundle b = new Bundle();
        b.putInt("id", id);
        Activity detail = start(OrderDetailActivity.class, new Intent().putExtras(b));
        TestSupport.await(() -> course1.getOrderNo().equals(text(detail, R.id.tv_ddbh)));
        detail.findViewById(R.id.tv_go_qx).performClick();
        assertEquals("取消订单成功", MineApi.toast());
        assertTrue(detail.isFinishing());
        // Cancelling is confirmed on the server when the order's status becomes "3".
        TestSupport.await(() -> "3".equals(order(id).getStatus()));

        Activity list = orderTab(1);
        // The unpaid tab now shows course 4 at row 1, with course 1 gone from it.
        assertEquals(course4.getTitle(), text(MineApi.row(list.findViewById(R.id.xrv_order), 1), R.id.tv_content));
        ((TabLayout) list.findViewById(R.id.tab_order)).getTabAt(3).select();
        // the unpaid tab also held one row: wait for the cancelled tab's own answer
        TestSupport.await(() -> "已取消".equals(text(MineApi.row(list.findViewById(R.id.xrv_order), 1), R.id.tv_stute)));
        // The cancelled tab holds one order plus header and footer: 3 items.
        assertEquals(3, ((XRecyclerView) list.findViewById(R.id.xrv_order)).getAdapter().getItemCount());
        assertEquals(course1.getTitle(), text(MineApi.row(list.findViewById(R.id.xrv_order), 1), R.id.tv_content));

        Activity again = start(OrderDetailActivity.class, new Intent().putExtras(b));
        TestSupport.await(() -> "已取消".equals(text(again, R.id.tv_stute)));
        assertEquals("取消时间", text(again, R.id.tv_fksj_left));
        // A cancelled order's detail relabels the pay-time row as cancel time and shows the
        // order's payTime value from the server there.
        assertEquals(order(id).getPayTime(), text(again, R.id.tv_fksj));
        // The pay buttons are hidden for a cancelled order.
        assertEquals(View.GONE, again.findViewById(R.id.ll_fk).getVisibility());
    }

    @Test
    public void paidOrderIsInThePaidTabWithItsPayTimeAndNoPayButtons() {
        // markPaid returns true when the server found the order and marked it paid.
        assertTrue(StubServer.markPaid(course1.getOrderNo()));
        Activity list = orderTab(2);
        View row = MineApi.row(list.findViewById(R.id.xrv_order), 1);
        assertEquals("已付款", text(row, R.id.tv_stute));
        // The paid tab holds only course 1 plus header and footer: 3 items.
        assertEquals(3, ((XRecyclerView) list.findViewById(R.id.xrv_order)).getAdapter().getItemCount());
        row.performClick();
        Activity detail = start(OrderDetailActivity.class, shadowOf(list).getNextStartedActivity());
        TestSupport.await(() -> "已付款".equals(text(detail, R.id.tv_stute)));
        // orders().get(1) is course 1, the order just paid, so the detail's pay time must match
        // the server's.
        assertEquals(order(orders().get(1).getId()).getPayTime(), text(detail, R.id.tv_fksj));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_fk).getVisibility());
    }

    @Test
    public void mineRowsOpenTheirScreensAndAGuestIsSentToLogin() {
        Activity main = start(MainActivity.class, new Intent());
        // The four order rows, taken in this order, start the order list with flags 0 to 3.
        int[] rows = {R.id.ll_alldd, R.id.ll_dfk, R.id.ll_yfk, R.id.ll_yqx};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(i, shadowOf(main).getNextStartedActivity().getIntExtra("flag", -1));
        }
        // Once logged out, each of these rows leads to LoginActivity instead of its own screen.
        UserController.clearLoginInfo();
        for (int row : new int[]{R.id.ll_alldd, R.id.ll_fensi, R.id.ll_guanzhu, R.id.ll_help, R.id.tv_mine_type}) {
            main.findViewById(row).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // settings, about and partner recruitment need no login
        main.findViewById(R.id.ll_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_about).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_zmdl).performClick();
        Intent partner = shadowOf(main).getNextStartedActivity();
        assertEquals(KaoShiGuideActivity.class.getName(), partner.getComponent().getClassName());
        // Partner recruitment opens the exam guide with flag 2.
        assertEquals(2, partner.getIntExtra("flag", 0));
    }
}

/*
 * Covers the purchase screen for three cases: a course, an exam registration fee and the question
 * bank. A new user is logged in before each test. A course's purchase screen is reached by tapping
 * start on its detail page, while the fee and bank screens are started with intent extras built in
 * the test. pay taps buy, a payment method and pay in the dialog. Results are read back through
 * orderList, the course endpoints and toasts. StubServer.markPaid sets an order paid on the
 * server, since the payment flow itself leaves orders unpaid.
 */
package com.alrerex.tbmao.study;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.bean.getinfobean.OrderListBean;
import com.alrerex.tbmao.bean.getinfobean.SignBean;
import com.alrerex.tbmao.view.study.view.BuyClassActivity;
import com.alrerex.tbmao.view.study.view.ClassDetailActivity;
import com.alrerex.tbmao.view.study.view.ClassHourDeailActivity;
import com.github.obsessive.library.utils.MD5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

import static com.alrerex.tbmao.study.StudyScreens.api;
import static com.alrerex.tbmao.study.StudyScreens.awaitShown;
import static com.alrerex.tbmao.study.StudyScreens.call;
import static com.alrerex.tbmao.study.StudyScreens.me;
import static com.alrerex.tbmao.study.StudyScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying: a course, the exam fee and the question bank; the payment itself ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class StudyBuyTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.loginNewUser();
    }

    private static ClassDetailActivity course(int id) {
        // "人在学" appears only once the course info has loaded, so waiting for it means later taps
        // act on a loaded page.
        ClassDetailActivity detail = StudyScreens.start(ClassDetailActivity.class, new Intent().putExtra("id", id));
        awaitShown(detail, "人在学");
        return detail;
    }

    /** The course page's "start studying" on an unbought course: the purchase screen. */
    private static BuyClassActivity buy(int courseId) {
        ClassDetailActivity detail = course(courseId);
        // On an unbought paid course, tv_go_study starts BuyClassActivity, and follow returns that
        // started activity.
        detail.findViewById(R.id.tv_go_study).performClick();
        return StudyScreens.follow(detail, BuyClassActivity.class);
    }

    /** "Buy now", a way to pay, "pay". */
    private static Dialog pay(BuyClassActivity buy, int way) {
        buy.findViewById(R.id.tv_go_buy).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // way is the view id of the payment method, ll_weixin or ll_ali. The dialog is returned so
        // the caller can read its countdown.
        pay.findViewById(way).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        return pay;
    }

    private static List<OrderListBean.RecordsBean> orders() {
        // An empty status asks for orders of every status; only the first page of ten is read.
        return call(api().orderList(me("status", "", "pageNo", 1, "pageSize", 10))).getRecords();
    }

    private static String openOrderOf(int courseId) {
        // jingxuanCourse's orderNo is the course's open order, used both to mark it paid and to
        // compare it with the screen's order.
        return call(api().jingxuanCourse(me("id", courseId))).getOrderNo();
    }

    @Test
    public void payForACourseWhichCountsAsBoughtOnceTheBillingServiceSaysPaid() {
        BuyClassActivity buy = buy(4);
        // shown(buy) is compared as title, price and note in that order, joined by " | ".
        assertTrue(shown(buy).contains("专题课：政府采购实务 | ¥199.0 | 1. 本产品为付费课程"));
        Dialog pay = pay(buy, R.id.ll_weixin);
        // A WeChat payment creates one order, which is awaited before its title is checked.
        TestSupport.await(() -> orders().size() == 1);
        assertEquals("专题课：政府采购实务", orders().get(0).getTitle());
        TextView time = pay.findViewById(R.id.tv_time);
        TestSupport.await(() -> time.getText().length() > 0);
        // Advancing the main looper 2 seconds lets the 30-minute countdown tick. The pattern
        // accepts any value from 29:50 to 29:59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String left = time.getText().toString();
        assertTrue(left, left.matches("29:5\\d"));                       // the 30-minute countdown
        assertEquals("1", orders().get(0).getStatus());                  // unpaid
        assertTrue(!buy.isFinishing());

        // Once the order is paid on the server, a reopened course 4 shows "已购买". Its start button
        // then opens lesson 8 instead of the purchase screen.
        assertTrue(StubServer.markPaid(openOrderOf(4)));
        ClassDetailActivity bought = course(4);
        assertTrue(shown(bought).contains("已购买"));
        bought.findViewById(R.id.tv_go_study).performClick();
        assertEquals(8, StudyScreens.next(bought, ClassHourDeailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void alipayEndsUnpaidAndClosesThePurchase() {
        BuyClassActivity buy = buy(1);
        pay(buy, R.id.ll_ali);
        // An Alipay payment makes the screen finish with "支付失败". The single order stays with
        // status "1".
        TestSupport.await(buy::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, orders().size());
        assertEquals("1", orders().get(0).getStatus());
    }

    @Test
    public void anOpenOrderIsPaidAsItIsAndItsTimeRunsOut() {
        // The order is made before the screen opens, so the purchase screen receives its orderNo.
        // That value equals the course's open order.
        call(api().addOrder(me("targetType", 1, "targetId", 1)));
        BuyClassActivity buy = buy(1);
        String orderNo = buy.getIntent().getStringExtra("orderNo");
        assertEquals(openOrderOf(1), orderNo);
        pay(buy, R.id.ll_weixin);
        // Advancing 31 minutes passes the 30-minute limit, so the screen closes with the timeout
        // toast. Paying the existing order made no second one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertTrue(buy.isFinishing());
        assertEquals("支付超时，订单自动取消", ShadowToast.getTextOfLatestToast());
        assertEquals(1, orders().size());                                // no second order
    }

    @Test
    public void theServerRefusesToPayAnOrderThatIsAlreadyPaid() {
        call(api().addOrder(me("targetType", 1, "targetId", 1)));
        BuyClassActivity buy = buy(1);
        // The order is paid on the server before the in-app payment runs, so the server refuses it
        // with "订单已支付或已关闭".
        assertTrue(StubServer.markPaid(buy.getIntent().getStringExtra("orderNo")));
        pay(buy, R.id.ll_weixin);
        TestSupport.await(() -> "订单已支付或已关闭".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void payTheExamFeeOfARegistration() {
        String mobile = TestSupport.newMobile();
        // An SMS code of type 5 is requested with an MD5 of "1", the mobile and "234". sign then
        // uses the code read from the stub server.
        call(api().getCodeByMobile(me("mobile", mobile, "type", 5, "mobileCode", MD5Util.MD5("1" + mobile + "234"))));
        SignBean sign = call(api().sign(me("mobile", mobile, "name", "张三", "idCard", "110101199001011234",
                "examId", 1, "code", StubServer.smsCode(mobile, 5))));
        // The extras come from the sign response. The remaining time and the price are parsed from
        // strings, so a non-numeric value would throw here. flag 2 and targetId -1 go with the fee
        // case.
        Intent fee = new Intent().putExtra("flag", 2).putExtra("note", sign.getNote()).putExtra("title", sign.getExamName())
                .putExtra("orderNo", sign.getOrderNo()).putExtra("SYTime", Integer.parseInt(sign.getRemainingTime()))
                .putExtra("price", Double.parseDouble(sign.getPrice())).putExtra("targetId", -1);
        BuyClassActivity buy = StudyScreens.start(BuyClassActivity.class, fee);   // as the registration opens it
        assertTrue(shown(buy).startsWith("报名付费 | 考试信息 | 初级考试（本期） | ¥120.0 | 考试须知"));
        assertTrue(shown(buy).contains("初级考试（本期） | ¥120.0"));
        pay(buy, R.id.ll_weixin);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Paying the fee adds no order besides the one the registration made. It stays unpaid and
        // the screen stays open.
        assertEquals(1, orders().size());                                // the registration's own order
        assertEquals("1", orders().get(0).getStatus());
        assertTrue(!buy.isFinishing());
    }

    @Test
    public void theQuestionBankIsOrderedWhenItIsPaidFor() {
        // flag 3 with an empty orderNo means no order exists before pay. After paying, VIPStatus
        // turns "1" and the order's targetType is "3".
        Intent bank = new Intent().putExtra("flag", 3).putExtra("price", 99.0).putExtra("orderNo", "")
                .putExtra("title", "VIP题库（一年）").putExtra("note", "须知");
        BuyClassActivity buy = StudyScreens.start(BuyClassActivity.class, bank);   // as VIPQuestionBankActivity opens it
        assertTrue(shown(buy).contains("购买题库"));
        pay(buy, R.id.ll_weixin);
        TestSupport.await(() -> "1".equals(call(api().VIPStatus(me())).getFlag()));
        assertEquals("3", orders().get(0).getTargetType());
    }
}

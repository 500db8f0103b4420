package com.alrerex.tbmao.qbank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.bean.getinfobean.SignBean;
import com.alrerex.tbmao.net.Apis;
import com.alrerex.tbmao.net.HttpResult;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.util.UserController;
import com.github.obsessive.library.utils.MD5Util;
import com.alrerex.tbmao.view.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Screen steps the question-bank tests share: open the tab, follow a tap, tap a list row, answer a question. */
final class QbankScreens {
    /**
     * Not instantiable; only static helpers.
     */
    private QbankScreens() {
    }

    /** MainActivity on [Study › Question bank], once the answered/total count has arrived. */
    static MainActivity openQuestionBank() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_xuexi).performClick();
        ((ViewPager) main.findViewById(R.id.view_pager_events)).setCurrentItem(1, false);
        // The count contains "/" only once the server's answered/total has arrived.
        TestSupport.await(() -> text(main, R.id.tv_timunum).contains("/"));
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A view's text on question page index of a practice or exam screen. */
    static String text(Activity a, int index, int id) {
        return ((TextView) page(a, index).getView().findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The screen the last tap started, checked against the expected class. */
    static Intent next(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity consumes the intent, so each started screen can be read only
        // once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent; a caller expecting another type fails with a
        // ClassCastException.
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Taps a view and opens the screen it starts. */
    static <T extends Activity> T tapAndOpen(Activity from, int id, Class<T> expected) throws Exception {
        from.findViewById(id).performClick();
        return start(next(from, expected));
    }

    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    static void tapRow(RecyclerView rv, int adapterPosition) {
        layout(rv);
        // Throws NullPointerException if the position is not laid out or is out of range.
        rv.findViewHolderForAdapterPosition(adapterPosition).itemView.performClick();
    }

    /** The text of the latest toast (blankj ToastUtils posts its own view to the main looper). */
    static String toast() {
        // The toast is posted to the main looper, so it runs before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        String s = ShadowToast.getTextOfLatestToast();
        // A toast with a custom view has no plain text, so its view text is read with " | "
        // removed.
        return s != null ? s : TestSupport.text(t.getView()).replace(" | ", "");
    }

    static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    /** The question page at index of a practice or exam screen's pager. */
    static Fragment page(Activity a, int index) {
        ViewPager vp = a.findViewById(R.id.vp_timu);
        return ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(index);
    }

    /** Picks the options (0-based) of question page index and confirms the answer. */
    static void answer(Activity a, int index, int... options) {
        View page = page(a, index).getView();
        for (int option : options) {
            // Each option is a row of rv_timu; multiple choice taps several before one confirm.
            tapRow(page.findViewById(R.id.rv_timu), option);
        }
        page.findViewById(R.id.tv_qrda).performClick();
    }

    static String regName(String mobile) {
        // An 11-digit mobile gives its last 4 digits, so each new user gets a distinct name.
        return "张三" + mobile.substring(7);
    }

    /** A valid 18-digit ID card number (check digit included) made from the mobile's last digits. */
    static String regIdCard(String mobile) {
        // 13 fixed digits plus the 4 from the mobile make the 17 digits that are weighted.
        String base = "1101011990011" + mobile.substring(7);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (base.charAt(i) - '0') * weights[i];
        }
        // The sum mod 11 indexes the check characters; a remainder of 2 gives 'X', 0 gives '1'.
        return base + "10X98765432".charAt(sum % 11);
    }

    /** The logged-in user registers through the app's Apis for an exam session (signExamTime id); paid if asked. */
    static String register(int sessionId, boolean paid) {
        Apis api = RetrofitHelper.getInstance().create();
        String mobile = UserController.getCurrentUserInfo().getMobile();
        Map<String, Object> code = new HashMap<>();
        code.put("mobile", mobile);
        // Type 5 must match the type passed to StubServer.smsCode below, or no code is found.
        code.put("type", 5);
        code.put("mobileCode", MD5Util.MD5("1" + mobile + "234"));
        // The code must be requested before it can be read back from the stub.
        api.getCodeByMobile(code).toBlocking().first();
        Map<String, Object> sign = new HashMap<>();
        sign.put("token", UserController.getCurrentUserInfo().getToken());
        sign.put("mobile", mobile);
        sign.put("name", regName(mobile));
        sign.put("idCard", regIdCard(mobile));
        sign.put("examId", sessionId);
        sign.put("code", StubServer.smsCode(mobile, 5));
        sign.put("address", "北京市海淀区");
        HttpResult<SignBean> r = api.sign(sign).toBlocking().first();
        assertEquals(r.getMsg(), 200, r.getCode());
        if (paid) {
            // Marked paid on the stub before returning, so screens opened afterwards see a paid
            // session.
            StubServer.markPaid(r.getData().getOrderNo());
        }
        return r.getData().getOrderNo();
    }

    /** The form fields every call of the logged-in user carries (uid, token), plus the given pairs. */
    static Map<String, Object> me(Object... pairs) {
        Map<String, Object> m = new HashMap<>();
        m.put("uid", UserController.getCurrentUserInfo().getUid());
        // Unlike Ui.data, token is always put, even when null.
        m.put("token", UserController.getCurrentUserInfo().getToken());
        // pairs are name/value pairs; an odd count throws on the missing value.
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    static Apis api() {
        return RetrofitHelper.getInstance().create();
    }

    /** An int field of an untyped (Gson map) answer. */
    static int field(Object data, String name) {
        // Gson reads untyped numbers as Double, hence Number.intValue; a missing field throws
        // NullPointerException.
        return ((Number) ((Map<?, ?>) data).get(name)).intValue();
    }
}

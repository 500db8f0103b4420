/*
 * Robolectric tests of the app's choice dialogs, each shown on a bare activity from
 * WidgetSupport.activity. Listeners are lambdas that append a label to the shared picked list, so
 * the final assertion on picked checks both which listener fired and in what order. Where a dialog
 * keeps the choice itself, the listener reads it back through the dialog's getter (getDqIndex,
 * getFlag, getEtcont), so the value checked is the one held at the moment of confirmation. Views
 * are found by id in the dialog and clicked directly.
 */
package com.alrerex.tbmao.widgets;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.view.widgets.dialog.BaoMinXinXiConfirmDialog;
import com.alrerex.tbmao.view.widgets.dialog.HeadChangeDialog;
import com.alrerex.tbmao.view.widgets.dialog.SelectOneDialog;
import com.alrerex.tbmao.view.widgets.dialog.SelectPayDialog;
import com.alrerex.tbmao.view.widgets.dialog.SexChangeDialog;
import com.alrerex.tbmao.view.widgets.dialog.VideoPlayFeedBackDialog;
import com.contrarywind.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.alrerex.tbmao.widgets.WidgetSupport.image;
import static com.alrerex.tbmao.widgets.WidgetSupport.str;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What each dialog hands back to its screen when the user confirms. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceDialogsTest {
    /**
     * Host activity for the dialogs, rebuilt for each test by setUp.
     */
    private Activity a;
    /**
     * JUnit creates a new test instance per test method, so this list starts empty in every test.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        a = WidgetSupport.activity();
    }

    /** The user turns the wheel until it settles on index i. */
    private static void spin(WheelView wheel, int i) {
        // Calling setValue alone does not notify the dialog. The shadow hands back the listener
        // the dialog registered, which is then called with the old and new index, as a user's
        // scroll would.
        int old = wheel.getValue();
        wheel.setValue(i);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, i);
    }

    @Test
    public void wheelDialogHandsBackThePickFromTheListAsItIsWhenShown() {
        List<String> times = new ArrayList<>(Arrays.asList("2024-09-01", "2024-10-01"));
        // A one-element array lets the lambda refer to the dialog before the variable is assigned;
        // the listener only runs after construction.
        SelectOneDialog[] d = new SelectOneDialog[1];
        // The index is looked up in times, the list the dialog was given, so refilling that list
        // changes which entry an index means.
        d[0] = new SelectOneDialog(a, times, v -> picked.add(times.get(d[0].getDqIndex())));
        d[0].show();
        WheelView wheel = d[0].findViewById(R.id.wheelview);
        // The second entry is confirmed with tv_qd. tv_qx then closes the dialog without adding
        // anything.
        spin(wheel, 1);
        d[0].findViewById(R.id.tv_qd).performClick();
        d[0].findViewById(R.id.tv_qx).performClick();
        assertFalse(d[0].isShowing());

        // BaoMingActivity refills the same list for another level and resets the wheel
        times.clear();
        times.addAll(Arrays.asList("2024-11-01", "2024-12-01", "2025-01-01"));
        // The wheel position is reset to the first entry before the dialog is shown again with the
        // refilled list.
        d[0].setDqIndex(0);
        d[0].show();
        // Runs whatever the dialog posted to the main looper when shown, so the wheel's values are
        // read after it has refreshed.
        shadowOf(Looper.getMainLooper()).idle();
        // The displayed array may be longer than the current entry count, so only the first
        // getMaxValue()+1 entries are compared; with three entries the max value is 2.
        assertArrayEquals(times.toArray(), Arrays.copyOf(wheel.getDisplayedValues(), wheel.getMaxValue() + 1));
        spin(wheel, 2);
        d[0].findViewById(R.id.tv_qd).performClick();
        // There is one entry per confirm: the second entry of the first list and the third entry
        // of the refilled list.
        assertEquals(Arrays.asList("2024-10-01", "2025-01-01"), picked);
    }

    @Test
    public void sexAndAvatarSheetsSendEachLabelledChoiceToItsOwnListener() {
        // The first listener belongs to the 女 row and the second to the 男 row; clicking both
        // records them in that order.
        SexChangeDialog sex = new SexChangeDialog(a, v -> picked.add("女"), v -> picked.add("男"));
        sex.show();
        assertEquals("女", str(sex.getWindow().getDecorView(), R.id.tv_nv));
        assertEquals("男", str(sex.getWindow().getDecorView(), R.id.tv_nan));
        sex.findViewById(R.id.tv_nv).performClick();
        sex.findViewById(R.id.tv_nan).performClick();

        HeadChangeDialog head = new HeadChangeDialog(a, v -> picked.add("album"), v -> picked.add("camera"));
        head.show();
        assertEquals("从相册选择", str(head.getWindow().getDecorView(), R.id.tv_xiangce));
        // The rows are clicked in the opposite order to the constructor's listeners. This shows
        // each view is wired to its own listener: tv_paizhao goes to the second listener and
        // tv_xiangce to the first.
        head.findViewById(R.id.tv_paizhao).performClick();
        head.findViewById(R.id.tv_xiangce).performClick();
        assertEquals(Arrays.asList("女", "男", "camera", "album"), picked);
        // Cancel closes the sheet without reaching either listener, as picked shows at the end.
        head.findViewById(R.id.tv_qx).performClick();
        assertFalse(head.isShowing());
    }

    @Test
    public void payDialogStartsOnAlipayAndReportsTheMethodChosen() {
        SelectPayDialog[] d = new SelectPayDialog[1];
        // The price passed to the constructor appears unchanged in tv_price, and the chosen method
        // is read through getFlag when pay is tapped.
        d[0] = new SelectPayDialog(a, v -> picked.add("flag" + d[0].getFlag()), "99.0");
        d[0].show();
        d[0].setTime("29:59"); // BuyClassActivity's countdown of the open order
        View root = d[0].getWindow().getDecorView();
        assertEquals("99.0", str(root, R.id.tv_price));
        assertEquals("29:59", str(root, R.id.tv_time));
        // On opening, Alipay carries the selected icon and WeChat the unselected one.
        assertEquals(R.mipmap.icon_select_s, image(root, R.id.iv_ali));
        assertEquals(R.mipmap.icon_select_u, image(root, R.id.iv_weixin));
        // Paying before any choice reports flag 1. Tapping ll_weixin swaps the two icons, and the
        // next pay reports flag 2.
        d[0].findViewById(R.id.tv_pay).performClick();
        d[0].findViewById(R.id.ll_weixin).performClick();
        assertEquals(R.mipmap.icon_select_u, image(root, R.id.iv_ali));
        assertEquals(R.mipmap.icon_select_s, image(root, R.id.iv_weixin));
        d[0].findViewById(R.id.tv_pay).performClick();
        assertEquals(Arrays.asList("flag1", "flag2"), picked);
        // The back key leaves the dialog open; only iv_close dismisses it.
        d[0].onBackPressed();
        assertTrue(d[0].isShowing());
        d[0].findViewById(R.id.iv_close).performClick();
        assertFalse(d[0].isShowing());
    }

    @Test
    public void playbackFeedbackSendsThePresetOrWhatWasTypedAfterIt() {
        VideoPlayFeedBackDialog[] d = new VideoPlayFeedBackDialog[1];
        d[0] = new VideoPlayFeedBackDialog(a, v -> picked.add(d[0].getEtcont()));
        d[0].show();
        RadioGroup presets = d[0].findViewById(R.id.rg_box);
        // Checking the third preset makes getEtcont return that preset's label on submit.
        presets.check(R.id.radioButton3);
        d[0].findViewById(R.id.tv_tj).performClick();
        ((EditText) d[0].findViewById(R.id.et_cont)).setText("声音忽大忽小");
        assertEquals(-1, presets.getCheckedRadioButtonId());
        d[0].findViewById(R.id.tv_tj).performClick();
        assertEquals(Arrays.asList("视/音频不同步", "声音忽大忽小"), picked);
    }

    @Test
    public void registrationConfirmShowsTheEnteredDataAndConfirmsOnlyOnOk() {
        BaoMinXinXiConfirmDialog d = new BaoMinXinXiConfirmDialog(a, v -> picked.add("ok"));
        d.show();
        // setData is called after show and fills the already-created views, as the checks below
        // read.
        d.setData("", "张三", "13900000000", "企事业管理（招投标管理） 初级", "2024-09-01", "110101199001011234",
                "北京市东城区", "某招标公司");
        View root = d.getWindow().getDecorView();
        assertEquals("张三", str(root, R.id.tv_name));
        assertEquals("企事业管理（招投标管理） 初级", str(root, R.id.tv_ksdj));
        assertEquals("2024-09-01", str(root, R.id.tv_kssj));
        assertEquals("某招标公司", str(root, R.id.tv_gzdw));
        // Cancel dismisses without calling the listener. After showing again, tv_qr calls it
        // exactly once.
        d.findViewById(R.id.tv_qx).performClick();
        assertFalse(d.isShowing());
        assertTrue(picked.isEmpty());
        d.show();
        d.findViewById(R.id.tv_qr).performClick();
        assertEquals(Arrays.asList("ok"), picked);
    }
}

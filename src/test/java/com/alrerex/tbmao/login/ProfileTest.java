/*
 * Edits every profile field from PersonInformationActivity for a freshly logged-in user and checks
 * each change twice: at once on the profile screen, then on the server by polling userInfo through
 * awaitServer. Text fields go through ChangeNameSignActivity, built from the started intent. Sex,
 * occupation type, region and avatar go through dialogs, each taken as the latest dialog shown.
 * Every test waits for one change to reach the server before it makes the next.
 */
package com.alrerex.tbmao.login;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.mine.view.ChangeNameSignActivity;
import com.alrerex.tbmao.view.mine.view.PersonInformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.alrerex.tbmao.login.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 个人资料 after the first login: each edit goes to the server through updateUser. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private LoginInfoBean user;
    private PersonInformationActivity profile;

    @Before
    public void setUp() throws Exception {
        user = TestSupport.loginNewUser();
        profile = Robolectric.buildActivity(PersonInformationActivity.class).setup().get();
        // Waits until the profile shows the nickname from the server, so the screen has its data
        // before any edit.
        TestSupport.await(() -> user.getNickName().equals(text(profile, R.id.tv_name)));
    }

    /** Nickname, signature and industry labels through ChangeNameSignActivity (EventBus 4001-4003). */
    @Test
    public void nameSignatureAndIndustryAreEditedAndSaved() {
        ChangeNameSignActivity name = edit(R.id.ll_change_name);
        assertEquals("修改昵称", text(name, R.id.tv_title));
        assertEquals(View.GONE, name.findViewById(R.id.ll_sign).getVisibility());
        assertEquals(user.getNickName(), text(name, R.id.et_name));
        // A single space counts as an empty name and is refused with 请填写姓名.
        type(name, R.id.et_name, " ");
        click(name, R.id.right_tv);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        type(name, R.id.et_name, "小王");
        // The counter shows the typed length over the maximum of 10: two characters give 2/10.
        assertEquals("2/10", text(name, R.id.tv_number1));
        click(name, R.id.right_tv);
        assertTrue(name.isFinishing());
        assertEquals("小王", text(profile, R.id.tv_name));
        awaitServer(u -> "小王".equals(u.getNickName()));   // each edit sends the whole profile: let it land first

        ChangeNameSignActivity sign = edit(R.id.ll_change_sign);
        type(sign, R.id.et_sign, "持证上岗");
        click(sign, R.id.right_tv);
        assertEquals("持证上岗", text(profile, R.id.tv_sign));
        awaitServer(u -> "持证上岗".equals(u.getSignature()));

        ChangeNameSignActivity industry = edit(R.id.ll_hyly);
        RecyclerView labels = industry.findViewById(R.id.rv_lable);
        // The industry labels come from the server, and all three must load before any tap.
        TestSupport.await(() -> labels.getAdapter().getItemCount() == 3);
        tap(labels, 0);
        tap(labels, 2);
        click(industry, R.id.right_tv);
        // The two picked labels show as two entries on the profile; the server stores them joined
        // by a comma.
        assertEquals(2, ((RecyclerView) profile.findViewById(R.id.rv_gr_hyly)).getAdapter().getItemCount());

        awaitServer(u -> "小王".equals(u.getNickName()) && "持证上岗".equals(u.getSignature())
                && "工程建设,医疗器械".equals(u.getDomain()));
    }

    /** Sex, occupation type, region and avatar: dialogs, the city picker and the upload. */
    @Test
    public void sexTypeRegionAndAvatarAreSaved() throws Exception {
        click(profile, R.id.ll_change_sex);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_nan).performClick();
        assertEquals("男", text(profile, R.id.tv_sex));
        awaitServer(u -> "男".equals(u.getSex()));   // each edit sends the whole profile: let it land first

        // Reads the activity's occupation-type list by reflection; it fills from the server, so
        // the dialog is opened only after three entries have arrived.
        List<String> types = field(profile, "ksLevel");
        TestSupport.await(() -> types.size() == 3);
        click(profile, R.id.ll_change_zylx);
        // Confirming without scrolling takes the picker's current choice, 招标代理.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qd).performClick();
        assertEquals("招标代理", text(profile, R.id.tv_zyly));
        awaitServer(u -> "招标代理".equals(u.getUserType()));

        click(profile, R.id.ll_change_address);
        // Confirming the city picker with its current entries shows province, city and district
        // run together; the server keeps province 北京市, district 东城区 and code 110101.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("北京市北京市东城区", text(profile, R.id.tv_address));
        awaitServer(u -> "北京市".equals(u.getProvince()));

        // The album hands back the newest picture of the device; it then goes through Luban and the upload.
        TestSupport.putPicture("picked.png");
        click(profile, R.id.ll_change_head);
        Dialog head = ShadowDialog.getLatestDialog();
        head.findViewById(R.id.tv_xiangce).performClick();
        // Picking from the album closes the dialog, and the upload ends with the 上传成功 toast.
        assertFalse(head.isShowing());
        awaitToast("上传成功");

        // The stored photo URL points under the server's /files/; the fields checked after it must
        // have survived the later whole-profile updates.
        LoginInfoBean saved = awaitServer(u -> u.getPhoto().startsWith(System.getProperty("tbmao.server") + "/files/"));
        assertEquals("男", saved.getSex());
        assertEquals("招标代理", saved.getUserType());
        assertEquals("北京市", saved.getProvince());
        assertEquals("东城区", saved.getDistrict());
        assertEquals(110101, saved.getdCode());
    }

    /**
     * Clicks a profile row and builds the edit screen that row started.
     */
    private ChangeNameSignActivity edit(int row) {
        click(profile, row);
        return follow(profile, ChangeNameSignActivity.class);
    }

    private static void tap(RecyclerView rv, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out, so it is first
        // sized 1080 px wide and at most 1920 px high; the tap then clicks the label text of the
        // holder at that adapter position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_cont).performClick();
    }

    private static void clickText(View view, String label) {
        // Walks the view tree depth-first and clicks every TextView whose text equals the label,
        // not only the first one.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }

    /** Fetches the profile back through userInfo until it matches (updateUser answers nothing). */
    private LoginInfoBean awaitServer(Predicate<LoginInfoBean> matches) {
        // A one-element array lets the polling lambda hand back the last fetched profile; each
        // poll reads userInfo with the user's uid and the current token.
        LoginInfoBean[] last = new LoginInfoBean[1];
        TestSupport.await(() -> {
            Map<String, Object> map = new HashMap<>();
            map.put("uid", user.getUid());
            map.put("token", UserController.getCurrentUserInfo().getToken());
            last[0] = RetrofitHelper.getInstance().create().userInfo(map).toBlocking().first().getData();
            return matches.test(last[0]);
        });
        return last[0];
    }
}

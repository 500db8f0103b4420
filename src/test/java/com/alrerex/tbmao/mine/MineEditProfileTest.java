/*
 * Edits the logged-in user's profile through EditInformationActivity and the screens it opens,
 * then reads the profile back from the server via MineApi.userInfo to confirm each change was
 * stored. setUp logs in a new user and waits until the name appears, so every test starts from a
 * loaded profile. openChange taps a row and builds the change screen from the intent that row
 * started. The tests cover name trimming, signature, domain label, sex and user-type dialogs, the
 * address picker with its district code, refusal of an empty name, and avatar and background
 * uploads.
 */
package com.alrerex.tbmao.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.view.mine.view.ChangeNameSignActivity;
import com.alrerex.tbmao.view.mine.view.EditInformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineEditProfileTest {
    /**
     * Holds the profile returned by the login, against which unchanged fields are compared.
     */
    private LoginInfoBean me;
    private EditInformationActivity edit;

    @Before
    public void setUp() throws Exception {
        me = TestSupport.loginNewUser();
        edit = Robolectric.buildActivity(EditInformationActivity.class, new Intent()).setup().get();
        // The profile loads asynchronously, so the test waits until the server's nickname is
        // shown.
        TestSupport.await(() -> me.getNickName().equals(text(edit, R.id.tv_name)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Activity openChange(int row) {
        edit.findViewById(row).performClick();
        // The change screen is built from the intent the tapped row started, so it gets whatever
        // extras that row put on it.
        return Robolectric.buildActivity(ChangeNameSignActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
    }

    @Test
    public void editNameDomainSexAndTypeAreSavedOnTheServer() {
        Activity name = openChange(R.id.ll_change_name);
        assertEquals(me.getNickName(), ((EditText) name.findViewById(R.id.et_name)).getText().toString());
        ((EditText) name.findViewById(R.id.et_name)).setText("  招标小能手 ");
        name.findViewById(R.id.right_tv).performClick();
        assertTrue(name.isFinishing());
        assertEquals("招标小能手", text(edit, R.id.tv_name));
        // Saving is asynchronous, so the test polls the server until the new name is returned.
        TestSupport.await(() -> "招标小能手".equals(MineApi.userInfo().getNickName()));

        Activity sign = openChange(R.id.ll_change_sign);
        ((EditText) sign.findViewById(R.id.et_sign)).setText("每天进步一点");
        sign.findViewById(R.id.right_tv).performClick();
        TestSupport.await(() -> "每天进步一点".equals(MineApi.userInfo().getSignature()));

        Activity labels = openChange(R.id.ll_hyly);
        // The label list is a plain RecyclerView, so MineApi.row adds no header offset here and
        // position 1 is the second label.
        TextView second = MineApi.row(labels.findViewById(R.id.rv_lable), 1).findViewById(R.id.tv_cont);
        assertEquals("政府采购", second.getText().toString());
        second.performClick();
        labels.findViewById(R.id.right_tv).performClick();
        TestSupport.await(() -> "政府采购".equals(MineApi.userInfo().getDomain()));

        edit.findViewById(R.id.ll_change_sex).performClick();
        // The sex choice comes up as a dialog, so the latest dialog shown is where the option is
        // tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_nan).performClick();
        TestSupport.await(() -> "男".equals(MineApi.userInfo().getSex()));

        edit.findViewById(R.id.ll_change_zylx).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qd).performClick();
        TestSupport.await(() -> "招标代理".equals(MineApi.userInfo().getUserType()));
        assertEquals("招标代理", text(edit, R.id.tv_zyly));
        // After several later edits the name is still the trimmed one, which shows that each save
        // leaves the other fields as they were.
        assertEquals("招标小能手", MineApi.userInfo().getNickName());
    }

    @Test
    public void pickedAddressIsSavedWithItsCodes() {
        edit.findViewById(R.id.ll_change_address).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without scrolling takes the picker's first entries, which the server then
        // stores as 北京市 with district code 110101.
        MineApi.withText(picker.getWindow().getDecorView(), "确定").performClick();
        TestSupport.await(() -> "北京市".equals(MineApi.userInfo().getProvince()));
        LoginInfoBean saved = MineApi.userInfo();
        assertEquals(110101, saved.getdCode());
        // The address row shows province, city and district joined with no separator.
        assertEquals(saved.getProvince() + saved.getCity() + saved.getDistrict(), text(edit, R.id.tv_address));
    }

    @Test
    public void emptyNicknameIsRefusedAndNothingIsSent() {
        Activity name = openChange(R.id.ll_change_name);
        // Clearing the field leaves an empty name, and the save tap is refused with a toast while
        // the screen stays open.
        name.findViewById(R.id.iv_clear).performClick();
        name.findViewById(R.id.right_tv).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        // The server still has the original name, so nothing was sent.
        assertEquals(me.getNickName(), MineApi.userInfo().getNickName());
    }

    @Test
    public void photographedAvatarAndChosenBackgroundAreUploadedAndSaved() throws Exception {
        edit.findViewById(R.id.ll_change_head).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Choosing the camera closes the picker; the photo counts as uploaded once the stored
        // value contains a slash, as a URL does.
        picker.findViewById(R.id.tv_paizhao).performClick();
        assertFalse(picker.isShowing());
        TestSupport.await(() -> MineApi.userInfo().getPhoto().contains("/"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        String url = MineApi.userInfo().getPhoto();
        // Fetching the stored URL with a 200 reply shows the upload is actually served, not just
        // recorded.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, served.code());
        }

        // A picture is put in place first so that choosing from the album has an image to return.
        TestSupport.putPicture("background.png");
        edit.findViewById(R.id.ll_change_bg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xiangce).performClick();
        TestSupport.await(() -> MineApi.userInfo().getBackground().contains("/"));
        // Changing the background must leave the avatar URL as it was.
        assertEquals(url, MineApi.userInfo().getPhoto());
    }
}

/*
 * Runs an exam sign-up form. Picking one of three fixed levels clears any earlier time choice and
 * asks the presenter for that level's exam times, which fill two parallel lists behind the time
 * picker. The code button starts a 60-second countdown and requests an SMS code. The ID photo is
 * picked from the album, compressed, uploaded, and the server's "res" value is kept in zjzImg.
 * Submitting checks every field in turn, shows a confirmation dialog and, on confirm, calls sign.
 * A successful result opens BuyClassActivity with the order data.
 */
package com.alrerex.tbmao.view.study.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.CheckUtils;
import com.github.obsessive.library.utils.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.bean.getinfobean.ClassDetailBean;
import com.alrerex.tbmao.bean.getinfobean.KaoShiTimeListBean;
import com.alrerex.tbmao.bean.getinfobean.QueryCJBean;
import com.alrerex.tbmao.bean.getinfobean.SignBean;
import com.alrerex.tbmao.contract.BaoMingContract;
import com.alrerex.tbmao.contract.LoginContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.BaoMingPresenter;
import com.alrerex.tbmao.presenter.LoginPresenter;
import com.alrerex.tbmao.util.CountDownTimerUtils;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.util.StringUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.widgets.GlideEngine;
import com.alrerex.tbmao.view.widgets.dialog.BaoMinXinXiConfirmDialog;
import com.alrerex.tbmao.view.widgets.dialog.SelectOneDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoMingActivity extends BaseMvpActivity implements View.OnClickListener, BaoMingContract.View, LoginContract.View {

    private BaoMingPresenter baoMingPresenter;
    /**
     * registePresenter returns null, so these two fields are the only references to the
     * presenters; LoginPresenter serves only the SMS code request, which is why most
     * LoginContract.View callbacks are empty.
     */
    private LoginPresenter loginPresenter;
    private TextView tv_ks_time, tv_ksdj, tv_gxq;
    private EditText et_name, et_card, et_phone, et_yzm, et_address, et_gzdw;
    private SelectOneDialog selectLevel, selectTime;
    /**
     * The three lists are the picker items; ksTime.get(i) is always the exam time of
     * ksTimeBean.get(i), because signExamTimeSuccess fills both lists in the same loop.
     */
    private List<String> ksLevel = new ArrayList<>();
    private List<String> ksTime = new ArrayList<>();
    private List<KaoShiTimeListBean> ksTimeBean = new ArrayList<>();
    /**
     * -1 means "nothing chosen yet". The submit checks in onClick test these values, and picking a
     * new level resets timeIndex to -1.
     */
    private int levelIndex = -1, timeIndex = -1;
    /**
     * These are captured only when the submit checks pass. The confirm dialog's sign call reuses
     * these captured values rather than rereading the inputs.
     */
    private String name, card, phone, yzm, address, gzdw;
    private ImageView iv_zjz;
    /**
     * Empty until an upload response is parsed; the submit check blocks confirmation while it is
     * empty.
     */
    private String zjzImg;
    private BaoMinXinXiConfirmDialog baoMinXinXiConfirmDialog;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bao_ming;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        baoMingPresenter = new BaoMingPresenter(mContext, this);
        loginPresenter = new LoginPresenter(mContext, this);
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("考试报名");
        baoMinXinXiConfirmDialog = new BaoMinXinXiConfirmDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Safe to index here only because the confirm dialog is shown after the submit
                // checks have rejected timeIndex == -1.
                String timeId = ksTimeBean.get(timeIndex).getId();
                baoMingPresenter.sign(UserController.getCurrentUserInfo().getUid(), card, name, phone, address, zjzImg, timeId, yzm, gzdw);

            }
        });
        tv_gxq = findViewById(R.id.tv_gxq);
        tv_ks_time = findViewById(R.id.tv_ks_time);

        tv_ks_time.setOnClickListener(this);
        tv_gxq.setOnClickListener(this);
        // The time picker wraps the same ksTime list instance that the level handler clears and
        // signExamTimeSuccess refills.
        selectTime = new SelectOneDialog(mContext, ksTime, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeIndex = selectTime.getDqIndex();
                tv_ks_time.setText(ksTime.get(timeIndex));
                selectTime.dismiss();
            }
        });
        tv_ksdj = findViewById(R.id.tv_ksdj);
        tv_ksdj.setOnClickListener(this);
        ksLevel.add("企事业管理（招投标管理） 初级");
        ksLevel.add("企事业管理（招投标管理） 中级");
        ksLevel.add("企事业管理（招投标管理） 高级");
        selectLevel = new SelectOneDialog(mContext, ksLevel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空上一级的选择
                ksTimeBean.clear();
                ksTime.clear();
                timeIndex = -1;
                tv_ks_time.setText(null);

                levelIndex = selectLevel.getDqIndex();
                tv_ksdj.setText(ksLevel.get(levelIndex));
                // Level ids sent to the server are 1-based. For example, picking the third option
                // gives levelIndex 2, so 3 is sent.
                baoMingPresenter.signExamTime(levelIndex + 1);
                selectLevel.dismiss();
                // Moves the time picker's current position back to the first entry so it matches
                // the new list rather than the old one.
                selectTime.setDqIndex(0);
            }
        });
        et_name = findViewById(R.id.et_name);
        et_card = findViewById(R.id.et_card);
        et_phone = findViewById(R.id.et_phone);
        et_yzm = findViewById(R.id.et_yzm);
        et_address = findViewById(R.id.et_address);
        et_gzdw = findViewById(R.id.et_gzdw);
        iv_zjz = findViewById(R.id.iv_zjz);
        iv_zjz.setOnClickListener(this);

        TextView tv_hqyzm = findViewById(R.id.tv_hqyzm);
        tv_hqyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString().trim();
                // The number must pass the mobile check. The clickable test means a tap while the
                // view is not clickable starts no second countdown or request.
                if (CheckUtils.checkMobile(mContext, phone) && tv_hqyzm.isClickable()) {
                    // 60000 ms total with a 1000 ms tick gives sixty one-second steps on the
                    // button.
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tv_hqyzm, 60000, 1000);
                    mCountDownTimerUtils.start();
                    loginPresenter.getCodeByMobile(phone, 5);
                }
            }
        });
        //埋点统计
        Map<String, Object> map = new HashMap<>();
        // Page-view tracking record sent once when the screen is set up.
        map.put("fromType", 1);
        map.put("pageName", "考试报名");
        map.put("onePage", "题库");
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        // The token key is added only when a token exists, so the map never carries a null token
        // entry.
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // Both the result and any error of the tracking call are ignored, so it has no effect on
        // the form.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean aBoolean) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ks_time:
                if (levelIndex == -1) {
                    ToastUtils.toast(mContext, "请选择考试等级");
                } else if (ksTime.size() == 0) {
                    ToastUtils.toast(mContext, "当前无考试");
                } else {
                    selectTime.show();
                    selectTime.setmOptionsItems(ksTime);
                }

                break;
            case R.id.tv_gxq:
                // Checks run in form order and each failure shows its own toast and returns. For
                // example, with no time chosen but name and ID card filled in, only the time toast
                // appears.
                if (levelIndex == -1) {
                    ToastUtils.toast(mContext, "请选择考试等级");
                    return;
                }
                if (timeIndex == -1) {
                    ToastUtils.toast(mContext, "请选择考试时间");
                    return;
                }
                name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.toast(mContext, "请填写姓名");
                    return;
                }
                card = et_card.getText().toString().trim();
                if (TextUtils.isEmpty(card)) {
                    ToastUtils.toast(mContext, "请填写身份证");
                    return;
                }
                // Past the empty check, the ID card must also pass StringUtils.isCard before the
                // phone is looked at.
                if (!StringUtils.isCard(card)) {
                    ToastUtils.toast(mContext, "请填写正确的身份证");
                    return;
                }
                phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.toast(mContext, "请填写联系方式");
                    return;
                }
                // The contact number must pass both an empty check and CheckUtils.isPhone.
                if (!CheckUtils.isPhone(phone)) {
                    ToastUtils.toast(mContext, "请填写正确的联系方式");
                    return;
                }
                yzm = et_yzm.getText().toString().trim();
                if (TextUtils.isEmpty(yzm)) {
                    ToastUtils.toast(mContext, "请填写验证码");
                    return;
                }
                address = et_address.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.toast(mContext, "请填写地址");
                    return;
                }
                // The photo check falls between address and work unit, so a missing upload is
                // reported before an empty work unit.
                if (TextUtils.isEmpty(zjzImg)) {
                    ToastUtils.toast(mContext, "请上传证件照");
                    return;
                }
                gzdw = et_gzdw.getText().toString().trim();
                if (TextUtils.isEmpty(gzdw)) {
                    ToastUtils.toast(mContext, "请输入工作单位");
                    return;
                }
                baoMinXinXiConfirmDialog.show();
                // The summary shows the labels currently in the level and time views together with
                // the values just captured.
                baoMinXinXiConfirmDialog.setData(zjzImg, name, phone, tv_ksdj.getText().toString().trim(), tv_ks_time.getText().toString().trim(), card, address, gzdw);
                break;
            case R.id.tv_ksdj:
                selectLevel.show();
                break;
            case R.id.iv_zjz:
                EasyPhotos.createAlbum(BaoMingActivity.this, false, GlideEngine.getInstance())
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                List<String> images = new ArrayList<>();
                                // Only the first picked photo is used, and it is passed with
                                // ".png" as the upload file name.
                                images.add(photos.get(0).path);
                                upLoadFMImg(images, ".png");
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void courseInfoSuccess(ClassDetailBean bean) {

    }

    @Override
    public void courseInfoFail(String message) {

    }

    @Override
    public void signExamTimeSuccess(List<KaoShiTimeListBean> list) {
        // A null list leaves both lists as they are. Selecting a level has already emptied them,
        // so the time picker then reports that there are no exams.
        if (null != list) {
            ksTimeBean.clear();
            ksTime.clear();
            ksTimeBean.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                ksTime.add(list.get(i).getExamTime());
            }
        }
    }

    @Override
    public void signSuccess(SignBean bean) {
        if (null != bean) {
            Bundle mBundle = new Bundle();
            mBundle.putInt("flag", 2);
            mBundle.putString("note", bean.getNote());
            mBundle.putString("title", bean.getExamName());
            mBundle.putString("orderNo", bean.getOrderNo());
            // The bundle passes remaining time and price as strings parsed to int and double,
            // alongside flag 2 and targetId -1, for BuyClassActivity.
            mBundle.putInt("SYTime", Integer.parseInt(bean.getRemainingTime()));
            mBundle.putDouble("price", Double.parseDouble(bean.getPrice()));
            mBundle.putInt("targetId", -1);
            readyGoThenKill(BuyClassActivity.class, mBundle);
        }
    }

    @Override
    public void signFail(String info) {
        // The failure text from the presenter is shown to the user as is.
        ToastUtils.toast(mContext, info);
    }


    /**
     * 压缩并上传图片
     */
    public void upLoadFMImg(List<String> imagesPath, String fileName) {
        // Each path gets its own compress-then-upload chain and shows the loading dialog. The one
        // caller here passes a single path, so one chain runs.
        for (int i = 0; i < imagesPath.size(); i++) {
            // The name is copied to a final local so the nested upload callback can capture it;
            // every file in the list is uploaded under this same name.
            final String imgBelong = fileName;
            File file = new File(imagesPath.get(i));
            // The loading dialog is dismissed in both upload callbacks and on a compression error.
            dotsLoadingDialog.show();
            Luban.compress(mContext, file)
                    .putGear(Luban.THIRD_GEAR)
                    .launch(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            OkHttpUtils.post()
                                    .url("https://api.upload-host.example/fileup/upload2")
                                    .addFile("file", imgBelong, file)
                                    .build()
                                    .connTimeOut(Integer.MAX_VALUE)
                                    .readTimeOut(Integer.MAX_VALUE)
                                    .writeTimeOut(Integer.MAX_VALUE)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            // Each way out of the chain dismisses the loading
                                            // dialog: upload error, upload response and
                                            // compression error.
                                            dotsLoadingDialog.dismiss();
                                            ToastUtils.toast(mContext, "上传失败");
                                            LogUtils.e("上传失败");
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            dotsLoadingDialog.dismiss();
                                            // The success toast comes before parsing. If the
                                            // response has no "res" string, the JSONException is
                                            // only printed, zjzImg keeps its earlier value and the
                                            // preview is not changed.
                                            ToastUtils.toast(mContext, "上传成功");
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                String fmImg = jsonObject.getString("res");
                                                zjzImg = fmImg;
                                                // The returned value serves both as the preview
                                                // source and as the zjzImg later sent with sign.
                                                GlideUtils.load(mContext, fmImg, iv_zjz);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression failure stops the chain before any upload is
                            // attempted.
                            dotsLoadingDialog.dismiss();
                            ToastUtils.toast(mContext, "图片压缩失败");
                        }
                    });
        }

    }


    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public void getCodeByMobileSuccess(Object mobileBean) {

    }

    @Override
    public void getCodeByMobileFail(String error) {

    }

    @Override
    public void queryScoreSuccess(QueryCJBean bean) {

    }

    @Override
    public void loginSuccess(LoginInfoBean loginInfoBean) {

    }

    @Override
    public void loginFail(String error) {

    }

    @Override
    public void updatePasswordSuccess(JSONObject jsonObject) {

    }

    @Override
    public void updatePasswordFail(String error) {

    }
}

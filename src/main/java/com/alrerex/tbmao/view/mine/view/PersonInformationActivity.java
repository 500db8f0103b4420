/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, signature, region, job type
 * and industry tags. initViewsAndEvents wires the views, dialogs and city picker, then asks the
 * user presenter for the profile and the dict presenter for job types. userInfoSuccess and
 * domainListSuccess fill mBean, the tag list and ksLevel. Each edit path (the sex dialog, the
 * picker, the job-type dialog, event codes 4001–4003 and image upload) first changes mBean and the
 * matching view, then sends all of mBean back through userPresenter.updateUser. initViewsAndEvents
 * uses userPresenter and dictPresenter, which only registePresenter assigns.
 */
package com.alrerex.tbmao.view.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.ToastUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.bean.getinfobean.CZGImgListBean;
import com.alrerex.tbmao.bean.getinfobean.DomainListBean;
import com.alrerex.tbmao.bean.getinfobean.LearnInfoBean;
import com.alrerex.tbmao.contract.DictContract;
import com.alrerex.tbmao.contract.LoginContract;
import com.alrerex.tbmao.contract.UserContract;
import com.alrerex.tbmao.presenter.DictPresenter;
import com.alrerex.tbmao.presenter.LoginPresenter;
import com.alrerex.tbmao.presenter.UserPresenter;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.util.ShareProferenceUtil;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.LndustryLableAdapter;
import com.alrerex.tbmao.view.widgets.GlideEngine;
import com.alrerex.tbmao.view.widgets.customview.CircleImageView;
import com.alrerex.tbmao.view.widgets.dialog.HeadChangeDialog;
import com.alrerex.tbmao.view.widgets.dialog.SelectOneDialog;
import com.alrerex.tbmao.view.widgets.dialog.SexChangeDialog;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInformationActivity extends BaseMvpActivity implements UserContract.View, DictContract.View, View.OnClickListener, LoginContract.View {

    /**
     * These are bound in initViewsAndEvents after the dialogs that write to them are built. The
     * dialog callbacks only run on later clicks, so the views are bound by the time those
     * callbacks fire.
     */
    private TextView tv_name, tv_sex, tv_sign, tv_address, tv_zyly;
    private CircleImageView civ_head;

    /**
     * Stays null until userInfoSuccess gives a non-null bean. Every dialog, picker and event
     * handler dereferences it, so onClick opens no choice while it is null.
     */
    private LoginInfoBean mBean;


    private UserPresenter userPresenter;

    /**
     * Region picker whose preselection is set in userInfoSuccess and whose chosen region is saved
     * in onSelected.
     */
    private CityPickerView mPicker;

    private DictPresenter dictPresenter;


    private SexChangeDialog sexChangeDialog;//修改性别的dialog
    private HeadChangeDialog headChangeDialog;//修改头像的dialog

    private SelectOneDialog selectOneDialog;//选择职业类型

    /**
     * Holds the tags split out of mBean's comma-separated domain string; it is the list handed to
     * lndustryAdapter.
     */
    private List<String> industryList = new ArrayList<>();//行业领域的集合
    private LndustryLableAdapter lndustryAdapter;//行业领域的适配器

    /**
     * Job-type names in server order, so position i in selectOneDialog maps to ksLevel.get(i).
     */
    private List<String> ksLevel = new ArrayList<>();//可选的职业类型

    private LoginPresenter loginPresenter;


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("个人资料");//修改title

        //生成行业领域的rcv
        RecyclerView rcv_lk = findViewById(R.id.rv_gr_hyly);
        lndustryAdapter = new LndustryLableAdapter(mContext);
        // ROW with WRAP lays the tags left to right and breaks onto a new line when one is full;
        // STRETCH makes each tag as tall as its line.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        rcv_lk.setAdapter(lndustryAdapter);
        rcv_lk.setLayoutManager(flexboxLayoutManager);
        // The adapter gets the list now, while it is still empty; userInfoSuccess and event 4003
        // fill it, set it again and call notifyDataSetChanged.
        lndustryAdapter.setmList(industryList);

        // Each row routes to onClick, which switches on the view id.
        findViewById(R.id.ll_change_name).setOnClickListener(this);
        findViewById(R.id.ll_change_sign).setOnClickListener(this);
        findViewById(R.id.ll_hyly).setOnClickListener(this);
        findViewById(R.id.ll_change_sex).setOnClickListener(this);
        findViewById(R.id.ll_change_head).setOnClickListener(this);
        findViewById(R.id.ll_change_address).setOnClickListener(this);
        findViewById(R.id.ll_change_zylx).setOnClickListener(this);


        //修改性别的dialog
        sexChangeDialog = new SexChangeDialog(mContext, v -> {
            mBean.setSex("女");
            tv_sex.setText("女");
            // This sends every field of mBean, not just the changed one. The two positional
            // arguments after the city are empty strings here and in every other updateUser call
            // in this class.
            userPresenter.updateUser(UserController.getCurrentUserInfo().getUid(), mBean.getNickName(), mBean.getSex(), mBean.getPhoto(), mBean.getSignature(), mBean.getBackground(), mBean.getUserType()
                    , mBean.getDomain(), mBean.getProvince(), mBean.getCity(), "", "", mBean.getDistrict(), mBean.getpCode(), mBean.getcCode(), mBean.getdCode());
            sexChangeDialog.dismiss();
        }, v -> {
            mBean.setSex("男");
            tv_sex.setText("男");
            userPresenter.updateUser(UserController.getCurrentUserInfo().getUid(), mBean.getNickName(), mBean.getSex(), mBean.getPhoto(), mBean.getSignature(), mBean.getBackground(), mBean.getUserType()
                    , mBean.getDomain(), mBean.getProvince(), mBean.getCity(), "", "", mBean.getDistrict(), mBean.getpCode(), mBean.getcCode(), mBean.getdCode());
            sexChangeDialog.dismiss();
        });

        //修改头像的dialog
        headChangeDialog = new HeadChangeDialog(mContext, this, this);

        civ_head = findViewById(R.id.civ_head);
        tv_name = findViewById(R.id.tv_name);
        tv_sex = findViewById(R.id.tv_sex);
        tv_sign = findViewById(R.id.tv_sign);
        tv_address = findViewById(R.id.tv_address);
        tv_zyly = findViewById(R.id.tv_zyly);

        //地址的选择器
        mPicker = new CityPickerView();
        // The picker gets its context here, before its listener is set and before userInfoSuccess
        // gives it a config.
        mPicker.init(this);
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Names are joined with no separator, matching how userInfoSuccess fills the same
                // label.
                tv_address.setText(province.getName() + city.getName() + district.getName());
                mBean.setProvince(province.getName());
                // Ids arrive as strings and are parsed to int; a non-numeric id throws
                // NumberFormatException and stops the handler before updateUser is called.
                mBean.setpCode(Integer.parseInt(province.getId()));
                mBean.setCity(city.getName());
                mBean.setcCode(Integer.parseInt(city.getId()));
                mBean.setDistrict(district.getName());
                mBean.setdCode(Integer.parseInt(district.getId()));
                userPresenter.updateUser(UserController.getCurrentUserInfo().getUid(), mBean.getNickName(), mBean.getSex(), mBean.getPhoto(), mBean.getSignature(), mBean.getBackground(), mBean.getUserType()
                        , mBean.getDomain(), mBean.getProvince(), mBean.getCity(), "", "", mBean.getDistrict(), mBean.getpCode(), mBean.getcCode(), mBean.getdCode());
            }

            @Override
            public void onCancel() {

            }
        });

        // The call is asynchronous; the result comes back through userInfoSuccess, which is what
        // makes mBean non-null.
        userPresenter.userInfo(UserController.getCurrentUserInfo().getUid());//用户详情
        //获取可用的职业类型列表

        dictPresenter.userTypeList();

        // The dialog is built with the same ksLevel list that domainListSuccess fills later. If
        // the list is still empty when a choice is confirmed, the choice is ignored.
        selectOneDialog = new SelectOneDialog(mContext, ksLevel, v -> {
            selectOneDialog.dismiss();
            int index = selectOneDialog.getDqIndex();
            if (index < 0 || index >= ksLevel.size()) return;
            tv_zyly.setText(ksLevel.get(index));
            mBean.setUserType(ksLevel.get(index));
            userPresenter.updateUser(UserController.getCurrentUserInfo().getUid(), mBean.getNickName(), mBean.getSex(), mBean.getPhoto(), mBean.getSignature(), mBean.getBackground(), mBean.getUserType()
                    , mBean.getDomain(), mBean.getProvince(), mBean.getCity(), "", "", mBean.getDistrict(), mBean.getpCode(), mBean.getcCode(), mBean.getdCode());
        });
        // 确认 only closes the screen, because each edit is sent as soon as it is made.
        findViewById(R.id.bt_qr).setOnClickListener(this);

    }

    @Override
    protected BasePresenter registePresenter() {
        // All three presenters get this activity as their view, so callbacks from all three
        // contracts reach the methods below. None of them is returned, so the base class gets
        // null.
        userPresenter = new UserPresenter(mContext, this);
        dictPresenter = new DictPresenter(mContext, this);
        loginPresenter = new LoginPresenter(mContext, this);
        return null;
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Each event carries a LoginInfoBean, and only the field matching the code is copied into
        // mBean: 4001 is the nickname, 4002 the signature and 4003 the domain tags.
        if (eventCenter.getEventCode() == 4001) {
            LoginInfoBean infoBean = (LoginInfoBean) eventCenter.getData();
            mBean.setNickName(infoBean.getNickName());
            tv_name.setText(infoBean.getNickName());
            userPresenter.updateUser(UserController.getCurrentUserInfo().getUid(), mBean.getNickName(), mBean.getSex(), mBean.getPhoto(), mBean.getSignature(), mBean.getBackground(), mBean.getUserType()
                    , mBean.getDomain(), mBean.getProvince(), mBean.getCity(), "", "", mBean.getDistrict(), mBean.getpCode(), mBean.getcCode(), mBean.getdCode());

        }

        if (eventCenter.getEventCode() == 4002) {
            LoginInfoBean infoBean = (LoginInfoBean) eventCenter.getData();
            mBean.setSignature(infoBean.getSignature());
            tv_sign.setText(infoBean.getSignature());
            userPresenter.updateUser(UserController.getCurrentUserInfo().getUid(), mBean.getNickName(), mBean.getSex(), mBean.getPhoto(), mBean.getSignature(), mBean.getBackground(), mBean.getUserType()
                    , mBean.getDomain(), mBean.getProvince(), mBean.getCity(), "", "", mBean.getDistrict(), mBean.getpCode(), mBean.getcCode(), mBean.getdCode());
        }

        if (eventCenter.getEventCode() == 4003) {
            LoginInfoBean infoBean = (LoginInfoBean) eventCenter.getData();
            mBean.setDomain(infoBean.getDomain());
            // This uses the same splitting as userInfoSuccess, but the list is cleared first so
            // old tags are replaced. Example: ",设计,教育" splits to ["", "设计", "教育"]; the empty head
            // is removed, leaving two tags.
            String[] domains = infoBean.getDomain().split(",");
            industryList.clear();
            if (domains.length > 0) {
                industryList.addAll(Arrays.asList(domains));
                // Only the first element is checked. An empty domain string splits to [""], so it
                // ends as an empty list.
                if (industryList.get(0).isEmpty()) {
                    industryList.remove(0);
                }
            }
            // The list is set again and then notified, the same steps userInfoSuccess takes.
            lndustryAdapter.setmList(industryList);
            lndustryAdapter.notifyDataSetChanged();
            userPresenter.updateUser(UserController.getCurrentUserInfo().getUid(), mBean.getNickName(), mBean.getSex(), mBean.getPhoto(), mBean.getSignature(), mBean.getBackground(), mBean.getUserType()
                    , mBean.getDomain(), mBean.getProvince(), mBean.getCity(), "", "", mBean.getDistrict(), mBean.getpCode(), mBean.getcCode(), mBean.getdCode());
        }
    }


    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_person_information;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void userInfoSuccess(LoginInfoBean bean) {
        // A null bean leaves the screen and mBean unchanged, so onClick keeps refusing edits.
        if (bean != null) {
            mBean = bean;
            //设置信息
            GlideUtils.loadHead(mContext, mBean.getPhoto(), civ_head);
            tv_name.setText(bean.getNickName());
            tv_sex.setText(bean.getSex());
            tv_sign.setText(bean.getSignature());
            //职业类型设置
            tv_zyly.setText(bean.getUserType());
            // String.split drops trailing empty items, so "a,b," gives two tags, and a leading
            // empty item is removed below. industryList is not cleared here, so the tags are
            // appended to whatever it already holds.
            String[] domains = bean.getDomain().split(",");
            if (domains.length > 0) {
                industryList.addAll(Arrays.asList(domains));
                if (industryList.get(0).isEmpty()) {
                    industryList.remove(0);
                }
            }
            lndustryAdapter.setmList(industryList);
            lndustryAdapter.notifyDataSetChanged();

            String sheng;//省
            String shi;//市
            String quxian;//区县
            // When the profile has no province, the shown and preselected region falls back to the
            // three values stored under "amapLocation"; otherwise all three come from the bean.
            if(bean.getProvince().isEmpty()){
                 sheng = ShareProferenceUtil.getDate(mContext,"amapLocation","Province");
                 shi = ShareProferenceUtil.getDate(mContext,"amapLocation","City");
                 quxian = ShareProferenceUtil.getDate(mContext,"amapLocation","District");
            }else {
                 sheng = bean.getProvince();
                 shi = bean.getCity();
                 quxian = bean.getDistrict();
            }

            // Example: province P, city C and district D show as "PCD".
            tv_address.setText(sheng+shi+quxian);//区域


            // This preselects the shown region in the picker wheels, so opening the picker starts
            // at the current address. None of the three wheels wraps around.
            CityConfig cityConfig = new CityConfig.Builder()
                    .titleBackgroundColor("#ffffff")
                    .confirTextColor("#EC6941")
                    .visibleItemsCount(7)
                    .province(sheng)
                    .city(shi)
                    .district(quxian)
                    .provinceCyclic(false)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .drawShadows(false)
                    .build();

            // The config is replaced on each successful profile load.
            mPicker.setConfig(cityConfig);
        }

    }

    @Override
    public void updatePasswordSuccess(JSONObject jsStr) {

    }

    @Override
    public void updatePasswordFail(String msg) {

    }

    @Override
    public void getCodeByMobileSuccess(Object object) {

    }

    @Override
    public void getCodeByMobileFail(String msg) {

    }

    /**
     * 获取用户可用的职业类型列表
     *
     * @param domainListBean
     */
    @Override
    public void domainListSuccess(List<DomainListBean> domainListBean) {
        if (domainListBean != null) {
            // Names are appended in list order without clearing first. The dialog then gets the
            // same ksLevel object it was built with.
            for (int i = 0; i < domainListBean.size(); i++) {
                ksLevel.add(domainListBean.get(i).getName());
            }
            selectOneDialog.setmOptionsItems(ksLevel);
        }
    }

    @Override
    public void loginSuccess(LoginInfoBean bean) {

    }

    @Override
    public void loginFail(String msg) {

    }

    @Override
    public void courseNoteListSuccess(List<CZGImgListBean> imgListBeans) {

    }

    @Override
    public void courseNoteListFail(String msg) {

    }

    @Override
    public void learnInfoSuccess(LearnInfoBean bean) {

    }


    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Every choice but 确认 edits mBean, so none opens before userInfoSuccess has set it.
        if (mBean == null && v.getId() != R.id.bt_qr) return;
        // A fresh bundle is built on each click; only the three ChangeNameSignActivity cases fill
        // it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_change_name:
                //修改昵称
                bundle.putInt("flag", 0);
                bundle.putSerializable("userBean", mBean);
                readyGo(ChangeNameSignActivity.class, bundle);
                break;
            case R.id.ll_change_sign:
                //修改签名
                bundle.putInt("flag", 1);
                bundle.putSerializable("userBean", mBean);
                readyGo(ChangeNameSignActivity.class, bundle);
                break;
            case R.id.ll_hyly:
                bundle.putInt("flag", 2);
                bundle.putSerializable("userBean", mBean);
                readyGo(ChangeNameSignActivity.class, bundle);
                break;
            case R.id.ll_change_sex:
                sexChangeDialog.show();
                break;
            case R.id.ll_change_head:
                headChangeDialog.show();
                break;
            case R.id.ll_change_address:
                mPicker.showCityPicker();
                break;
            // Only the first photo of the result is used. It is uploaded with flag 2, so it
            // becomes the avatar.
            case R.id.tv_paizhao:
                //调用相机
                headChangeDialog.dismiss();
                EasyPhotos.createCamera(this)
                        .setFileProviderAuthority("com.alrerex.tbmao.provider")
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                List<String> list = new ArrayList<>();
                                list.add(photos.get(0).path);
                                upLoadFMImg(list, ".png", 2);
                            }
                        });
                break;
            // This follows the same flow as the camera case, but the photo is picked from the
            // album.
            case R.id.tv_xiangce:
                //调用相册
                headChangeDialog.dismiss();
                EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，配置Glide为图片加载引擎
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                List<String> list = new ArrayList<>();
                                list.add(photos.get(0).path);
                                upLoadFMImg(list, ".png", 2);
                            }
                        });
                break;
            // Same flow as the album case, but flag 1 makes the upload the background image. This
            // class sets no listener for this id.
            case R.id.ll_change_bg:
                //选择背景
                EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，配置Glide为图片加载引擎
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                List<String> list = new ArrayList<>();
                                list.add(photos.get(0).path);
                                upLoadFMImg(list, ".png", 1);
                            }
                        });
                break;
            case R.id.bt_qr:
                // Closing the screen discards nothing, because each change was sent when it was
                // made.
                finish();
                break;
            case R.id.ll_change_zylx:
                selectOneDialog.show();
                break;
        }
    }


    /**
     * 压缩并上传图片，flag 为 1 时作为背景图，否则作为头像
     */
    public void upLoadFMImg(List<String> photos, String hz, int flag) {
        // Each path is compressed and then posted on its own. The loading dialog is shown once per
        // file and dismissed by whichever callback ends that file.
        for (int i = 0; i < photos.size(); i++) {
            File file = new File(photos.get(i));
            loadingDialog.show();
            // THIRD_GEAR is the compression level passed to Luban; the compressed copy, not the
            // original file, is what gets uploaded.
            Luban.compress(mContext, file)
                    .putGear(Luban.THIRD_GEAR)//压缩级别
                    .launch(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            OkHttpUtils.post()
                                    .url("https://api.upload.example/fileup/upload2")
                                    .addFile("file", hz, file)
                                    .build()
                                    //设置超时时间
                                    .connTimeOut(Integer.MAX_VALUE)
                                    .readTimeOut(Integer.MAX_VALUE)
                                    .writeTimeOut(Integer.MAX_VALUE)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            loadingDialog.dismiss();
                                            ToastUtils.toast(mContext, "上传失败");
                                            LogUtils.e("上传失败");
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            loadingDialog.dismiss();
                                            // The success toast appears before parsing. It shows
                                            // even when the body lacks "res" and the JSONException
                                            // branch skips the update.
                                            ToastUtils.toast(mContext, "上传成功");
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                // "res" holds the stored image path, which is saved
                                                // into mBean as it is.
                                                String fmPath = jsonObject.getString("res");
                                                // flag 1 sets the background. Any other value,
                                                // including the 2 that the camera and album paths
                                                // use, sets the photo and reloads the round head
                                                // view.
                                                if (flag == 1) {
                                                    mBean.setBackground(fmPath);
                                                } else {
                                                    mBean.setPhoto(fmPath);
                                                    //加载头像
                                                    GlideUtils.loadHead(mContext, fmPath, civ_head);
                                                }
                                                userPresenter.updateUser(UserController.getCurrentUserInfo().getUid(), mBean.getNickName(), mBean.getSex(), mBean.getPhoto(), mBean.getSignature(), mBean.getBackground(), mBean.getUserType()
                                                        , mBean.getDomain(), mBean.getProvince(), mBean.getCity(), "", "", mBean.getDistrict(), mBean.getpCode(), mBean.getcCode(), mBean.getdCode());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression failure ends this file without sending any request.
                            loadingDialog.dismiss();
                            ToastUtils.toast(mContext, "上传失败");
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}

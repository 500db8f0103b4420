/*
 * Profile-editing screen that loads the signed-in user's record, shows it, and lets each field be
 * changed and saved right away. userInfo fills mBean through userInfoSuccess, and userTypeList
 * fills the ksLevel options through domainListSuccess. Name, signature and domain edits open
 * ChangeNameSignActivity and come back as events 4001 to 4003. Sex, user type, address and images
 * are changed through dialogs, the city picker or a photo pick followed by an upload. Each change
 * is written into mBean first, and then updateUser is sent every profile field read from mBean.
 * Clicks are ignored until mBean is set, because every edit path reads or writes it.
 */
package com.alrerex.tbmao.view.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.alrerex.tbmao.contract.UserContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.DictPresenter;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EditInformationActivity extends BaseMvpActivity implements View.OnClickListener, UserContract.View, DictContract.View {
    /**
     * tv_zyly shows the user type picked from ksLevel, and tv_address shows province, city and
     * district joined with no separator.
     */
    private TextView tv_name,tv_sex,tv_sign,tv_address,tv_zyly;
    private CircleImageView civ_head;
    private UserPresenter userPresenter;
    /**
     * The profile being edited, taken from userInfoSuccess; it stays null until that callback
     * delivers a non-null bean, and every update request is built from its fields.
     */
    private LoginInfoBean mBean;
    private ImageView iv_bg;
    private HeadChangeDialog headChangeDialog;
    /**
     * Which image the next pick replaces: 1 for the background and 2 for the head photo, set by
     * onClick before the dialog opens and handed to upLoadFMImg.
     */
    private int upType;
    private SexChangeDialog sexChangeDialog;
    /**
     * Domain tags split from mBean's comma-separated domain; this same list object is passed to
     * lndustryAdapter, so editing it and calling notifyDataSetChanged refreshes the tags.
     */
    private List<String> industryList=new ArrayList<>();
    private LndustryLableAdapter lndustryAdapter;
    private CityPickerView mPicker;
    private SelectOneDialog selectOneDialog;
    /**
     * User-type names in the order domainListSuccess received them; SelectOneDialog's chosen index
     * is looked up in this list.
     */
    private List<String> ksLevel=new ArrayList<>();
    private DictPresenter dictPresenter;
    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true lets onEventComming receive the 4001 to 4003 edit results.
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_edit_information;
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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * Both presenters are built with this activity as their view and kept in fields; the rest of
     * the class calls them directly.
     */
    @Override
    protected BasePresenter registePresenter() {
        userPresenter=new UserPresenter(mContext,this);
        dictPresenter=new DictPresenter(mContext,this);
        return null;
    }

    /**
     * Each handled code copies one field from the event's bean into mBean, updates the view, and
     * sends the full profile with updateUser. Other codes are ignored.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode()==4001) {
            LoginInfoBean editedBean = (LoginInfoBean) eventCenter.getData();
            mBean.setNickName(editedBean.getNickName());
            tv_name.setText(editedBean.getNickName());
            // Each updateUser call in this class passes the same fields in the same order, with
            // two empty strings between city and district.
            userPresenter.updateUser(UserController.getCurrentUserInfo().getUid(),
                    mBean.getNickName(), mBean.getSex(),
                    mBean.getPhoto(),
                    mBean.getSignature(),
                    mBean.getBackground(),
                    mBean.getUserType(),
                    mBean.getDomain(),
                    mBean.getProvince(),
                    mBean.getCity(),
                    "",
                    "",
                    mBean.getDistrict(),
                    mBean.getpCode(),
                    mBean.getcCode(),
                    mBean.getdCode());
        }
        if (eventCenter.getEventCode()==4002) {
            LoginInfoBean editedBean = (LoginInfoBean) eventCenter.getData();
            mBean.setSignature(editedBean.getSignature());
            tv_sign.setText(editedBean.getSignature());
            userPresenter.updateUser(UserController.getCurrentUserInfo().getUid(),
                    mBean.getNickName(), mBean.getSex(),
                    mBean.getPhoto(),
                    mBean.getSignature(),
                    mBean.getBackground(),
                    mBean.getUserType(),
                    mBean.getDomain(),
                    mBean.getProvince(),
                    mBean.getCity(),
                    "",
                    "",
                    mBean.getDistrict(),
                    mBean.getpCode(),
                    mBean.getcCode(),
                    mBean.getdCode());
        }
        // Code 4003 replaces the domain tags, and industryList is cleared first so the old tags do
        // not remain.
        if (eventCenter.getEventCode()==4003) {
            LoginInfoBean editedBean = (LoginInfoBean) eventCenter.getData();
            mBean.setDomain(editedBean.getDomain());
            // String.split drops trailing empty strings. For example, "a,b," gives [a, b], and
            // ",a" gives ["", "a"], whose leading blank is removed below. The string "" gives
            // [""], which ends as an empty list.
            String[] split = editedBean.getDomain().split(",");
            industryList.clear();
            // The split of "," has length 0, so this check keeps get(0) from running on an empty
            // list.
            if (split.length > 0) {
                industryList.addAll(Arrays.asList(split));
                if (industryList.get(0).isEmpty()) {
                    industryList.remove(0);
                }
            }
            lndustryAdapter.setmList(industryList);
            lndustryAdapter.notifyDataSetChanged();
            userPresenter.updateUser(UserController.getCurrentUserInfo().getUid(),
                    mBean.getNickName(), mBean.getSex(),
                    mBean.getPhoto(),
                    mBean.getSignature(),
                    mBean.getBackground(),
                    mBean.getUserType(),
                    mBean.getDomain(),
                    mBean.getProvince(),
                    mBean.getCity(),
                    "",
                    "",
                    mBean.getDistrict(),
                    mBean.getpCode(),
                    mBean.getcCode(),
                    mBean.getdCode());
        }
    }

    /**
     * Sets up the tag list, click targets, dialogs and city picker. It then requests the user info
     * and the user-type list, and sends a page-visit record.
     */
    @Override
    protected void initViewsAndEvents(){
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("个人资料");
        RecyclerView rv_gr_hyly=this.findViewById(R.id.rv_gr_hyly);
        lndustryAdapter=new LndustryLableAdapter(mContext);
        // Flexbox with ROW and WRAP lays the tags left to right and starts a new line when one
        // fills up.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        rv_gr_hyly.setAdapter(lndustryAdapter);
        rv_gr_hyly.setLayoutManager(flexboxLayoutManager);
        lndustryAdapter.setmList(industryList);
        LinearLayout ll_change_name=this.findViewById(R.id.ll_change_name);
        ll_change_name.setOnClickListener(this);
        LinearLayout ll_change_sign=this.findViewById(R.id.ll_change_sign);
        ll_change_sign.setOnClickListener(this);
        LinearLayout ll_hyly=this.findViewById(R.id.ll_hyly);
        ll_hyly.setOnClickListener(this);
        LinearLayout ll_change_sex=this.findViewById(R.id.ll_change_sex);
        ll_change_sex.setOnClickListener(this);
        LinearLayout ll_change_head=this.findViewById(R.id.ll_change_head);
        ll_change_head.setOnClickListener(this);
        LinearLayout ll_change_address=this.findViewById(R.id.ll_change_address);
        ll_change_address.setOnClickListener(this);
        LinearLayout ll_change_zylx=this.findViewById(R.id.ll_change_zylx);
        ll_change_zylx.setOnClickListener(this);
        // The first listener sets the sex to 女 and the second to 男. Each one saves the profile and
        // closes the dialog.
        sexChangeDialog=new SexChangeDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBean.setSex("女");
                tv_sex.setText("女");
                userPresenter.updateUser(UserController.getCurrentUserInfo().getUid(),
                        mBean.getNickName(), mBean.getSex(),
                        mBean.getPhoto(),
                        mBean.getSignature(),
                        mBean.getBackground(),
                        mBean.getUserType(),
                        mBean.getDomain(),
                        mBean.getProvince(),
                        mBean.getCity(),
                        "",
                        "",
                        mBean.getDistrict(),
                        mBean.getpCode(),
                        mBean.getcCode(),
                        mBean.getdCode());
                sexChangeDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBean.setSex("男");
                tv_sex.setText("男");
                userPresenter.updateUser(UserController.getCurrentUserInfo().getUid(),
                        mBean.getNickName(), mBean.getSex(),
                        mBean.getPhoto(),
                        mBean.getSignature(),
                        mBean.getBackground(),
                        mBean.getUserType(),
                        mBean.getDomain(),
                        mBean.getProvince(),
                        mBean.getCity(),
                        "",
                        "",
                        mBean.getDistrict(),
                        mBean.getpCode(),
                        mBean.getcCode(),
                        mBean.getdCode());
                sexChangeDialog.dismiss();
            }
        });
        // This activity is the dialog's listener, so its tv_paizhao and tv_xiangce clicks arrive
        // in onClick below.
        headChangeDialog=new HeadChangeDialog(mContext,this,this);
        iv_bg=this.findViewById(R.id.iv_bg);
        civ_head=this.findViewById(R.id.civ_head);
        tv_name=this.findViewById(R.id.tv_name);
        tv_sex=this.findViewById(R.id.tv_sex);
        tv_sign=this.findViewById(R.id.tv_sign);
        tv_address=this.findViewById(R.id.tv_address);
        tv_zyly=this.findViewById(R.id.tv_zyly);
        LinearLayout ll_change_bg=this.findViewById(R.id.ll_change_bg);
        ll_change_bg.setOnClickListener(this);
        // The picker is set up here, but its starting province, city and district come later from
        // userInfoSuccess through setConfig.
        mPicker=new CityPickerView();
        mPicker.init(this);
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // On confirm, both names and numeric codes are stored for province, city and
                // district before the profile is saved.
                tv_address.setText(province.getName()+city.getName()+district.getName());
                mBean.setProvince(province.getName());
                // Integer.parseInt throws NumberFormatException if a picker id is not a decimal
                // integer.
                mBean.setpCode(Integer.parseInt(province.getId()));
                mBean.setCity(city.getName());
                mBean.setcCode(Integer.parseInt(city.getId()));
                mBean.setDistrict(district.getName());
                mBean.setdCode(Integer.parseInt(district.getId()));
                userPresenter.updateUser(UserController.getCurrentUserInfo().getUid(),
                        mBean.getNickName(), mBean.getSex(),
                        mBean.getPhoto(),
                        mBean.getSignature(),
                        mBean.getBackground(),
                        mBean.getUserType(),
                        mBean.getDomain(),
                        mBean.getProvince(),
                        mBean.getCity(),
                        "",
                        "",
                        mBean.getDistrict(),
                        mBean.getpCode(),
                        mBean.getcCode(),
                        mBean.getdCode());
            }

            @Override
            public void onCancel() {

            }
        });
        // The answer arrives in userInfoSuccess, which is the only place mBean is set.
        userPresenter.userInfo(UserController.getCurrentUserInfo().getUid());
        // The answer arrives in domainListSuccess, which fills ksLevel.
        dictPresenter.userTypeList();
        // The dialog gets ksLevel while it is still empty; domainListSuccess fills it later and
        // passes it in again with setmOptionsItems.
        selectOneDialog=new SelectOneDialog(mContext, ksLevel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOneDialog.dismiss();
                // dqIndex is taken as an index into ksLevel; a choice outside the list filled by
                // domainListSuccess is ignored.
                int dqIndex = selectOneDialog.getDqIndex();
                if (dqIndex < 0 || dqIndex >= ksLevel.size()) return;
                tv_zyly.setText(ksLevel.get(dqIndex));
                mBean.setUserType(ksLevel.get(dqIndex));
                userPresenter.updateUser(UserController.getCurrentUserInfo().getUid(),
                        mBean.getNickName(), mBean.getSex(),
                        mBean.getPhoto(),
                        mBean.getSignature(),
                        mBean.getBackground(),
                        mBean.getUserType(),
                        mBean.getDomain(),
                        mBean.getProvince(),
                        mBean.getCity(),
                        "",
                        "",
                        mBean.getDistrict(),
                        mBean.getpCode(),
                        mBean.getcCode(),
                        mBean.getdCode());
            }
        });
        // Page-visit record, sent with the user id and, when one exists, the token. A null token
        // leaves the key out of the map.
        Map<String, Object> params=new HashMap<>();
        params.put("fromType", 1);
        params.put("pageName", "编辑资料");
        params.put("onePage", "我的");
        params.put("uid",UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken()!=null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // Both the result and any error are ignored, so this request never changes the screen. It
        // is registered through addSubscribe.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(params), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean aBoolean) {}

            @Override
            protected void _onError(String message) {}
        }));
    }

    @Override
    public void onClick(View view) {
        // Every choice here edits mBean, so none opens before userInfoSuccess has set it.
        if (mBean == null) return;
        // The flag tells ChangeNameSignActivity which field to edit: 0 for name, 1 for signature
        // and 2 for domain. The current bean goes along as "userBean".
        Bundle mBundle=new Bundle();
        switch (view.getId()){
            case R.id.ll_change_name:
                mBundle.putInt("flag",0);
                mBundle.putSerializable("userBean",mBean);
                readyGo(ChangeNameSignActivity.class,mBundle);
                break;
            case R.id.ll_change_sign:
                mBundle.putInt("flag",1);
                mBundle.putSerializable("userBean",mBean);
                readyGo(ChangeNameSignActivity.class,mBundle);
                break;
            case R.id.ll_hyly:
                mBundle.putInt("flag",2);
                mBundle.putSerializable("userBean",mBean);
                readyGo(ChangeNameSignActivity.class,mBundle);
                break;
            case R.id.ll_change_sex:
                sexChangeDialog.show();
                break;
            case R.id.ll_change_head:
                // Set before the dialog opens, because the photo callback reads upType only when
                // the result comes back.
                upType=2;
                headChangeDialog.show();
                break;
            case R.id.ll_change_bg:
                upType=1;
                headChangeDialog.show();
                break;
            case R.id.ll_change_address:
                mPicker.showCityPicker();
                break;
            case R.id.ll_change_zylx:
                selectOneDialog.show();
                break;
            case R.id.tv_paizhao:
                headChangeDialog.dismiss();
                // The camera result is uploaded using only the first photo path, under the file
                // name ".png", for the target chosen by upType.
                EasyPhotos.createCamera(this)
                        .setFileProviderAuthority("com.alrerex.tbmao.provider")
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                List<String> upLoadList=new ArrayList<>();
                                upLoadList.add(photos.get(0).path);
                                upLoadFMImg(upLoadList,".png",upType);
                            }
                        });
                break;
            case R.id.tv_xiangce:
                headChangeDialog.dismiss();
                // The album is opened with false as its second argument and Glide as the image
                // loader. As with the camera, only the first photo returned is uploaded.
                EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                List<String> upLoadList=new ArrayList<>();
                                upLoadList.add(photos.get(0).path);
                                upLoadFMImg(upLoadList,".png",upType);
                            }
                        });
                break;
        }
    }

    /**
     * A null bean is ignored, which leaves mBean null and keeps onClick returning early.
     */
    @Override
    public void userInfoSuccess(LoginInfoBean mBean) {
        if (mBean!=null) {
            this.mBean=mBean;
            GlideUtils.loadBG(mContext,mBean.getBackground(),iv_bg);
            GlideUtils.loadHead(mContext,mBean.getPhoto(),civ_head);
            tv_name.setText(mBean.getNickName());
            tv_sex.setText(mBean.getSex());
            tv_sign.setText(mBean.getSignature());
            tv_zyly.setText(mBean.getUserType());
            // Same domain split as event 4003. For example, a domain of "x,y" adds the tags x and
            // y, and an empty domain adds nothing once its leading blank is removed.
            String[] split = mBean.getDomain().split(",");
            if (split.length > 0) {
                industryList.addAll(Arrays.asList(split));
                if (industryList.get(0).isEmpty()) {
                    industryList.remove(0);
                }
            }
            lndustryAdapter.setmList(industryList);
            lndustryAdapter.notifyDataSetChanged();
            String Province,City,District;
            // When the profile has no province, the address falls back to Province, City and
            // District stored under "amapLocation" in preferences, for both the label and the
            // picker's starting point.
            if (mBean.getProvince().isEmpty()) {
                Province=ShareProferenceUtil.getDate(mContext,"amapLocation","Province");
                City=ShareProferenceUtil.getDate(mContext,"amapLocation","City");
                District=ShareProferenceUtil.getDate(mContext,"amapLocation","District");
            }else {
                Province=mBean.getProvince();
                City=mBean.getCity();
                District=mBean.getDistrict();
            }
            tv_address.setText(Province+City+District);
            // The picker opens on the shown address, with 7 visible rows and no wrap-around on any
            // of the three wheels.
            CityConfig cityConfig = new CityConfig.Builder()
                    .titleBackgroundColor("#ffffff")
                    .confirTextColor("#EC6941")
                    .visibleItemsCount(7)
                    .province(Province)
                    .city(City)
                    .district(District)
                    .provinceCyclic(false)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .drawShadows(false)
                    .build();
            mPicker.setConfig(cityConfig);
        }
    }

    @Override
    public void courseNoteListSuccess(List<CZGImgListBean> data) {

    }

    @Override
    public void learnInfoSuccess(LearnInfoBean learnInfoBean) {

    }

    @Override
    public void courseNoteListFail(String message) {

    }

    /**
     * Each path is compressed with Luban at THIRD_GEAR and then sent as a multipart POST whose
     * "file" part is named by fileName. The "res" string in the JSON reply becomes the background
     * URL when type is 1, or the head-photo URL otherwise, and the profile is then saved. Both
     * callers pass a list with a single path.
     */
    public void upLoadFMImg(List<String> upLoadList, String fileName, int type) {
        for (int i = 0; i< upLoadList.size(); i++){
            File file=new File(upLoadList.get(i));
            // The loading dialog is closed in the upload callbacks, or in the compression
            // onError below when compression fails.
            loadingDialog.show();
            Luban.compress(mContext,file)
                    .putGear(Luban.THIRD_GEAR)
                    .launch(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }
                        @Override
                        public void onSuccess(File mfile) {
                            OkHttpUtils.post()
                                    .url("https://upload.example/fileup/upload2")
                                    .addFile("file",fileName,mfile)
                                    .build()
                                    .connTimeOut(Integer.MAX_VALUE)
                                    .readTimeOut(Integer.MAX_VALUE)
                                    .writeTimeOut(Integer.MAX_VALUE)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            loadingDialog.dismiss();
                                            ToastUtils.toast(mContext,"上传失败");
                                            LogUtils.e("上传失败");
                                        }
                                        @Override
                                        public void onResponse(String response, int id) {
                                            // The dialog closes and the success toast appears
                                            // before the reply is parsed, so they show even when
                                            // the JSON parse below fails.
                                            loadingDialog.dismiss();
                                            ToastUtils.toast(mContext,"上传成功");
                                            try {
                                                // getString throws JSONException when "res" is
                                                // missing or the reply is not JSON. The catch only
                                                // prints it, so mBean, the image and the server
                                                // profile stay unchanged.
                                                String fmUrl=new JSONObject(response).getString("res");
                                                if (type==1) {
                                                    mBean.setBackground(fmUrl);
                                                    GlideUtils.loadBG(mContext,fmUrl,iv_bg);
                                                }else {
                                                    mBean.setPhoto(fmUrl);
                                                    GlideUtils.loadHead(mContext,fmUrl,civ_head);
                                                }
                                                userPresenter.updateUser(UserController.getCurrentUserInfo().getUid(),
                                                        mBean.getNickName(), mBean.getSex(),
                                                        mBean.getPhoto(),
                                                        mBean.getSignature(),
                                                        mBean.getBackground(),
                                                        mBean.getUserType(),
                                                        mBean.getDomain(),
                                                        mBean.getProvince(),
                                                        mBean.getCity(),
                                                        "",
                                                        "",
                                                        mBean.getDistrict(),
                                                        mBean.getpCode(),
                                                        mBean.getcCode(),
                                                        mBean.getdCode());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Compression failure ends the attempt with a toast, and nothing is
                            // sent.
                            loadingDialog.dismiss();
                            ToastUtils.toast(mContext,"上传失败");
                        }
                    });
        }
    }

    /**
     * Appends each item's name in list order, so index i of the dialog's choice matches
     * data.get(i). A null list is ignored, and a repeated call adds the names again.
     */
    @Override
    public void domainListSuccess(List<DomainListBean> data) {
        if (data!=null) {
            for (int i=0;i<data.size();i++){
                ksLevel.add(data.get(i).getName());
            }
            selectOneDialog.setmOptionsItems(ksLevel);
        }
    }
}

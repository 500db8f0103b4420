/*
 * Shows either an exam-guide image or a partner-recruitment page with a sign-up form, chosen by
 * the flag in the launching bundle. getBundleExtras must supply url and flag before
 * initViewsAndEvents runs. Flag 1 loads the image at url and records a page view. Any other flag
 * shows a bundled image, reveals the ll_hhr form and records a different page view. The submit
 * button checks login and input, then posts name, phone, uid and an optional token through
 * saveEnlist, and closes the screen on success.
 */
package com.alrerex.tbmao.view.study.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.CheckUtils;
import com.github.obsessive.library.utils.ScreenUtils;
import com.github.obsessive.library.utils.ToastUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.widgets.dialog.CleanTiShiDialog;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class KaoShiGuideActivity extends BaseMvpActivity {


    private String url;
    private CleanTiShiDialog cleanTiShiDialog;
    private int flag;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_kao_shi_guide;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("考试指南");
        // Logs the url taken from the bundle, which is null when the key was absent.
        LogUtils.e(url);
        ImageView iv_kszn = findViewById(R.id.iv_kszn);
        LinearLayout ll_hhr = findViewById(R.id.ll_hhr);
        // Only flag 1 uses url; a missing key gives 0, which, like any other value, goes to the
        // recruitment branch.
        if(flag==1){
            GlideUtils.loadoverride(mContext,url,iv_kszn);
            // Page-view records get no handling of the reply: both callbacks are empty, and token
            // is sent only when non-null.
            Map<String,Object> param = new HashMap<>();
            param.put("fromType",1);
            param.put("pageName","考试指南");
            param.put("onePage","题库");
            param.put("uid", UserController.getCurrentUserInfo().getUid());
            if(UserController.getCurrentUserInfo().getToken()!=null){
                param.put("token",UserController.getCurrentUserInfo().getToken());
            }
            addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create()
                    .addTBuriedPoint(param),new RxSubscriber<Boolean>(mContext) {
                @Override
                protected void _onNext(Boolean aBoolean) {
                }
                @Override
                protected void _onError(String msg) {

                }
            }));
            }else {
            initTitleLeftIVAndMidTv("招募合伙人");
            iv_kszn.setImageResource(R.mipmap.zmhhr);
            ll_hhr.setVisibility(View.VISIBLE);
            // Same record shape as the guide branch, but with this page's name and a different
            // onePage section.
            Map<String,Object> param = new HashMap<>();
            param.put("fromType",1);
            param.put("pageName","招募合伙人");
            param.put("onePage","我的");
            param.put("uid", UserController.getCurrentUserInfo().getUid());
            if(UserController.getCurrentUserInfo().getToken()!=null){
                param.put("token",UserController.getCurrentUserInfo().getToken());
            }
            addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create()
                    .addTBuriedPoint(param),new RxSubscriber<Boolean>(mContext) {
                @Override
                protected void _onNext(Boolean aBoolean) {
                }
                @Override
                protected void _onError(String msg) {

                }
            }));
        }




        // Its button dismisses the dialog and then closes the screen.
        cleanTiShiDialog = new CleanTiShiDialog(mContext, "提交成功", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanTiShiDialog.dismiss();
                finish();
            }
        });

        // Declared final so the anonymous submit listener can read both fields.
        final EditText et_name = findViewById(R.id.et_name);
        final EditText et_phone = findViewById(R.id.et_phone);
        Button bt_tijiao = findViewById(R.id.bt_tijiao);
        bt_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to LoginActivity without finishing this screen.
                if(!UserController.isLogin()){
                    readyGo(LoginActivity.class);
                }else{
                    // The checks run in order and stop at the first failure: trimmed name empty,
                    // trimmed phone empty, then CheckUtils.checkMobile. A name of only spaces
                    // trims to nothing and shows 请填写姓名.
                    if(TextUtils.isEmpty(et_name.getText().toString().trim())){
                        ToastUtils.toast(mContext,"请填写姓名");
                        return;
                    }
                    if(TextUtils.isEmpty(et_phone.getText().toString().trim())){
                        ToastUtils.toast(mContext,"请填写手机号");
                        return;
                    }
                    // When checkMobile returns false, no request is sent and this code shows no
                    // toast of its own.
                    if(CheckUtils.checkMobile(mContext,et_phone.getText().toString().trim())){
                        Map<String,Object> parms = new HashMap<>();
                        parms.put("name",et_name.getText().toString().trim());
                        parms.put("tel",et_phone.getText().toString().trim());
                        parms.put("uid", UserController.getCurrentUserInfo().getUid());
                        if(UserController.getCurrentUserInfo().getToken()!=null){
                            parms.put("token",UserController.getCurrentUserInfo().getToken());
                        }
                     // Success shows a toast and finishes the screen. An error shows the message
                     // passed to _onError and keeps the form as typed, so the user can submit
                     // again.
                     addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().saveEnlist(parms),
                                new RxSubscriber<Boolean>(mContext) {
                                    @Override
                                    protected void _onNext(Boolean aBoolean) {
                                             ToastUtils.toast(mContext,"提交成功");
                                             finish();
                                    }

                                    @Override
                                    protected void _onError(String msg) {
                                        ToastUtils.toast(mContext,msg);
                                    }
                                }));
                    }
                }
            }
        });

    }

    //调整HTML中图片的显示大小
    private String getNewData(String data){
        // Parses data as HTML and centres each p that holds an img, capping it at the screen width
        // in pixels. It then gives every img a max-width of 100% and auto height, both as
        // attributes and as inline style, and returns the rewritten document as text.
        Document doc = Jsoup.parse(data);//解析HTML字符串返回一个Document实现
        Elements doocTags = doc.select("p:has(img)");
        for(Element element :doocTags){
            // attr replaces the whole style value, so any earlier inline style on these p tags is
            // lost.
            element.attr("style","text-align:center");//设置p标签的居中模式
            // The width comes from ScreenUtils on each call; on a 1080-pixel-wide screen the
            // attribute becomes max-width="1080px".
            element.attr("max-width", String.valueOf(ScreenUtils.getScreenWidth(mContext)+"px")).attr("height","auto");//设置p标签的宽高填充满屏幕
        }
        Elements doocTags1 = doc.getElementsByTag("img");//解析所有的image标签
        for(Element element1 : doocTags1){//给image标签赋值
            element1.attr("max-width","100%").attr("height","auto");
            // Overwrites any inline style the img had with just the width cap and auto height.
            element1.attr("style","max-width:100%;height:auto");
        }
        return doc.toString();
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected void getBundleExtras(Bundle extras) {
        // Missing keys give a null url and a flag of 0.
        url = extras.getString("url");
        flag = extras.getInt("flag");
    }
}

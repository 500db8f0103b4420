/*
 * Runs a login screen that offers phone login, either by password or by a code sent to the phone,
 * and third-party sign-in through WeChat, QQ, Weibo and Alipay. Every route ends in a
 * LoginPresenter call, and loginSuccess then saves the returned user and picks the next screen
 * from the shared isMobil flag. Each button sets that flag before it starts a login. QQ, Weibo and
 * WeChat sign-in go through two UMeng listeners in turn: the first clears any stored authorization
 * and the second fetches the platform profile. Alipay runs OpenAuthTask instead, swaps the
 * returned auth code for a profile on the backend over OkHttp, and then calls the same presenter
 * method. Page views and mode switches are reported through addTBuriedPoint, and the app ignores
 * the results.
 */
package com.alrerex.tbmao.view.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.OpenAuthTask;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.CheckUtils;
import com.github.obsessive.library.utils.ToastUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.bean.getinfobean.CZGImgListBean;
import com.alrerex.tbmao.bean.getinfobean.DomainListBean;
import com.alrerex.tbmao.contract.DictContract;
import com.alrerex.tbmao.contract.LoginContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.DictPresenter;
import com.alrerex.tbmao.presenter.LoginPresenter;
import com.alrerex.tbmao.third.pay.AuthResult;
import com.alrerex.tbmao.util.ActivityCollector;
import com.alrerex.tbmao.util.CountDownTimerUtils;
import com.alrerex.tbmao.util.StringUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.mine.view.LoginBindPhoneActivity;
import com.alrerex.tbmao.view.mine.view.PersonInformationActivity;
import com.alrerex.tbmao.view.mine.view.WebActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both LoginContract and DictContract, so presenter results for login, code
 * sending, password updates and dictionary lists all arrive here. Several of these callbacks are
 * left empty because this screen has no use for their results.
 */
public class OtherLoginActivity extends BaseMvpActivity implements View.OnClickListener, LoginContract.View, DictContract.View {

    private EditText et_phone;
    private EditText et_password;
    private EditText et_yzm;
    /**
     * The visibility of ll_password is the only thing bt_login checks when it chooses password
     * login over code login. The tv_sy_password and tv_sy_yzm handlers keep it opposite to ll_yzm.
     */
    private LinearLayout ll_password;
    private LinearLayout ll_yzm;
    private TextView tv_sy_password;
    private TextView tv_sy_yzm;
    private LinearLayout ll_yzn_wjmm;
    private LoginPresenter loginPresenter;
    private DictPresenter dictPresenter;
    /**
     * Set only by domainListSuccess and null until then. It is passed as-is to WebActivity,
     * together with yszcUrl.
     */
    private String yhxyUrl;
    private String yszcUrl;
    private IWXAPI wxApi;
    /**
     * Set to true by bt_login and to false by each third-party button, then read in loginSuccess
     * to pick the follow-up screen. The reply arrives later, so the last button pressed decides.
     */
    private boolean isMobil = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_other_login;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        registLeftBack();
        // Registered here and removed in onDestroy, so ActivityCollector only holds live instances
        // of this screen.
        ActivityCollector.addActivity(this);
        TextView tv_hqyzm = findViewById(R.id.tv_hqyzm);
        Button bt_login = findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);
        et_phone = findViewById(R.id.et_phone);
        // getCurrentUserInfo() is dereferenced directly here and again below, so a stored user
        // object must exist even when nobody is logged in.
        et_phone.setText(UserController.getCurrentUserInfo().getMobile());
        et_password = findViewById(R.id.et_password);
        et_yzm = findViewById(R.id.et_yzm);
        tv_hqyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString().trim();
                // The countdown starts before getCodeByMobile is called, so it keeps running even
                // if sending the code fails. In that case the failure only shows a toast through
                // getCodeByMobileFail.
                if (CheckUtils.checkMobile(mContext, phone) && tv_hqyzm.isClickable()) {//验证手机号和60秒内不能频发发送验证码
                    // 60000 ms in total with 1000 ms ticks, which gives 60 one-second steps on
                    // tv_hqyzm.
                    CountDownTimerUtils cdt = new CountDownTimerUtils(tv_hqyzm, 60000, 1000);
                    cdt.start();
                    loginPresenter.getCodeByMobile(phone, 1);
                }
            }
        });
        tv_sy_password = findViewById(R.id.tv_sy_password);
        tv_sy_password.setOnClickListener(this);
        tv_sy_yzm = findViewById(R.id.tv_sy_yzm);
        tv_sy_yzm.setOnClickListener(this);
        TextView tv_wjmm = findViewById(R.id.tv_wjmm);
        tv_wjmm.setOnClickListener(this);
        ll_password = findViewById(R.id.ll_password);
        ll_yzm = findViewById(R.id.ll_yzm);
        ll_yzn_wjmm = findViewById(R.id.ll_yzn_wjmm);
        TextView tv_syxy = findViewById(R.id.tv_syxy);
        tv_syxy.setOnClickListener(this);
        TextView tv_yszc = findViewById(R.id.tv_yszc);
        tv_yszc.setOnClickListener(this);
        // dictPresenter must already exist at this point. That relies on registePresenter having
        // run before initViewsAndEvents.
        dictPresenter.protocol();

        ImageView iv_wxLogin = findViewById(R.id.iv_wx_login);
        ImageView iv_qqLogin = findViewById(R.id.iv_qq_login);
        ImageView iv_wbLogin = findViewById(R.id.iv_wb_login);
        ImageView iv_zfbLogin = findViewById(R.id.iv_zfb_login);
        iv_wxLogin.setOnClickListener(this);
        iv_qqLogin.setOnClickListener(this);
        iv_wbLogin.setOnClickListener(this);
        iv_zfbLogin.setOnClickListener(this);
        // The same app id both creates and registers the API object. Afterwards wxApi is only used
        // to check that WeChat is installed before UMeng sign-in starts.
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        //添加埋点
        Map<String, Object> map = new HashMap<>();
        // Tracking payload for the SMS login page, with "Mine" as the parent page. A token is
        // added only when one is stored, so a logged-out user sends uid alone.
        map.put("fromType", 1);
        map.put("pageName", "短信登录");
        map.put("onePage", "我的");
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // Both callbacks are empty, so a tracking failure is never shown to the user and never
        // blocks the screen.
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
    protected BasePresenter registePresenter() {
        // Both presenters are kept in fields and null is returned, so the base class gets no
        // presenter of its own. This screen drives both presenters directly through these fields.
        this.loginPresenter = new LoginPresenter(mContext, this);
        this.dictPresenter = new DictPresenter(mContext, this);
        return null;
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
    public void onClick(View v) {
        String phone, psd, yzm;
        // bundle and map are rebuilt on every click, so extras and tracking fields never carry
        // over from one tap to the next.
        Bundle bundle = new Bundle();
        Map<String, Object> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.bt_login:
                // Marks the coming loginSuccess as a phone login, which sends it to the
                // first-login check.
                isMobil = true;
                phone = et_phone.getText().toString().trim();
                yzm = et_yzm.getText().toString().trim();
                psd = et_password.getText().toString().trim();
                // Only the phone number is validated. An empty password or empty et_yzm value is
                // still sent to the presenter.
                if (CheckUtils.checkMobile(mContext, phone)) {
                    // Type 2 sends the password with an empty code, and type 1 sends the et_yzm
                    // value with an empty password. The device name is brand and model joined with
                    // no separator, so a brand of "abc" and a model of "x1" gives "abcx1".
                    if (ll_password.getVisibility() == View.VISIBLE) {
                        loginPresenter.login(2, phone, "", psd, "", "Mobile"
                                , -1, "android", Build.BRAND + Build.MODEL, "");//密码登录
                    } else {
                        loginPresenter.login(1, phone, "", "", yzm, "Mobile"
                                , -1, "android", Build.BRAND + Build.MODEL, "");//验证码登录
                    }
                }
                break;
            case R.id.tv_wjmm:
                readyGo(ForgetPassWordActivity.class);
                break;
            case R.id.tv_sy_password:
                // Switches to password mode by showing ll_password and ll_yzn_wjmm, hiding ll_yzm,
                // and hiding the link to this mode.
                ll_password.setVisibility(View.VISIBLE);
                ll_yzn_wjmm.setVisibility(View.VISIBLE);
                ll_yzm.setVisibility(View.GONE);
                tv_sy_password.setVisibility(View.GONE);
                //添加埋点
                map.put("fromType", 1);
                // Same fields as the startup payload, but the page name marks password login.
                map.put("pageName", "密码登录");
                map.put("onePage", "我的");
                map.put("uid", UserController.getCurrentUserInfo().getUid());
                if (UserController.getCurrentUserInfo().getToken() != null) {
                    map.put("token", UserController.getCurrentUserInfo().getToken());
                }
                addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean aBoolean) {

                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
                break;
            case R.id.tv_sy_yzm:
                // Reverses the password switch. tv_sy_password becomes visible again so the user
                // can switch back.
                ll_password.setVisibility(View.GONE);
                ll_yzn_wjmm.setVisibility(View.GONE);
                ll_yzm.setVisibility(View.VISIBLE);
                tv_sy_password.setVisibility(View.VISIBLE);
                //添加埋点
                map.put("fromType", 1);
                // The page name marks SMS login, matching the event sent at startup.
                map.put("pageName", "短信登录");
                map.put("onePage", "我的");
                map.put("uid", UserController.getCurrentUserInfo().getUid());
                if (UserController.getCurrentUserInfo().getToken() != null) {
                    map.put("token", UserController.getCurrentUserInfo().getToken());
                }
                addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean aBoolean) {

                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
                break;
            case R.id.tv_syxy:
                //跳转用户协议
                bundle.putInt("flag", 0);
                // yhxyUrl is still null if domainListSuccess has not run yet or found no matching
                // entry.
                bundle.putString("url", yhxyUrl);
                readyGo(WebActivity.class, bundle);
                break;
            case R.id.tv_yszc:
                //跳转隐私政策
                bundle.putInt("flag", 2);
                // Uses flag 2 here, while the agreement link uses 0; both send the URL under the
                // same key.
                bundle.putString("url", yszcUrl);
                readyGo(WebActivity.class, bundle);
                break;
            case R.id.iv_wx_login:
                // Third-party routes clear isMobil, so loginSuccess checks for a bound mobile
                // instead of first-login state.
                isMobil = false;
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    // Clears any cached WeChat authorization first. umAuthListener2 then asks for
                    // the profile again through umAuthListener.
                    UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, umAuthListener2);

                }
                break;
            case R.id.iv_qq_login:
                isMobil = false;
                // QQ and Weibo have no installed-app check and go straight into the same
                // delete-then-fetch chain.
                UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, umAuthListener2);
                break;
            case R.id.iv_wb_login:
                isMobil = false;
                UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.SINA, umAuthListener2);
                break;
            case R.id.iv_zfb_login:
                isMobil = false;
                // Only logs the web authorization URL, with the encoded notify address as
                // redirect_uri. The actual login starts in openAuthScheme.
                Log.e("HJJZFBLogin", new StringBuffer()
                        .append("https://openauth.alipay.com/oauth2/appToAppAuth.htm?")
                        .append("appid=").append("YOUR_ALIPAY_APP_ID")
                        .append("&redirect_uri=")
                        .append(URLEncoder.encode("https://api.backend.example/alipay/aliPayNotify")).toString());
                openAuthScheme();
                break;
        }
    }

    @Override
    public void getCodeByMobileSuccess(Object o) {

    }

    @Override
    public void getCodeByMobileFail(String msg) {
        ToastUtils.toast(mContext, msg);
    }

    @Override
    public void courseNoteListSuccess(List<CZGImgListBean> response) {

    }

    @Override
    public void courseNoteListFail(String msg) {

    }

    @Override
    public void loginSuccess(LoginInfoBean loginInfoBean) {
        if (loginInfoBean != null) {//保存用户信息
            // Saved before the branch below because the phone branch reads getFirstLogin back
            // through getCurrentUserInfo, not from loginInfoBean.
            UserController.saveLoginInfo(loginInfoBean);
            ToastUtils.toast(mContext, "登录成功");
            // Phone login: a firstLogin of "1" just closes the screen, and any other value
            // replaces it with PersonInformationActivity. Third-party login: an empty mobile opens
            // LoginBindPhoneActivity and leaves this screen open; otherwise the screen closes.
            if (isMobil)
                if (UserController.getCurrentUserInfo().getFirstLogin().equals("1")) {
                    finish();
                } else {
                    readyGoThenKill(PersonInformationActivity.class);
                }
            else if (StringUtils.isEmpty(loginInfoBean.getMobile())) {
                readyGo(LoginBindPhoneActivity.class);
            } else {
                finish();
            }
        }
    }

    @Override
    public void loginFail(String msg) {
        ToastUtils.toast(mContext, msg);
    }

    @Override
    public void updatePasswordSuccess(JSONObject jsonObject) {

    }

    @Override
    public void updatePasswordFail(String msg) {

    }

    @Override
    public void domainListSuccess(List<DomainListBean> domainListBeans) {
        //用户协议和隐私政策url
        if (domainListBeans != null) {
            // Scans every entry, and when several share a description the last one wins. The
            // entry's name holds the URL and its description holds the label: user agreement or
            // privacy policy.
            for (int i = 0; i < domainListBeans.size(); i++) {
                if (domainListBeans.get(i).getDescription().equals("用户协议")) {
                    yhxyUrl = domainListBeans.get(i).getName();
                }
                if (domainListBeans.get(i).getDescription().equals("隐私政策")) {
                    yszcUrl = domainListBeans.get(i).getName();
                }
            }
        }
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
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to UMeng after the base class, because the SDK's authorization
        // replies come back through the activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * ----------第三方授权登录------------
     */

    UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // Second step of sign-in. map holds the profile returned by getPlatformInfo, and its uid,
        // name and iconurl go to wxLogin with type 4. The platform label qq, weibo or wechat is
        // chosen by matching the enum's name.
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            if (share_media.toString().equals("QQ")) { // QQ 授权完成,
                loginPresenter.wxLogin(4, map.get("uid"),
                        "qq", "android", Build.BRAND + Build.MODEL, map.get("name"), map.get("iconurl"));
            } else if (share_media.toString().equals("SINA")) {
                loginPresenter.wxLogin(4, map.get("uid"),
                        "weibo", "android", Build.BRAND + Build.MODEL, map.get("name"), map.get("iconurl"));
            } else if (share_media.toString().equals("WEIXIN")) {
                loginPresenter.wxLogin(4, map.get("uid"),
                        "wechat", "android", Build.BRAND + Build.MODEL, map.get("name"), map.get("iconurl"));
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // throwable.getMessage() may be null, and string concatenation then prints the word
            // null after the prefix.
            Toast.makeText(mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * First step of sign-in. It fires after deleteOauth and requests the same platform's profile,
     * with umAuthListener as the callback; its own map is never read.
     */
    UMAuthListener umAuthListener2 = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            if (share_media.toString().equals("QQ")) { // QQ 授权完成,
                UMShareAPI.get(mContext).getPlatformInfo(OtherLoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
            } else if (share_media.toString().equals("SINA")) {
                UMShareAPI.get(mContext).getPlatformInfo(OtherLoginActivity.this, SHARE_MEDIA.SINA, umAuthListener);
            } else if (share_media.toString().equals("WEIXIN")) {
                UMShareAPI.get(mContext).getPlatformInfo(OtherLoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        // A cancel here is silent, while a cancel in umAuthListener shows a toast.
        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };


    /**
     * ----------支付宝授权登录------------
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * mHandler has a case only for SDK_AUTH_FLAG, so a message with any other what value,
     * SDK_PAY_FLAG included, does nothing.
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs the
     * activity, which is the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map) msg.obj, true);
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // On success this branch only logs the result; no login request follows
                        // here.
                        Log.e("HJJJJJJJJJJJ", authResult.toString());

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(OtherLoginActivity.this.mContext, "授权失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    };
    /**
     * Callback for OpenAuthTask. On OK, extraData carries auth_code, which is appended to the
     * backend URL to exchange it for the user's profile.
     */
    final OpenAuthTask.Callback openAuthCallback = new OpenAuthTask.Callback() {

        public void onResult(int resultCode, String result, Bundle extraData) {
            if (resultCode == OpenAuthTask.OK) { //请求成功代表授权成功；
                //请求授权码去换取OAuth2Token
                String url = RetrofitHelper.toServer("https://api.backend.example/alipay/getAlipayToken?code=" + extraData.getString("auth_code"));

                //创建okHttpClient对象
                OkHttpClient okHttpClient = new OkHttpClient();

                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();
                Call call = okHttpClient.newCall(request);
                // enqueue runs the request asynchronously, and OkHttp delivers both callbacks
                // below on its own worker thread, not the main thread.
                call.enqueue(new okhttp3.Callback() {

                    public void onFailure(Call call, IOException e) {
                        Log.e("HJJWXLogin", "onFailure: ");
                        // A network failure closes the login screen without any message to the
                        // user.
                        finish();
                    }

                    //请求成功时的回调
                    public void onResponse(Call call, Response response) throws IOException {
                        //得到服务器返回的具体内容
                        String info = response.body().string();
                        Log.e("HJJWXLogin", "onResponse: " + info);
                        try {
                            // Expects a body shaped like
                            // {"res":{"nickName":..,"avatar":..,"userId":..}}. A missing key or
                            // non-JSON body throws JSONException, which is only printed, so no
                            // login happens.
                            JSONObject res = new JSONObject(info).getJSONObject("res");
                            String nickName = res.getString("nickName");
                            String avatar = res.getString("avatar");
                            String userId = res.getString("userId");
                            // Reuses the third-party login call with type 4, and isMobil is still
                            // false, so loginSuccess applies the bound-mobile check.
                            loginPresenter.wxLogin(4, userId, "weibo", "android",
                                    Build.BRAND + Build.MODEL, nickName, avatar);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                // Any result code other than OK, including a user cancel, shows this same toast.
                ToastUtils.toast(OtherLoginActivity.this.mContext, "授权失败");
                //其他码 授权失败
            }
        }
    };

    /**
     * Starts Alipay account authorization. bizParams carries the authorization page URL with scope
     * auth_user, and the outcome is delivered to openAuthCallback.
     */
    public void openAuthScheme() {
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");
        OpenAuthTask task = new OpenAuthTask(this);
        //开始授权
        task.execute("YOUR_ALIPAY_APP_ID", OpenAuthTask.BizType.AccountAuth, bizParams, openAuthCallback, true);
    }

    /**
     * A null bundle gives the literal "null". Otherwise it builds one key=>value line per entry,
     * so a bundle holding auth_code "abc" yields "auth_code=>abc\n". Line order follows keySet.
     */
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in initViewsAndEvents.
        ActivityCollector.removeActivity(this);
    }

}

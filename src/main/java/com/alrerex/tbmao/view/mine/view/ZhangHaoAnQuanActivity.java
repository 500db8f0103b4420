/*
 * Shows the current user's account-security status (password, mobile number and three third-party
 * logins) and lets the user change each one. Each time the screen resumes,
 * userPresenter.accountSecurity is called with the current uid, and the answer comes back through
 * userInfoSuccess, which sets each row to unset or set. Tapping the password or phone row opens
 * another screen. Tapping a social row first clears that platform's stored SDK authorization in
 * umDeleteOauthListener, then fetches platform info in umAuthListener and posts the platform uid
 * through inTie. When that post succeeds, accountSecurity runs again, so the screen redraws from
 * the server's state.
 */
package com.alrerex.tbmao.view.mine.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.ToastUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.bean.getinfobean.LearnInfoBean;
import com.alrerex.tbmao.contract.LoginContract;
import com.alrerex.tbmao.contract.UserContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.LoginPresenter;
import com.alrerex.tbmao.presenter.UserPresenter;
import com.alrerex.tbmao.third.pay.AuthResult;
import com.alrerex.tbmao.util.UserController;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscription;

public class ZhangHaoAnQuanActivity extends BaseMvpActivity implements View.OnClickListener, UserContract.View, LoginContract.View {
    /**
     * Message code that mHandler handles; it carries a Map<String, String> in msg.obj.
     */
    private static final int SDK_AUTH_FLAG = 2;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created in registePresenter and used by onResume and the bind callbacks, so it must be set
     * before the first resume.
     */
    private UserPresenter userPresenter;
    private LoginPresenter loginPresenter;
    /**
     * The five icon/label pairs are rows 1 to 5 in the order password, mobile, WeChat, QQ, Weibo,
     * as userInfoSuccess assigns them.
     */
    private ImageView iv_img1;
    private ImageView iv_img2;
    private ImageView iv_img3;
    private ImageView iv_img4;
    private ImageView iv_img5;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    /**
     * These five action labels are also the click targets that onClick dispatches by view id.
     */
    private TextView tv_mima;
    private TextView tv_shouji;
    private TextView tv_weix;
    private TextView tv_qq;
    private TextView tv_weibo;



    /**
     * Set up in initViewsAndEvents with the auth-on-user-info config; the listeners reach the SDK
     * through UMShareAPI.get rather than through this instance.
     */
    private UMShareAPI umShareAPI;
    private IWXAPI wxApi;

    @Override
    protected int getContentViewLayoutID() {
        // Layout must contain every view id looked up in initViewsAndEvents, or findViewById
        // returns null.
        return R.layout.activity_zhang_hao_an_quan;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        // No loading target view is supplied for this screen.
        return null;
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
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        // The base setup runs first, before views are looked up and the title is set.
        super.initViewsAndEvents();
        // Sets the title bar text to "account and security".
        initTitleLeftIVAndMidTv("账号与安全");
        iv_img1 = findViewById(R.id.iv_img1);
        iv_img2 = findViewById(R.id.iv_img2);
        iv_img3 = findViewById(R.id.iv_img3);
        iv_img4 = findViewById(R.id.iv_img4);
        iv_img5 = findViewById(R.id.iv_img5);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        tv_5 = findViewById(R.id.tv_5);
        tv_mima = findViewById(R.id.tv_mima);
        tv_shouji = findViewById(R.id.tv_shouji);
        tv_weix = findViewById(R.id.tv_weix);
        tv_qq = findViewById(R.id.tv_qq);
        tv_weibo = findViewById(R.id.tv_weibo);

        // All five actions share this activity as listener; onClick tells them apart by id.
        tv_mima.setOnClickListener(this);
        tv_shouji.setOnClickListener(this);
        tv_weix.setOnClickListener(this);
        tv_qq.setOnClickListener(this);
        tv_weibo.setOnClickListener(this);


        // The same app id is used to create the API object and to register it.
        wxApi = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER", false);
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        UMShareConfig config = new UMShareConfig();
        // Asks the SDK to authorize during getPlatformInfo, so umAuthListener receives data from a
        // fresh authorization.
        config.isNeedAuthOnGetUserInfo(true);
        umShareAPI = UMShareAPI.get(this);
        umShareAPI.setShareConfig(config);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the password or phone screen shows the updated
        // status; a current user must exist for getUid.
        userPresenter.accountSecurity(UserController.getCurrentUserInfo().getUid());
    }

    @Override
    protected BasePresenter registePresenter() {
        // Both presenters report back to this activity as their view.
        userPresenter = new UserPresenter(mContext, this);
        loginPresenter = new LoginPresenter(mContext, this);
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
     * These contract callbacks are not acted on by this screen; the bodies are empty only to meet
     * the interfaces.
     */
    @Override
    public void updatePasswordSuccess(JSONObject object) {

    }

    @Override
    public void updatePasswordFail(String result) {

    }

    @Override
    public void loginSuccess(LoginInfoBean bean) {

    }

    @Override
    public void loginFail(String result) {

    }

    @Override
    public void learnInfoSuccess(LearnInfoBean bean) {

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
    public void onClick(View v) {
        // Password and phone open their own screens. The three social rows start a rebind chain
        // that goes on in umDeleteOauthListener.
        switch (v.getId()) {
            case R.id.tv_mima:
                readyGo(SettingMiMaActivity.class);
                break;
            case R.id.tv_shouji:
                readyGo(SettingPhoneActivity.class);
                break;


            case R.id.tv_weix:
                // Clears WeChat's stored authorization so the SDK must authorize again before
                // binding.
                UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, umDeleteOauthListener);
                break;
            case R.id.tv_qq:
                UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, umDeleteOauthListener);
                break;
            case R.id.tv_weibo:
                UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.SINA, umDeleteOauthListener);
                break;


        }
    }

    @Override
    public void userInfoSuccess(LoginInfoBean bean) {
        // A null bean leaves the rows as they are. Each of the five fields is checked with isEmpty
        // directly, so none may be null.
        if (bean != null) {
            // Example: password "" gives the error icon, "未设置密码" and a red "设置密码" button (#D52D34,
            // red outline). Any non-empty value gives the check icon, "已设置" and a grey "修改密码"
            // (#999999).
            if (bean.getPassword().isEmpty()) {
                iv_img1.setImageResource(R.mipmap.icon_error);
                tv_1.setText("未设置密码");
                tv_mima.setText("设置密码");
                tv_mima.setTextColor(Color.parseColor("#D52D34"));
                tv_mima.setBackgroundResource(R.drawable.shape_4dp_r_k_d93d25);
            } else {
                iv_img1.setImageResource(R.mipmap.icon_right);
                tv_1.setText("已设置");
                tv_mima.setText("修改密码");
                tv_mima.setTextColor(Color.parseColor("#999999"));
                tv_mima.setBackgroundResource(R.drawable.shape_4dp_r_k_cccccc);
            }

            // Same pattern for mobile: empty shows "绑定手机" in red, otherwise "更换手机" in grey.
            if (bean.getMobile().isEmpty()) {
                iv_img2.setImageResource(R.mipmap.icon_error);
                tv_2.setText("未绑定手机号");
                tv_shouji.setText("绑定手机");
                tv_shouji.setTextColor(Color.parseColor("#D52D34"));
                tv_shouji.setBackgroundResource(R.drawable.shape_4dp_r_k_d93d25);
            } else {
                iv_img2.setImageResource(R.mipmap.icon_right);
                tv_2.setText("已设置");
                tv_shouji.setText("更换手机");
                tv_shouji.setTextColor(Color.parseColor("#999999"));
                tv_shouji.setBackgroundResource(R.drawable.shape_4dp_r_k_cccccc);
            }


            // The WeChat row is driven by uniqueKey, the same key name the bind request uses for
            // every platform.
            if (bean.getUniqueKey().isEmpty()) {
                iv_img3.setImageResource(R.mipmap.icon_error);
                tv_3.setText("未绑定微信");
                tv_weix.setText("绑定微信");
                tv_weix.setTextColor(Color.parseColor("#D52D34"));
                tv_weix.setBackgroundResource(R.drawable.shape_4dp_r_k_d93d25);
            } else {
                iv_img3.setImageResource(R.mipmap.icon_right);
                tv_3.setText("已设置");
                tv_weix.setText("更换微信");
                tv_weix.setTextColor(Color.parseColor("#999999"));
                tv_weix.setBackgroundResource(R.drawable.shape_4dp_r_k_cccccc);
            }


            // The QQ row is driven by qqKey.
            if (bean.getQqKey().isEmpty()) {
                iv_img4.setImageResource(R.mipmap.icon_error);
                tv_4.setText("未绑定QQ");
                tv_qq.setText("绑定QQ");
                tv_qq.setTextColor(Color.parseColor("#D52D34"));
                tv_qq.setBackgroundResource(R.drawable.shape_4dp_r_k_d93d25);
            } else {
                iv_img4.setImageResource(R.mipmap.icon_right);
                tv_4.setText("已设置");
                tv_qq.setText("更换QQ");
                tv_qq.setTextColor(Color.parseColor("#999999"));
                tv_qq.setBackgroundResource(R.drawable.shape_4dp_r_k_cccccc);
            }


            // The Weibo row is driven by weiboKey.
            if (bean.getWeiboKey().isEmpty()) {
                iv_img5.setImageResource(R.mipmap.icon_error);
                tv_5.setText("未绑定微博");
                tv_weibo.setText("绑定微博");
                tv_weibo.setTextColor(Color.parseColor("#D52D34"));
                tv_weibo.setBackgroundResource(R.drawable.shape_4dp_r_k_d93d25);
            } else {
                iv_img5.setImageResource(R.mipmap.icon_right);
                tv_5.setText("已设置");
                tv_weibo.setText("更换微博");
                tv_weibo.setTextColor(Color.parseColor("#999999"));
                tv_weibo.setBackgroundResource(R.drawable.shape_4dp_r_k_cccccc);
            }


        }
    }

    /**
     * 解除授权回调
     */
    UMAuthListener umDeleteOauthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Matches on the enum's toString ("QQ", "SINA", "WEIXIN") and asks for platform info
            // on the same platform. Any other platform completes with no follow-up.
            if (platform.toString().equals("QQ")) {
                //qq
                umShareAPI.get(mContext).getPlatformInfo(ZhangHaoAnQuanActivity.this, SHARE_MEDIA.QQ, umAuthListener);
            } else if (platform.toString().equals("SINA")) {
                //sina
                umShareAPI.get(mContext).getPlatformInfo(ZhangHaoAnQuanActivity.this, SHARE_MEDIA.SINA, umAuthListener);
            } else if (platform.toString().equals("WEIXIN")) {
                //wx
                umShareAPI.get(mContext).getPlatformInfo(ZhangHaoAnQuanActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The failure toast shows "失败：" followed by the SDK's message; no bind is attempted.
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        // Cancelling ends the chain silently.
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };
    /**
     * 授权回调
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The platform's "uid" from the info map becomes uniqueKey. The way value is "qq"
            // here, "weibo" for SINA and "wechat" for WEIXIN.
            if (platform.toString().equals("QQ")) {
                //qq
                Map<String, Object> map = new HashMap<>();
                // Example payload: {uid: current uid, way: "qq", uniqueKey: data["uid"], token:
                // current token}.
                map.put("uid", UserController.getCurrentUserInfo().getUid());
                map.put("way", "qq");
                map.put("uniqueKey", data.get("uid"));


                // The token key is added only when a token exists; otherwise the request is sent
                // without it.
                if (UserController.getCurrentUserInfo().getToken() != null) {
                    map.put("token", UserController.getCurrentUserInfo().getToken());
                }

                // The inTie call is typed to Boolean, but _onNext treats any emission as success
                // without reading the value.
                Subscription rxSubscription = RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().inTie(map), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {

                        ToastUtils.toast(mContext, "绑定成功");
                        // Reloads the status so the QQ row switches to the set state.
                        userPresenter.accountSecurity(UserController.getCurrentUserInfo().getUid());
                    }

                    @Override
                    protected void _onError(String message) {
                        // Shows the subscriber's error message as is, and the rows stay unchanged.
                        ToastUtils.toast(mContext, message);
                    }
                });
                // The subscription is handed to addSubscribe, as in the other two branches.
                addSubscribe(rxSubscription);

            } else if (platform.toString().equals("SINA")) {
                //sina
                Map<String, Object> map = new HashMap<>();
                map.put("uid", UserController.getCurrentUserInfo().getUid());
                // SINA is sent to the server as "weibo", not under the SDK's platform name.
                map.put("way", "weibo");
                map.put("uniqueKey", data.get("uid"));


                if (UserController.getCurrentUserInfo().getToken() != null) {
                    map.put("token", UserController.getCurrentUserInfo().getToken());
                }

                Subscription rxSubscription = RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().inTie(map), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {
                        ToastUtils.toast(mContext, "绑定成功");
                        // Refreshes the rows after a Weibo bind.
                        userPresenter.accountSecurity(UserController.getCurrentUserInfo().getUid());
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.toast(mContext, message);
                    }
                });
                addSubscribe(rxSubscription);

            } else if (platform.toString().equals("WEIXIN")) {
                //wx
                Map<String, Object> map = new HashMap<>();
                map.put("uid", UserController.getCurrentUserInfo().getUid());
                // WEIXIN is sent as "wechat".
                map.put("way", "wechat");
                map.put("uniqueKey", data.get("uid"));


                if (UserController.getCurrentUserInfo().getToken() != null) {
                    map.put("token", UserController.getCurrentUserInfo().getToken());
                }

                Subscription rxSubscription = RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().inTie(map), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {
                        ToastUtils.toast(mContext, "绑定成功");
                        // Refreshes the rows after a WeChat bind.
                        userPresenter.accountSecurity(UserController.getCurrentUserInfo().getUid());
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.toast(mContext, message);
                    }
                });
                addSubscribe(rxSubscription);

            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Failure while fetching platform info shows the same "失败：" toast as the delete step.
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * 授权回调接收
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to UMShareAPI; the SDK delivers its authorization callbacks to the
        // listeners only after it gets the result here.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getCodeByMobileSuccess(Object bean) {

    }

    @Override
    public void getCodeByMobileFail(String result) {

    }


    /**
     * A Handler made with no Looper binds to the thread that builds the activity, so handleMessage
     * runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // On success the result is only logged; no view or server state changes.
                        Log.e("HJJJJJJJJJJJ", authResult.toString());
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Any other what value, SDK_PAY_FLAG included, is ignored.
                default:
                    break;
            }
        }
    };

}

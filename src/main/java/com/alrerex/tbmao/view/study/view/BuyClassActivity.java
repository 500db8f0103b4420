/*
 * Runs the checkout screen for three kinds of purchase, chosen by the flag extra: 1 orders a
 * course by targetId, 2 pays an order number passed in, and 3 orders targetType 3. getBundleExtras
 * loads flag, price, title, note, cover and order number first. initViewsAndEvents then fills the
 * header, sends a tracking call, and wires the buy button to a SelectPayDialog whose confirm
 * listener picks WeChat or Alipay. For flags 1 and 3, an order is created through addOrder while
 * orderNo is empty, and the returned number is kept so later attempts reuse it. Each attempt
 * starts a countdown from SYTime seconds that feeds mm:ss text to the dialog and closes the screen
 * when it ends, while Alipay results come back from a worker thread through mHandler.
 */
package com.alrerex.tbmao.view.study.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.ToastUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.AddOrderBean;
import com.alrerex.tbmao.bean.getinfobean.ClassDetailBean;
import com.alrerex.tbmao.bean.getinfobean.KaoShiTimeListBean;
import com.alrerex.tbmao.bean.getinfobean.QueryCJBean;
import com.alrerex.tbmao.bean.getinfobean.SignBean;
import com.alrerex.tbmao.contract.BaoMingContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.BaoMingPresenter;
import com.alrerex.tbmao.util.ActivityCollector;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.util.PayResult;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.widgets.customview.RoundRectImageView;
import com.alrerex.tbmao.view.widgets.dialog.SelectPayDialog;
import com.alrerex.tbmao.view.widgets.dialog.SuccessDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * Implements BaoMingContract.View so the presenter can report back. Only courseInfoSuccess acts on
 * its callback; courseInfoFail, signSuccess, signFail, signExamTimeSuccess and queryScoreSuccess
 * have empty bodies.
 */
public class BuyClassActivity extends BaseMvpActivity implements BaoMingContract.View {
    /**
     * Purchase kind from the extras. Values 1, 2 and 3 select the header branch and the pay
     * branch. Any other value, including the 0 that Bundle.getInt gives for a missing key, keeps
     * the layout's labels, and the pay button then only closes the dialog.
     */
    private int flag;
    private BaoMingPresenter baoMingPresenter;
    /**
     * Sent as targetId only when flag is 1; the flag 3 branches send a fixed 1 instead.
     */
    private int targetId;
    private int level;
    private RoundRectImageView riv_head;
    private TextView tv_name, tv_price, tv_price1, tv_xuzhi;
    private SelectPayDialog selectPayDialog;
    private String note;
    private SuccessDialog successDialog;
    /**
     * Filled from Bundle.getDouble, which returns 0.0 when the key is absent, so after unboxing it
     * is never null. String.valueOf renders 99.0 as "99.0" in every pay request, and the labels
     * show "¥99.0".
     */
    private Double price;
    /**
     * An empty value means no order exists yet for flags 1 and 3; the addOrder reply fills it so
     * that a second attempt skips creating another order. Every pay branch either calls isEmpty on
     * it or sends it as outTradeNo, so the extra must be present, even if empty.
     */
    private String orderNo;
    private String title;
    /**
     * WeChat API handle, created and registered in initViewsAndEvents. Each WeChat branch sends
     * its PayReq through it.
     */
    private IWXAPI msgApi;
    private String coverImg;
    /**
     * Seconds left to pay. It comes from the extras and is reset to 1800 (30 minutes) whenever
     * addOrder returns a new order; startTime reads it when it builds the timer.
     */
    private int SYTime;
    /**
     * Latest mm:ss text written by the countdown. It is pushed into the dialog on each tick and
     * again when the buy button opens the dialog, and stays null until the first tick.
     */
    private String time;
    /**
     * 签约合作者身份ID
     */
    public static final String PID = "";
    /**
     * 商户私钥，pkcs8格式
     */
    public static final String RSA_PRIVATE = "";
    /**
     * 支付宝账户登录名
     */
    public static final String TARGET_ID = "";
    public static final String APPID = "";
    public static final String RSA2_PRIVATE = "";
    /**
     * what code of the Message that each Alipay worker thread posts to mHandler with the payV2
     * result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * mHandler matches this code but takes no action for it.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Builds the screen in one pass. It registers with ActivityCollector (undone in onDestroy),
     * sets up the WeChat API, the buy button, the payment dialog and the success dialog, then
     * fills the header for the current flag and fires a tracking call. It reads flag, price,
     * title, note and coverImg, so getBundleExtras must already have filled them.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Default title; the flag 2 and flag 3 branches near the end replace it, and flag 1 keeps
        // it.
        initTitleLeftIVAndMidTv("购买课程");
        // Registration lets the Alipay success path close this screen together with the others
        // through finishAll.
        ActivityCollector.addActivity(this);
        // createWXAPI gets a null app id, so the id used is the one passed to registerApp on the
        // next line.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WX_APP_ID");
        // These two labels stay local because only the flag 2 and flag 3 header branches below
        // relabel them.
        TextView tv_title1 = findViewById(R.id.tv_title1);
        TextView tv_title2 = findViewById(R.id.tv_title2);
        TextView tv_go_buy = findViewById(R.id.tv_go_buy);
        // The listener reads the selectPayDialog field at click time, so it works even though the
        // dialog is created after this line.
        tv_go_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //去购买
                selectPayDialog.show();
                // Sets the last countdown text after showing. Before any pay attempt has started a
                // timer, time is still null.
                selectPayDialog.setTime(time);
            }
        });
        // The confirm listener takes over once the user picks a method. The price label "¥" +
        // price is built when the dialog is constructed, so price must already come from the
        // extras; for example, 0.0 gives "¥0.0".
        selectPayDialog = new SelectPayDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first keeps the dialog off screen before a network call or a payment
                // app opens.
                selectPayDialog.dismiss();
                // getFlag 2 selects WeChat; every other value falls through to the Alipay branch.
                if (selectPayDialog.getFlag() == 2) {
                    //微信支付
                    //调用微信自动支付
                    if (flag == 1) {
                        //专业课程加订单
                        Map<String, Object> params = new HashMap<>();
                        // targetType 1 together with the course id tells addOrder what is being
                        // bought.
                        params.put("targetType", 1);
                        params.put("targetId", targetId);
                        // uid is put in every order and tracking map in this class, and token only
                        // when the current user has one.
                        params.put("uid", UserController.getCurrentUserInfo().getUid());
                        if (UserController.getCurrentUserInfo().getToken() != null) {
                            params.put("token", UserController.getCurrentUserInfo().getToken());
                        }
                        // No stored order yet, so one is created first. Otherwise the stored
                        // orderNo and the title extra are sent for payment again, without calling
                        // addOrder.
                        if (orderNo.isEmpty()) {
                            // addOrder goes through RxManager.doSubscribe1; RxSubscriber takes
                            // mContext, and its _onNext and _onError receive the parsed
                            // AddOrderBean or an error message.
                            Subscription subscriberC = RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addOrder(params), new RxSubscriber<AddOrderBean>(mContext) {
                                @Override
                                protected void _onNext(AddOrderBean b) {
                                    // A new order resets the window to 1800 seconds before
                                    // startTime reads SYTime, so this order matters: the timer
                                    // then runs for 1,800,000 ms.
                                    SYTime = 1800;
                                    // Storing the number is what sends a later attempt with the
                                    // same flag down the else branch instead of creating a second
                                    // order.
                                    orderNo = b.getOrderNo();
                                    startTime();
                                    if (b != null) {
                                        // Asks the server for WeChat prepay fields for the new
                                        // order. It sends the title and number from the addOrder
                                        // reply and the price from the extras.
                                        OkHttpUtils
                                                .post()
                                                .url("https://api.shop.example/wx/wxAppPay")
                                                .addParams("title", b.getTitle())//商品描述
                                                .addParams("price", String.valueOf(price))//支付金额
                                                .addParams("outTradeNo", b.getOrderNo())//订单号
                                                .addParams("uid", String.valueOf(UserController.getCurrentUserInfo().getUid()))
                                                .build().connTimeOut(Integer.MAX_VALUE)
                                                .readTimeOut(Integer.MAX_VALUE)
                                                .writeTimeOut(Integer.MAX_VALUE)
                                                .execute(new StringCallback() {
                                                    // A network or HTTP failure only toasts and logs.
                                                    // The countdown started above keeps running, so the
                                                    // user can retry until it ends.
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        ToastUtils.toast(mContext, "支付失败");
                                                        LogUtils.e("支付失败");

                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        // A missing field makes getInt or getString throw
                                                        // JSONException. It is caught at the end and only
                                                        // printed, so no PayReq is sent in that case.
                                                        try {
                                                            JSONObject object = new JSONObject(response);
                                                            LogUtils.e(object.toString());
                                                            // optString returns "" for a missing key, so the
                                                            // toast appears only when the reply carries a "01"
                                                            // message; getString then reads that same key.
                                                            if (!object.optString("01").equals("")) {
                                                                ToastUtils.toast(mContext, object.getString("01"));
                                                            }

                                                            // code 1 is shown to the user through info. The pay
                                                            // fields below are read whatever code is, so a reply
                                                            // without them ends in the JSONException catch.
                                                            int code = object.getInt("code");
                                                            String info = object.getString("info");
                                                            //错误
                                                            if (code == 1) {
                                                                ToastUtils.toast(mContext, info);
                                                            }
                                                            //正常
                                                            String packages = object.getString("package");
                                                            String appId = object.getString("appid");
                                                            String sign = object.getString("sign");
                                                            String prepayId = object.getString("prepayid");
                                                            String partnerId = object.getString("partnerid");
                                                            String nonceStr = object.getString("noncestr");
                                                            String timeStamp = object.getString("timestamp");
                                                            // The seven fields from the reply are copied into
                                                            // the PayReq as they are, with no local signing or
                                                            // changes.
                                                            PayReq request = new PayReq();
                                                            request.appId = appId;
                                                            request.partnerId = partnerId;
                                                            request.prepayId = prepayId;
                                                            request.packageValue = packages;
                                                            request.nonceStr = nonceStr;
                                                            request.timeStamp = timeStamp;
                                                            request.sign = sign;
                                                            // sendReq hands the request to the WeChat app
                                                            // through the registered msgApi.
                                                            msgApi.sendReq(request);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                    }
                                }

                                // An addOrder failure toasts the message from RxSubscriber. No
                                // timer starts, because startTime runs only in _onNext.
                                @Override
                                protected void _onError(String message) {
                                    ToastUtils.toast(mContext, message);
                                }
                            });
                            // Passed to the base class's addSubscribe, as is every Rx subscription
                            // in this class.
                            addSubscribe(subscriberC);
                        } else {
                            // Repeat attempt: startTime counts down from the current SYTime, which
                            // is the extra unless an earlier addOrder reset it to 1800. A value of
                            // 0 or less closes the screen at once.
                            startTime();
                            // Integer.MAX_VALUE milliseconds, about 24.8 days, for connect, read
                            // and write, so in practice the call waits for the server as long as
                            // it takes.
                            OkHttpUtils
                                    .post()
                                    .url("https://api.shop.example/wx/wxAppPay")
                                    .addParams("title", title)//商品描述
                                    .addParams("price", String.valueOf(price))//支付金额
                                    .addParams("outTradeNo", orderNo)//订单号
                                    .addParams("uid", String.valueOf(UserController.getCurrentUserInfo().getUid()))
                                    .build().connTimeOut(Integer.MAX_VALUE)
                                    .readTimeOut(Integer.MAX_VALUE)
                                    .writeTimeOut(Integer.MAX_VALUE)
                                    .execute(new StringCallback() {
                                        // Same failure handling as the new-order path: a toast and
                                        // a log line, with the timer still counting.
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            ToastUtils.toast(mContext, "支付失败");
                                            LogUtils.e("支付失败");

                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            try {
                                                JSONObject object = new JSONObject(response);
                                                LogUtils.e(object.toString());
                                                // Here the toast text uses optString, which cannot
                                                // throw; the other branches use getString after the
                                                // same non-empty check, with the same text.
                                                if (!object.optString("01").equals("")) {
                                                    ToastUtils.toast(mContext, object.optString("01"));
                                                }

                                                // As in the new-order path, code 1 only adds a
                                                // toast, and the same seven fields must follow in
                                                // the reply.
                                                int code = object.getInt("code");
                                                String info = object.getString("info");
                                                //错误
                                                if (code == 1) {
                                                    ToastUtils.toast(mContext, info);
                                                }
                                                //正常
                                                String packages = object.getString("package");
                                                String appId = object.getString("appid");
                                                String sign = object.getString("sign");
                                                String prepayId = object.getString("prepayid");
                                                String partnerId = object.getString("partnerid");
                                                String nonceStr = object.getString("noncestr");
                                                String timeStamp = object.getString("timestamp");
                                                // Fields are copied as received and sent through
                                                // msgApi, exactly as in the new-order path.
                                                PayReq request = new PayReq();
                                                request.appId = appId;
                                                request.partnerId = partnerId;
                                                request.prepayId = prepayId;
                                                request.packageValue = packages;
                                                request.nonceStr = nonceStr;
                                                request.timeStamp = timeStamp;
                                                request.sign = sign;
                                                msgApi.sendReq(request);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }


                    } else if (flag == 2) {
                        //报名付费
                        startTime();
                        // Flag 2 never calls addOrder. It pays the orderNo and title passed in the
                        // extras, so that extra must hold an existing order number, and the
                        // countdown starts from the SYTime extra.
                        OkHttpUtils
                                .post()
                                .url("https://api.shop.example/wx/wxAppPay")
                                .addParams("title", title)//商品描述
                                .addParams("price", String.valueOf(price))//支付金额
                                .addParams("outTradeNo", orderNo)//订单号
                                .addParams("uid", String.valueOf(UserController.getCurrentUserInfo().getUid()))
                                .build().connTimeOut(Integer.MAX_VALUE)
                                .readTimeOut(Integer.MAX_VALUE)
                                .writeTimeOut(Integer.MAX_VALUE)
                                .execute(new StringCallback() {
                                    // Failure here also leaves the countdown running; only a toast
                                    // and a log line show it.
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtils.toast(mContext, "支付失败");
                                        LogUtils.e("支付失败");

                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            // Parsing and field checks match the flag 1 WeChat
                                            // reply: "01" and code 1 give toasts, and any missing
                                            // field ends in the printed JSONException.
                                            JSONObject object = new JSONObject(response);
                                            LogUtils.e(object.toString());
                                            if (!object.optString("01").equals("")) {
                                                ToastUtils.toast(mContext, object.getString("01"));
                                            }

                                            int code = object.getInt("code");
                                            String info = object.getString("info");
                                            //错误
                                            if (code == 1) {
                                                ToastUtils.toast(mContext, info);
                                            }
                                            //正常
                                            String packages = object.getString("package");
                                            String appId = object.getString("appid");
                                            String sign = object.getString("sign");
                                            String prepayId = object.getString("prepayid");
                                            String partnerId = object.getString("partnerid");
                                            String nonceStr = object.getString("noncestr");
                                            String timeStamp = object.getString("timestamp");
                                            // Builds the WeChat request from the reply fields and
                                            // hands it to the WeChat app.
                                            PayReq request = new PayReq();
                                            request.appId = appId;
                                            request.partnerId = partnerId;
                                            request.prepayId = prepayId;
                                            request.packageValue = packages;
                                            request.nonceStr = nonceStr;
                                            request.timeStamp = timeStamp;
                                            request.sign = sign;
                                            msgApi.sendReq(request);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                    } else if (flag == 3) {
                        //试卷加订单
                        Map<String, Object> params = new HashMap<>();
                        // Flag 3 orders targetType 3 with a fixed targetId of 1; the targetId
                        // extra is not used here.
                        params.put("targetType", 3);
                        params.put("targetId", 1);
                        params.put("uid", UserController.getCurrentUserInfo().getUid());
                        if (UserController.getCurrentUserInfo().getToken() != null) {
                            params.put("token", UserController.getCurrentUserInfo().getToken());
                        }
                        // Same reuse rule as flag 1: an empty orderNo creates the order, and a
                        // stored one is paid again with the title extra.
                        if (orderNo.isEmpty()) {
                            // Flag 3 order creation through RxManager; a success resets the window
                            // to 1800 seconds and stores the new number.
                            Subscription subscriberA = RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addOrder(params), new RxSubscriber<AddOrderBean>(mContext) {
                                @Override
                                protected void _onNext(AddOrderBean b) {
                                    SYTime = 1800;
                                    orderNo = b.getOrderNo();
                                    startTime();
                                    if (b != null) {
                                        // Prepay request for the flag 3 order, with the reply's
                                        // title and number, the extras price and the user id.
                                        OkHttpUtils
                                                .post()
                                                .url("https://api.shop.example/wx/wxAppPay")
                                                .addParams("title", b.getTitle())//商品描述
                                                .addParams("price", String.valueOf(price))//支付金额
                                                .addParams("outTradeNo", b.getOrderNo())//订单号
                                                .addParams("uid", String.valueOf(UserController.getCurrentUserInfo().getUid()))
                                                .build().connTimeOut(Integer.MAX_VALUE)
                                                .readTimeOut(Integer.MAX_VALUE)
                                                .writeTimeOut(Integer.MAX_VALUE)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        ToastUtils.toast(mContext, "支付失败");
                                                        LogUtils.e("支付失败");

                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        try {
                                                            // Same reply contract as the other WeChat paths: a
                                                            // "01" toast, a code 1 toast, then seven required
                                                            // pay fields.
                                                            JSONObject object = new JSONObject(response);
                                                            LogUtils.e(object.toString());
                                                            if (!object.optString("01").equals("")) {
                                                                ToastUtils.toast(mContext, object.getString("01"));
                                                            }

                                                            int code = object.getInt("code");
                                                            String info = object.getString("info");
                                                            //错误
                                                            if (code == 1) {
                                                                ToastUtils.toast(mContext, info);
                                                            }
                                                            //正常
                                                            String packages = object.getString("package");
                                                            String appId = object.getString("appid");
                                                            String sign = object.getString("sign");
                                                            String prepayId = object.getString("prepayid");
                                                            String partnerId = object.getString("partnerid");
                                                            String nonceStr = object.getString("noncestr");
                                                            String timeStamp = object.getString("timestamp");
                                                            // The PayReq is filled field by field from the reply
                                                            // and sent through msgApi.
                                                            PayReq request = new PayReq();
                                                            request.appId = appId;
                                                            request.partnerId = partnerId;
                                                            request.prepayId = prepayId;
                                                            request.packageValue = packages;
                                                            request.nonceStr = nonceStr;
                                                            request.timeStamp = timeStamp;
                                                            request.sign = sign;
                                                            msgApi.sendReq(request);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                    }
                                }

                                // Failure to create the flag 3 order only toasts; orderNo stays
                                // empty, so the next attempt tries addOrder again.
                                @Override
                                protected void _onError(String message) {
                                    ToastUtils.toast(mContext, message);
                                }
                            });
                            addSubscribe(subscriberA);
                        } else {
                            // Repeat attempt for flag 3, using the stored orderNo and the current
                            // SYTime.
                            startTime();
                            OkHttpUtils
                                    .post()
                                    .url("https://api.shop.example/wx/wxAppPay")
                                    .addParams("title", title)//商品描述
                                    .addParams("price", String.valueOf(price))//支付金额
                                    .addParams("outTradeNo", orderNo)//订单号
                                    .addParams("uid", String.valueOf(UserController.getCurrentUserInfo().getUid()))
                                    .build().connTimeOut(Integer.MAX_VALUE)
                                    .readTimeOut(Integer.MAX_VALUE)
                                    .writeTimeOut(Integer.MAX_VALUE)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            ToastUtils.toast(mContext, "支付失败");
                                            LogUtils.e("支付失败");

                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            try {
                                                // Reply parsing identical to the other WeChat paths;
                                                // a parse failure is printed and nothing is sent.
                                                JSONObject object = new JSONObject(response);
                                                LogUtils.e(object.toString());
                                                if (!object.optString("01").equals("")) {
                                                    ToastUtils.toast(mContext, object.getString("01"));
                                                }

                                                int code = object.getInt("code");
                                                String info = object.getString("info");
                                                //错误
                                                if (code == 1) {
                                                    ToastUtils.toast(mContext, info);
                                                }
                                                //正常
                                                String packages = object.getString("package");
                                                String appId = object.getString("appid");
                                                String sign = object.getString("sign");
                                                String prepayId = object.getString("prepayid");
                                                String partnerId = object.getString("partnerid");
                                                String nonceStr = object.getString("noncestr");
                                                String timeStamp = object.getString("timestamp");
                                                PayReq request = new PayReq();
                                                request.appId = appId;
                                                request.partnerId = partnerId;
                                                request.prepayId = prepayId;
                                                request.packageValue = packages;
                                                request.nonceStr = nonceStr;
                                                request.timeStamp = timeStamp;
                                                request.sign = sign;
                                                msgApi.sendReq(request);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }
                    }
                } else {
                    //支付宝支付

                    if (flag == 1) {
                        //专业课程加订单
                        Map<String, Object> params = new HashMap<>();
                        // Alipay path for flag 1, which builds the same addOrder map as the WeChat
                        // path.
                        params.put("targetType", 1);
                        params.put("targetId", targetId);
                        params.put("uid", UserController.getCurrentUserInfo().getUid());
                        if (UserController.getCurrentUserInfo().getToken() != null) {
                            params.put("token", UserController.getCurrentUserInfo().getToken());
                        }

                        // An empty orderNo creates the order first; a stored one goes straight to
                        // the Alipay request below.
                        if (orderNo.isEmpty()) {
                            Subscription subscriberB = RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addOrder(params), new RxSubscriber<AddOrderBean>(mContext) {
                                @Override
                                protected void _onNext(AddOrderBean b) {
                                    // Resetting SYTime before startTime gives the new order a full
                                    // 30-minute window.
                                    SYTime = 1800;
                                    orderNo = b.getOrderNo();
                                    startTime();
                                    if (b != null) {
                                        // Asks the server for a signed Alipay order string. The
                                        // reply must carry a boolean "ok" and, when ok is true,
                                        // the string in "res".
                                        OkHttpUtils
                                                .post()
                                                .url("https://api.shop.example/alipay/appPay")
                                                .addParams("title", b.getTitle())//商品描述
                                                .addParams("price", String.valueOf(price))//支付金额
                                                .addParams("outTradeNo", b.getOrderNo())//订单号
                                                .addParams("uid", String.valueOf(UserController.getCurrentUserInfo().getUid()))
                                                .build().connTimeOut(Integer.MAX_VALUE)
                                                .readTimeOut(Integer.MAX_VALUE)
                                                .writeTimeOut(Integer.MAX_VALUE)
                                                .execute(new StringCallback() {
                                                    // Transport failure only toasts and logs; payV2 is
                                                    // never reached.
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        ToastUtils.toast(mContext, "支付失败");
                                                        LogUtils.e("支付失败");

                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        try {
                                                            JSONObject object = new JSONObject(response);
                                                            LogUtils.e(object.toString());

                                                            // When ok is false, the user sees 支付异常 and no
                                                            // payment starts. A missing ok or res throws
                                                            // JSONException, which is printed below.
                                                            if (object.getBoolean("ok")) {
                                                                // Splits the order string on '&' into key=value
                                                                // segments. Arrays.asList returns a fixed-size list,
                                                                // which still allows the swap, because swap only
                                                                // sets elements.
                                                                List<String> paramList = Arrays.asList(object.getString("res").split("&"));
                                                                // Exchanges the segments at zero-based indexes 7 and
                                                                // 10 before rejoining. res needs at least 11
                                                                // segments or swap throws IndexOutOfBoundsException.
                                                                // For example, p0&…&p10 becomes
                                                                // p0&…&p6&p10&p8&p9&p7.
                                                                Collections.swap(paramList, 7, 10);
                                                                StringBuffer sb = new StringBuffer();
                                                                int size = paramList.size();
                                                                // Trims each segment and appends it with '&', so
                                                                // ["a=1 ", "b=2"] becomes "a=1&b=2&".
                                                                for (int i = 0; i < size; i++) {
                                                                    sb.append((paramList.get(i)).toString().trim() + "&");
                                                                }
                                                                //然后重新为字符串赋值
                                                                // 1) substring() 用于提取字符串中介于两个指定下标之间的字符
                                                                final String orderInfo = sb.substring(0, sb.length() - 1).toString();
                                                                // orderInfo is the joined text without its final
                                                                // '&', so "a=1&b=2&" becomes "a=1&b=2". It is final
                                                                // because the Runnable captures it.
                                                                Runnable payRunnable = new Runnable() {

                                                                    @Override
                                                                    public void run() {
                                                                        // payV2 blocks until the Alipay flow returns, so it
                                                                        // runs on this worker thread rather than the main
                                                                        // thread.
                                                                        PayTask alipay = new PayTask(BuyClassActivity.this);
                                                                        Map<String, String> result = alipay.payV2(orderInfo, true);

                                                                        // Views cannot be touched from this thread, so the
                                                                        // result map travels to mHandler in a Message tagged
                                                                        // SDK_PAY_FLAG.
                                                                        Message msg = new Message();
                                                                        msg.what = SDK_PAY_FLAG;
                                                                        msg.obj = result;
                                                                        mHandler.sendMessage(msg);
                                                                    }
                                                                };

                                                                // Each pay attempt starts its own thread; the
                                                                // Activity is passed to PayTask as its context.
                                                                new Thread(payRunnable).start();

                                                            } else {
                                                                ToastUtils.toast(mContext, "支付异常");
                                                            }

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                    }
                                }

                                // If addOrder fails, no Alipay call is made and orderNo stays
                                // empty for the next attempt.
                                @Override
                                protected void _onError(String message) {
                                    ToastUtils.toast(mContext, message);
                                }
                            });
                            addSubscribe(subscriberB);
                        } else {
                            // Repeat Alipay attempt for flag 1 with the stored orderNo and the
                            // title extra.
                            startTime();
                            // Same endpoint and parameters as the new-order Alipay call, with the
                            // stored orderNo and the title extra in place of the addOrder reply.
                            OkHttpUtils
                                    .post()
                                    .url("https://api.shop.example/alipay/appPay")
                                    .addParams("title", title)//商品描述
                                    .addParams("price", String.valueOf(price))//支付金额
                                    .addParams("outTradeNo", orderNo)//订单号
                                    .addParams("uid", String.valueOf(UserController.getCurrentUserInfo().getUid()))
                                    .build().connTimeOut(Integer.MAX_VALUE)
                                    .readTimeOut(Integer.MAX_VALUE)
                                    .writeTimeOut(Integer.MAX_VALUE)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            ToastUtils.toast(mContext, "支付失败");
                                            LogUtils.e("支付失败");

                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            try {
                                                JSONObject object = new JSONObject(response);
                                                LogUtils.e(object.toString());

                                                // Same ok/res contract as the new-order Alipay path.
                                                if (object.getBoolean("ok")) {
                                                    // The same split, swap of indexes 7 and 10, trim and
                                                    // rejoin as in the new-order path; res must have at
                                                    // least 11 '&'-separated parts.
                                                    List<String> paramList = Arrays.asList(object.getString("res").split("&"));
                                                    Collections.swap(paramList, 7, 10);
                                                    StringBuffer sb = new StringBuffer();
                                                    int size = paramList.size();
                                                    for (int i = 0; i < size; i++) {
                                                        sb.append((paramList.get(i)).toString().trim() + "&");
                                                    }
                                                    //然后重新为字符串赋值
                                                    // 1) substring() 用于提取字符串中介于两个指定下标之间的字符
                                                    final String orderInfo = sb.substring(0, sb.length() - 1).toString();
                                                    // The payment runs off the main thread and reports
                                                    // back through mHandler, as in the other Alipay
                                                    // paths.
                                                    Runnable payRunnable = new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            PayTask alipay = new PayTask(BuyClassActivity.this);
                                                            Map<String, String> result = alipay.payV2(orderInfo, true);

                                                            Message msg = new Message();
                                                            msg.what = SDK_PAY_FLAG;
                                                            msg.obj = result;
                                                            mHandler.sendMessage(msg);
                                                        }
                                                    };

                                                    new Thread(payRunnable).start();

                                                } else {
                                                    ToastUtils.toast(mContext, "支付异常");
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                        }


                    } else if (flag == 2) {
                        //报名付费

                        startTime();
                        // Flag 2 Alipay payment of the order number from the extras; there is no
                        // addOrder step, and the timer starts from the SYTime extra.
                        OkHttpUtils
                                .post()
                                .url("https://api.shop.example/alipay/appPay")
                                .addParams("title", title)//商品描述
                                .addParams("price", String.valueOf(price))//支付金额
                                .addParams("outTradeNo", orderNo)//订单号
                                .addParams("uid", String.valueOf(UserController.getCurrentUserInfo().getUid()))
                                .build().connTimeOut(Integer.MAX_VALUE)
                                .readTimeOut(Integer.MAX_VALUE)
                                .writeTimeOut(Integer.MAX_VALUE)
                                .execute(new StringCallback() {
                                    // Failure shows only a toast and a log line.
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtils.toast(mContext, "支付失败");
                                        LogUtils.e("支付失败");

                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            LogUtils.e(object.toString());

                                            // The reply must set ok to true before res is
                                            // reordered and passed to payV2.
                                            if (object.getBoolean("ok")) {
                                                // The segment reorder needs at least 11 parts, as in
                                                // the other Alipay paths.
                                                List<String> paramList = Arrays.asList(object.getString("res").split("&"));
                                                Collections.swap(paramList, 7, 10);
                                                StringBuffer sb = new StringBuffer();
                                                int size = paramList.size();
                                                for (int i = 0; i < size; i++) {
                                                    sb.append((paramList.get(i)).toString().trim() + "&");
                                                }
                                                //然后重新为字符串赋值
                                                // 1) substring() 用于提取字符串中介于两个指定下标之间的字符
                                                final String orderInfo = sb.substring(0, sb.length() - 1).toString();
                                                // The blocking payV2 call runs on a new thread, and
                                                // the result is posted to mHandler.
                                                Runnable payRunnable = new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        PayTask alipay = new PayTask(BuyClassActivity.this);
                                                        Map<String, String> result = alipay.payV2(orderInfo, true);

                                                        Message msg = new Message();
                                                        msg.what = SDK_PAY_FLAG;
                                                        msg.obj = result;
                                                        mHandler.sendMessage(msg);
                                                    }
                                                };

                                                new Thread(payRunnable).start();

                                            } else {
                                                ToastUtils.toast(mContext, "支付异常");
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                    } else if (flag == 3) {
                        //试卷加订单
                        Map<String, Object> params = new HashMap<>();
                        // Flag 3 Alipay order, again with targetType 3 and a fixed targetId of 1.
                        params.put("targetType", 3);
                        params.put("targetId", 1);
                        params.put("uid", UserController.getCurrentUserInfo().getUid());
                        if (UserController.getCurrentUserInfo().getToken() != null) {
                            params.put("token", UserController.getCurrentUserInfo().getToken());
                        }

                        // An empty orderNo leads to addOrder; otherwise the stored order is paid.
                        if (orderNo.isEmpty()) {
                            Subscription subscriberA = RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addOrder(params), new RxSubscriber<AddOrderBean>(mContext) {
                                @Override
                                protected void _onNext(AddOrderBean b) {
                                    // New flag 3 order: a 1800-second window, and the number is
                                    // saved for repeat attempts.
                                    SYTime = 1800;
                                    orderNo = b.getOrderNo();

                                    startTime();
                                    if (b != null) {
                                        // Requests the Alipay order string for the new flag 3
                                        // order.
                                        OkHttpUtils
                                                .post()
                                                .url("https://api.shop.example/alipay/appPay")
                                                .addParams("title", b.getTitle())//商品描述
                                                .addParams("price", String.valueOf(price))//支付金额
                                                .addParams("outTradeNo", b.getOrderNo())//订单号
                                                .addParams("uid", String.valueOf(UserController.getCurrentUserInfo().getUid()))
                                                .build().connTimeOut(Integer.MAX_VALUE)
                                                .readTimeOut(Integer.MAX_VALUE)
                                                .writeTimeOut(Integer.MAX_VALUE)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        ToastUtils.toast(mContext, "支付失败");
                                                        LogUtils.e("支付失败");
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        try {
                                                            JSONObject object = new JSONObject(response);
                                                            LogUtils.e(object.toString());

                                                            // ok must be true; otherwise the user sees 支付异常 and
                                                            // no thread starts.
                                                            if (object.getBoolean("ok")) {
                                                                // Reorders the segments at indexes 7 and 10, then
                                                                // trims and rejoins them as in the other Alipay
                                                                // paths.
                                                                List<String> paramList = Arrays.asList(object.getString("res").split("&"));
                                                                Collections.swap(paramList, 7, 10);
                                                                StringBuffer sb = new StringBuffer();
                                                                int size = paramList.size();
                                                                for (int i = 0; i < size; i++) {
                                                                    sb.append((paramList.get(i)).toString().trim() + "&");
                                                                }
                                                                //然后重新为字符串赋值
                                                                // 1) substring() 用于提取字符串中介于两个指定下标之间的字符
                                                                final String orderInfo = sb.substring(0, sb.length() - 1).toString();
                                                                // payV2 runs on a worker thread, and its result map
                                                                // goes to mHandler as SDK_PAY_FLAG.
                                                                Runnable payRunnable = new Runnable() {

                                                                    @Override
                                                                    public void run() {
                                                                        PayTask alipay = new PayTask(BuyClassActivity.this);
                                                                        Map<String, String> result = alipay.payV2(orderInfo, true);

                                                                        Message msg = new Message();
                                                                        msg.what = SDK_PAY_FLAG;
                                                                        msg.obj = result;
                                                                        mHandler.sendMessage(msg);
                                                                    }
                                                                };

                                                                new Thread(payRunnable).start();

                                                            } else {
                                                                ToastUtils.toast(mContext, "支付异常");
                                                            }

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                    }
                                }

                                // Failure to create the order only toasts its message.
                                @Override
                                protected void _onError(String message) {
                                    ToastUtils.toast(mContext, message);
                                }
                            });
                            addSubscribe(subscriberA);
                        } else {
                            // Repeat flag 3 Alipay attempt with the stored order number.
                            startTime();
                            OkHttpUtils
                                    .post()
                                    .url("https://api.shop.example/alipay/appPay")
                                    .addParams("title", title)//商品描述
                                    .addParams("price", String.valueOf(price))//支付金额
                                    .addParams("outTradeNo", orderNo)//订单号
                                    .addParams("uid", String.valueOf(UserController.getCurrentUserInfo().getUid()))
                                    .build().connTimeOut(Integer.MAX_VALUE)
                                    .readTimeOut(Integer.MAX_VALUE)
                                    .writeTimeOut(Integer.MAX_VALUE)
                                    .execute(new StringCallback() {
                                        // This failure path also logs the exception text after the
                                        // generic message.
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            ToastUtils.toast(mContext, "支付失败");
                                            LogUtils.e("支付失败");
                                            LogUtils.e(e.toString());
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            try {
                                                JSONObject object = new JSONObject(response);
                                                LogUtils.e(object.toString());
                                                // Same reply handling: ok, then res with at least 11
                                                // '&' parts.
                                                if (object.getBoolean("ok")) {
                                                    List<String> paramList = Arrays.asList(object.getString("res").split("&"));
                                                    Collections.swap(paramList, 7, 10);
                                                    StringBuffer sb = new StringBuffer();
                                                    int size = paramList.size();
                                                    for (int i = 0; i < size; i++) {
                                                        sb.append((paramList.get(i)).toString().trim() + "&");
                                                    }
                                                    //然后重新为字符串赋值
                                                    // 1) substring() 用于提取字符串中介于两个指定下标之间的字符
                                                    final String orderInfo = sb.substring(0, sb.length() - 1).toString();
                                                    // The final order string is paid on a new thread,
                                                    // and the result returns through mHandler.
                                                    Runnable payRunnable = new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            PayTask alipay = new PayTask(BuyClassActivity.this);
                                                            Map<String, String> result = alipay.payV2(orderInfo, true);

                                                            Message msg = new Message();
                                                            msg.what = SDK_PAY_FLAG;
                                                            msg.obj = result;
                                                            mHandler.sendMessage(msg);
                                                        }
                                                    };

                                                    new Thread(payRunnable).start();

                                                } else {
                                                    ToastUtils.toast(mContext, "支付异常");
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                        }


                    }
                }


            }

        }, "¥" + price);

        // Dialog built with the purchase-success message.
        successDialog = new SuccessDialog(mContext, "购买成功，\n可前往观看课程视频！");
        // Header views are looked up here, after both dialogs; the flag branches below fill them
        // from the extras.
        riv_head = findViewById(R.id.riv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_price = findViewById(R.id.tv_price);
        tv_price1 = findViewById(R.id.tv_price1);
        tv_xuzhi = findViewById(R.id.tv_xuzhi);
        // Flag 1 keeps the 购买课程 title and the layout's section labels, and loads the cover from
        // coverImg.
        if (flag == 1) {
            GlideUtils.load(mContext, coverImg, riv_head);
            tv_name.setText(title);
            tv_price.setText("¥" + price);
            tv_price1.setText("¥" + price);
            tv_xuzhi.setText(note);
            //埋点
            Map<String, Object> params = new HashMap<>();
            params.put("fromType", 1);
            params.put("pageName", "专业课购买");// 页面名称
            params.put("onePage", "首页");// 从哪个模块跳转过来的
            params.put("uid", UserController.getCurrentUserInfo().getUid());
            if (UserController.getCurrentUserInfo().getToken() != null) {
                params.put("token", UserController.getCurrentUserInfo().getToken());
            }
            // Both callbacks are empty, so the tracking result, success or failure, is never shown
            // to the user.
            Subscription subscriber = RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(params), new RxSubscriber<Boolean>(mContext) {
                @Override
                protected void _onNext(Boolean b1) {

                }

                @Override
                protected void _onError(String message) {

                }
            });
            addSubscribe(subscriber);
        } else if (flag == 2) {
            // Replaces the title set at the top; flag 2 shows a bundled image instead of coverImg.
            initTitleLeftIVAndMidTv("报名付费");
            tv_title1.setText("考试信息");
            tv_title2.setText("考试须知");
            riv_head.setImageResource(R.mipmap.baoming_bg);
            tv_name.setText(title);
            tv_xuzhi.setText(note);
            tv_price.setText("¥" + price);
            tv_price1.setText("¥" + price);
            //埋点
            Map<String, Object> params = new HashMap<>();
            params.put("fromType", 1);
            params.put("pageName", "报名付费");// 页面名称
            params.put("onePage", "题库");// 从哪个模块跳转过来的
            params.put("uid", UserController.getCurrentUserInfo().getUid());
            if (UserController.getCurrentUserInfo().getToken() != null) {
                params.put("token", UserController.getCurrentUserInfo().getToken());
            }
            // Tracking outcome is ignored, as in the flag 1 branch.
            Subscription subscriber = RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(params), new RxSubscriber<Boolean>(mContext) {
                @Override
                protected void _onNext(Boolean b) {

                }

                @Override
                protected void _onError(String message) {

                }
            });
            addSubscribe(subscriber);
        } else if (flag == 3) {
            //题库购买
            initTitleLeftIVAndMidTv("购买题库");
            // Flag 3 relabels both sections for a question bank, after replacing the title, and
            // loads coverImg as flag 1 does.
            tv_title1.setText("题库信息");
            tv_title2.setText("题库须知");
            GlideUtils.load(mContext, coverImg, riv_head);
            tv_name.setText(title);
            tv_xuzhi.setText(note);
            tv_price.setText("¥" + price);
            tv_price1.setText("¥" + price);
            //埋点
            Map<String, Object> params = new HashMap<>();
            params.put("fromType", 1);
            params.put("pageName", "题库购买");// 页面名称
            params.put("onePage", "题库");// 从哪个模块跳转过来的
            params.put("uid", UserController.getCurrentUserInfo().getUid());
            if (UserController.getCurrentUserInfo().getToken() != null) {
                params.put("token", UserController.getCurrentUserInfo().getToken());
            }
            // Tracking outcome is ignored here too.
            Subscription subscriber = RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(params), new RxSubscriber<Boolean>(mContext) {
                @Override
                protected void _onNext(Boolean b) {

                }

                @Override
                protected void _onError(String message) {

                }
            });
            addSubscribe(subscriber);

        }
    }

    /**
     * Creates the presenter and keeps it in baoMingPresenter; the base class receives null from
     * this method.
     */
    @Override
    protected BasePresenter registePresenter() {
        baoMingPresenter = new BaoMingPresenter(mContext, this);
        return null;
    }

    /**
     * Copies the launch extras into fields before initViewsAndEvents reads them. A missing int key
     * gives 0, a missing double gives 0.0, and a missing string gives null.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        flag = extras.getInt("flag");
        targetId = extras.getInt("targetId");
        level = extras.getInt("level");
        price = extras.getDouble("price");
        note = extras.getString("note");
        orderNo = extras.getString("orderNo");
        title = extras.getString("title");
        coverImg = extras.getString("coverImg");
        // SYTime from the extras is the countdown a repeat or flag 2 attempt starts from; 0 or
        // less makes startTime close the screen.
        SYTime = extras.getInt("SYTime");
        LogUtils.e("orderNo" + orderNo + "--");

    }

    /**
     * Refreshes the cover and name from the presenter's course detail, but takes price and note
     * from the extras.
     */
    @Override
    public void courseInfoSuccess(ClassDetailBean classDetailBean) {
        if (classDetailBean != null) {
            GlideUtils.load(mContext, classDetailBean.getCoverImg(), riv_head);
            tv_name.setText(classDetailBean.getTitle());
            tv_price.setText("¥" + price);
            tv_price1.setText("¥" + price);
            tv_xuzhi.setText(note);
        }
    }

    @Override
    public void courseInfoFail(String failMsg) {

    }

    @Override
    public void signSuccess(SignBean bean) {

    }

    @Override
    public void signFail(String failMsg) {

    }

    @Override
    public void signExamTimeSuccess(List<KaoShiTimeListBean> data) {

    }

    @Override
    public void queryScoreSuccess(QueryCJBean queryCJBean) {

    }

    /**
     * Starts a countdown of SYTime seconds with one-second ticks. Each call creates and starts a
     * new timer. When SYTime is 0 or less, the screen closes at once with the timeout toast.
     */
    public void startTime() {
        if (SYTime > 0) {
            CountDownTimer mdownTimer = null;

            // SYTime * 1000 is computed as an int before it widens to long: 1800 gives 1,800,000
            // ms, and values above 2,147,483 seconds overflow.
            mdownTimer = new CountDownTimer(SYTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into days, hours, minutes and seconds. For
                    // example, 3,725,000 ms gives 0 days, 1 hour, 2 minutes and 5 seconds; the
                    // displayed text comes from the formatter below.
                    long day = millisUntilFinished / (1000 * 60 * 60 * 24);
                    long hour = (millisUntilFinished - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    long min = ((millisUntilFinished - day * (1000 * 60 * 60 * 24)) - hour * (1000 * 60 * 60)) / (1000 * 60);
                    long s = (((millisUntilFinished - day * (1000 * 60 * 60 * 24)) - hour * (1000 * 60 * 60)) - min * (1000 * 60)) / (1000);

                    // Formats the remaining milliseconds as a clock time in GMT, so the text reads
                    // as a duration: 1,799,000 ms shows "29:59". mm drops whole hours, so
                    // 3,725,000 ms shows "02:05".
                    SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.CHINA);
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    // Stored so that reopening the dialog from the buy button shows the latest
                    // value.
                    time = formatter.format(new Date(millisUntilFinished));
                    // Updates the dialog on every tick, whether or not it is showing.
                    selectPayDialog.setTime(time);


                }


                @Override
                public void onFinish() {
                    // When the window ends, this screen closes and a toast says the order was
                    // cancelled.
                    finish();
                    ToastUtils.toast(mContext, "支付超时，订单自动取消");
                }
            };
            mdownTimer.start();
        } else {
            // No time left when the attempt starts, so the screen closes with the same toast.
            finish();
            ToastUtils.toast(mContext, "支付超时，订单自动取消");
        }
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    /**
     * The layout must define every id looked up in initViewsAndEvents: tv_title1, tv_title2,
     * tv_go_buy, riv_head, tv_name, tv_price, tv_price1 and tv_xuzhi.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_buy_class;
    }

    /**
     * Declines EventBus binding; onEventComming below has an empty body.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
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

    /**
     * 支付宝支付业务
     */

    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that constructs the activity,
        // so it runs on the main thread and can toast and finish screens. It wraps the Alipay
        // result map in PayResult.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // 支付宝回调
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // resultStatus "9000" is treated as success; any other status goes to the
                    // failure branch.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.toast(mContext, "支付成功");
                        // Success closes every activity registered with ActivityCollector,
                        // including this one, which initViewsAndEvents added.
                        ActivityCollector.finishAll();

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        LogUtils.e(mContext, payResult.toString());
                        // Failure logs the whole PayResult and then closes only this screen.
                        ToastUtils.toast(mContext, "支付失败");
                        // Removes this class from the collector by class name, then finishes this
                        // instance.
                        ActivityCollector.finishOneActivity(BuyClassActivity.class.getName());
                        finish();

                    }
                    break;
                }
                // No message in this class posts this code, so it needs no action here.
                case SDK_AUTH_FLAG: {

                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in initViewsAndEvents so the collector does not keep a reference
        // to a destroyed screen.
        ActivityCollector.removeActivity(this);
    }
}

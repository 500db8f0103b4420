/*
 * Shows one order, identified by the "id" extra, and lets the user cancel or pay for it. Every
 * onResume calls orderPresenter.orderInfo(id). The reply arrives in orderInfoSuccess, which stores
 * it in mBean and switches the layout by status. For an unpaid order it also starts a countdown
 * that closes the screen when the payment time runs out. The pay button builds its extras from
 * mBean, so it depends on a detail reply having arrived. The countdown in mTimer is replaced on
 * each reload and cancelled in onDestroy.
 */
package com.alrerex.tbmao.view.mine.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.OrderDetailBean;
import com.alrerex.tbmao.bean.getinfobean.OrderListBean;
import com.alrerex.tbmao.contract.OrderContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.OrderPresenter;
import com.alrerex.tbmao.util.DateUtil;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.study.view.BuyClassActivity;
import com.alrerex.tbmao.view.widgets.customview.RoundRectImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class OrderDetailActivity extends BaseMvpActivity implements OrderContract.View {


    private TextView tv_stute;
    private int id;
    private TextView tv_content;
    private TextView tv_price;
    private RoundRectImageView riv_head;
    private TextView tv_ddbh;
    private TextView tv_xdsj;
    private TextView tv_fksj;
    private TextView tv_zjprice;
    private TextView tv_time;
    private LinearLayout ll_time;
    private LinearLayout ll_fksj;
    private LinearLayout ll_fk;
    private TextView tv_date;
    private TextView tv_fksj_left;
    /**
     * Last order detail received. The pay button reads it, and it stays null until the first
     * orderInfoSuccess.
     */
    private OrderDetailBean mBean;
    /**
     * Countdown for an unpaid order. A single reference is kept so that a reload or onDestroy can
     * cancel it.
     */
    private CountDownTimer mTimer;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        initTitleLeftIVAndMidTv("订单详情");
        tv_stute = findViewById(R.id.tv_stute);
        tv_content = findViewById(R.id.tv_content);
        tv_price = findViewById(R.id.tv_price);
        riv_head = findViewById(R.id.riv_head);
        tv_ddbh = findViewById(R.id.tv_ddbh);
        tv_xdsj = findViewById(R.id.tv_xdsj);
        tv_fksj = findViewById(R.id.tv_fksj);
        tv_zjprice = findViewById(R.id.tv_zjprice);
        ll_time = findViewById(R.id.ll_time);
        ll_fksj = findViewById(R.id.ll_fksj);
        ll_fk = findViewById(R.id.ll_fk);
        tv_time = findViewById(R.id.tv_time);
        tv_date = findViewById(R.id.tv_date);
        tv_fksj_left = findViewById(R.id.tv_fksj_left);


        findViewById(R.id.tv_go_qx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast and finish follow straight after the request is issued; the screen
                // does not wait for the presenter's reply.
                orderPresenter.cancleOrder(id, UserController.getCurrentUserInfo().getUid());
                ToastUtils.showShort("取消订单成功");
                finish();
            }
        });

        findViewById(R.id.tv_go_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // Every extra comes from mBean. targetType is a numeric string parsed into the
                // "flag" int, "SYTime" carries the remaining seconds, and targetId is fixed at -1.
                bundle.putDouble("price",mBean.getPrice());
                bundle.putInt("flag", Integer.parseInt(mBean.getTargetType()));
                bundle.putString("coverImg",mBean.getCoverImg());
                bundle.putString("note",mBean.getTitle());
                bundle.putString("orderNo",mBean.getOrderNo());
                bundle.putInt("SYTime",mBean.getRemainingTime());
                bundle.putInt("targetId",-1);
                bundle.putString("title",mBean.getTitle());
                readyGo(BuyClassActivity.class,bundle);
            }
        });

        // Same page report as the order list, with this page's name; the reply and errors are
        // ignored.
        Map<String,Object> map=new HashMap<>();
        map.put("fromType",1);
        map.put("pageName","订单详情");
        map.put("onePage","我的");
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken()!=null){
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create()
                        .addTBuriedPoint(map),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean o) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    private OrderPresenter orderPresenter;

    @Override
    protected BasePresenter registePresenter() {

        // Kept in the field for the orderInfo and cancleOrder calls; the base class receives null.
        orderPresenter = new OrderPresenter(mContext, this);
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
    protected void getBundleExtras(Bundle extras) {
        // Order id that OrderActivity puts under "id"; the value is 0 if the key is absent.
        id = extras.getInt("id");
    }

    @Override
    public void orderListSuccess(OrderListBean orderListBean) {

    }

    @Override
    public void orderInfoSuccess(OrderDetailBean orderInfoBean) {
        if (null != orderInfoBean) {
            mBean = orderInfoBean;
            int remainingTime = 0;
            String status = orderInfoBean.getStatus();
            // "1" is unpaid, "2" paid and "3" cancelled, matching the label set in each branch.
            // Any other value leaves row visibility as the layout defines it, and only the common
            // fields below are filled.
            if (status.equals("1")) {

                tv_stute.setText("未付款");
                tv_stute.setTextColor(Color.parseColor("#D93D25"));
                // An unpaid order has no pay time, so that row is hidden and the pay/cancel bar is
                // shown.
                ll_fksj.setVisibility(View.GONE);
                ll_fk.setVisibility(View.VISIBLE);
                tv_date.setVisibility(View.GONE);
                // Remaining payment time in seconds, as the conversion to milliseconds below
                // shows.
                remainingTime = orderInfoBean.getRemainingTime();
                if (remainingTime > 0) {
                    // A new timer is created on every detail load. Because orderInfo runs in each
                    // onResume, the previous timer is cancelled before the new one starts.
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    // Seconds become milliseconds, with a 1000 ms tick. For example, a
                    // remainingTime of 900 gives a 900,000 ms countdown whose first tick shows
                    // about 15:00.
                    mTimer = new CountDownTimer(remainingTime * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            long second = 1000;
                            long minute = 60 * second;
                            long hour = 60 * minute;
                            long day = 24 * hour;
                            long day1 = millisUntilFinished / day;
                            long hour1 = (millisUntilFinished - day1 * day) / hour;
                            long minute1 = (millisUntilFinished - day1 * day - hour1 * hour) / minute;
                            long second1 = (millisUntilFinished - day1 * day - hour1 * hour - minute1 * minute) / second;
                            // Formatting the remaining milliseconds as a Date in GMT reads them as
                            // a plain duration with no local offset; 754,000 ms prints as 12:34.
                            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.CHINA);
                            formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                            tv_time.setText(formatter.format(new Date(millisUntilFinished)));
                        }

                        @Override
                        public void onFinish() {
                            // When the time runs out, the screen closes with the timeout message;
                            // no cancel request is sent from this screen.
                            finish();
                            tv_time.setText("00:00");
                            ToastUtils.showShort("支付超时，订单自动取消");
                        }
                    };
                    mTimer.start();
                } else {
                    // A remaining time of zero or less means the payment window is already over,
                    // so the screen closes at once with the same message.
                    finish();
                    tv_time.setText("00:00");
                    ToastUtils.showShort("支付超时，订单自动取消");
                }


            } else if (status.equals("2")) {
                tv_stute.setText("已付款");
                tv_stute.setTextColor(Color.parseColor("#FD9F25"));
                // Paid orders need neither the countdown row nor the pay bar.
                ll_time.setVisibility(View.GONE);
                ll_fk.setVisibility(View.GONE);
            } else if (status.equals("3")) {
                tv_stute.setText("已取消");
                tv_stute.setTextColor(Color.parseColor("#999999"));
                // Cancelled orders keep the ll_fksj row but relabel it 取消时间; its value is still
                // filled from getPayTime below.
                tv_fksj_left.setText("取消时间");
                ll_time.setVisibility(View.GONE);
                ll_fk.setVisibility(View.GONE);
            }
            // Fields common to all statuses are filled after the branch. The same price goes to
            // both the item row and the total row.
            tv_content.setText(orderInfoBean.getTitle());
            GlideUtils.load(mContext, orderInfoBean.getCoverImg(), riv_head);
            tv_price.setText("¥" + orderInfoBean.getPrice());
            tv_zjprice.setText("¥" + orderInfoBean.getPrice());
            tv_ddbh.setText(orderInfoBean.getOrderNo());
            tv_xdsj.setText(orderInfoBean.getCreateTime());
            tv_fksj.setText(orderInfoBean.getPayTime());
            // tv_date is hidden for unpaid orders in the branch above, but its text is still set
            // here.
            tv_date.setText(DateUtil.format(orderInfoBean.getCreateTime()));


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
    protected void onResume() {
        super.onResume();
        // Reloads the detail each time the screen returns to the front, for example after coming
        // back from BuyClassActivity. Each reload restarts the countdown from the freshly received
        // remainingTime.
        orderPresenter.orderInfo(id);

    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks, so onTick and onFinish cannot touch views or call finish after the
        // activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }


}

/*
 * Shows a user's profile and learning statistics for the uid passed in the extras, and doubles as
 * a follow screen when that uid is not the signed-in user. initViewsAndEvents binds the views,
 * sets up a read-only line chart, asks the presenter for learning info and sends a page-view
 * tracking event. onResume asks for profile data each time the screen comes back. The presenter
 * reports back through userInfoSuccess, which caches the profile in mBean, and through
 * learnInfoSuccess, which fills the counters and the chart. Taps on the avatar and the follow
 * button depend on mBean, so they do nothing until a profile has arrived.
 */
package com.alrerex.tbmao.view.mine.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.bean.getinfobean.LearnInfoBean;
import com.alrerex.tbmao.contract.UserContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.UserPresenter;
import com.alrerex.tbmao.util.DateUtil;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.util.StringUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.widgets.PhotoViewActivity;
import com.alrerex.tbmao.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDetailActivity extends BaseMvpActivity implements View.OnClickListener, UserContract.View {
    /**
     * Id of the profile being shown, read from the "uid" extra. It is compared with the signed-in
     * user's uid to choose between own-profile and other-profile behaviour.
     */
    private int uid;
    /**
     * Kept in this field and called directly, because registePresenter hands the base class null
     * instead of this presenter.
     */
    private UserPresenter userPresenter;

    //主页背景
    private ImageView iv_bg;
    //头像
    private CircleImageView civ_head;
    //名字
    private TextView tv_name;
    //简介
    private TextView tv_sing;
    //关注人数
    private TextView tv_gznum;
    //粉丝人数
    private TextView tv_fsnum;
    //今日时间
    private TextView tv_jr_hour;
    //今日分钟
    private TextView tv_jr_fen;
    //本周时间
    private TextView tv_bz_hour;
    //本周分钟
    private TextView tv_bz_fen;
    //累计天数
    private TextView tv_ljts;
    //累计课程
    private TextView tv_ljkc;
    //累计时间
    private TextView tv_ljs;
    //累计分钟
    private TextView tv_ljf;
    //超过了yyy%的用户动力
    private TextView tv_xdl;
    //编辑资料
    private TextView tv_edit_zl;

    //图表
    private LineChart lc_chart;
    //七天日期
    private TextView tv_time1, tv_time2, tv_time3, tv_time4, tv_time5, tv_time6, tv_time7;
    /**
     * Last profile received. The follow toggle edits its isLike and fan count in place, so
     * repeated taps keep alternating between the two states.
     */
    private LoginInfoBean mBean;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 when the key is absent, so a missing extra leaves uid at 0.
        uid = extras.getInt("uid");
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        // Created here rather than returned, so every presenter call in this class goes through
        // the userPresenter field.
        userPresenter = new UserPresenter(mContext, this);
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
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        registBack();
        findViewById(R.id.ll_fensi).setOnClickListener(this);
        findViewById(R.id.ll_guanzhu).setOnClickListener(this);


        civ_head = findViewById(R.id.civ_head);
        iv_bg = findViewById(R.id.iv_bg);
        //头像边框参数
        civ_head.setBorderColor(Color.parseColor("#ffffff"));
        // Converts 2dp to pixels for the current screen density, for example 6 px at density 3;
        // the int cast drops any fraction.
        civ_head.setBorderWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources().getDisplayMetrics()));
        civ_head.setOnClickListener(this);

        //名字
        tv_name = findViewById(R.id.tv_name);
        //简介
        tv_sing = findViewById(R.id.tv_sing);
        //粉丝
        tv_fsnum = findViewById(R.id.tv_fsnum);
        //关注人数
        tv_gznum = findViewById(R.id.tv_gznum);
        //今日时间
        tv_jr_hour = findViewById(R.id.tv_jr_hour);
        //今日分钟
        tv_jr_fen = findViewById(R.id.tv_jr_fen);
        //本周时间
        tv_bz_hour = findViewById(R.id.tv_bz_hour);
        //本周分钟
        tv_bz_fen = findViewById(R.id.tv_bz_fen);
        //累计天数
        tv_ljts = findViewById(R.id.tv_ljts);
        //累计课程
        tv_ljkc = findViewById(R.id.tv_ljkc);
        //累计时间
        tv_ljs = findViewById(R.id.tv_ljs);
        //累计分钟
        tv_ljf = findViewById(R.id.tv_ljf);
        //编辑资料
        tv_edit_zl = findViewById(R.id.tv_edit_zl);
        //....%用户动力
        tv_xdl = findViewById(R.id.tv_xdl);
        tv_edit_zl.setOnClickListener(this);

        // The chart is display-only: touch, drag and every scale mode are turned off, and only the
        // bottom X axis and the left Y axis are drawn.
        lc_chart = findViewById(R.id.lc_chart);
        //去掉描述
        lc_chart.getDescription().setEnabled(false);
        //禁用触摸
        lc_chart.setTouchEnabled(false);
        //禁用拖动和缩放
        lc_chart.setDragEnabled(false);
        lc_chart.setScaleEnabled(false);
        //x轴不可缩放
        lc_chart.setScaleXEnabled(false);
        //y轴不可缩放
        lc_chart.setScaleYEnabled(false);
        //禁用手势缩放
        lc_chart.setPinchZoom(false);
        //获取X轴
        XAxis xAxis = lc_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.parseColor("#ffffff"));
        //显示x轴线
        xAxis.setDrawAxisLine(true);
        //不显示网格线
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(0, 0, 0);
        lc_chart.getAxisLeft();
        //获取左侧Y轴
        YAxis leftYAxis = lc_chart.getAxisLeft();
        //设置右侧Y轴不显示
        lc_chart.getAxisRight().setEnabled(false);
        //设置左侧网格线
        leftYAxis.enableGridDashedLine(0, 0, 0);

        leftYAxis.setDrawAxisLine(true);
        //不显示网格线
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setTextSize(10f);
        leftYAxis.setTextColor(Color.parseColor("#666666"));

        //去除底部说明
        lc_chart.getLegend().setEnabled(false);

        tv_time1 = findViewById(R.id.tv_time1);
        tv_time2 = findViewById(R.id.tv_time2);
        tv_time3 = findViewById(R.id.tv_time3);
        tv_time4 = findViewById(R.id.tv_time4);
        tv_time5 = findViewById(R.id.tv_time5);
        tv_time6 = findViewById(R.id.tv_time6);
        tv_time7 = findViewById(R.id.tv_time7);

        // Requests learning stats for this uid and for the date string from DateUtil.getTimeNYR().
        // The reply arrives in learnInfoSuccess.
        userPresenter.learnInfo(uid, DateUtil.getTimeNYR());
        //埋点
        Map<String, Object> tParam = new HashMap<>();
        tParam.put("fromType", 1);
        tParam.put("pageName", "个人中心");
        tParam.put("onePage", "我的");
        tParam.put("uid", UserController.getCurrentUserInfo().getUid());
        // The token key is added only when a token exists, so the tracking map never holds a null
        // token.
        if (UserController.getCurrentUserInfo().getToken() != null) {
            tParam.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // Both callbacks are empty, so the tracking call's result and any error are ignored.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(tParam), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean s) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so profile data is fetched again whenever the screen returns, for
        // example after EditInformationActivity. Your own profile uses userInfo(uid). Another
        // user's profile uses viewUser, with the viewer's uid first and the viewed uid second.
        if (uid == UserController.getCurrentUserInfo().getUid()) {
            userPresenter.userInfo(uid);
        } else {
            userPresenter.viewUser(UserController.getCurrentUserInfo().getUid(), uid);
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The flag extra tells MyFriendsActivity which list to show: 1 for fans and 0 for followed
        // users.
        switch (view.getId()) {
            //我的粉丝
            case R.id.ll_fensi:
                bundle.putInt("flag", 1);
                readyGo(MyFriendsActivity.class, bundle);
                break;
            //我的关注
            case R.id.ll_guanzhu:
                bundle.putInt("flag", 0);
                readyGo(MyFriendsActivity.class, bundle);
                break;
            //点击显示头像大图
            case R.id.civ_head:
                ArrayList<String> img = new ArrayList<>();
                // mBean is set only in userInfoSuccess, so a tap before that callback has arrived
                // does nothing.
                if (mBean == null) {
                    break;
                }
                // The photo viewer gets a one-item list and opens it at position 0.
                img.add(mBean.getPhoto());
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("imgPosition", 0);
                intent.putStringArrayListExtra("imgList", img);
                mContext.startActivity(intent);
                break;
            case R.id.tv_edit_zl:
                //编辑资料
                if (uid == UserController.getCurrentUserInfo().getUid()) {
                    readyGo(EditInformationActivity.class);
                } else {
                    //关注
                    if (mBean == null) {
                        break;
                    }
                    // The request is sent first, and the screen is then updated right away without
                    // waiting for a reply.
                    userPresenter.userLike(UserController.getCurrentUserInfo().getUid(), uid);
                    // isLike 0 or 2 counts as not following, and any other value counts as
                    // following. For example, isLike 0 with 5 fans becomes isLike 1, the label
                    // "已关注" and 6 fans; a second tap returns it to 0 and 5.
                    if (mBean.getIsLike() == 0 || mBean.getIsLike() == 2) {
                        mBean.setIsLike(1);
                        tv_edit_zl.setText("已关注");
                        mBean.setFansNum(mBean.getFansNum()+1);
                        tv_fsnum.setText(mBean.getFansNum() + "");
                    } else {
                        mBean.setIsLike(0);
                        tv_edit_zl.setText("+ 关注");
                        mBean.setFansNum(mBean.getFansNum()-1);
                        tv_fsnum.setText(mBean.getFansNum() + "");
                    }
                }
                break;
        }
    }

    @Override
    public void userInfoSuccess(LoginInfoBean bean) {
        if (bean != null) {
            mBean = bean;
            //头像
            GlideUtils.loadHead(mContext, bean.getPhoto(), civ_head);
            GlideUtils.loadBG(mContext, bean.getBackground(), iv_bg);
            // An empty nickname falls back to the mobile number, passed through
            // StringUtils.settingphone.
            if (bean.getNickName().isEmpty()) {
                tv_name.setText(StringUtils.settingphone(bean.getMobile()));
            } else {
                tv_name.setText(bean.getNickName());
            }
            tv_sing.setText(bean.getSignature());
            tv_fsnum.setText(bean.getFansNum() + "");
            tv_gznum.setText(bean.getLikeNum() + "");
            // The follow label is set only for other users. On your own profile the button keeps
            // its layout text.
            if (uid != UserController.getCurrentUserInfo().getUid()) {
                if (bean.getIsLike() == 0 || bean.getIsLike() == 2) {
                    tv_edit_zl.setText("+ 关注");
                } else {
                    tv_edit_zl.setText("已关注");
                }
            }
        }
    }

    @Override
    public void learnInfoSuccess(LearnInfoBean bean) {
        if (bean != null) {
            // A zero or negative time leaves the layout's text in place. Otherwise the
            // GetHourMinutes result is split on ":", with index 0 giving hours and index 1 giving
            // minutes.
            if (bean.getTodayLearnTime() > 0) {
                String[] split = DateUtil.GetHourMinutes(bean.getTodayLearnTime()).split(":");
                tv_jr_hour.setText(split[0] + "");
                tv_jr_fen.setText(split[1] + "");
            }
            if (bean.getWeekLearnTime() > 0) {
                String[] split = DateUtil.GetHourMinutes(bean.getWeekLearnTime()).split(":");
                tv_bz_hour.setText(split[0] + "");
                tv_bz_fen.setText(split[1] + "");
            }
            List<LearnInfoBean.Last7DayLearnTimeBean> last = bean.getLast7DayLearnTime();
            // Reverses the server's list in place. After that, index i becomes chart x value i,
            // and its y value is the GetMinutes2 result for the seconds string parsed as an int.
            Collections.reverse(last);
            List<Entry> list = new ArrayList<>();
            for (int i = 0; i < last.size(); i++) {
                LearnInfoBean.Last7DayLearnTimeBean infoBean = last.get(i);
                list.add(new Entry(i, Float.parseFloat(DateUtil.GetMinutes2(Integer.parseInt(infoBean.getSeconds())))));
            }

            // The label is left empty because the legend is disabled above.
            LineDataSet set = new LineDataSet(list, "");
            //清空标签
            set.setLabel("");
            //设置折线颜色
            set.setColors(new int[]{Color.parseColor("#EC6941")});
            //设置折线圆点颜色
            set.setCircleColor(Color.parseColor("#EC6941"));
            //设置折线点击的高亮线颜色
            set.setHighLightColor(Color.parseColor("#ffffff"));
            //设置折线圆点中间空心的颜色
            set.setCircleHoleColor(Color.parseColor("#EC6941"));

            // requestLayout follows setData so the chart is laid out and drawn again with the new
            // entries.
            lc_chart.setData(new LineData(set));
            //刷新数据
            lc_chart.requestLayout();

            //7
            tv_time7.setText(last.get(0).getDate().substring(last.get(0).getDate().length() - 5));

            tv_time6.setText(last.get(1).getDate().substring(last.get(1).getDate().length() - 5));

            tv_time5.setText(last.get(2).getDate().substring(last.get(2).getDate().length() - 5));

            tv_time4.setText(last.get(3).getDate().substring(last.get(3).getDate().length() - 5));

            tv_time3.setText(last.get(4).getDate().substring(last.get(4).getDate().length() - 5));

            tv_time2.setText(last.get(5).getDate().substring(last.get(5).getDate().length() - 5));

            tv_time1.setText(last.get(6).getDate().substring(last.get(6).getDate().length() - 5));
            //累计天数
            tv_ljts.setText(bean.getTotalLearnDay() >= 10 ? bean.getTotalLearnDay() + "" : "0" + bean.getTotalLearnDay());
            //累计课程
            tv_ljkc.setText(bean.getTotalCourse() >= 10 ? bean.getTotalCourse() + "" : "0" + bean.getTotalCourse());

            //超过了...%的用户动力
            tv_xdl.setText("行动力超过了" + bean.getPercent() + "%的用户");
            // Follows the same rule as today's time: zero leaves the layout text, and a positive
            // value is split into hours and minutes.
            if (bean.getTotalLearnTime() > 0) {
                String[] split = DateUtil.GetHourMinutes(bean.getTotalLearnTime()).split(":");
                tv_ljs.setText(split[0] + "");
                tv_ljf.setText(split[1] + "");
            }

        }
    }

}

/*
 * Shows a study report for one chosen day and lets the user share it as a poster image. The report
 * has today's and this week's study time, a seven-day line chart, running totals and the user's
 * avatar, name and signature. initViewsAndEvents binds the views, builds the date picker and share
 * dialog, and sets up the chart. It then asks UserPresenter for today's learn info and the user
 * info. The presenter answers through learnInfoSuccess and userInfoSuccess, which fill the views.
 * Picking another date asks for learn info again, and the share button draws sv_result_poster into
 * a bitmap that the dialog hands to ShareUtils.
 */
package com.alrerex.tbmao.view.mine.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.alrerex.tbmao.util.ShareUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.widgets.customview.CircleImageView;
import com.alrerex.tbmao.view.widgets.dialog.XXBGShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XueXiBaoGaoActivity extends BaseMvpActivity implements View.OnClickListener, UserContract.View {
    private TextView tv_time,tv_time_sv,tv_jr_hour,tv_jr_fen,tv_bz_hour,tv_bz_fen,tv_ljts,tv_ljkc,tv_ljs,tv_ljf,tv_xdl1;
    private ScrollView sv_result_poster;
    /**
     * Latest poster capture, filled only in onClick for share_iv. The dialog is built while this
     * is still null and receives each new capture through setBitmap.
     */
    private Bitmap bitmap;
    private XXBGShareDialog xxbgShareDialog;
    private TimePickerView pvTime;
    private LineChart lc_chart;//线条
    private TextView tv_time1,tv_time2,tv_time3,tv_time4,tv_time5,tv_time6,tv_time7,tv_name,tv_sing,tv_jrxx_sv,tv_ljkc_sv,tv_xdl;
    private CircleImageView civ_head;

    /**
     * Assigned only in registePresenter; initViewsAndEvents and the date-picker callback call it
     * without a null check.
     */
    private UserPresenter userPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_xue_xi_bao_gao;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("学习报告");

        tv_time= findViewById(R.id.tv_time);
        tv_time_sv= findViewById(R.id.tv_time_sv);
        tv_time.setOnClickListener(this);

        // Example: a picked day is formatted as a four-digit year, two-digit month and two-digit
        // day joined by hyphens, and that string is both shown and sent as the learnInfo date.
        final  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // Both date labels are updated: tv_time sits in the visible header and tv_time_sv inside
        // the poster view. learnInfo only starts the request; the numbers change later in
        // learnInfoSuccess.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = sdf.format(date);
                tv_time.setText(time);
                tv_time_sv.setText(time);
                userPresenter.learnInfo(UserController.getCurrentUserInfo().getUid(),time);
            }
        })

                .setSubmitColor(Color.parseColor("#EC6941")).setCancelColor(Color.parseColor("#999999")).setTitleBgColor(Color.parseColor("#ffffff"))
                .isCenterLabel(true)
                .build();


        // Both share_iv and tv_time route to onClick below, which tells them apart by view id.
        findViewById(R.id.share_iv).setOnClickListener(this);
        sv_result_poster = findViewById(R.id.sv_result_poster);


        //分享海报弹窗
        xxbgShareDialog = new XXBGShareDialog(mContext, bitmap, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The five listeners differ only in the SHARE_MEDIA target. Each dismisses the
                // dialog first and then shares the bitmap field as it stands at click time, which
                // is the capture made when the dialog was opened.
                xxbgShareDialog.dismiss();
                // mBean is set only by userInfoSuccess; until then the title is shared without a nickname.
                ShareUtils.shareImg(XueXiBaoGaoActivity.this, "", (mBean != null ? mBean.getNickName() : "")+"的成长报告", "", "", 0, bitmap, SHARE_MEDIA.WEIXIN);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xxbgShareDialog.dismiss();
                ShareUtils.shareImg(XueXiBaoGaoActivity.this, "", (mBean != null ? mBean.getNickName() : "")+"的成长报告", "", "", 0, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xxbgShareDialog.dismiss();
                ShareUtils.shareImg(XueXiBaoGaoActivity.this, "", (mBean != null ? mBean.getNickName() : "")+"的成长报告", "", "", 0, bitmap, SHARE_MEDIA.QQ);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xxbgShareDialog.dismiss();
                ShareUtils.shareImg(XueXiBaoGaoActivity.this, "", (mBean != null ? mBean.getNickName() : "")+"的成长报告", "", "", 0, bitmap, SHARE_MEDIA.QZONE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xxbgShareDialog.dismiss();
                ShareUtils.shareImg(XueXiBaoGaoActivity.this, "", (mBean != null ? mBean.getNickName() : "")+"的成长报告", "", "", 0, bitmap, SHARE_MEDIA.SINA);
            }
        });

        tv_jr_hour= findViewById(R.id.tv_jr_hour);
        tv_jr_fen= findViewById(R.id.tv_jr_fen);

        tv_bz_hour= findViewById(R.id.tv_bz_hour);
        tv_bz_fen= findViewById(R.id.tv_bz_fen);

        tv_ljts= findViewById(R.id.tv_ljts);
        tv_ljkc= findViewById(R.id.tv_ljkc);
        tv_ljs= findViewById(R.id.tv_ljs);
        tv_ljf= findViewById(R.id.tv_ljf);
        tv_xdl1= findViewById(R.id.tv_xdl1);

        lc_chart= findViewById(R.id.lc_chart);


        // With touch, drag and every kind of zoom turned off, the chart only displays the values
        // set in learnInfoSuccess.
        lc_chart.getDescription().setEnabled(false);
        //触摸屏幕
        lc_chart.setTouchEnabled(false);
        //拖拽效果
        lc_chart.setDragEnabled(false);
        //放大
        lc_chart.setScaleEnabled(false);
        //支持横向放大
        lc_chart.setScaleXEnabled(false);
        //纵向放大
        lc_chart.setScaleYEnabled(false);
        //双指缩放
        lc_chart.setPinchZoom(false);

        // X labels are drawn in white, while the left Y axis uses grey labels below.
        XAxis xAxis = lc_chart.getXAxis();
        //设置x轴位置，默认在顶部，也可设置在 底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置文字大小
        xAxis.setTextSize(10f);
        //设置文字颜色白色
        xAxis.setTextColor(Color.parseColor("#ffffff"));
        //是否绘制x轴线
        xAxis.setDrawAxisLine(true);
        //是否绘制网格线
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(0,0,0);
        YAxis leftAxis = lc_chart.getAxisLeft();
        YAxis rightAxis = lc_chart.getAxisRight();
        //不绘制右侧坐标轴
        rightAxis.setEnabled(false);
        leftAxis.enableGridDashedLine(0,0,0);
        leftAxis.setDrawAxisLine(true);//true线条 绘制y轴线 false 不绘制
        leftAxis.setDrawGridLines(false);//绘制网格线  绘制y轴的刻度对应平行的线
        leftAxis.setTextSize(10f);//字体
        leftAxis.setTextColor(Color.parseColor("#666666"));//颜色
        lc_chart.getLegend().setEnabled(false);//去掉图标中的说明部分


        // Seven date labels under the chart. learnInfoSuccess fills tv_time7 from the first entry
        // of the reversed list and works down to tv_time1 from the seventh.
        tv_time1= findViewById(R.id.tv_time1);
        tv_time2= findViewById(R.id.tv_time2);
        tv_time3= findViewById(R.id.tv_time3);
        tv_time4= findViewById(R.id.tv_time4);
        tv_time5= findViewById(R.id.tv_time5);
        tv_time6= findViewById(R.id.tv_time6);
        tv_time7= findViewById(R.id.tv_time7);

        tv_name= findViewById(R.id.tv_name);
        tv_sing= findViewById(R.id.tv_sing);

        tv_jrxx_sv= findViewById(R.id.tv_jrxx_sv);
        tv_ljkc_sv= findViewById(R.id.tv_ljkc_sv);
        tv_xdl= findViewById(R.id.tv_xdl);

        civ_head=  findViewById(R.id.civ_head);

        // The first report uses today's date from DateUtil.getTimeNYR. The same string goes into
        // both labels and the request, so the screen and the data agree until a new date is
        // picked.
        tv_time.setText(DateUtil.getTimeNYR());
        tv_time_sv.setText(DateUtil.getTimeNYR());
        userPresenter.learnInfo(UserController.getCurrentUserInfo().getUid(),DateUtil.getTimeNYR());

        // The reply sets mBean, which supplies the nickname in share titles, and fills the header
        // views.
        userPresenter.userInfo(UserController.getCurrentUserInfo().getUid());


        //数据统计
        Map<String, Object> map = new HashMap<>();
        // Page-view record for the analytics endpoint. The token is added only when the current
        // user has one.
        map.put("fromType", 1);
        map.put("pageName", "学习报告");
        map.put("onePage", "我的");
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // Both callbacks are empty, so success and failure of the record are ignored. addSubscribe
        // keeps the subscription with the activity.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }



    @Override
    protected BasePresenter registePresenter() {
        // Creates the presenter with this activity as its view but returns null. The userPresenter
        // field is the only reference the code here keeps to it.
        userPresenter = new UserPresenter(mContext,this);
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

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
        switch (v.getId()){
            case R.id.share_iv:
                // The dialog is shown first, then the poster is captured and passed in. Each press
                // makes a fresh bitmap from the current report.
                xxbgShareDialog.show();
                bitmap = getBitmap(sv_result_poster);
                xxbgShareDialog.setBitmap(bitmap);
                break;
            case R.id.tv_time:
                pvTime.show();//弹出时间选择器
                break;
            default:
                break;
        }
    }

    /*获取海报*/
    public Bitmap getBitmap(View scrollView) {
        // Measures the poster view with AT_MOST screen width and height, so the capture is never
        // larger than the display. Example: a 1080×1920 capture in RGB_565, with 2 bytes per pixel
        // and no alpha, takes 1080·1920·2 = 4,147,200 bytes. If the measured width or height is 0,
        // Bitmap.createBitmap throws IllegalArgumentException.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        // layout gives the view the size it was just measured to, so getWidth and getHeight return
        // that size for the bitmap.
        scrollView.layout(0, 0, scrollView.getMeasuredWidth(), scrollView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), scrollView.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Set only by a non-null userInfoSuccess reply. The share listeners fall back to an empty
     * nickname while it is null.
     */
    private LoginInfoBean mBean;
    @Override
    public void userInfoSuccess(LoginInfoBean bean) {
        // A null reply leaves the header and mBean as they were.
        if(bean!=null){
            mBean = bean;

            //用户头像
            GlideUtils.loadHead(mContext,bean.getPhoto(),civ_head);

            //用户昵称和签名
            tv_name.setText(bean.getNickName());
            tv_sing.setText(bean.getSignature());

        }
    }

    @Override
    public void learnInfoSuccess(LearnInfoBean bean) {
        if(bean!=null){
            int todayLearnTime = bean.getTodayLearnTime();

            // A day without study shows 0 rather than the previous selection's numbers; only
            // negative values skip the update. The same holds for the weekly and total blocks below.
            if(todayLearnTime>=0){
                // The helper's output is expected to contain a ':' between hours and minutes;
                // without it hourMinute[1] throws ArrayIndexOutOfBoundsException.
                String[] hourMinute = DateUtil.GetHourMinutes(todayLearnTime).split(":");
                //日学习时长
                tv_jr_hour.setText(hourMinute[0]+"");
                tv_jr_fen.setText(hourMinute[1]+"");
                // Keeps under an hour of study from reading as zero hours on the poster. Example:
                // parts "0" and "25" give hours 0 and minutes 25, so tv_jrxx_sv shows "01"; parts
                // "2" and "10" show "2". Both parts must parse as integers, or parseInt throws
                // NumberFormatException.
                if(Integer.parseInt(hourMinute[1])>0&&Integer.parseInt(hourMinute[0])==0){
                    tv_jrxx_sv.setText("01");
                }else {
                    tv_jrxx_sv.setText(hourMinute[0]+"");
                }
            }
            //近7日学习时长数据
            List<LearnInfoBean.Last7DayLearnTimeBean> learnTime = bean.getLast7DayLearnTime();
            // Reverses the bean's own list in place. From here on, index 0 is both chart point x=0
            // and the tv_time7 label; the list must be non-null.
            Collections.reverse(learnTime);

            //本周学习时长
            int weekLearnTime = bean.getWeekLearnTime();
            if(weekLearnTime>=0){
                String[] hourMinute = DateUtil.GetHourMinutes(weekLearnTime).split(":");
                tv_bz_hour.setText(hourMinute[0]+"");
                tv_bz_fen.setText(hourMinute[1]+"");
            }

            List<Entry> values = new ArrayList<Entry>();
            for (int i=0;i<learnTime.size();i++){

                // Each point's x is its list index and its y is GetMinutes2 of the seconds string.
                // Example: entry 3 with a seconds value of 1800 plots at x=3 with y equal to
                // whatever GetMinutes2(1800) parses to as a float. The seconds text must be an
                // integer, and the helper's result a float, or parsing throws.
                values.add(new Entry(i, Float.parseFloat(((DateUtil.GetMinutes2(Integer.parseInt(learnTime.get(i).getSeconds())))))));

            }
            LineDataSet set1 = new LineDataSet(values, "");
            set1.setLabel("");//名字
            //设置折线图的  颜色
            set1.setColors(new int[]{Color.parseColor("#EC6941")});

            set1.setCircleColor(Color.parseColor("#EC6941"));
            //高亮线颜色
            set1.setHighLightColor(Color.WHITE);
            set1.setCircleHoleColor(Color.parseColor("#EC6941"));

            // Replaces any data set from an earlier date, so switching days redraws the line
            // rather than adding a second one.
            lc_chart.setData(new LineData(set1));

            // Asks for a layout pass once the data has been swapped.
            lc_chart.requestLayout();
            // Each label keeps the last five characters of its date. For a date in yyyy-MM-dd
            // form, that leaves MM-dd. The list needs at least seven entries, each date at least
            // five characters, or get or substring throws IndexOutOfBoundsException.
            tv_time7.setText(learnTime.get(0).getDate().substring(learnTime.get(0).getDate().length()- (5)));
            tv_time6.setText(learnTime.get(1).getDate().substring(learnTime.get(1).getDate().length()- (5)));
            tv_time5.setText(learnTime.get(2).getDate().substring(learnTime.get(2).getDate().length()- (5)));
            tv_time4.setText(learnTime.get(3).getDate().substring(learnTime.get(3).getDate().length()- (5)));
            tv_time3.setText(learnTime.get(4).getDate().substring(learnTime.get(4).getDate().length()- (5)));
            tv_time2.setText(learnTime.get(5).getDate().substring(learnTime.get(5).getDate().length()- (5)));
            tv_time1.setText(learnTime.get(6).getDate().substring(learnTime.get(6).getDate().length()- (5)));

            //累计学习天数 totalLearnDay
            tv_ljts.setText(bean.getTotalLearnDay()>=10?bean.getTotalLearnDay()+"":"0"+bean.getTotalLearnDay());

            //累计课程数目 totalCourse
            tv_ljkc.setText(bean.getTotalCourse()>=10?bean.getTotalCourse()+"":"0"+bean.getTotalCourse());
            // Same two-digit padding as tv_ljts above. Example: 7 becomes "07" and 12 stays "12".
            // The course count appears both in the page and in the poster copy.
            tv_ljkc_sv.setText(bean.getTotalCourse()>=10?bean.getTotalCourse()+"":"0"+bean.getTotalCourse());

            //行动力
            tv_xdl.setText(bean.getPercent()+"");
            // The percent appears twice: as a bare number in tv_xdl and inside the sentence in
            // tv_xdl1, which reads as beating that share of users.
            tv_xdl1.setText("行动力超过了"+bean.getPercent()+"%的用户");

            //累计学习时长
            int totalLearnTime = bean.getTotalLearnTime();
            // Same hours:minutes split as today's and this week's time. A negative total leaves
            // the previous values on screen.
            if(totalLearnTime>=0){
                String[] hourMinute = DateUtil.GetHourMinutes(totalLearnTime).split(":");
                tv_ljs.setText(hourMinute[0]+"");
                tv_ljf.setText(hourMinute[1]+"");
            }

        }
    }
}

/*
 * Shows the details of one recruitment post (title "招聘详情"), whose id arrives in the launching
 * bundle under "id". registePresenter builds a MeetAndRecruitPresenter with this activity as its
 * view, and getBundleExtras stores the id. initViewsAndEvents binds the text views, asks the
 * presenter for that post, and separately posts a page-view tracking event through RetrofitHelper.
 * The presenter reports back through recruitInfoSuccess, which fills the text views; the list and
 * order callbacks of the shared contract are left empty here.
 */
package com.alrerex.tbmao.view.homepage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.JieDanListBean;
import com.alrerex.tbmao.bean.getinfobean.ZhaoPinDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ZhaoPinListBean;
import com.alrerex.tbmao.contract.MeetAndRecruitContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.MeetAndRecruitPresenter;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.Map;

public class RecruitDetailActivity extends BaseMvpActivity implements MeetAndRecruitContract.View {
    private TextView tv_zp_title;
    private TextView tv_price;
    private TextView tv_gs_name;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_gwyq;
    private TextView tv_zwms;

    /**
     * Created in registePresenter rather than returned from it, so initViewsAndEvents depends on
     * registePresenter having run first.
     */
    private MeetAndRecruitPresenter meetAndRecruitPresenter;
    /**
     * Post id taken from the bundle; it stays 0 if getBundleExtras never sets it.
     */
    private int id;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("招聘详情");
        tv_zp_title = findViewById(R.id.tv_zp_title);
        tv_price = findViewById(R.id.tv_price);
        tv_gs_name = findViewById(R.id.tv_gs_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_gwyq = findViewById(R.id.tv_gwyq);
        tv_zwms = findViewById(R.id.tv_zwms);

        // Issued after all findViewById calls so the success callback finds its views assigned.
        meetAndRecruitPresenter.recruitInfo(id);

        //数据埋点
        Map<String, Object> params = new HashMap<>();
        params.put("fromType", 1);
        params.put("pageName", "招聘详情");
        params.put("onePage", "首页");
        // The user id is taken as-is from UserController's current user info.
        params.put("uid", UserController.getCurrentUserInfo().getUid());
        // The token is added only when non-null, so the key is absent rather than mapped to null.
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // Result and error are both ignored; the tracking call does not affect what the screen
        // shows.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(params), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean aBoolean) {
            }
            @Override
            protected void _onError(String message) {
            }
        }));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_recruit_detail;
    }

    @Override
    protected BasePresenter registePresenter() {
        meetAndRecruitPresenter = new MeetAndRecruitPresenter(mContext, this);
        // Returns null, so the base class gets no presenter; this activity keeps the presenter
        // only in its field.
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The key "id" matches what RecruitListActivity puts in its bundle when a row is tapped.
        id = extras.getInt("id");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }


    @Override
    public void recruitListSuccess(ZhaoPinListBean bean) {

    }

    @Override
    public void recruitListFail(String error) {

    }

    @Override
    public void recruitInfoSuccess(ZhaoPinDetailBean bean) {
        // A null bean leaves the views as laid out.
        if (bean != null) {
            tv_zp_title.setText(bean.getTitle());
            tv_price.setText(bean.getSalary());
            tv_gs_name.setText(bean.getCompanyName());
            tv_phone.setText(bean.getContact());
            // Province, city and street are joined without separators into one line.
            tv_address.setText(bean.getProvince() + bean.getCity() + bean.getAddress());
            tv_gwyq.setText(bean.getJobNeed());
            tv_zwms.setText(bean.getDescription());

        }
    }

    /**
     * Failure is silent; the fields keep their layout text.
     */
    @Override
    public void recruitInfoFail(String error) {

    }

    @Override
    public void thingListSuccess(JieDanListBean bean) {

    }

    @Override
    public void thingListFail(String error) {

    }
}

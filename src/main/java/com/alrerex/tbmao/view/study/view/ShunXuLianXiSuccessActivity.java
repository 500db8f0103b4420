/*
 * Shows totals after a sequential-practice run, filled from the collect request with argument 0,
 * and offers three ways back into ShunXuLianXiActivity. Clicks start a new practice screen with a
 * "flag" for the incorrect or unattempted list, or clear answers and restart the course received
 * in "courseNum".
 */
package com.alrerex.tbmao.view.study.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.collectBean;
import com.alrerex.tbmao.contract.QuestionBankFragmentContract;
import com.alrerex.tbmao.presenter.QuestionBankFragmentPresenter;
import com.alrerex.tbmao.util.UserController;

public class ShunXuLianXiSuccessActivity extends BaseMvpActivity implements QuestionBankFragmentContract.View, View.OnClickListener {
    private TextView tv_duinum, tv_cuonum, tv_weizuonum;
    private QuestionBankFragmentPresenter questionBankFragmentPresenter;
    private int courseNum;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        registBack();
        tv_duinum = findViewById(R.id.tv_duinum);
        tv_cuonum = findViewById(R.id.tv_cuonum);
        tv_weizuonum = findViewById(R.id.tv_weizuonum);
        LinearLayout ll_cx = findViewById(R.id.ll_cx);
        ll_cx.setOnClickListener(this);
        LinearLayout ll_cuoti = findViewById(R.id.ll_cuoti);
        ll_cuoti.setOnClickListener(this);
        LinearLayout ll_weizuo = findViewById(R.id.ll_weizuo);
        ll_weizuo.setOnClickListener(this);
        // Loads the totals that collectSuccess writes into the three counters.
        questionBankFragmentPresenter.collect(UserController.getCurrentUserInfo().getUid()
                , 0
        );

    }

    @Override
    protected BasePresenter registePresenter() {
        // Created here and not returned, because initViewsAndEvents calls it right away.
        questionBankFragmentPresenter = new QuestionBankFragmentPresenter(mContext, this);
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_shun_xu_lian_xi_success;
    }

    @Override
    protected boolean isBindEventBusHere() {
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
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // 0 when the extra is missing, and passed on unchanged by the restart button.
        courseNum = extras.getInt("courseNum");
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
    public void collectSuccess(collectBean data) {
        // A null result leaves the layout's default counter text.
        if (data != null) {
            tv_duinum.setText("" + data.getRightNum());
            tv_cuonum.setText("" + data.getErrorNum());
            tv_weizuonum.setText("" + data.getNoAnswerNum());

        }
    }

    @Override
    public void examTimeSuccess(Object data) {

    }

    @Override
    public void onClick(View v) {
        // Each branch builds its own bundle. The incorrect and unattempted buttons send only
        // "flag" (1 or 2), so the next screen gets courseNum 0. The restart button sends only
        // "courseNum", so that screen takes its default, course-filtered branch.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_cuoti:
                bundle.putInt("flag", 1);
                readyGoThenKill(ShunXuLianXiActivity.class, bundle);
                break;
            case R.id.ll_weizuo:
                bundle.putInt("flag", 2);
                readyGoThenKill(ShunXuLianXiActivity.class, bundle);
                break;
            case R.id.ll_cx:
                // The clearing request is only sent here; the new practice screen opens without
                // waiting for any cleanAnswer callback.
                questionBankFragmentPresenter.cleanAnswer(UserController.getCurrentUserInfo().getUid()
                );
                bundle.putInt("courseNum", courseNum);

                readyGoThenKill(ShunXuLianXiActivity.class, bundle);


                break;
            default:
                break;

        }


    }
}

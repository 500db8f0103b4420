/*
 * Shows a VIP question bank offer with its price and a buy button, and talks to the network layer
 * directly instead of through a presenter. Values arrive in the launch extras through
 * getBundleExtras, and the price is drawn once in initViewsAndEvents. The buy button forwards the
 * order details to BuyClassActivity through readyGo. On every resume the screen asks the server
 * for the user's VIP status and closes itself when the reply's flag is "0".
 */
package com.alrerex.tbmao.view.study.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.VIPStuteBean;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.Map;

/**
 * VIP题库
 */
public class VIPQuestionBankActivity extends BaseMvpActivity {
    private TextView tv_price , tv_go_buy;
    private double price;
    /**
     * flag, targetId and level are filled from the extras. SYTime is handed on to the buy screen
     * unchanged.
     */
    private int flag , targetId, level , SYTime;
    private String note , orderNo , title ,coverImg;



    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        registBack();
        tv_price = findViewById(R.id.tv_price);
        tv_go_buy = findViewById(R.id.tv_go_buy);
        tv_go_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putDouble("price" ,  price);
                // flag is always 3 here, whatever flag value the extras carried.
                bundle.putInt("flag" , 3 );
                bundle.putString("note" , note);
                bundle.putString("orderNo" , orderNo);
                bundle.putInt("SYTime" ,SYTime );
                bundle.putString("title" , title);
                bundle.putString("coverImg" , coverImg);
                readyGo(BuyClassActivity.class , bundle);
            }
        });
        // Java formats the double as it stands, so a price of 99 shows as "¥99.0". If the extras
        // had no price, Bundle.getDouble gives 0.0 and "¥0.0" is shown.
        tv_price.setText("¥"+price);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().VIPStatus(map),
                new RxSubscriber<VIPStuteBean>(mContext) {

                    @Override
                    protected void _onNext(VIPStuteBean vipStuteBean) {
                        // Only the string "0" closes the screen, and any other flag keeps it open.
                        // _onError is empty, so a failed request also leaves the screen open.
                        if (vipStuteBean.getFlag().equals("0")) {
                            finish();
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    @Override
    protected BasePresenter registePresenter() {
        // No presenter is used on this screen.
        return null;
    }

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
        SYTime = extras.getInt("SYTime");
    }

    @Override
    protected int getContentViewLayoutID() {

        return R.layout.activity_v_i_p_question_bank;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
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
}

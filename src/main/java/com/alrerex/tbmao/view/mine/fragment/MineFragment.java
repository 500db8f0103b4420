/*
 * Shows the signed-in user's profile header (avatar, name, signature and two counts) above a menu
 * of rows that open other screens. initViewsAndEvents wires every clickable view to onClick and
 * sets up pull-to-refresh. onResume and each refresh ask UserPresenter for the current uid's info,
 * and userInfoSuccess fills the header from the result. onClick routes by view id and sends users
 * who are not logged in to LoginActivity for most rows. Each time the page becomes visible,
 * onUserVisible posts a page-view record through addTBuriedPoint and ignores the outcome.
 */
package com.alrerex.tbmao.view.mine.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.bean.getinfobean.LearnInfoBean;
import com.alrerex.tbmao.contract.UserContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.UserPresenter;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.util.StringUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.mine.view.AboutUsActivity;
import com.alrerex.tbmao.view.mine.view.HelpActivity;
import com.alrerex.tbmao.view.mine.view.LearningRecordActivity;
import com.alrerex.tbmao.view.mine.view.MyCollectionActivity;
import com.alrerex.tbmao.view.mine.view.MyFriendsActivity;
import com.alrerex.tbmao.view.mine.view.OrderActivity;
import com.alrerex.tbmao.view.mine.view.SettingActivity;
import com.alrerex.tbmao.view.mine.view.UserDetailActivity;
import com.alrerex.tbmao.view.mine.view.XueXiBaoGaoActivity;
import com.alrerex.tbmao.view.study.view.KaoShiGuideActivity;
import com.alrerex.tbmao.view.widgets.customview.CircleImageView;
import com.alrerex.tbmao.view.widgets.customview.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own click listener for every wired view and as the UserContract.View that receives
 * presenter results.
 */
public class MineFragment extends BaseMvpFragment implements View.OnClickListener, UserContract.View {
    private CircleImageView civ_head;
    /**
     * Header labels filled by userInfoSuccess; tv_mine_name and tv_mine_type also respond to taps.
     */
    private TextView tv_mine_name, tv_mine_sing, tv_mine_type, tv_mine_fsnum, tv_mine_gznum;
    private UserPresenter userPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Every view is looked up through the host activity's view tree rather than the fragment's
        // own root, so the layout must already be attached and each id must resolve there; a miss
        // returns null and the next call on that view throws.
        civ_head = getActivity().findViewById(R.id.civ_head);
        civ_head.setBorderColor(Color.parseColor("#ffffff"));
        // Converts 2 dp to pixels for the current screen and truncates the result: at density 3.0
        // that is 6 px, at 1.5 it is 3 px.
        civ_head.setBorderWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        civ_head.setOnClickListener(this);
        tv_mine_name = getActivity().findViewById(R.id.tv_mine_name);
        tv_mine_sing = getActivity().findViewById(R.id.tv_mine_sing);
        tv_mine_type = getActivity().findViewById(R.id.tv_mine_type);
        tv_mine_fsnum = getActivity().findViewById(R.id.tv_mine_fsnum);
        tv_mine_gznum = getActivity().findViewById(R.id.tv_mine_gznum);
        tv_mine_name.setOnClickListener(this);
        tv_mine_type.setOnClickListener(this);
        // These rows are kept in no field; their ids are matched only in onClick, so an id
        // registered here needs a case there to do anything.
        getActivity().findViewById(R.id.ll_fensi).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_guanzhu).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_my_sc).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_xxjl).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_xxbg).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_alldd).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_dfk).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_yfk).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_yqx).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_help).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_setting).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_about).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_zmdl).setOnClickListener(this);
        final SwipeRefreshLayout srl_mine = getActivity().findViewById(R.id.srl_mine);
        srl_mine.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.lightgreen), getResources().getColor(R.color.red), getResources().getColor(R.color.greenyellow));
        // The layout is the app's own SwipeRefreshLayout, but its setter takes the androidx
        // listener interface, hence the fully qualified type.
        srl_mine.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the current user's info and then hides the spinner at once rather than
                // in userInfoSuccess, so the indicator does not follow the request.
                userPresenter.userInfo(UserController.getCurrentUserInfo().getUid());
                srl_mine.setRefreshing(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the header on every resume, so coming back from any screen opened by onClick
        // refetches the user's info; getCurrentUserInfo must return a user here.
        userPresenter.userInfo(UserController.getCurrentUserInfo().getUid());
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected BasePresenter registrPresenter() {
        // userPresenter is assigned here while the hook returns null; onResume and the refresh
        // listener dereference it, so this must have run before either.
        userPresenter = new UserPresenter(mContext, this);
        return null;
    }


    @Override
    protected void onUserVisible() {
        // Builds the page-view record: fromType 1, the two page-name strings and the uid, with
        // token added only when it is non-null, so a record without a token simply lacks that key.
        Map<String, Object> map = new HashMap<>();
        map.put("fromType", 1);
        map.put("pageName", "我的");
        map.put("onePage", "我的");
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // The subscription is passed to addSubscribe and both callbacks are empty, so success and
        // failure of the record alike are dropped.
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
    protected void onFirstUserVisible() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle for each click; only the branches that pass extras fill it, and the rest
        // leave it unused.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_fensi:
                // Most branches share this gate: without login the tap opens LoginActivity instead
                // of the target. ll_zmdl, ll_setting and ll_about skip the check.
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                } else {
                    // flag is 1 here and 0 for ll_guanzhu; that value is the only difference
                    // between the two routes into MyFriendsActivity.
                    bundle.putInt("flag", 1);
                    readyGo(MyFriendsActivity.class, bundle);
                }
                break;
            case R.id.ll_zmdl:
                // Opens KaoShiGuideActivity with an empty url and flag 2, whether or not the user
                // is logged in.
                bundle.putString("url", "");
                bundle.putInt("flag", 2);
                readyGo(KaoShiGuideActivity.class, bundle);
                break;
            case R.id.ll_guanzhu:
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                } else {
                    bundle.putInt("flag", 0);
                    readyGo(MyFriendsActivity.class, bundle);
                }
                break;
            case R.id.ll_my_sc://我的收藏
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                } else {
                    readyGo(MyCollectionActivity.class);
                }
                break;
            case R.id.ll_xxjl:
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                } else {
                    readyGo(LearningRecordActivity.class);
                }
                break;
            case R.id.ll_xxbg:
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                } else {
                    readyGo(XueXiBaoGaoActivity.class);
                }
                break;

            // The four order rows differ only in flag: ll_alldd sends 0, ll_dfk 1, ll_yfk 2 and
            // ll_yqx 3.
            case R.id.ll_alldd:
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                } else {
                    bundle.putInt("flag", 0);
                    readyGo(OrderActivity.class, bundle);
                }

                break;
            case R.id.ll_dfk:
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                } else {
                    bundle.putInt("flag", 1);
                    readyGo(OrderActivity.class, bundle);
                }

                break;
            case R.id.ll_yfk:
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                } else {
                    bundle.putInt("flag", 2);
                    readyGo(OrderActivity.class, bundle);
                }

                break;
            case R.id.ll_yqx:
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                } else {
                    bundle.putInt("flag", 3);
                    readyGo(OrderActivity.class, bundle);
                }

                break;
            case R.id.ll_help:
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                } else {
                    readyGo(HelpActivity.class);
                }
                break;
            case R.id.ll_setting:
                readyGo(SettingActivity.class);
                break;
            case R.id.ll_about:
                readyGo(AboutUsActivity.class);
                break;
            // civ_head has no body and falls through, so the avatar, the name and the type label
            // all share the branch below, which opens UserDetailActivity with the current user's
            // uid.
            case R.id.civ_head://点击头像

            case R.id.tv_mine_name:
            case R.id.tv_mine_type:
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                } else {
                    bundle.putInt("uid", UserController.getCurrentUserInfo().getUid());
                    readyGo(UserDetailActivity.class, bundle);
                }

                break;

        }
    }

    @Override
    public void learnInfoSuccess(LearnInfoBean learnInfoBean) {

    }

    @Override
    public void userInfoSuccess(LoginInfoBean loginInfoBean) {
        // A null bean leaves the header showing whatever it held before.
        if (loginInfoBean != null) {
            GlideUtils.loadHead(mContext, loginInfoBean.getPhoto(), civ_head);
            // An empty nickname makes the name label show the mobile number passed through
            // StringUtils.settingphone instead.
            if (loginInfoBean.getNickName().isEmpty()) {
                tv_mine_name.setText(StringUtils.settingphone(loginInfoBean.getMobile()));
            } else {
                tv_mine_name.setText(loginInfoBean.getNickName());
            }

            tv_mine_sing.setText(loginInfoBean.getSignature());
            // The type label is set to the same fixed text on every load, whatever the bean holds.
            tv_mine_type.setText("个人中心");
            // Appending an empty string turns a numeric count into text; a bare int passed to
            // setText would be read as a string resource id instead.
            tv_mine_fsnum.setText(loginInfoBean.getFansNum() + "");
            tv_mine_gznum.setText(loginInfoBean.getLikeNum() + "");
        }
    }
}

/*
 * Drives a question-bank study screen: it finds its views through the hosting activity, wires
 * click handlers for the practice, exam, VIP, wrong-question, collection, sign-up, score and guide
 * entries, and asks three presenters for banner images, dictionary entries, answer counts and exam
 * timing. Presenter callbacks fill the banner, the progress text and the guide URL, and set
 * examTime and examId, which onClick later reads to decide whether the formal exam may open. One
 * CountDownTimer field counts down to the exam; pause, invisibility, refresh, resume and every new
 * exam-time response cancel it first. Most entries check login first and send guests to
 * LoginActivity.
 */
package com.alrerex.tbmao.view.study.fragment;

import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.obsessive.library.eventbus.EventCenter;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CZGImgListBean;
import com.alrerex.tbmao.bean.getinfobean.DomainListBean;
import com.alrerex.tbmao.bean.getinfobean.ImgListBean;
import com.alrerex.tbmao.bean.getinfobean.VIPStuteBean;
import com.alrerex.tbmao.bean.getinfobean.collectBean;
import com.alrerex.tbmao.contract.DictContract;
import com.alrerex.tbmao.contract.ImgListContract;
import com.alrerex.tbmao.contract.QuestionBankFragmentContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.DictPresenter;
import com.alrerex.tbmao.presenter.ImgListPresenter;
import com.alrerex.tbmao.presenter.QuestionBankFragmentPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.ImageAdapter;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.study.view.BaoMingActivity;
import com.alrerex.tbmao.view.study.view.BuyClassActivity;
import com.alrerex.tbmao.view.study.view.CollectionTopicActivity;
import com.alrerex.tbmao.view.study.view.KaoShiGuideActivity;
import com.alrerex.tbmao.view.study.view.MockTestPaperDetailActivity;
import com.alrerex.tbmao.view.study.view.MockTestPaperListActivity;
import com.alrerex.tbmao.view.study.view.ScoreQueryActivity;
import com.alrerex.tbmao.view.study.view.ShunXuLianXiActivity;
import com.alrerex.tbmao.view.study.view.VIPQuestionBankActivity;
import com.alrerex.tbmao.view.study.view.WrongTopicActivity;
import com.alrerex.tbmao.view.study.view.ZhangJieListActivity;
import com.alrerex.tbmao.view.widgets.customview.SwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionBankFragment extends BaseMvpFragment implements View.OnClickListener, ImgListContract.View, QuestionBankFragmentContract.View, DictContract.View {
    private Banner banner_question_bank;
    /**
     * Reused across banner loads; ImgListSuccess clears it before refilling, so repeated refreshes
     * do not pile up duplicate URLs.
     */
    private List<String> mPicUrlList = new ArrayList<>();
    /**
     * The three presenters are created in registrPresenter and called from initViewsAndEvents, the
     * refresh listener and the visibility hooks, so they must exist before any of those run.
     */
    private ImgListPresenter imgListPresenter;
    private QuestionBankFragmentPresenter questionBankFragmentPresenter;
    private DictPresenter dictPresenter;
    /**
     * tv_timunum shows answered/total counts; the other nine form a digit-per-view countdown:
     * three day digits, then two each for hours, minutes and seconds.
     */
    private TextView tv_timunum, tv_tian1, tv_tian2, tv_tian3, tv_shi1, tv_shi2, tv_fen1, tv_fen2, tv_miao1, tv_miao2;
    /**
     * Held so every path that re-requests exam time can cancel the old countdown first; otherwise
     * two timers would write to the same digit views.
     */
    private CountDownTimer timer;
    /**
     * Set from the exam-time response: a positive value is seconds until the exam starts, 0 lets
     * the exam open, -1 and -2 show the ended and already-taken messages in onClick. It stays 0
     * until the first response arrives.
     */
    private long examTime;
    /**
     * Stays 0 until a response gives another value; onClick reads 0 as not yet signed up, whatever
     * examTime holds.
     */
    private int examId;
    /**
     * Filled by domainListSuccess and passed unchanged to the guide screen; it stays null until a
     * matching entry arrives.
     */
    private String ksznUrl;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_question_bank;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onFirstUserVisible() {
    }

    /**
     * Stops the countdown while the page is hidden so ticks do not keep updating views nobody
     * sees; onResume and onUserVisible request fresh timing later.
     */
    @Override
    protected void onUserInvisible() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Cancels for the same reason as onUserInvisible; the timer is not restarted here but rebuilt
     * from a new exam-time response.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Every lookup goes through getActivity().findViewById, so the fragment layout must already be
     * attached to the activity's view tree when this runs, or these calls return null and the
     * setOnClickListener calls throw.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        banner_question_bank = getActivity().findViewById(R.id.banner_question_bank);
        RelativeLayout rl_shunxu = getActivity().findViewById(R.id.rl_shunxu);
        rl_shunxu.setOnClickListener(this);
        RelativeLayout rl_monikaoshi = getActivity().findViewById(R.id.rl_monikaoshi);
        rl_monikaoshi.setOnClickListener(this);
        LinearLayout ll_vip = getActivity().findViewById(R.id.ll_vip);
        ll_vip.setOnClickListener(this);
        LinearLayout ll_jjt = getActivity().findViewById(R.id.ll_jjt);
        ll_jjt.setOnClickListener(this);
        LinearLayout ll_cuoti = getActivity().findViewById(R.id.ll_cuoti);
        ll_cuoti.setOnClickListener(this);
        LinearLayout ll_sc = getActivity().findViewById(R.id.ll_sc);
        ll_sc.setOnClickListener(this);
        ImageView iv_baoming = getActivity().findViewById(R.id.iv_baoming);
        iv_baoming.setOnClickListener(this);
        ImageView iv_cjxx = getActivity().findViewById(R.id.iv_cjxx);
        iv_cjxx.setOnClickListener(this);
        ImageView iv_zhinan = getActivity().findViewById(R.id.iv_zhinan);
        iv_zhinan.setOnClickListener(this);
        tv_timunum = getActivity().findViewById(R.id.tv_timunum);
        tv_tian1 = getActivity().findViewById(R.id.tv_tian1);
        tv_tian2 = getActivity().findViewById(R.id.tv_tian2);
        tv_tian3 = getActivity().findViewById(R.id.tv_tian3);
        tv_shi1 = getActivity().findViewById(R.id.tv_shi1);
        tv_shi2 = getActivity().findViewById(R.id.tv_shi2);
        tv_fen1 = getActivity().findViewById(R.id.tv_fen1);
        tv_fen2 = getActivity().findViewById(R.id.tv_fen2);
        tv_miao1 = getActivity().findViewById(R.id.tv_miao1);
        tv_miao2 = getActivity().findViewById(R.id.tv_miao2);
        ImageView iv_zsks = getActivity().findViewById(R.id.iv_zsks);
        iv_zsks.setOnClickListener(this);
        // Loads banner images and dictionary data once on setup; the refresh listener below
        // repeats the same two requests.
        imgListPresenter.ImgList(9);
        dictPresenter.protocol();
        SwipeRefreshLayout srl_study_tiku = getActivity().findViewById(R.id.srl_study_tiku);
        srl_study_tiku.setColorSchemeColors(
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.lightgreen),
                getResources().getColor(R.color.red),
                getResources().getColor(R.color.greenyellow));
        // Pull-to-refresh reloads banner, dictionary, answer counts and exam timing. The spinner
        // is stopped at once instead of waiting for the responses, so it only marks that the
        // requests were sent.
        srl_study_tiku.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                imgListPresenter.ImgList(9);
                dictPresenter.protocol();
                questionBankFragmentPresenter.collect(UserController.getCurrentUserInfo().getUid(), 0);
                // Cancels before re-requesting so the old countdown cannot keep ticking if the new
                // response never arrives or reports a non-positive time.
                if (timer != null) {
                    timer.cancel();
                }
                questionBankFragmentPresenter.examTime(UserController.getCurrentUserInfo().getUid());
                srl_study_tiku.setRefreshing(false);
            }
        });
    }

    /**
     * Returns null, so no single presenter is handed to the base class; the fragment keeps and
     * drives all three itself.
     */
    @Override
    protected BasePresenter registrPresenter() {
        imgListPresenter = new ImgListPresenter(mContext, this);
        questionBankFragmentPresenter = new QuestionBankFragmentPresenter(mContext, this);
        dictPresenter = new DictPresenter(mContext, this);
        return null;
    }

    /**
     * Rebuilds the URL list from the response records in order and binds it to the banner. On a
     * null bean the list is still cleared but the banner keeps its old adapter.
     */
    @Override
    public void ImgListSuccess(ImgListBean bean) {
        mPicUrlList.clear();
        if (bean != null) {
            List<ImgListBean.RecordsBean> records = bean.getRecords();
            for (int i = 0; i < records.size(); i++) {
                mPicUrlList.add(records.get(i).getImg());
            }
            // On API 21 and above the banner is clipped to a rounded rectangle with a radius of 10
            // pixels, computed from the view's size each time the outline is asked for.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //API 21 及以上用轮廓裁剪出圆角
                banner_question_bank.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10);
                    }
                });
                banner_question_bank.setClipToOutline(true);
            }
            ImageAdapter imageAdapter = new ImageAdapter(mPicUrlList);
            banner_question_bank.setBannerRound2(0);
            // Registering the fragment as lifecycle observer ties the banner's auto-play to this
            // fragment's lifecycle; the click listener is empty, so tapping a slide does nothing.
            banner_question_bank.setAdapter(imageAdapter).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(mContext))
                    .setOnBannerListener((data, position) -> {
                    });
        }
    }

    @Override
    public void ImgListFail(String error) {

    }

    /**
     * Each time the page becomes visible it requests exam timing and sends a visit record with
     * fromType 1, the page names, uid and token. The token is added only when non-null. Success
     * and error results are both ignored.
     */
    @Override
    protected void onUserVisible() {
        questionBankFragmentPresenter.examTime(UserController.getCurrentUserInfo().getUid());
        Map<String, Object> fabuMap = new HashMap<>();
        fabuMap.put("fromType", 1);
        fabuMap.put("pageName", "题库");
        fabuMap.put("onePage", "题库");
        fabuMap.put("uid", UserController.getCurrentUserInfo().getUid());//用户id
        if (UserController.getCurrentUserInfo().getToken() != null) {
            fabuMap.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(fabuMap), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean result) {
            }

            @Override
            protected void _onError(String message) {
            }
        }));
    }

    /**
     * Refreshes the answer counts and exam timing on every resume; the running timer is cancelled
     * before the new request so only the response's countdown remains.
     */
    @Override
    public void onResume() {
        super.onResume();
        questionBankFragmentPresenter.collect(UserController.getCurrentUserInfo().getUid(), 0);
        if (timer != null) {
            timer.cancel();
        }
        questionBankFragmentPresenter.examTime(UserController.getCurrentUserInfo().getUid());//传uid
    }

    @Override
    public void onClick(View view) {
        // Created for every click but only some branches fill it; the VIP branch captures it in
        // the callback and uses it for the flag "0" case.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_baoming:
                if (UserController.isLogin()) {
                    readyGo(BaoMingActivity.class);
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.iv_cjxx:
                if (UserController.isLogin()) {
                    readyGo(ScoreQueryActivity.class);
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
            // Needs no login and no null check: if no guide entry has arrived yet, the url extra
            // is null.
            case R.id.iv_zhinan:
                bundle.putString("url", ksznUrl);
                bundle.putInt("flag", 1);
                readyGo(KaoShiGuideActivity.class, bundle);
                break;
            // Login first, then examId, then examTime decides the outcome. Example: examId 12 and
            // examTime 0 opens the paper with flag 2; examId 12 and examTime 3600 shows the
            // not-started toast; examId 0 shows the not-signed-up toast whatever examTime is.
            case R.id.iv_zsks:
                if (UserController.isLogin()) {
                    if (examId != 0) {
                        if (examTime == 0) {
                            bundle.putInt("examId", examId);
                            bundle.putInt("flag", 2);
                            readyGo(MockTestPaperDetailActivity.class, bundle);
                        } else if (examTime == -1) {
                            ToastUtils.showShort("这次考试已经结束");
                        } else if (examTime == -2) {
                            ToastUtils.showShort("您已经考过试咯");
                        } else {
                            ToastUtils.showShort("考试暂未开始");
                        }
                    } else {
                        ToastUtils.showShort("您还未报名");
                    }
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.rl_shunxu://顺序练习
                if (UserController.isLogin()) {
                    readyGo(ZhangJieListActivity.class);
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.rl_monikaoshi://模拟考试
                if (UserController.isLogin()) {
                    readyGo(MockTestPaperListActivity.class);
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
            // VIP access is checked online on each click, and the screen opened depends on the
            // returned flag. "0" opens practice with flag 3, "1" opens the purchase screen, and
            // "2" opens the VIP bank screen. Any other flag, or an error, opens nothing.
            case R.id.ll_vip://VIP
                if (UserController.isLogin()) {
                    Map<String, Object> VIPStatusMap = new HashMap<>();
                    VIPStatusMap.put("uid", UserController.getCurrentUserInfo().getUid());//用户id
                    if (UserController.getCurrentUserInfo().getToken() != null) {
                        VIPStatusMap.put("token", UserController.getCurrentUserInfo().getToken());//用户token
                    }
                    addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().VIPStatus(VIPStatusMap), new RxSubscriber<VIPStuteBean>(mContext) {
                        @Override
                        protected void _onNext(VIPStuteBean bean) {
                            if (bean.getFlag().equals("0")) {
                                bundle.putInt("flag", 3);
                                readyGo(ShunXuLianXiActivity.class, bundle);
                            } else if (bean.getFlag().equals("1")) {
                                // Price is parsed to double and SYTime to int before being put
                                // into the bundle, so both must arrive as numeric strings.
                                Bundle bundlebuy = new Bundle();
                                bundlebuy.putDouble("price",Double.parseDouble(bean.getPrice()));
                                bundlebuy.putInt("flag",3);//1.顺序练习2.仿真考试3.题库，4竞技堂
                                bundlebuy.putString("note", bean.getNote());
                                bundlebuy.putString("orderNo", bean.getOrderNo());
                                bundlebuy.putInt("SYTime", Integer.parseInt(bean.getSYTime()));
                                bundlebuy.putString("title", bean.getTitle());
                                bundlebuy.putString("coverImg", bean.getCoverImg());
                                readyGo(BuyClassActivity.class, bundlebuy);
                            } else if (bean.getFlag().equals("2")) {
                                Bundle bundleVIP = new Bundle();
                                bundleVIP.putDouble("price",Double.parseDouble(bean.getPrice()));
                                bundleVIP.putInt("flag",3);//1.顺序练习2.仿真考试3.题库，4竞技堂
                                bundleVIP.putString("note", bean.getNote());
                                bundleVIP.putString("orderNo", bean.getOrderNo());
                                // Here an empty SYTime becomes "0" before parsing, so an empty
                                // value yields 0 instead of a parse exception.
                                bundleVIP.putInt("SYTime", Integer.parseInt(bean.getSYTime().isEmpty() ? "0" : bean.getSYTime()));
                                bundleVIP.putString("title", bean.getTitle());
                                bundleVIP.putString("coverImg", bean.getCoverImg());
                                readyGo(VIPQuestionBankActivity.class, bundleVIP);
                            }
                        }

                        @Override
                        protected void _onError(String errorMessage) {
                        }
                    }));
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.ll_jjt://竞技堂
                if (UserController.isLogin()) {
                    bundle.putInt("flag", 4);
                    readyGo(ShunXuLianXiActivity.class, bundle);
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.ll_cuoti://错题
                if (UserController.isLogin()) {
                    readyGo(WrongTopicActivity.class);
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.ll_sc://收藏
                if (UserController.isLogin()) {
                    readyGo(CollectionTopicActivity.class);
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
        }
    }

    /**
     * Evaluated left to right, so the two counts are joined by + before "/" is appended. With
     * numeric getters returning 3 and 5 and a total of 20, the text reads "8/20". A null bean
     * leaves the previous text.
     */
    @Override
    public void collectSuccess(collectBean bean) {
        if (bean != null) {
            tv_timunum.setText(bean.getErrorNum() + bean.getRightNum() + "/" + bean.getTotalNum());
        }
    }

    /**
     * Parses the response's string form as JSON and stores examTime and examId for onClick. A
     * positive examTime starts a one-second countdown; otherwise all digits are zeroed. Missing
     * keys or bad JSON throw JSONException, which is only printed, so fields already assigned
     * before the failure keep their new values.
     */
    @Override
    public void examTimeSuccess(Object bean) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(bean.toString());
            examTime = jsonObject.getInt("examTime");
            examId = jsonObject.getInt("examId");
            if (examTime > 0) {
                // The previous timer is cancelled before the field is replaced, since a replaced
                // timer could no longer be reached to stop it.
                if (timer != null) {
                    timer.cancel();
                }
                // examTime is in seconds; multiplying by the long SECOND_IN_MILLIS keeps the
                // product in long arithmetic. Example: 90061 seconds gives 90061000 ms, ticking
                // every 1000 ms.
                timer = new CountDownTimer(examTime * DateUtils.SECOND_IN_MILLIS, DateUtils.SECOND_IN_MILLIS) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        LogUtils.e(millisUntilFinished + "millisUntilFinished");
                        // Splits the remaining milliseconds by peeling off whole days, then hours,
                        // minutes and seconds from each remainder. Example: 90061000 gives day 1,
                        // leaves 3661000, hour 1, leaves 61000, minute 1, second 1.
                        long day = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
                        long millisAfterDays = millisUntilFinished - day * DateUtils.DAY_IN_MILLIS;
                        long hour = millisAfterDays / DateUtils.HOUR_IN_MILLIS;
                        long millisAfterHours = millisAfterDays - hour * DateUtils.HOUR_IN_MILLIS;
                        long minute = millisAfterHours / DateUtils.MINUTE_IN_MILLIS;
                        long millisAfterMinutes = millisAfterHours - minute * DateUtils.MINUTE_IN_MILLIS;
                        long second = millisAfterMinutes / DateUtils.SECOND_IN_MILLIS;
                        LogUtils.e(day + "day" + hour + "hour" + minute + "minute" + second + "second");
                        // Days fill three digit views. Below 100 the first digit is fixed at "0";
                        // the inner day < 10 branch writes the same digits the outer branch
                        // already set. Example: 37 days shows 0,3,7 and 5 days shows 0,0,5.
                        if (day < 100) {
                            tv_tian1.setText("0");
                            final long gewei = (day) % 10;
                            final long shiwei = (day) / 10 % 10;
                            tv_tian2.setText(String.valueOf(shiwei));
                            tv_tian3.setText(String.valueOf(gewei));
                            if (day < 10) {
                                tv_tian1.setText("0");
                                tv_tian2.setText("0");
                                tv_tian3.setText(String.valueOf(day));
                            }
                        } else {
                            // For 100 days and more the hundreds, tens and ones digits are each
                            // taken modulo 10. Example: 245 days shows 2,4,5.
                            final long gewei = (day) % 10;
                            final long shiwei = (day) / 10 % 10;
                            final long baiwei = ((day) / 100) % 10;
                            tv_tian1.setText(String.valueOf(baiwei));
                            tv_tian2.setText(String.valueOf(shiwei));
                            tv_tian3.setText(String.valueOf(gewei));
                        }
                        // Hours from the split are 0 to 23, so two views suffice: 7 shows 0,7 and
                        // 15 shows 1,5. Minutes and seconds below use the same two-digit rule with
                        // values 0 to 59.
                        if (hour < 10) {
                            tv_shi1.setText("0");
                            tv_shi2.setText(String.valueOf(hour));
                        } else {
                            final long gewei = (hour) % 10;
                            final long shiwei = (hour) / 10 % 10;
                            tv_shi1.setText(String.valueOf(shiwei));
                            tv_shi2.setText(String.valueOf(gewei));
                        }
                        if (minute < 10) {
                            tv_fen1.setText("0");
                            tv_fen2.setText(String.valueOf(minute));
                        } else {
                            final long gewei = (minute) % 10;
                            final long shiwei = (minute) / 10 % 10;
                            tv_fen1.setText(String.valueOf(shiwei));
                            tv_fen2.setText(String.valueOf(gewei));
                        }
                        if (second < 10) {
                            tv_miao1.setText("0");
                            tv_miao2.setText(String.valueOf(second));
                        } else {
                            final long gewei = (second) % 10;
                            final long shiwei = (second) / 10 % 10;
                            tv_miao1.setText(String.valueOf(shiwei));
                            tv_miao2.setText(String.valueOf(gewei));
                        }
                    }

                    // Zeroes every digit when the countdown ends; examTime itself is not changed
                    // here, so onClick keeps the not-started toast until a new response sets
                    // examTime.
                    @Override
                    public void onFinish() {
                        tv_tian1.setText("0");
                        tv_tian2.setText("0");
                        tv_tian3.setText("0");
                        tv_shi1.setText("0");
                        tv_shi2.setText("0");
                        tv_fen1.setText("0");
                        tv_fen2.setText("0");
                        tv_miao1.setText("0");
                        tv_miao2.setText("0");
                    }
                }.start();
            } else {
                tv_tian1.setText("0");
                tv_tian2.setText("0");
                tv_tian3.setText("0");
                tv_shi1.setText("0");
                tv_shi2.setText("0");
                tv_fen1.setText("0");
                tv_fen2.setText("0");
                tv_miao1.setText("0");
                tv_miao2.setText("0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void courseNoteListSuccess(List<CZGImgListBean> bean) {

    }

    @Override
    public void courseNoteListFail(String errorMessage) {

    }

    /**
     * Scans the whole list for the entry whose description is "考试指南" and keeps its name as the
     * guide URL. If several match, the last one wins; if none match, ksznUrl keeps its previous
     * value.
     */
    @Override
    public void domainListSuccess(List<DomainListBean> bean) {
        if (bean != null) {
            for (int i = 0; i < bean.size(); i++) {
                if (bean.get(i).getDescription().equals("考试指南")) {
                    ksznUrl = bean.get(i).getName();
                }
            }
        }
    }
}

/*
 * Shows one practice question in its own fragment and checks the user's answer. newInstance puts a
 * serialized QuestionListBean into the arguments. initViewsAndEvents reads it back and builds a
 * title with a type badge, an option list backed by TiMuRecycleAdapter, and the analysis text.
 * Option taps keep one chosen index in the adapter for types other than 2, and toggle per-option
 * check flags for type 2. The confirm button builds the answer string and compares it with the
 * right answer. It then shows the result, posts EventCenter 3001 for right or 3002 for wrong, and
 * reports the answer with result 1 or 2 through QuestionBankPresenter. That presenter is created
 * in getLoadingTargetView, so that callback must run before any confirm.
 */
package com.alrerex.tbmao.view.study.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.utils.ToastUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.QuestionListBean;
import com.alrerex.tbmao.contract.QuestionBankContract;
import com.alrerex.tbmao.presenter.QuestionBankPresenter;
import com.alrerex.tbmao.util.StringUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.TiMuRecycleAdapter;
import com.alrerex.tbmao.view.widgets.PlacedTopBackgroundView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassHourExercisesFragment extends BaseMvpFragment implements View.OnClickListener, TiMuRecycleAdapter.OnItemClickLinstener, QuestionBankContract.View   {
    /**
     * Read from the arguments and also given to the adapter; confirm writes the user's answer into
     * it with setUserOptionNo.
     */
    private QuestionListBean mBean;
    private TiMuRecycleAdapter tiMuRecycleAdapter;
    /**
     * Copy of the question's options; for multiple choice the check flags on these items hold the
     * selection.
     */
    private List<QuestionListBean.OptionListBean> timuList = new ArrayList<>();
    private TextView tv_timu_name;
    private RecyclerView rv_timu;
    private TextView tv_qrda;
    private LinearLayout ll_zqda;
    private TextView tv_zqda;
    private TextView tv_xzda;
    private TextView tv_duicuo;
    private LinearLayout ll_jiexi;
    private TextView tv_jiexi;
    /**
     * Cached root view: onCreateView inflates it and binds the child views only once, and returns
     * the same instance on later calls.
     */
    private View view;
    private QuestionBankPresenter questionBankPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_class_hour_exercises, container, false);
            tv_timu_name = view.findViewById(R.id.tv_timu_name);
            rv_timu = view.findViewById(R.id.rv_timu);
            ll_zqda = view.findViewById(R.id.ll_zqda);
            ll_jiexi = view.findViewById(R.id.ll_jiexi);
            tv_qrda = view.findViewById(R.id.tv_qrda);
            tv_zqda = view.findViewById(R.id.tv_zqda);
            tv_xzda = view.findViewById(R.id.tv_xzda);
            tv_duicuo = view.findViewById(R.id.tv_duicuo);
            tv_jiexi = view.findViewById(R.id.tv_jiexi);
        }
         return view;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        // The presenter is created here as a side effect of this base callback; the confirm
        // handler in onClick depends on it.
        questionBankPresenter = new QuestionBankPresenter(mContext, this);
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
    protected BasePresenter registrPresenter() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        // Requires the "bean" argument that newInstance stores; without it the lookup and the
        // getText call fail.
        mBean = (QuestionListBean) getArguments().getSerializable("bean");
        String title = mBean.getText();
        // The leading "1" is the single character that the badge span covers (range 0 to 1), so
        // the badge is drawn in front of the question text.
        SpannableString spannableString = new SpannableString("1" + title);
        PlacedTopBackgroundView divideRelativeBackgroundSpan = null;
        // Types 1, 2 and 3 get the single-choice, multiple-choice and true/false badges. The type
        // must be one of these, because the span is used right after without a null check.
        if (mBean.getType() == 1) {
            divideRelativeBackgroundSpan = new PlacedTopBackgroundView(mContext, R.color.xuanze, "单选");
        } else if (mBean.getType() == 2) {
            divideRelativeBackgroundSpan = new PlacedTopBackgroundView(mContext, R.color.xuanze, "多选");
        } else if (mBean.getType() == 3) {
            divideRelativeBackgroundSpan = new PlacedTopBackgroundView(mContext, R.color.xuanze, "判断");
        }
        // Adds a 5 dp right margin so the badge does not touch the question text.
        divideRelativeBackgroundSpan.setRightMarginDpValue(5);
        spannableString.setSpan(divideRelativeBackgroundSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_timu_name.setText(spannableString);
        List<QuestionListBean.OptionListBean> optionList = mBean.getOptionList();
        timuList.addAll(optionList);
        tiMuRecycleAdapter = new TiMuRecycleAdapter(mContext, timuList, mBean);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv_timu.setLayoutManager(layoutManager);
        rv_timu.setAdapter(tiMuRecycleAdapter);
        tiMuRecycleAdapter.setmOnItemClickLinstener(this);
        // The analysis text is set now, but its panel is shown only after confirm, and only when
        // the text is not empty.
        tv_jiexi.setText(mBean.getAnalysis());

        tv_qrda.setOnClickListener(this);
    }

    /**
     * The question travels in the arguments bundle, so it must be Serializable and is read back in
     * initViewsAndEvents.
     */
    public static ClassHourExercisesFragment newInstance(QuestionListBean questionListBean) {
        ClassHourExercisesFragment fragment = new ClassHourExercisesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", questionListBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void upData(QuestionListBean questionListBean) {
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_qrda:
                if (mBean.getType() != 2) {
                    // -1 from the adapter means no option is chosen; the user gets a "choose at
                    // least one option" toast and nothing is recorded.
                    if (tiMuRecycleAdapter.getChooseIndex() == -1) {
                        ToastUtils.toast(mContext, "至少选择一个选项");
                        return;
                    }
                    // The chosen position indexes timuList, the same list the adapter shows, so it
                    // maps directly to that option's number.
                    mBean.setUserOptionNo(timuList.get(tiMuRecycleAdapter.getChooseIndex()).getOptionNo());
                    tiMuRecycleAdapter.notifyDataSetChanged();
                    // Hiding the confirm button and showing the answer panel means the question
                    // can be confirmed only once in this view.
                    tv_qrda.setVisibility(View.GONE);
                    ll_zqda.setVisibility(View.VISIBLE);
                    tv_zqda.setText(mBean.getRightOptionNo());
                    tv_xzda.setText(mBean.getUserOptionNo());
                    // Plain string equality, so the right answer must match the option number
                    // exactly, including case and spacing.
                    if (mBean.getRightOptionNo().equals(mBean.getUserOptionNo())) {
                        tv_duicuo.setText("答对了！");
                        tv_xzda.setTextColor(Color.parseColor("#4A679E"));
                        EventBus.getDefault().post(new EventCenter(3001));
                        // The last argument is the outcome: 1 for a right answer, as here, and 2
                        // for a wrong one in the branch below.
                        questionBankPresenter.addAnswer(1, -1, UserController.getCurrentUserInfo().getUid(), mBean.getId(), mBean.getUserOptionNo(), 1);
                    } else {
                        EventBus.getDefault().post(new EventCenter(3002));
                        tv_duicuo.setText("答错了！");
                        tv_xzda.setTextColor(Color.parseColor("#D93D25"));
                        questionBankPresenter.addAnswer(1, -1, UserController.getCurrentUserInfo().getUid(), mBean.getId(), mBean.getUserOptionNo(), 2);
                    }
                    if(!StringUtils.isEmpty(mBean.getAnalysis())){
                        ll_jiexi.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Joins the checked options' numbers in list order with commas and trims the
                    // trailing comma. For example, with A and C checked, "A,C," becomes "A,C".
                    String check = "";
                    for (int i = 0; i < timuList.size(); i++) {
                        if (timuList.get(i).isCheck()) {
                            check += timuList.get(i).getOptionNo()+",";
                        }
                    }
                    if(check.length()>0) {
                        check = check.substring(0, check.length() - 1);
                    }
                    // An empty string after trimming means nothing was checked, so the user gets
                    // the same toast as the single-choice path.
                    if (check.isEmpty()) {
                        ToastUtils.toast(mContext, "至少选择一个选项");
                        return;

                    }
                    mBean.setUserOptionNo(check);
                    tiMuRecycleAdapter.notifyDataSetChanged();
                    tv_qrda.setVisibility(View.GONE);
                    ll_zqda.setVisibility(View.VISIBLE);
                    tv_zqda.setText(mBean.getRightOptionNo());
                    tv_xzda.setText(check);

                    // The right answer counts only if it is written in the same order and comma
                    // format; with options A and C checked, "A,C" matches but "C,A" or "A, C"
                    // would not.
                    if (mBean.getRightOptionNo().equals(check)) {
                        EventBus.getDefault().post(new EventCenter(3001));
                        tv_duicuo.setText("答对了！");
                        tv_xzda.setTextColor(Color.parseColor("#4A679E"));
                        questionBankPresenter.addAnswer(1, -1, UserController.getCurrentUserInfo().getUid(), mBean.getId(), check, 1);
                    } else {
                        EventBus.getDefault().post(new EventCenter(3002));
                        tv_duicuo.setText("答错了！");
                        tv_xzda.setTextColor(Color.parseColor("#D93D25"));
                        questionBankPresenter.addAnswer(1, -1, UserController.getCurrentUserInfo().getUid(), mBean.getId(), check, 2);
                    }
                    if(!StringUtils.isEmpty(mBean.getAnalysis())){
                        ll_jiexi.setVisibility(View.VISIBLE);
                    }
                }

        }
    }

    @Override
    public void onTiMuItemClick(int i) {
        // Single-choice and true/false taps replace the adapter's chosen index; multiple-choice
        // taps flip that option's check flag.
        if (mBean.getType() != 2) {
            tiMuRecycleAdapter.setChooseIndex(i);
        } else {
            timuList.get(i).setCheck(!timuList.get(i).isCheck());
            // The same list is passed back to the adapter before the redraw below.
            tiMuRecycleAdapter.setmList(timuList);
        }
        tiMuRecycleAdapter.notifyDataSetChanged();
    }

    @Override
    public void questionList1Success(List<QuestionListBean> questionListBeans) {

    }

    @Override
    public void questionInfo1Success(Object questionBankBean) {

    }

    @Override
    public void questionList1Fail(String msg) {

    }

    /**
     * Same layout that onCreateView inflates directly.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_class_hour_exercises;

    }
}

/*
 * Shows one practice question and checks the user's answer to it. The question bean, type and exam
 * id come in through the arguments that newInstance builds. onCreateView inflates and binds the
 * views, and initViewsAndEvents then fills in the title and the option list. Each option tap
 * changes the adapter's single choice or an option's check flag. A confirm click turns that
 * selection into the bean's user answer and compares it with the right answer. It then shows the
 * verdict, posts EventBus code 3001 or 3002 and sends the answer through the presenter.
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
import com.alrerex.tbmao.bean.getinfobean.QuestionListBean.OptionListBean;
import com.alrerex.tbmao.contract.QuestionBankContract;
import com.alrerex.tbmao.presenter.QuestionBankPresenter;
import com.alrerex.tbmao.util.StringUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.TiMuRecycleAdapter2;
import com.alrerex.tbmao.view.widgets.PlacedTopBackgroundView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the options adapter's item listener and as the view side of the question bank contract.
 */
public class ExercisesFragment2 extends BaseMvpFragment implements View.OnClickListener, TiMuRecycleAdapter2.OnItemClickLinstener, QuestionBankContract.View {

    /**
     * Cached root view: onCreateView inflates and binds the children only once, then returns this
     * same view on later calls.
     */
    private View view;
    private TextView tv_timu_name, tv_qrda, tv_zqda, tv_xzda, tv_duicuo, tv_jiexi;
    private LinearLayout ll_zqda, ll_jiexi;
    private QuestionListBean mBean;
    private TiMuRecycleAdapter2 tiMuRecycleAdapter;
    private RecyclerView rv_timu;
    /**
     * Shared with the adapter, which receives this same list, so the check flags set on its items
     * are what the confirm step reads for multiple-choice questions.
     */
    private List<OptionListBean> timuList = new ArrayList<>();
    private QuestionBankPresenter questionBankPresenter;
    private String type;
    /**
     * Sent with each submitted answer, together with the numeric form of type.
     */
    private int examId;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Arguments must have been set by newInstance; the views bound in onCreateView must also
        // exist before this runs.
        mBean = (QuestionListBean) getArguments().getSerializable("bean");
        type = getArguments().getString("type");
        examId = getArguments().getInt("examId");
        // the leading placeholder character is replaced by the question-type badge span
        SpannableString spannableString = new SpannableString("1" + mBean.getText());
        PlacedTopBackgroundView placedTopBackgroundView = null;
        // The question type must be 1 (single choice), 2 (multiple choice) or 3 (true/false),
        // since a badge is created only for these and is used straight after.
        if (mBean.getType() == 1) {
            placedTopBackgroundView = new PlacedTopBackgroundView(mContext, R.color.xuanze, "单选");

        } else if (mBean.getType() == 2) {
            placedTopBackgroundView = new PlacedTopBackgroundView(mContext, R.color.xuanze, "多选");
        } else if (mBean.getType() == 3) {
            placedTopBackgroundView = new PlacedTopBackgroundView(mContext, R.color.xuanze, "判断");
        }

        placedTopBackgroundView.setRightMarginDpValue(5);

        // The span covers exactly index 0 to 1, the placeholder character, so the badge replaces
        // it ahead of the question text.
        spannableString.setSpan(placedTopBackgroundView, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_timu_name.setText(spannableString);
        // Copies the bean's options into the shared list that the adapter displays and the click
        // handlers change.
        timuList.addAll(mBean.getOptionList());
        tiMuRecycleAdapter = new TiMuRecycleAdapter2(mContext, timuList, mBean);
        tiMuRecycleAdapter.setType(type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

        rv_timu.setLayoutManager(linearLayoutManager);
        rv_timu.setAdapter(tiMuRecycleAdapter);
        tiMuRecycleAdapter.setmOnItemClickLinstener(this);
        tv_jiexi.setText(mBean.getAnalysis());
        // Only the confirm view gets this listener, matching the single case handled in onClick.
        tv_qrda.setOnClickListener(this);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (null == view) {
            view = inflater.inflate(R.layout.fragment_exercises, container, false);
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

    /**
     * Packs the bean, type and exam id into the fragment arguments so initViewsAndEvents can read
     * them back; the bean must be Serializable for putSerializable.
     */
    public static ExercisesFragment2 newInstance(QuestionListBean mBean, String type, int examId) {
        ExercisesFragment2 fragment = new ExercisesFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", mBean);
        bundle.putString("type", type);
        bundle.putInt("examId", examId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getLoadingTargetView() {
        // The presenter used by onClick is created here, so this must have run before a confirm
        // click. Returning null gives no loading target view.
        questionBankPresenter = new QuestionBankPresenter(mContext, this);
        return null;
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Nullable
    @Override
    protected BasePresenter registrPresenter() {
        // No presenter is registered with the base class; this fragment keeps its own in
        // questionBankPresenter.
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
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_exercises;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_qrda:
                // Single-choice and true/false questions read the adapter's one chosen index,
                // where -1 means nothing is selected yet.
                if (mBean.getType() != 2) {
                    if (tiMuRecycleAdapter.getChooseIndex() == -1) {
                        ToastUtils.toast(mContext, "至少选择一个选项");
                        return;
                    }
                    mBean.setUserOptionNo(timuList.get(tiMuRecycleAdapter.getChooseIndex()).getOptionNo());
                    tiMuRecycleAdapter.notifyDataSetChanged();
                    tv_zqda.setText(mBean.getRightOptionNo());
                    tv_xzda.setText(mBean.getUserOptionNo());
                    // Exact string match against the right answer, which must be non-null. A match
                    // posts 3001 and submits result code 1; a mismatch posts 3002 and submits 2.
                    // type must parse as an integer for the submission.
                    if (mBean.getRightOptionNo().equals(mBean.getUserOptionNo())) {
                        tv_duicuo.setText("答对了！");
                        tv_xzda.setTextColor(Color.parseColor("#4A679E"));
                        EventBus.getDefault().post(new EventCenter<Integer>(3001));
                        questionBankPresenter.addAnswer(Integer.parseInt(type), examId, UserController.getCurrentUserInfo().getUid(), mBean.getId(), mBean.getUserOptionNo(), 1);
                    } else {
                        EventBus.getDefault().post(new EventCenter<Integer>(3002));
                        tv_duicuo.setText("答错了！");
                        tv_xzda.setTextColor(Color.parseColor("#D93D25"));
                        questionBankPresenter.addAnswer(Integer.parseInt(type), examId, UserController.getCurrentUserInfo().getUid(), mBean.getId(), mBean.getUserOptionNo(), 2);
                    }
                } else {
                    String userOptionNo = "";
                    // Joins the checked options in list order, each followed by a comma, then
                    // drops the final comma. With options A, B, C and A and C checked, the result
                    // is "A,C".
                    for (int i = 0; i < timuList.size(); i++) {
                        if (timuList.get(i).isCheck()) {
                            userOptionNo += timuList.get(i).getOptionNo() + ",";
                        }
                    }
                    if (userOptionNo.length() > 0) {
                        userOptionNo = userOptionNo.substring(0, userOptionNo.length() - 1);
                    }
                    if (userOptionNo.isEmpty()) {
                        ToastUtils.toast(mContext, "至少选择一个选项");
                        return;
                    }
                    mBean.setUserOptionNo(userOptionNo);
                    tiMuRecycleAdapter.notifyDataSetChanged();
                    // The right-answer row is hidden for multiple-choice, even though tv_zqda is
                    // filled just below.
                    ll_zqda.setVisibility(View.GONE);
                    tv_zqda.setText(mBean.getRightOptionNo());
                    tv_xzda.setText(userOptionNo);
                    // The comparison is exact, so the right answer must use the same order and
                    // separator. "A,C" matches, but "C,A" or "A, C" does not.
                    if (mBean.getRightOptionNo().equals(userOptionNo)) {
                        EventBus.getDefault().post(new EventCenter<Integer>(3001));
                        tv_duicuo.setText("答对了！");
                        tv_xzda.setTextColor(Color.parseColor("#4A679E"));
                        questionBankPresenter.addAnswer(Integer.parseInt(type), examId, UserController.getCurrentUserInfo().getUid(), mBean.getId(), userOptionNo, 1);
                    } else {
                        EventBus.getDefault().post(new EventCenter<Integer>(3002));
                        tv_duicuo.setText("答错了！");
                        tv_xzda.setTextColor(Color.parseColor("#D93D25"));
                        questionBankPresenter.addAnswer(Integer.parseInt(type), examId, UserController.getCurrentUserInfo().getUid(), mBean.getId(), userOptionNo, 2);
                    }
                }
                tv_qrda.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(mBean.getAnalysis())) {
                    ll_jiexi.setVisibility(View.GONE);
                }
                // For type "2", both the analysis and the right-answer rows end hidden, whatever
                // the earlier steps set.
                if (type.equals("2")) {
                    ll_jiexi.setVisibility(View.GONE);
                    ll_zqda.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onTiMuItemClick(int position) {
        // Non-multiple questions keep one selection index in the adapter. Multiple choice toggles
        // the tapped option's check flag and hands the same list back to the adapter before it
        // refreshes.
        if (mBean.getType() != 2) {
            tiMuRecycleAdapter.setChooseIndex(position);
        } else {
            timuList.get(position).setCheck(!timuList.get(position).isCheck());
            tiMuRecycleAdapter.setmList(timuList);
        }
        tiMuRecycleAdapter.notifyDataSetChanged();
    }


    public void upData(QuestionListBean mBean) {

    }


    /**
     * The question arrives through the arguments and is not loaded through the presenter here, so
     * these list and info callbacks do nothing.
     */
    @Override
    public void questionList1Success(List<QuestionListBean> questionListBeans) {

    }

    @Override
    public void questionList1Fail(String message) {

    }

    @Override
    public void questionInfo1Success(Object result) {

    }
}

/*
 * Shows one question with its options, lets the user pick an answer and checks it when tv_qrda is
 * tapped. newInstance packs the question bean, a display type and an exam id into the arguments.
 * onCreateView inflates and caches the layout once, and initViewsAndEvents fills in the title tag,
 * option list and analysis from the bean. onTiMuItemClick records each choice in the adapter or in
 * the option beans. onClick then writes the user's answer into the bean, shows the result, posts
 * code 3001 or 3002 on the default EventBus and sends the answer through the presenter that
 * getLoadingTargetView creates. Bean type 2 is multiple choice; every other type allows one
 * choice.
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

/**
 * Description:试题
 */
public class ExercisesFragment extends BaseMvpFragment implements View.OnClickListener, TiMuRecycleAdapter.OnItemClickLinstener, QuestionBankContract.View {
    /**
     * Cached root view; later onCreateView calls return it, so the child views found with it stay
     * bound to the same widgets.
     */
    private View view;
    private TextView tv_timu_name;
    private RecyclerView rv_timu;
    private LinearLayout ll_zqda;
    private LinearLayout ll_jiexi;
    private TextView tv_qrda, tv_zqda, tv_xzda, tv_duicuo, tv_jiexi;

    /**
     * The bean's options as the adapter shows them; for multiple-choice questions the check flags
     * on these option beans hold the selection.
     */
    private List<QuestionListBean.OptionListBean> timuList = new ArrayList<>();
    private TiMuRecycleAdapter tiMuRecycleAdapter;
    private QuestionListBean mBean;
    /**
     * Display mode from newInstance; "2" hides the right answer and the analysis after submitting.
     */
    private String type;
    /**
     * Exam id sent with each answer through addAnswer.
     */
    private int examId;

    private QuestionBankPresenter questionBankPresenter;
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * The bean is stored as Serializable, so QuestionListBean and its option beans must be
     * serializable; a re-created fragment gets its data back from these arguments.
     */
    public static ExercisesFragment newInstance(QuestionListBean bean, String type, int examId) {
        ExercisesFragment testFragment = new ExercisesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putString("type", type);
        bundle.putInt("examId", examId);
        testFragment.setArguments(bundle);
        return testFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_exercises;
    }

    @Override
    protected BasePresenter registrPresenter() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Arguments are required here: a fragment made without newInstance has none, and this line
        // then throws.
        mBean = (QuestionListBean) getArguments().getSerializable("bean");
        type = getArguments().getString("type");
        examId = getArguments().getInt("examId");
        String text = mBean.getText();
        SpannableString spannableString = new SpannableString("1" + text);//第一个位置用于放置自定义的标签
        PlacedTopBackgroundView widget = null;
        // Bean types 1, 2 and 3 get the 单选, 多选 and 判断 tags; any other type leaves widget null, and
        // the next line throws NullPointerException.
        if (mBean.getType() == 1) {
            widget = new PlacedTopBackgroundView(mContext, R.color.xuanze, "单选");
        } else if (mBean.getType() == 2) {
            widget = new PlacedTopBackgroundView(mContext, R.color.xuanze, "多选");
        } else if (mBean.getType() == 3) {
            widget = new PlacedTopBackgroundView(mContext, R.color.xuanze, "判断");
        }
        widget.setRightMarginDpValue(5);//设置距离后面的文字的间距
        // The tag replaces only the placeholder character at index 0, so the question text after
        // it is left as it is.
        spannableString.setSpan(widget, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_timu_name.setText(spannableString);

        timuList.addAll(mBean.getOptionList());
        tiMuRecycleAdapter = new TiMuRecycleAdapter(mContext, timuList, mBean);
        tiMuRecycleAdapter.setType(type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_timu.setLayoutManager(linearLayoutManager);
        rv_timu.setAdapter(tiMuRecycleAdapter);
        tiMuRecycleAdapter.setmOnItemClickLinstener(this);
        tv_jiexi.setText(mBean.getAnalysis());
        tv_qrda.setOnClickListener(this);

    }

    @Override
    protected View getLoadingTargetView() {
        // Creates the presenter that onClick uses for addAnswer, so an answer can only be sent
        // after this method has run.
        questionBankPresenter=new QuestionBankPresenter(mContext,this);
        return null;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the layout and finds the child views; later calls return
        // that same view with the same bindings.
        if (view == null) {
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

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_qrda) {

            // Single-choice and true/false path: the adapter holds one chosen index, where -1
            // means nothing has been picked.
            if (mBean.getType() != 2) {
                if (tiMuRecycleAdapter.getChooseIndex() == -1) {
                    ToastUtils.toast(mContext, "至少选择一个选项");
                    return;
                }

                // The chosen index points into timuList, and that option's optionNo becomes the
                // user's answer; index 1 stores the optionNo of the second option.
                mBean.setUserOptionNo(timuList.get(tiMuRecycleAdapter.getChooseIndex()).getOptionNo());
                tiMuRecycleAdapter.notifyDataSetChanged();
                // Hiding the submit view means each page can be answered only once.
                tv_qrda.setVisibility(View.GONE);
                ll_zqda.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(mBean.getAnalysis())) {
                    ll_jiexi.setVisibility(View.VISIBLE);
                }
                tv_zqda.setText(mBean.getRightOptionNo());
                tv_xzda.setText(mBean.getUserOptionNo());
                // An exact string match with rightOptionNo decides the result. A right answer is
                // reported as 1 and a wrong one as 2, both to event-bus listeners (as 3001 or
                // 3002) and as the last argument of addAnswer.
                if (mBean.getRightOptionNo().equals(mBean.getUserOptionNo())) {
                    tv_duicuo.setText("答对了！");
                    tv_xzda.setTextColor(Color.parseColor("#4A679E"));
                    // ClassPracticeFragment listens for 3001 and 3002 to update its counters and
                    // mark the question.
                    EventBus.getDefault().post(new EventCenter<>(3001));
                    questionBankPresenter.addAnswer(1,examId,UserController.getCurrentUserInfo().getUid(),mBean.getId(),mBean.getUserOptionNo(),1);
                } else {
                    EventBus.getDefault().post(new EventCenter<>(3002));
                    tv_duicuo.setText("答错了！");
                    tv_xzda.setTextColor(Color.parseColor("#D93D25"));
                    questionBankPresenter.addAnswer(1,examId,UserController.getCurrentUserInfo().getUid(),mBean.getId(),mBean.getUserOptionNo(),2);

                }
            } else {
                // Multiple choice: the checked options are joined in list order with commas, and
                // the trailing comma is dropped. Checking options with optionNo B and D gives
                // "B,D," and then "B,D".
                String dada = "";
                for (int i = 0; i < timuList.size(); i++) {
                    if (timuList.get(i).isCheck()) {
                        dada = dada + timuList.get(i).getOptionNo() + ",";
                    }
                }
                if (dada.length() > 0) {
                    dada = dada.substring(0, dada.length() - 1);
                }
                if (dada.isEmpty()) {
                    ToastUtils.toast(mContext, "至少选择一个选项");
                    return;
                }
                mBean.setUserOptionNo(dada);
                tiMuRecycleAdapter.notifyDataSetChanged();
                tv_qrda.setVisibility(View.GONE);
                ll_zqda.setVisibility(View.VISIBLE);
                tv_zqda.setText(mBean.getRightOptionNo());
                tv_xzda.setText(dada);
                // Because order and separator come from the list, rightOptionNo must list the
                // options the same way, as "B,D" and not "D,B" or "B, D", to count as right.
                if (mBean.getRightOptionNo().equals(dada)) {
                    EventBus.getDefault().post(new EventCenter<>(3001));
                    tv_duicuo.setText("答对了！");
                    tv_xzda.setTextColor(Color.parseColor("#4A679E"));
                    questionBankPresenter.addAnswer(1,examId,UserController.getCurrentUserInfo().getUid(),mBean.getId(),dada,1);

                } else {
                    EventBus.getDefault().post(new EventCenter<>(3002));
                    tv_duicuo.setText("答错了！");
                    tv_xzda.setTextColor(Color.parseColor("#D93D25"));
                    questionBankPresenter.addAnswer(1,examId,UserController.getCurrentUserInfo().getUid(),mBean.getId(),dada,2);

                }
            }
            // On both paths, the analysis appears only when it has text.
            if (!StringUtils.isEmpty(mBean.getAnalysis())) {
                ll_jiexi.setVisibility(View.VISIBLE);
            }
            // Display type "2" hides the right-answer row and the analysis again, after the steps
            // above may have shown them.
            if (type.equals("2")) {
                ll_jiexi.setVisibility(View.GONE);
                ll_zqda.setVisibility(View.GONE);

            }


        }

    }

    @Override
    public void onTiMuItemClick(int i) {
        // Single choice moves the one selected index. Multiple choice flips the check flag on the
        // tapped option, so a second tap removes it.
        if (mBean.getType() != 2) {
            tiMuRecycleAdapter.setChooseIndex(i);
        } else {

            timuList.get(i).setCheck(!timuList.get(i).isCheck());
            tiMuRecycleAdapter.setmList(timuList);

        }
        tiMuRecycleAdapter.notifyDataSetChanged();
    }

    public void upData(QuestionListBean bean) {

    }

    /**
     * The question callbacks of QuestionBankContract are empty here; the presenter is used only to
     * send answers.
     */
    @Override
    public void questionList1Success(List<QuestionListBean> result) {

    }

    @Override
    public void questionInfo1Success(Object result) {

    }

    @Override
    public void questionList1Fail(String msg) {

    }
}

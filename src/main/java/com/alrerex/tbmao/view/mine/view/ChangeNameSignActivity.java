/*
 * Provides one screen for editing a single profile field of a LoginInfoBean: the nickname, the
 * signature or the industry tags, chosen by the int "flag" passed in the launch bundle.
 * getBundleExtras stores the flag and bean, and registePresenter creates the DictPresenter.
 * initViewsAndEvents relies on both having run, because it reads flag and userBean and calls
 * dictPresenter. It shows the matching section and requests the domain list, which
 * domainListSuccess turns into checkable tags that onItemClick toggles. Saving writes the value
 * into the bean, posts it on EventBus with code 4001, 4002 or 4003, and closes the screen.
 */
package com.alrerex.tbmao.view.mine.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.ToastUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.bean.getinfobean.CZGImgListBean;
import com.alrerex.tbmao.bean.getinfobean.DomainListBean;
import com.alrerex.tbmao.contract.DictContract;
import com.alrerex.tbmao.presenter.DictPresenter;
import com.alrerex.tbmao.view.adapter.ChangeLableAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeNameSignActivity extends BaseMvpActivity implements DictContract.View, OnItemClickListener{

    private DictPresenter dictPresenter;
    /**
     * Selects the mode: 0 edits the nickname, 1 the signature and 2 the industry tags. Any other
     * value shows none of the three sections, and saving then posts nothing but still finishes.
     */
    private int flag;
    private TextView tv_number1;
    private TextView tv_number2;
    private EditText et_name;
    private EditText et_sign;

    /**
     * Edited in place on save and sent as the payload of the posted EventCenter, so the receiver
     * gets this same object with the new value.
     */
    private LoginInfoBean userBean;


    /**
     * Renders industryList; the checked state of each tag lives on its DomainListBean, not in the
     * adapter.
     */
    private ChangeLableAdapter lndustryAdapter;
    /*行业标签列表*/
    private List<DomainListBean> industryList =new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_name_sign;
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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        LinearLayout ll_name = findViewById(R.id.ll_name);
        LinearLayout ll_sign = findViewById(R.id.ll_sign);
        LinearLayout ll_lable = findViewById(R.id.ll_lable);
        tv_number1 = findViewById(R.id.tv_number1);
        tv_number2 = findViewById(R.id.tv_number2);
        et_name = findViewById(R.id.et_name);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the live length against 10, for example "abc" gives "3/10"; the count is
                // only displayed here and typing past it is not blocked in this code.
                tv_number1.setText(s.length()+"/10");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_sign = findViewById(R.id.et_sign);
        et_sign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same live counter for the signature, measured against 50.
                tv_number2.setText(s.length()+"/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ImageView iv_clear = findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the nickname field; the watcher then resets the counter to "0/10".
                et_name.setText(null);
            }
        });
        // Only one of the three sections is made visible. Tag mode fills no text here, because its
        // checks arrive later through domainListSuccess.
        if (flag == 0){
            initTitleLeftIVAndMidTvAndRightTV("修改昵称","保存");
            ll_name.setVisibility(View.VISIBLE);
            ll_sign.setVisibility(View.GONE);
            ll_lable.setVisibility(View.GONE);
            // Setting the text fires the watcher above, so the counter shows the current
            // nickname's length as soon as the screen opens.
            et_name.setText(userBean.getNickName());
        }else if (flag == 1){
            initTitleLeftIVAndMidTvAndRightTV("修改个性签名","保存");
            ll_name.setVisibility(View.GONE);
            ll_lable.setVisibility(View.GONE);
            ll_sign.setVisibility(View.VISIBLE);
            et_sign.setText(userBean.getSignature());
        }else if (flag ==2){
            initTitleLeftIVAndMidTvAndRightTV("修改行业标签","保存");
            ll_name.setVisibility(View.GONE);
            ll_sign.setVisibility(View.GONE);
            ll_lable.setVisibility(View.VISIBLE);
        }
        RecyclerView rv_lable = findViewById(R.id.rv_lable);

        lndustryAdapter =  new ChangeLableAdapter(mContext);
        // Lays the tags out left to right and wraps them onto new lines when a row is full.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        rv_lable.setAdapter(lndustryAdapter);
        rv_lable.setLayoutManager(manager);
        // The list is still empty at this point; it is filled once the domain request succeeds.
        lndustryAdapter.setmList(industryList);
        lndustryAdapter.setOnItemClickListener(this);
        TextView right_tv = findViewById(R.id.right_tv);
        right_tv.setTextColor(Color.parseColor("#EC6941"));
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag == 0){
                    // A nickname that is empty or only whitespace is refused with a toast and the
                    // screen stays open. The signature below has no such check, so it may be saved
                    // empty.
                    if (TextUtils.isEmpty(et_name.getText().toString().trim())){
                        ToastUtils.toast(mContext,"请填写姓名");
                        return;
                    }
                    userBean.setNickName(et_name.getText().toString().trim());
                    EventBus.getDefault().post(new EventCenter(4001,userBean));
                }
                if (flag == 1){
                    userBean.setSignature(et_sign.getText().toString().trim());
                    EventBus.getDefault().post(new EventCenter(4002,userBean));
                }
                if (flag == 2){
                    String domain = "";
                    // Joins the names of the checked tags with commas and then drops the trailing
                    // comma, so checked A and C give "A,C". With nothing checked, an empty string
                    // is saved.
                    for (int i= 0; i < industryList.size();i++){
                        if (industryList.get(i).isCheck()){
                            domain = domain + industryList.get(i).getName()+",";
                        }
                    }
                    if  (domain.length()>0){
                        domain = domain.substring(0,domain.length()-1);
                    }
                    userBean.setDomain(domain);
                    EventBus.getDefault().post(new EventCenter(4003,userBean));
                }
                // Closes the screen after every save that passes validation, whichever mode is
                // active.
                finish();
            }
        });
        // The domain list is fetched in every mode, even though only tag mode displays it.
        dictPresenter.domainList();
    }

    @Override
    protected BasePresenter registePresenter() {
        dictPresenter = new DictPresenter(mContext,this) ;
        // Returns null to the base class, so the presenter is reachable only through the
        // dictPresenter field.
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        flag = bundle.getInt("flag");
        userBean = (LoginInfoBean) bundle.getSerializable("userBean");
    }

    @Override
    public void domainListSuccess(List<DomainListBean> data) {
        if (data != null){
            // Splits the user's stored comma-separated domains. Names are compared exactly, so a
            // stored "A,B" checks the items named A and B, but " B" with a space would not match.
            List<String> userList = Arrays.asList(userBean.getDomain().split(","));
            lndustryAdapter.setUserList(userList);
            for (int i=0;i<data.size();i++){
                boolean isChecked = userList.contains(data.get(i).getName());
                data.get(i).setCheck(isChecked);
                // Each returned item is marked checked or unchecked and appended to the shared
                // list that the save handler reads.
                industryList.add(data.get(i));
            }
            lndustryAdapter.setmList(industryList);
            lndustryAdapter.notifyDataSetChanged();
        }
    }

    /*课程笔记列表*/
    @Override
    public void courseNoteListSuccess(List<CZGImgListBean> data) {

    }

    /*课程笔记列表*/
    @Override
    public void courseNoteListFail(String msg) {

    }

    @Override
    public void onItemClick(View view, int position) {
            // Tapping a tag flips its checked state with no limit on how many are selected; the
            // whole list is then redrawn.
            industryList.get(position).setCheck(!industryList.get(position).isCheck());
          lndustryAdapter.notifyDataSetChanged();
    }
}

/*
 * Displays one exam result taken from the "bean" Serializable extra; it has no presenter and makes
 * no network call. A status of 1 or 3 shows the failed image and text and hides the address
 * section. Any other status shows the passed image and text and fills the address name line with
 * the name and mobile number. If the extra is missing, only the avatar border is styled and every
 * text view keeps its layout content.
 */
package com.alrerex.tbmao.view.study.view;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.QueryCJBean;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.view.widgets.customview.CircleImageView;

public class ChengJiDetailActivity extends BaseMvpActivity {
    private TextView tv_name,tv_time,tv_shuoming,tv_fenshu,tv_statu,tv_address_name,tv_address,tv_address_top;
    private ImageView iv_statu,iv_tiaozhuan;
    private LinearLayout ll_address;
    private QueryCJBean mBean;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_cheng_ji_detail;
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
    protected BasePresenter registePresenter() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The cast yields null when no "bean" extra was sent, and initViewsAndEvents checks for
        // that null before using it.
        mBean = (QueryCJBean) extras.getSerializable("bean");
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
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        registBack();
        CircleImageView civ_head = findViewById(R.id.civ_head);
        // Converts 1 dp to pixels for the avatar border; the int cast truncates. For example, a
        // density of 2.625 gives 2.625, stored as 2 px.
        int borderWidth = (int) TypedValue.applyDimension(TypedValue. COMPLEX_UNIT_DIP,1, getResources().getDisplayMetrics());
        civ_head.setBorderWidth(borderWidth);
        civ_head.setBorderColor(Color.WHITE);
        tv_name = findViewById(R.id.tv_name);
        tv_time = findViewById(R.id.tv_time);
        tv_shuoming = findViewById(R.id.tv_shuoming);
        tv_fenshu = findViewById(R.id.tv_fenshu);
        iv_statu = findViewById(R.id.iv_statu);
        tv_statu = findViewById(R.id.tv_statu);
        tv_address_name = findViewById(R.id.tv_address_name);
        tv_address = findViewById(R.id.tv_address);
        tv_address_top = findViewById(R.id.tv_address_top);
        iv_tiaozhuan = findViewById(R.id.iv_tiaozhuan);
        ll_address = findViewById(R.id.ll_address);

        if(null!=mBean){
            GlideUtils.loadHead(mContext,mBean.getIdCardPhoto(),civ_head);
            tv_name.setText(mBean.getName());
            tv_time.setText(mBean.getExamTime());
            // Combines the full score and the pass mark from the bean into one line of text.
            tv_shuoming.setText("满分"+mBean.getTotalScore()+"分，"+mBean.getQualifiedSore()+"分及格");
            // Appending an empty string makes the score text whatever its type, so setText never
            // treats a bare int as a string resource id.
            tv_fenshu.setText(mBean.getMyScore()+"");
            // Only statuses 1 and 3 count as not passed; every other value, such as 0 or 2, takes
            // the passed branch.
            if(mBean.getStatus()==1||mBean.getStatus()==3){
                iv_statu.setImageResource(R.mipmap.pic_weitongguo);
                tv_statu.setText("很遗憾，考试未通过！");
                // Both the address header and its block are hidden on failure. On a pass they keep
                // their layout visibility, and the name line and address text are filled.
                tv_address_top.setVisibility(View.GONE);
                ll_address.setVisibility(View.GONE);
            }else {
                iv_statu.setImageResource(R.mipmap.pic_tongguo);
                tv_statu.setText("恭喜你，考试通过啦！");
                tv_address_name.setText(mBean.getName()+"  "+mBean.getMobile());
                tv_address.setText(mBean.getAddress());
            }
        }

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
}

/*
 * Runs the search entry screen: a two-column grid of popular terms fetched through
 * SearchPresenter, and a wrapping row of past terms kept in shared preferences under "lishiSearch"
 * as one joined string. A term can be submitted four ways: the keyboard action, the search text
 * button, a tap on a popular term, or a tap on a past term. Each moves the term to the front of
 * the in-memory history, writes the whole list back, refreshes the history labels, shows or hides
 * the clear icon, and opens SearchSuccessActivity with the term under "searchCont". The clear icon
 * asks for confirmation before wiping the list.
 */
package com.alrerex.tbmao.view.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.bean.getinfobean.HotSearchBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;
import com.alrerex.tbmao.contract.SearchContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.SearchPresenter;
import com.alrerex.tbmao.util.ShareProferenceUtil;
import com.alrerex.tbmao.util.StringUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.HistorySearchLableAdapter;
import com.alrerex.tbmao.view.adapter.HotSearchRecycleAdapter;
import com.alrerex.tbmao.view.widgets.dialog.CleanTiShiDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the search button and the clear icon, as the presenter's view,
 * and as the item listener for both term lists.
 */
public class SearchActivity extends BaseMvpActivity implements View.OnClickListener, SearchContract.View, HotSearchRecycleAdapter.OnItemClickLinstener, OnItemClickListener {
    private HotSearchRecycleAdapter hotSearchRecycleAdapter;
    /**
     * Popular terms shown by hotSearchRecycleAdapter; only hotSearchListSuccess fills it, and it
     * appends rather than replaces.
     */
    private List<HotSearchBean.RecordsBean> hotList = new ArrayList<>();
    private SearchPresenter searchPresenter;
    private EditText et_search;
    private HistorySearchLableAdapter historySearchLableAdapter;
    /**
     * Past terms, newest first; each submit path removes any equal entries before inserting the
     * term at index 0, then saves the list.
     */
    private List<String> lishiList = new ArrayList<>();
    /**
     * Kept visible only while lishiList is non-empty; every path that changes the list checks this
     * again afterwards.
     */
    private ImageView iv_clear;
    /**
     * Built at the end of initViewsAndEvents and shown from onClick when the clear icon is tapped.
     */
    private CleanTiShiDialog cleanTiShiDialog;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        RecyclerView rv_hot_search = findViewById(R.id.rv_hot_search);
        RecyclerView rv_history_search = findViewById(R.id.rv_history_search);
        hotSearchRecycleAdapter = new HotSearchRecycleAdapter(mContext, hotList);
        // Two columns, so popular terms are laid out in pairs per row.
        rv_hot_search.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_hot_search.setAdapter(hotSearchRecycleAdapter);

        hotSearchRecycleAdapter.setmOnItemClickLinstener(this);


        historySearchLableAdapter = new HistorySearchLableAdapter(mContext);
        // Labels flow left to right and wrap onto a new line when a row is full.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW); // 设置主轴排列方式
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP); // 设置换行模式

        // 交叉轴为拉伸填充
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);

        rv_history_search.setAdapter(historySearchLableAdapter);
        rv_history_search.setLayoutManager(flexboxLayoutManager);

        historySearchLableAdapter.setmList(lishiList);
        historySearchLableAdapter.notifyDataSetChanged();

        historySearchLableAdapter.setOnItemClickListener(this);


        TextView tv_search = findViewById(R.id.tv_search);

        tv_search.setOnClickListener(this);

        et_search = findViewById(R.id.et_search);

        // Focus goes to the box at start so typing can begin straight away.
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();

        // Keyboard search action: its Enter key event, which carries IME_ACTION_UNSPECIFIED before
        // Android 14 and the box's own action from then on. False is returned so the editor still
        // runs its default handling afterwards.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || event != null) {
                    // The keyboard is hidden first; a blank term is not saved, but it does not
                    // stop the navigation below either, so the next screen opens with an empty
                    // string.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                    // Blank input skips the history update entirely and falls through to the
                    // navigation.
                    if (!et_search.getText().toString().trim().isEmpty()) {
                        // A new term is inserted at the front; for an existing term every equal
                        // entry is dropped and it is reinserted at the front, e.g. history [a, b,
                        // c] plus a search for c gives [c, a, b].
                        if (!lishiList.contains(et_search.getText().toString().trim())) {

                            lishiList.add(0, et_search.getText().toString().trim());

                            // The whole list is written each time, so storage matches lishiList
                            // after this submit.
                            ShareProferenceUtil.saveData(mContext, "lishiSearch", "lishiSearch", StringUtils.listToString(lishiList));

                            historySearchLableAdapter.setmList(lishiList);
                            historySearchLableAdapter.notifyDataSetChanged();

                            if (lishiList.size() > 0) {
                                iv_clear.setVisibility(View.VISIBLE);
                            } else {
                                iv_clear.setVisibility(View.GONE);
                            }

                        } else {

                            // Iterator.remove is used because removing through the list while
                            // iterating would throw ConcurrentModificationException.
                            Iterator<String> it = lishiList.iterator();
                            while (it.hasNext()) {
                                if (it.next().equals(et_search.getText().toString().trim())) {
                                    it.remove();
                                }
                            }
                            lishiList.add(0, et_search.getText().toString().trim());

                            ShareProferenceUtil.saveData(mContext, "lishiSearch", "lishiSearch", StringUtils.listToString(lishiList));

                            historySearchLableAdapter.setmList(lishiList);
                            historySearchLableAdapter.notifyDataSetChanged();

                            if (lishiList.size() > 0) {
                                iv_clear.setVisibility(View.VISIBLE);
                            } else {
                                iv_clear.setVisibility(View.GONE);
                            }
                        }


                    }


                    // The text is trimmed again here, so leading and trailing spaces never reach
                    // the results screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("searchCont", et_search.getText().toString().trim());
                    readyGo(SearchSuccessActivity.class, bundle);

                }
                return false;
            }
        });

        // iv_clear is looked up after the listener is installed; the listener reads it only when
        // an action fires, by which point it is set.
        iv_clear = findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);


        // String.split returns at least one element, so the length check below always passes; an
        // empty stored string yields a single blank entry.
        String[] savedTerms = ShareProferenceUtil.getDate(mContext, "lishiSearch", "lishiSearch").split(",");
        // Arrays.asList is fixed-size, so its items are copied into the ArrayList with addAll,
        // which keeps lishiList open to later inserts and removals.
        List<String> sss = Arrays.asList(savedTerms);
        if (savedTerms.length > 0) {
            lishiList.addAll(sss);
            historySearchLableAdapter.setmList(lishiList);
            // Drops the blank entry that an empty stored string produces; only the first element
            // is checked.
            if (lishiList.get(0).isEmpty()) {
                lishiList.remove(0);
            }
        }

        if (lishiList.size() > 0) {
            iv_clear.setVisibility(View.VISIBLE);
        } else {
            iv_clear.setVisibility(View.GONE);
        }

        // Needs searchPresenter, which registePresenter creates; the reply arrives in
        // hotSearchListSuccess or hotSearchListFail.
        searchPresenter.hotSearchList();

        // Map sent through addTBuriedPoint: fromType 1, the two page labels and the current user
        // id.
        Map<String, Object> tBuriedPointMap = new HashMap<>();
        tBuriedPointMap.put("fromType", 1);
        tBuriedPointMap.put("pageName", "搜索页");
        tBuriedPointMap.put("onePage", "首页");
        tBuriedPointMap.put("uid", UserController.getCurrentUserInfo().getUid());
        // The token key is left out, not sent as null, when the user has none.
        if (UserController.getCurrentUserInfo().getToken() != null) {
            tBuriedPointMap.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // Both callbacks are empty, so neither the reply nor a failure changes anything on this
        // screen.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(tBuriedPointMap), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean aBoolean) {

            }

            @Override
            protected void _onError(String errer) {

            }
        }));

        // Confirming empties the history, saves the empty list, refreshes the labels and hides the
        // clear icon before the dialog closes.
        cleanTiShiDialog = new CleanTiShiDialog(mContext, "确定删除历史搜索吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lishiList.clear();
                ShareProferenceUtil.saveData(mContext, "lishiSearch", "lishiSearch", StringUtils.listToString(lishiList));

                historySearchLableAdapter.setmList(lishiList);
                historySearchLableAdapter.notifyDataSetChanged();

                if (lishiList.size() > 0) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }

                cleanTiShiDialog.dismiss();
            }
        });

    }


    /**
     * Stores the presenter in the field that initViewsAndEvents uses for hotSearchList, and
     * returns null, so the base class gets no presenter.
     */
    @Override
    protected BasePresenter registePresenter() {
        searchPresenter = new SearchPresenter(mContext, this);

        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search;
    }

    /**
     * Nothing is read from the launching intent.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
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
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * Handles the clear icon and the search text button; other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:

                cleanTiShiDialog.show();

                break;
            case R.id.tv_search:
                // Same history rule as the keyboard path: blank input is not stored but still
                // opens the results screen.
                if (!et_search.getText().toString().trim().isEmpty()) {
                    if (!lishiList.contains(et_search.getText().toString().trim())) {

                        lishiList.add(0, et_search.getText().toString().trim());

                        ShareProferenceUtil.saveData(mContext, "lishiSearch", "lishiSearch", StringUtils.listToString(lishiList));

                        historySearchLableAdapter.setmList(lishiList);
                        historySearchLableAdapter.notifyDataSetChanged();

                    } else {

                        Iterator<String> it = lishiList.iterator();
                        while (it.hasNext()) {
                            if (it.next().equals(et_search.getText().toString().trim())) {
                                it.remove();
                            }
                        }
                        lishiList.add(0, et_search.getText().toString().trim());

                        ShareProferenceUtil.saveData(mContext, "lishiSearch", "lishiSearch", StringUtils.listToString(lishiList));

                        historySearchLableAdapter.setmList(lishiList);
                        historySearchLableAdapter.notifyDataSetChanged();
                    }


                }


                // Here the icon check also runs for blank input, where it only reflects the
                // unchanged list.
                if (lishiList.size() > 0) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }

                Bundle bundle = new Bundle();
                bundle.putString("searchCont", et_search.getText().toString().trim());
                readyGo(SearchSuccessActivity.class, bundle);

                break;
            default:
                break;
        }
    }

    @Override
    public void courseListSuccess(CourseListBean courseListBean) {

    }

    @Override
    public void courseListFail(String errerMsg) {

    }

    @Override
    public void newsListSuccess(NewsListBean newsListBean) {

    }

    @Override
    public void newsListFail(String errerMsg) {

    }

    @Override
    public void wcourseListSuccess(WeiKeListBean weiKeListBean) {

    }

    @Override
    public void wcourseListFail(String errerMsg) {

    }

    /**
     * Appends the returned records to hotList and redraws the grid; a null bean changes nothing.
     */
    @Override
    public void hotSearchListSuccess(HotSearchBean hotSearchBean) {
        if (hotSearchBean != null) {
            List<HotSearchBean.RecordsBean> ss = hotSearchBean.getRecords();

            hotList.addAll(ss);
            hotSearchRecycleAdapter.setmList(hotList);
            hotSearchRecycleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On failure the popular grid keeps whatever it already held.
     */
    @Override
    public void hotSearchListFail(String errerMsg) {

    }

    /**
     * A popular term is submitted directly, without a blank check, and recorded in history the
     * same way as typed input.
     */
    @Override
    public void onHotSearchItemClick(int position) {
        // Both branches end with the word once, at index 0: when it is absent the loop finds
        // nothing to remove, and when it is present every copy is removed first.
        if (!lishiList.contains(hotList.get(position).getWord())) {

            Iterator<String> it = lishiList.iterator();
            while (it.hasNext()) {
                if (it.next().equals(hotList.get(position).getWord())) {
                    it.remove();
                }
            }

            lishiList.add(0, hotList.get(position).getWord());

            ShareProferenceUtil.saveData(mContext, "lishiSearch", "lishiSearch", StringUtils.listToString(lishiList));

            historySearchLableAdapter.setmList(lishiList);
            historySearchLableAdapter.notifyDataSetChanged();

        } else {

            Iterator<String> it = lishiList.iterator();
            while (it.hasNext()) {
                if (it.next().equals(hotList.get(position).getWord())) {
                    it.remove();
                }
            }
            lishiList.add(0, hotList.get(position).getWord());

            ShareProferenceUtil.saveData(mContext, "lishiSearch", "lishiSearch", StringUtils.listToString(lishiList));


            historySearchLableAdapter.setmList(lishiList);
            historySearchLableAdapter.notifyDataSetChanged();

        }

        if (lishiList.size() > 0) {
            iv_clear.setVisibility(View.VISIBLE);
        } else {
            iv_clear.setVisibility(View.GONE);
        }

        Bundle bundle = new Bundle();
        bundle.putString("searchCont", hotList.get(position).getWord());


        readyGo(SearchSuccessActivity.class, bundle);


    }

    /**
     * Tapping a past term runs it again: e.g. history [a, b, c] and a tap at position 2 give [c,
     * a, b], which is saved and redisplayed before the results screen opens for c.
     */
    @Override
    public void onItemClick(View view, int position) {
        // The term is read before the list changes, because position refers to the list as
        // currently displayed.
        String term = lishiList.get(position);

        Iterator<String> it = lishiList.iterator();
        while (it.hasNext()) {
            if (it.next().equals(term)) {
                it.remove();
            }
        }

        lishiList.add(0, term);
        ShareProferenceUtil.saveData(mContext, "lishiSearch", "lishiSearch", StringUtils.listToString(lishiList));


        historySearchLableAdapter.setmList(lishiList);
        historySearchLableAdapter.notifyDataSetChanged();

        if (lishiList.size() > 0) {
            iv_clear.setVisibility(View.VISIBLE);
        } else {
            iv_clear.setVisibility(View.GONE);
        }

        Bundle bundle = new Bundle();
        bundle.putString("searchCont", term);


        readyGo(SearchSuccessActivity.class, bundle);

    }
}

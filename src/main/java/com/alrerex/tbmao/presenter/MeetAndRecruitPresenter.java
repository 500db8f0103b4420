/*
 * Sends the recruitment-area requests (two paged lists and one detail lookup) and passes each
 * reply to a matching success or failure callback on the view. Every method builds a new parameter
 * map and asks the Retrofit service from RetrofitHelper for the observable. It pairs that
 * observable with an RxSubscriber built on the stored context through RxManager.doSubscribe1, then
 * registers the result with addSubscribe from RxPresenter. None of these three requests attaches
 * the user token.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.JieDanListBean;
import com.alrerex.tbmao.bean.getinfobean.ZhaoPinDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ZhaoPinListBean;
import com.alrerex.tbmao.contract.MeetAndRecruitContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * 招面招聘网络请求层
 */
public class MeetAndRecruitPresenter extends RxPresenter implements MeetAndRecruitContract.MeetAndRecruitPresenter {

    /**
     * Kept only so each RxSubscriber can be built with it; the presenter reads nothing from it.
     */
    private Context mContext;
    /**
     * Every reply in this class is delivered here, each request through its own Success and Fail
     * pair, so it must be non-null by the time a callback fires.
     */
    private MeetAndRecruitContract.View mView;

    public MeetAndRecruitPresenter(Context mContext, MeetAndRecruitContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void thingList(int pageNo, int pageSize) {
        // Paging values go out unchanged with no range check, so pageNo 2 and pageSize 10 give the
        // map {pageNo=2, pageSize=10}, and zero or negative values are sent as they are.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // The subscription returned by doSubscribe1 is handed to addSubscribe rather than dropped,
        // so it is held by this presenter along with the others it starts.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().create().thingList(map),
                new RxSubscriber<JieDanListBean>(mContext) {
                    @Override
                    protected void _onNext(JieDanListBean jieDanListBean) {
                        mView.thingListSuccess(jieDanListBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The failure arrives from RxSubscriber already as a String and is
                        // forwarded without change.
                        mView.thingListFail(message);
                    }
                }
        ));
    }

    @Override
    public void recruitList(int pageNo, int pageSize) {
        // Same key names and paging rules as thingList; only the service endpoint and the reply
        // bean type differ.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().create().recruitList(map),
                new RxSubscriber<ZhaoPinListBean>(mContext) {
                    @Override
                    protected void _onNext(ZhaoPinListBean zhaoPinListBean) {
                        mView.recruitListSuccess(zhaoPinListBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.recruitListFail(message);
                    }
                }
        ));
    }

    @Override
    public void recruitInfo(int id) {
        Map<String, Object> map = new HashMap<>();
        // Only the id is sent, so the detail lookup, like both lists, goes without a token.
        map.put("id", id);
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().create().recruitInfo(map),
                new RxSubscriber<ZhaoPinDetailBean>(mContext) {
                    @Override
                    protected void _onNext(ZhaoPinDetailBean zhaoPinDetailBean) {
                        mView.recruitInfoSuccess(zhaoPinDetailBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.recruitInfoFail(message);
                    }
                }
        ));
    }
}

/*
 * Loads four parameterless lists through the RetrofitHelper service: one list of CZGImgListBean
 * and three lists of DomainListBean. Each method sends an empty map, with no token or uid, and
 * registers an RxSubscriber through addSubscribe. The three DomainListBean requests all report
 * through domainListSuccess. A View that starts more than one of them therefore receives each list
 * through that one callback and cannot tell from the call which request produced it.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.CZGImgListBean;
import com.alrerex.tbmao.bean.getinfobean.DomainListBean;
import com.alrerex.tbmao.contract.DictContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;

import java.util.HashMap;
import java.util.List;

public class DictPresenter extends RxPresenter implements DictContract.DictPresenter {
    /**
     * Set once in the constructor and called without a null check from each subscriber that
     * reports back.
     */
    private DictContract.View mView;
    private Context mContext;

    public DictPresenter(Context context, DictContract.View view) {
        mContext = context;
        mView = view;
    }


    /**
     * Delivers the image list to courseNoteListSuccess and failures to courseNoteListFail.
     */
    @Override
    public void courseNoteList() {
        // An empty map is still passed because the service method takes a parameter map. Unlike
        // the other presenters, no token is added here.
        HashMap<String, Object> params = new HashMap<>();
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().courseNoteList(params), new RxSubscriber<List<CZGImgListBean>>(mContext) {
                    @Override
                    protected void _onNext(List<CZGImgListBean> bean) {
                        mView.courseNoteListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.courseNoteListFail(message);
                    }
                }));
    }

    /**
     * Sends an empty map and passes the returned DomainListBean list to domainListSuccess.
     */
    @Override
    public void domainList() {
        HashMap<String, Object> params = new HashMap<>();
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().domainList(params), new RxSubscriber<List<DomainListBean>>(mContext) {
                    @Override
                    protected void _onNext(List<DomainListBean> bean) {
                        mView.domainListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    /**
     * Calls a different service method from domainList but returns the same bean type to the same
     * domainListSuccess callback, so the View must know which request it last started.
     */
    @Override
    public void userTypeList() {
        HashMap<String, Object> params = new HashMap<>();
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().userTypeList(params), new RxSubscriber<List<DomainListBean>>(mContext) {
                    @Override
                    protected void _onNext(List<DomainListBean> bean) {
                        mView.domainListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    /**
     * Also answered with a DomainListBean list through domainListSuccess, so its result arrives
     * exactly like those of domainList and userTypeList.
     */
    @Override
    public void protocol() {
        HashMap<String, Object> params = new HashMap<>();
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().protocol(params), new RxSubscriber<List<DomainListBean>>(mContext) {
                    @Override
                    protected void _onNext(List<DomainListBean> bean) {
                        mView.domainListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

}

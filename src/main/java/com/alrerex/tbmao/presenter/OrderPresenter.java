/*
 * Sends order requests for the order screens: list a user's orders, fetch one order, cancel an
 * order. Each method builds a parameter map and gets an Observable from RetrofitHelper's service.
 * It subscribes through RxManager.doSubscribe1 with an RxSubscriber tied to mContext and registers
 * the subscription through addSubscribe. orderList and orderInfo pass their parsed beans to the
 * OrderContract.View. orderList and cancleOrder add the current user's token when one exists;
 * orderInfo sends the id alone.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.OrderDetailBean;
import com.alrerex.tbmao.bean.getinfobean.OrderListBean;
import com.alrerex.tbmao.contract.OrderContract;
import com.alrerex.tbmao.net.HttpResult;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class OrderPresenter extends RxPresenter implements OrderContract.OrderPresenter{

    private Context mContext;
    private OrderContract.View mView;

    public OrderPresenter(Context mContext, OrderContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * Requests one page of uid's orders, optionally narrowed by status.
     */
    @Override
    public void orderList(int uid,int status, int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // A status of 0 leaves the key out, so no status filter is sent. Any other value, for
        // example 2, is sent as "status"=2.
        if (status != 0)
            params.put("status", status);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<OrderListBean>> observable = RetrofitHelper.getInstance().create().orderList(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<OrderListBean>(mContext) {
            @Override
            protected void _onNext(OrderListBean orderListBean) {
                // The parsed OrderListBean goes to orderListSuccess.
                mView.orderListSuccess(orderListBean);
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    /**
     * Fetches one order by id alone: no uid and no token go into the map.
     */
    @Override
    public void orderInfo(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Observable<HttpResult<OrderDetailBean>> observable = RetrofitHelper.getInstance().create().orderInfo(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<OrderDetailBean>(mContext) {
            @Override
            protected void _onNext(OrderDetailBean orderDetailBean) {
                mView.orderInfoSuccess(orderDetailBean);
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    /**
     * Cancels order id on behalf of uid, adding the token when the current user has one.
     */
    @Override
    public void cancleOrder(int id, int uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("uid", uid);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<Boolean>> observable = RetrofitHelper.getInstance().create().cancleOrder(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean boo) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }
}

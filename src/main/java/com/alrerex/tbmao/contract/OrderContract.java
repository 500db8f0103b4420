/*
 * Contract for orders: orderList pages a user's orders filtered by status, orderInfo fetches one
 * order by id, and cancleOrder needs both the order and the user id. View declares success
 * callbacks only for the list and the detail.
 */
package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.OrderDetailBean;
import com.alrerex.tbmao.bean.getinfobean.OrderListBean;

public interface OrderContract {
    interface View extends BaseView {
        void orderListSuccess(OrderListBean orderListBean);

        void orderInfoSuccess(OrderDetailBean orderDetailBean);
    }

    interface OrderPresenter extends BasePresenter {
        /*我的订单列表*/
        void orderList(int userId, int status, int pageNum, int pagesize);

        /*订单详情*/
        void orderInfo(int orderId);

        /*取消订单*/
        void cancleOrder(int orderId, int userId);
    }
}

/*
 * Contract for fans and follow lists: both lists are paged per user, and userLike links two user
 * ids. View declares only likeListSuccess, which receives a FriendListBean.
 */
package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.FriendListBean;

public interface MyFriendContract {
    interface View extends BaseView {
        void likeListSuccess(FriendListBean bean);

    }

    /**
     * Lists page by user; userLike takes userId before friendId.
     */
    interface MyFriendPresenter extends BasePresenter {
        //我的粉丝列表
        void fansList(int userId, int pageNum, int pagesize);

        //我的关注列表
        void likeList(int userId, int pageNum, int pagesize);

        //关注好友
        void userLike(int userId, int friendId);
    }
}

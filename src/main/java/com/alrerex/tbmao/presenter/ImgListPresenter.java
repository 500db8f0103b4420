/*
 * Fetches a list of images for one location code and passes the parsed ImgListBean to the view. A
 * failure goes to the view's ImgListFail with the message.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.ImgListBean;
import com.alrerex.tbmao.contract.ImgListContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;

import java.util.HashMap;
import java.util.Map;

public class ImgListPresenter extends RxPresenter implements ImgListContract.ImgListPresenter {
    private Context mContext;
    private ImgListContract.View mView;

    public ImgListPresenter(Context mContext, ImgListContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void ImgList(int location) {
        // The location value is sent unchanged under the key location. Which codes are valid is
        // left to the server.
        Map<String, Object> map = new HashMap<>();
        map.put("location", location);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().imgList(map), new RxSubscriber<ImgListBean>(mContext) {
            @Override
            protected void _onNext(ImgListBean imgListBean) {
                mView.ImgListSuccess(imgListBean);
            }

            @Override
            protected void _onError(String message) {
                mView.ImgListFail(message);
            }
        }));
    }
}

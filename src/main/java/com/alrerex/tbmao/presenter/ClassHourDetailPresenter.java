/*
 * Fetches the detail of one item inside a course and sends two writes about it: a report carrying
 * a time value and a learning type, and a feedback form. Each method builds a new parameter map,
 * adds the current user's token when present, and registers an RxSubscriber through addSubscribe.
 * classInfo and suggest report back to the View given to the constructor, while exitCourse passes
 * nothing on. No method depends on state left by another.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.ClassHourDetailBean;
import com.alrerex.tbmao.contract.ClassHourDetailContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.Map;

public class ClassHourDetailPresenter extends RxPresenter implements ClassHourDetailContract.ClassHourDetailPresenter {
    private ClassHourDetailContract.View mView;
    private Context mContext;

    public ClassHourDetailPresenter(Context context, ClassHourDetailContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Sends id, uid, courseId and a fixed type of 1, and reports through classInfoSuccess or
     * classInfoFail.
     */
    @Override
    public void classInfo(int id, int uid, int courseId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("uid", uid);
        params.put("courseId", courseId);
        params.put("type", 1);
        // The token key is added only when the current user info holds a non-null token, so
        // without one the request simply lacks that field.
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().classInfo(params), new RxSubscriber<ClassHourDetailBean>(mContext) {
                    @Override
                    protected void _onNext(ClassHourDetailBean bean) {
                        mView.classInfoSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.classInfoFail(message);
                    }
                }));
    }

    /**
     * lengthOfTimeMine is sent exactly as passed; the presenter neither converts nor accumulates
     * it, so each call carries only the value the caller supplies.
     */
    @Override
    public void exitCourse(int courseId, int classId, int uid, int lengthOfTimeMine, int learnType) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("classId", classId);
        params.put("uid", uid);
        params.put("lengthOfTimeMine", lengthOfTimeMine);
        params.put("learnType", learnType);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // The Boolean reply is not handed to the View, so the caller gets no signal that the
        // report was recorded.
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().exitCourse(params), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    @Override
    public void suggest(int uid, String name, String mobile, String content, String img, String wechat, int targetId, int targetType) {
        // All strings go into the map as given; for example, a null img still creates an "img" key
        // holding null in the HashMap.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("content", content);
        params.put("img", img);
        params.put("wechat", wechat);
        params.put("targetId", targetId);
        params.put("targetType", targetType);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().suggest(params), new RxSubscriber<Boolean>(mContext) {
                    // The Boolean reply is not inspected: suggestSuccess runs whenever a value
                    // arrives, even if it is false.
                    @Override
                    protected void _onNext(Boolean bean) {
                        mView.suggestSuccess();
                    }

                    @Override
                    protected void _onError(String message) {
                        // Failures are reported through the general showError callback rather than
                        // a feedback-specific one.
                        mView.showError(message);
                    }
                }));
    }
}

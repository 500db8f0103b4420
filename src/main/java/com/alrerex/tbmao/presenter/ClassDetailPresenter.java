/*
 * Sends seven kinds of request about courses through the RetrofitHelper service and passes parsed
 * responses to the View given to the constructor. courseInfo, wcourseInfo and proCourse all
 * deliver a ClassDetailBean to the same courseInfoSuccess callback, so the View cannot tell from
 * the callback which request produced the bean. classList and backCourse each have their own
 * success and failure callbacks. store and wlike send data without passing their Boolean result to
 * the View. Every request uses a new map, adds the token when the current user has one, and is
 * registered through addSubscribe.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.ClassDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ClassHourDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ClassJieListBean;
import com.alrerex.tbmao.contract.ClassDetailContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.Map;

public class ClassDetailPresenter extends RxPresenter implements ClassDetailContract.ClassDetailPresenter {
    /**
     * Set once in the constructor and called without a null check from every subscriber that
     * reports back, so it must stay non-null while requests are in flight.
     */
    private ClassDetailContract.View mView;
    private Context mContext;

    public ClassDetailPresenter(Context context, ClassDetailContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Requests a course's detail by id for a uid, with type fixed at 1; success and failure go to
     * courseInfoSuccess and courseInfoFail.
     */
    @Override
    public void courseInfo(int id, int uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("uid", uid);
        params.put("type", 1);
        // Adds the token key only when the current user info holds a non-null token; otherwise the
        // key is absent rather than empty.
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().courseInfo(params), new RxSubscriber<ClassDetailBean>(mContext) {
                    @Override
                    protected void _onNext(ClassDetailBean bean) {
                        mView.courseInfoSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.courseInfoFail(message);
                    }
                }));
    }

    /**
     * Unlike BaoMingPresenter.proCourse, this version sends no type field, so the two presenters
     * issue different requests to the same service method while reporting to the same pair of
     * course-info callbacks.
     */
    @Override
    public void proCourse(int uid, int level) {
        Map<String, Object> params = new HashMap<>();
        params.put("level", level);
        params.put("uid", uid);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().proCourse(params), new RxSubscriber<ClassDetailBean>(mContext) {
                    @Override
                    protected void _onNext(ClassDetailBean bean) {
                        mView.courseInfoSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.courseInfoFail(message);
                    }
                }));
    }


    /**
     * Pages through the ClassJieListBean items of one course; pageNo and pageSize pass through
     * unchanged, so the caller owns the page position and must advance it itself.
     */
    @Override
    public void classList(int courseId, int uid, int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("uid", uid);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().classList(params), new RxSubscriber<ClassJieListBean>(mContext) {
                    @Override
                    protected void _onNext(ClassJieListBean bean) {
                        mView.classListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.classListFail(message);
                    }
                }));
    }

    /**
     * Sends uid, targetId and targetType as given, with no check that targetType is a known value.
     */
    @Override
    public void store(int uid, int targetId, int targetType) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("targetId", targetId);
        params.put("targetType", targetType);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().store(params), new RxSubscriber<Boolean>(mContext) {
                    // The Boolean reply is not passed on, so the View gets no confirmation and
                    // must update its own state if it shows the stored status.
                    @Override
                    protected void _onNext(Boolean bean) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    /**
     * Sends id, uid and learnType and delivers a ClassHourDetailBean, the same bean type
     * ClassHourDetailPresenter.classInfo returns, through backCourseSuccess or backCourseFail.
     */
    @Override
    public void backCourse(int id, int uid, int learnType) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("uid", uid);
        params.put("learnType", learnType);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().backCourse(params), new RxSubscriber<ClassHourDetailBean>(mContext) {
                    @Override
                    protected void _onNext(ClassHourDetailBean bean) {
                        mView.backCourseSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.backCourseFail(message);
                    }
                }));
    }

    /**
     * Builds the same map as courseInfo, with id, uid, type 1 and the token, but calls a different
     * service method while still reporting through courseInfoSuccess.
     */
    @Override
    public void wcourseInfo(int id, int uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("uid", uid);
        params.put("type", 1);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().wcourseInfo(params), new RxSubscriber<ClassDetailBean>(mContext) {
                    @Override
                    protected void _onNext(ClassDetailBean bean) {
                        mView.courseInfoSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    /**
     * Uses the key wcourseId rather than id, and its Boolean reply is not passed to the View.
     */
    @Override
    public void wlike(int wcourseId, int uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("wcourseId", wcourseId);
        params.put("uid", uid);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().wlike(params), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }
}

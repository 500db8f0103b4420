/*
 * Drives the mock-exam screens: listing exam papers, loading one paper, paging its questions,
 * loading one question, marking a question, and recording a user's attempt. Every method copies
 * its arguments into a new map and adds the current user's token from UserController when it is
 * not null. It then gives the matching Retrofit service observable and an RxSubscriber bound to
 * the stored context to RxManager.doSubscribe1, and registers the result with addSubscribe.
 * Replies that reach the view are passed on exactly as parsed, and the class does no
 * transformation of its own.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.MockTestShiJuanListBean;
import com.alrerex.tbmao.bean.getinfobean.MockTestShijuanDetailBean;
import com.alrerex.tbmao.bean.getinfobean.QuestionListBean;
import com.alrerex.tbmao.contract.MockTestContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模拟考试网络请求层
 */
public class MockTestPresenter extends RxPresenter implements MockTestContract.MockTestPresenter {

    /**
     * Only used to construct each RxSubscriber.
     */
    private Context mContext;
    /**
     * Receives parsed replies; a null view would throw when a reply is delivered.
     */
    private MockTestContract.View mView;

    public MockTestPresenter(Context context, MockTestContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * type goes into the map unchanged next to the paging values; this class gives its values no
     * meaning and does no range check.
     */
    @Override
    public void examList(int uid, int type, int pageNo, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("type", type);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // The token is read twice; when it is null the key is left out so no null value is put
        // into the map.
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().create().examList(map),
                new RxSubscriber<MockTestShiJuanListBean>(mContext) {
                    @Override
                    protected void _onNext(MockTestShiJuanListBean mockTestShiJuanListBean) {
                        mView.examListSuccess(mockTestShiJuanListBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.examListFail(message);
                    }
                }
        ));
    }

    /**
     * Sends examId and type, with the token when present, and passes the parsed paper detail to
     * examInfoSuccess.
     */
    @Override
    public void examInfo(int examId, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("examId", examId);
        map.put("type", type);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().create().examInfo(map),
                new RxSubscriber<MockTestShijuanDetailBean>(mContext) {
                    @Override
                    protected void _onNext(MockTestShijuanDetailBean mockTestShijuanDetailBean) {
                        mView.examInfoSuccess(mockTestShijuanDetailBean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }
        ));
    }

    /**
     * Pages through a paper's questions by examId; for example examId 12, pageNo 1, pageSize 50
     * gives {examId=12, pageNo=1, pageSize=50} before the token is added.
     */
    @Override
    public void examQuestionList(int examId, int pageNo, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("examId", examId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // Unlike the other calls, the reply type here is a List of QuestionListBean rather than a
        // wrapper bean, and that list goes to the view as received.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().create().examQuestionList(map),
                new RxSubscriber<List<QuestionListBean>>(mContext) {
                    @Override
                    protected void _onNext(List<QuestionListBean> list) {
                        mView.examQuestionListSuccess(list);
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }
        ));
    }

    /**
     * Parameters are qid then uid, the reverse of questionStore, so callers must watch the order
     * even though both are plain ints.
     */
    @Override
    public void questionInfo1(int qid, int uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("qid", qid);
        map.put("uid", uid);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // The reply is typed only as Object, so nothing is parsed into a bean here and the view
        // must know the shape of what it receives.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().create().questionInfo1(map),
                new RxSubscriber<Object>(mContext) {
                    @Override
                    protected void _onNext(Object o) {
                        mView.questionInfo1Success(o);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }
        ));
    }

    /**
     * Takes uid first and qid second; swapping them compiles silently because both are int, but
     * sends the wrong values under each key.
     */
    @Override
    public void questionStore(int uid, int qid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("qid", qid);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().create().questionStore(map),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean aBoolean) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }
        ));
    }

    /**
     * lengthOfTimeMine and isDone are sent as raw ints with no check, so the caller decides their
     * units and allowed values.
     */
    @Override
    public void addUserExam(int examId, int uid, int lengthOfTimeMine, int isDone, int examTimeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("examId", examId);
        map.put("uid", uid);
        map.put("lengthOfTimeMine", lengthOfTimeMine);
        map.put("isDone", isDone);  // 是否完成
        // Zero means no time slot: examTimeId 0 leaves the key out, giving {examId, uid,
        // lengthOfTimeMine, isDone}, while examTimeId 5 adds examTimeId=5 to the map.
        if (examTimeId != 0) {
            map.put("examTimeId", examTimeId);
        }
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().create().addUserExam(map),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        // The Boolean from the service is handed straight to the view, which
                        // decides what true or false means for the attempt.
                        mView.addUserExamSuccess(aBoolean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }
        ));
    }
}

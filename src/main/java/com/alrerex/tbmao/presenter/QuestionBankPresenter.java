/*
 * Loads question lists and question detail, and records answers and stored questions, for the
 * question bank screens. Each method fills a parameter map and asks RetrofitHelper's service for
 * an Observable. It subscribes through RxManager.doSubscribe1 with an RxSubscriber built on
 * mContext, and registers the subscription through addSubscribe. The list methods questionList1,
 * classQuestion, errorQuestionList, storeQuestionList, todayStoreQuestionList,
 * todayErrorQuestionList, noAnswerQuestionList, VIPQuestionList and goodList all feed the same
 * questionList1Success and questionList1Fail callbacks. The view therefore gets nothing that says
 * which list arrived and must track which request it made itself. Every method adds the token only
 * when the current user has one.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.QuestionListBean;
import com.alrerex.tbmao.contract.QuestionBankContract;
import com.alrerex.tbmao.net.HttpResult;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class QuestionBankPresenter extends RxPresenter implements QuestionBankContract.QuestionBankPresenter {

    /**
     * Context given to each RxSubscriber; set once in the constructor.
     */
    private Context mContext;
    /**
     * Target of every list callback and of questionInfo1Success; assigned only in the constructor.
     */
    private QuestionBankContract.View mView;

    public QuestionBankPresenter(Context mContext, QuestionBankContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * Requests one page of questions. classIndex is sent under the key "courseNum", not under its
     * own name.
     */
    @Override
    public void questionList1(int uid, int pageNo, int pageSize, int classIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("courseNum", classIndex);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<List<QuestionListBean>>> observable = RetrofitHelper.getInstance().create().questionList1(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<List<QuestionListBean>>(mContext) {
            @Override
            protected void _onNext(List<QuestionListBean> questionListBeans) {
                mView.questionList1Success(questionListBeans);
            }

            @Override
            protected void _onError(String message) {
                mView.questionList1Fail(message);
            }
        }));
    }

    /**
     * Fetches one question by qid for uid. The response stays an untyped Object, handed straight
     * to questionInfo1Success.
     */
    @Override
    public void questionInfo1(int qid, int uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("qid", qid);
        params.put("uid", uid);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<Object>> observable = RetrofitHelper.getInstance().create().questionInfo1(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<Object>(mContext) {
            @Override
            protected void _onNext(Object data) {
                mView.questionInfo1Success(data);
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    /**
     * The parameter order is (uid, qid), the reverse of questionInfo1's (qid, uid). A caller
     * passing two ints must match each method's own order, or the ids swap silently.
     */
    @Override
    public void questionStore(int uid, int qid) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("qid", qid);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<Boolean>> observable = RetrofitHelper.getInstance().create().questionStore(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean boo) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    /**
     * Records uid's answer myAnswer to question qid, with the answerType and status values sent as
     * given.
     */
    @Override
    public void addAnswer(int answerType, int examId, int uid, int qid, String myAnswer, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("answerType", answerType);
        // An examId of 0 leaves the key out. For example, examId 0 sends answerType, uid, qid,
        // myAnswer and status, while examId 12 adds "examId"=12 as well.
        if (examId != 0) {
            params.put("examId", examId);
        }
        params.put("uid", uid);
        params.put("qid", qid);
        params.put("myAnswer", myAnswer);
        params.put("status", status);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<Boolean>> observable = RetrofitHelper.getInstance().create().addAnswer(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean boo) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    /**
     * Loads the questions for classId with no paging keys. The result goes through the same
     * questionList1 callbacks as the paged lists.
     */
    @Override
    public void classQuestion(int classId,int uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        params.put("uid", uid);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<List<QuestionListBean>>> observable = RetrofitHelper.getInstance().create().classQuestion(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<List<QuestionListBean>>(mContext) {
            @Override
            protected void _onNext(List<QuestionListBean> questionListBeans) {
                mView.questionList1Success(questionListBeans);
            }

            @Override
            protected void _onError(String message) {
                mView.questionList1Fail(message);
            }
        }));
    }

    /**
     * Builds the same paged map (uid, pageNo, pageSize and optional token) as the six methods
     * after it; only the service method called differs.
     */
    @Override
    public void errorQuestionList(int uid, int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<List<QuestionListBean>>> observable = RetrofitHelper.getInstance().create().errorQuestionList(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<List<QuestionListBean>>(mContext) {
            @Override
            protected void _onNext(List<QuestionListBean> questionListBeans) {
                mView.questionList1Success(questionListBeans);
            }

            @Override
            protected void _onError(String message) {
                mView.questionList1Fail(message);
            }
        }));
    }

    /**
     * Paged like errorQuestionList, but calls storeQuestionList. Its results also arrive through
     * questionList1Success and questionList1Fail.
     */
    @Override
    public void storeQuestionList(int uid, int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<List<QuestionListBean>>> observable = RetrofitHelper.getInstance().create().storeQuestionList(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<List<QuestionListBean>>(mContext) {
            @Override
            protected void _onNext(List<QuestionListBean> questionListBeans) {
                mView.questionList1Success(questionListBeans);
            }

            @Override
            protected void _onError(String message) {
                mView.questionList1Fail(message);
            }
        }));
    }

    /**
     * Same paged map, sent to todayStoreQuestionList; nothing in the request itself carries a
     * date.
     */
    @Override
    public void todayStoreQuestionList(int uid, int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<List<QuestionListBean>>> observable = RetrofitHelper.getInstance().create().todayStoreQuestionList(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<List<QuestionListBean>>(mContext) {
            @Override
            protected void _onNext(List<QuestionListBean> questionListBeans) {
                mView.questionList1Success(questionListBeans);
            }

            @Override
            protected void _onError(String message) {
                mView.questionList1Fail(message);
            }
        }));
    }

    /**
     * Same paged map, sent to todayErrorQuestionList, with results reported through the shared
     * questionList1 callbacks.
     */
    @Override
    public void todayErrorQuestionList(int uid, int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<List<QuestionListBean>>> observable = RetrofitHelper.getInstance().create().todayErrorQuestionList(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<List<QuestionListBean>>(mContext) {
            @Override
            protected void _onNext(List<QuestionListBean> questionListBeans) {
                mView.questionList1Success(questionListBeans);
            }

            @Override
            protected void _onError(String message) {
                mView.questionList1Fail(message);
            }
        }));
    }

    /**
     * Same paged map, sent to noAnswerQuestionList. The view cannot tell this list from the others
     * by the callback alone.
     */
    @Override
    public void noAnswerQuestionList(int uid, int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<List<QuestionListBean>>> observable = RetrofitHelper.getInstance().create().noAnswerQuestionList(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<List<QuestionListBean>>(mContext) {
            @Override
            protected void _onNext(List<QuestionListBean> questionListBeans) {
                mView.questionList1Success(questionListBeans);
            }

            @Override
            protected void _onError(String message) {
                mView.questionList1Fail(message);
            }
        }));
    }

    /**
     * Same paged map, sent to VIPQuestionList. Any failure message from the server reaches
     * questionList1Fail unchanged.
     */
    @Override
    public void VIPQuestionList(int uid, int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<List<QuestionListBean>>> observable = RetrofitHelper.getInstance().create().VIPQuestionList(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<List<QuestionListBean>>(mContext) {
            @Override
            protected void _onNext(List<QuestionListBean> questionListBeans) {
                mView.questionList1Success(questionListBeans);
            }

            @Override
            protected void _onError(String message) {
                mView.questionList1Fail(message);
            }
        }));
    }

    /**
     * Last of the paged list methods: the same uid, pageNo, pageSize and optional token, sent to
     * goodList.
     */
    @Override
    public void goodList(int uid, int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<List<QuestionListBean>>> observable = RetrofitHelper.getInstance().create().goodList(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<List<QuestionListBean>>(mContext) {
            @Override
            protected void _onNext(List<QuestionListBean> questionListBeans) {
                mView.questionList1Success(questionListBeans);
            }

            @Override
            protected void _onError(String message) {
                mView.questionList1Fail(message);
            }
        }));
    }
}

/*
 * Declares the app's HTTP API as a Retrofit service interface, for which Retrofit builds an
 * implementation at runtime. Each method maps to one form-encoded POST at the relative path given
 * by @POST. The caller's map entries become the form fields of the request body. The reply comes
 * back as an RxJava 1 Observable of HttpResult wrapping the typed payload. No request is sent
 * until that Observable is subscribed, and transport failures or non-2xx HTTP statuses arrive
 * through onError rather than as an emitted value.
 */
package com.alrerex.tbmao.net;

import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.bean.getinfobean.AboutBean;
import com.alrerex.tbmao.bean.getinfobean.AddOrderBean;
import com.alrerex.tbmao.bean.getinfobean.AppInfoBean;
import com.alrerex.tbmao.bean.getinfobean.CJDBean;
import com.alrerex.tbmao.bean.getinfobean.CZGImgListBean;
import com.alrerex.tbmao.bean.getinfobean.ClassDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ClassHourDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ClassJieListBean;
import com.alrerex.tbmao.bean.getinfobean.CommentListBean;
import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.bean.getinfobean.DomainListBean;
import com.alrerex.tbmao.bean.getinfobean.ExpertDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ExpertListBean;
import com.alrerex.tbmao.bean.getinfobean.FriendListBean;
import com.alrerex.tbmao.bean.getinfobean.HelpListBean;
import com.alrerex.tbmao.bean.getinfobean.HistoryCJListBean;
import com.alrerex.tbmao.bean.getinfobean.HotSearchBean;
import com.alrerex.tbmao.bean.getinfobean.ImgListBean;
import com.alrerex.tbmao.bean.getinfobean.JieDanListBean;
import com.alrerex.tbmao.bean.getinfobean.KaoShiTimeListBean;
import com.alrerex.tbmao.bean.getinfobean.LearnInfoBean;
import com.alrerex.tbmao.bean.getinfobean.LearnRecordListBean;
import com.alrerex.tbmao.bean.getinfobean.MessageInfoListBean;
import com.alrerex.tbmao.bean.getinfobean.MessageListBean;
import com.alrerex.tbmao.bean.getinfobean.MockTestShiJuanListBean;
import com.alrerex.tbmao.bean.getinfobean.MockTestShijuanDetailBean;
import com.alrerex.tbmao.bean.getinfobean.MyFeedBackListBean;
import com.alrerex.tbmao.bean.getinfobean.NewsDetailBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.bean.getinfobean.OrderDetailBean;
import com.alrerex.tbmao.bean.getinfobean.OrderListBean;
import com.alrerex.tbmao.bean.getinfobean.QiYeBean;
import com.alrerex.tbmao.bean.getinfobean.QueryCJBean;
import com.alrerex.tbmao.bean.getinfobean.QuestionListBean;
import com.alrerex.tbmao.bean.getinfobean.RankingListBean;
import com.alrerex.tbmao.bean.getinfobean.SignBean;
import com.alrerex.tbmao.bean.getinfobean.Top10CrouseBean;
import com.alrerex.tbmao.bean.getinfobean.VIPStuteBean;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;
import com.alrerex.tbmao.bean.getinfobean.ZhangJieListBean;
import com.alrerex.tbmao.bean.getinfobean.ZhaoPinDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ZhaoPinListBean;
import com.alrerex.tbmao.bean.getinfobean.collectBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface Apis {
    String ROOT_URL = "https://backend.example";
    String ROOT_URL_DOWN = "";
    String ROOT_URL_IMG = ROOT_URL + "/fileup/upload2";


    // 获取首页title
    @FormUrlEncoded
    @POST("/dict/userTypeList")
    Observable<HttpResult<List<DomainListBean>>> userTypeList(@FieldMap Map<String, Object> params);

    //咨询详情
    @FormUrlEncoded
    @POST("/news/newsInfo")
    Observable<HttpResult<NewsDetailBean>> newsInfo(@FieldMap Map<String, Object> params);

    //新闻列表
    @FormUrlEncoded
    @POST("/news/newsList")
    Observable<HttpResult<NewsListBean>> newsList(@FieldMap Map<String, Object> params);

    //专家详情
    @FormUrlEncoded
    @POST("/home/expertInfo")
    Observable<HttpResult<ExpertDetailBean>> expertInfo(@FieldMap Map<String, Object> params);

    //专家列表
    @FormUrlEncoded
    @POST("/home/expertList")
    Observable<HttpResult<ExpertListBean>> expertList(@FieldMap Map<String, Object> params);

    //招聘详情页
    @FormUrlEncoded
    @POST("/home/recruitInfo")
    Observable<HttpResult<ZhaoPinDetailBean>> recruitInfo(@FieldMap Map<String, Object> params);

    //招聘列表
    @FormUrlEncoded
    @POST("/home/recruitList")
    Observable<HttpResult<ZhaoPinListBean>> recruitList(@FieldMap Map<String, Object> params);

    //用户反馈
    @FormUrlEncoded
    @POST("/user/suggest")
    Observable<HttpResult<Boolean>> suggest(@FieldMap Map<String, Object> params);

    //意见反馈列表
    @FormUrlEncoded
    @POST("/user/suggestList")
    Observable<HttpResult<List<MyFeedBackListBean>>> suggestList(@FieldMap Map<String, Object> params);

    //用户签到
    @FormUrlEncoded
    @POST("/question/sign")
    Observable<HttpResult<SignBean>> sign(@FieldMap Map<String, Object> params);

    //考试时间
    @FormUrlEncoded
    @POST("/question/signExamTime")
    Observable<HttpResult<List<KaoShiTimeListBean>>> signExamTime(@FieldMap Map<String, Object> params);

    //公告列表
    @FormUrlEncoded
    @POST("/user/informationList")
    Observable<HttpResult<MessageListBean>> informationList(@FieldMap Map<String, Object> params);

    //公告详情
    @FormUrlEncoded
    @POST("/user/informationInfoList")
    Observable<HttpResult<MessageInfoListBean>> informationInfoList(@FieldMap Map<String, Object> params);

    // 获取首页图片列表
    @FormUrlEncoded
    @POST("/home/imgList")
    Observable<HttpResult<ImgListBean>> imgList(@FieldMap Map<String, Object> params);

    // 获取精选课程
    @FormUrlEncoded
    @POST("/course/jingxuanCourse")
    Observable<HttpResult<ClassDetailBean>> jingxuanCourse(@FieldMap Map<String, Object> params);

    // 获取图片项列表
    @FormUrlEncoded
    @POST("/dict/photoList")
    Observable<HttpResult<List<DomainListBean>>> photoList(@FieldMap Map<String, Object> params);

    //获取课程资料列表
    @FormUrlEncoded
    @POST("/dict/courseNoteList")
    Observable<HttpResult<List<CZGImgListBean>>> courseNoteList(@FieldMap Map<String, Object> params);

    //删除学习记录
    @FormUrlEncoded
    @POST("/user/delLearnList")
    Observable<HttpResult<Boolean>> delLearnList(@FieldMap Map<String, Object> params);

    // 获取课程列表
    @FormUrlEncoded
    @POST("/course/courseList")
    Observable<HttpResult<CourseListBean>> courseList(@FieldMap Map<String, Object> params);

    //视频首页top10
    @FormUrlEncoded
    @POST("/course/courseListTOP10")
    Observable<HttpResult<List<Top10CrouseBean>>> courseListTOP10(@FieldMap Map<String, Object> params);

    // 获取微课列表
    @FormUrlEncoded
    @POST("/course/wcourseList")
    Observable<HttpResult<WeiKeListBean>> wcourseList(@FieldMap Map<String, Object> params);

    // 获取热点列表
    @FormUrlEncoded
    @POST("/home/hotSearchList")
    Observable<HttpResult<HotSearchBean>> hotSearchList(@FieldMap Map<String, Object> params);

    //微课/视频学习记录
    @FormUrlEncoded
    @POST("/user/learnList")
    Observable<HttpResult<LearnRecordListBean>> learnList(@FieldMap Map<String, Object> params);

    //微课/视频学习单个记录
    @FormUrlEncoded
    @POST("/user/learnInfo")
    Observable<HttpResult<LearnInfoBean>> learnInfo(@FieldMap Map<String, Object> params);

    //获取微课详情
    @FormUrlEncoded
    @POST("/course/wcourseInfo")
    Observable<HttpResult<ClassDetailBean>> wcourseInfo(@FieldMap Map<String, Object> params);

    //微课收藏
    @FormUrlEncoded
    @POST("/course/wlike")
    Observable<HttpResult<Boolean>> wlike(@FieldMap Map<String, Object> params);

    //获公开课详情
    @FormUrlEncoded
    @POST("/course/courseInfo")
    Observable<HttpResult<ClassDetailBean>> courseInfo(@FieldMap Map<String, Object> params);

    //获取课程目录
    @FormUrlEncoded
    @POST("/course/classChapterList")
    Observable<HttpResult<ClassJieListBean>> classChapterList(@FieldMap Map<String, Object> params);

    //获取节目录
    @FormUrlEncoded
    @POST("/course/classList")
    Observable<HttpResult<ClassJieListBean>> classList(@FieldMap Map<String, Object> params);

    //获取章节详情
    @FormUrlEncoded
    @POST("/course/classInfo")
    Observable<HttpResult<ClassHourDetailBean>> classInfo(@FieldMap Map<String, Object> params);

    //购买课程
    @FormUrlEncoded
    @POST("/user/addOrder")
    Observable<HttpResult<AddOrderBean>> addOrder(@FieldMap Map<String, Object> params);

    //微信支付
    @FormUrlEncoded
    @POST("/wx/wxAppPay")
    Observable<HttpResult<Object>> wxAppPay(@FieldMap Map<String, Object> params);

    //公开课收藏
    @FormUrlEncoded
    @POST("/user/store")
    Observable<HttpResult<Boolean>> store(@FieldMap Map<String, Object> params);

    //取消订单
    @FormUrlEncoded
    @POST("/user/cancleOrder")
    Observable<HttpResult<Boolean>> cancleOrder(@FieldMap Map<String, Object> params);

    //微课订单
    @FormUrlEncoded
    @POST("/user/orderList")
    Observable<HttpResult<OrderListBean>> orderList(@FieldMap Map<String, Object> params);

    //订单详情
    @FormUrlEncoded
    @POST("/user/orderInfo")
    Observable<HttpResult<OrderDetailBean>> orderInfo(@FieldMap Map<String, Object> params);

    //保存报名表
    @FormUrlEncoded
    @POST("/user/saveEnlist")
    Observable<HttpResult<Boolean>> saveEnlist(@FieldMap Map<String, Object> params);

    //收藏列表
    @FormUrlEncoded
    @POST("/user/courseStoreList")
    Observable<HttpResult<CourseListBean>> courseStoreList(@FieldMap Map<String, Object> params);

    //微课收藏列表
    @FormUrlEncoded
    @POST("/user/wcourseStoreList")
    Observable<HttpResult<WeiKeListBean>> wcourseStoreList(@FieldMap Map<String, Object> params);

    //资讯收藏列表
    @FormUrlEncoded
    @POST("/user/newsStoreList")
    Observable<HttpResult<NewsListBean>> newsStoreList(@FieldMap Map<String, Object> params);

    //添加报班
    @FormUrlEncoded
    @POST("/course/proCourse")
    Observable<HttpResult<ClassDetailBean>> proCourse(@FieldMap Map<String, Object> params);

    //获取领域列表
    @FormUrlEncoded
    @POST("/dict/domainList")
    Observable<HttpResult<List<DomainListBean>>> domainList(@FieldMap Map<String, Object> params);

    //APP基础信息
    @FormUrlEncoded
    @POST("/user/appInfo")
    Observable<HttpResult<AppInfoBean>> appInfo(@FieldMap Map<String, Object> params);

    //协议列表
    @FormUrlEncoded
    @POST("/dict/protocol")
    Observable<HttpResult<List<DomainListBean>>> protocol(@FieldMap Map<String, Object> params);

    //问答列表
    @FormUrlEncoded
    @POST("/user/helpList")
    Observable<HttpResult<HelpListBean>> helpList(@FieldMap Map<String, Object> params);

    //收藏微视频评论/取消
    @FormUrlEncoded
    @POST("/news/like")
    Observable<HttpResult<Boolean>> like(@FieldMap Map<String, Object> params);

    //取消收藏微视频评论
    @FormUrlEncoded
    @POST("/news/unlike")
    Observable<HttpResult<Boolean>> unlike(@FieldMap Map<String, Object> params);

    //分享次数
    @FormUrlEncoded
    @POST("/news/shareNum")
    Observable<HttpResult<Boolean>> shareNum(@FieldMap Map<String, Object> params);

    //用户登录
    @FormUrlEncoded
    @POST("/user/login")
    Observable<HttpResult<LoginInfoBean>> login(@FieldMap Map<String, Object> params);

    //用户账号安全信息
    @FormUrlEncoded
    @POST("/user/accountSecurity")
    Observable<HttpResult<LoginInfoBean>> accountSecurity(@FieldMap Map<String, Object> params);

    //获取验证码
    @FormUrlEncoded
    @POST("/user/getCodeByMobile")
    Observable<HttpResult<Object>> getCodeByMobile(@FieldMap Map<String, Object> params);

    //用户注册
    @FormUrlEncoded
    @POST("/user/updatePassword")
    Observable<HttpResult<JSONObject>> updatePassword(@FieldMap Map<String, Object> params);

    //用户个人信息
    @FormUrlEncoded
    @POST("/user/userInfo")
    Observable<HttpResult<LoginInfoBean>> userInfo(@FieldMap Map<String, Object> params);

    //用户个人信息
    @FormUrlEncoded
    @POST("/user/viewUser")
    Observable<HttpResult<LoginInfoBean>> viewUser(@FieldMap Map<String, Object> params);

    //修改个人头像
    @FormUrlEncoded
    @POST("/user/updateUser")
    Observable<HttpResult<Boolean>> updateUser(@FieldMap Map<String, Object> params);

    //修改用户手机号1
    @FormUrlEncoded
    @POST("/user/updateMobile1")
    Observable<HttpResult<Boolean>> updateMobile1(@FieldMap Map<String, Object> params);

    //修改用户手机号2
    @FormUrlEncoded
    @POST("/user/updateMobile2")
    Observable<HttpResult<Boolean>> updateMobile2(@FieldMap Map<String, Object> params);

    //学习记录提交
    @FormUrlEncoded
    @POST("/tBuriedPoint/addTBuriedPoint")
    Observable<HttpResult<Boolean>> addTBuriedPoint(@FieldMap Map<String, Object> params);

    //人气排行
    @FormUrlEncoded
    @POST("/question/examStoreRanking")
    Observable<HttpResult<List<RankingListBean>>> examStoreRanking(@FieldMap Map<String, Object> params);

    //首页显示问题列表
    @FormUrlEncoded
    @POST("/question/questionList1")
    Observable<HttpResult<List<QuestionListBean>>> questionList1(@FieldMap Map<String, Object> params);

    //添加答案
    @FormUrlEncoded
    @POST("/question/addAnswer")
    Observable<HttpResult<Boolean>> addAnswer(@FieldMap Map<String, Object> params);

    //模拟考试试卷列表
    @FormUrlEncoded
    @POST("/question/examList")
    Observable<HttpResult<MockTestShiJuanListBean>> examList(@FieldMap Map<String, Object> params);

    //开始答题已答过的记录
    @FormUrlEncoded
    @POST("/question/questionInfo1")
    Observable<HttpResult<Object>> questionInfo1(@FieldMap Map<String, Object> params);

    //试卷详情
    @FormUrlEncoded
    @POST("/question/examInfo")
    Observable<HttpResult<MockTestShijuanDetailBean>> examInfo(@FieldMap Map<String, Object> params);

    //开始模拟考试
    @FormUrlEncoded
    @POST("/question/examQuestionList")
    Observable<HttpResult<List<QuestionListBean>>> examQuestionList(@FieldMap Map<String, Object> params);

    //提交考试成绩
    @FormUrlEncoded
    @POST("/question/addUserExam")
    Observable<HttpResult<Boolean>> addUserExam(@FieldMap Map<String, Object> params);

    //历史记录
    @FormUrlEncoded
    @POST("/question/historyUserExam")
    Observable<HttpResult<List<HistoryCJListBean>>> historyUserExam(@FieldMap Map<String, Object> params);

    //删除错题
    @FormUrlEncoded
    @POST("/question/cleanAnswer")
    Observable<HttpResult<Boolean>> cleanAnswer(@FieldMap Map<String, Object> params);

    //删除错题
    @FormUrlEncoded
    @POST("/question/cleanError")
    Observable<HttpResult<Boolean>> cleanError(@FieldMap Map<String, Object> params);

    //清空收藏
    @FormUrlEncoded
    @POST("/question/cleanStore")
    Observable<HttpResult<Boolean>> cleanStore(@FieldMap Map<String, Object> params);

    //错题列表
    @FormUrlEncoded
    @POST("/question/errorQuestionList")
    Observable<HttpResult<List<QuestionListBean>>> errorQuestionList(@FieldMap Map<String, Object> params);

    //收藏列表
    @FormUrlEncoded
    @POST("/question/storeQuestionList")
    Observable<HttpResult<List<QuestionListBean>>> storeQuestionList(@FieldMap Map<String, Object> params);

    //今日错题
    @FormUrlEncoded
    @POST("/question/todayErrorQuestionList")
    Observable<HttpResult<List<QuestionListBean>>> todayErrorQuestionList(@FieldMap Map<String, Object> params);

    //今日收藏
    @FormUrlEncoded
    @POST("/question/todayStoreQuestionList")
    Observable<HttpResult<List<QuestionListBean>>> todayStoreQuestionList(@FieldMap Map<String, Object> params);

    //精华列表
    @FormUrlEncoded
    @POST("/question/goodList")
    Observable<HttpResult<List<QuestionListBean>>> goodList(@FieldMap Map<String, Object> params);

    //历年试卷科目
    @FormUrlEncoded
    @POST("/question/courseNumList")
    Observable<HttpResult<List<ZhangJieListBean>>> courseNumList(@FieldMap Map<String, Object> params);

    //课程章节
    @FormUrlEncoded
    @POST("/course/courseNumList")
    Observable<HttpResult<List<ZhangJieListBean>>> courseNumList2(@FieldMap Map<String, Object> params);

    //历年试卷
    @FormUrlEncoded
    @POST("/question/classQuestion1")
    Observable<HttpResult<List<QuestionListBean>>> classQuestion(@FieldMap Map<String, Object> params);

    //系统消息/收藏
    @FormUrlEncoded
    @POST("/question/store")
    Observable<HttpResult<Boolean>> questionStore(@FieldMap Map<String, Object> params);

    //题目收藏
    @FormUrlEncoded
    @POST("/question/collect")
    Observable<HttpResult<collectBean>> collect(@FieldMap Map<String, Object> params);

    //删除错题
    @FormUrlEncoded
    @POST("/question/errorCollect")
    Observable<HttpResult<Object>> errorCollect(@FieldMap Map<String, Object> params);

    //删除收藏
    @FormUrlEncoded
    @POST("/question/storeCollect")
    Observable<HttpResult<Object>> storeCollect(@FieldMap Map<String, Object> params);

    //自选时间结果
    @FormUrlEncoded
    @POST("/question/queryScore")
    Observable<HttpResult<QueryCJBean>> queryScore(@FieldMap Map<String, Object> params);

    /**
     * Same response type as queryScore at a separate path, so both decode into QueryCJBean and a
     * change to that bean affects both calls.
     */
    @FormUrlEncoded
    @POST("/question/queryScore1")
    Observable<HttpResult<QueryCJBean>> queryScore1(@FieldMap Map<String, Object> params);

    //vip题目
    @FormUrlEncoded
    @POST("/question/VIPQuestionList")
    Observable<HttpResult<List<QuestionListBean>>> VIPQuestionList(@FieldMap Map<String, Object> params);

    /**
     * One of many endpoints whose payload decodes as List<QuestionListBean>. The element type is
     * shared with the question, error, store, VIP and exam lists, so a field added to that bean
     * has to fit all of them.
     */
    @FormUrlEncoded
    @POST("/question/noAnswerQuestionList")
    Observable<HttpResult<List<QuestionListBean>>> noAnswerQuestionList(@FieldMap Map<String, Object> params);

    //发送站内信
    @FormUrlEncoded
    @POST("/user/sendMessage")
    Observable<HttpResult<Boolean>> sendMessage(@FieldMap Map<String, Object> params);

    //vip状态
    @FormUrlEncoded
    @POST("/question/VIPStatus")
    Observable<HttpResult<VIPStuteBean>> VIPStatus(@FieldMap Map<String, Object> params);

    //评论
    @FormUrlEncoded
    @POST("/comment/addComment")
    Observable<HttpResult<Boolean>> addComment(@FieldMap Map<String, Object> params);

    //评论列表
    @FormUrlEncoded
    @POST("/comment/commentList")
    Observable<HttpResult<CommentListBean>> commentList(@FieldMap Map<String, Object> params);

    //评论点赞
    @FormUrlEncoded
    @POST("/comment/like")
    Observable<HttpResult<Boolean>> commentlike(@FieldMap Map<String, Object> params);

    //取消评论点赞
    @FormUrlEncoded
    @POST("/comment/unlike")
    Observable<HttpResult<Boolean>> commentunlike(@FieldMap Map<String, Object> params);

    //快速交卷泡泡
    @FormUrlEncoded
    @POST("/question/examTime")
    Observable<HttpResult<Object>> examTime(@FieldMap Map<String, Object> params);

    //企业信息
    @FormUrlEncoded
    @POST("/sysUser/enterprise")
    Observable<HttpResult<QiYeBean>> enterprise(@FieldMap Map<String, Object> params);

    //成绩单
    @FormUrlEncoded
    @POST("/question/tranScript")
    Observable<HttpResult<CJDBean>> tranScript(@FieldMap Map<String, Object> params);

    //关于我们
    @FormUrlEncoded
    @POST("/user/about")
    Observable<HttpResult<AboutBean>> about(@FieldMap Map<String, Object> params);

    //队列展示
    @FormUrlEncoded
    @POST("/home/thingList")
    Observable<HttpResult<JieDanListBean>> thingList(@FieldMap Map<String, Object> params);

    //关注列表
    @FormUrlEncoded
    @POST("/user/likeList")
    Observable<HttpResult<FriendListBean>> likeList(@FieldMap Map<String, Object> params);

    //粉丝列表
    @FormUrlEncoded
    @POST("/user/fansList")
    Observable<HttpResult<FriendListBean>> fansList(@FieldMap Map<String, Object> params);

    //关注/取消
    @FormUrlEncoded
    @POST("/user/like")
    Observable<HttpResult<Boolean>> userLike(@FieldMap Map<String, Object> params);

    //移入黑名单
    @FormUrlEncoded
    @POST("/user/inTie")
    Observable<HttpResult<Boolean>> inTie(@FieldMap Map<String, Object> params);

    //移除黑名单
    @FormUrlEncoded
    @POST("/user/unsubscribe")
    Observable<HttpResult<Boolean>> unsubscribe(@FieldMap Map<String, Object> params);


    /**
     * Its payload decodes as ClassHourDetailBean, the same type classInfo returns, so both
     * responses must match one bean shape.
     */
    @FormUrlEncoded
    @POST("/user/backCourse")
    Observable<HttpResult<ClassHourDetailBean>> backCourse(@FieldMap Map<String, Object> params);

    //退出课程
    @FormUrlEncoded
    @POST("/user/exitCourse")
    Observable<HttpResult<Boolean>> exitCourse(@FieldMap Map<String, Object> params);

}

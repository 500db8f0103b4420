/*
 * Stand-in for the app's server: the endpoints of net/Apis.java and the literal payment and
 * Alipay-token posts. Each answers from the store and from what it was sent; field names are the
 * app's bean field names (bean/LoginInfoBean, bean/getinfobean/*).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.Store.num;
import static stubserver.Store.str;

final class Endpoints {
    /** Order states as OrderActivity's tabs send them: 1 unpaid, 2 paid, 3 cancelled. */
    static final String UNPAID = "1", PAID = "2", CANCELLED = "3";
    /** An unpaid order expires after BuyClassActivity's 30-minute countdown. */
    static final int ORDER_SECONDS = 1800;
    /** SMS code types the screens send. */
    static final int SMS_LOGIN = 1, SMS_ACCOUNT = 2, SMS_BIND = 3, SMS_SCORE = 4, SMS_SIGN = 5;

    private final Store db;

    Endpoints(Store db) {
        this.db = db;
    }

    void register(Map<String, StubServer.Handler> routes) {
        // dictionaries and static content
        routes.put("/dict/userTypeList", r -> list("userTypes"));
        routes.put("/dict/domainList", r -> list("domains"));
        routes.put("/dict/protocol", r -> list("protocols"));
        routes.put("/dict/photoList", r -> list("photos"));
        routes.put("/dict/courseNoteList", r -> list("courseNotes"));
        routes.put("/user/appInfo", r -> db.object("appInfo"));
        routes.put("/user/about", r -> db.object("about"));
        routes.put("/user/helpList", r -> paged(db.table("helps"), r));
        routes.put("/home/imgList", r -> records(db.rows("imgs", i -> num(i, "location") == r.i("location", 1))));
        routes.put("/home/hotSearchList", r -> records(db.table("hotSearch")));
        routes.put("/home/expertList", r -> paged(db.table("experts"), r));
        routes.put("/home/expertInfo", r -> must(db.find("experts", r.i("id", 0)), "专家不存在"));
        routes.put("/home/recruitList", r -> paged(db.table("recruits"), r));
        routes.put("/home/recruitInfo", r -> must(db.find("recruits", r.i("id", 0)), "招聘信息不存在"));
        routes.put("/home/thingList", r -> paged(db.table("things"), r));
        routes.put("/sysUser/enterprise", r -> paged(db.table("enterprises"), r));
        routes.put("/tBuriedPoint/addTBuriedPoint", this::addTBuriedPoint);
        // news
        routes.put("/news/newsList", r -> paged(search(db.table("news"), r.s("search"), "title", "description"), r));
        routes.put("/news/newsInfo", this::newsInfo);
        routes.put("/news/like", r -> toggle("likes", r.user(), r.i("newsId", 0), 1, "news", true));
        routes.put("/news/unlike", r -> toggle("likes", r.user(), r.i("newsId", 0), 1, "news", false));
        routes.put("/news/shareNum", this::shareNum);
        // courses
        routes.put("/course/courseList", this::courseList);
        routes.put("/course/courseListTOP10", r -> array(sortedBy(db.table("courses"), "readNum").stream().limit(10)
                .collect(Collectors.toList())));
        routes.put("/course/wcourseList", r -> paged(search(db.table("wcourses"), r.s("search"), "title"), r));
        routes.put("/course/courseInfo", r -> course(must(db.find("courses", r.i("id", 0)), "课程不存在"), r, true));
        routes.put("/course/jingxuanCourse", r -> course(must(db.find("courses", r.i("id", 0)), "课程不存在"), r, false));
        routes.put("/course/proCourse", this::proCourse);
        routes.put("/course/wcourseInfo", this::wcourseInfo);
        routes.put("/course/wlike", r -> toggle("likes", r.user(), r.i("wcourseId", 0), 3, "wcourses", true));
        routes.put("/course/courseNumList", r -> array(page(db.rows("chapters", c -> num(c, "_courseId") == r.i("courseId", 0))
                .stream().map(this::chapter).collect(Collectors.toList()), r)));
        routes.put("/course/classList", r -> lessons(l -> num(l, "courseId") == r.i("courseId", 0), r));
        routes.put("/course/classChapterList", r -> lessons(l -> num(l, "courseId") == r.i("courseId", 0)
                && num(l, "chapterId") == r.i("chapterId", 0), r));
        routes.put("/course/classInfo", r -> lesson(must(db.find("lessons", r.i("id", 0)), "课时不存在"), r.userOrNull()));
        routes.put("/user/backCourse", this::backCourse);
        routes.put("/user/exitCourse", this::exitCourse);
        routes.put("/user/learnList", this::learnList);
        routes.put("/user/learnInfo", this::learnInfo);
        routes.put("/user/delLearnList", this::delLearnList);
        // collections
        routes.put("/user/store", r -> toggle("stores", r.user(), r.i("targetId", 0), r.i("targetType", 0),
                tableOf(r.i("targetType", 0)), true));
        routes.put("/user/newsStoreList", r -> storeList(r, 1));
        routes.put("/user/courseStoreList", r -> storeList(r, 2));
        routes.put("/user/wcourseStoreList", r -> storeList(r, 3));
        // comments
        routes.put("/comment/addComment", this::addComment);
        routes.put("/comment/commentList", this::commentList);
        routes.put("/comment/like", r -> toggle("commentLikes", r.user(), r.i("commentId", 0), 0, "comments", true));
        routes.put("/comment/unlike", r -> toggle("commentLikes", r.user(), r.i("commentId", 0), 0, "comments", false));
        // accounts
        routes.put("/user/getCodeByMobile", this::getCodeByMobile);
        routes.put("/user/login", this::login);
        routes.put("/user/userInfo", r -> userView(r.user(), r.user()));
        routes.put("/user/viewUser", r -> userView(must(db.find("users", r.i("uidB", 0)), "用户不存在"), r.userOrNull()));
        routes.put("/user/accountSecurity", r -> userView(r.user(), r.user()));
        routes.put("/user/updateUser", this::updateUser);
        routes.put("/user/updateMobile1", this::updateMobile1);
        routes.put("/user/updateMobile2", this::updateMobile2);
        routes.put("/user/updatePassword", this::updatePassword);
        routes.put("/user/unsubscribe", this::unsubscribe);
        routes.put("/user/inTie", this::inTie);
        routes.put("/user/like", this::userLike);
        routes.put("/user/likeList", r -> friends(r, true));
        routes.put("/user/fansList", r -> friends(r, false));
        routes.put("/user/suggest", this::suggest);
        routes.put("/user/suggestList", r -> array(page(db.rows("suggests", s -> num(s, "_uid") == uid(r.user()))
                .stream().sorted(newestFirst()).collect(Collectors.toList()), r)));
        routes.put("/user/saveEnlist", this::saveEnlist);
        routes.put("/user/sendMessage", this::sendMessage);
        routes.put("/user/informationList", this::informationList);
        routes.put("/user/informationInfoList", this::informationInfoList);
        // orders
        routes.put("/user/addOrder", this::addOrder);
        routes.put("/user/cancleOrder", this::cancelOrder);
        routes.put("/user/orderList", this::orderList);
        routes.put("/user/orderInfo", r -> orderView(must(db.find("orders", r.i("id", 0)), "订单不存在"), true));
        // question bank
        routes.put("/question/courseNumList", r -> array(db.table("questionSubjects")));
        routes.put("/question/questionList1", r -> questions(q -> num(q, "courseNum") == r.i("courseNum", 0)
                && num(q, "_vip") == 0, r, true));
        routes.put("/question/classQuestion1", r -> questions(q -> num(q, "_classId") == r.i("classId", 0), r, false));
        routes.put("/question/goodList", r -> questions(q -> num(q, "_good") == 1, r, true));
        routes.put("/question/VIPQuestionList", this::vipQuestionList);
        routes.put("/question/noAnswerQuestionList", r -> {
            Set<Integer> done = answered(r.user());
            return questions(q -> num(q, "_vip") == 0 && !done.contains(num(q, "id")), r, true);
        });
        routes.put("/question/errorQuestionList", r -> marked("errors", r, false));
        routes.put("/question/todayErrorQuestionList", r -> marked("errors", r, true));
        routes.put("/question/storeQuestionList", r -> marked("saved", r, false));
        routes.put("/question/todayStoreQuestionList", r -> marked("saved", r, true));
        routes.put("/question/questionInfo1", this::questionInfo);
        routes.put("/question/store", this::questionStore);
        routes.put("/question/addAnswer", this::addAnswer);
        routes.put("/question/collect", this::collect);
        routes.put("/question/errorCollect", this::errorCollect);
        routes.put("/question/storeCollect", this::storeCollect);
        routes.put("/question/cleanAnswer", r -> clean("answers", r.user()));
        routes.put("/question/cleanError", r -> clean("errors", r.user()));
        routes.put("/question/cleanStore", r -> clean("saved", r.user()));
        routes.put("/question/examList", r -> paged(db.rows("exams", e -> num(e, "type") == r.i("type", 1)).stream()
                .map(this::counted).collect(Collectors.toList()), r));
        routes.put("/question/examInfo", this::examInfo);
        routes.put("/question/examQuestionList", this::examQuestionList);
        routes.put("/question/addUserExam", this::addUserExam);
        routes.put("/question/historyUserExam", r -> array(page(userExams(r.user()), r)));
        routes.put("/question/tranScript", this::tranScript);
        routes.put("/question/examStoreRanking", this::ranking);
        routes.put("/question/signExamTime", r -> array(db.rows("examTimes", t -> num(t, "_level") == r.i("level", 1))
                .stream().map(this::session).collect(Collectors.toList())));
        routes.put("/question/sign", this::sign);
        routes.put("/question/examTime", this::examTime);
        routes.put("/question/queryScore", this::queryScore);
        routes.put("/question/queryScore1", r -> scoreOf(lastFormalExam(uid(r.user())), "暂无成绩"));
        routes.put("/question/VIPStatus", this::vipStatus);
    }

    // =====================================================================================
    // generic helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    private static JsonPrimitive ok() {
        return new JsonPrimitive(true);
    }

    private static StubServer.ApiError error(String message) {
        return new StubServer.ApiError(400, message);
    }

    private static JsonObject must(JsonObject row, String message) {
        if (row == null) {
            throw error(message);
        }
        return row;
    }

    private static int uid(JsonObject user) {
        return user == null ? 0 : num(user, "uid");
    }

    private static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    private JsonArray list(String table) {
        return array(db.table(table));
    }

    private static JsonObject records(List<JsonObject> rows) {
        JsonObject o = new JsonObject();
        o.add("records", array(rows));
        return o;
    }

    private static <T> List<T> page(List<T> rows, Request r) {
        int from = (r.pageNo() - 1) * r.pageSize();
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return rows.subList(from, Math.min(rows.size(), from + r.pageSize()));
    }

    /** A paged list bean: {"records":[...], "total", "current", "size", "pages"}. */
    private static JsonObject paged(List<JsonObject> rows, Request r) {
        JsonObject o = records(page(rows, r));
        o.addProperty("total", rows.size());
        o.addProperty("current", r.pageNo());
        o.addProperty("size", r.pageSize());
        o.addProperty("pages", (rows.size() + r.pageSize() - 1) / r.pageSize());
        return o;
    }

    private static List<JsonObject> search(List<JsonObject> rows, String words, String... fields) {
        if (words.isEmpty()) {
            return rows;
        }
        return rows.stream().filter(row -> {
            for (String f : fields) {
                String v = str(row, f);
                if (v != null && v.toLowerCase().contains(words.toLowerCase())) {
                    return true;
                }
            }
            return false;
        }).collect(Collectors.toList());
    }

    private static List<JsonObject> sortedBy(List<JsonObject> rows, String field) {
        return rows.stream().sorted(Comparator.comparingInt((JsonObject o) -> num(o, field)).reversed())
                .collect(Collectors.toList());
    }

    private static Comparator<JsonObject> newestFirst() {
        return Comparator.comparingInt((JsonObject o) -> num(o, "id")).reversed();
    }

    private static void bump(JsonObject row, String field, int by) {
        row.addProperty(field, Math.max(0, num(row, field) + by));
    }

    private JsonObject mark(String table, int uid, int targetId, int targetType) {
        return db.first(table, m -> num(m, "_uid") == uid && num(m, "_targetId") == targetId
                && num(m, "_targetType") == targetType);
    }

    /** 1 when the user has a mark (like, collection...) on the target, else 0. */
    private int marked(String table, JsonObject user, int targetId, int targetType) {
        return user != null && mark(table, uid(user), targetId, targetType) != null ? 1 : 0;
    }

    /**
     * Likes and collections: adds the user's mark on the target (removes it when already there and
     * toggling), keeping the target row's count (likeNum / storeNum) in step.
     */
    private JsonElement toggle(String table, JsonObject user, int targetId, int targetType, String targetTable,
                               boolean toggleOn) {
        JsonObject target = targetTable == null ? null : db.find(targetTable, targetId);
        if (target == null) {
            throw error("内容不存在");
        }
        String count = table.equals("stores") ? "storeNum" : "likeNum";
        JsonObject existing = mark(table, uid(user), targetId, targetType);
        if (existing != null) {
            db.table(table).remove(existing);
            bump(target, count, -1);
        } else if (toggleOn) {
            JsonObject m = new JsonObject();
            m.addProperty("_uid", uid(user));
            m.addProperty("_targetId", targetId);
            m.addProperty("_targetType", targetType);
            m.addProperty("_day", today());
            db.insert(table, m);
            bump(target, count, 1);
        }
        return ok();
    }

    /** Collection target types: 1 news, 2 course, 3 micro-class. */
    private static String tableOf(int targetType) {
        return targetType == 1 ? "news" : targetType == 2 ? "courses" : targetType == 3 ? "wcourses" : null;
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomDigits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(db.random.nextInt(10));
        }
        return s.toString();
    }

    // =====================================================================================
    // page views, news, sharing

    private JsonElement addTBuriedPoint(Request r) {
        JsonObject p = new JsonObject();
        p.addProperty("_uid", r.uidOrZero());
        p.addProperty("pageName", r.s("pageName"));
        p.addProperty("onePage", r.s("onePage"));
        p.addProperty("fromType", r.i("fromType", 0));
        p.addProperty("createTime", now());
        db.insert("pageViews", p);
        return ok();
    }

    private JsonElement newsInfo(Request r) {
        JsonObject news = must(db.find("news", r.i("id", 0)), "资讯不存在");
        bump(news, "readNum", 1);
        JsonObject user = r.userOrNull();
        JsonObject out = copy(news);
        out.addProperty("isLike", marked("likes", user, num(news, "id"), 1));
        out.addProperty("isStore", marked("stores", user, num(news, "id"), 1));
        return out;
    }

    /** shareNum type: 1 news, 2 course, 3 micro-class. */
    private JsonElement shareNum(Request r) {
        JsonObject target = must(db.find(tableOf(r.i("type", 0)) == null ? "" : tableOf(r.i("type", 0)),
                r.i("id", 0)), "内容不存在");
        bump(target, "shareNum", 1);
        return ok();
    }

    // =====================================================================================
    // courses, lessons, learning records

    /** sortField: 1 hot (all, most read first), 2 selected (paid levels), 3 free (level 0). */
    private JsonElement courseList(Request r) {
        int sort = r.i("sortField", 1);
        List<JsonObject> rows = search(db.table("courses"), r.s("search"), "title", "description", "expertName");
        if (sort == 2) {
            rows = rows.stream().filter(c -> num(c, "level") != 0).collect(Collectors.toList());
        } else if (sort == 3) {
            rows = rows.stream().filter(c -> num(c, "level") == 0).collect(Collectors.toList());
        }
        rows = r.i("sortType", 2) == 1 ? sortedBy(rows, "readNum").stream().sorted(
                Comparator.comparingInt(c -> num(c, "readNum"))).collect(Collectors.toList()) : sortedBy(rows, "readNum");
        return paged(rows, r);
    }

    private JsonObject paidOrder(int uid, int targetType, int targetId) {
        return db.first("orders", o -> num(o, "_uid") == uid && num(o, "targetType") == targetType
                && num(o, "_targetId") == targetId && PAID.equals(str(o, "status")));
    }

    private JsonObject openOrder(int uid, int targetType, int targetId) {
        expireOrders();
        return db.first("orders", o -> num(o, "_uid") == uid && num(o, "targetType") == targetType
                && num(o, "_targetId") == targetId && UNPAID.equals(str(o, "status")));
    }

    private static int remaining(JsonObject order) {
        if (order == null || !UNPAID.equals(str(order, "status"))) {
            return 0;
        }
        long left = ORDER_SECONDS - (System.currentTimeMillis() - order.get("_created").getAsLong()) / 1000;
        return (int) Math.max(0, left);
    }

    private void expireOrders() {
        for (JsonObject o : db.table("orders")) {
            if (UNPAID.equals(str(o, "status")) && remaining(o) == 0) {
                o.addProperty("status", CANCELLED);
                // OrderDetailActivity shows payTime as the cancel time of a cancelled order
                o.addProperty("payTime", now());
            }
        }
    }

    /** A course as ClassDetailBean, with the user's isBuy/isStore/isLike and open order. */
    private JsonObject course(JsonObject course, Request r, boolean read) {
        if (read) {
            bump(course, "readNum", 1);
        }
        JsonObject user = r.userOrNull();
        int id = num(course, "id");
        JsonObject out = copy(course);
        out.addProperty("isBuy", user != null && paidOrder(uid(user), 1, id) != null ? 1 : 0);
        out.addProperty("isStore", marked("stores", user, id, 2));
        out.addProperty("isLike", marked("likes", user, id, 2));
        JsonObject open = user == null ? null : openOrder(uid(user), 1, id);
        out.addProperty("orderNo", open == null ? "" : str(open, "orderNo"));
        out.addProperty("remainingTime", remaining(open));
        out.addProperty("commentNum", db.rows("comments", c -> num(c, "_targetType") == 2
                && num(c, "_courseId") == id).size());
        return out;
    }

    /** The course of the asked level (1 = the beginner course the start screen offers). */
    private JsonElement proCourse(Request r) {
        int level = r.i("level", 1);
        return course(must(db.first("courses", c -> num(c, "level") == level), "没有该级别的课程"), r, false);
    }

    private JsonElement wcourseInfo(Request r) {
        JsonObject w = must(db.find("wcourses", r.i("id", 0)), "微课不存在");
        bump(w, "readNum", 1);
        JsonObject user = r.userOrNull();
        JsonObject out = copy(w);
        out.addProperty("isStore", marked("stores", user, num(w, "id"), 3));
        out.addProperty("isLike", marked("likes", user, num(w, "id"), 3));
        out.addProperty("commentNum", db.rows("comments", c -> num(c, "_targetType") == 3
                && num(c, "_targetId") == num(w, "id")).size());
        return out;
    }

    /** A chapter as ZhangJieListBean; classId is its first lesson. */
    private JsonObject chapter(JsonObject c) {
        JsonObject out = copy(c);
        JsonObject first = db.first("lessons", l -> num(l, "chapterId") == num(c, "id") && num(l, "courseId") == num(c, "_courseId"));
        out.addProperty("classId", first == null ? 0 : num(first, "id"));
        return out;
    }

    private JsonObject learn(int uid, int classId, int learnType) {
        return db.first("learns", l -> num(l, "_uid") == uid && num(l, "classId") == classId
                && num(l, "_learnType") == learnType);
    }

    private JsonElement lessons(Predicate<JsonObject> filter, Request r) {
        JsonObject user = r.userOrNull();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : db.rows("lessons", filter)) {
            JsonObject out = copy(l);
            JsonObject learned = user == null ? null : db.first("learns", x -> num(x, "_uid") == uid(user)
                    && num(x, "classId") == num(l, "id") && num(x, "_learnType") != 3);
            out.addProperty("lengthOfTimeMine", learned == null ? 0 : num(learned, "lengthOfTimeMine"));
            rows.add(out);
        }
        return paged(rows, r);
    }

    /** A lesson as ClassHourDetailBean, with the user's saved position and the course's expert. */
    private JsonObject lesson(JsonObject lesson, JsonObject user) {
        JsonObject out = copy(lesson);
        JsonObject course = db.find("courses", num(lesson, "courseId"));
        if (course != null) {
            out.addProperty("courseName", str(course, "title"));
            out.addProperty("expertName", str(course, "expertName"));
            out.addProperty("expertPhoto", str(course, "expertPhoto"));
            out.addProperty("expertDescription", str(course, "expertDescription"));
        }
        JsonObject learned = user == null ? null : db.first("learns", x -> num(x, "_uid") == uid(user)
                && num(x, "classId") == num(lesson, "id") && num(x, "_learnType") != 3);
        out.addProperty("lengthOfTimeMine", learned == null ? 0 : num(learned, "lengthOfTimeMine"));
        out.addProperty("commentNum", db.rows("comments", c -> num(c, "_targetType") == 2
                && num(c, "_targetId") == num(lesson, "id")).size());
        return out;
    }

    /** The lesson the user last studied in the course (id = course id), else its first lesson. */
    private JsonElement backCourse(Request r) {
        JsonObject user = r.user();
        int courseId = r.i("id", 0);
        JsonObject last = db.rows("learns", l -> num(l, "_uid") == uid(user) && num(l, "courseId") == courseId
                && num(l, "_learnType") != 3).stream().max(Comparator.comparingLong(l -> l.get("_at").getAsLong()))
                .orElse(null);
        JsonObject lesson = last != null ? db.find("lessons", num(last, "classId"))
                : db.first("lessons", l -> num(l, "courseId") == courseId);
        return lesson(must(lesson, "该课程还没有课时"), user);
    }

    /**
     * Saves where the user stopped (lengthOfTimeMine, seconds) in a lesson (learnType 1/2) or a
     * micro-class (learnType 3, classId = its id); the seconds watched past the last stop count as
     * today's learning time.
     */
    private JsonElement exitCourse(Request r) {
        JsonObject user = r.user();
        int learnType = r.i("learnType", 1), classId = r.i("classId", 0), pos = Math.max(0, r.i("lengthOfTimeMine", 0));
        JsonObject target = learnType == 3 ? db.find("wcourses", classId) : db.find("lessons", classId);
        must(target, "课程不存在");
        JsonObject l = learn(uid(user), classId, learnType);
        int before = l == null ? 0 : num(l, "lengthOfTimeMine");
        if (l == null) {
            l = new JsonObject();
            l.addProperty("_uid", uid(user));
            l.addProperty("_learnType", learnType);
            l.addProperty("classId", classId);
            db.insert("learns", l);
        }
        JsonObject course = learnType == 3 ? target : db.find("courses", num(target, "courseId"));
        int courseId = learnType == 3 ? 0 : num(target, "courseId");
        l.addProperty("courseId", courseId);
        l.addProperty("title", course == null ? str(target, "title") : str(course, "title"));
        l.addProperty("coverImg", course == null ? "" : str(course, "coverImg"));
        l.addProperty("number", learnType == 3 ? 1 : num(target, "number"));
        l.addProperty("classNum", learnType == 3 ? 0 : db.rows("lessons", x -> num(x, "courseId") == courseId).size());
        l.addProperty("lengthOfTime", num(target, "lengthOfTime"));
        l.addProperty("lengthOfTimeMine", pos);
        l.addProperty("showType", learnType == 3 ? num(target, "showType") : 0);
        l.addProperty("updateTime", now());
        l.addProperty("_at", System.currentTimeMillis());
        JsonObject log = new JsonObject();
        log.addProperty("_uid", uid(user));
        log.addProperty("_day", today());
        log.addProperty("_courseId", learnType == 3 ? -classId : courseId);
        log.addProperty("_seconds", Math.max(0, pos - before));
        db.insert("learnLog", log);
        return ok();
    }

    private JsonElement learnList(Request r) {
        JsonObject user = r.user();
        int learnType = r.i("learnType", 1);
        return paged(db.rows("learns", l -> num(l, "_uid") == uid(user) && num(l, "_learnType") == learnType)
                .stream().sorted(Comparator.comparingLong((JsonObject l) -> l.get("_at").getAsLong()).reversed())
                .collect(Collectors.toList()), r);
    }

    private JsonElement delLearnList(Request r) {
        JsonObject user = r.user();
        Set<Integer> ids = new HashSet<>();
        for (String id : r.required("ids", "请选择要删除的记录").split(",")) {
            try {
                ids.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException ignored) {
                // skip what is not an id
            }
        }
        db.table("learns").removeIf(l -> num(l, "_uid") == uid(user) && ids.contains(num(l, "id")));
        return ok();
    }

    /** Learning time (seconds) for the day learnDate (yyyy-MM-dd) and its week, plus totals. */
    private JsonElement learnInfo(Request r) {
        // uid: whose stats (UserDetailActivity shows any user's); without it, the caller's own
        JsonObject user = r.i("uid", 0) > 0 ? must(db.find("users", r.i("uid", 0)), "用户不存在") : r.user();
        String date = r.s("learnDate").isEmpty() ? today() : r.s("learnDate");
        long dayMillis;
        try {
            dayMillis = new SimpleDateFormat("yyyy-MM-dd").parse(date.length() > 10 ? date.substring(0, 10) : date).getTime();
        } catch (java.text.ParseException e) {
            throw error("日期格式不对");
        }
        Map<String, Integer> perDay = new LinkedHashMap<>();
        Set<Integer> courses = new HashSet<>();
        for (JsonObject log : db.rows("learnLog", l -> num(l, "_uid") == uid(user))) {
            perDay.merge(str(log, "_day"), num(log, "_seconds"), Integer::sum);
            courses.add(num(log, "_courseId"));
        }
        JsonObject out = new JsonObject();
        JsonArray last7 = new JsonArray();
        int week = 0;
        for (int i = 6; i >= 0; i--) {
            String d = day(dayMillis - i * 86400000L);
            int seconds = perDay.getOrDefault(d, 0);
            week += seconds;
            JsonObject p = new JsonObject();
            p.addProperty("date", d);
            p.addProperty("seconds", String.valueOf(seconds));
            last7.add(p);
        }
        int total = perDay.values().stream().mapToInt(Integer::intValue).sum();
        int today = perDay.getOrDefault(day(dayMillis), 0);
        out.addProperty("todayLearnTime", today);
        out.addProperty("weekLearnTime", week);
        out.addProperty("totalLearnTime", total);
        out.addProperty("totalLearnDay", (int) perDay.values().stream().filter(s -> s > 0).count());
        out.addProperty("totalCourse", courses.size());
        // the share of all users whose learning time that day is below this user's
        List<JsonObject> users = db.table("users");
        long below = users.stream().filter(u -> num(u, "uid") != uid(user)).filter(u -> db.rows("learnLog",
                l -> num(l, "_uid") == num(u, "uid") && day(dayMillis).equals(str(l, "_day")))
                .stream().mapToInt(l -> num(l, "_seconds")).sum() < today).count();
        out.addProperty("percent", users.size() <= 1 ? "100" : String.valueOf(below * 100 / (users.size() - 1)));
        out.add("last7DayLearnTime", last7);
        return out;
    }

    private JsonElement storeList(Request r, int targetType) {
        JsonObject user = r.user();
        List<JsonObject> rows = new ArrayList<>();
        db.rows("stores", s -> num(s, "_uid") == uid(user) && num(s, "_targetType") == targetType).stream()
                .sorted(newestFirst()).forEach(s -> {
                    JsonObject target = db.find(tableOf(targetType), num(s, "_targetId"));
                    if (target != null) {
                        rows.add(target);
                    }
                });
        return paged(rows, r);
    }

    // =====================================================================================
    // comments: targetType 1 news, 2 lesson, 3 micro-class

    private JsonElement addComment(Request r) {
        JsonObject user = r.user();
        int targetType = r.i("targetType", 0), targetId = r.i("targetId", 0);
        String content = r.required("content", "请输入评论内容");
        JsonObject target = must(db.find(targetType == 2 ? "lessons" : tableOf(targetType) == null ? ""
                : tableOf(targetType), targetId), "评论的内容不存在");
        JsonObject c = new JsonObject();
        c.addProperty("_targetType", targetType);
        c.addProperty("_targetId", targetId);
        c.addProperty("_courseId", targetType == 2 ? num(target, "courseId") : 0);
        c.addProperty("uid", uid(user));
        c.addProperty("content", content);
        c.addProperty("createTime", now());
        c.addProperty("likeNum", 0);
        int replayId = r.i("replayId", 0);
        if (replayId > 0) {
            JsonObject to = must(db.find("comments", replayId), "回复的评论不存在");
            c.addProperty("replayId", replayId);
            c.addProperty("replayRootId", num(to, "replayRootId") > 0 ? num(to, "replayRootId") : replayId);
        }
        db.insert("comments", c);
        bump(target, "commentNum", 1);
        return ok();
    }

    private JsonElement commentList(Request r) {
        JsonObject me = r.userOrNull();
        int targetType = r.i("targetType", 0), targetId = r.i("targetId", 0);
        List<JsonObject> all = db.rows("comments", c -> num(c, "_targetType") == targetType
                && num(c, "_targetId") == targetId);
        List<JsonObject> rows = new ArrayList<>();
        all.stream().filter(c -> num(c, "replayRootId") == 0).sorted(newestFirst()).forEach(c -> {
            JsonObject out = withAuthor(c);
            out.addProperty("isLike", marked("commentLikes", me, num(c, "id"), 0));
            out.addProperty("showReplay", false);
            JsonArray replies = new JsonArray();
            all.stream().filter(x -> num(x, "replayRootId") == num(c, "id")).forEach(x -> {
                JsonObject rep = withAuthor(x);
                JsonObject to = db.find("comments", num(x, "replayId"));
                JsonObject toUser = to == null ? null : db.find("users", num(to, "uid"));
                rep.addProperty("nickName1", toUser == null ? "" : str(toUser, "nickName"));
                replies.add(rep);
            });
            out.add("replayList", replies);
            rows.add(out);
        });
        return paged(rows, r);
    }

    private JsonObject withAuthor(JsonObject comment) {
        JsonObject out = copy(comment);
        JsonObject author = db.find("users", num(comment, "uid"));
        out.addProperty("nickName", author == null ? "" : str(author, "nickName"));
        out.addProperty("photo", author == null ? "" : str(author, "photo"));
        return out;
    }

    // =====================================================================================
    // accounts

    private JsonElement getCodeByMobile(Request r) {
        String mobile = r.required("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw error("手机号格式不正确");
        }
        if (!md5("1" + mobile + "234").equalsIgnoreCase(r.s("mobileCode"))) {
            throw error("请求校验失败");
        }
        int type = r.i("type", 0);
        String code = db.issueCode(mobile, type);
        System.out.println("SMS code for " + mobile + ": " + code);
        return new JsonPrimitive("验证码已发送");
    }

    private JsonObject userByMobile(String mobile) {
        return db.first("users", u -> mobile.equals(str(u, "mobile")) && !u.has("_gone"));
    }

    private JsonObject newUser(String mobile, String nickName, String photo) {
        JsonObject u = new JsonObject();
        for (String f : new String[]{"mobile", "nickName", "photo", "password", "uniqueKey", "qqKey", "weiboKey",
                "sex", "signature", "background", "userType", "domain", "province", "city", "district"}) {
            u.addProperty(f, "");
        }
        u.addProperty("mobile", mobile);
        u.addProperty("nickName", nickName.isEmpty()
                ? "用户" + (mobile.length() >= 4 ? mobile.substring(mobile.length() - 4) : randomDigits(4)) : nickName);
        u.addProperty("photo", photo);
        u.addProperty("firstLogin", "0");
        u.addProperty("createTime", now());
        db.insert("users", u);
        u.addProperty("uid", num(u, "id"));
        return u;
    }

    /** loginType 1: mobile + SMS code; 2: mobile + password; 4: third party (way qq/weibo/wechat, uniqueKey). */
    private JsonElement login(Request r) {
        int type = r.i("loginType", 0);
        JsonObject user;
        if (type == 1) {
            String mobile = r.required("mobile", "请输入手机号");
            if (!db.checkCode(mobile, r.s("code"), SMS_LOGIN)) {
                throw error("验证码错误");
            }
            user = userByMobile(mobile);
            if (user == null) {
                user = newUser(mobile, r.s("nickName"), "");
            }
        } else if (type == 2) {
            String mobile = r.required("mobile", "请输入手机号");
            user = userByMobile(mobile);
            if (user == null || str(user, "_password") == null || !str(user, "_password").equals(r.s("password"))) {
                throw error("手机号或密码错误");
            }
        } else if (type == 4) {
            String key = keyField(r.s("way"));
            String openid = r.required("uniqueKey", "授权信息缺失");
            user = db.first("users", u -> openid.equals(str(u, key)) && !u.has("_gone"));
            if (user == null) {
                user = newUser("", r.s("nickName"), r.s("photo"));
                user.addProperty(key, openid);
            }
        } else {
            throw error("不支持的登录方式");
        }
        for (String f : new String[]{"province", "city", "district"}) {
            if (str(user, f) == null || str(user, f).isEmpty()) {
                user.addProperty(f, r.s(f));
            }
        }
        user.addProperty("token", db.newToken(uid(user)));
        JsonObject out = userView(user, user);
        // firstLogin "1" = the account was used before (OtherLoginActivity then just closes)
        user.addProperty("firstLogin", "1");
        return out;
    }

    private static String keyField(String way) {
        switch (way) {
            case "qq":
                return "qqKey";
            case "weibo":
                return "weiboKey";
            case "wechat":
            case "weixin":
                return "uniqueKey";
            default:
                throw error("不支持的登录方式: " + way);
        }
    }

    /** A user as LoginInfoBean, seen by viewer: counts, isLike (viewer follows them), password set or not. */
    private JsonObject userView(JsonObject user, JsonObject viewer) {
        JsonObject out = copy(user);
        int id = uid(user);
        out.addProperty("fansNum", db.rows("follows", f -> num(f, "_b") == id).size());
        out.addProperty("likeNum", db.rows("follows", f -> num(f, "_a") == id).size());
        out.addProperty("isLike", viewer != null && follows(uid(viewer), id) ? 1 : 0);
        out.addProperty("password", str(user, "_password") == null ? "" : "******");
        if (viewer == null || uid(viewer) != id) {
            out.addProperty("token", "");
            out.addProperty("mobile", "");
        }
        return out;
    }

    private JsonElement updateUser(Request r) {
        JsonObject user = r.user();
        for (String f : new String[]{"nickName", "sex", "photo", "signature", "background", "userType", "domain",
                "province", "city", "district", "longitude", "latitude"}) {
            if (r.params.containsKey(f)) {
                user.addProperty(f, r.s(f));
            }
        }
        for (String f : new String[]{"pCode", "cCode", "dCode"}) {
            if (r.params.containsKey(f)) {
                user.addProperty(f, r.i(f, 0));
            }
        }
        return ok();
    }

    /** Step 1 of a phone change: proves the current number with a code sent to it. */
    private JsonElement updateMobile1(Request r) {
        JsonObject user = r.user();
        String mobile = r.required("mobile", "请输入手机号");
        if (!mobile.equals(str(user, "mobile"))) {
            throw error("手机号与当前绑定的不一致");
        }
        if (!db.checkCode(mobile, r.s("code"), SMS_ACCOUNT)) {
            throw error("验证码错误");
        }
        user.addProperty("_mobileChecked", true);
        return ok();
    }

    /** Binds a new number: after step 1, or for an account without one (third-party login). */
    private JsonElement updateMobile2(Request r) {
        JsonObject user = r.user();
        String mobile = r.required("mobile", "请输入手机号");
        if (!str(user, "mobile").isEmpty() && !user.has("_mobileChecked")) {
            throw error("请先验证原手机号");
        }
        if (!db.checkCode(mobile, r.s("code"), SMS_ACCOUNT, SMS_BIND)) {
            throw error("验证码错误");
        }
        JsonObject other = userByMobile(mobile);
        if (other != null && other != user) {
            throw error("该手机号已被其他账号绑定");
        }
        user.addProperty("mobile", mobile);
        user.remove("_mobileChecked");
        return ok();
    }

    private JsonElement updatePassword(Request r) {
        String mobile = r.required("mobile", "请输入手机号");
        String password = r.required("password", "请输入密码");
        if (!db.checkCode(mobile, r.s("code"), SMS_ACCOUNT, SMS_LOGIN)) {
            throw error("验证码错误");
        }
        JsonObject user = must(userByMobile(mobile), "该手机号未注册");
        user.addProperty("_password", password);
        return new JsonObject();
    }

    private JsonElement unsubscribe(Request r) {
        JsonObject user = r.user();
        user.addProperty("_gone", true);
        for (String f : new String[]{"mobile", "qqKey", "weiboKey", "uniqueKey"}) {
            user.addProperty(f, "");
        }
        user.addProperty("nickName", "已注销用户");
        db.dropTokens(uid(user));
        db.table("follows").removeIf(f -> num(f, "_a") == uid(user) || num(f, "_b") == uid(user));
        return ok();
    }

    /** Binds a third-party account (way qq/weibo/wechat, uniqueKey) to the user. */
    private JsonElement inTie(Request r) {
        JsonObject user = r.user();
        String key = keyField(r.s("way"));
        String openid = r.required("uniqueKey", "授权信息缺失");
        JsonObject other = db.first("users", u -> openid.equals(str(u, key)) && !u.has("_gone"));
        if (other != null && other != user) {
            throw error("该账号已绑定其他用户");
        }
        user.addProperty(key, openid);
        return ok();
    }

    private boolean follows(int a, int b) {
        return db.first("follows", f -> num(f, "_a") == a && num(f, "_b") == b) != null;
    }

    /** Follow (uidA follows uidB) or, when already following, unfollow. */
    private JsonElement userLike(Request r) {
        JsonObject me = r.user();
        int other = r.i("uidB", 0);
        if (other == uid(me)) {
            throw error("不能关注自己");
        }
        must(db.find("users", other), "用户不存在");
        JsonObject f = db.first("follows", x -> num(x, "_a") == uid(me) && num(x, "_b") == other);
        if (f != null) {
            db.table("follows").remove(f);
        } else {
            JsonObject n = new JsonObject();
            n.addProperty("_a", uid(me));
            n.addProperty("_b", other);
            db.insert("follows", n);
        }
        return ok();
    }

    /** following: the users uid follows (likeList); else those who follow uid (fansList). */
    private JsonElement friends(Request r, boolean following) {
        JsonObject me = r.user();
        int id = uid(me);
        List<JsonObject> rows = new ArrayList<>();
        db.rows("follows", f -> num(f, following ? "_a" : "_b") == id).stream().sorted(newestFirst()).forEach(f -> {
            int other = num(f, following ? "_b" : "_a");
            JsonObject u = db.find("users", other);
            if (u != null) {
                JsonObject out = new JsonObject();
                out.addProperty("uidB", other);
                out.addProperty("nickName", str(u, "nickName"));
                out.addProperty("photo", str(u, "photo"));
                out.addProperty("signature", str(u, "signature"));
                out.addProperty("fansNum", db.rows("follows", x -> num(x, "_b") == other).size());
                boolean iFollow = follows(id, other), theyFollow = follows(other, id);
                out.addProperty("isLike", iFollow ? 1 : 0);
                out.addProperty("isFans", iFollow && theyFollow ? 1 : 0);
                rows.add(out);
            }
        });
        return paged(rows, r);
    }

    private JsonElement suggest(Request r) {
        JsonObject s = new JsonObject();
        s.addProperty("_uid", r.uidOrZero());
        s.addProperty("content", r.required("content", "请输入反馈内容"));
        for (String f : new String[]{"name", "mobile", "img", "wechat"}) {
            s.addProperty("_" + f, r.s(f));
        }
        s.addProperty("_targetId", r.i("targetId", 0));
        s.addProperty("_targetType", r.i("targetType", 0));
        s.addProperty("createTime", now());
        s.addProperty("status", 1);
        s.addProperty("remark", "");
        s.addProperty("updateTime", "");
        db.insert("suggests", s);
        return ok();
    }

    private JsonElement saveEnlist(Request r) {
        JsonObject user = r.user();
        String tel = r.required("tel", "请输入手机号");
        if (!tel.matches("1\\d{10}")) {
            throw error("手机号格式不正确");
        }
        JsonObject e = new JsonObject();
        e.addProperty("_uid", uid(user));
        e.addProperty("name", r.required("name", "请输入姓名"));
        e.addProperty("tel", tel);
        e.addProperty("createTime", now());
        db.insert("enlists", e);
        return ok();
    }

    /** A private notice to user uidB (type "个人消息"). Nothing in the app calls it. */
    private JsonElement sendMessage(Request r) {
        JsonObject me = r.user();
        JsonObject to = must(db.find("users", r.i("uidB", r.i("uid", 0))), "用户不存在");
        JsonObject n = new JsonObject();
        n.addProperty("_typeId", 0);
        n.addProperty("_uid", uid(to));
        n.addProperty("title", str(me, "nickName"));
        n.addProperty("content", r.required("content", "请输入内容"));
        n.addProperty("createTime", now());
        n.addProperty("targetId", 0);
        n.addProperty("targetType", 0);
        db.insert("informations", n);
        return ok();
    }

    private boolean visible(JsonObject notice, int uid) {
        return !notice.has("_uid") || num(notice, "_uid") == uid;
    }

    /** Notice categories with their latest notice and the user's unread count. */
    private JsonElement informationList(Request r) {
        int uid = r.uidOrZero();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject type : db.table("informationTypes")) {
            JsonObject out = copy(type);
            List<JsonObject> items = db.rows("informations", n -> num(n, "_typeId") == num(type, "typeId")
                    && visible(n, uid)).stream().sorted(newestFirst()).collect(Collectors.toList());
            out.addProperty("title", items.isEmpty() ? "" : str(items.get(0), "title"));
            out.addProperty("createTime", items.isEmpty() ? "" : str(items.get(0), "createTime"));
            out.addProperty("notReadNum", (int) items.stream().filter(n -> uid == 0
                    || db.first("reads", x -> num(x, "_uid") == uid && num(x, "_targetId") == num(n, "id")) == null).count());
            rows.add(out);
        }
        return records(rows);
    }

    private JsonElement informationInfoList(Request r) {
        int uid = r.uidOrZero();
        int typeId = r.i("typeId", 0);
        List<JsonObject> items = db.rows("informations", n -> num(n, "_typeId") == typeId && visible(n, uid))
                .stream().sorted(newestFirst()).collect(Collectors.toList());
        List<JsonObject> shown = page(items, r);
        if (uid != 0) {
            for (JsonObject n : shown) {
                if (db.first("reads", x -> num(x, "_uid") == uid && num(x, "_targetId") == num(n, "id")) == null) {
                    JsonObject read = new JsonObject();
                    read.addProperty("_uid", uid);
                    read.addProperty("_targetId", num(n, "id"));
                    db.insert("reads", read);
                }
            }
        }
        JsonObject out = paged(items, r);
        return out;
    }

    // =====================================================================================
    // orders: targetType 1 course (targetId = course id), 2 exam fee (from sign), 3 question bank

    private JsonObject newOrder(JsonObject user, int targetType, int targetId, String title, String coverImg, double price) {
        JsonObject o = new JsonObject();
        o.addProperty("_uid", uid(user));
        o.addProperty("targetType", String.valueOf(targetType));
        o.addProperty("_targetId", targetId);
        o.addProperty("status", UNPAID);
        o.addProperty("title", title);
        o.addProperty("coverImg", coverImg == null ? "" : coverImg);
        o.addProperty("price", price);
        o.addProperty("orderNo", "TB" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + randomDigits(4));
        o.addProperty("createTime", now());
        o.addProperty("payTime", "");
        o.addProperty("_created", System.currentTimeMillis());
        return db.insert("orders", o);
    }

    private JsonElement addOrder(Request r) {
        JsonObject user = r.user();
        int targetType = r.i("targetType", 0), targetId = r.i("targetId", 0);
        if (paidOrder(uid(user), targetType, targetId) != null) {
            throw error("您已购买过，无需重复购买");
        }
        JsonObject order = openOrder(uid(user), targetType, targetId);
        if (order == null) {
            if (targetType == 1) {
                JsonObject c = must(db.find("courses", targetId), "课程不存在");
                if (num(c, "level") == 0) {
                    throw error("免费课程无需购买");
                }
                order = newOrder(user, 1, targetId, str(c, "title"), str(c, "coverImg"), c.get("price").getAsDouble());
            } else if (targetType == 3) {
                JsonObject vip = db.object("questionBank");
                order = newOrder(user, 3, targetId, str(vip, "title"), str(vip, "coverImg"), vip.get("price").getAsDouble());
            } else {
                throw error("考试报名费请通过报名生成订单");
            }
        }
        return orderView(order, false);
    }

    private JsonObject orderView(JsonObject order, boolean expire) {
        if (expire) {
            expireOrders();
        }
        JsonObject out = copy(order);
        out.addProperty("remainingTime", remaining(order));
        return out;
    }

    private JsonElement cancelOrder(Request r) {
        JsonObject user = r.user();
        JsonObject order = must(db.find("orders", r.i("id", 0)), "订单不存在");
        if (num(order, "_uid") != uid(user)) {
            throw error("订单不存在");
        }
        if (!UNPAID.equals(str(order, "status"))) {
            throw error("该订单不能取消");
        }
        order.addProperty("status", CANCELLED);
        order.addProperty("payTime", now());
        return ok();
    }

    private JsonElement orderList(Request r) {
        JsonObject user = r.user();
        expireOrders();
        String status = r.s("status");
        return paged(db.rows("orders", o -> num(o, "_uid") == uid(user)
                && (status.isEmpty() || status.equals(str(o, "status")))).stream().sorted(newestFirst())
                .map(o -> orderView(o, false)).collect(Collectors.toList()), r);
    }

    /** The payment hosts' and Alipay-token host's bare (not enveloped) answers. */
    JsonObject bare(String path, Request r) {
        synchronized (db) {
            JsonObject out = new JsonObject();
            if (path.equals("/alipay/getAlipayToken")) {
                String code = r.s("code");
                if (code.isEmpty()) {
                    out.addProperty("msg", "missing code");
                    return out;
                }
                // the Alipay account behind an auth code: the same code always gives the same account
                String userId = "2088" + md5(code).replaceAll("[^0-9]", "").concat("000000000000").substring(0, 12);
                JsonObject res = new JsonObject();
                res.addProperty("userId", userId);
                res.addProperty("nickName", "支付宝用户" + userId.substring(userId.length() - 4));
                res.addProperty("avatar", "");
                out.add("res", res);
                return out;
            }
            JsonObject order = db.first("orders", o -> r.s("outTradeNo").equals(str(o, "orderNo")));
            String problem = order == null ? "订单不存在" : !UNPAID.equals(str(order, "status")) ? "订单已支付或已关闭"
                    : remaining(order) == 0 ? "订单已过期" : null;
            if (path.equals("/wx/wxAppPay")) {
                out.addProperty("code", problem == null ? 0 : 1);
                out.addProperty("info", problem == null ? "ok" : problem);
                String nonce = randomDigits(16);
                String stamp = String.valueOf(System.currentTimeMillis() / 1000);
                String prepay = problem == null ? "wx" + md5(r.s("outTradeNo") + stamp).substring(0, 24) : "";
                out.addProperty("appid", "YOUR_WX_APP_ID");
                out.addProperty("partnerid", "1900000109");
                out.addProperty("prepayid", prepay);
                out.addProperty("package", "Sign=WXPay");
                out.addProperty("noncestr", nonce);
                out.addProperty("timestamp", stamp);
                // The sign here is the upper-case MD5 of prepayid, noncestr and timestamp joined
                // as they are. WeChat Pay's app-pay sign for this MD5 scheme differs in two ways.
                // It covers the sorted key=value pairs of appid, noncestr, package, partnerid,
                // prepayid and timestamp. It also has the merchant's API key appended before
                // hashing.
                out.addProperty("sign", md5(prepay + nonce + stamp).toUpperCase());
                return out;
            }
            // /alipay/appPay: an app-pay order string; BuyClassActivity swaps its 8th and 11th fields
            out.addProperty("ok", problem == null);
            if (problem != null) {
                out.addProperty("res", problem);
                return out;
            }
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", str(order, "orderNo"));
            biz.addProperty("total_amount", r.s("price").isEmpty() ? str(order, "price") : r.s("price"));
            biz.addProperty("subject", r.s("title").isEmpty() ? str(order, "title") : r.s("title"));
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String[][] fields = {{"app_id", "2021000000000000"}, {"biz_content", biz.toString()}, {"charset", "utf-8"},
                    {"format", "json"}, {"method", "alipay.trade.app.pay"}, {"notify_url", db.baseUrl + "/alipay/notify"},
                    {"sign_type", "RSA2"}, {"timestamp", now()}, {"version", "1.0"}, {"passback_params", "uid" + r.s("uid")},
                    {"sign", ""}};
            StringBuilder s = new StringBuilder();
            for (String[] f : fields) {
                s.append(s.length() == 0 ? "" : "&").append(f[0]).append('=')
                        .append(URLEncoder.encode(f[1], StandardCharsets.UTF_8));
            }
            // The sign value is the lower-case hex MD5 of the whole unsigned string, sign=
            // included. This differs from Alipay, where sign_type RSA2 means a Base64 RSA
            // signature with SHA-256 over the parameters.
            String signed = s.toString().replace("sign=", "sign=" + md5(s.toString()));
            out.addProperty("res", signed);
            return out;
        }
    }

    // =====================================================================================
    // question bank. Questions keep their grouping in "_" fields: _classId (lesson exercise),
    // _good (featured), _vip (VIP bank); courseNum is the subject of ordered practice.

    /** The user's practice answers (answerType 1 outside an exam), one per question. */
    private Set<Integer> answered(JsonObject user) {
        return db.rows("answers", a -> num(a, "_uid") == uid(user)).stream().map(a -> num(a, "_qid"))
                .collect(Collectors.toSet());
    }

    private JsonObject question(JsonObject q) {
        JsonObject out = copy(q);
        out.addProperty("userOptionNo", "");
        out.addProperty("duicuoStute", 0);
        return out;
    }

    private JsonElement questions(Predicate<JsonObject> filter, Request r, boolean paging) {
        List<JsonObject> rows = db.rows("questions", filter).stream().map(this::question).collect(Collectors.toList());
        return array(paging ? page(rows, r) : rows);
    }

    private JsonElement vipQuestionList(Request r) {
        JsonObject user = r.user();
        if (paidOrder(uid(user), 3, 1) == null) {
            throw error("请先开通VIP题库");
        }
        return questions(q -> num(q, "_vip") == 1, r, true);
    }

    /** Wrong ("errors") or saved ("saved") questions of the user; todayOnly = marked today. */
    private JsonElement marked(String table, Request r, boolean todayOnly) {
        JsonObject user = r.user();
        List<JsonObject> rows = new ArrayList<>();
        db.rows(table, m -> num(m, "_uid") == uid(user) && (!todayOnly || today().equals(str(m, "_day"))))
                .forEach(m -> {
                    JsonObject q = db.find("questions", num(m, "_qid"));
                    if (q != null) {
                        rows.add(question(q));
                    }
                });
        return array(page(rows, r));
    }

    private JsonObject mine(String table, int uid, int qid) {
        return db.first(table, m -> num(m, "_uid") == uid && num(m, "_qid") == qid);
    }

    /**
     * {"qid", "isStore"}. The screens read it from the toString() of Gson's map, so it holds
     * numbers only (an empty string would not survive that round trip).
     */
    private JsonElement questionInfo(Request r) {
        JsonObject user = r.userOrNull();
        JsonObject q = must(db.find("questions", r.i("qid", 0)), "题目不存在");
        JsonObject out = new JsonObject();
        out.addProperty("qid", num(q, "id"));
        out.addProperty("isStore", user != null && mine("saved", uid(user), num(q, "id")) != null ? 1 : 0);
        return out;
    }

    /** Saves the question for the user, or un-saves it when already saved. */
    private JsonElement questionStore(Request r) {
        JsonObject user = r.user();
        int qid = num(must(db.find("questions", r.i("qid", 0)), "题目不存在"), "id");
        JsonObject m = mine("saved", uid(user), qid);
        if (m != null) {
            db.table("saved").remove(m);
        } else {
            db.insert("saved", qmark(uid(user), qid));
        }
        return ok();
    }

    private static JsonObject qmark(int uid, int qid) {
        JsonObject m = new JsonObject();
        m.addProperty("_uid", uid);
        m.addProperty("_qid", qid);
        m.addProperty("_day", today());
        return m;
    }

    /** Normalises "C,A" / "CA" / "c, a" to "A,C". */
    private static String normal(String answer) {
        return answer.toUpperCase().chars().filter(Character::isLetterOrDigit).sorted()
                .mapToObj(c -> String.valueOf((char) c)).collect(Collectors.joining(","));
    }

    /**
     * Records an answer, judged against the question's right answer (not the client's status).
     * With an examId (> 0) it belongs to that exam attempt, scored by addUserExam; otherwise it is
     * practice. A wrong answer goes to the user's wrong-question book.
     */
    private JsonElement addAnswer(Request r) {
        JsonObject user = r.user();
        JsonObject q = must(db.find("questions", r.i("qid", 0)), "题目不存在");
        String my = r.required("myAnswer", "请选择答案");
        boolean right = normal(my).equals(normal(str(q, "rightOptionNo")));
        int examId = r.i("examId", 0), qid = num(q, "id");
        JsonObject a = new JsonObject();
        a.addProperty("_uid", uid(user));
        a.addProperty("_qid", qid);
        a.addProperty("myAnswer", my);
        a.addProperty("_right", right);
        a.addProperty("_day", today());
        if (examId > 0) {
            a.addProperty("_examId", examId);
            db.table("examAnswers").removeIf(x -> num(x, "_uid") == uid(user) && num(x, "_examId") == examId
                    && num(x, "_qid") == qid);
            db.insert("examAnswers", a);
        } else {
            db.table("answers").removeIf(x -> num(x, "_uid") == uid(user) && num(x, "_qid") == qid);
            db.insert("answers", a);
        }
        if (!right && mine("errors", uid(user), qid) == null) {
            db.insert("errors", qmark(uid(user), qid));
        }
        return ok();
    }

    /** Answered/right/wrong/unanswered counts over the practice pool (isGood 1 = featured questions). */
    private JsonElement collect(Request r) {
        JsonObject user = r.userOrNull();
        boolean good = r.i("isGood", 0) == 1;
        List<JsonObject> pool = db.rows("questions", q -> good ? num(q, "_good") == 1 : num(q, "_vip") == 0);
        Set<Integer> ids = pool.stream().map(q -> num(q, "id")).collect(Collectors.toSet());
        List<JsonObject> mine = user == null ? new ArrayList<>()
                : db.rows("answers", a -> num(a, "_uid") == uid(user) && ids.contains(num(a, "_qid")));
        int right = (int) mine.stream().filter(a -> a.get("_right").getAsBoolean()).count();
        JsonObject out = new JsonObject();
        out.addProperty("totalNum", pool.size());
        out.addProperty("rightNum", right);
        out.addProperty("errorNum", mine.size() - right);
        out.addProperty("noAnswerNum", pool.size() - mine.size());
        return out;
    }

    private int answeredCount(JsonObject user, boolean todayOnly) {
        Predicate<JsonObject> p = a -> num(a, "_uid") == uid(user) && (!todayOnly || today().equals(str(a, "_day")));
        return db.rows("answers", p).size() + db.rows("examAnswers", p).size()
                + db.rows("userExams", e -> num(e, "_uid") == uid(user) && (!todayOnly || today().equals(str(e, "_day"))))
                .stream().mapToInt(e -> num(e, "_answered")).sum();
    }

    private JsonElement errorCollect(Request r) {
        JsonObject user = r.user();
        JsonObject out = new JsonObject();
        out.addProperty("answerNumberE", db.rows("errors", m -> num(m, "_uid") == uid(user)).size());
        out.addProperty("answerNumber", answeredCount(user, false));
        out.addProperty("todayNumberE", db.rows("errors", m -> num(m, "_uid") == uid(user)
                && today().equals(str(m, "_day"))).size());
        out.addProperty("todayNumber", answeredCount(user, true));
        return out;
    }

    private JsonElement storeCollect(Request r) {
        JsonObject user = r.user();
        JsonObject out = new JsonObject();
        out.addProperty("storeNumber", db.rows("saved", m -> num(m, "_uid") == uid(user)).size());
        out.addProperty("todayStoreNumber", db.rows("saved", m -> num(m, "_uid") == uid(user)
                && today().equals(str(m, "_day"))).size());
        out.addProperty("answerNumber", answeredCount(user, false));
        out.addProperty("todayNumber", answeredCount(user, true));
        return out;
    }

    private JsonElement clean(String table, JsonObject user) {
        db.table(table).removeIf(m -> num(m, "_uid") == uid(user));
        return ok();
    }

    /** type 1: a mock paper by id; type 2: the formal exam, examId = the exam session (signExamTime id). */
    private JsonObject paper(int examId, int type) {
        if (type == 2) {
            JsonObject session = must(db.find("examTimes", examId), "考试不存在");
            return must(db.find("exams", num(session, "_examId")), "试卷不存在");
        }
        return must(db.find("exams", examId), "试卷不存在");
    }

    private JsonElement examInfo(Request r) {
        JsonObject exam = counted(paper(r.i("examId", 0), r.i("type", 1)));
        List<JsonObject> qs = examQuestions(exam);
        exam.addProperty("questionNum", qs.size());
        exam.addProperty("totalScore", qs.stream().mapToInt(q -> points(exam, q)).sum());
        return exam;
    }

    private List<JsonObject> examQuestions(JsonObject exam) {
        List<JsonObject> qs = new ArrayList<>();
        for (JsonElement id : exam.getAsJsonArray("_questionIds")) {
            JsonObject q = db.find("questions", id.getAsInt());
            if (q != null) {
                qs.add(q);
            }
        }
        return qs;
    }

    /** A copy of a paper with its numbers of questions: radioB single choice, checkB multiple choice, judgeB true/false. */
    private JsonObject counted(JsonObject exam) {
        JsonObject out = copy(exam);
        List<JsonObject> qs = examQuestions(exam);
        out.addProperty("radioB", qs.stream().filter(q -> num(q, "type") == 1).count());
        out.addProperty("checkB", qs.stream().filter(q -> num(q, "type") == 2).count());
        out.addProperty("judgeB", qs.stream().filter(q -> num(q, "type") != 1 && num(q, "type") != 2).count());
        return out;
    }

    /** Points of a question in a paper: _radioScore single choice, _checkScore multiple choice, _judgeScore true/false. */
    private static int points(JsonObject exam, JsonObject q) {
        int type = num(q, "type");
        return num(exam, type == 1 ? "_radioScore" : type == 2 ? "_checkScore" : "_judgeScore");
    }

    private JsonElement examQuestionList(Request r) {
        JsonObject exam = must(db.find("exams", r.i("examId", 0)), "试卷不存在");
        return array(page(examQuestions(exam).stream().map(this::question).collect(Collectors.toList()), r));
    }

    /**
     * Ends an exam attempt: scores the answers sent for this paper since the last submission.
     * For a formal paper, examTimeId is the registered session it was taken in.
     */
    private JsonElement addUserExam(Request r) {
        JsonObject user = r.user();
        JsonObject exam = must(db.find("exams", r.i("examId", 0)), "试卷不存在");
        // only a formal paper (type "2") has a session; for mock papers the app sends the paper id
        int examId = num(exam, "id"), sessionId = "2".equals(str(exam, "type")) ? r.i("examTimeId", 0) : 0;
        if ("2".equals(str(exam, "type"))) {
            JsonObject reg = paidSign(uid(user));
            if (reg == null || num(reg, "_examTimeId") != sessionId) {
                throw error("您还未报名该场考试");
            }
        }
        if (sessionId > 0 && lastFormalExam(uid(user)) != null
                && num(lastFormalExam(uid(user)), "_examTimeId") == sessionId) {
            throw error("您已经考过试咯");
        }
        List<JsonObject> answers = db.rows("examAnswers", a -> num(a, "_uid") == uid(user) && num(a, "_examId") == examId);
        db.table("examAnswers").removeAll(answers);
        int score = 0;
        for (JsonObject a : answers) {
            JsonObject q = db.find("questions", num(a, "_qid"));
            if (q != null && a.get("_right").getAsBoolean()) {
                score += points(exam, q);
            }
        }
        JsonObject e = new JsonObject();
        e.addProperty("_uid", uid(user));
        e.addProperty("_examId", examId);
        e.addProperty("_examTimeId", sessionId);
        e.addProperty("_answered", answers.size());
        e.addProperty("_unanswered", Math.max(0, examQuestions(exam).size() - answers.size()));
        e.addProperty("_isDone", r.i("isDone", 0));
        e.addProperty("_day", today());
        e.addProperty("score", score);
        // the app's screens read status 1 (or 3) as failed and any other value as passed
        e.addProperty("status", score >= num(exam, "qualifiedSore") ? 2 : 1);
        e.addProperty("lengthOfTimeMine", Math.max(0, r.i("lengthOfTimeMine", 0)));
        e.addProperty("createTime", now());
        db.insert("userExams", e);
        return ok();
    }

    private List<JsonObject> userExams(JsonObject user) {
        return db.rows("userExams", e -> num(e, "_uid") == uid(user)).stream().sorted(newestFirst())
                .collect(Collectors.toList());
    }

    private JsonElement tranScript(Request r) {
        List<JsonObject> exams = userExams(r.user());
        JsonObject out = new JsonObject();
        out.addProperty("highestScore", exams.stream().mapToInt(e -> num(e, "score")).max().orElse(0));
        out.addProperty("qualifiedNum", (int) exams.stream().filter(e -> num(e, "status") == 2).count());
        out.addProperty("textNum", exams.size());
        out.addProperty("noAnswerQuestionNum", exams.stream().mapToInt(e -> num(e, "_unanswered")).sum());
        return out;
    }

    /** Each user's best score on the paper (all mock papers when examId is absent), best first. */
    private JsonElement ranking(Request r) {
        int examId = r.i("examId", 0);
        Map<Integer, Integer> best = new LinkedHashMap<>();
        for (JsonObject e : db.rows("userExams", e -> examId == 0 || num(e, "_examId") == examId)) {
            best.merge(num(e, "_uid"), num(e, "score"), Math::max);
        }
        List<JsonObject> rows = new ArrayList<>();
        best.forEach((uid, score) -> {
            JsonObject u = db.find("users", uid);
            JsonObject row = new JsonObject();
            row.addProperty("nickName", u == null ? "" : str(u, "nickName"));
            row.addProperty("photo", u == null ? "" : str(u, "photo"));
            row.addProperty("score", score);
            rows.add(row);
        });
        return array(sortedBy(rows, "score"));
    }

    // ---- exam registration and scores

    private long sessionStart(JsonObject session) {
        return db.startedAt + session.get("_startOffset").getAsLong() * 1000;
    }

    /** An exam session as KaoShiTimeListBean: id and its start time as the picker shows it. */
    private JsonObject session(JsonObject s) {
        JsonObject out = new JsonObject();
        out.addProperty("id", String.valueOf(num(s, "id")));
        out.addProperty("examTime", str(s, "_name") + " "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(sessionStart(s))));
        return out;
    }

    private JsonElement sign(Request r) {
        JsonObject user = r.user();
        String mobile = r.required("mobile", "请输入手机号");
        String name = r.required("name", "请输入姓名");
        String idCard = r.required("idCard", "请输入身份证号");
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            throw error("身份证号格式不正确");
        }
        JsonObject session = must(db.find("examTimes", r.i("examId", 0)), "请选择考试时间");
        if (!db.checkCode(mobile, r.s("code"), SMS_SIGN)) {
            throw error("验证码错误");
        }
        JsonObject reg = db.first("signs", s -> num(s, "_uid") == uid(user) && num(s, "_examTimeId") == num(session, "id"));
        JsonObject order = reg == null ? null : db.find("orders", num(reg, "_orderId"));
        if (order != null && PAID.equals(str(order, "status"))) {
            throw error("您已报名该场考试");
        }
        if (order == null || !UNPAID.equals(str(order, "status")) || remaining(order) == 0) {
            order = newOrder(user, 2, num(session, "id"), str(session, "_name"), "", session.get("_price").getAsDouble());
        }
        if (reg == null) {
            reg = new JsonObject();
            reg.addProperty("_uid", uid(user));
            reg.addProperty("_examTimeId", num(session, "id"));
            db.insert("signs", reg);
        }
        reg.addProperty("name", name);
        reg.addProperty("idCard", idCard.toUpperCase());
        reg.addProperty("mobile", mobile);
        reg.addProperty("address", r.s("address"));
        reg.addProperty("idCardPhoto", r.s("idCardPhoto"));
        reg.addProperty("workUnit", r.s("workUnit"));
        reg.addProperty("_orderId", num(order, "id"));
        JsonObject out = new JsonObject();
        out.addProperty("examName", str(session, "_name"));
        out.addProperty("note", str(session, "_note"));
        out.addProperty("orderNo", str(order, "orderNo"));
        out.addProperty("price", str(order, "price"));
        out.addProperty("remainingTime", String.valueOf(remaining(order)));
        return out;
    }

    /** The user's paid registration, latest session first. */
    private JsonObject paidSign(int uid) {
        return db.rows("signs", s -> num(s, "_uid") == uid).stream().sorted(newestFirst()).filter(s -> {
            JsonObject o = db.find("orders", num(s, "_orderId"));
            return o != null && PAID.equals(str(o, "status"));
        }).findFirst().orElse(null);
    }

    /**
     * {"examId": the registered session (0 = not registered), "examTime": seconds until it starts,
     * 0 while it is open, -1 when it has ended, -2 when the user has already taken it}.
     */
    private JsonElement examTime(Request r) {
        JsonObject user = r.userOrNull();
        JsonObject reg = user == null ? null : paidSign(uid(user));
        JsonObject out = new JsonObject();
        if (reg == null) {
            out.addProperty("examId", 0);
            out.addProperty("examTime", 0);
            return out;
        }
        JsonObject session = db.find("examTimes", num(reg, "_examTimeId"));
        long now = System.currentTimeMillis(), start = sessionStart(session);
        long end = start + session.get("_seconds").getAsLong() * 1000;
        JsonObject taken = lastFormalExam(uid(user));
        long examTime = taken != null && num(taken, "_examTimeId") == num(session, "id") ? -2
                : now < start ? (start - now + 999) / 1000 : now > end ? -1 : 0;
        out.addProperty("examId", num(session, "id"));
        out.addProperty("examTime", examTime);
        return out;
    }

    private JsonObject lastFormalExam(int uid) {
        return db.rows("userExams", e -> num(e, "_uid") == uid && num(e, "_examTimeId") > 0).stream()
                .max(Comparator.comparingInt(e -> num(e, "id"))).orElse(null);
    }

    private JsonObject scoreOf(JsonObject result, String none) {
        if (result == null) {
            throw error(none);
        }
        JsonObject reg = db.first("signs", s -> num(s, "_uid") == num(result, "_uid")
                && num(s, "_examTimeId") == num(result, "_examTimeId"));
        JsonObject session = db.find("examTimes", num(result, "_examTimeId"));
        JsonObject exam = db.find("exams", num(result, "_examId"));
        JsonObject out = new JsonObject();
        out.addProperty("name", reg == null ? "" : str(reg, "name"));
        out.addProperty("idCardPhoto", reg == null ? "" : str(reg, "idCardPhoto"));
        out.addProperty("mobile", reg == null ? "" : str(reg, "mobile"));
        out.addProperty("address", reg == null ? "" : str(reg, "address"));
        out.addProperty("examTime", session == null ? "" : str(session(session), "examTime"));
        out.addProperty("totalScore", exam == null ? 0 : examQuestions(exam).stream().mapToInt(q -> points(exam, q)).sum());
        out.addProperty("qualifiedSore", exam == null ? 0 : num(exam, "qualifiedSore"));
        out.addProperty("myScore", num(result, "score"));
        out.addProperty("status", num(result, "status"));
        return out;
    }

    /** Score look-up by the registration's name, ID card and mobile, proven by an SMS code. */
    private JsonElement queryScore(Request r) {
        String mobile = r.required("mobile", "请输入手机号");
        String name = r.required("name", "请输入姓名");
        String idCard = r.required("idCard", "请输入身份证号").toUpperCase();
        if (!db.checkCode(mobile, r.s("code"), SMS_SCORE)) {
            throw error("验证码错误");
        }
        JsonObject found = null;
        for (JsonObject reg : db.rows("signs", s -> name.equals(str(s, "name")) && idCard.equals(str(s, "idCard"))
                && mobile.equals(str(s, "mobile")))) {
            JsonObject result = db.rows("userExams", e -> num(e, "_uid") == num(reg, "_uid")
                    && num(e, "_examTimeId") == num(reg, "_examTimeId")).stream()
                    .max(Comparator.comparingInt(e -> num(e, "id"))).orElse(null);
            if (result != null && (found == null || num(result, "id") > num(found, "id"))) {
                found = result;
            }
        }
        return scoreOf(found, "未查询到成绩");
    }

    /**
     * flag "0": the user has the VIP question bank (a paid order); "1": an unpaid order is open
     * (orderNo, SYTime seconds left); "2": neither. price/title/note/coverImg describe the bank.
     */
    private JsonElement vipStatus(Request r) {
        JsonObject user = r.user();
        JsonObject vip = db.object("questionBank");
        JsonObject open = openOrder(uid(user), 3, 1);
        JsonObject out = new JsonObject();
        out.addProperty("flag", paidOrder(uid(user), 3, 1) != null ? "0" : open != null ? "1" : "2");
        out.addProperty("price", str(vip, "price"));
        out.addProperty("title", str(vip, "title"));
        out.addProperty("note", str(vip, "note"));
        out.addProperty("coverImg", str(vip, "coverImg"));
        out.addProperty("orderNo", open == null ? "" : str(open, "orderNo"));
        out.addProperty("SYTime", open == null ? "" : String.valueOf(remaining(open)));
        return out;
    }
}

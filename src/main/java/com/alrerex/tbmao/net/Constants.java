/*
 * Holds shared keys, integer codes and a cache path segment as public static final fields. The int
 * and literal String ones are compile-time constants inlined into the classes that use them, so
 * changing a value takes effect only after those classes are recompiled.
 */
package com.alrerex.tbmao.net;

import java.io.File;

public class Constants {
    public static final String SP_KEY_UPLOAD_FILE_BEAN = "sp_key_upload_file_bean";
    public static final int LOGIN_RESULT = 1;
    public static final String PHONE_NUMBER_KEY = "phone_number";

    public static final int EDIT_INPUT_FINISH = 0;
    public static final String PATH_DATA = "";
    public static final int SEARCH_SUCCESS_CODE = 1000;

    public static final int GET_COURSE_TYPE = 2002;//跳转到直播课程类型fragment
    public static final int GET_ENENTS_TYPE = 2001;//跳转到非直播课程类型fragment
    public static final int GET_LIVE_TYPE = 2003;//直播房间列表
    public static final int PLAY_LIVE = 2004;//播放直播
    public static final String IS_LOGIN = "isLogin";
    public static final String NEWS_ID = "news_id";
    public static final String USERINFO = "USERINFO";
    /**
     * Not a compile-time constant, because File.separator is read at class initialisation. It
     * starts with the separator, so appending it to a directory path with no trailing separator,
     * for example dir + PATH_CACHE, gives dir/NetCache on Android.
     */
    public static final String PATH_CACHE = File.separator + "NetCache";

    public static final int EVENT_NOTIFY_HOME = 320;
    public static final int EVENT_NOTIFY_EVENTS = 321;
    public static final int EVENT_NOTIFY_CLASS = 322;
    public static final int EVENT_NOTIFY_GROWTH = 323;
    public static final int EVENT_NOTIFY_COURSE_COMMENTS = 324;

    public static final String TYPE_ACTIVITY_TYPE_ID = "typeId";
    public static final String TYPE_ACTIVITY_TYPE_TTILE = "typeTitle";
}

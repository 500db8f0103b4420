/*
 * login_reuqest fills a fresh JunRequest form map with mobile, password, thirdNo and thirdType and
 * queues it; requestId comes back to the callbacks as their flag.
 */
package com.belbeza;

import com.net.JunRequest;

import java.util.HashMap;

public class VolleyRequest extends JunRequest {



    /**登录**/
    public static void login_reuqest(ARequestCallback loadedListener,Class<?> cla,String mobile,String password,String thirdType,String thirdNo, int requestId){
        HashMap<String,String> params;
        params=createParams();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("thirdNo",thirdNo);
        params.put("thirdType", thirdType);
        add(createRequest("", loadedListener, cla, params, requestId), loadedListener, requestId);
    }

}

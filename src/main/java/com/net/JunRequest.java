/*
 * Volley request helpers. createRequest builds a POST StringRequest whose response goes through
 * ParseData, add queues it on the shared Volley queue after a connectivity check, and createParams
 * supplies the empty form map that subclasses fill. ParseData reads the server's JSON envelope,
 * with a boolean "ok", a "message" and a "res" payload, and calls onSuccess, onFail or onError on
 * the callback, passing the caller's flag through.
 */
package com.net;

import android.util.Log;

import com.App;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.obsessive.library.R;
import com.github.obsessive.library.utils.NetWorkUtil;
import com.github.obsessive.library.utils.VolleyHelper;
import com.belbeza.ARequest;
import com.belbeza.ARequestCallback;
import com.belbeza.JsonParser;
import com.belbeza.bean.BaseBean;
import com.belbeza.bean.BaseListBean;
import com.belbeza.bean.JunBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class JunRequest {

    /**
     * Branches are tried in order and the first match wins. Bean types parse the whole response,
     * String and Integer read "res" directly, JunBean gets the raw text, and any other class is
     * parsed from the "res" string. Example: Integer.class with {"ok":true,"res":3} delivers 3 to
     * onSuccess.
     */
    public static void ParseData(final ARequestCallback loadedListener, String response,Class<?> cla,int flag){
        try {
            JSONObject json=new JSONObject(response);
            if(!json.getBoolean("ok")){
                loadedListener.onFail(flag, json.getString("message"));
                return;
            }
                if(BaseBean.class.isAssignableFrom(cla) || BaseListBean.class.isAssignableFrom(cla) ) {
                    loadedListener.onSuccess(flag, JsonParser.parseJsonObject(cla, response));
                }else if (String.class.isAssignableFrom(cla)) {
                    loadedListener.onSuccess(flag, json.getString("res"));
                } else if (Integer.class.isAssignableFrom(cla)) {
                    loadedListener.onSuccess(flag, json.getInt("res"));
                } else if (JunBean.class.isAssignableFrom(cla)) {
                    loadedListener.onSuccess(flag, response);
                } else {
                    loadedListener.onSuccess(flag, JsonParser.parseJsonObject(cla, json.getString("res")));

                }

        } catch (Exception e){
            // Any exception ends here and calls onError with the exception's message. This
            // includes invalid JSON, a missing key, a parse failure, or one thrown from the
            // callback's own onSuccess.
            loadedListener.onError(flag, e.getMessage());
        }
    }

    public static StringRequest createRequest(final String url,
                                                 final ARequestCallback loadedListener,
                                                 final Class<?> cla,
                                                 final Map<String, String> params,
                                                 final int flag) {
        return new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(ARequest.ISDUBUG){
                            Log.i("Jun", "url===>\n"+url);
                            Log.i("Jun", "response===>\n"+response);
                        }
                        ParseData(loadedListener, response, cla, flag);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (loadedListener != null) {
                    loadedListener.onError(flag, volleyError.getMessage());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> realParams = new HashMap<>();
                Set<String> keys = params.keySet();

                for (String key : keys) {
                    if (params.get(key) != null) {
                        realParams.put(key, params.get(key));
                        // values may hold passwords, so only the key is logged
                        Log.i("Jun", key + "=========>");
                    }
                }
                return realParams;
            }

        };
    }


    protected static void add(StringRequest request,ARequestCallback loadedListener,int flag) {

        // Without network the callback gets onError with the localized net_err text at once, and
        // the request is never queued.
        if (!NetWorkUtil.isNetWorkOK(App.getInstance())) {
            loadedListener.onError(flag, App.getInstance().getResources().getString(R.string.net_err));
            return;
        }
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }



    /**
     * Returns a new map on each call, so separate requests never share parameters.
     */
    public static HashMap<String,String> createParams(){

        return new HashMap<>();
    }

}

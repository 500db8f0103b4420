package com.belbeza;

import com.belbeza.bean.BaseBean;
import com.belbeza.bean.BaseListBean;
import com.belbeza.bean.JunBean;

import org.json.JSONObject;

/**
 * Parses an ARequest answer {"ok": true|false, "message": "...", "res": ...} the way
 * JunRequest.ParseData does: "ok" false is a failure with its message; otherwise BaseBean and
 * BaseListBean classes are parsed from the whole text, String gives "res" as text, JunBean gives
 * the raw text, and any other class is parsed from "res".
 */
public class ARequestParser {

    public void ParseData(ARequestResult result, String response, Class<?> cla) {
        try {
            JSONObject json = new JSONObject(response);
            // getBoolean throws when "ok" is missing or not a boolean, so such an answer ends as
            // REQUEST_ERROR, not REQUEST_FAIL.
            if (!json.getBoolean("ok")) {
                result.status = ARequest.REQUEST_FAIL;
                result.errMsg = json.optString("message");
                return;
            }
            // JunBean is checked before BaseBean, so a class that is both gets the raw text.
            if (cla == null || JunBean.class.isAssignableFrom(cla)) {
                result.obj = response;
            } else if (BaseBean.class.isAssignableFrom(cla) || BaseListBean.class.isAssignableFrom(cla)) {
                result.obj = JsonParser.parseJsonObject(cla, response);
            } else if (cla == String.class) {
                result.obj = json.getString("res");
            } else {
                // getString throws when "res" is missing, which ends the call as REQUEST_ERROR.
                result.obj = JsonParser.parseJsonObject(cla, json.getString("res"));
            }
            result.status = ARequest.REQUEST_SUCCESS;
        } catch (Exception e) {
            // Malformed JSON and parse failures land here. errMsg may be null, and then the
            // handler falls back to errCode.
            result.status = ARequest.REQUEST_ERROR;
            result.errMsg = e.getMessage();
        }
    }
}

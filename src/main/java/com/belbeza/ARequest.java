/*
 * Sends form POST requests to a base address chosen by ISDUBUG and reports each outcome as an
 * Android Message. It also does a blocking multipart upload and a plain file download. The request
 * overloads queue work on a shared thread pool. doPost and doPost1 build the URL from the base
 * address plus the request's method path and hand the raw body to the request's own parser. They
 * then send the shared handler a Message whose obj is an ARequestResult carrying the flag and
 * callback, and whose what is REQUEST_ERROR or the status the parser set. formUpload reports to
 * the handler passed in. download only writes to the file system.
 */
package com.belbeza;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.App;
import com.github.obsessive.library.R;
import com.github.obsessive.library.utils.NetWorkUtil;
import com.github.obsessive.library.utils.ResourceUtil;
import com.belbeza.bean.BaseBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ARequest {
    /**
     * Shared Apache client used only by doPost1; it is created on first use and kept for later
     * calls.
     */
    private static HttpClient client;
    /**
     * Receives every Message from request, doPost and doPost1; formUpload ignores it and sends to
     * its own handler parameter instead.
     */
    private static ARequestHandler handler = new ARequestHandler();
    /**
     * At most six requests run at once; further submissions wait in the pool's queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(6);

    /**
     * When true, doPost and doPost1 use DEBUG_URL as the base, otherwise RELEASE_URL; JunRequest
     * also logs URLs and responses only while it is true.
     */
    public static boolean ISDUBUG = true;//是否开发版本
    /**
     * These values go into Message.what so the handler can tell success, business failure and
     * transport error apart.
     */
    public static final int REQUEST_SUCCESS = 0;//成功
    public static final int REQUEST_FAIL = 1;//业务类错误
    public static final int REQUEST_ERROR = 2;//请求错误

    //正式版本RELEASE_URL主域名
    public static String RELEASE_URL = "http://203.0.113.25:48080/";

    //测试版本DEBUG_URL主域名
    public static String DEBUG_URL = "http://203.0.113.25:48080/";

    //图片地址
    public static String IMG_URL = "http://203.0.113.25:18080";

    /**
     * Checks connectivity on the pool thread. With no network it skips the HTTP call and sends
     * REQUEST_FAIL with the localized net_err text in errMsg, the same ARequestResult shape as a
     * server-side failure.
     */
    public static void request(final ARequestObject request) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!NetWorkUtil.isNetWorkOK(App.getInstance())) {
                        final Message msg = Message.obtain();
                        ARequestResult result = new ARequestResult();
                        result.flag = request.getFlag();
                        result.callback = request.getCallback();
                        msg.what = REQUEST_FAIL;
                        result.errMsg = ResourceUtil.resToStr(App.getInstance(), R.string.net_err);
                        msg.obj = result;
                        handler.sendMessage(msg);
                        return;
                    }

                    doPost(request);
                } catch (Exception e) {
                    // An exception while building or starting the call is only printed, so the
                    // handler gets no message for this request.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Packs the arguments into an ARequestObject and posts it on the pool; url becomes the method
     * path appended to the base address. Unlike the other overload, this one does not check
     * connectivity first.
     */
    public static void request(final int flag, final Class<?> cla, final ARequestCallback loadedListener, final String url, final HashMap<String, String> params) {
        final ARequestObject request = new ARequestObject();
        request.setCallback(loadedListener);
        request.setClazz(cla);
        request.setFlag(flag);
        request.setMethod(url);
        request.setParams(params);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    doPost(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a form POST from the base URL plus getMethod() and the request's param map. The
     * Message and result are created once here and filled by whichever callback runs.
     */
    public static void doPost(final ARequestObject request) throws Exception {
        final int flag = request.getFlag();
        PostFormBuilder builder = OkHttpUtils.post().url((ISDUBUG?DEBUG_URL:RELEASE_URL) + request.getMethod());
        RequestCall call = builder.params(request.getParams()).build();
        final Message msg = Message.obtain();
        final ARequestResult result = new ARequestResult();
        result.flag = request.getFlag();
        result.callback = request.getCallback();
        call.execute(new StringCallback() {
            @Override
            public void onError(Call arg0, Exception arg1, int id) {
                msg.what = REQUEST_ERROR;
                // errCode is taken from the callback's id argument; the exception itself is not
                // passed on to the handler.
                result.errCode = id + "";
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(String response, int arg1) {
                // The request's own parser fills result from the raw body and target class; it
                // must set result.status because that value becomes msg.what.
                request.getParseData().ParseData(result, response, request.getClazz());
                msg.what = result.status;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * Blocking variant on Apache HttpClient that sends the params URL-encoded as UTF-8 and reports
     * through the shared handler. A 200 reply goes through the request's parser; any other status
     * sends REQUEST_ERROR with the status as text, e.g. 500 gives errCode "500".
     */
    public static void doPost1(ARequestObject request) throws Exception {
        HttpPost httpPost = new HttpPost((ISDUBUG ? DEBUG_URL : RELEASE_URL) + request.getMethod());
        httpPost.setEntity(new UrlEncodedFormEntity(getParams(request), HTTP.UTF_8));
        if (client == null) {
            client = new DefaultHttpClient();
        }
        // The 12000 ms read timeout is set on the shared client before every execute, so it also
        // stays in force for later calls.
        client.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 12000);
        HttpResponse httpResponse = client.execute(httpPost);
        final Message msg = Message.obtain();
        final ARequestResult result = new ARequestResult();
        result.flag = request.getFlag();
        result.callback = request.getCallback();
        int state = httpResponse.getStatusLine().getStatusCode();
        if (state == HttpStatus.SC_OK) {//服务器回复成功
            String resultContent = EntityUtils.toString(httpResponse.getEntity());
            request.getParseData().ParseData(result, resultContent, request.getClazz());
            msg.what = result.status;
        } else {
            msg.what = REQUEST_ERROR;
            result.errCode = state + "";
        }
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * Turns the request's param map into name/value pairs, in the map's key-set iteration order.
     */
    private static List<NameValuePair> getParams(ARequestObject request) throws JSONException {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        Set<String> keys = request.getParams().keySet();
        for (String key : keys) {
            nvps.add(new BasicNameValuePair(key, request.getParams().get(key)));
        }
        return nvps;
    }

    /**
     * Each multipart part starts with CRLF, "--" and BOUNDARY, and the body ends with the same
     * plus a trailing "--". BOUNDARY must match the one sent in the Content-Type header.
     */
    private final static String NEWLINE = "\r\n";
    private final static String PREFIX = "--";
    private final static String BOUNDARY = "---------------------------123821742118716";

    /**
     * Blocking multipart POST: all text fields go first, then one part per file, then the closing
     * delimiter. The given handler gets one of three messages. REQUEST_SUCCESS carries the raw
     * response text, REQUEST_FAIL carries the JSON "message" when "ok" is false, and REQUEST_ERROR
     * carries the HTTP status or exception message. Returns the response text, or "" when the
     * status is not 200 or an exception occurs before the body is read.
     */
    public static String formUpload(String urlStr, Map<String, String> textMap, Map<String, String> fileMap, String encoding, Handler handler) {
        String res = "";
        HttpURLConnection conn = null;
        OutputStream out = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            out = new DataOutputStream(conn.getOutputStream());
            // text
            if (textMap != null) {
                StringBuffer strBuf = new StringBuffer();
                Iterator<Map.Entry<String, String>> iter = textMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    String inputName = entry.getKey();
                    String inputValue = entry.getValue();
                    // Entries with a null value are left out entirely.
                    if (inputValue == null) {
                        continue;
                    }
                    // Names and values are URL-encoded, so the server receives, for example, "a b"
                    // as "a+b" and has to decode it.
                    inputName = URLEncoder.encode(inputName, "UTF-8");
                    inputValue = URLEncoder.encode(inputValue, "UTF-8");
                    strBuf.append(NEWLINE).append(PREFIX).append(BOUNDARY).append(NEWLINE);
                    strBuf.append("Content-Disposition: form-data; name=\"" + inputName + "\"" + NEWLINE).append(NEWLINE);
                    strBuf.append(inputValue);
                }
                // All text parts go out in one write, converted with the platform default charset.
                out.write(strBuf.toString().getBytes());
                System.out.println(strBuf.toString());
            }
            // file
            if (fileMap != null) {
                Iterator<Map.Entry<String, String>> iter = fileMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    String inputName = entry.getKey();
                    String inputValue = entry.getValue();
                    if (inputValue == null)
                        continue;
                    // Each fileMap value is a local file path, and only its last segment is sent
                    // as the filename, e.g. /sdcard/x/photo.jpg is sent as photo.jpg.
                    File file = new File(inputValue);
                    String filename = file.getName();
                    StringBuffer strBuf = new StringBuffer();
                    strBuf.append(NEWLINE).append(PREFIX).append(BOUNDARY).append(NEWLINE);
                    strBuf.append("Content-Disposition: form-data; name=\"" + inputName + "\"; filename=\"" + filename + "\"" + NEWLINE);
                    // Every file part is labelled image/jpeg, whatever the file's real type.
                    strBuf.append("Content-Type:image/jpeg ; charset:utf-8" + NEWLINE).append(NEWLINE);
                    out.write(strBuf.toString().getBytes());
                    DataInputStream in = new DataInputStream(new FileInputStream(file));
                    int bytes = 0;
                    byte[] bufferOut = new byte[1024];
                    // Copies the file in 1024-byte chunks, so a large file is never held in memory
                    // at once.
                    while ((bytes = in.read(bufferOut)) != -1) {
                        out.write(bufferOut, 0, bytes);
                    }
                    in.close();
                }
            }
            byte[] endData = (NEWLINE + "--" + BOUNDARY + "--" + NEWLINE).getBytes();
            out.write(endData);
            out.flush();
            out.close();
            StringBuffer strBuf = new StringBuffer();
            // The body is read only on a 200 reply. Lines are re-joined with "\n", which
            // normalizes line endings and adds a trailing newline.
            if (conn.getResponseCode() == HttpStatus.SC_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    strBuf.append(line).append("\n");
                }
                reader.close();
            }
            res = strBuf.toString();
            Message msg = handler.obtainMessage();

            // A 200 body must be a JSON object with a boolean "ok". Otherwise the JSON exception
            // lands in the catch block, which sends REQUEST_ERROR instead.
            if (conn.getResponseCode() == HttpStatus.SC_OK) {//服务器回复成功
                JSONObject jo = new JSONObject(res);
                if (!jo.getBoolean("ok")) {
                    msg.what = REQUEST_FAIL;
                    msg.obj = jo.getString("message");
                    msg.sendToTarget();
                } else {
                    msg.obj = JsonParser.parseJsonObject(BaseBean.class, res);
                    // On success the message carries the raw response text as its obj.
                    msg.obj = res.toString();
                    msg.what = REQUEST_SUCCESS;
                    msg.sendToTarget();
                }
            } else {
                msg.what = REQUEST_ERROR;
                msg.obj = conn.getResponseCode() + "";
                msg.sendToTarget();
            }
        } catch (Exception e) {
            System.out.println("发送POST请求出错。" + urlStr);
            e.printStackTrace();
            // Any failure, such as the 10 s connect or read timeout or malformed JSON, sends
            // REQUEST_ERROR; String.valueOf turns a null exception message into the text "null".
            Message errMsg = handler.obtainMessage();
            errMsg.what = REQUEST_ERROR;
            errMsg.obj = String.valueOf(e.getMessage());
            errMsg.sendToTarget();
        } finally {
            // conn stays null when URL parsing or opening fails, hence the check.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return res;
    }



    /**
     * Blocking GET that saves the body under filename in the root of external storage. The output
     * file is created before the status is checked, so after a non-200 reply or an exception it is
     * deleted; e.g. a 404 leaves no file. Failures are only printed, and the caller gets no
     * result.
     */
    public static void download(String urlString, String filename) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        File outFile = null;
        boolean done = false;
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setDoOutput(false);
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            outFile = new File(dir, filename);
            fileOutputStream = new FileOutputStream(outFile);

            if (conn.getResponseCode() == HttpStatus.SC_OK) {
                inputStream = conn.getInputStream();
                byte[] bs = new byte[1024];
                int len;
                while ((len = inputStream.read(bs)) != -1) {
                    fileOutputStream.write(bs, 0, len);
                }
                done = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!done && outFile != null) {
                outFile.delete();
            }
        }
    }

}

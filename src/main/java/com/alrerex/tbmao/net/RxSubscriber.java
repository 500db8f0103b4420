/*
 * Adapts the rx Subscriber callbacks to two simpler ones: onNext forwards the payload to _onNext
 * unchanged, onError logs the throwable and hands only a readable message to _onError, and
 * onCompleted does nothing.
 */
package com.alrerex.tbmao.net;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Subscriber for RxManager.doSubscribe1: the payload goes to _onNext, and every failure reaches
 * _onError as a message that can be shown to the user (the server's msg for an ApiException).
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {

    private static final String TAG = "RxSubscriber";

    public RxSubscriber(Context context) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The log keeps the full stack trace, which the message passed on drops.
        Log.e(TAG, "request failed", e);
        _onError(readableMessage(e));
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    /**
     * Checks run in order and the first match wins; SocketTimeoutException, ConnectException and
     * UnknownHostException all extend IOException, so the generic IOException branch must stay
     * after them or it would hide their messages. An HTTP 500 reply, for example, reads
     * "服务器异常(500)".
     */
    private static String readableMessage(Throwable e) {
        if (e instanceof ApiException) {
            return e.getMessage();
        }
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof HttpException) {
            return "服务器异常(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return "数据解析错误";
        }
        if (e instanceof IOException) {
            return "网络异常，请稍后重试";
        }
        return "请求失败，请稍后重试";
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}

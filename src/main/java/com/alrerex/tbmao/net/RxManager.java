package com.alrerex.tbmao.net;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs Apis requests: the request goes out on the io scheduler and the result comes back on the
 * main thread. The envelope is opened here, so subscribers only see the payload or an error.
 */
public class RxManager {

    private static RxManager instance;

    private RxManager() {
    }

    public static synchronized RxManager getInstance() {
        if (instance == null) {
            instance = new RxManager();
        }
        return instance;
    }

    /**
     * code 200 hands data to onNext; any other code ends in onError with an ApiException carrying
     * the envelope's msg.
     */
    public <T> Subscription doSubscribe1(Observable<HttpResult<T>> observable, Subscriber<T> subscriber) {
        // Hand the returned Subscription to RxPresenter.addSubscribe so that it is cancelled on
        // detach.
        return observable
                .flatMap(result -> {
                    // 200 is the only success code. Any other code becomes an error even when data
                    // is present.
                    if (result.getCode() == 200) {
                        // data may be null on success, since RxJava 1 allows just(null). onNext
                        // then gets null.
                        return Observable.just(result.getData());
                    }
                    // A missing msg still gives readable text, for example code 500 becomes
                    // "请求失败(500)".
                    String msg = result.getMsg() == null ? "请求失败(" + result.getCode() + ")" : result.getMsg();
                    return Observable.<T>error(new ApiException(msg));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}

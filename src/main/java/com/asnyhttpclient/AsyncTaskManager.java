/*
 * One app-wide instance owns a four-thread pool and a handler on the main looper. Each request
 * checks connectivity unless told not to, then submits a task that runs doInBackground on a pool
 * thread and posts the outcome to the main thread. The list of running futures is shared between
 * submitting, cancelling and delivering, and the instance lock guards it. A result is delivered
 * only while its future is still in that list, which is how cancelRequest silences results.
 */
package com.asnyhttpclient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs OnDataListener requests on a background pool and reports each result on the main thread.
 * A request that throws ends in onFailure with HTTP_ERROR_CODE (-200, the exception as result);
 * a request made while the network is down ends in onFailure with HTTP_NULL_CODE (-400).
 */
public class AsyncTaskManager {

    public static final int HTTP_ERROR_CODE = -200;
    public static final int HTTP_NULL_CODE = -400;

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static AsyncTaskManager instance;

    private final Context mContext;
    /**
     * At most four requests run at once; later ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Future<?>> running = new ArrayList<>();

    private AsyncTaskManager(Context context) {
        mContext = context;
    }

    public static synchronized AsyncTaskManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton holds no screen. Whichever caller
            // comes first supplies it for every later call.
            instance = new AsyncTaskManager(context.getApplicationContext());
        }
        return instance;
    }

    public void request(int requestCode, OnDataListener listener) {
        request(null, requestCode, true, listener);
    }

    /**
     * id is handed to doInBackground as its second argument.
     */
    public void request(String id, int requestCode, OnDataListener listener) {
        request(id, requestCode, true, listener);
    }

    /**
     * checkNetwork false skips the network check and always runs the request.
     */
    public void request(int requestCode, boolean checkNetwork, OnDataListener listener) {
        request(null, requestCode, checkNetwork, listener);
    }

    /**
     * Cancels every request still running; their results are no longer reported.
     */
    public synchronized void cancelRequest() {
        // cancel(true) interrupts tasks already running. A task whose doInBackground still
        // finishes posts its result anyway, but delivery finds its future gone and drops it.
        for (Future<?> future : running) {
            future.cancel(true);
        }
        running.clear();
    }

    private synchronized void request(final String id, final int requestCode, boolean checkNetwork,
                                      final OnDataListener listener) {
        if (checkNetwork && !isNetworkConnected()) {
            // Reported at once on the caller's thread, before anything is queued, with a null
            // result.
            listener.onFailure(requestCode, HTTP_NULL_CODE, null);
            return;
        }
        // A one-element holder lets the inner runnable refer to its own future, which exists only
        // after submit returns.
        final Future<?>[] self = new Future<?>[1];
        self[0] = executor.submit(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Exception error = null;
                try {
                    result = listener.doInBackground(requestCode, id);
                } catch (Exception e) {
                    error = e;
                }
                final Object finalResult = result;
                final Exception finalError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (AsyncTaskManager.this) {
                            // remove succeeds once per future, so each result is delivered at most
                            // once, and not at all after cancelRequest has cleared the list.
                            if (self[0] == null || !running.remove(self[0])) {
                                return;
                            }
                        }
                        // An exception goes out as HTTP_ERROR_CODE with the exception itself as
                        // the result; a null return from doInBackground still counts as success.
                        if (finalError != null) {
                            listener.onFailure(requestCode, HTTP_ERROR_CODE, finalError);
                        } else {
                            listener.onSuccess(requestCode, finalResult);
                        }
                    }
                });
            }
        });
        // Added while the lock is still held, so delivery, which takes the same lock, cannot check
        // the list between submit and add.
        running.add(self[0]);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager counts as offline, as does no active network or one that is not
        // connected.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

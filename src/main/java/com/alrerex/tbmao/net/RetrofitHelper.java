package com.alrerex.tbmao.net;

import android.text.TextUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service for Apis. The server is the system property "tbmao.server" when it
 * is set (for example "http://127.0.0.1:8765"), otherwise Apis.ROOT_URL.
 */
public class RetrofitHelper {

    private static final String SERVER_PROPERTY = "tbmao.server";

    private static RetrofitHelper instance;

    private Apis apis;
    private String apisBaseUrl;

    private RetrofitHelper() {
    }

    public static synchronized RetrofitHelper getInstance() {
        if (instance == null) {
            instance = new RetrofitHelper();
        }
        return instance;
    }

    /**
     * The service for the current server; it is built again only when the server setting changed.
     */
    public synchronized Apis create() {
        // The property is read on every call, so setting it at runtime takes effect on the next
        // create().
        String baseUrl = System.getProperty(SERVER_PROPERTY, Apis.ROOT_URL);
        // Comparing with the URL of the last build lets callers call create() each time without a
        // rebuild.
        if (apis == null || !baseUrl.equals(apisBaseUrl)) {
            // Retrofit rejects a base URL whose path does not end in '/', so a server value with a
            // path needs the trailing slash.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            apis = retrofit.create(Apis.class);
            apisBaseUrl = baseUrl;
        }
        return apis;
    }

    /**
     * Points a literal URL of the app at the configured server: its scheme, host and port are
     * replaced by the "tbmao.server" value, its path and query stay. Returns url unchanged when the
     * property is unset or url is not an http(s) URL.
     */
    public static String toServer(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        // HttpUrl.parse returns null for malformed or non-http(s) text.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return url;
        }
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        String query = httpUrl.encodedQuery();
        return server + httpUrl.encodedPath() + (query == null ? "" : "?" + query);
    }
}

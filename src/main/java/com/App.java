package com;

import android.app.Application;

/**
 * The application base: it keeps the running instance so code without a Context of its own (the
 * request helpers, UserController) can reach one.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until this runs, so nothing may call getInstance() before Application.onCreate.
        instance = this;
    }
}

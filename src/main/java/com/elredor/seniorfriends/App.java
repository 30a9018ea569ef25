/*
 * Application entry point. It keeps a static handle to itself and seeds the stored free-use counts
 * on the app's first start.
 */
package com.elredor.seniorfriends;

import android.app.Application;

import com.weixin.tool.util.SharedUtil;

public class App extends Application {
    private static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // SharedUtil must be initialised before the reads below. Its getInt returns -1 for an
        // absent key, so the defaults are written only on first run and never overwrite a count
        // that has since been spent.
        SharedUtil.init(this);
        // Free uses of a non-member: 10 checked friends, 1 message clearing.
        if (SharedUtil.getInt("nofriendpyq") == -1) {
            SharedUtil.putInt("nofriendpyq", 10);
        }
        if (SharedUtil.getInt("clearmesss") == -1) {
            SharedUtil.putInt("clearmesss", 1);
        }
    }

    public static App getApp() {
        return app;
    }
}

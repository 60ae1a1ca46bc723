/*
 * Sets up the app process once at start: the cache and general utility helpers, ARouter
 * navigation, then the call-recording core through ACR, in that order.
 */
package com.solneto.phonerecording;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solneto.phonerecording.core.ACR;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.PublicUtils;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CacheUtils.init(this);
        PublicUtils.init(this);
        ARouter.init(this);
        ACR.onCreate(this);
    }
}

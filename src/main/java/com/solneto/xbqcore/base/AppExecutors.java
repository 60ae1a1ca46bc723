package com.solneto.xbqcore.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 全局线程池：磁盘、网络和主线程
 */
public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    private Executor diskIO;
    private Executor networkIO;
    private Executor mainThread;

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (diskIO == null) {
            diskIO = Executors.newSingleThreadExecutor();
            networkIO = Executors.newFixedThreadPool(3);
            Handler handler = new Handler(Looper.getMainLooper());
            mainThread = handler::post;
        }
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainThread() {
        return mainThread;
    }
}

/*
 * Process-wide singleton holding a fixed pool of three threads for network calls.
 */
package com.solneto.xbqcore.base;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 全局线程池：网络请求在networkIO上执行
 */
public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    private Executor networkIO;

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    /**
     * The synchronized null check means repeated init calls create the pool only once.
     */
    public synchronized void init() {
        if (networkIO == null) {
            networkIO = Executors.newFixedThreadPool(3);
        }
    }

    public Executor networkIO() {
        return networkIO;
    }
}

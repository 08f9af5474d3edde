package com.cynevel.lib.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pools for work off the main thread.
 */
public class ThreadFactory {
    private static final ExecutorService NORMAL_POOL =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    public static ExecutorService getNormaPool() {
        return NORMAL_POOL;
    }
}

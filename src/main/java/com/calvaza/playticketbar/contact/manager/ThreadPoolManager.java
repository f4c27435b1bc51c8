/*
 * Queues Runnables on one eagerly created single-thread executor, so tasks passed to addRunable
 * run off the caller's thread, one at a time, in submission order.
 */
package com.calvaza.playticketbar.contact.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

    private static ThreadPoolManager sPoolManager = new ThreadPoolManager();

    private final ExecutorService executorService;

    private ThreadPoolManager() {
        executorService = Executors.newSingleThreadExecutor();
    }

    public static ThreadPoolManager getInstance() {
        return sPoolManager;
    }


    public void addRunable(Runnable runnable) {
        executorService.execute(runnable);

    }
}

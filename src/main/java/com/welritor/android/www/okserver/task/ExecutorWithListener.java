/*
 * Thread pool for upload tasks that passes every argument unchanged to ThreadPoolExecutor and adds
 * nothing of its own, so pool sizes, queue order and rejection all come from the caller's
 * arguments.
 */
package com.welritor.android.www.okserver.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 上传任务的线程池
 */
public class ExecutorWithListener extends ThreadPoolExecutor {

    public ExecutorWithListener(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }
}

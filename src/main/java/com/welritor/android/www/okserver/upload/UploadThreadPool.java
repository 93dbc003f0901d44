/*
 * Runs and removes upload tasks on one ExecutorWithListener per pool instance, built lazily on
 * first use. Core size defaults to 1 and is clamped to 1–5. The executor allows at most 5 threads,
 * a one-hour keep-alive, a PriorityBlockingQueue, and AbortPolicy for rejected tasks.
 */
package com.welritor.android.www.okserver.upload;

import com.welritor.android.www.okserver.task.ExecutorWithListener;
import com.welritor.android.www.okserver.task.PriorityBlockingQueue;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UploadThreadPool {
    /**
     * Read only when the executor is first built, so changes made after the first execute, remove
     * or getExecutor call have no effect.
     */
    private int corePoolSize;
    private ExecutorWithListener executor;

    private static final TimeUnit keepAliveUnit = TimeUnit.HOURS;

    public UploadThreadPool() {
        this.corePoolSize = 1;
    }

    /**
     * Null tasks are ignored; the first non-null call creates the executor.
     */
    public void execute(Runnable runnable) {
        if (runnable != null) {
            this.getExecutor().execute(runnable);
        }

    }

    public ExecutorWithListener getExecutor() {
        if (this.executor == null) {
            synchronized (UploadThreadPool.class) {
                if (this.executor == null) {
                    // Threads above the core size idle for up to one hour; a task the pool cannot
                    // accept makes execute throw RejectedExecutionException through AbortPolicy.
                    this.executor = new ExecutorWithListener(corePoolSize, 5, 1L, keepAliveUnit, new PriorityBlockingQueue(), Executors.defaultThreadFactory(),
                            new ThreadPoolExecutor.AbortPolicy());
                }
            }
        }

        return this.executor;
    }

    public void remove(Runnable runnable) {
        if (runnable != null) {
            this.getExecutor().remove(runnable);
        }

    }

    /**
     * Clamps the value, e.g. 0 becomes 1 and 8 becomes 5.
     */
    public void setCorePoolSize(int size) {
        if (size <= 0) {
            size = 1;
        }

        if (size > 5) {
            size = 5;
        }
        corePoolSize = size;
    }
}

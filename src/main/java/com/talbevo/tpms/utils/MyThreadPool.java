/*
 * A single executor for the whole process, built on the first getInstance call and reused after
 * that. Tasks past the 10 core threads wait in a queue of 128. Extra threads, up to 40 in total,
 * start only once the queue is full, and further tasks are then rejected by the default handler
 * with RejectedExecutionException.
 */
package com.talbevo.tpms.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MyThreadPool extends ThreadPoolExecutor {
    /**
     * volatile lets threads that skip the lock see a fully built pool.
     */
    private static volatile MyThreadPool pool;

    private MyThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> runnableQueue) {
        super(corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                unit,
                runnableQueue
        );
    }

    public static MyThreadPool getInstance() {
        if (MyThreadPool.pool == null) {
            synchronized (MyThreadPool.class) {
                if (MyThreadPool.pool == null) {
                    // Idle threads above the core 10 stop after 10 seconds.
                    MyThreadPool.pool = new MyThreadPool(
                            10,         //核心线程数
                            40,   //最大线程数
                            10L,//存活时间10秒
                            TimeUnit.SECONDS,   //存活时间单位
                            new LinkedBlockingDeque<Runnable>(128) //链表阻塞队列
                    );
                    return pool;
                }
            }
        }
        return pool;
    }

}

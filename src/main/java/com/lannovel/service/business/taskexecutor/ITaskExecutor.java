/*
 * Single entry point for running any task; callers may pass a null latch.
 */
package com.lannovel.service.business.taskexecutor;

import java.util.concurrent.CountDownLatch;

public interface ITaskExecutor {
    void execute(CountDownLatch latch);
}

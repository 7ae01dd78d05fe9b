/*
 * Runs Runnables on one process-wide cached thread pool, which getInstance creates lazily under
 * the class lock; execute hands each task straight to that pool.
 */
package com.zenravex.sdk.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池（单例）
 */
public class TaskExecutor {
	private static TaskExecutor instance;
	private ExecutorService executor;

	private TaskExecutor() {
		executor = Executors.newCachedThreadPool();
	}

	public synchronized static TaskExecutor getInstance() {
		if (instance == null)
			instance = new TaskExecutor();

		return instance;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}
}

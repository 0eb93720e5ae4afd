/*
 * Runs one batch at a time. begin() fetches the items and hands each one to a three-thread pool
 * shared by every subclass, counting down as each item ends. The running flag stays set until the
 * last item ends, so a begin() called in the meantime returns at once.
 */
package com.sf.trtms.lib.base.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务管理助手
 * @param <T> 列表元素类型
 */
public abstract class BackgroundTaskHelper <T>{
	/**
	 * 线程池
	 */
	private static ExecutorService poolExecutor = Executors.newFixedThreadPool(3);

	/**
	 * 是否正在执行
	 */
	private AtomicBoolean running = new AtomicBoolean(false);

	/**
	 * 剩余未完成的任务数
	 */
	private AtomicInteger index = new AtomicInteger(0);


	/**
	 * 后台任务处理列表
	 */
	private List<T> list = Collections.emptyList();


	/**
	 * 拉取本次后台处理列表
	 * @return 后台任务处理列表
	 */
	public abstract List<T> fetchList();

	/**
	 * 每一个子项的业务逻辑
	 * @param item 每一个子项
	 */
	public abstract void doEvery(T item);


	/**
	 * 是否可以开始，阻止外部并行调用
	 * @return 任务是否开始，true表示可开始，false表示不可开始
	 */
	private boolean canBegin(){
		// The check and the set are one atomic step, so of two concurrent callers only one starts
		// a batch.
		return running.compareAndSet(false,true);
	}

	/**
	 * 完成任务
	 */
	private void finish(int index){
		if(index <= 0){
			running.set(false);
		}
	}

	/**
	 * 初始化完成任务个数
	 */
	private void initSize(int index) {
		// For example, three items set the count to 3. The runs count it down to 2, 1 and 0, and
		// the run that reaches 0 clears running.
		this.index = new AtomicInteger(index);
	}


	/**
	 * 后台服务开始
	 */
	public final void begin(){
		if(!canBegin()){
			return;
		}
		if(null != list && !list.isEmpty()){
			list = new ArrayList<>();
		}
		this.list = this.fetchList();
		if(null != list && !list.isEmpty()){
			this.initSize(list.size());
			for (final T item:list){
				poolExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							doEvery(item);
						} finally {
							// This sits in finally so an item that throws still counts down;
							// otherwise running would never clear and later begin() calls would
							// all return early.
							finish(index.decrementAndGet());
						}
					}
				});
			}
		}else{
			// A null or empty fetch releases the flag at once, since no item run would do it.
			finish(0);
		}

	}

}

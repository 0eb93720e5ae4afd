package com.sf.trtms.lib.base.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 后台任务观察者模式基础类
 * 
 * @param <I>
 *            订阅对象
 * @param <J>
 *            通知对象
 * @param <O>
 *            结果对象
 */
public abstract class ObserverBaseManager<I, J, O> {

	// 1.订阅对象
	// 2.通知的值
	public static Map<String, Object> sObserverMap = new ConcurrentHashMap<>();

	/**
	 * 给观察对象map设定的值
	 */
	public abstract void addToObserver(I object, J key);

	/**
	 * 通知观察到的对象
	 */
	public abstract O notifyObserver(I object);

	/**
	 * 检查订阅对象并更新状态
	 */
	public abstract O checkSubject(I object);

}

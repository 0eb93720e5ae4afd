/*
 * Singleton that keeps a pending count for each task class in the shared static map, keyed by
 * simple class name. addToObserver sets a class's count; notifyObserver lowers it by one and
 * removes it at zero. After each change checkSubject adds up all counts and posts the progress
 * notification. A second add for the same class name overwrites its count instead of adding to it.
 */
package com.sf.trtms.lib.base.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.sf.trtms.lib.base.BaseApplication;
import com.sf.trtms.lib.base.R;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.ApplicationUtil;
import com.sf.trtms.lib.util.DateUtil;
import com.sf.trtms.lib.util.NotificationUtil;

import java.util.Map;

/**
 * 按任务类名（getClass().getSimpleName()）在{@link #sObserverMap}中记录各后台任务的待处理数量，<br/>
 * 并在通知栏中显示上传进度
 */
public class MinutelyTaskObserverManager extends ObserverBaseManager<TaskItemSubject, Integer, Void> {
	private static final String TAG = "MinutelyTaskObserverManager";
	
	// 懒汉式单例类.在第一次调用的时候实例化自己
	public static class InstanceHolder {
		/**
		 * The JVM creates INSTANCE when the holder class is first initialised, on the first
		 * getInstance call, and class initialisation is thread-safe.
		 */
		public static final MinutelyTaskObserverManager INSTANCE = new MinutelyTaskObserverManager();
		
		public static MinutelyTaskObserverManager getInstance() {
			return INSTANCE;
		}
	}

	private MinutelyTaskObserverManager() {
	}

	public static MinutelyTaskObserverManager getInstance() {
		return InstanceHolder.getInstance();
	}


	@Override
	public void addToObserver(TaskItemSubject task, Integer key) {
		if (null == sObserverMap) {
			return;
		}
		// Zero or negative counts are ignored and leave the notification unchanged.
		if (key > 0) {
			Logger.d(TAG, "key:" + task.getClass().getSimpleName() + "; value:" + key);
			sObserverMap.put(task.getClass().getSimpleName(), key);
			this.checkSubject(task);
		}
	}

	@Override
	public Void notifyObserver(TaskItemSubject task) {
		String objKey = task.getClass().getSimpleName();
		if (null != sObserverMap && sObserverMap.containsKey(objKey)) {
			// Example: a stored 2 becomes 1 and is kept; a stored 1 becomes 0 and the entry is
			// removed.
			int validCount = ((Integer) sObserverMap.get(objKey)).intValue();
			validCount -= 1;
			if (validCount > 0) {
				sObserverMap.put(objKey, validCount);
				Logger.d(TAG, "key:" + task.getClass().getSimpleName() + "; validCount:" + validCount);
			} else {
				sObserverMap.remove(objKey);
			}
		}
		// Runs even when the class had no entry, so the notification is refreshed on every call.
		this.checkSubject(task);
		return null;
	}

	@Override
	public Void checkSubject(TaskItemSubject tasks) {
		Context context = BaseApplication.getApplication();
		int validCount = this.calculateNotUploadSize();
		String title = String.format(context.getString(R.string.notify_background), ApplicationUtil.getApplicationName(context));
		Intent intent = new Intent();
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		String contentText;
		boolean ongoing;
		// Example: counts {A: 3, B: 2} total 5 and give the uploading text with 5 and an ongoing
		// notification the user cannot swipe away. An empty map gives the uploaded text and a
		// dismissable notification.
		if (0 == validCount) {
			contentText = context.getResources().getString(R.string.notify_uploaded);
			ongoing = false;
		} else {
			contentText = String.format(context.getResources().getString(R.string.notify_uploading), validCount);
			ongoing = true;
		}
		Logger.i(TAG, "contentText :" + contentText + "validCount:" + validCount);
		NotificationCompat.Builder nb = NotificationUtil.getHelper(context).getDefaultBuilder()
				.setTicker(title)
				.setContentTitle(title)
				.setContentIntent(pendingIntent)
				.setWhen(DateUtil.currentTimeMillis())
				.setContentText(contentText)
				.setOngoing(ongoing);
		NotificationUtil.getHelper(context).showNotification(nb);
		return null;
	}


	/**
	 * 统计后台任务项目中后台任务数量
	 */
	private int calculateNotUploadSize() {
		int validCount = 0;
		if (null != sObserverMap) {
			if (sObserverMap.size() > 0) {
				for (Map.Entry<String, Object> entry : sObserverMap.entrySet()) {
					// Each value is cast to Integer; a value of any other type put into the public
					// map would throw here.
					validCount += ((Integer) entry.getValue()).intValue();
				}
			} else {
				sObserverMap.clear();
			}
		}
		return validCount;
	}
}

/*
 * Keeps in-flight MqttTask objects keyed by sequence number, so that a later response can be
 * matched to its request. The map is static, so every TaskMapper instance shares the same entries,
 * and each access method is synchronized.
 */
package app.mars.mqtt;

import android.util.SparseArray;

import app.log3.Logger2;

/**存放请求任务的实例*/
public class TaskMapper {
	/**taskID和实例的映射集合 */
	public static final SparseArray<MqttTask> taskMap = new SparseArray<>();

	/**
	 * 存放请求任务
	 */
	public synchronized boolean addTask(MqttTask task) {
		//如果已经有此任务了，则需要等待
		if (taskMap.indexOfKey(task.getSeq()) >= 0) {
			Logger2.infoFormat("ReadWriteMapper", "addSend2Map add task taskID:%d  to map fail map.size:%d  wait ...", task.getSeq(), taskMap.size());
			// A sequence number already present is refused rather than replaced, so the first task
			// stays in place.
			return false;
		}
		
		Logger2.infoFormat("ReadWriteMapper", "addSend2Map add task taskID:%d to map map.size:%d succ", task.getSeq(), taskMap.size());
		taskMap.put(task.getSeq(), task);
		return true;
	}

	/**
	 * 获取任务
	 */
	public synchronized MqttTask getTask(int taskID) {
		// SparseArray.get returns null for an unknown id, and callers receive that null.
		MqttTask mqttTask = taskMap.get(taskID);
		Logger2.debugFormat("ReadWriteMapper", "getTaskByTaskId get task:%s from map.size:%s", mqttTask != null ? mqttTask : "", taskMap.size());
		return mqttTask;
	}

	/**
	 * 删除任务
	 */
	public synchronized void removeTask(int taskID) {
		// Removing an id that is not present leaves the map unchanged.
		taskMap.remove(taskID);
		Logger2.infoFormat("ReadWriteMapper", "removeTaskByTaskId remove task taskID:%d to map map.size:%d succ", taskID, taskMap.size());
	}
	
}

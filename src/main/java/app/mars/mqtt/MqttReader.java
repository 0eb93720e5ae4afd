/*
 * Runs one thread, started in the constructor, that takes ReadTask entries from a priority queue
 * and dispatches them. Types 0 to 2 complete their MqttTask through onRspSuccess, and type 3 hands
 * the message to the task manager's transport as a push. Handled entries are returned to a small
 * static pool. The entry with the lowest priority value is taken first.
 */
package app.mars.mqtt;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;

import app.log3.Logger2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

/**线程接收器应用类*/
public class MqttReader implements Runnable {
	
	/**线程队列*/
	public PriorityBlockingQueue<ReadTask> queue;
	
	/**是否运行*/
	public boolean running = true;
	
	/**线程调度类*/
	public final TaskManager taskManager;

	/**读取线程*/
	public final Thread thread;

	public MqttReader(TaskManager _taskManager) {
		super();
		this.taskManager=_taskManager;
		queue = new PriorityBlockingQueue<ReadTask>(100, new Comparator<ReadTask>() {
			@Override
			public int compare(ReadTask lhs, ReadTask rhs) {
				if (lhs.task.getPriority() > rhs.task.getPriority()) {
					return 1;
				} else if (lhs.task.getPriority() < rhs.task.getPriority()) {
					return -1;
				} else
					return 0;
			}
		});
		
		
		thread = new Thread(this);
		thread.setName("MqttReader");
		// queue and taskManager are assigned before the thread starts, so run never sees either of
		// them unset.
		thread.start();
	}

	
	/**读取下一个消息*/
	public final void readNext() {
		try {
			ReadTask task = this.queue.take();
			if (task == null) return;
			
			//根据消息类型来处理任务
			if (task.type == 0
					|| task.type == 1
					|| task.type == 2) {//响应消息
				task.task.onRspSuccess(task.message);
			} else if (task.type == 3) {//推送消息
				this.taskManager.transport.onRecvPush((MqttPushMessage) task.message);
			}

			//回收此对象到池中
			ReadTask.recycle(task);
		} catch (Exception e) {
			// Any exception, including an interrupt during take, is printed, and run keeps looping
			// while running stays true.
			e.printStackTrace();
		}
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// running is checked only between entries, so clearing it takes effect after the next take
		// returns.
		while (this.running) {
			readNext();
		}
	}
	
	
	/**
	 * 读取任务
	 */
	public static class ReadTask {
		
		/**请求任务*/
		public MqttTask task;
		
		/**回复消息*/
		public MqttWireMessage message;
		
		/**ReadTask类型*/
		public int type;
		
		/**读取任务池*/
		public static List<ReadTask> pool = new ArrayList<ReadTask>();
		
		/**
		 * 回收资源
		 */
		public static synchronized void recycle(ReadTask task){
			// The pool keeps at most 10 entries, and any beyond that are discarded; entries are
			// stored with their task and message fields still set.
			if(pool.size() < 10){
				pool.add(task);
				Logger2.debugFormat("MqttReader", "addOptainPool pools.size:%s", pool.size());
			}
			
		}
	}
	
}

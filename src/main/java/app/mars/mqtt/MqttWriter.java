/*
 * Runs one background thread, started in the constructor, that drains a priority queue of MqttTask
 * and hands each one to Mars. sendTask builds the request and records it in the task manager's
 * task table, keyed by sequence number. It then starts a StnLogic.Task carrying the MQTT task's
 * id, command, priority, retry count and timeouts. enqueue is the producer side; the lowest
 * priority value leaves the queue first.
 */
package app.mars.mqtt;

import com.tencent.mars.stn.StnLogic;

import app.log3.Logger2;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

/**线程发送器应用类*/
public class MqttWriter implements Runnable {

	/**一个发送队列*/
	public PriorityBlockingQueue<MqttTask> queue;
	
	/**是否运行*/
	public boolean running = true;
	
	/**线程调度类*/
	public final TaskManager taskManager;
	
	/**发送线程*/
	public final Thread thread;
	
	public MqttWriter(TaskManager _taskManager) {
		super();
		this.taskManager = _taskManager;
		this.queue = new PriorityBlockingQueue<>(1000, new Comparator<MqttTask>() {
			@Override
			public int compare(MqttTask lhs, MqttTask rhs){
				if(lhs.getPriority() > rhs.getPriority())
					return 1;
				else if(lhs.getPriority() < rhs.getPriority())
					return -1;
				else
					return 0;
			}
		});
		
		thread = new Thread(this);
		thread.setName("MqttWriter");
		thread.start();
	}
	
	
	
	/**
	 * 发送任务
	 */
	public void sendTask(MqttTask mqttTask) {
		mqttTask.onCreateNormalRequest();

        Logger2.debugFormat("MqttWriter", "send data:%s", mqttTask);

		// 将任务存入任务列表，响应回来时需要根据seqId在集合从取出任务
		if(!taskManager.taskTable.addTask(mqttTask))
			return;
		
		final String TAG = "MqttWriter";
		
		final StnLogic.Task stnTask = 
				new StnLogic.Task(
						2, 
						1, 
						"", null);
		
		// The Mars task id is the same sequence number used as the table key above, which links
		// later callbacks for this id to that entry.
		stnTask.taskID = mqttTask.getSeq();
		stnTask.cmdID = mqttTask.getCmdId();
		stnTask.sendOnly = mqttTask.isSendOnly();
		stnTask.needAuthed = false;
        stnTask.priority = mqttTask.getPriority();
        stnTask.limitFlow = false;
        stnTask.limitFrequency = false;
        stnTask.retryCount = mqttTask.getRetryCount();
        stnTask.serverProcessCost = mqttTask.getServerProcessCost();
        stnTask.totalTimeout = mqttTask.getTotalTimeout();

        
        Logger2.infoFormat(TAG, "sendInner   _task.taskID:%d, _task.cmdID:%d", stnTask.taskID, stnTask.cmdID);
        
        StnLogic.startTask(stnTask);
        // hasTask only chooses which log line is written; a failed start leaves the entry in the
        // task table.
        if(StnLogic.hasTask(stnTask.taskID)){
            Logger2.infoFormat(TAG, "stn task started with id %d in mars succ", stnTask.taskID);
        }
        else{
            Logger2.errorFormat(TAG, "stn task start failed with id %d in mars", stnTask.taskID);
        }

	}
	
	
	/**
	 * 入队列
	 */
	public void enqueue(MqttTask mqttTask){
		queue.offer(mqttTask);
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Set inside run, so background priority applies to the writer thread alone.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		while(this.running){
			try {
				MqttTask mqttTask = queue.take();
				if (mqttTask != null) {
					sendTask(mqttTask);
				}else {
					break;
				}
				// The 100 ms pause after each send limits the writer to about ten sends per
				// second, e.g. 30 queued tasks take at least 3 seconds.
				Thread.sleep(100);  //send sleep 100 ms
				
			} catch (Exception e) {
				// Exceptions from sending or from an interrupted take are printed, and the loop
				// goes on while running is true.
				e.printStackTrace();
			}
		}
	}
}

/*
 * Connects MQTT tasks to transport callbacks: normal tasks are looked up by seq in taskTable,
 * while the single identify task and the latest noop task are held in their own fields. On the
 * write side it copies a task's encoded bytes into the given stream. On the read side it matches
 * each decoded message to a task by message id and queues a pooled ReadTask for the reader, and
 * read errors for a pending table task become onRspFail.
 */
package app.mars.mqtt;

import app.log3.Logger2;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.tencent.mars.stn.StnLogicExt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TaskManager {

    public final MqttWriter sender;
    public final MqttReader receiver;

    public final TaskMapper taskTable;

    public MqttTask noopTask;
    public MqttTask identifyTask;

    public final PushListener transport;

    /********************************************************************************************************
     *                          Constructor
     ********************************************************************************************************/
    public TaskManager(PushListener transport){
        // transport and taskTable are assigned before this is handed to MqttWriter and MqttReader,
        // so both already see them set.
        this.transport = transport;
        taskTable = new TaskMapper();
        sender = new MqttWriter(this);
        receiver = new MqttReader(this);
    }

    public void onReadEnd(int taskID, int errType, int errCode) {
        Logger2.infoFormat("TaskManager", "onReadEnd taskID:%d, errType:%d, errCode:%d", taskID, errType,errCode);
        MqttTask task = taskTable.getTask(taskID);
        if (task != null) {
            // The task is removed before its callback, so a later reply or error for the same id
            // finds nothing.
            taskTable.removeTask(task.getSeq());

            task.onRspFail(errType, errCode);
            Logger2.infoFormat("TaskManager", "onReadEnd error taskID:%d, errType:%d, errCode:%d", taskID, errType,errCode);
        } else {
            // With no pending task under taskID, the error is only logged and reaches no task.
            Logger2.infoFormat("TaskManager", "onReadEnd succ taskID:%d, errType:%d, errCode:%d", taskID,errType,errCode);
        }
    }


    /**
     * Hands a decoded frame to the reader: a push (type 3), or the answer to a normal task (0),
     * which leaves the task table and names the task in what, to the identify (1) or the noop (2).
     * A push runs with the noop task's priority.
     */
    public void onRead(MqttWireMessage message, StnLogicExt.b_2 what) {
        int seq = MqttTask.getTaskIdByMessageId(message);
        MqttTask task = taskTable.getTask(seq);
        int type;
        // Pushes are tested first, so a push never removes a table entry that shares its id, and
        // table tasks take precedence over identify and noop.
        if (message instanceof MqttPushMessage) {
            type = 3;
            // noopTask stays null until encodeNoop has run once.
            task = noopTask;
        } else if (task != null) {
            type = 0;
            taskTable.removeTask(seq);
            what.taskId = seq;
        } else if (identifyTask != null && identifyTask.getSeq() == seq) {
            type = 1;
            task = identifyTask;
        } else if (noopTask != null && noopTask.getSeq() == seq) {
            type = 2;
            task = noopTask;
        } else {
            // A reply that matches no known task is dropped without being queued.
            return;
        }
        MqttReader.ReadTask read;
        // ReadTask objects are reused from a shared pool guarded by the class lock; an empty pool
        // allocates a new one.
        synchronized (MqttReader.ReadTask.class) {
            read = MqttReader.ReadTask.pool.isEmpty() ? new MqttReader.ReadTask() : MqttReader.ReadTask.pool.remove(0);
        }
        read.task = task;
        read.message = message;
        read.type = type;
        receiver.queue.offer(read);
    }

    public void onWriteIdentify(MqttTask task, ByteArrayOutputStream out, final int[] cmdID) {
        try {
            // Only the first identify task is accepted, and later calls write nothing and leave
            // cmdID[0] as it was.
            if (identifyTask != null) {
                return;
            }
            // Stored before encoding, so it stays set even if onCreateIdentifyRequest throws.
            identifyTask = task;

            task.onCreateIdentifyRequest();
            out.write(task.getData());

            // cmdID is an out-parameter, and its first slot now holds the task's cmdId, 2 as set
            // by onCreateIdentifyRequest.
            cmdID[0] = task.getCmdId();

            Logger2.infoFormat("TaskManager", "onWriteIdentify taskID:%d  cmdID:%d succ", task.getSeq(), task.getCmdId());
            Logger2.debugFormat("TaskManager", "send identify data:%s", identifyTask);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized byte[] encodeNoop(MqttTask task) {
        // Each call replaces the previous noop, so onRead matches only the newest noop's seq.
        noopTask = task;
        task.onCreateNoopRequest();
        Logger2.debugFormat("TaskManager", "send noop data:%s", task);
        return noopTask.getData();
    }

    public void onWriteNormal(int taskID, ByteArrayOutputStream out) {
        Logger2.infoFormat("TaskManager", "onWriteNormal taskID:%d", taskID);

        // An id not in taskTable writes nothing, and a found task stays in the table until onRead
        // or onReadEnd removes it.
        MqttTask task = taskTable.getTask(taskID);
        if (task != null) {
            try {
                out.write(task.getData());
                Logger2.infoFormat("TaskManager", "onWriteNormal taskID:%d  cmdID:%d succ", task.getSeq(), task.getCmdId());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /********************************************************************************************************
     *                          Send MQTT Task
     ********************************************************************************************************/

    public void send(MqttTask task)
    {
        sender.enqueue(task);
    }

}

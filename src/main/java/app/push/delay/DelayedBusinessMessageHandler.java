/*
 * Queues push messages and hands each one to the inherited direct handling on one background
 * thread, sleeping delayMillis before each message. The worker thread starts on the first handle
 * call. It stops once the queue stays empty for one delay period, and then it marks the dispatcher
 * idle. The next handle call starts a new worker. changeState switches to the direct handler
 * singleton.
 */
package app.push.delay;

import android.content.Context;

import com.sf.db.push.PushMsgBean;
import com.sf.trtms.lib.push.BusinessMessageDispatcher;
import com.sf.trtms.lib.push.DirectBusinessMessageHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DelayedBusinessMessageHandler extends DirectBusinessMessageHandler {

    public BlockingQueue<DelayedMessage> messageQueue = new LinkedBlockingQueue<>();
    /**
     * This value is both the pause before each message and the idle wait. With 3000, a message is
     * handled about 3 s after it is taken, and the worker exits about 3 s after the last one.
     */
    public int delayMillis = 3000;
    public Thread worker;

    public static volatile DelayedBusinessMessageHandler instance;
    public static DelayedBusinessMessageHandler sharedInstance() {
        if(instance == null) {
            synchronized (DelayedBusinessMessageHandler.class) {
                if(instance == null) {
                    instance = new DelayedBusinessMessageHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public BusinessMessageHandler changeState() {
        return DirectBusinessMessageHandler.getInstance();
    }

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public synchronized void handle(Context context, PushMsgBean bean) {
        // The message is enqueued before worker is checked, under the same lock as the exit check
        // in pollMessage. A message added while the worker quits is therefore either taken by that
        // worker or starts a new thread.
        messageQueue.add(new DelayedMessage(context, bean));
        if(worker == null) {
            worker = new Thread(new DelayedMessageLoop(), "DelayBusinessMessageThread");
            worker.start();
        }
    }

    public class DelayedMessage implements Runnable {

        public Context context;
        public PushMsgBean bean;

        public DelayedMessage(Context context, PushMsgBean bean) {
            this.context = context;
            this.bean = bean;
        }

        @Override
        public void run() {
            DelayedBusinessMessageHandler.super.handle(context, bean);
        }
    }

    public class DelayedMessageLoop implements Runnable {

        @Override
        public void run() {
            DelayedMessage msg = pollMessage();
            while(msg != null) {
                try {
                    // An interrupt only cuts the pause short; the message is still handled.
                    Thread.sleep(delayMillis);
                } catch (InterruptedException ignore) {}
                DelayedBusinessMessageHandler.super.handle(msg.context, msg.bean);
                msg = pollMessage();
            }
        }
    }

    public final DelayedMessage pollMessage() {
        DelayedMessage msg = null;
        try {
            msg = messageQueue.poll(delayMillis, TimeUnit.MILLISECONDS);
            // The second poll under the lock closes the gap with handle. Either it sees a message
            // enqueued after the timed poll, or worker is cleared before handle checks it.
            synchronized (this) {
                if (msg == null) {
                    msg = messageQueue.poll();
                }
                if (msg == null) {
                    worker = null;
                }
            }
            if (msg == null) {
                BusinessMessageDispatcher.getInstance().setIdle();
            }
        } catch (InterruptedException e) {
            worker = null;
            BusinessMessageDispatcher.getInstance().setIdle();
        }
        return msg;

    }
}

// Stand-in for the Mars long link: one TCP socket to the configured host, noop on connect and every
// mars.noop.interval.ms (default 270000), task timeout from the task or 15 s, retries as the task says.
package com.tencent.mars.stn;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

final class LongLink {

    /** Mars error type for a local failure (task timeout). */
    static final int ERR_TYPE_LOCAL = 9;
    static final int LONGLINK_CONNECTED = 4;
    static final int LONGLINK_DISCONNECTED = 5;

    static volatile StnLogic.ICallBack callback;
    static volatile StnLogicExt.a_2 extCallback;

    private static String host;
    private static int port;
    private static Thread thread;
    private static Socket socket;
    private static final Map<Integer, StnLogic.Task> pending = new LinkedHashMap<>();
    private static final Map<Integer, Long> deadlines = new LinkedHashMap<>();

    static synchronized void setAddress(String newHost, int newPort) {
        host = newHost;
        port = newPort;
    }

    static synchronized void start() {
        if (thread == null) {
            thread = new Thread(LongLink::run, "MarsLongLink");
            thread.setDaemon(true);
            thread.start();
        }
    }

    static synchronized void stop() {
        Thread t = thread;
        thread = null;
        closeSocket();
        if (t != null) {
            t.interrupt();
        }
    }

    static synchronized void reset() {
        closeSocket();
    }

    static synchronized boolean hasTask(int taskId) {
        return pending.containsKey(taskId);
    }

    static void startTask(StnLogic.Task task) {
        synchronized (LongLink.class) {
            pending.put(task.taskID, task);
            deadlines.put(task.taskID, System.currentTimeMillis() + (task.totalTimeout > 0 ? task.totalTimeout : 15000));
        }
        write(task);
    }

    static void redoTasks() {
        ArrayList<StnLogic.Task> tasks;
        synchronized (LongLink.class) {
            tasks = new ArrayList<>(pending.values());
        }
        for (StnLogic.Task task : tasks) {
            write(task);
        }
    }

    private static synchronized void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    private static void write(StnLogic.Task task) {
        Socket s;
        synchronized (LongLink.class) {
            s = socket;
        }
        if (s == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The return value and errCode of req2Buf are ignored, so the bytes are sent even on
        // false, where Mars ends the task with a local error.
        callback.req2Buf(task.taskID, null, out, new int[1], task.channelSelect);
        if (send(s, out.toByteArray()) && task.sendOnly) {
            end(task.taskID, 0, 0);
        }
    }

    private static boolean send(Socket s, byte[] bytes) {
        try {
            OutputStream out = s.getOutputStream();
            synchronized (out) {
                out.write(bytes);
                out.flush();
            }
            callback.trafficData(bytes.length, 0);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void end(int taskId, int errType, int errCode) {
        synchronized (LongLink.class) {
            if (pending.remove(taskId) == null) {
                return;
            }
            deadlines.remove(taskId);
        }
        callback.onTaskEnd(taskId, null, errType, errCode);
    }

    /** Retries or ends the tasks whose time is up. */
    private static void checkTimeouts() {
        long now = System.currentTimeMillis();
        ArrayList<StnLogic.Task> expired = new ArrayList<>();
        synchronized (LongLink.class) {
            for (Map.Entry<Integer, Long> e : deadlines.entrySet()) {
                if (e.getValue() <= now) {
                    expired.add(pending.get(e.getKey()));
                }
            }
        }
        for (StnLogic.Task task : expired) {
            if (task.retryCount > 0) {
                task.retryCount--;
                synchronized (LongLink.class) {
                    deadlines.put(task.taskID, now + (task.totalTimeout > 0 ? task.totalTimeout : 15000));
                }
                write(task);
            } else {
                end(task.taskID, ERR_TYPE_LOCAL, -1);
            }
        }
    }

    private static void run() {
        long noopInterval = Long.getLong("mars.noop.interval.ms", 270000L);
        while (Thread.currentThread() == thread) {
            Socket s = new Socket();
            try {
                String h;
                int p;
                synchronized (LongLink.class) {
                    h = host;
                    p = port;
                }
                // Only the one stored address is tried and onNewDns is never asked, where Mars
                // resolves the host and can try several addresses.
                s.connect(new InetSocketAddress(h, p), 10000);
                s.setSoTimeout(500);
                synchronized (LongLink.class) {
                    socket = s;
                }
                callback.reportConnectInfo(1, LONGLINK_CONNECTED);
                ByteArrayOutputStream identify = new ByteArrayOutputStream();
                // The identify reply is never handed to onLongLinkIdentifyResp, and pending tasks
                // go out without waiting for it, unlike Mars.
                if (callback.getLongLinkIdentifyCheckBuffer(identify, new ByteArrayOutputStream(), new int[1]) == StnLogic.ECHECK_NOW) {
                    send(s, identify.toByteArray());
                }
                send(s, extCallback.longlinkNoopReqBody());
                long nextNoop = System.currentTimeMillis() + noopInterval;
                redoTasks();
                read(s, noopInterval, nextNoop);
            } catch (IOException | RuntimeException e) {
                // A callback that fails (the app not ready yet) drops this link; it is made again.
                callback.reportConnectInfo(0, LONGLINK_DISCONNECTED);
            }
            closeSocketIf(s);
            checkTimeouts();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void read(Socket s, long noopInterval, long nextNoop) throws IOException {
        InputStream in = s.getInputStream();
        byte[] buffer = new byte[0];
        byte[] chunk = new byte[4096];
        while (Thread.currentThread() == thread) {
            int n;
            try {
                n = in.read(chunk);
            } catch (SocketTimeoutException e) {
                n = 0;
            }
            if (n < 0) {
                throw new IOException("closed");
            }
            if (n > 0) {
                callback.trafficData(0, n);
                byte[] joined = Arrays.copyOf(buffer, buffer.length + n);
                System.arraycopy(chunk, 0, joined, buffer.length, n);
                buffer = joined;
                while (buffer.length > 0) {
                    StnLogicExt.b_2 what = new StnLogicExt.b_2();
                    extCallback.onLongLinkUnPack(buffer, what);
                    if (what.packageLength <= 0) {
                        break;
                    }
                    byte[] frame = Arrays.copyOf(buffer, what.packageLength);
                    buffer = Arrays.copyOfRange(buffer, what.packageLength, buffer.length);
                    // Frames with no pending task are dropped: onPush is never called, whereas
                    // Mars passes server pushes to it.
                    if (what.taskId != 0 && hasTask(what.taskId)) {
                        // The result of buf2Resp is not checked, so the task always ends as a
                        // success; Mars fails the task when it is not RESP_FAIL_HANDLE_NORMAL.
                        callback.buf2Resp(what.taskId, null, frame, new int[1], 1);
                        end(what.taskId, 0, 0);
                    }
                }
            }
            if (System.currentTimeMillis() >= nextNoop) {
                send(s, extCallback.longlinkNoopReqBody());
                nextNoop = System.currentTimeMillis() + noopInterval;
            }
            checkTimeouts();
        }
    }

    private static synchronized void closeSocketIf(Socket s) {
        if (socket == s) {
            socket = null;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}

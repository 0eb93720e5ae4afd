/*
 * Acts as an abstract base that plugs into the Mars STN callbacks. Construction registers this
 * object with StnLogic, starts MarsManager with the profile from TcpConfig, and then creates the
 * task manager and the MQTT decoder. Outgoing MqttTask objects pass through send to TaskManager.
 * Mars then calls req2Buf to fill the wire buffer, onLongLinkUnPack to turn incoming bytes into an
 * MqttWireMessage for TaskManager.onRead, and onTaskEnd to close a task. Subclasses supply the
 * connect and heartbeat tasks, the MQTT connection state and the reaction to TCP connect results.
 */
package app.mars.mqtt;

import android.content.Context;

import com.sf.network.TcpConfig;
import com.sf.network.model.MqttDecodeHandle;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.stn.StnLogicExt;

import app.mars.MarsCore;
import app.log3.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.regex.Pattern;

public abstract class MarsServiceBase implements StnLogic.ICallBack,PushListener,StnLogicExt.a_2 {

	private static final String TAG = "AbstractMars";

	private final Context context;

	private final TcpConfig config;

	private final TaskManager taskManager;

	private final MqttDecodeHandle decodeHandle;

	private ConnectProfile profile;

	public Pattern ipPattern = Pattern.compile("(\\d*\\.){3}\\d*");

	public MarsServiceBase(Context context, TcpConfig config) {
		super();
		this.config = config;
		this.context = context;
		// Registration happens before MarsManager.start and before taskManager and decodeHandle
		// are assigned, so callbacks that use those two fields rely on arriving after the
		// constructor finishes.
		StnLogic.setCallBack(this);
		StnLogicExt.a(this);
		this.profile = config.getProfile();
		MarsManager.getInstance().start(context, profile);
		this.taskManager = new TaskManager(this);
		this.decodeHandle = new MqttDecodeHandle();
	}

	public void send(MqttTask mqttTask) {
		this.taskManager.send(mqttTask);
	}

	@Override
	public byte[] longlinkNoopReqBody() {
		boolean isConnected = this.isMqttConnected();
		Logger2.debugFormat(TAG, "longlinkNoopReqBody isConnected:%s", isConnected);
		// Until the subclass reports the MQTT session as connected, the noop slot carries the
		// connect packet; after that it carries heartbeats.
		MqttTask task = isConnected ? getHeartbeatTask() : this.getConnTask();
		if (isConnected) {
			Logger2.debugFormat(TAG, "longlinkNoopReqBody send  heartbeat pack task:%s", task.toString());
		}
		Logger2.debugFormat(TAG, "longlinkNoopReqBody send  %s task:%s", isConnected ? "heartbeat pack" : "conn pack", task.toString());
		byte[] buf = taskManager.encodeNoop(task);
		if (buf != null) {
			Logger2.debugFormat(TAG, "longlinkNoopReqBody bytes size:%d", buf.length);
			return buf;
		}
		// A null encoding still yields an empty array, so Mars always receives a non-null noop
		// body.
		Logger2.debug(TAG, "longlinkNoopReqBody bytes size:0");
		return new byte[0];
	}
	
    public boolean onLongLinkIdentifyResp(byte[] buffer, byte[] hash) {
    	// Every identify response is accepted without looking at buffer or hash.
    	Logger2.debug(TAG, "onLongLinkIdentifyResp  call");
    	return true;
    }

    public boolean req2Buf(int taskid, Object user_context, final ByteArrayOutputStream reqBuffer, int[] error_code, final int channel_select) {
    	Logger2.debugFormat(TAG, "req2Buf taskID=%s", taskid);
    	// The task manager writes the encoded task for taskid into reqBuffer; success is always
    	// reported, and error_code and channel_select are not used.
    	this.taskManager.onWriteNormal(taskid, reqBuffer);
    	return true;
    }
    
    public void onLongLinkUnPack(byte[] buffer, StnLogicExt.b_2 what) {
        if (null == buffer || buffer.length == 0) {
            // throw null raises a NullPointerException, so an empty buffer fails the same way a
            // null one does.
            throw null;
        }
		int[] size = new int[1];
		MqttWireMessage message = this.decodeHandle.decode(buffer, size);
		// size is a one-element out-parameter filled by decode; packageLength is set whether or
		// not a message came back, and only a non-null message reaches TaskManager.onRead.
		what.packageLength = size[0];
		if (message != null) {
			this.taskManager.onRead(message, what);
		}
	}

	public int buf2Resp(int taskid, Object user_context, byte[] inBuffer, int[] error_code, int channel_select) {
		Logger2.debugFormat(TAG, "buf2Resp write taskID=%s ", taskid);
		// Responses are not parsed here, because decoding already happens in onLongLinkUnPack;
		// this always returns RESP_FAIL_HANDLE_NORMAL.
		return StnLogic.RESP_FAIL_HANDLE_NORMAL;
	}

	public int onTaskEnd(int taskid, Object user_context, int error_type, int error_code) {
		// 通知任务
		this.taskManager.onReadEnd(taskid, error_type, error_code);
		// The task manager is told about every task end, and 0 is returned regardless of
		// error_type or error_code.
		return 0;
	}

	
	@Override
	public String[] requestNetCheckShortLinkHosts() {
		return new String[0];
	}

	@Override
	public void trafficData(int send, int recv) {
		Logger2.debugFormat(TAG, "trafficData  send%s,recv:%s", send, recv);
	}

	@Override
	public void onPush(int cmdid, byte[] data) {
		Logger2.debugFormat(TAG, "req2Buf cmdid=%s", cmdid);
	}


	@Override
	public void reportConnectInfo(int status, int longlinkstatus) {
		Logger2.debugFormat(TAG, "reportConnectInfo  status%s,longlinkstatus:%s", status, longlinkstatus);
		// Only long-link status 4 leads to onTcpConnectSuccess; every other value, whatever it is,
		// calls onTcpConnecFail.
		if (longlinkstatus == 4) {
			onTcpConnectSuccess();
		}else {
			onTcpConnecFail();
		}
	}

	@Override
	public boolean makesureAuthed() {
		// Always false, for every call.
		return false;
	}

	@Override
	public void reportTaskProfile(String taskString) {
		
	}

	@Override
	public void requestDoSync() {
		Logger2.debug(TAG, "requestDoSync");
		
	}
	
    public synchronized String[] onNewDns(String host) {
        // Always returns null, whatever host is passed.
        return null;
    }
    
    /**
     * 链接成功
     */
	public abstract void onTcpConnectSuccess();

	/**
	 * 链接失败
	 */
	public abstract void onTcpConnecFail();

	/**获取链接消息*/
	public abstract MqttTask getConnTask();

	/**获取心跳消息*/
	public abstract MqttTask getHeartbeatTask();

	/**Mqtt链接是否成功*/
	public abstract boolean isMqttConnected();

	public MqttTask getIdentifyTask() {
		return null;
	}


	public boolean isLogoned() {
		return false;
	}

	@Override
	public void reConn(boolean isReset) {
		// With isReset, the profile is read again from config and the long-link address list is
		// replaced before StnLogic.reset; in both branches StnLogic.redoTask runs afterwards.
		if (isReset) {
			profile =  config.getProfile();
			StnLogicExt.setLonglinkSvrAddrList(profile.longLinkHosts(), new int[]{profile.port()}, profile.longLinkDebugHost());
			StnLogic.reset();
		}
		StnLogic.redoTask();
	}

	public Context getContext() {
		return context;
	}

	public TcpConfig getConfig() {
		return config;
	}

	@Override
	public void onDestroy() {
		Logger2.debug(TAG, "mars service native destroying");
		// Tears down MarsCore; nothing else in this class is released here.
		MarsCore.destroy();
	}

	@Override
	public int getLongLinkIdentifyCheckBuffer(final ByteArrayOutputStream idbuffer, final ByteArrayOutputStream netCmdBuffer, int[] error_code) {
		// getIdentifyTask returns null here, so without an override no identify buffer is written
		// and StnLogic.ECHECK_NEVER is returned.
		MqttTask task = getIdentifyTask();
		if (task != null) {
			Logger2.debugFormat(TAG, "getLongLinkIdentifyCheckBuffer  taskId:%s", task.getSeq());
			this.taskManager.onWriteIdentify(task, idbuffer, error_code);
			return StnLogic.ECHECK_NOW;
		}else {
			Logger2.debug(TAG, "getLongLinkIdentifyCheckBuffer  task is null");
			return StnLogic.ECHECK_NEVER;
		}
	}

}

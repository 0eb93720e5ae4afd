/*
 * Provides one shared instance that wires the Mars networking stack to a connection profile. start
 * registers this object as the config listener and SdtLogic callback, and initialises MarsCore on
 * the main looper. It then gives the profile's hosts, its single port and its debug host to the
 * long-link address list, enables the core and asks for the long link to be connected. start needs
 * a profile with at least one host.
 */
package app.mars.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mars.link.NetWorkChangeReceiver;
import com.tencent.mars.sdt.SdtLogic;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.stn.StnLogicExt;

import app.mars.MarsCore;
import app.mars.config.MarsConfig;
import app.log3.Logger2;

/**Mars 初始化单例*/
public class MarsManager implements MarsConfig.ConfigListener, SdtLogic.ICallBack {
	
	/**单例对象*/
	public static final MarsManager instance = new MarsManager();
	
	public static MarsManager getInstance() {
		return instance;
	}
	
	
	public static String osVersion = "android-" + android.os.Build.VERSION.SDK_INT;
	
	public final static String deviceModel = 
	        android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL;
	
	public MarsConfig.ValueTag tag = new MarsConfig.ValueTag(100, "anyone");
	
	// instance is built before deviceModel and osVersion are assigned, so their values are read here.
	public MarsConfig.DeviceInfo2 deviceInfo = new MarsConfig.DeviceInfo2(
	        android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL, "android-" + android.os.Build.VERSION.SDK_INT);
	
	public Context context;

	public void start(Context context, ConnectProfile profile) {
		this.context = context;
		MarsConfig.setListener(this);
		SdtLogic.setCallBack(this);
		
        //在主线程初始化
        MarsCore.init(context, new Handler(Looper.getMainLooper()));
		
		String[] hosts = profile.longLinkHosts();
        // A null or empty host array makes start throw a RuntimeException, but only after the
        // listeners are registered and MarsCore is initialised, so those steps have already taken
        // effect.
        if (hosts == null || hosts.length <= 0) {
            throw new RuntimeException("host is null");
        }
        
        // The profile supplies a single port, so the port array has exactly one entry however many
        // hosts there are.
        int[] ports = new int[]{ profile.port() };
        
        StnLogicExt.setLonglinkSvrAddrList(hosts, ports, profile.longLinkDebugHost());
        StnLogic.setClientVersion(0);
        MarsCore.setEnabled(true);
        
        //确保长连接已连接
        StnLogic.makesureLongLinkConnected();
        
        NetWorkChangeReceiver.a(context);
        
        Logger2.debug("MarsDefault", "mars service native created");
	}
}

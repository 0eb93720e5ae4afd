/*
 * Stores the application context and a handler in static fields, then starts signal monitoring
 * with that context.
 */
package app.mars.signal;

import android.content.Context;
import android.os.Handler;

/**信号监听启动类*/
public class SignalStarter {

	/**上下文*/
	public static Context appContext = null;

	/**消息处理句柄*/
	public static Handler handler = null;
	
	
	public static void init(Context _appContext, Handler _handler) {
		appContext = _appContext;
		handler = _handler;
		
		//启动信号监测器
		SignalMonitor.start(appContext);
	}
	
}

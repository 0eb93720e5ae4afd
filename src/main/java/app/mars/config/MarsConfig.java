/*
 * Holds one process-wide listener reference, set through setListener, plus two simple value
 * holders: one pairs a timeout with a tag string, the other pairs a device model with an OS
 * version string.
 */
package app.mars.config;

public class MarsConfig {

	/**配置监听器*/
	public static interface ConfigListener{
		
	}
	
	
	/**配置监听器实例*/
    public static ConfigListener listener;
	
	/**
	 * 设置配置监听器
	 */
	public static void setListener(ConfigListener listener) {
		// Overwrites any earlier listener, so the last caller wins; passing null clears it.
		MarsConfig.listener = listener;
	}
	
	

	
	
	
	
	public static class ValueTag{
		
		/**超时时间*/
		public long timeout = 0L;
		/**标签*/
		public String tag = "";
		
		public ValueTag(long _timeout, String _tag) {
			super();
			this.timeout = _timeout;
			this.tag = _tag;
		}
		
		
	}
	
	public static class DeviceInfo2{
		
		/**设备型号*/
		public String deviceModel = "";
		
		/**操作系统版本*/
		public String osVersion = "";

		public DeviceInfo2(String deviceModel, String osVersion) {
			super();
			this.deviceModel = deviceModel;
			this.osVersion = osVersion;
		}
		
		
	}
}

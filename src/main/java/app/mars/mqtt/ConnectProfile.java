package app.mars.mqtt;

/**连接配置*/
public interface ConnectProfile {

	/**
	 * 获取长连接服务器地址
	 */
	public String[] longLinkHosts();
	
	/**
	 * 获取调试服务器地址
	 */
	public String longLinkDebugHost();
	
	
	
	/**
	 * 长连接接口端口
	 */
	public int port();
}

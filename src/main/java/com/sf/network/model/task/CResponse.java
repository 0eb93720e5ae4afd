package com.sf.network.model.task;

/**
 * Callback that receives either the typed response data or an error type and code.
 */
public interface CResponse<T> {

	/**
	 * 加载成功
	 */
	void onRspSuccess(T rspData);

	/**
	 * 加载失败
	 */
	void onRspFail(int errType, int errCode);
}

/*
 * Unchecked exception holding just a message; throwing methods need no throws clause.
 */
package com.sf.shiva.oms.csm.utils.common.exception;

/**
 *未初始化缓存异常类
 *
 */
public class NotInitCacheException extends RuntimeException{

	private static final long serialVersionUID = 1L;
	
	public NotInitCacheException(String message){
		super(message);
	}

}

/*
 * Unchecked exception with a message only; callers are not forced to catch it.
 */
package com.sf.shiva.oms.csm.utils.common.exception;

/**
 *未初始化接口参数异常类
 *
 */
public class NotInitInterFaceException extends RuntimeException{

	private static final long serialVersionUID = 1L;
	
	public NotInitInterFaceException(String message){
		super(message);
	}

}

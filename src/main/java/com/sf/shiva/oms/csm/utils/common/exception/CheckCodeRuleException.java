/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.sf.shiva.oms.csm.utils.common.exception;

/**
 * 编码规则配置检查异常类
 *
 */
public class CheckCodeRuleException extends RuntimeException{

	private static final long serialVersionUID = 1L;
	
	public CheckCodeRuleException(String message){
		super(message);
	}

}

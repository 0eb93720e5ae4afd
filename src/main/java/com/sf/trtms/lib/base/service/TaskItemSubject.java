package com.sf.trtms.lib.base.service;

/**
 * 后台任务项标识接口
 */
public interface TaskItemSubject<T> {
}

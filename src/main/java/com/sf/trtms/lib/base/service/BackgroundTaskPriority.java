package com.sf.trtms.lib.base.service;

/**
 * 后台任务优先级枚举
 */
public enum BackgroundTaskPriority {
    /**
     * 普通优先级
     */
    NORMAL_PRIORITY,
    /**
     * 高优先级
     */
    HIGH_PRIORITY
}

package com.sf.trtms.lib.common.mock;

/**
 * 类生成器处理
 */
public interface ClassGenerateHandler {

    /**
     * 类是否在这个处理类处理范围内
     */
    boolean canHandler(Class clazz);

    /**
     * 生成
     */
    Object generateValue(Class clazz, String[] mockValue);
}

/*
 * Produces a mock value for a class by asking the handlers in a fixed order: string, number,
 * boolean, then date.
 */
package com.sf.trtms.lib.common.mock;

import com.sf.trtms.lib.common.mock.handler.BooleanGenerateHandler;
import com.sf.trtms.lib.common.mock.handler.DateGenerateHandler;
import com.sf.trtms.lib.common.mock.handler.NumberGenerateHandler;
import com.sf.trtms.lib.common.mock.handler.StringGenerateHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成器工厂：交给第一个能处理该类的ClassGenerateHandler，没有则返回null
 */
public class DataGenerateFactory {
    /**
     * Order matters: the first handler whose canHandler accepts the class wins, so a class that
     * two handlers accept goes to the earlier one.
     */
    private final List<ClassGenerateHandler> mHandlers = new ArrayList<>();

    public DataGenerateFactory() {
        mHandlers.add(new StringGenerateHandler());
        mHandlers.add(new NumberGenerateHandler());
        mHandlers.add(new BooleanGenerateHandler());
        mHandlers.add(new DateGenerateHandler());
    }

    /**
     * mockValue goes to the chosen handler unchanged.
     */
    public Object generateValue(Class clazz, String[] mockValue) {
        for (ClassGenerateHandler handler : mHandlers) {
            if (handler.canHandler(clazz)) {
                return handler.generateValue(clazz, mockValue);
            }
        }
        return null;
    }
}

/*
 * Makes random or annotation-chosen values for int, long, float, double and short and their
 * wrappers. generateValue picks a text, either one of the annotation values or a random integer
 * from 0 to 999, then parseNumber turns it into the wrapper type that getNumberClass maps the
 * requested class to. Types outside the set, such as byte or BigDecimal, are rejected by
 * canHandler.
 */
package com.sf.trtms.lib.common.mock.handler;

import com.sf.trtms.lib.common.mock.ClassGenerateHandler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class NumberGenerateHandler extends AbstractGenerateHandler implements ClassGenerateHandler {

    /**
     * The lookup matches exact classes only, since canHandler uses contains.
     */
    private final Set<Class<?>> BASIC_NUMBER_TYPES;

    public NumberGenerateHandler() {
        // Ten entries fit the initial capacity of 16 without resizing.
        Set<Class<?>> numberTypes = new HashSet<>(16);
        numberTypes.add(int.class);
        numberTypes.add(long.class);
        numberTypes.add(float.class);
        numberTypes.add(double.class);
        numberTypes.add(short.class);
        numberTypes.add(Integer.class);
        numberTypes.add(Long.class);
        numberTypes.add(Float.class);
        numberTypes.add(Double.class);
        numberTypes.add(Short.class);
        BASIC_NUMBER_TYPES = Collections.unmodifiableSet(numberTypes);
    }

    /**
     * 数字类型转成对应的包装类
     * 其他类型原样返回
     */
    private Class getNumberClass(Class clazz) {
        // For primitive classes isAssignableFrom holds only for the same class, so each test is an
        // equality check, e.g. int.class maps to Integer.class.
        if (int.class.isAssignableFrom(clazz) || Integer.class.isAssignableFrom(clazz)) {
            return Integer.class;
        } else if (long.class.isAssignableFrom(clazz) || Long.class.isAssignableFrom(clazz)) {
            return Long.class;
        } else if (float.class.isAssignableFrom(clazz) || Float.class.isAssignableFrom(clazz)) {
            return Float.class;
        } else if (double.class.isAssignableFrom(clazz) || Double.class.isAssignableFrom(clazz)) {
            return Double.class;
        } else if (short.class.isAssignableFrom(clazz) || Short.class.isAssignableFrom(clazz)) {
            return Short.class;
        }
        return clazz;
    }

    /**
     * 解析成数值 得到Number基本类
     *
     */
    private Object parseNumber(String value, Class clazz) {
        // Text that does not fit the type throws NumberFormatException, e.g. "1.5" or "abc" for an
        // int.
        if (int.class.isAssignableFrom(clazz) || Integer.class.isAssignableFrom(clazz)) {
            return Integer.parseInt(value);
        } else if (long.class.isAssignableFrom(clazz) || Long.class.isAssignableFrom(clazz)) {
            return Long.parseLong(value);
        } else if (float.class.isAssignableFrom(clazz) || Float.class.isAssignableFrom(clazz)) {
            return Float.parseFloat(value);
        } else if (double.class.isAssignableFrom(clazz) || Double.class.isAssignableFrom(clazz)) {
            return Double.parseDouble(value);
        } else if (short.class.isAssignableFrom(clazz) || Short.class.isAssignableFrom(clazz)) {
            return Short.parseShort(value);
        }
        // This is reached only for classes outside the five number kinds, and it returns the text
        // unchanged.
        return value;
    }

    private String randomNumberText() {
        // nextInt(1000) gives 0 to 999 inclusive.
        return String.valueOf(new Random().nextInt(1000));
    }

    @Override
    public boolean canHandler(Class clazz) {
        return BASIC_NUMBER_TYPES.contains(clazz);
    }

    @Override
    public Object generateValue(Class clazz, String[] mockValue) {
        // With no annotation, a float field might get "417", which parses to 417.0f; reflection
        // unboxes the wrapper for a primitive setter.
        return parseNumber(randomValue(mockValue, new String[]{randomNumberText()}), getNumberClass(clazz));
    }
}

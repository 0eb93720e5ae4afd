/*
 * Builds populated sample objects by reflection from a Type. mock starts a recursive walk: a plain
 * class is first offered to the factory along with any MockValue strings from the setter being
 * filled, and if the factory returns null, the class is instantiated and each public setter is fed
 * a recursively generated value. A parameterized List type becomes an ArrayList of max(mListSize,
 * 1) generated elements, and any other type throws. mListSize is per-instance state, so
 * setListSize must be called before mock to take effect.
 */
package com.sf.trtms.lib.common.mock;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 随机生成model内容的一个工具类
 * <p>
 * 具体的生成逻辑委托给ClassGenerateHandler的实现类
 */
public class MockDataUtil {

    private static final String TAG = "MockDataUtil";

    //生成器工厂
    private final DataGenerateFactory DATA_GENERATE_FACTORY = new DataGenerateFactory();

    //对list赋值
    private int mListSize;

    /**
     * 生成普通的model对象，并通过set方法为其属性赋值
     *
     * @param clazz 生成泛型
     * @return model类型生成的对象
     */
    private Object generateObject(Class clazz) {
        Object result = null;
        try {
            // newInstance needs an accessible no-argument constructor; failures are rethrown below
            // as IllegalStateException.
            result = clazz.newInstance();
            // getMethods includes inherited public methods, and any name beginning with "set"
            // counts as a setter.
            for (Method method : clazz.getMethods()) {
                if (method.getName().startsWith("set")) {
                    // The setter is passed down so its MockValue annotation can steer the
                    // generated value, including each element of a list.
                    method.invoke(result, generateTree(method.getGenericParameterTypes()[0], method));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("无法生成:" + clazz, e);
        } catch (InstantiationException e) {
            throw new IllegalStateException("无法生成:" + clazz, e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("无法生成:" + clazz, e);
        }
        return result;
    }

    /**
     * 通过@MockValue属性重定义value
     *
     * @param type   传入类型
     * @param method 对应的set方法
     * @return 得到最终的对应type生成的属性值
     */
    private Object generateTree(Type type, Method method) {
        Object result;
        if (type instanceof Class) {
            //获取可以解析的相应值
            Class subClass = (Class) type;
            // getMockValues gives null when there is no setter or no annotation, and the handlers
            // then use their own defaults.
            result = DATA_GENERATE_FACTORY.generateValue(subClass, getMockValues(method));
            if (result != null) {
                return result;
            }
            //不能直接解析 生成model对象
            return generateObject(subClass);
        } else if (isListClass(type)) {
            List list = new ArrayList<>();
            // Zero or negative sizes still yield one element, e.g. the default 0 gives a one-item
            // list and setListSize(3) gives three.
            int size = Math.max(mListSize, 1);
            for (int i = 0; i < size; i++) {
                list.add(generateTree(getListClass(type), method));
            }
            return list;
        } else {
            // For example, Map<String, String> or a type variable lands here.
            throw new IllegalArgumentException("未能转换的类型:" + type);
        }
    }

    /**
     * 获取泛型类
     */
    private Class getListClass(Type type) {
        ParameterizedType parameterizedType = (ParameterizedType) type;
        // The element type must itself be a Class, so a nested generic such as List<List<String>>
        // fails this cast.
        return (Class) parameterizedType.getActualTypeArguments()[0];
    }

    /**
     * 获取MockValue注解中的value
     */
    private String[] getMockValues(Method method) {
        // method is null on the first call from mock.
        if (method != null) {
            MockValue mockValue = method.getAnnotation(MockValue.class);
            if (mockValue != null) {
                return mockValue.value();
            }
        }
        return null;
    }

    /**
     * 是否是list子类
     */
    private boolean isListClass(Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Class<?> rawType = (Class<?>) parameterizedType.getRawType();
            return List.class.isAssignableFrom(rawType);
        }
        return false;
    }

    /**
     * 通过parametrizedtype类
     * 生成java类的构造树
     *
     * @param type 类型
     */
    public <T> T mock(Type type) {
        // The cast is unchecked, so T must match the type passed in.
        return (T) generateTree(type, null);
    }

    /**
     * 如果type是ListType,则创建新的List，size为max(size,1),可以通过setListSize设置
     */
    public MockDataUtil setListSize(int size) {
        // The size applies to every list built afterwards, nested ones included.
        mListSize = size;
        return this;
    }
}

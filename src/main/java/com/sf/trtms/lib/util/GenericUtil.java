package com.sf.trtms.lib.util;

import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * <p>Generic classes  util class
 */
public class GenericUtil {

    /** TAG **/
    private static final String TAG = "GenericUtil";

    private GenericUtil() {
    }

    /**
     * <p>Get generic reference
     *
     * @param clazz Class objects
     * @return Type type
     */
    public static Type[] getActualTypeArguments(Class clazz) {
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments();
        }

        return null;
    }

    /**
     * <p>A generic instance
     *
     * @param clazz Class objects
     * @param <T>   Generic class reference
     * @return The specified class object
     */
    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Class clazz) {
        if (clazz == Void.class) {
            return null;
        }

        try {
            return (T) clazz.newInstance();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * <p>Gets generics reference type
     *
     * @param rawType       rawType class corresponding to the generic declaration
     * @param typeArguments Type argument array
     * @return ParameterizedType type
     */
    public static ParameterizedType getParameterizedType(final Class rawType, final Type... typeArguments) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return typeArguments;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }
}

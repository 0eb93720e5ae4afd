/*
 * Reads a static int field by name from the given class through reflection, returning -1 when the
 * lookup fails.
 */
package com.sf.trtms.component.tocwallet.util;

import java.lang.reflect.Field;

/**
 * 通过反射按名称查找资源id，找不到时返回-1
 */
public class ResourceUtil {
    public static int getResId(String imageName, Class<?> clazz) {
        try {
            Field field = clazz.getDeclaredField(imageName);
            // getInt ignores its receiver argument for static fields.
            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}

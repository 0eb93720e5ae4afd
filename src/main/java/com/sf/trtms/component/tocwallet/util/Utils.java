/*
 * Copies an object's own declared non-static fields into a name-to-value map through reflection
 * and logs each pair. Inherited fields are left out because getDeclaredFields lists only the
 * runtime class's own fields.
 */
package com.sf.trtms.component.tocwallet.util;

import android.util.Log;

import com.sf.trtms.lib.logger.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class Utils {
    private static final String TAG = "Utils-Wallet";

    public static HashMap<String, Object> bean2Map(Object bean) {
        // The initial capacity of 8 is only a sizing hint, and the map grows for beans with more
        // fields.
        HashMap<String, Object> map = new HashMap<>(8);
        // A null bean throws NullPointerException here.
        Class<?> cls = bean.getClass();
        // 得到类中的所有属性集合
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            String key = field.getName();
            // 过滤静态属性
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // 设置些属性是可以访问的
            field.setAccessible(true);
            Object value = null;
            try {
                // If access fails, the value stays null and the key is still stored, so every
                // non-static field gets an entry.
                value = field.get(bean);
            } catch (IllegalAccessException e) {
                Logger.e(TAG, e);
            }
            Log.d(TAG, "属性名：" + key);
            Log.d(TAG, "属性值：" + value);
            map.put(key, value);
        }
        return map;
    }
}

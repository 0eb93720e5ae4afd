/*
 * Converts between objects, flat string maps and JSON text using org.json. bean2Json walks the
 * object's declared fields and asks getFieldValue for each value. getFieldValue builds the getter
 * name with getMethodName, checks for it among the declared methods with checkGetMethod, then
 * looks it up as a public no-argument method and invokes it. json2MapStr and mapStr2Json convert
 * between one-level string maps and JSON objects.
 */
package com.sf.network.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class GsonUtils {

    private GsonUtils() {
    }

    /**
     * Bean转JSON
     */
    public static String bean2Json(Object bean) {
        //结果Json对象
        JSONObject jsonObj = new JSONObject();
        //获取类中的字段
        Field[] declaredFields = bean.getClass().getDeclaredFields();
        //循环遍历字段，获取字段对应的属性值
        for (Field field : declaredFields) {
            // A field whose getter is missing, not public or throwing is skipped, because the
            // exception is caught here. JSONObject.put with a null value removes the key, so null
            // fields are absent too.
            try {
                Object val = getFieldValue(bean, field);
                jsonObj.put(field.getName(), val);
            } catch (Exception e) {

            }
        }
        return jsonObj.toString();
    }


    /**
     * Matches on the name alone, whatever the parameters are.
     */
    private static boolean checkGetMethod(Method[] methods, String methodName) {
        for (Method method : methods) {
            if (methodName.equals(method.getName())) {
                return true;
            }
        }
        return false;
    }

    private static Object getFieldValue(Object owner, Field field) throws Exception {
        Object value;
        //获取当前对象的类
        Class ownerClass = owner.getClass();
        //获取字段类型
        field.getType().getSimpleName();
        //获取方法
        Method[] methods = ownerClass.getDeclaredMethods();
        //根据字段获取方法   getFieldName
        String getFieldMethodStr = getMethodName(field.getName());
        // The name check uses declared methods only, so getters inherited from a superclass are
        // not used; getMethod then needs the getter to be public with no parameters.
        if (checkGetMethod(methods, getFieldMethodStr)) {
            Method fieldMethod = ownerClass.getMethod(getFieldMethodStr);
            value = fieldMethod.invoke(owner);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    private static String getMethodName(String fieldName) {
        if ((fieldName == null) || ("".equals(fieldName))) {
            return null;
        }
        // Upper-cases only the first character, for example "imei" becomes "getImei" and "cup_abi"
        // becomes "getCup_abi".
        return "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
    }

    /**
     * json字符串转换为<String,String>
     */
    public static Map<String, String> json2MapStr(String jsonStr) {
        // Null or empty input returns null, and malformed JSON also returns null after the stack
        // trace is printed.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(jsonStr);
            Iterator<String> iterator = jSONObject.keys();
            Map<String, String> map = new HashMap<String, String>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object object = jSONObject.get(key);
                // Nested values become their JSON text, for example {"a":{"b":1},"n":2} gives "a"
                // mapped to {"b":1} and "n" mapped to "2".
                map.put(key, object.toString());
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * <String,String>转换为json字符串
     */

    public static String mapStr2Json(Map<String, String> mapStr) {
        if (mapStr == null) {
            return null;
        }

        // A null map returns null; otherwise each entry becomes a string member of one flat JSON
        // object.
        JSONObject jsonObject = new JSONObject(mapStr);

        return jsonObject.toString();
    }
}

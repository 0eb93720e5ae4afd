/*
 * Null-or-empty test for object arrays; a null array and a zero-length array both count as empty.
 */
package com.sf.trtms.lib.util;

public class CheckUtil {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}

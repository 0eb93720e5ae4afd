/*
 * Parses text of the form key:value,key:value into a HashMap of integers, trimming spaces around
 * each number.
 */
package com.sf.shiva.oms.csm.utils.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * map转换工具类
 * 字符串转换成Map对象
 *
 */
public class MapUtils {

    private MapUtils(){

    }

    /**
     * Example "1:2, 3:4": the colon sets key 1, the comma stores 1=2, and the last character then
     * closes 3=4. Empty text gives an empty map, a repeated key keeps its last value, and
     * non-numeric text throws NumberFormatException.
     */
    public static Map<Integer,Integer> stringToMap(String circuitTable){

        Map<Integer, Integer> map = new HashMap<>();
        int tokenStart = 0, key = 0;

        for (int i = 0; i < circuitTable.length(); i++) {
            if (circuitTable.charAt(i) == (':')) {
                key = Integer.parseInt(circuitTable.substring(tokenStart, i).trim());
                tokenStart = i + 1;
            }else if (circuitTable.charAt(i) == (',')) {
                int value = Integer.parseInt(circuitTable.substring(tokenStart, i).trim());
                map.put(key, value);
                tokenStart = i + 1;
            }else if(i == circuitTable.length() - 1){
                int value = Integer.parseInt(circuitTable.substring(tokenStart, i+1).trim());
                map.put(key, value);
            }
        }

        return map;
    }
}

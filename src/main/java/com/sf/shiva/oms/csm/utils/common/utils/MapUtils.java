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
     * Parses "k:v,k:v" into a map: "1:2, 3:4" gives {1=2, 3=4}. Numbers are trimmed, a repeated
     * key keeps its last value, and non-numeric text throws NumberFormatException. Empty input
     * returns an empty map.
     */
    public static Map<Integer,Integer> stringToMap(String circuitTable){

        Map<Integer, Integer> map = new HashMap<>();
        int temp = 0, key = 0;

        for (int i = 0; i < circuitTable.length(); i++) {
            if (circuitTable.charAt(i) == (':')) {
                key = Integer.parseInt(circuitTable.substring(temp, i).trim());
                temp = i + 1;
            }else if (circuitTable.charAt(i) == (',')) {
                int tmp = Integer.parseInt(circuitTable.substring(temp, i).trim());
                map.put(key, tmp);
                temp = i + 1;
            }else if(i == circuitTable.length() - 1){
                int tmp = Integer.parseInt(circuitTable.substring(temp, i+1).trim());
                map.put(key, tmp);
            }
        }

        return map;
    }
}

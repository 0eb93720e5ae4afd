package common.util.map;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class MapStringUtil {

    private MapStringUtil() {
    }

    /**
     * The map as a JSON object, or null for a null map.
     */
    public static String mapToString(Map<String, String> map) {
        return map == null ? null : JSON.toJSONString(map);
    }
}

/*
 * Wraps a config map, which may be null, and reads boolean values with a default.
 */
package com.solneto.xbqcore.utils;

import java.util.Map;

/**
 * 读取配置Map中的值
 */
public class MapUtils {
    private final Map<String, String> map;

    private MapUtils(Map<String, String> map) {
        this.map = map;
    }

    public static MapUtils of(Map<String, String> map) {
        return new MapUtils(map);
    }

    public boolean getConfigBoolean(String key, boolean def) {
        String value = map == null ? null : map.get(key);
        // A missing key or null map yields def; any present value other than "true" (any case)
        // parses as false.
        return value == null ? def : Boolean.parseBoolean(value);
    }
}

/*
 * Wraps the game's string key/value settings and reads them as strings, nullable ints or booleans.
 */
package com.cylarex.sdk;

import java.util.Map;

/**
 * 游戏配置的SDK参数（键值对）
 */
public class SDKParams {
    private final Map<String, String> configs;

    public SDKParams(Map<String, String> configs) {
        // The map is stored as passed, not copied, so later changes to it are seen here.
        this.configs = configs;
    }

    public String getString(String key) {
        return configs.get(key);
    }

    /**
     * @return 没有该参数时为null
     */
    public Integer getInt(String key) {
        String value = configs.get(key);
        // A present but non-numeric value, such as "abc", throws NumberFormatException.
        return value == null ? null : Integer.valueOf(value);
    }

    public boolean getBoolean(String key) {
        // A missing key gives false, as does any value other than "true" in any letter case.
        return Boolean.parseBoolean(configs.get(key));
    }
}

/*
 * Stand-in for the MIUI Enterprise SDK's RestrictionsManager (the SDK is not served by any registry).
 * The real one applies restrictions on a Xiaomi device; this one keeps them in memory per key and user.
 */
package com.miui.enterprise.sdk;

import java.util.HashMap;
import java.util.Map;

public class RestrictionsManager {

    private static final RestrictionsManager instance = new RestrictionsManager();

    private final Map<String, Object> policies = new HashMap<>();

    public static RestrictionsManager getInstance() {
        return instance;
    }

    public void setControlStatus(String key, int value) {
        setControlStatus(key, value, 0);
    }

    public void setControlStatus(String key, int value, int userId) {
        policies.put("control/" + key + "/" + userId, value);
    }

    public int getControlStatus(String key) {
        return getControlStatus(key, 0);
    }

    public int getControlStatus(String key, int userId) {
        return (int) policies.getOrDefault("control/" + key + "/" + userId, 0);
    }

    public void setRestriction(String key, boolean on) {
        setRestriction(key, on, 0);
    }

    public void setRestriction(String key, boolean on, int userId) {
        policies.put("restriction/" + key + "/" + userId, on);
    }

    public boolean hasRestriction(String key) {
        return hasRestriction(key, 0);
    }

    public boolean hasRestriction(String key, int userId) {
        return (boolean) policies.getOrDefault("restriction/" + key + "/" + userId, false);
    }
}

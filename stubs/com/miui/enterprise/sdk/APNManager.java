/*
 * Stand-in for the MIUI Enterprise SDK's APNManager (the SDK is not served by any registry).
 * The real one edits a Xiaomi device's APN table; this one keeps the APNs in memory, by namespace and name.
 */
package com.miui.enterprise.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class APNManager {

    private static final String DEFAULT_NAMESPACE = "";

    private static final APNManager instance = new APNManager();

    private final Map<String, Map<String, APNConfig>> namespaces = new HashMap<>();
    private String active = null;
    private int activeMode = 0;

    public static APNManager getInstance() {
        return instance;
    }

    private Map<String, APNConfig> apns(String namespace) {
        return namespaces.computeIfAbsent(namespace, n -> new LinkedHashMap<>());
    }

    public void addAPN(APNConfig config) {
        addAPN(DEFAULT_NAMESPACE, config);
    }

    public void addAPN(String namespace, APNConfig config) {
        apns(namespace).put(config.mName, config);
    }

    public APNConfig getAPN(String name) {
        return getAPN(DEFAULT_NAMESPACE, name);
    }

    public APNConfig getAPN(String namespace, String name) {
        return apns(namespace).get(name);
    }

    public void editAPN(String name, APNConfig config) {
        editAPN(DEFAULT_NAMESPACE, name, config);
    }

    public void editAPN(String namespace, String name, APNConfig config) {
        if (apns(namespace).remove(name) != null) apns(namespace).put(config.mName, config);
    }

    public void activeAPN(String name) {
        activeAPN(DEFAULT_NAMESPACE, name);
    }

    public void activeAPN(String namespace, String name) {
        if (apns(namespace).containsKey(name)) active = namespace + "/" + name;
    }

    public boolean deleteAPN(String name) {
        return deleteAPN(DEFAULT_NAMESPACE, name);
    }

    public boolean deleteAPN(String namespace, String name) {
        return apns(namespace).remove(name) != null;
    }

    public List<APNConfig> getAPNList() {
        return getAPNList(DEFAULT_NAMESPACE);
    }

    public List<APNConfig> getAPNList(String namespace) {
        return new ArrayList<>(apns(namespace).values());
    }

    public int getAPNActiveMode() {
        return activeMode;
    }

    public void setAPNActiveMode(int mode) {
        activeMode = mode;
    }

    public boolean resetAPN() {
        namespaces.clear();
        active = null;
        activeMode = 0;
        return true;
    }
}

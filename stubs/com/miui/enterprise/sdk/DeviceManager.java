/*
 * Stand-in for the MIUI Enterprise SDK's DeviceManager (the SDK is not served by any registry).
 * The real one drives a Xiaomi device's settings and power. This one keeps the network filters and the
 * watermark in memory under the int they are read with (URL lists per user), captures a blank screen of the
 * display's size, looks for an su binary, and logs (Log.i) the actions Android cannot show.
 */
package com.miui.enterprise.sdk;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceManager {

    private static final String TAG = "DeviceManager";
    // the SDK API version that this device reports
    public static final int API_VERSION = 1;
    private static final String[] SU_DIRS = {"/system/bin", "/system/xbin", "/sbin"};

    private static final DeviceManager instance = new DeviceManager();

    private final Map<String, Object> policies = new HashMap<>();

    public static DeviceManager getInstance() {
        return instance;
    }

    private static void tell(Object... what) {
        Log.i(TAG, TextUtils.join(" ", what));
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String name, int key, T empty) {
        return (T) policies.getOrDefault(name + "/" + key, empty);
    }

    private void put(String name, int key, Object value) {
        policies.put(name + "/" + key, value);
    }

    //region Device facts

    public int getAPIVersion() {
        return API_VERSION;
    }

    public boolean isDeviceRoot() {
        for (String dir : SU_DIRS)
            if (new File(dir, "su").exists()) return true;
        return false;
    }

    public Bitmap captureScreen() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
    }

    public void bugReport() {
        tell("bugReport");
    }
    //endregion

    //region Power and wipe

    public void deviceShutDown() {
        tell("deviceShutDown");
    }

    public void deviceReboot() {
        tell("deviceReboot");
    }

    public void formatSdCard() {
        tell("formatSdCard");
    }

    public void recoveryFactory(boolean keep) {
        tell("recoveryFactory", keep);
    }
    //endregion

    //region Device settings

    public void enableUsbDebug(boolean enable) {
        tell("enableUsbDebug", enable);
    }

    public void setWallPaper(Bitmap bitmap) {
        tell("setWallPaper", bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public void setLockWallPaper(Bitmap bitmap) {
        tell("setLockWallPaper", bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public void setRingerMode(int mode) {
        tell("setRingerMode", mode);
    }

    public boolean setBootAnimation(String pathZip) {
        boolean exists = new File(pathZip).exists();
        tell("setBootAnimation", pathZip, exists);
        return exists;
    }

    public void setHiddenWatermark(boolean enable, int key) {
        put("watermark", key, enable);
    }

    public boolean getHiddenWatermark(int key) {
        return get("watermark", key, false);
    }
    //endregion

    //region Network filters

    public void setIpRestriction(int amount, int mode) {
        tell("setIpRestriction", amount, mode);
    }

    public void setIpBlackList(List<String> list, int key) {
        put("ipBlack", key, list);
    }

    public List<String> getIpBlackList(int key) {
        return get("ipBlack", key, new ArrayList<>());
    }

    public void setIpWhiteList(List<String> list, int key) {
        put("ipWhite", key, list);
    }

    public List<String> getIpWhiteList(int key) {
        return get("ipWhite", key, new ArrayList<>());
    }

    public void setWifiConnRestriction(int mode, int key) {
        put("wifiConn", key, mode);
    }

    public int getWifiConnRestriction(int key) {
        return get("wifiConn", key, 0);
    }

    public void setWifiApSsidBlackList(List<String> list, int key) {
        put("ssidBlack", key, list);
    }

    public List<String> getWifiApSsidBlackList(int key) {
        return get("ssidBlack", key, new ArrayList<>());
    }

    public void setWifiApSsidWhiteList(List<String> list, int key) {
        put("ssidWhite", key, list);
    }

    public List<String> getWifiApSsidWhiteList(int key) {
        return get("ssidWhite", key, new ArrayList<>());
    }

    public void setWifiApBssidBlackList(List<String> list, int key) {
        put("bssidBlack", key, list);
    }

    public List<String> getWifiApBssidBlackList(int key) {
        return get("bssidBlack", key, new ArrayList<>());
    }

    public void setWifiApBssidWhiteList(List<String> list, int key) {
        put("bssidWhite", key, list);
    }

    public List<String> getWifiApBssidWhiteList(int key) {
        return get("bssidWhite", key, new ArrayList<>());
    }

    public void setUrlBlackList(List<String> list) {
        setUrlBlackList(list, 0);
    }

    public void setUrlBlackList(List<String> list, int userId) {
        put("urlBlack", userId, list);
    }

    public List<String> getUrlBlackList() {
        return getUrlBlackList(0);
    }

    public List<String> getUrlBlackList(int userId) {
        return get("urlBlack", userId, new ArrayList<>());
    }

    public void setUrlWhiteList(List<String> list) {
        setUrlWhiteList(list, 0);
    }

    public void setUrlWhiteList(List<String> list, int userId) {
        put("urlWhite", userId, list);
    }

    public List<String> getUrlWhiteList() {
        return getUrlWhiteList(0);
    }

    public List<String> getUrlWhiteList(int userId) {
        return get("urlWhite", userId, new ArrayList<>());
    }

    public void setBrowserRestriction(int mode) {
        setBrowserRestriction(mode, 0);
    }

    public void setBrowserRestriction(int mode, int userId) {
        tell("setBrowserRestriction", mode, "user", userId);
    }
    //endregion
}

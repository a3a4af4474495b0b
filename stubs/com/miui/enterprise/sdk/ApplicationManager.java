/*
 * Stand-in for the MIUI Enterprise SDK's ApplicationManager (the SDK is not served by any registry).
 * The real one drives a Xiaomi device's package and activity services. This one keeps the policies in memory
 * per user, installs by reading the APK's package through Android's PackageManager and keeping it as installed
 * for that user, asks ActivityManager for running processes, and logs (Log.i) the actions Android cannot show.
 */
package com.miui.enterprise.sdk;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApplicationManager {

    private static final String TAG = "ApplicationManager";
    // the user that holds the XSpace (dual apps)
    private static final int XSPACE_USER = 999;

    private static final ApplicationManager instance = new ApplicationManager();

    private final Map<String, Object> policies = new HashMap<>();
    private String deviceOwner = null;

    public static ApplicationManager getInstance() {
        return instance;
    }

    private static void tell(Object... what) {
        Log.i(TAG, TextUtils.join(" ", what));
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String name, int userId, T empty) {
        return (T) policies.getOrDefault(name + "/" + userId, empty);
    }

    private void put(String name, int userId, Object value) {
        policies.put(name + "/" + userId, value);
    }

    @SuppressWarnings("unchecked")
    private Set<Object> set(String name, int userId) {
        return (Set<Object>) policies.computeIfAbsent(name + "/" + userId, k -> new HashSet<>());
    }

    //region Lists and flags

    public List<String> getApplicationBlackList() {
        return getApplicationBlackList(0);
    }

    public List<String> getApplicationBlackList(int userId) {
        return get("blackList", userId, new ArrayList<>());
    }

    public void setApplicationBlackList(List<String> list) {
        setApplicationBlackList(list, 0);
    }

    public void setApplicationBlackList(List<String> list, int userId) {
        put("blackList", userId, list);
    }

    public List<String> getApplicationWhiteList() {
        return getApplicationWhiteList(0);
    }

    public List<String> getApplicationWhiteList(int userId) {
        return get("whiteList", userId, new ArrayList<>());
    }

    public void setApplicationWhiteList(List<String> list) {
        setApplicationWhiteList(list, 0);
    }

    public void setApplicationWhiteList(List<String> list, int userId) {
        put("whiteList", userId, list);
    }

    public void addTrustedAppStore(List<String> stores) {
        addTrustedAppStore(stores, 0);
    }

    public void addTrustedAppStore(List<String> stores, int userId) {
        List<String> trusted = new ArrayList<>(getTrustedAppStore(userId));
        for (String store : stores)
            if (!trusted.contains(store)) trusted.add(store);
        put("trustedAppStore", userId, trusted);
    }

    public List<String> getTrustedAppStore() {
        return getTrustedAppStore(0);
    }

    public List<String> getTrustedAppStore(int userId) {
        return get("trustedAppStore", userId, new ArrayList<>());
    }

    public void enableTrustedAppStore(boolean enabled) {
        enableTrustedAppStore(enabled, 0);
    }

    public void enableTrustedAppStore(boolean enabled, int userId) {
        put("trustedAppStoreEnabled", userId, enabled);
    }

    public boolean isTrustedAppStoreEnabled() {
        return isTrustedAppStoreEnabled(0);
    }

    public boolean isTrustedAppStoreEnabled(int userId) {
        return get("trustedAppStoreEnabled", userId, false);
    }

    public void setApplicationSettings(String packageName, int flags) {
        setApplicationSettings(packageName, flags, 0);
    }

    public void setApplicationSettings(String packageName, int flags, int userId) {
        put("settings/" + packageName, userId, flags);
    }

    public int getApplicationSettings(String packageName) {
        return getApplicationSettings(packageName, 0);
    }

    public int getApplicationSettings(String packageName, int userId) {
        return get("settings/" + packageName, userId, 0);
    }

    public void setApplicationRestriction(int value) {
        setApplicationRestriction(value, 0);
    }

    public void setApplicationRestriction(int value, int userId) {
        put("restriction", userId, value);
    }

    public int getApplicationRestriction() {
        return getApplicationRestriction(0);
    }

    public int getApplicationRestriction(int userId) {
        return get("restriction", userId, 0);
    }

    public List<String> getDisallowedRunningAppList() {
        return getDisallowedRunningAppList(0);
    }

    public List<String> getDisallowedRunningAppList(int userId) {
        return get("disallowedRunning", userId, new ArrayList<>());
    }

    public void setDisallowedRunningAppList(List<String> list) {
        setDisallowedRunningAppList(list, 0);
    }

    public void setDisallowedRunningAppList(List<String> list, int userId) {
        put("disallowedRunning", userId, list);
    }

    public List<String> getIgnoreApplicationList() {
        return get("ignore", 0, new ArrayList<>());
    }

    public void setIgnoreApplicationList(List<String> list) {
        put("ignore", 0, list);
    }

    public boolean isIgnoreApplication(String packageName) {
        return getIgnoreApplicationList().contains(packageName);
    }
    //endregion

    //region Install and delete

    public void installPackage(String path, int flags, IEpInstallPackageObserver observer) throws RemoteException {
        installPackage(path, flags, observer, 0);
    }

    public void installPackage(String path, int flags, IEpInstallPackageObserver observer, int userId) throws RemoteException {
        String pkg = install(path, userId);
        if (pkg == null) observer.onPackageInstalled(null, -2, "not an APK: " + path, null);
        else observer.onPackageInstalled(pkg, 1, null, null);
    }

    public void installPackageWithPendingIntent(String path, PendingIntent pendingIntent) throws PendingIntent.CanceledException {
        installPackageWithPendingIntent(path, pendingIntent, 0);
    }

    public void installPackageWithPendingIntent(String path, PendingIntent pendingIntent, int userId) throws PendingIntent.CanceledException {
        install(path, userId);
        pendingIntent.send();
    }

    // the APK's package, now installed for userId, or null when the file is no APK
    private String install(String path, int userId) {
        PackageInfo info = ActivityThread.currentApplication().getPackageManager().getPackageArchiveInfo(path, 0);
        String pkg = info == null ? null : info.packageName;
        tell("installPackage", path, "user", userId, pkg == null ? "failed: not an APK" : "installed " + pkg);
        if (pkg != null) set("installed", userId).add(pkg);
        return pkg;
    }

    public void deletePackage(String packageName, int flags, IEpDeletePackageObserver observer) throws RemoteException {
        deletePackage(packageName, flags, observer, 0);
    }

    public void deletePackage(String packageName, int flags, IEpDeletePackageObserver observer, int userId) throws RemoteException {
        int result = set("installed", userId).remove(packageName) ? 1 : -1;
        tell("deletePackage", packageName, "user", userId, "result", result);
        observer.onPackageDeleted(packageName, result);
    }

    public boolean isAppInXSpace(String packageName) {
        return set("installed", XSPACE_USER).contains(packageName);
    }
    //endregion

    //region Device admin and owner

    public boolean setDeviceAdmin(ComponentName admin) {
        return setDeviceAdmin(admin, 0);
    }

    public boolean setDeviceAdmin(ComponentName admin, int userId) {
        return set("admins", userId).add(admin);
    }

    public boolean removeDeviceAdmin(ComponentName admin) {
        return removeDeviceAdmin(admin, 0);
    }

    public boolean removeDeviceAdmin(ComponentName admin, int userId) {
        return set("admins", userId).remove(admin);
    }

    public boolean setDeviceOwner(ComponentName admin, int userId) {
        deviceOwner = admin.getPackageName();
        return true;
    }

    public boolean isDeviceOwner(String token) {
        return token.equals(deviceOwner);
    }

    public boolean removeDeviceOwner(String token) {
        if (!isDeviceOwner(token)) return false;
        deviceOwner = null;
        return true;
    }
    //endregion

    //region Processes and data

    public boolean isPackageAlive(String packageName) {
        ActivityManager am = ActivityThread.currentApplication().getSystemService(ActivityManager.class);
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses())
            if (process.processName.equals(packageName)) return true;
        return false;
    }

    public void setApplicationEnabled(String packageName, boolean isEnabled) {
        setApplicationEnabled(packageName, isEnabled, 0);
    }

    public void setApplicationEnabled(String packageName, boolean isEnabled, int userId) {
        tell("setApplicationEnabled", packageName, isEnabled, "user", userId);
    }

    public void killProcess(String packageName) {
        killProcess(packageName, 0);
    }

    public void killProcess(String packageName, int userId) {
        tell("killProcess", packageName, "user", userId);
    }

    public void clearApplicationCache(String packageName) {
        clearApplicationCache(packageName, 0);
    }

    public void clearApplicationCache(String packageName, int userId) {
        tell("clearApplicationCache", packageName, "user", userId);
    }

    public void clearApplicationUserData(String packageName) {
        clearApplicationUserData(packageName, 0);
    }

    public void clearApplicationUserData(String packageName, int userId) {
        tell("clearApplicationUserData", packageName, "user", userId);
    }

    public void backupData(String packageName, String backDir, String fileName) {
        backupData(packageName, backDir, fileName, 0);
    }

    public void backupData(String packageName, String backDir, String fileName, int userId) {
        tell("backupData", packageName, backDir, fileName, "user", userId);
    }

    public void clearAllTask() {
        tell("clearAllTask");
    }

    public void enableAccessibilityService(ComponentName serviceName, boolean isEnabled) {
        tell("enableAccessibilityService", serviceName.flattenToShortString(), isEnabled);
    }
    //endregion
}

package com.torrovio.main.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.miui.enterprise.sdk.APNConfig;
import com.miui.enterprise.sdk.DeviceManager;
import com.torrovio.main.connect.Network;
import com.torrovio.main.global.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSubscriptionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Each test calls ApiFunctions as the host does; the SDK stand-in keeps its state between tests, so each uses its own keys.
@RunWith(RobolectricTestRunner.class)
public class ApiFunctionsTest {

    private static final String TINY_APK_PACKAGE = "com.example.tiny";

    private static Object call(Object... nameAndArgs) throws Exception {
        return ApiFunctions.ExecuteApiFunction((String) nameAndArgs[0], new ArrayList<>(Arrays.asList(nameAndArgs)));
    }

    // runs the call, then returns the last line that the SDK manager named by tag logged
    private static String told(String tag, Object... nameAndArgs) throws Exception {
        call(nameAndArgs);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    private static String tinyApk() throws Exception {
        return new File(ApiFunctionsTest.class.getResource("/tiny.apk").toURI()).getPath();
    }

    //region Each group of functions, as the host calls it

    @Test
    public void pluginDebugModeIsSavedAndReadBackWhenAppStarts() throws Exception {
        assertSame(App.me, RuntimeEnvironment.getApplication());
        assertEquals("setPluginDebugMode: 1", call("setPluginDebugMode", 1));
        App.DEBUG = 0;
        App.me.onCreate();
        assertEquals(1, App.DEBUG);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(App.me).getInt("amTester", 0));
    }

    @Test
    public void changeCMDHandsNameAndTimeToNetwork() throws Exception {
        long inAMinute = SystemClock.elapsedRealtime() + 60000L;
        assertEquals("cmd2.php", call("changeCMD", "cmd2.php", inAMinute));
        assertEquals("cmd2.php", Network.cmdName);
        assertEquals(inAMinute, Network.cmdTime);
    }

    @Test
    public void sleepMsMovesTheClock() throws Exception {
        long before = SystemClock.uptimeMillis();
        call("SleepMs", 1500L);
        assertEquals(before + 1500L, SystemClock.uptimeMillis());
    }

    @Test
    public void applicationListsArePerUser() throws Exception {
        List<String> apps = Arrays.asList("com.a", "com.b");
        call("setApplicationBlackList", apps, 4);
        assertEquals(apps, call("getApplicationBlackList", 4));
        assertEquals(Collections.emptyList(), call("getApplicationBlackList", 5));
        call("setApplicationWhiteList", apps);
        assertEquals(apps, call("getApplicationWhiteList"));
    }

    @Test
    public void trustedAppStoresAddWithoutRepeats() throws Exception {
        call("addTrustedAppStore", Arrays.asList("store.one"), 5);
        call("addTrustedAppStore", Arrays.asList("store.one", "store.two"), 5);
        assertEquals(Arrays.asList("store.one", "store.two"), call("getTrustedAppStore", 5));
        call("enableTrustedAppStore", true, 5);
        assertEquals(true, call("isTrustedAppStoreEnabled", 5));
        assertEquals(false, call("isTrustedAppStoreEnabled", 6));
    }

    @Test
    public void installAndDeleteForXSpaceUser() throws Exception {
        assertEquals(false, call("isAppInXSpace", TINY_APK_PACKAGE));
        assertTrue(told("ApplicationManager", "installPackage", tinyApk(), 0, 999).endsWith("installed " + TINY_APK_PACKAGE));
        assertEquals(true, call("isAppInXSpace", TINY_APK_PACKAGE));
        assertTrue(told("ApplicationManager", "deletePackage", TINY_APK_PACKAGE, 0, 999).endsWith("result 1"));
        assertEquals(false, call("isAppInXSpace", TINY_APK_PACKAGE));
    }

    @Test
    public void applicationSettingsAreSetAndRead() throws Exception {
        call("setApplicationSettings", "com.settings.job", 5, 0);
        assertEquals(5, call("getApplicationSettings", "com.settings.job"));
        assertEquals(0, call("getApplicationSettings", "com.settings.job", 7));
    }

    @Test
    public void appActionsAreToldToTheDevice() throws Exception {
        String tag = "ApplicationManager";
        assertEquals("setApplicationEnabled com.en false user 3", told(tag, "setApplicationEnabled", "com.en", false, 3));
        assertEquals("killProcess com.k2 user 0", told(tag, "killProcess", Arrays.asList("com.k1", "com.k2")));
        assertEquals("clearApplicationCache com.c user 0", told(tag, "clearApplicationCache", "com.c"));
        assertEquals("clearApplicationUserData com.d user 2", told(tag, "clearApplicationUserData", "com.d", 2));
        assertEquals("backupData com.b /dir f.bak user 0", told(tag, "backupData", "com.b", "/dir", "f.bak"));
        assertEquals("clearAllTask", told(tag, "clearAllTask"));
        assertEquals("enableAccessibilityService com.s/.Svc true",
                told(tag, "enableAccessibilityService", new ComponentName("com.s", "com.s.Svc"), true));
    }

    @Test
    public void deviceAdminAndOwnerFollowWhatWasSet() throws Exception {
        ComponentName admin = new ComponentName("com.admin", "com.admin.Receiver");
        assertEquals(true, call("setDeviceAdmin", admin, 9));
        assertEquals(false, call("setDeviceAdmin", admin, 9));
        assertEquals(true, call("removeDeviceAdmin", admin, 9));
        assertEquals(false, call("removeDeviceAdmin", admin));
        assertEquals(true, call("setDeviceOwner", admin, 0));
        assertEquals(true, call("isDeviceOwner", "com.admin"));
        assertEquals(true, call("removeDeviceOwner", "com.admin"));
        assertEquals(false, call("isDeviceOwner", "com.admin"));
    }

    @Test
    public void runningRulesAndAliveProcesses() throws Exception {
        call("setApplicationRestriction", 2, 10);
        assertEquals(2, call("getApplicationRestriction", 10));
        call("setDisallowedRunningAppList", Arrays.asList("com.no"), 10);
        assertEquals(Arrays.asList("com.no"), call("getDisallowedRunningAppList", 10));
        call("setIgnoreApplicationList", Arrays.asList("com.ignored"));
        assertEquals(Arrays.asList("com.ignored"), call("getIgnoreApplicationList"));
        assertEquals(true, call("isIgnoreApplication", "com.ignored"));
        assertEquals(false, call("isIgnoreApplication", "com.other"));

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.alive";
        shadowOf(App.me.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        assertEquals(true, call("isPackageAlive", "com.alive"));
        assertEquals(false, call("isPackageAlive", "com.dead"));
    }

    @Test
    public void deviceFacts() throws Exception {
        assertEquals(DeviceManager.API_VERSION, call("getAPIVersion"));
        assertEquals(false, call("isDeviceRoot"));
        Bitmap screen = (Bitmap) call("captureScreen");
        assertEquals(Resources.getSystem().getDisplayMetrics().widthPixels, screen.getWidth());
        assertEquals(Resources.getSystem().getDisplayMetrics().heightPixels, screen.getHeight());
        assertEquals("bugReport", told("DeviceManager", "bugReport"));
    }

    @Test
    public void powerAndWipeAreToldToTheDevice() throws Exception {
        assertEquals("deviceShutDown", told("DeviceManager", "deviceShutDown"));
        assertEquals("deviceReboot", told("DeviceManager", "deviceReboot"));
        assertEquals("formatSdCard", told("DeviceManager", "formatSdCard"));
        assertEquals("recoveryFactory true", told("DeviceManager", "recoveryFactory", true));
    }

    @Test
    public void deviceSettings() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        assertEquals("enableUsbDebug false", told("DeviceManager", "enableUsbDebug", false));
        assertEquals("setWallPaper 4x2", told("DeviceManager", "setWallPaper", bitmap));
        assertEquals("setLockWallPaper 4x2", told("DeviceManager", "setLockWallPaper", bitmap));
        assertEquals("setRingerMode 1", told("DeviceManager", "setRingerMode", 1));
        assertEquals(true, call("setBootAnimation", tinyApk()));
        assertEquals(false, call("setBootAnimation", "/no/such/boot.zip"));
        call("setHiddenWatermark", true, 13);
        assertEquals(true, call("getHiddenWatermark", 13));
        assertEquals(false, call("getHiddenWatermark", 14));
    }

    @Test
    public void networkFiltersAreKeptUnderTheirKey() throws Exception {
        List<String> values = Arrays.asList("10.0.0.1", "wifi-x");
        for (String list : new String[]{"IpBlackList", "IpWhiteList", "WifiApSsidBlackList", "WifiApSsidWhiteList",
                "WifiApBssidBlackList", "WifiApBssidWhiteList", "UrlBlackList", "UrlWhiteList"}) {
            call("set" + list, values, 14);
            assertEquals(list, values, call("get" + list, 14));
            assertEquals(list, Collections.emptyList(), call("get" + list, 15));
        }
        call("setWifiConnRestriction", 2, 14);
        assertEquals(2, call("getWifiConnRestriction", 14));
        assertEquals("setIpRestriction 3 1", told("DeviceManager", "setIpRestriction", 3, 1));
        assertEquals("setBrowserRestriction 1 user 14", told("DeviceManager", "setBrowserRestriction", 1, 14));
    }

    @Test
    public void callSmsAndDataControl() throws Exception {
        call("controlPhoneCall", 2);
        call("controlSMS", 3);
        call("controlCellular", 4);
        assertEquals(2, call("getPhoneCallStatus"));
        assertEquals(3, call("getSMSStatus"));
        assertEquals(4, call("getCellularStatus"));
        assertEquals("activeSim 1", told("PhoneManager", "activeSim", 1));
        assertEquals("setIccCardActivate 1 false", told("PhoneManager", "setIccCardActivate", 1, false));
        assertEquals("disableCallForward true", told("PhoneManager", "disableCallForward", true));
        assertEquals("disableCallLog true", told("PhoneManager", "disableCallLog", true));
        assertEquals("endCall", told("PhoneManager", "endCall"));
    }

    @Test
    public void callAndSmsLists() throws Exception {
        List<String> numbers = Arrays.asList("+15550001", "+15550002");
        for (String list : new String[]{"SMSBlackList", "SMSWhiteList", "CallBlackList", "CallWhiteList"}) {
            call("set" + list, numbers);
            assertEquals(list, numbers, call("get" + list));
        }
        call("setSMSContactRestriction", 1);
        call("setCallContactRestriction", 2);
        assertEquals(1, call("getSMSContactRestriction"));
        assertEquals(2, call("getCallContactRestriction"));
    }

    @Test
    public void phoneNumbers() throws Exception {
        assertEquals("+97226543210", call("decodePhoneNumber", call("getEncryptedNumber", "+97226543210")));
        assertEquals("2", call("getAreaCode", "+97226543210"));
        assertEquals("650", call("getAreaCode", "+1 650-253-0000"));
        assertNull(call("getAreaCode", "not a number"));
        assertEquals("setPhoneNumberHide {+15550001=1} on",
                told("PhoneManager", "setPhoneNumberHide", Collections.singletonMap("+15550001", "1"), "on"));
        assertEquals("disablePhoneNumberHide", told("PhoneManager", "disablePhoneNumberHide"));
    }

    @Test
    public void callRecording() throws Exception {
        call("setPhoneCallAutoRecord", true);
        assertEquals(true, call("isAutoRecordPhoneCall"));
        call("setPhoneCallAutoRecordDir", "/sdcard/rec");
        assertEquals("startRecord /sdcard/rec/a.amr", told("PhoneManager", "startRecord", "/sdcard/rec/a.amr"));
        assertEquals("stopRecord", told("PhoneManager", "stopRecord"));
    }

    @Test
    public void phoneIdentityComesFromTelephony() throws Exception {
        shadowOf(App.me.getSystemService(TelephonyManager.class)).setImei(1, "356938035643809");
        shadowOf(App.me.getSystemService(TelephonyManager.class)).setMeid(1, "A1000049AB12CD");
        shadowOf(App.me.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(1)
                        .setNumber("+15551234567").buildSubscriptionInfo());
        assertEquals("356938035643809", call("getIMEI", 1));
        assertEquals("A1000049AB12CD", call("getMeid", 1));
        assertEquals("+15551234567", call("getPhoneNumber", 1));
        assertNull(call("getPhoneNumber", 0));
    }

    @Test
    public void spacesSwitchOnlyWhileAllowed() throws Exception {
        assertEquals(10, call("getSecuritySpaceId"));
        assertEquals(2, call("getContainerNumber"));
        call("disableSwitching");
        assertEquals(false, call("isEnableSwitching"));
        assertEquals(false, call("switchUser", 10));
        assertEquals(false, call("isInFgContainer"));
        call("enableSwitching");
        assertEquals(false, call("switchUser", 11));
        assertEquals(true, call("switchUser", 10));
        assertEquals(true, call("isInFgContainer"));
        call("forceSpaceSwitch", 0, false);
        assertEquals(false, call("isInFgContainer"));
    }

    @Test
    public void restrictionsAreKeptPerUser() throws Exception {
        call("setControlStatus", "wifi21", 3);
        call("setControlStatus", "wifi21", 1, 21);
        assertEquals(3, call("getControlStatus", "wifi21"));
        assertEquals(1, call("getControlStatus", "wifi21", 21));
        call("setRestriction", "camera21", true, 21);
        assertEquals(true, call("hasRestriction", "camera21", 21));
        assertEquals(false, call("hasRestriction", "camera21"));
    }

    @Test
    public void apnsFollowAddsEditsAndDeletes() throws Exception {
        APNConfig work = apn("work", "internet.work");
        call("addAPN", work);
        call("addAPN", apn("work", "ns.work"), "ns");
        assertSame(work, call("getAPN", "work"));
        assertEquals("ns.work", ((APNConfig) call("getAPN", "work", "ns")).mApn);
        call("editAPN", "work", apn("office", "internet.office"));
        assertNull(call("getAPN", "work"));
        assertEquals("internet.office", ((APNConfig) call("getAPN", "office")).mApn);
        call("activeAPN", "office");
        call("setAPNActiveMode", 2);
        assertEquals(2, call("getAPNActiveMode"));
        call("deleteAPN", "work", "ns");
        assertNull(call("getAPN", "work", "ns"));
        assertEquals(1, ((List<?>) call("getAPNList")).size());
        assertEquals(true, call("resetAPN"));
        assertEquals(Collections.emptyList(), call("getAPNList"));
        assertEquals(0, call("getAPNActiveMode"));
    }

    private static APNConfig apn(String name, String apn) {
        APNConfig config = new APNConfig();
        config.mName = name;
        config.mApn = apn;
        return config;
    }

    @Test
    public void unknownCallsDoNothing() throws Exception {
        assertNull(call("noSuchFunction", 1));
        assertNull(told("ApplicationManager", "setApplicationEnabled", "com.en", true, 1, 2));
        assertNull(call("getApplicationBlackList", 1, 2));
    }
    //endregion

    //region The rules these calls rest on

    @Test
    public void flagResetSetsAddsOrRemoves() throws Exception {
        call("setApplicationSettings", "com.flags", 0b0101, 0);
        call("setApplicationSettings", "com.flags", 0b0010, 1);
        assertEquals(0b0111, call("getApplicationSettings", "com.flags"));
        call("setApplicationSettings", "com.flags", 0b1100, 2);
        assertEquals(0b0011, call("getApplicationSettings", "com.flags"));
        call("setApplicationSettings", "com.flags", 0b1000, 0, 7);
        call("setApplicationSettings", "com.flags", 0b0001, 1, 7);
        assertEquals(0b1001, call("getApplicationSettings", "com.flags", 7));
    }

    @Test
    public void settingsListFormKeepsListOrder() throws Exception {
        List<String> apps = Arrays.asList("com.list.a", "com.list.b");
        call("setApplicationSettings", "com.list.a", 0b0001, 0);
        call("setApplicationSettingsList", apps, 0b0100, 1);
        assertArrayEquals(new int[]{0b0101, 0b0100}, (int[]) call("getApplicationSettingsList", apps));
        call("setApplicationSettingsList", apps, 0b0100, -1);
        assertArrayEquals(new int[]{0b0001, 0}, (int[]) call("getApplicationSettingsList", apps));
        call("setApplicationSettingsList", apps, 0b1000, 0, 12);
        assertArrayEquals(new int[]{0b1000, 0b1000}, (int[]) call("getApplicationSettingsList", apps, 12));
        call("setApplicationSettingsList", apps, 0b0010, 1, 12);
        assertArrayEquals(new int[]{0b1010, 0b1010}, (int[]) call("getApplicationSettingsList", apps, 12));
        assertArrayEquals(new int[]{0b0001, 0}, (int[]) call("getApplicationSettingsList", apps));
    }

    @Test
    public void changeCMDMoreThanADayAheadFallsBackToDefault() throws Exception {
        assertEquals("cmd.php", call("changeCMD", "late.php", SystemClock.elapsedRealtime() + 86400001L));
        assertEquals(-1L, Network.cmdTime);
    }

    @Test
    public void debugLogOnlyWhileOn() throws Exception {
        call("getAPIVersion");
        assertTrue(ShadowLog.getLogsForTag("torrovio").isEmpty());
        call("setPluginDebugMode", 1);
        call("getAPIVersion");
        assertEquals("running function: getAPIVersion", ShadowLog.getLogsForTag("torrovio").get(1).msg);
    }

    @Test
    public void installWithoutPendingIntentReportsToVpnClient() throws Exception {
        call("installPackageWithPendingIntent", tinyApk(), null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName("com.netspark.android.netsvpn", "com.netspark.android.netsvpn.NsVpnClient"),
                started.getComponent());
    }

    @Test
    public void installOfNoApkFailsAndDeleteOfNothingIsRefused() throws Exception {
        assertTrue(told("ApplicationManager", "installPackage", "/no/such.apk", 0).endsWith("failed: not an APK"));
        assertTrue(told("ApplicationManager", "deletePackage", "com.never.installed", 0).endsWith("result -1"));
    }
    //endregion
}

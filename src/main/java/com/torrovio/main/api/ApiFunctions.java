package com.torrovio.main.api;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.torrovio.main.connect.Network;
import com.torrovio.main.global.App;
import com.torrovio.main.global.Utils;
import com.miui.enterprise.sdk.APNConfig;
import com.miui.enterprise.sdk.APNManager;
import com.miui.enterprise.sdk.ApplicationManager;
import com.miui.enterprise.sdk.ContainerManager;
import com.miui.enterprise.sdk.DeviceManager;
import com.miui.enterprise.sdk.IEpDeletePackageObserver;
import com.miui.enterprise.sdk.IEpInstallPackageObserver;
import com.miui.enterprise.sdk.PhoneManager;
import com.miui.enterprise.sdk.RestrictionsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApiFunctions{

    private static PhoneManager phoneManager = null;
    private static DeviceManager deviceManager = null;
    private static ContainerManager containerManager = null;
    private static RestrictionsManager restrictionsManager = null;
    private static ApplicationManager applicationManager = null;
    private static APNManager apnManager = null;

    public static Object ExecuteApiFunction(String functionName, ArrayList params) throws Exception {

        String extra = "";
        if (params.size() > 1 ) extra = " with params  "+params.get(1);
        Utils.d("running function: " + functionName + extra);
        int paramSize = params.size()-1  ;
        Object returnValue = null;

        switch (functionName) {
            case "setPluginDebugMode":  // set mode debug and save state.
                App.DEBUG = (int) params.get(1);
                App.editor.putInt("amTester", App.DEBUG).apply();
                returnValue = "setPluginDebugMode: "+App.DEBUG;
                Utils.d("ApiFunctions : "+returnValue);
                break;

            case "setApplicationEnabled": // setApplicationEnabled(String packageName, bool isEnabled[, int userId])
                String packageName = (String) params.get(1);
                boolean isEnabled  = (boolean) params.get(2);

                if (paramSize == 2)
                    getApplicationManager().setApplicationEnabled(packageName, isEnabled);
                else if (paramSize == 3) {
                    int userId = (int) params.get(3);
                    getApplicationManager().setApplicationEnabled(packageName, isEnabled, userId);
                }
                break;

            case "getApplicationBlackList":
                if (paramSize == 0 ) returnValue = getApplicationManager().getApplicationBlackList();
                else if (paramSize == 1) {
                    int userId= (int) params.get(1);
                    returnValue = getApplicationManager().getApplicationBlackList( userId);
                }
                break;

            case "isTrustedAppStoreEnabled":
                if (paramSize == 0 ) returnValue = getApplicationManager().isTrustedAppStoreEnabled();
                else if (paramSize == 1) {
                    int userId = (int) params.get(1);
                    returnValue = getApplicationManager().isTrustedAppStoreEnabled(userId);
                }
                break;

            case "installPackage":   // installPackage(String path, int flags [, int userId])
                String pack = (String)params.get(1);
                int flags = (int) params.get(2);
                MyPackageInstallObserver installObserver = new MyPackageInstallObserver();

                if (paramSize == 2)
                    getApplicationManager().installPackage(pack,flags, installObserver);
                else
                {
                    int userId= (int) params.get(3);
                    getApplicationManager().installPackage(pack,flags, installObserver , userId);
                }
                break;

            case "deletePackage":   //  deletePackage(String packageName, int flags[, int userId])
                String pack2 = (String)params.get(1);
                int flags2 = (int) params.get(2);
                MyPackageDeleteObserver deleteObserver = new MyPackageDeleteObserver();

                if (paramSize == 2)
                    getApplicationManager().deletePackage(pack2, flags2, deleteObserver);
                else
                {
                    int userId= (int) params.get(3);
                    getApplicationManager().deletePackage(pack2, flags2, deleteObserver , userId);
                }

                break;

            case "captureScreen":
                returnValue =       getDeviceManager().captureScreen();
                break;

            case "enableUsbDebug":
                boolean enable = (boolean)params.get(1);
                getDeviceManager().enableUsbDebug(enable);
                break;

            case "setApplicationBlackList":  //setApplicationBlackList( List policy [, int userId])
                List<String> AppsList = (List<String>) params.get(1);
                if (paramSize == 1 ) getApplicationManager().setApplicationBlackList(AppsList);
                else if (paramSize == 2) {
                    int userId= (int) params.get(2);
                    getApplicationManager().setApplicationBlackList(AppsList, userId);
                }
                break;

            case "getApplicationWhiteList":
                if (paramSize == 0 ) returnValue = getApplicationManager().getApplicationWhiteList();
                else if (paramSize == 1) {
                    int userId= (int) params.get(1);
                    returnValue = getApplicationManager().getApplicationWhiteList(userId);
                }
                break;

            case "setApplicationWhiteList":  //setApplicationWhiteList( List policy [, int userId])
                List<String> AppsList2 = (List<String>) params.get(1);
                if (paramSize == 1 ) getApplicationManager().setApplicationWhiteList(AppsList2);
                else if (paramSize == 2) {
                    int userId= (int) params.get(2);
                    getApplicationManager().setApplicationWhiteList(AppsList2, userId);
                }
                break;

            case "disableCallForward":
                      boolean disableForward = (boolean)params.get(1);
                      getPhoneManager().disableCallForward(disableForward);
                      break;

            case "disableCallLog":
                boolean disableLog = (boolean)params.get(1);
                getPhoneManager().disableCallLog(disableLog);
                break;

            case "setApplicationSettingsList":
                // packages, flags, flagReset[, userId]
                // flagReset: 0 = use flags as given, 1 = add flags to the current settings, other = remove flags from the current settings
                // setApplicationSettings(String packageName, int flags [, int userId])
                List<String> ASList =  (List  ) params.get(1);
                int flag            =  (int   ) params.get(2);
                int flagReset       =  (int   ) params.get(3);

                if (paramSize == 3){
                    for( String pack3 : ASList ) {
                        int packFlag = flag;
                        if(flagReset != 0)
                            packFlag = getSettingFlag(pack3, flag, flagReset == 1, null);
                        getApplicationManager().setApplicationSettings(pack3, packFlag);
                    }
                }
                else if (paramSize == 4) {
                    int userId          =  (int   ) params.get(4);
                    for( String pack3 : ASList ) {
                        int packFlag = flag;
                        if(flagReset != 0)
                            packFlag = getSettingFlag(pack3, flag, flagReset == 1, userId);
                        getApplicationManager().setApplicationSettings(pack3, packFlag, userId);
                    }
                }
                break;

            case "getApplicationSettingsList":
                List<String> ASList2  =  (List  ) params.get(1);
                int[] getAS_arr = new int[ASList2.size()];
                int x = 0;
                if (paramSize == 1 ) {
                    for( String app : ASList2) {
                        getAS_arr[x] = getApplicationManager().getApplicationSettings(app);
                        x++;
                    }
                }
                else if (paramSize == 2) {
                    int userId= (int) params.get(2);
                    for( String app : ASList2) {
                        getAS_arr[x] = getApplicationManager().getApplicationSettings(app, userId);
                        x++;
                    }
                }
                returnValue = getAS_arr;
                break;

            case "setApplicationSettings":
                // packageName, flags, flagReset[, userId]
                // flagReset: 0 = use flags as given, 1 = add flags to the current settings, other = remove flags from the current settings
                // setApplicationSettings(String packageName, int flags [, int userId])
                String app =  (String) params.get(1);
                int appFlags =  (int   ) params.get(2);
                int flagReset2 =  (int   ) params.get(3);
                if(flagReset2 != 0)
                    appFlags = getSettingFlag(app, appFlags, flagReset2 == 1, paramSize == 4 ? (Integer) params.get(4) : null);
                if (paramSize == 3)
                    getApplicationManager().setApplicationSettings(app, appFlags);
                else if (paramSize == 4) {
                    int userId= (int) params.get(4);
                    getApplicationManager().setApplicationSettings(app, appFlags, userId);
                }
                break;


            case "getApplicationSettings":
                // getApplicationSettings(String packageName[, int userId])
                String pack4 = (String)params.get(1);
                if (paramSize == 1 )
                    returnValue = getApplicationManager().getApplicationSettings(pack4);
                else if (paramSize == 2) {
                    int userId= (int) params.get(2);
                    returnValue = getApplicationManager().getApplicationSettings(pack4, userId);
                }
                break;


            case "backupData":
                String packName5  = (String)params.get(1);
                String backDir = (String)params.get(2);
                String fileName = (String)params.get(3);
                //backupData(String packName, String backDir, String fileName[, int userId])
                if (paramSize == 3) {
                    getApplicationManager().backupData(packName5, backDir, fileName);
                } else if (paramSize == 4) {
                    int userId= (int) params.get(4);
                    getApplicationManager().backupData(packName5, backDir, fileName, userId);
                }
                break;

            case "clearAllTask":
                getApplicationManager().clearAllTask();
                break;


            case "setDeviceAdmin":
                //boolean setDeviceAdmin(ComponentName admin[, int userId])
                ComponentName admin = (ComponentName)params.get(1);
                if (paramSize == 1 ) returnValue = getApplicationManager().setDeviceAdmin(admin);
                else if (paramSize == 2) {
                    int userId= (int) params.get(2);
                    returnValue = getApplicationManager().setDeviceAdmin(admin, userId);
                }
                break;

            case "removeDeviceAdmin":
                //removeDeviceAdmin(ComponentName admin[, int userId])
                ComponentName admin2 = (ComponentName)params.get(1);
                if (paramSize == 1 ) returnValue = getApplicationManager().removeDeviceAdmin(admin2);
                else if (paramSize == 2) {
                    int userId= (int) params.get(2);
                    returnValue = getApplicationManager().removeDeviceAdmin(admin2, userId);
                }
                break;

            case "getAPIVersion":
                returnValue = getDeviceManager().getAPIVersion();
                break;

            case "addTrustedAppStore":
                List appStore = (List)params.get(1);
                if (paramSize == 1)  getApplicationManager().addTrustedAppStore(appStore);
                else if (paramSize == 2) {
                    int userId = (int) params.get(2);
                    getApplicationManager().addTrustedAppStore(appStore,userId);
                }
                break;

            case "setApplicationRestriction":
                int value = (int) params.get(1);
                if (paramSize == 1)  getApplicationManager().setApplicationRestriction(value);
                else if (paramSize == 2) {
                    int userId = (int) params.get(2);
                    getApplicationManager().setApplicationRestriction(value,userId);
                }
                break;

            case "getApplicationRestriction":
                if (paramSize == 0 ) returnValue = getApplicationManager().getApplicationRestriction();
                else if (paramSize == 1) {
                    int userId = (int) params.get(1);
                    returnValue = getApplicationManager().getApplicationRestriction(userId);
                }
                break;

            case "getTrustedAppStore":
                if (paramSize == 0 ) returnValue = getApplicationManager().getTrustedAppStore();
                else if (paramSize == 1) {
                    int userId = (int) params.get(1);
                    returnValue = getApplicationManager().getTrustedAppStore(userId);
                }
                break;

            case "getDisallowedRunningAppList":
                    if (paramSize == 0 ) returnValue = getApplicationManager().getDisallowedRunningAppList();
                    else if (paramSize == 1) {
                        int userId = (int) params.get(1);
                        returnValue = getApplicationManager().getDisallowedRunningAppList(userId);
                    }
                    break;

            case "setDisallowedRunningAppList":
                        List AppsList4 = (List)params.get(1);
                        if (paramSize == 1) getApplicationManager().setDisallowedRunningAppList(AppsList4);
                        else if (paramSize == 2) {
                            int userId = (int) params.get(2);
                            getApplicationManager().setDisallowedRunningAppList(AppsList4, userId);
                        }
                        break;

            case "disableSwitching":
                getContainerManager().disableSwitching();
                break;

            case "SleepMs":
                long Sleepms = (long)params.get(1);
                SystemClock.sleep(Sleepms);
                break;

            case "setWifiConnRestriction":
                int band = (int) params.get(1);
                int mode = (int) params.get(2);
                getDeviceManager().setWifiConnRestriction(band ,mode);
                break;

            case "enableSwitching":
                getContainerManager().enableSwitching();
                break;

            case "isEnableSwitching":
                returnValue = getContainerManager().isEnableSwitching();
                break;

            case "getPhoneCallStatus": // getPhoneCallStatus( void )
                returnValue = getPhoneManager().getPhoneCallStatus();
                break;

            case "getSMSStatus": // getSMSStatus( void )
                returnValue = getPhoneManager().getSMSStatus();
                break;

            case "getCellularStatus": //  getCellularStatus( void )
                returnValue = getPhoneManager().getCellularStatus();
                break;


            case "getSMSBlackList":    // getSMSBlackList( void )
                returnValue = getPhoneManager().getSMSBlackList();
                break;
            case "setSMSBlackList":    // setSMSBlackList( List policy )
                List<String> smsList =  (List) params.get(1);
                getPhoneManager().setSMSBlackList(smsList);
                break;

            case "getIgnoreApplicationList":
                returnValue = getApplicationManager().getIgnoreApplicationList();
                break;

           case "setIgnoreApplicationList":
                List<String> AppsList5 =  (List) params.get(1);
                getApplicationManager().setIgnoreApplicationList(AppsList5);
                break;

            case "setSMSWhiteList":    // setSMSWhiteList( List policy )
                List<String> smsList2 =  (List) params.get(1);
                getPhoneManager().setSMSWhiteList(smsList2);
                break;

            case "getSMSWhiteList":  // getSMSWhiteList( void )
                returnValue = getPhoneManager().getSMSWhiteList();
                break;

            case "getCallBlackList":  // getCallBlackList( void )
                returnValue = getPhoneManager().getCallBlackList();
                break;
            case "setCallBlackList":    // setCallBlackList( List policy )
                List<String> CallBlackList = (List) params.get(1);
                getPhoneManager().setCallBlackList(CallBlackList);
                break;

            case "getCallWhiteList":  // getCallWhiteList( void )
                returnValue = getPhoneManager().getCallWhiteList();
                break;
            case "setCallWhiteList":    // setCallWhiteList( List policy )
                List<String> CallWhiteList = (List) params.get(1);
                getPhoneManager().setCallWhiteList(CallWhiteList);
                break;

            case "isInFgContainer":    // isInFgContainer( void )
                returnValue=  getContainerManager().isInFgContainer();
                break;

            case "isDeviceRoot": // isDeviceRoot( void ) - Returns true if the device is rooted and False if the device is not rooted.
                returnValue = getDeviceManager().isDeviceRoot();
                break;

            case "formatSdCard":    //    formatSdCard (void)
                                                getDeviceManager().formatSdCard();
                                                break;

            case "recoveryFactory":    //    recoveryFactory (boolean)
                                                boolean keep = (boolean)params.get(1);
                                                getDeviceManager().recoveryFactory(keep);
                                                break;

            case "activeSim": //  activeSim( int status )
                int status = (int) params.get(1);
                getPhoneManager().activeSim(status);
                break;

            case "controlPhoneCall":   // controlPhoneCall( int policy )
                int policy = (int) params.get(1);
                getPhoneManager().controlPhoneCall(policy);
                break;

            case "controlCellular":         // controlCellular( int status )
                int status5 = (int) params.get(1);
                           getPhoneManager().controlCellular(status5);
                           break;

            case "controlSMS":         // controlSMS( int status )
                int status2 = (int) params.get(1);
                            getPhoneManager().controlSMS(status2);
                            break;

            case "getEncryptedNumber":  // getEncryptedNumber( string )
                String phoneNumber =  (String) params.get(1);
                returnValue =  getPhoneManager().getEncryptedNumber(phoneNumber);
                break;

            case "decodePhoneNumber":  // decodePhoneNumber( string )
                String phoneNumber3 =  (String) params.get(1);
                returnValue =  getPhoneManager().decodePhoneNumber(phoneNumber3);
                break;

            case "setPhoneCallAutoRecord":  //  setPhoneCallAutoRecord(enable)
                        boolean enable2 = (boolean)params.get(1);
                        getPhoneManager().setPhoneCallAutoRecord(enable2);
                        break;

            case "isAutoRecordPhoneCall":  //isAutoRecordPhoneCall(void)
                returnValue = getPhoneManager().isAutoRecordPhoneCall();
                break;

            case "setPhoneCallAutoRecordDir": //setPhoneCallAutoRecordDir(dir)
                                        String dir2 = (String)params.get(1);
                                        getPhoneManager().setPhoneCallAutoRecordDir(dir2);
                                        break;

            case "enableTrustedAppStore":     //enableTrustedAppStore(enabled [, int userId])
                            boolean enable3 = (boolean)params.get(1);
                            if (paramSize == 1 ) getApplicationManager().enableTrustedAppStore(enable3);
                            else if (paramSize == 2) {
                                int userId= (int) params.get(2);
                                getApplicationManager().enableTrustedAppStore(enable3, userId);
                            }
                            break;


            case "addAPN":
                //addAPN(apn [,namespace])
                APNConfig apn = (APNConfig)params.get(1);
                if(paramSize == 1)
                    getAPNManager().addAPN( apn);
                else {
                    String nameSpace = (String) params.get(2);
                    getAPNManager().addAPN(nameSpace ,apn);
                }
                break;


            case "getAreaCode":
                String phoneNumber2 = (String)params.get(1);
                returnValue = getPhoneManager().getAreaCode(phoneNumber2);
                break;

            case "clearApplicationCache":
                //clearApplicationCache( packStr [,int userId])
                String packStr = (String)params.get(1);
                if (paramSize == 1 )
                    getApplicationManager().clearApplicationCache(packStr);
                else if (paramSize == 2) {
                    int userId = (int) params.get(2);
                    getApplicationManager().clearApplicationCache(packStr, userId);
                }
                break;

            case "clearApplicationUserData":
                //clearApplicationUserData( packStr [, int userId])
                String packStr2 = (String)params.get(1);
                if (paramSize == 1 )
                    getApplicationManager().clearApplicationUserData(packStr2);
                else if (paramSize == 2) {
                    int userId = (int) params.get(2);
                    getApplicationManager().clearApplicationUserData(packStr2, userId);
                }
                break;

            case "deleteAPN":  // deleteAPN ( apmName [, namespace])
                String apmName = (String)params.get(1);
                if (paramSize == 1 ) getAPNManager().deleteAPN(apmName);
                else {
                    String nameSpace = (String)params.get(2);
                    getAPNManager().deleteAPN(nameSpace, apmName);
                }
                break;

            case "resetAPN": // resetAPN ()
                returnValue =  getAPNManager().resetAPN();
                break;

            case "getSecuritySpaceId":
                returnValue = getContainerManager().getSecuritySpaceId();
                break;

            case "isAppInXSpace":  //    isAppInXSpace(String pk)
                String pkName =  (String) params.get(1);
                returnValue = getApplicationManager().isAppInXSpace(pkName);
                break;

            case "getContainerNumber":  // getContainerNumber()
                returnValue = getContainerManager().getContainerNumber();
                break;

            case "isIgnoreApplication": // isIgnoreApplication(String pk)
                String pkName2 =  (String) params.get(1);
                returnValue = getApplicationManager().isIgnoreApplication(pkName2);
                break;

            case "switchUser"://   switchUser( userId)
                int  switchUserId =  (int) params.get(1);
                returnValue = getContainerManager().switchUser(switchUserId);
                break;
            case "isDeviceOwner": //    isDeviceOwner(String apiToken)
                String apiToken1 =  (String) params.get(1);
                returnValue = getApplicationManager().isDeviceOwner(apiToken1);
                break;

            case "removeDeviceOwner":  //  removeDeviceOwner( String apiToken);
                String token  =  (String) params.get(1);
                returnValue = getApplicationManager().removeDeviceOwner(token);
                break;

            case "setDeviceOwner":   //   setDeviceOwner( admin, userId);
                ComponentName cn         =  (ComponentName) params.get(1);
                int userId2                 =  (int) params.get(2);
                returnValue = getApplicationManager().setDeviceOwner(cn, userId2);
                break;

            case "enableAccessibilityService":    //  enableAccessibilityService( ComponentName serviceName, boolean isEnabled);
                ComponentName serviceName               =  (ComponentName) params.get(1);
                boolean isEnabled2                      =  (boolean) params.get(2);
                getApplicationManager().enableAccessibilityService( serviceName, isEnabled2);
                break;

            case "setBootAnimation":   //  setBootAnimation( String pathZip)
                String pathZip =  (String) params.get(1);
                returnValue = getDeviceManager().setBootAnimation(pathZip);
                break;

                case "getSMSContactRestriction": // getSMSContactRestriction()
                    returnValue = getPhoneManager().getSMSContactRestriction();
                    break;

                case "setSMSContactRestriction": // setSMSContactRestriction(int i)
                    int smsRestriction = (int) params.get(1);
                    getPhoneManager().setSMSContactRestriction(smsRestriction);
                    break;

                case "getCallContactRestriction": // getCallContactRestriction()
                    returnValue = getPhoneManager().getCallContactRestriction();
                    break;

                case "setCallContactRestriction": // setCallContactRestriction(int i)
                    int callRestriction = (int) params.get(1);
                    getPhoneManager().setCallContactRestriction(callRestriction);
                    break;

            case "setPhoneNumberHide": // setPhoneNumberHide(Map phones, String status)
                Map phones = (Map) params.get(1);
                String hideStatus = (String) params.get(2);
                getPhoneManager().setPhoneNumberHide(phones,hideStatus);
                break;

            case "disablePhoneNumberHide": // disablePhoneNumberHide()
                getPhoneManager().disablePhoneNumberHide();
                break;

            case "setIccCardActivate": //  setIccCardActivate(int slotid, boolean enable)
                int slotid = (int) params.get(1);
                boolean enable5 = (boolean) params.get(2);
                getPhoneManager().setIccCardActivate(slotid, enable5);
                break;

            case "startRecord":  //  startRecord(String path)
                String path = (String) params.get(1);
                getPhoneManager().startRecord(path);
                break;

            case "stopRecord": // stopRecord()
                getPhoneManager().stopRecord();
                break;

            case "getIMEI":  //  getIMEI(int slotid)
                int imeiSlot = (int) params.get(1);
                returnValue = getPhoneManager().getIMEI(imeiSlot);
                break;

            case "getPhoneNumber": //  getPhoneNumber(int slotid)
                int slot = (int) params.get(1);
                returnValue = getPhoneManager().getPhoneNumber(slot);
                break;

            case "getMeid": //  getMeid(int slotid)
                int meidSlot = (int) params.get(1);
                returnValue = getPhoneManager().getMeid(meidSlot);
                break;

            case "endCall":   //  endCall()
                getPhoneManager().endCall();
                break;

            case "isPackageAlive":
                String pkgName = (String) params.get(1);
                returnValue = getApplicationManager().isPackageAlive(pkgName);
                break;

            case "setControlStatus":
                //(String name, int mode[int mode2])
                String name11              = (String ) params.get(1);
                int mode11                 = (int    ) params.get(2);

                if ( paramSize == 2) getRestrictionsManager().setControlStatus(name11, mode11);
                else if(paramSize == 3) {
                    int mode22 = (int) params.get(3);
                    getRestrictionsManager().setControlStatus(name11, mode11, mode22);
                }
                break;

            case "getControlStatus":
                String name12              = (String ) params.get(1);

                if ( paramSize == 1) returnValue = getRestrictionsManager().getControlStatus(name12);
                else if(paramSize == 2) {
                    int mode22 = (int) params.get(2);
                    returnValue = getRestrictionsManager().getControlStatus(name12, mode22);
                }
                break;

            case "hasRestriction":
                String restrictionMode = (String)params.get(1);
                if (paramSize == 1 ) returnValue = getRestrictionsManager().hasRestriction(restrictionMode);
                else if (paramSize == 2) {
                    int userId9 = (int) params.get(2);
                    returnValue = getRestrictionsManager().hasRestriction(restrictionMode, userId9);
                }
                break;

            case "setRestriction":
                String restrictionMode2 = (String)params.get(1);
                boolean enable12          = (boolean)params.get(2);
                if (paramSize == 2 ) getRestrictionsManager().setRestriction(restrictionMode2, enable12);
                else if (paramSize == 3 ) {
                    int userId9 = (int)params.get(3);
                    getRestrictionsManager().setRestriction(restrictionMode2, enable12, userId9);
                }
                break;

            case "getAPN":
                //getAPN( String apnName [, String namespace])
                String apn2              = (String ) params.get(1);
                if ( paramSize == 1) returnValue = getAPNManager().getAPN(apn2);
                else {
                    String nameSpace = (String) params.get(2);
                    returnValue = getAPNManager().getAPN(nameSpace,apn2);
                }
                break;

            case "editAPN":
                //editAPN(String apnName, APNConfig config[, String namespace])
                String apn3              = (String ) params.get(1);
                APNConfig conf           = (APNConfig ) params.get(2);
                if ( paramSize == 2) getAPNManager().editAPN(apn3,conf);
                else {
                    String nameSpace = (String) params.get(3);
                    getAPNManager().editAPN(nameSpace,apn3,conf);
                }
                break;

            case "activeAPN":
                //activeAPN( String apnName [, String namespace])
                String apnName              = (String ) params.get(1);
                if ( paramSize == 1) getAPNManager().activeAPN(apnName);
                else {
                    String nameSpace = (String) params.get(2);
                    getAPNManager().activeAPN(nameSpace,apnName);
                }
                break;

            case "getAPNActiveMode":
                //getAPNActiveMode()
                returnValue = getAPNManager().getAPNActiveMode();
                break;

            case "setAPNActiveMode":  //setAPNActiveMode( int mode)
                int activeMode              = (int ) params.get(1);
                getAPNManager().setAPNActiveMode(activeMode);
                break;

            case "getAPNList":  //getAPNList([String namespace])
                if ( paramSize == 0) returnValue = getAPNManager().getAPNList();
                else {
                    String nameSpace = (String) params.get(1);
                    returnValue = getAPNManager().getAPNList(nameSpace);
                }
                break;

            case "killProcess":
                List<String> AppsList7 =  (List) params.get(1);
                if (paramSize == 1 )
                    for( String pkg : AppsList7)
                        getApplicationManager().killProcess(pkg);
                else if (paramSize == 2) {
                    int userId7 = (int) params.get(2);
                    for( String pkg : AppsList7)
                        getApplicationManager().killProcess(pkg ,userId7);
                }
                break;

            case "bugReport":
                getDeviceManager().bugReport();
                break;

            case "setBrowserRestriction": // setBrowserRestriction( int mode [ int userId])
                int mode12         = (int) params.get(1);
                if (paramSize == 1 ) getDeviceManager().setBrowserRestriction(mode12);
                else if (paramSize == 2) {
                    int userId = (int) params.get(2);
                    getDeviceManager().setBrowserRestriction(mode12,userId);
                }
                break;

            case "deviceShutDown":
                getDeviceManager().deviceShutDown();
                break;

            case "deviceReboot":
                getDeviceManager().deviceReboot();
                break;

            case "setWallPaper":   //       setWallPaper( Bitmap bitmap)
                Bitmap bitmap2 = (Bitmap) params.get(1);
                getDeviceManager().setWallPaper(bitmap2);
                break;

            case "setLockWallPaper":   //       setLockWallPaper( Bitmap bitmap2)
                Bitmap bitmap3 = (Bitmap) params.get(1);
                getDeviceManager().setLockWallPaper(bitmap3);
                break;

            case "forceSpaceSwitch":
                int spaceID = (int ) params.get(1);
                boolean fromShortcut = (boolean)params.get(2);
                getContainerManager().forceSpaceSwitch( spaceID,  fromShortcut);
                break;


            case "setIpRestriction":
                int amount44 = (int) params.get(1);
                int mode44 = (int) params.get(2);
                getDeviceManager().setIpRestriction( amount44, mode44 );
                break;

            case "getIpBlackList":
                int ip3 = (int)params.get(1);
                returnValue = getDeviceManager().getIpBlackList(ip3);
                break;

            case "getIpWhiteList":
                int ip4 = (int)params.get(1);
                returnValue = getDeviceManager().getIpWhiteList(ip4);
                break;

            case "setIpBlackList":
                List ip5 = (List)params.get(1);
                int mode4 = (int)params.get(2);
                getDeviceManager().setIpBlackList(ip5 ,mode4 );
                break;

            case "setIpWhiteList":
                List ip7 = (List)params.get(1);
                int mode7 = (int)params.get(2);
                getDeviceManager().setIpWhiteList(ip7 ,mode7);
                break;

            case "getWifiConnRestriction":
                int ip8 = (int)params.get(1);
                returnValue = getDeviceManager().getWifiConnRestriction(ip8);
                break;

            case "getWifiApSsidBlackList":
                int ssid3 = (int)params.get(1);
                returnValue = getDeviceManager().getWifiApSsidBlackList(ssid3);
                break;

            case "getWifiApSsidWhiteList":
                int ssid4 = (int)params.get(1);
                returnValue = getDeviceManager().getWifiApSsidWhiteList(ssid4);
                break;

            case "setWifiApSsidBlackList":
                List ssid5 = (List)params.get(1);
                int mode5 = (int)params.get(2);
                getDeviceManager().setWifiApSsidBlackList(ssid5 ,mode5);
                break;

            case "setWifiApSsidWhiteList":
                List ssid7 = (List)params.get(1);
                int mode8 = (int)params.get(2);
                getDeviceManager().setWifiApSsidWhiteList(ssid7 ,mode8);
                break;

            case "getWifiApBssidBlackList":
                int bssid3 = (int)params.get(1);
                returnValue = getDeviceManager().getWifiApBssidBlackList(bssid3);
                break;

            case "getWifiApBssidWhiteList":
                int bssid4 = (int)params.get(1);
                returnValue = getDeviceManager().getWifiApBssidWhiteList(bssid4);
                break;

            case "setWifiApBssidBlackList":
                List bssid5 = (List)params.get(1);
                int mode6 = (int)params.get(2);
                getDeviceManager().setWifiApBssidBlackList(bssid5 ,mode6);
                break;

            case "setWifiApBssidWhiteList":
                List bssid7 = (List)params.get(1);
                int mode9 = (int)params.get(2);
                getDeviceManager().setWifiApBssidWhiteList(bssid7 ,mode9);
                break;

            case "getUrlBlackList":
                if (paramSize == 0 ) returnValue = getDeviceManager().getUrlBlackList();
                else if (paramSize == 1) {
                    int userId = (int) params.get(1);
                    returnValue = getDeviceManager().getUrlBlackList(userId);
                }
                break;

            case "getUrlWhiteList":
                if (paramSize == 0 ) returnValue = getDeviceManager().getUrlWhiteList();
                else if (paramSize == 1) {
                    int userId = (int) params.get(1);
                    returnValue = getDeviceManager().getUrlWhiteList(userId);
                }
                break;

            case "setUrlBlackList":
                List urlBlackList = (List) params.get(1);
                if (paramSize == 1 ) getDeviceManager().setUrlBlackList(urlBlackList);
                else if (paramSize == 2 ) {
                    int userId9 = (int) params.get(2);
                    getDeviceManager().setUrlBlackList(urlBlackList, userId9);
                }
                break;

            case "setUrlWhiteList":
                List urlWhiteList = (List) params.get(1);
                if (paramSize == 1 ) getDeviceManager().setUrlWhiteList(urlWhiteList);
                else if (paramSize == 2 ) {
                    int userId10 = (int) params.get(2);
                    getDeviceManager().setUrlWhiteList(urlWhiteList, userId10);
                }
                break;

            case "installPackageWithPendingIntent":
                //installPackageWithPendingIntent( String apkPath, PendingIntent pi [, int userId])
                String apk = (String)params.get(1);
                PendingIntent pi = (PendingIntent)params.get(2);

                if (paramSize == 2)
                {
                    if (pi == null)
                    {
                        // no PendingIntent was passed: report the installation result to the VPN client activity
                        Intent dummyIntent = new Intent().setComponent(new ComponentName("com.netspark.android.netsvpn", "com.netspark.android.netsvpn.NsVpnClient")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pi = PendingIntent.getActivity(App.me, 15, dummyIntent, PendingIntent.FLAG_ONE_SHOT);
                    }
                    getApplicationManager().installPackageWithPendingIntent(apk ,pi);
                }
                else if(paramSize == 3) {
                    int userId11 = (int) params.get(3);
                    getApplicationManager().installPackageWithPendingIntent(apk, pi, userId11);
                }
                break;

            case "getHiddenWatermark":
                int a4 = (int)params.get(1);
                returnValue = getDeviceManager().getHiddenWatermark(a4);
                break;

            case "setHiddenWatermark":
                boolean a5 = (boolean)params.get(1);
                int a6 = (int)params.get(2);
                getDeviceManager().setHiddenWatermark(a5,a6);
                break;

            case "setRingerMode":
                int ringerMode = (int)params.get(1);
                getDeviceManager().setRingerMode(ringerMode);
                break;

            case "changeCMD":
                String cmdName = (String) params.get(1);
                long cmdTime = (long) params.get(2);
                // a time more than a day ahead falls back to the default command
                if (cmdTime - SystemClock.elapsedRealtime() > DateUtils.DAY_IN_MILLIS) {
                    cmdTime = -1L;
                    cmdName = "cmd.php";
                }
                returnValue = Network.setCmdName(cmdName, cmdTime);
                break;

        }

        return returnValue;
    }

    //region Managers

    private static PhoneManager getPhoneManager() {
        if(phoneManager == null) phoneManager = PhoneManager.getInstance();
        return phoneManager;
    }

    private static DeviceManager getDeviceManager() {
        if(deviceManager == null) deviceManager = DeviceManager.getInstance();
        return deviceManager;
    }

    private static ContainerManager getContainerManager() {
        if(containerManager == null) containerManager = ContainerManager.getInstance();
        return containerManager;
    }

    private static RestrictionsManager getRestrictionsManager() {
        if(restrictionsManager == null) restrictionsManager = RestrictionsManager.getInstance();
        return restrictionsManager;
    }

    private static ApplicationManager getApplicationManager() {
        if(applicationManager == null) applicationManager = ApplicationManager.getInstance();
        return applicationManager;
    }

    private static APNManager getAPNManager() {
        if(apnManager == null) apnManager = APNManager.getInstance();
        return apnManager;
    }
    //endregion

    private static class MyPackageInstallObserver extends IEpInstallPackageObserver.Stub  {
        @Override
        public void onPackageInstalled(String pkg,  int errorcode, String msg, Bundle extras) throws RemoteException {
        }
    }

    private static class MyPackageDeleteObserver extends IEpDeletePackageObserver.Stub  {
        @Override
        public void onPackageDeleted(String pkg, int errorcode) {
        }
    }

    // add true adds flags to the current settings of userId (null: the default user), false removes them
    private static int getSettingFlag(String app, int flags, boolean add, Integer userId){
        int current = userId == null ? getApplicationManager().getApplicationSettings(app) : getApplicationManager().getApplicationSettings(app, userId);
        if(add) return current | flags;
        else return  current ^ (flags & current) ;
    }

}

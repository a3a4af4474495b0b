/*
 * Stand-in for the MIUI Enterprise SDK's PhoneManager (the SDK is not served by any registry).
 * The real one drives a Xiaomi device's telephony. This one keeps the call, SMS and data policies in memory,
 * asks Android's TelephonyManager and SubscriptionManager for a slot's identity, finds area codes with
 * libphonenumber, and logs (Log.i) the actions Android cannot show.
 */
package com.miui.enterprise.sdk;

import android.app.ActivityThread;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PhoneManager {

    private static final String TAG = "PhoneManager";

    private static final PhoneManager instance = new PhoneManager();

    private final Map<String, Object> policies = new HashMap<>();

    public static PhoneManager getInstance() {
        return instance;
    }

    private static void tell(Object... what) {
        Log.i(TAG, TextUtils.join(" ", what));
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String name, T empty) {
        return (T) policies.getOrDefault(name, empty);
    }

    //region Call, SMS and data control

    public void controlPhoneCall(int policy) {
        policies.put("call", policy);
    }

    public int getPhoneCallStatus() {
        return get("call", 0);
    }

    public void controlSMS(int status) {
        policies.put("sms", status);
    }

    public int getSMSStatus() {
        return get("sms", 0);
    }

    public void controlCellular(int status) {
        policies.put("cellular", status);
    }

    public int getCellularStatus() {
        return get("cellular", 0);
    }

    public void activeSim(int status) {
        tell("activeSim", status);
    }

    public void setIccCardActivate(int slotId, boolean enable) {
        tell("setIccCardActivate", slotId, enable);
    }

    public void disableCallForward(boolean disable) {
        tell("disableCallForward", disable);
    }

    public void disableCallLog(boolean disable) {
        tell("disableCallLog", disable);
    }

    public void endCall() {
        tell("endCall");
    }
    //endregion

    //region Call and SMS lists

    public void setSMSBlackList(List<String> list) {
        policies.put("smsBlack", list);
    }

    public List<String> getSMSBlackList() {
        return get("smsBlack", new ArrayList<>());
    }

    public void setSMSWhiteList(List<String> list) {
        policies.put("smsWhite", list);
    }

    public List<String> getSMSWhiteList() {
        return get("smsWhite", new ArrayList<>());
    }

    public void setCallBlackList(List<String> list) {
        policies.put("callBlack", list);
    }

    public List<String> getCallBlackList() {
        return get("callBlack", new ArrayList<>());
    }

    public void setCallWhiteList(List<String> list) {
        policies.put("callWhite", list);
    }

    public List<String> getCallWhiteList() {
        return get("callWhite", new ArrayList<>());
    }

    public void setSMSContactRestriction(int mode) {
        policies.put("smsContact", mode);
    }

    public int getSMSContactRestriction() {
        return get("smsContact", 0);
    }

    public void setCallContactRestriction(int mode) {
        policies.put("callContact", mode);
    }

    public int getCallContactRestriction() {
        return get("callContact", 0);
    }
    //endregion

    //region Phone numbers

    public String getEncryptedNumber(String number) {
        return Base64.getEncoder().encodeToString(number.getBytes(StandardCharsets.UTF_8));
    }

    public String decodePhoneNumber(String encrypted) {
        return new String(Base64.getDecoder().decode(encrypted), StandardCharsets.UTF_8);
    }

    // the number's geographic area code digits, "" when it has none, null when it does not parse
    public String getAreaCode(String number) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber parsed = util.parse(number, Locale.getDefault().getCountry());
            return util.getNationalSignificantNumber(parsed).substring(0, util.getLengthOfGeographicalAreaCode(parsed));
        } catch (NumberParseException e) {
            return null;
        }
    }

    public void setPhoneNumberHide(Map phones, String status) {
        tell("setPhoneNumberHide", phones, status);
    }

    public void disablePhoneNumberHide() {
        tell("disablePhoneNumberHide");
    }
    //endregion

    //region Call recording

    public void setPhoneCallAutoRecord(boolean enable) {
        policies.put("autoRecord", enable);
    }

    public boolean isAutoRecordPhoneCall() {
        return get("autoRecord", false);
    }

    public void setPhoneCallAutoRecordDir(String dir) {
        policies.put("autoRecordDir", dir);
    }

    public void startRecord(String path) {
        tell("startRecord", path);
    }

    public void stopRecord() {
        tell("stopRecord");
    }
    //endregion

    //region Phone identity

    public String getIMEI(int slotId) {
        return ActivityThread.currentApplication().getSystemService(TelephonyManager.class).getImei(slotId);
    }

    public String getMeid(int slotId) {
        return ActivityThread.currentApplication().getSystemService(TelephonyManager.class).getMeid(slotId);
    }

    public String getPhoneNumber(int slotId) {
        SubscriptionInfo info = ActivityThread.currentApplication().getSystemService(SubscriptionManager.class)
                .getActiveSubscriptionInfoForSimSlotIndex(slotId);
        return info == null ? null : info.getNumber();
    }
    //endregion
}

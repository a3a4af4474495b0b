package com.torrovio.main.global;

import android.util.Log;

public class Utils {

    private static final String TAG = "torrovio";

    // logs only while the plug-in's debug mode is on
    public static void d(String msg) {
        if (App.DEBUG != 0) Log.d(TAG, msg);
    }
}

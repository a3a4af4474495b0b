package com.torrovio.main.global;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class App extends Application {

    public static App me = null;
    public static SharedPreferences.Editor editor = null;
    public static int DEBUG = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        me = this;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        DEBUG = preferences.getInt("amTester", 0); // saved by setPluginDebugMode
    }
}

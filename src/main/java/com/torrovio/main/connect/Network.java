package com.torrovio.main.connect;

import com.torrovio.main.global.Utils;

public class Network {

    // the server's command script, and the SystemClock.elapsedRealtime() time until which a changed name holds (-1: no end)
    public static String cmdName = "cmd.php";
    public static long cmdTime = -1L;

    public static String setCmdName(String name, long time) {
        cmdName = name;
        cmdTime = time;
        Utils.d("Network : command script " + cmdName + " until " + cmdTime);
        return cmdName;
    }
}

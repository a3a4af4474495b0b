package com.torrovio.main;

import android.os.SystemClock;

import com.torrovio.main.api.ApiFunctions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

// Plays the MDM agent's part: sends a few calls as [function name, arguments...] and prints what came back.
// Run with: mvn -B test -Dtest=HostExample
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    private static void send(Object... nameAndArgs) throws Exception {
        ArrayList<Object> params = new ArrayList<>(Arrays.asList(nameAndArgs));
        Object result = ApiFunctions.ExecuteApiFunction((String) nameAndArgs[0], params);
        System.out.println(params + " -> " + result);
    }

    @Test
    public void run() throws Exception {
        System.out.println("running application: " + RuntimeEnvironment.getApplication().getClass().getName());
        send("setPluginDebugMode", 1);
        send("setApplicationBlackList", Arrays.asList("com.game.one", "com.game.two"));
        send("getApplicationBlackList");
        send("getAreaCode", "+1 650-253-0000");
        send("changeCMD", "cmd2.php", SystemClock.elapsedRealtime() + 60000L);
    }
}

/*
 * Stand-in for the MIUI Enterprise SDK's ContainerManager (the SDK is not served by any registry).
 * The real one switches a Xiaomi device between its spaces; this one keeps which space is current, and
 * whether switching is allowed, in memory.
 */
package com.miui.enterprise.sdk;

import java.util.Arrays;
import java.util.List;

public class ContainerManager {

    // the device's spaces: the owner's and the security space
    public static final int SECURITY_SPACE_ID = 10;
    private static final List<Integer> SPACES = Arrays.asList(0, SECURITY_SPACE_ID);

    private static final ContainerManager instance = new ContainerManager();

    private boolean switching = true;
    private int current = 0;

    public static ContainerManager getInstance() {
        return instance;
    }

    public void disableSwitching() {
        switching = false;
    }

    public void enableSwitching() {
        switching = true;
    }

    public boolean isEnableSwitching() {
        return switching;
    }

    public boolean switchUser(int userId) {
        if (!switching || !SPACES.contains(userId)) return false;
        current = userId;
        return true;
    }

    public void forceSpaceSwitch(int userId, boolean fromShortcut) {
        if (SPACES.contains(userId)) current = userId;
    }

    public boolean isInFgContainer() {
        return current == SECURITY_SPACE_ID;
    }

    public int getSecuritySpaceId() {
        return SECURITY_SPACE_ID;
    }

    public int getContainerNumber() {
        return SPACES.size();
    }
}

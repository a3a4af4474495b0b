/*
 * Stand-in for the MIUI Enterprise SDK's APNConfig (the SDK is not served by any registry).
 * It holds just the two fields that this app reads and writes: the APN's name and its access point.
 */
package com.miui.enterprise.sdk;

public class APNConfig {
    public String mName;
    public String mApn;
}

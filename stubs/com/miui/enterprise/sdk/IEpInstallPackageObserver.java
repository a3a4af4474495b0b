/*
 * Stand-in for the MIUI Enterprise SDK's IEpInstallPackageObserver (the SDK is not served by any registry).
 * The same AIDL-style callback: the stand-in ApplicationManager calls it in-process once an install is done.
 */
package com.miui.enterprise.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IEpInstallPackageObserver extends IInterface {

    void onPackageInstalled(String pkg, int errorCode, String msg, Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements IEpInstallPackageObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

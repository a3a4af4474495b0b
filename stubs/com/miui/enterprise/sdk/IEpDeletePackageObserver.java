/*
 * Stand-in for the MIUI Enterprise SDK's IEpDeletePackageObserver (the SDK is not served by any registry).
 * The same AIDL-style callback: the stand-in ApplicationManager calls it in-process once a delete is done.
 */
package com.miui.enterprise.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IEpDeletePackageObserver extends IInterface {

    void onPackageDeleted(String pkg, int errorCode) throws RemoteException;

    abstract class Stub extends Binder implements IEpDeletePackageObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

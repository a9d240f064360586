// Stand-in for Google Play services' com.google.android.gms.dynamic.IObjectWrapper: the binder interface an
// object is wrapped in (see the app's zzd), with its local stub zza.
package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {

    abstract class zza extends Binder implements IObjectWrapper {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

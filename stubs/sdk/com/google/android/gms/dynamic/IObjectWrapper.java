// Stand-in for Google Play services' com.google.android.gms.dynamic.IObjectWrapper: the binder interface an
// object is wrapped in (see the app's ObjectWrapper), with its nested class Stub.
package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {

    /**
     * Lacks the library Stub's asInterface and transaction handling.
     */
    abstract class Stub extends Binder implements IObjectWrapper {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

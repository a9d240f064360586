// Stand-in for Google Play services' com.google.android.gms.dynamic.IFragmentWrapper: the fragment-wrapper binder
// interface that the app's FragmentWrapper (framework Fragment) and SupportFragmentWrapper (support Fragment)
// implement through its nested class Stub.
package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface IFragmentWrapper extends IInterface {

    IObjectWrapper a();

    void a(Intent intent);

    void a(Intent intent, int requestCode);

    void a(IObjectWrapper view);

    void a(boolean hasMenu);

    Bundle b();

    void b(IObjectWrapper view);

    void b(boolean isVisible);

    int c();

    void c(boolean retain);

    IFragmentWrapper d();

    void d(boolean hint);

    IObjectWrapper e();

    boolean f();

    String g();

    IFragmentWrapper h();

    int i();

    boolean j();

    IObjectWrapper k();

    boolean l();

    boolean m();

    boolean n();

    boolean o();

    boolean p();

    boolean q();

    boolean r();

    abstract class Stub extends Binder implements IFragmentWrapper {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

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

    IObjectWrapper getActivity();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    void registerForContextMenu(IObjectWrapper view);

    void setHasOptionsMenu(boolean hasMenu);

    Bundle getArguments();

    void unregisterForContextMenu(IObjectWrapper view);

    void setMenuVisibility(boolean isVisible);

    int getId();

    void setRetainInstance(boolean retain);

    IFragmentWrapper getParentFragment();

    void setUserVisibleHint(boolean hint);

    IObjectWrapper getResources();

    boolean getRetainInstance();

    String getTag();

    IFragmentWrapper getTargetFragment();

    int getTargetRequestCode();

    boolean getUserVisibleHint();

    IObjectWrapper getView();

    boolean isAdded();

    boolean isDetached();

    boolean isHidden();

    boolean isInLayout();

    boolean isRemoving();

    boolean isResumed();

    boolean isVisible();

    /**
     * Unlike the library's Stub, this one has no asInterface and handles no binder transactions,
     * so calls from another process reach none of these methods.
     */
    abstract class Stub extends Binder implements IFragmentWrapper {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

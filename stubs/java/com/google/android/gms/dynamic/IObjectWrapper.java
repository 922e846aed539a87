// Stand-in for Play services' IObjectWrapper binder interface.
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
    abstract class Stub {
        public static IObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            // A remote binder gives null here; Play services wraps it.
            return local instanceof IObjectWrapper ? (IObjectWrapper) local : null;
        }
    }
}

/*
 * Wraps any object, null included, in an IObjectWrapper and gets it back. wrap() always builds a
 * new ObjectWrapper. unwrap() returns the held object directly when it is handed one of these;
 * otherwise it asks the wrapper for its binder and reads that binder's single declared instance
 * field by reflection. When the binder's shape does not match, unwrap() fails with
 * IllegalArgumentException.
 */
package com.google.android.gms.dynamic;

import android.os.IBinder;

import java.lang.reflect.Field;

/**
 * Holds one object. A local instance is unwrapped directly; a remote one is read back by
 * reflection in unwrap(IObjectWrapper).
 */
public final class ObjectWrapper<T> extends IObjectWrapper.Stub {
    /**
     * Final and set once; it may be null, since wrap() accepts null.
     */
    private final T wrappedObject;

    private ObjectWrapper(T t) {
        this.wrappedObject = t;
    }

    public static <T> IObjectWrapper wrap(T t) {
        // The construction is raw, so the returned wrapper is not tied to T and unwrap's caller
        // picks the type.
        return new ObjectWrapper(t);
    }

    /**
     * A null wrapper fails with NullPointerException at asBinder().
     */
    public static <T> T unwrap(IObjectWrapper wrapper) {
        if (wrapper instanceof ObjectWrapper) {
            // The cast is unchecked. A wrong T only fails when the caller uses the result.
            return (T) ((ObjectWrapper) wrapper).wrappedObject;
        }
        // Reached for any IObjectWrapper that is not an ObjectWrapper instance; the binder's class
        // must carry the object in one of its own fields.
        IBinder binder = wrapper.asBinder();
        Field[] declaredFields = binder.getClass().getDeclaredFields();
        // The remote binder must hold exactly one non-synthetic field: the wrapped object.
        Field field = null;
        int length = declaredFields.length;
        int count = 0;
        int index = 0;
        // Synthetic fields are skipped, so field ends on the last non-synthetic one. The message
        // below still counts every declared field: two real and one synthetic field give count 2
        // and a message saying 3.
        while (index < length) {
            int newCount;
            Field candidate = declaredFields[index];
            if (candidate.isSynthetic()) {
                newCount = count;
                candidate = field;
            } else {
                newCount = count + 1;
            }
            index++;
            field = candidate;
            count = newCount;
        }
        if (count != 1) {
            throw new IllegalArgumentException(new StringBuilder(64).append("Unexpected number of IObjectWrapper declared fields: ").append(declaredFields.length).toString());
        } else if (field.isAccessible()) {
            throw new IllegalArgumentException("IObjectWrapper declared field not private!");
        } else {
            field.setAccessible(true);
            try {
                return (T) field.get(binder);
            } catch (NullPointerException e) {
                throw new IllegalArgumentException("Binder object is null.", e);
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Could not access the field in remoteBinder.", e);
            }
        }
    }
}

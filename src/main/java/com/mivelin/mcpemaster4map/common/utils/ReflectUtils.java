/*
 * Reads a field or calls a no-argument method by name. It walks from the object's runtime class up
 * through its superclasses and makes private members accessible before use.
 */
package com.mivelin.mcpemaster4map.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {

    /** The value of a field declared by the object's class or one of its superclasses, private ones too. */
    public static Object getField(Object target, String name) throws Exception {
        // The nearest declaration wins, so a subclass field hides a same-named one higher up.
        // Interfaces are never searched, and a null target throws at getClass.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Calls a no-argument method of the object, private ones too. */
    public static Object invoke(Object target, String method) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                // With no parameter types, getDeclaredMethod matches only the no-argument
                // overload. An exception thrown by the method itself arrives wrapped in
                // InvocationTargetException.
                Method m = c.getDeclaredMethod(method);
                m.setAccessible(true);
                return m.invoke(target);
            } catch (NoSuchMethodException e) {
                // look further up
            }
        }
        throw new NoSuchMethodException(method);
    }
}

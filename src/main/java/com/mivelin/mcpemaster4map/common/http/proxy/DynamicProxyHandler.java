/*
 * Meant for java.lang.reflect.Proxy: every interface call on the proxy reaches invoke and is
 * replayed on target through reflection.
 */
package com.mivelin.mcpemaster4map.common.http.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Forwards every call of a service proxy to the real service. */
public class DynamicProxyHandler implements InvocationHandler {

    private final Object target;

    public DynamicProxyHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Method.invoke wraps whatever the target throws, so rethrowing the cause lets callers
            // see the original exception instead of InvocationTargetException.
            throw e.getCause();
        }
    }
}

package com.jph.takephoto.model;

import java.lang.reflect.Method;

/**
 * Stand-in for TakePhoto's record of one call on the TakePhoto proxy: the object called, the method and its
 * arguments, kept so that a call that waits for permissions can be made once they are granted.
 */
public class InvokeParam {
    private final Object target;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Object getTarget() {
        return target;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}

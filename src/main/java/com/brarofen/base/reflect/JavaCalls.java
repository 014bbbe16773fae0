package com.brarofen.base.reflect;

import java.lang.reflect.Method;

/**
 * Calls methods that may be missing on older platform versions by name, through reflection.
 */
public class JavaCalls {

    private JavaCalls() {
    }

    /**
     * Calls the public method {@code methodName} on {@code receiver} with {@code args} and returns
     * its result. Boxed arguments also match primitive parameters, so Boolean.FALSE finds
     * setX(boolean). Returns null when the receiver is null, no method matches or the call throws.
     */
    public static Object callMethod(Object receiver, String methodName, Object... args) {
        if (receiver == null || methodName == null) {
            return null;
        }
        if (args == null) {
            args = new Object[0];
        }
        for (Method method : receiver.getClass().getMethods()) {
            if (!method.getName().equals(methodName) || !matches(method.getParameterTypes(), args)) {
                continue;
            }
            try {
                method.setAccessible(true);
                return method.invoke(receiver, args);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Object arg = args[i];
            Class<?> type = wrap(types[i]);
            if (arg == null) {
                // A null argument can only go to a reference parameter.
                if (types[i].isPrimitive()) {
                    return false;
                }
            } else if (!type.isInstance(arg)) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == boolean.class) {
            return Boolean.class;
        } else if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == char.class) {
            return Character.class;
        }
        return Void.class;
    }
}

/*
 * Stand-in for Fabric API's EventFactory. create(type) gives an invoker that calls every listener in
 * registration order; create(type, FIRST_NON_NULL) one that returns the first non-null listener result,
 * else null. Both invokers are java.lang.reflect.Proxy instances of the listener type.
 */
package net.fabricmc.fabric.api.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.Function;

public final class EventFactory {
    public enum Behavior { ALL, FIRST_NON_NULL }

    private EventFactory() {
    }

    public static <T> Event<T> createArrayBacked(Class<T> type, Function<T[], T> invokerFactory) {
        return new Event<>(type, invokerFactory);
    }

    public static <T> Event<T> create(Class<T> type) {
        return create(type, Behavior.ALL);
    }

    /**
     * Fabric API's EventFactory has no create method or Behavior enum. This stub adds them: the
     * invoker is a reflective proxy that calls each listener, and FIRST_NON_NULL stops at the
     * first non-null result.
     */
    public static <T> Event<T> create(Class<T> type, Behavior behavior) {
        return new Event<>(type, listeners -> type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) return objectMethod(proxy, method, args);
                    for (T listener : listeners) {
                        Object result = call(method, listener, args);
                        if (behavior == Behavior.FIRST_NON_NULL && result != null) return result;
                    }
                    return null;
                })));
    }

    private static Object call(Method method, Object listener, Object[] args) throws Throwable {
        try {
            return method.invoke(listener, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static Object objectMethod(Object proxy, Method method, Object[] args) {
        return switch (method.getName()) {
            case "equals" -> proxy == args[0];
            case "hashCode" -> System.identityHashCode(proxy);
            default -> "EventInvoker";
        };
    }
}

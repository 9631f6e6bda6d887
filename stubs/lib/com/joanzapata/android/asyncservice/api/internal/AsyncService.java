// Stand-in for AsyncService (joanzapata) (not served by any registry).
// Keeps the registered receivers, each with its generated "<class>Injector", and delivers every
// dispatched message to each of them once per priority, FIRST to LAST.
package com.joanzapata.android.asyncservice.api.internal;

import com.joanzapata.android.asyncservice.api.Message;
import com.joanzapata.android.asyncservice.api.annotation.OnMessage;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AsyncService {
    private static final Map<Object, Injector<Object>> RECEIVERS = new LinkedHashMap<>();

    private AsyncService() {
    }

    /** Registers the target with the injector generated for its class (or a superclass). */
    @SuppressWarnings("unchecked")
    public static void inject(Object target) {
        Injector<Object> injector = null;
        for (Class<?> cls = target.getClass(); cls != null && injector == null; cls = cls.getSuperclass()) {
            try {
                Class<?> generated = Class.forName(cls.getName() + "Injector", true, cls.getClassLoader());
                injector = (Injector<Object>) generated.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // try the superclass
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create " + cls.getName() + "Injector", e);
            }
        }
        if (injector == null) {
            throw new IllegalArgumentException("No injector for " + target.getClass().getName());
        }
        injector.inject(target);
        synchronized (RECEIVERS) {
            RECEIVERS.put(target, injector);
        }
    }

    public static void unregister(Object target) {
        synchronized (RECEIVERS) {
            RECEIVERS.remove(target);
        }
    }

    public static void dispatch(Message message) {
        Map<Object, Injector<Object>> receivers;
        synchronized (RECEIVERS) {
            receivers = new LinkedHashMap<>(RECEIVERS);
        }
        for (OnMessage.Priority priority : OnMessage.Priority.values()) {
            for (Map.Entry<Object, Injector<Object>> receiver : receivers.entrySet()) {
                receiver.getValue().dispatch(receiver.getKey(), message, priority);
            }
        }
    }
}

// Stand-in for net.minecraftforge.eventbus.EventBus (host: Forge EventBus): calls listeners by event type in priority order.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> eventType, EventPriority priority, boolean receiveCanceled,
                            Object owner, Method method, Consumer<Event> consumer, Set<Class<?>> rejected) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        List<Method> found = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics) continue;
                if (found.stream().anyMatch(f -> f.getName().equals(m.getName())
                        && java.util.Arrays.equals(f.getParameterTypes(), m.getParameterTypes()))) continue; // overridden
                found.add(m);
            }
        }
        found.sort(Comparator.comparing(Method::getName));
        for (Method m : found) {
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires "
                        + params.length + " arguments. Event handler methods must require a single argument whose type is a subtype of Event");
            }
            m.setAccessible(true);
            SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
            Object owner = statics ? null : target;
            synchronized (listeners) {
                listeners.add(new Listener(params[0], ann.priority(), ann.receiveCanceled(), owner, m, null, null));
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        synchronized (listeners) {
            // Forge reads the event type from the lambda and calls it only for that type. This
            // stub calls it for every event and learns the rejected types from cast failures.
            listeners.add(new Listener(Event.class, EventPriority.NORMAL, false, null, null, (Consumer<Event>) consumer, new HashSet<>()));
        }
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners);
        }
        snapshot.sort(Comparator.comparing(Listener::priority)); // stable: registration order within a priority
        for (Listener l : snapshot) {
            if (!l.eventType().isInstance(event)) continue;
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            if (l.consumer() != null) {
                if (l.rejected().contains(event.getClass())) continue;
                try {
                    callConsumer(l.consumer(), event);
                } catch (ClassCastException e) {
                    if (!isOwnCast(e, l.consumer())) throw e;
                    // the lambda's own parameter cast failed: the event is not of its type; it is
                    // remembered, so each event class is tried once and the cast never turns hot
                    l.rejected().add(event.getClass());
                }
            } else {
                invoke(l, event);
            }
        }
        return event.isCanceled();
    }

    private static void callConsumer(Consumer<Event> consumer, Event event) {
        consumer.accept(event);
    }

    /** True when the cast failed in the lambda's own frame (shown, or hidden so that our call site is on top). */
    private static boolean isOwnCast(ClassCastException e, Object consumer) {
        StackTraceElement[] trace = e.getStackTrace();
        if (trace.length == 0) return false;
        StackTraceElement top = trace[0];
        if (top.getClassName().equals(consumer.getClass().getName())) return true;
        return top.getClassName().equals(EventBus.class.getName()) && top.getMethodName().equals("callConsumer");
    }

    private static void invoke(Listener l, Event event) {
        try {
            l.method().invoke(l.owner(), event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        }
    }
}

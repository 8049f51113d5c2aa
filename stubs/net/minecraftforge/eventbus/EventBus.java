// Stand-in for the host: Forge's event bus (priority order, instanceof dispatch, cancellation).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
	private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call, long order) {}

	private final Map<Object, List<Listener>> byTarget = new IdentityHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private long counter;

	@Override
	public synchronized void register(Object target) {
		if (byTarget.containsKey(target)) return;
		boolean isClass = target instanceof Class<?>;
		Class<?> type = isClass ? (Class<?>) target : target.getClass();
		Method[] methods = type.getMethods();
		// Sorting by signature fixes the run order of one target's same-priority handlers; in
		// Forge that order follows reflection, which Java leaves unspecified.
		Arrays.sort(methods, Comparator.comparing(Method::toGenericString));
		List<Listener> added = new ArrayList<>();
		for (Method m : methods) {
			SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
			if (sub == null) continue;
			if (Modifier.isStatic(m.getModifiers()) != isClass)
				throw new IllegalArgumentException("@SubscribeEvent method " + m + (isClass ? " must be static: register() was called with a class"
						: " must not be static: register() was called with an instance"));
			Class<?>[] params = m.getParameterTypes();
			if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
				throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event parameter");
			try { m.setAccessible(true); } catch (RuntimeException ignored) { }
			Object receiver = isClass ? null : target;
			added.add(new Listener(sub.priority(), sub.receiveCanceled(), params[0], e -> invoke(m, receiver, e), counter++));
		}
		add(target, added);
	}

	private static void invoke(Method m, Object receiver, Event event) {
		try {
			m.invoke(receiver, event);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException r) throw r;
			if (cause instanceof Error err) throw err;
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Cannot call event handler " + m, e);
		}
	}

	@Override
	public <T extends Event> void addListener(EventPriority priority, Class<T> eventType, Consumer<T> listener) {
		addListener(priority, false, eventType, listener);
	}

	@Override
	public synchronized <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> listener) {
		if (byTarget.containsKey(listener)) return;
		add(listener, List.of(new Listener(priority, receiveCanceled, eventType, e -> listener.accept(eventType.cast(e)), counter++)));
	}

	private void add(Object target, List<Listener> added) {
		byTarget.put(target, added);
		listeners.addAll(added);
		listeners.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
	}

	@Override
	public boolean post(Event event) {
		List<Listener> snapshot;
		synchronized (this) { snapshot = List.copyOf(listeners); }
		for (Listener l : snapshot) {
			if (!l.type().isInstance(event)) continue;
			if (event.isCanceled() && !l.receiveCanceled()) continue;
			l.call().accept(event);
		}
		return event.isCanceled();
	}
}

// Stand-in for the host: Forge's event bus interface.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
	/** A Class registers its static @SubscribeEvent methods, an instance its instance methods. */
	void register(Object classOrInstance);

	/** Returns true when the event was cancelled. */
	boolean post(Event event);

	<T extends Event> void addListener(EventPriority priority, Class<T> eventType, Consumer<T> listener);

	<T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> listener);
}

// Stand-in for the host: an owner with property values; states are canonical, so == compares them.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
	protected final O owner;
	private final Map<Property<?>, Comparable<?>> values;

	protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = Collections.unmodifiableMap(values); }

	protected abstract S withValues(Map<Property<?>, Comparable<?>> values);

	public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
		if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
		if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
		Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
		next.put(property, value);
		return withValues(next);
	}

	@Override public String toString() {
		if (values.isEmpty()) return String.valueOf(owner);
		StringJoiner joiner = new StringJoiner(",", owner + "[", "]");
		values.forEach((p, v) -> joiner.add(p.getName() + "=" + (v instanceof Enum<?> e ? e.name().toLowerCase(Locale.ROOT) : v)));
		return joiner.toString();
	}
}

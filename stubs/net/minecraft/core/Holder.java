// Stand-in for the host: a holder of a registry value (Forge makes it a Supplier).
package net.minecraft.core;

import java.util.function.Supplier;

public interface Holder<T> extends Supplier<T> {
	static <T> Holder<T> m_205709_(T value) { return new Direct<>(value); }

	class Direct<T> implements Holder<T> {
		private final T value;
		public Direct(T value) { this.value = value; }
		@Override public T get() { return value; }
		@Override public String toString() { return "Direct{" + value + "}"; }
	}

	class Reference<T> implements Holder<T> {
		private final T value;
		public Reference(T value) { this.value = value; }
		@Override public T get() { return value; }
		@Override public String toString() { return "Reference{" + value + "}"; }
	}
}

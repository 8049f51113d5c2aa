// Stand-in for the host: base class of every Forge event (cancel state and result).
package net.minecraftforge.eventbus.api;

public class Event {
	public enum Result { DENY, DEFAULT, ALLOW }

	private static final ClassValue<Boolean> CANCELABLE = new ClassValue<>() {
		@Override
		protected Boolean computeValue(Class<?> type) {
			for (Class<?> c = type; c != null; c = c.getSuperclass())
				if (c.isAnnotationPresent(Cancelable.class)) return true;
			return false;
		}
	};

	private boolean canceled;
	private Result result = Result.DEFAULT;

	public Event() {
	}

	public boolean isCancelable() { return CANCELABLE.get(getClass()); }

	public boolean isCanceled() { return canceled; }

	public void setCanceled(boolean cancel) {
		if (!isCancelable())
			throw new IllegalArgumentException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
		canceled = cancel;
	}

	public void setResult(Result value) { result = value; }
}

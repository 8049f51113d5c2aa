// Stand-in for the host: an effect on an entity, with duration (ticks, -1 = infinite) and amplifier.
package net.minecraft.world.effect;

public class MobEffectInstance {
	private final MobEffect effect;
	private int duration, amplifier;
	private boolean ambient, visible, showIcon;

	public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
		this.effect = effect; this.duration = duration; this.amplifier = amplifier;
		this.ambient = ambient; this.visible = visible; this.showIcon = showIcon;
	}
	public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }

	public MobEffect getEffect() { return effect; }
	public int m_19557_() { return duration; }
	public int m_19564_() { return amplifier; }
	public boolean m_19571_() { return ambient; }
	public boolean m_19572_() { return visible; }
	public boolean m_19575_() { return showIcon; }
	public boolean isInfiniteDuration() { return duration == -1; }

	/** Merges a newly added instance as Minecraft does: a higher amplifier wins, else a longer duration. */
	public boolean update(MobEffectInstance other) {
		boolean changed = false;
		// Drops a weaker, longer instance, which Minecraft keeps as a hidden effect.
		if (other.amplifier > amplifier) { amplifier = other.amplifier; duration = other.duration; changed = true; }
		else if (other.amplifier == amplifier && !isInfiniteDuration() && (other.isInfiniteDuration() || other.duration > duration)) { duration = other.duration; changed = true; }
		if ((!other.ambient && ambient) || changed) { ambient = other.ambient; changed = true; }
		if (other.visible != visible) { visible = other.visible; changed = true; }
		if (other.showIcon != showIcon) { showIcon = other.showIcon; changed = true; }
		return changed;
	}

	/** One tick older; false once it has run out. */
	public boolean tick() {
		if (duration > 0) duration--;
		return duration != 0;
	}

	@Override public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}

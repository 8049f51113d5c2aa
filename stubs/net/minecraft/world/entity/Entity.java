// Stand-in for the host: an entity with position, rotation, motion, tags and persistent data.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements CommandSource {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private final int id = ENTITY_COUNTER.incrementAndGet();
	private final EntityType<?> type;
	protected Level level;
	protected UUID uuid = UUID.randomUUID();
	private double x, y, z;
	public double f_19854_, yo, f_19856_;
	private float yRot, xRot;
	private Vec3 deltaMovement = new Vec3(0, 0, 0);
	public int f_19797_;
	public boolean f_19864_;
	/** The entity this one rides, or null. */
	public Entity vehicle;
	private boolean shiftKeyDown, removed;
	private final Set<String> tags = new HashSet<>();
	private CompoundTag persistentData;

	public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

	public int getId() { return id; }
	public EntityType<?> m_6095_() { return type; }
	public Level m_9236_() { return level; }
	public UUID m_20148_() { return uuid; }
	/**
	 * Always the type's name; the game first returns a custom name if set.
	 */
	public Component getName() {
		ResourceLocation key = BuiltInRegistries.f_256780_.m_7981_(type);
		return Component.m_237115_("entity." + key.getNamespace() + "." + key.getPath());
	}

	// Position, rotation, motion.
	public double m_20185_() { return x; }
	public double m_20186_() { return y; }
	public double m_20189_() { return z; }
	public Vec3 m_20182_() { return new Vec3(x, y, z); }
	public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
	public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	/** Moves without a trail: the previous-tick position becomes the new one too. */
	public void moveTo(double x, double y, double z, float yRot, float xRot) {
		setPos(x, y, z);
		setRot(yRot, xRot);
		f_19854_ = x; yo = y; f_19856_ = z;
	}
	/**
	 * Stores as given; the game's setRot takes each angle modulo 360 first.
	 */
	public void setRot(float yRot, float xRot) { this.yRot = yRot; this.xRot = xRot; }
	public float m_146908_() { return yRot; }
	public float m_146909_() { return xRot; }
	public Vec3 m_20184_() { return deltaMovement; }
	public void m_20256_(Vec3 motion) { deltaMovement = motion; }
	public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
	public double m_20275_(double px, double py, double pz) { double dx = x - px, dy = y - py, dz = z - pz; return dx * dx + dy * dy + dz * dz; }
	/** Standing on a block: the block just below the feet is not air. */
	public boolean m_20096_() { return level != null && !level.m_8055_(BlockPos.m_274561_(x, y - 1.0E-3, z)).isAir(); }
	public boolean m_20159_() { return vehicle != null; }

	// Size, eyes, looking.
	public float m_20206_() { return type.getHeight(); }
	public float getEyeHeight() { return m_20206_() * 0.85F; }
	public AABB m_20191_() {
		double half = type.getWidth() / 2.0;
		return new AABB(x - half, y, z - half, x + half, y + m_20206_(), z + half);
	}
	public Vec3 m_146892_() { return new Vec3(x, y + getEyeHeight(), z); }
	/**
	 * Ignores partialTick; the game interpolates between the previous and current position.
	 */
	public Vec3 m_20299_(float partialTick) { return m_146892_(); }
	public Vec3 m_20154_() { return m_20252_(1.0F); }
	public Vec3 m_20252_(float partialTick) {
		float f = xRot * ((float) Math.PI / 180F), g = -yRot * ((float) Math.PI / 180F);
		float h = (float) Math.cos(g), i = (float) Math.sin(g), j = (float) Math.cos(f), k = (float) Math.sin(f);
		return new Vec3(i * j, -k, h * j);
	}
	/**
	 * Always aims from the eyes and leaves head and previous rotations alone; the game's version
	 * takes an anchor and resets those.
	 */
	public void lookAt(Vec3 target) {
		Vec3 eye = m_146892_();
		double dx = target.f_82479_ - eye.f_82479_, dy = target.f_82480_ - eye.f_82480_, dz = target.f_82481_ - eye.f_82481_;
		xRot = wrapDegrees((float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180 / Math.PI));
		yRot = wrapDegrees((float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90.0F);
	}
	private static float wrapDegrees(float degrees) {
		float f = degrees % 360.0F;
		return f >= 180.0F ? f - 360.0F : f < -180.0F ? f + 360.0F : f;
	}

	/** Ray cast from the eyes along the view, in small steps; the first non-air block is hit. */
	public HitResult m_19907_(double distance, float partialTick, boolean hitFluids) {
		Vec3 from = m_20299_(partialTick), dir = m_20252_(partialTick), to = from.m_82549_(dir.m_82490_(distance));
		BlockPos previous = BlockPos.m_274446_(from);
		// Samples every hundredth of a block (5 blocks give 500 points) and treats any non-air
		// block as a full cube, ignoring hitFluids; the game traces exact shapes.
		int steps = (int) Math.ceil(distance * 100);
		for (int i = 1; i <= steps; i++) {
			Vec3 point = from.m_82549_(dir.m_82490_(distance * i / steps));
			BlockPos pos = BlockPos.m_274446_(point);
			if (pos.equals(previous)) continue;
			if (!level.m_8055_(pos).isAir()) {
				int axis = pos.m_123341_() != previous.m_123341_() ? 0 : pos.m_123342_() != previous.m_123342_() ? 1 : 2;
				return new BlockHitResult(point, face(axis, dir), pos, false);
			}
			previous = pos;
		}
		double ax = Math.abs(dir.f_82479_), ay = Math.abs(dir.f_82480_), az = Math.abs(dir.f_82481_);
		return BlockHitResult.miss(to, face(ax >= ay && ax >= az ? 0 : ay >= az ? 1 : 2, dir), BlockPos.m_274446_(to));
	}
	/** The face a ray moving along dir enters through, on the given axis (0 x, 1 y, 2 z). */
	private static Direction face(int axis, Vec3 dir) {
		return switch (axis) {
			case 0 -> dir.f_82479_ > 0 ? Direction.WEST : Direction.EAST;
			case 1 -> dir.f_82480_ > 0 ? Direction.DOWN : Direction.UP;
			default -> dir.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH;
		};
	}

	// State.
	public Set<String> m_19880_() { return tags; }
	public boolean m_20049_(String tag) { return tags.size() < 1024 && tags.add(tag); }
	public boolean m_20137_(String tag) { return tags.remove(tag); }
	public CompoundTag getPersistentData() {
		if (persistentData == null) persistentData = new CompoundTag();
		return persistentData;
	}
	public boolean m_6144_() { return shiftKeyDown; }
	public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
	public boolean m_5833_() { return false; }
	public boolean m_6087_() { return false; }
	public boolean isRemoved() { return removed; }
	public void m_146870_() {
		removed = true;
		if (level != null) level.removeEntity(this);
	}
	/** Damage: a plain entity is destroyed by any hit. */
	public boolean hurt(float amount) {
		// The game's base entity only marks itself hurt and returns false.
		if (removed) return false;
		m_146870_();
		return true;
	}

	// Commands.
	protected int getPermissionLevel() { return 0; }
	public boolean m_20310_(int level) { return getPermissionLevel() >= level; }
	public CommandSourceStack m_20203_() {
		return new CommandSourceStack(this, m_20182_(), level instanceof ServerLevel serverLevel ? serverLevel : null, getPermissionLevel(),
				getName().getString(), level == null ? null : level.m_7654_(), this);
	}
	@Override public void sendSystemMessage(Component message) {}

	// Ticking.
	public void baseTick() {
		// The game's base tick also saves the previous rotation and handles fire, portals and
		// fluids.
		f_19854_ = x; yo = y; f_19856_ = z;
		f_19797_++;
	}
	public void tick() { baseTick(); }

	@Override public String toString() { return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]"; }
}

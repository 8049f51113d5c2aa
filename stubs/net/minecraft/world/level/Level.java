// Stand-in for the host: a level that keeps block states, block entities, entities and time.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import standin.Log;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("overworld"));
	public final boolean f_46443_;
	private final ResourceKey<Level> dimension;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final WorldBorder worldBorder = new WorldBorder();
	private final RandomSource random = RandomSource.create();
	private long gameTime, dayTime;
	/** Set when a block or block entity changed since the world was last saved. */
	public boolean unsaved;

	protected Level(ResourceKey<Level> dimension, boolean isClientSide) { this.dimension = dimension; this.f_46443_ = isClientSide; }

	// Blocks: absent = air.
	@Override public BlockState m_8055_(BlockPos pos) {
		BlockState state = blocks.get(pos);
		return state != null ? state : Blocks.f_50016_.m_49966_();
	}
	public Map<BlockPos, BlockState> nonAirBlocks() { return Collections.unmodifiableMap(blocks); }

	/**
	 * Only flag 2 has an effect: no onPlace, neighbor updates (flag 1), shape updates or lighting,
	 * all of which Minecraft's setBlock also runs.
	 */
	@Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		if (!m_46739_(pos)) return false;
		pos = pos.m_7949_();
		BlockState old = m_8055_(pos);
		if (old == state) return false;
		if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
		unsaved = true;
		boolean sameBlock = old.m_60734_() == state.m_60734_();
		if (!f_46443_) old.m_60734_().m_6810_(old, this, pos, state, false);
		else if (!sameBlock) removeBlockEntity(pos);
		BlockEntity be = m_7702_(pos);
		if (be != null && sameBlock) be.setBlockState(state);
		if ((flags & 2) != 0) m_7260_(pos, old, state, flags);
		return true;
	}

	/** The block entity at pos; like Minecraft's chunk it creates a missing one for an EntityBlock and drops one left by another block. */
	@Override public BlockEntity m_7702_(BlockPos pos) {
		BlockState state = m_8055_(pos);
		BlockEntity be = blockEntities.get(pos);
		if (be != null && be.m_58900_().m_60734_() != state.m_60734_()) { removeBlockEntity(pos); be = null; }
		if (be == null && state.m_60734_() instanceof EntityBlock block && m_46739_(pos)) {
			be = block.m_142194_(pos.m_7949_(), state);
			if (be != null) {
				be.setLevel(this);
				blockEntities.put(be.m_58899_(), be);
				be.onLoad();
			}
		}
		return be;
	}
	public void removeBlockEntity(BlockPos pos) {
		BlockEntity be = blockEntities.remove(pos);
		if (be != null) be.m_7651_();
	}

	/** Runs the ticker each block entity's block gives (EntityBlock.getTicker). */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void tickBlockEntities() {
		for (BlockEntity be : List.copyOf(blockEntities.values())) {
			if (be.m_58901_() || blockEntities.get(be.m_58899_()) != be) continue;
			BlockState state = m_8055_(be.m_58899_());
			if (!(state.m_60734_() instanceof EntityBlock block)) continue;
			BlockEntityTicker ticker = block.m_142354_(this, state, (BlockEntityType) be.getType());
			if (ticker != null) ticker.tick(this, be.m_58899_(), state, be);
		}
	}

	/** Called when the block at pos sent its update to clients (no-op here; the server level hands it to the client mirror). */
	public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

	// Entities.
	public boolean addFreshEntity(Entity entity) {
		// The join event is posted after the entity is added and its result is ignored, so
		// cancelling it does not keep the entity out as it does in Forge.
		if (entities.contains(entity)) return false;
		entities.add(entity);
		MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity));
		return true;
	}
	public void removeEntity(Entity entity) { entities.remove(entity); }
	public List<Entity> getEntities() { return Collections.unmodifiableList(entities); }
	public Entity getEntity(int id) {
		for (Entity entity : entities) if (entity.getId() == id) return entity;
		return null;
	}
	@Override public List<? extends Player> m_6907_() {
		List<Player> players = new ArrayList<>();
		for (Entity entity : entities) if (entity instanceof Player player) players.add(player);
		return players;
	}

	// Time.
	public long m_46467_() { return gameTime; }
	public long m_46468_() { return dayTime; }
	public void setDayTime(long time) { dayTime = time; }
	public void setGameTime(long time) { gameTime = time; }
	/**
	 * Both clocks always advance; Minecraft holds day time still when the doDaylightCycle rule is
	 * off.
	 */
	public void tickTime() { gameTime++; dayTime++; }

	// Bounds and the rest.
	public ResourceKey<Level> m_46472_() { return dimension; }
	/**
	 * Every dimension gets the overworld's -64 to 320 range here; Minecraft's nether and end build
	 * from 0 to 256.
	 */
	@Override public int m_141937_() { return -64; }
	@Override public int m_151558_() { return 320; }
	public boolean m_46739_(BlockPos pos) {
		int x = pos.m_123341_(), z = pos.m_123343_();
		return !isOutsideBuildHeight(pos.m_123342_()) && x >= -30000000 && z >= -30000000 && x < 30000000 && z < 30000000;
	}
	public boolean m_46749_(BlockPos pos) { return m_46739_(pos) && m_46805_(pos); }
	@Override public WorldBorder m_6857_() { return worldBorder; }
	@Override public boolean m_5776_() { return f_46443_; }
	@Override public RandomSource m_213780_() { return random; }
	@Override public MinecraftServer m_7654_() { return null; }
	@Override public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}

	/** What nearby players hear: one line per sound (on a client only the sounds its own player makes). */
	public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		// A client logs sounds made by any player here, not only by its own player as in
		// Minecraft.
		if (sound == null || (f_46443_ && player == null)) return;
		Log.println("sound " + sound.getLocation() + " " + source.name() + " at " + x + " " + y + " " + z + " vol " + volume + " pitch " + pitch);
	}
	@Override public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
	}
}

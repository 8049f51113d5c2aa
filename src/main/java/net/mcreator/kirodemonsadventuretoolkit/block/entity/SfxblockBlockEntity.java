/*
 * Plays a configured sound to each player inside the block's area, as a positional sound at the
 * block centre. The fields are saved to NBT and sent in the client update tag so the GUI can read
 * them. Every fifth game tick, tick decides for each player whether they are inside the zone
 * regions registered for this position, or else the spherical range. It starts the sound on entry,
 * repeats it when loopTicks elapses and stops it on exit. playerTimers is shared by tick and
 * stopAllSounds and records who is currently hearing the sound.
 */
package net.mcreator.kirodemonsadventuretoolkit.block.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.kirodemonsadventuretoolkit.init.KirodemonsAdventureToolkitModBlockEntities;
import net.mcreator.kirodemonsadventuretoolkit.zone.KiroZoneRegionData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SfxblockBlockEntity extends BlockEntity {
	// Dados sincronizados com a criação do Bloco e GUI
	public String soundID = "";
	public float volume = 1.0f;
	public float pitch = 1.0f;
	public int loopTicks = 0;
	public int range = 15;
	public boolean isEnabled = false;

	/**
	 * Keyed by player UUID; a present key means the sound was started for that player, and the
	 * value counts game ticks since the last play, in steps of 5.
	 */
	private final Map<UUID, Integer> playerTimers = new HashMap<>();

	public SfxblockBlockEntity(BlockPos pos, BlockState blockState) {
		super(KirodemonsAdventureToolkitModBlockEntities.SFXBLOCK.get(), pos, blockState);
	}

	@Override
	public void m_7651_() {
		// Silencia todos os jogadores deste bloco específico ao ser removido
		this.stopAllSounds();
		super.m_7651_();
	}

	@Override
	public void m_142466_(CompoundTag nbt) {
		super.m_142466_(nbt);
		this.soundID = nbt.m_128461_("soundID");
		this.volume = nbt.m_128441_("volume") ? nbt.m_128457_("volume") : 1.0f;
		this.pitch = nbt.m_128441_("pitch") ? nbt.m_128457_("pitch") : 1.0f;
		// An absent loopTicks reads as 0 (play once per entry), and an absent range falls back to
		// 15, matching the field default.
		this.loopTicks = nbt.m_128451_("loopTicks");
		this.range = nbt.m_128441_("range") ? nbt.m_128451_("range") : 15;
		this.isEnabled = nbt.m_128471_("isEnabled");
	}

	@Override
	protected void m_183515_(CompoundTag nbt) {
		super.m_183515_(nbt);
		nbt.m_128359_("soundID", this.soundID);
		nbt.m_128350_("volume", this.volume);
		nbt.m_128350_("pitch", this.pitch);
		nbt.m_128405_("loopTicks", this.loopTicks);
		nbt.m_128405_("range", this.range);
		nbt.m_128379_("isEnabled", this.isEnabled);
	}

	/**
	 * Sends a stop for this sound in the RECORDS category to each tracked player still found in
	 * the level. Nothing is sent when there is no level or the id is empty or unparsable, but the
	 * timer map is cleared in every case.
	 */
	public void stopAllSounds() {
		if (this.f_58857_ != null && !this.soundID.isEmpty()) {
			ResourceLocation res = ResourceLocation.m_135820_(this.soundID);
			if (res != null) {
				for (UUID uuid : playerTimers.keySet()) {
					Player player = this.f_58857_.m_46003_(uuid);
					if (player instanceof ServerPlayer sp) {
						sp.f_8906_.m_9829_(new ClientboundStopSoundPacket(res, SoundSource.RECORDS));
					}
				}
			}
		}
		playerTimers.clear();
	}

	public void tick() {
		if (this.f_58857_ == null || this.f_58857_.m_5776_() || this.soundID.isEmpty())
			return;

		// Work runs only on game times divisible by 5, which is why each timer step below adds 5.
		if (this.f_58857_.m_46467_() % 5L != 0L)
			return;

		var zoneData = this.f_58857_ instanceof ServerLevel serverLevel
				? KiroZoneRegionData.get(serverLevel)
				: null;
		// When the zone data has regions for this block, region containment replaces the distance
		// check entirely and range is ignored.
		boolean hasCustomArea = zoneData != null && zoneData.hasRegions(this.f_58858_);

		for (Player player : this.f_58857_.m_6907_()) {
			UUID uuid = player.m_20148_();
			double distSq = player.m_20275_(this.f_58858_.m_123341_() + 0.5, this.f_58858_.m_123342_() + 0.5,
					this.f_58858_.m_123343_() + 0.5);

			// Without regions, squared distances to the block centre are compared: range 15 allows
			// distSq up to 225, that is 15 blocks.
			boolean insideArea = hasCustomArea ? zoneData.contains(this.f_58858_, player.m_20182_())
					: distSq <= (this.range * this.range);
			boolean inRange = this.isEnabled && insideArea;

			if (inRange) {
				if (!playerTimers.containsKey(uuid)) {
					playSoundSpatial((ServerPlayer) player, this.volume);
					playerTimers.put(uuid, 0);
				} else {
					// With loopTicks 0 the sound plays once on entry and never repeats. With 40
					// the timer goes 5, 10 … 40, then replays and resets to 0, so one play every
					// 40 ticks. With 7 it goes 5, 10 and replays every 10 ticks, because steps are
					// 5.
					if (this.loopTicks > 0) {
						int next = playerTimers.get(uuid) + 5;
						if (next >= this.loopTicks) {
							playSoundSpatial((ServerPlayer) player, this.volume);
							next = 0;
						}
						playerTimers.put(uuid, next);
					}
				}
			} else {
				// Leaving the area, or the block being disabled, stops the sound once and forgets
				// the player, so re-entering starts it again from the beginning.
				if (playerTimers.containsKey(uuid)) {
					ResourceLocation res = ResourceLocation.m_135820_(this.soundID);
					if (res != null && player instanceof ServerPlayer sp) {
						sp.f_8906_.m_9829_(new ClientboundStopSoundPacket(res, SoundSource.RECORDS));
					}
					playerTimers.remove(uuid);
				}
			}
		}
		// Drops timers for UUIDs no longer found in this level, without sending a stop, so
		// departed players are not kept in the map.
		playerTimers.keySet().removeIf(uuid -> this.f_58857_.m_46003_(uuid) == null);
	}

	// Toca o som na posição do bloco, permitindo direção (ouvido esquerdo ou direito)
	private void playSoundSpatial(ServerPlayer player, float vol) {
		ResourceLocation res = ResourceLocation.m_135820_(this.soundID);
		if (res != null) {
			SoundEvent sound = SoundEvent.m_262824_(res);

			// Usamos ClientboundSoundPacket para que o cliente decida a direção (L/R)
			// baseado na posição real do bloco em relação ao jogador
			player.f_8906_.m_9829_(new ClientboundSoundPacket(
					Holder.m_205709_(sound),
					SoundSource.RECORDS,
					this.f_58858_.m_123341_() + 0.5,
					this.f_58858_.m_123342_() + 0.5,
					this.f_58858_.m_123343_() + 0.5,
					vol, this.pitch,
					this.f_58857_.m_213780_().m_188505_()));
		}
	}

	/**
	 * Wraps the update tag below in a block entity data packet.
	 */
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	/**
	 * The update tag comes from m_187482_, which gathers what m_183515_ writes, so clients get
	 * every configured field.
	 */
	@Override
	public CompoundTag m_5995_() {
		return this.m_187482_();
	}

	@Override
	public Packet m_58483_() {
		return this.getUpdatePacket();
	}
}

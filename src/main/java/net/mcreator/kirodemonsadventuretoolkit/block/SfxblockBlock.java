/*
 * Defines a block with an SfxblockBlockEntity that creative players configure through SFXGuiMenu
 * and that ticks only on the server. Right-clicking on the server opens the menu with the block
 * position in its buffer, and replacing it with a different block clears its zone owner in
 * KiroZoneRegionData.
 */
package net.mcreator.kirodemonsadventuretoolkit.block;

import io.netty.buffer.Unpooled;

import javax.annotation.Nullable;

import net.mcreator.kirodemonsadventuretoolkit.block.entity.SfxblockBlockEntity;
import net.mcreator.kirodemonsadventuretoolkit.world.inventory.SFXGuiMenu;
import net.mcreator.kirodemonsadventuretoolkit.zone.KiroZoneRegionData;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class SfxblockBlock extends Block implements EntityBlock {

	public SfxblockBlock() {
		// Same -1 and 3600000 strength pair as the other zone blocks, so it cannot be mined
		// normally.
		super(BlockBehaviour.Properties.m_284310_().m_280658_(NoteBlockInstrument.BASEDRUM).m_60918_(SoundType.f_56743_).m_60913_(-1, 3600000));
	}

	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
		// Only a change to a different block clears the zone owner, and it is cleared before super
		// runs.
		if (!state.m_60713_(newState.m_60734_())) {
			KiroZoneRegionData.removeZoneOwner(level, pos);
		}
		super.m_6810_(state, level, pos, newState, moving);
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new SfxblockBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level world, BlockState state, BlockEntityType<T> type) {
		// Unlike AmbienceBlockBlock, this ticker is handed out for any block entity type on the
		// server; the instanceof check inside skips anything that is not an SfxblockBlockEntity.
		return world.m_5776_() ? null : (level, pos, blockState, blockEntity) -> {
			if (blockEntity instanceof SfxblockBlockEntity sfxBe) {
				sfxBe.tick();
			}
		};
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player entity, InteractionHand hand, BlockHitResult hit) {
		// Same gate as AmbienceBlockBlock, but here the block entity is neither marked nor re-sent
		// before the menu opens.
		if (!entity.m_7500_())
			return InteractionResult.PASS;
		if (world.m_5776_())
			return InteractionResult.SUCCESS;

		if (entity instanceof ServerPlayer player) {
			NetworkHooks.openScreen(player, new MenuProvider() {
				@Override
				public Component m_5446_() {
					return Component.m_237113_("SFX Configuration");
				}

				@Override
				public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
					// The buffer carries only the block position.
					return new SFXGuiMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(pos));
				}
			}, pos);
		}
		// CONSUME on the server even if the player is not a ServerPlayer and no screen opened.
		return InteractionResult.CONSUME;
	}
}

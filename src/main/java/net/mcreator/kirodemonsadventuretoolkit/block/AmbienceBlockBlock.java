/*
 * Defines a block with a block entity that creative players configure through a setup menu and
 * that drives ambience zone logic on every server tick. Placing it plays a sound, right-clicking
 * on the server refreshes its block entity and opens AmbienceSetupGUIMenu with the block position,
 * and replacing it with another block clears its zone owner through KiroZoneRegionData. Breaking
 * it always yields one copy of itself.
 */
package net.mcreator.kirodemonsadventuretoolkit.block;

import io.netty.buffer.Unpooled;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity;
import net.mcreator.kirodemonsadventuretoolkit.init.KirodemonsAdventureToolkitModBlockEntities;
import net.mcreator.kirodemonsadventuretoolkit.procedures.AmbienceZoneLogicProcedureProcedure;
import net.mcreator.kirodemonsadventuretoolkit.world.inventory.AmbienceSetupGUIMenu;
import net.mcreator.kirodemonsadventuretoolkit.zone.KiroZoneRegionData;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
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
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public class AmbienceBlockBlock extends Block implements EntityBlock {
    public AmbienceBlockBlock() {
        // The -1 and 3600000 strength pair, as in VolumetricFogBlock, leaves the block unbreakable
        // by normal mining; the last property is a predicate that answers false for every state
        // and position.
        super(BlockBehaviour.Properties.m_284310_()
                .m_280658_(NoteBlockInstrument.BASEDRUM)
                .m_60918_(SoundType.f_154654_)
                .m_60913_(-1F, 3600000F)
                .m_60955_()
                .m_60924_((bs, br, bp) -> false));
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Compares blocks, not states, so only a change to a different block, for example to air,
        // clears the zone owner; a property change on this same block keeps it. The owner is
        // cleared before super runs.
        if (!state.m_60713_(newState.m_60734_())) {
            KiroZoneRegionData.removeZoneOwner(level, pos);
        }
        super.m_6810_(state, level, pos, newState, moving);
    }

    @Override
    public void m_6402_(Level world, BlockPos pos, BlockState state, LivingEntity entity, ItemStack itemstack) {
        super.m_6402_(world, pos, state, entity, itemstack);

        // A null player makes the sound reach every nearby player, the placer included, at volume
        // 1 and pitch 1.
        world.m_5594_(null, pos,
                SoundEvents.f_12211_.get(),
                SoundSource.BLOCKS,
                1, 1);
    }

    @Override
    public InteractionResult m_6227_(BlockState blockstate, Level world, BlockPos pos, Player entity, InteractionHand hand, BlockHitResult hit) {
        // Players for whom m_7500_ is false get PASS, so the click is left to normal handling and
        // no menu opens.
        if (!entity.m_7500_()) return InteractionResult.PASS;
        // The client answers SUCCESS without opening anything; the menu is opened only by the
        // server below.
        if (world.m_5776_()) return InteractionResult.SUCCESS;

        if (entity instanceof ServerPlayer player) {
            BlockEntity be = world.m_7702_(pos);
            
            // Marcar el block entity como modificado y enviar la actualización del bloque antes de abrir el menú
            if (be != null) {
                be.m_6596_(); 
                // Old and new state are the same, so nothing changes in the world; the call only
                // pushes the update out before the screen opens.
                world.m_7260_(pos, blockstate, blockstate, 3);
            }

            NetworkHooks.openScreen(player, new MenuProvider() {
                @Override
                public Component m_5446_() { return Component.m_237113_("Ambience Block Setup"); }

                @Override
                public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
                    // The menu gets a new buffer holding only the block position.
                    return new AmbienceSetupGUIMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(pos));
                }
            }, pos);
        }
        // CONSUME is returned on the server even when the player is not a ServerPlayer and no
        // screen opened.
        return InteractionResult.CONSUME;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AmbienceBlockBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client or for any other block entity type, so the zone logic runs only
        // server side for AMBIENCE_BLOCK.
        if (!level.f_46443_ && type == KirodemonsAdventureToolkitModBlockEntities.AMBIENCE_BLOCK.get()) {
            return (tickLevel, pos, blockState, blockEntity) -> {
                if (blockEntity instanceof AmbienceBlockBlockEntity ambience) {
                    // On each tick the block entity's serverTick runs first, then the zone
                    // procedure with the block's x, y and z.
                    AmbienceBlockBlockEntity.serverTick(tickLevel, pos, blockState, ambience);
                    AmbienceZoneLogicProcedureProcedure.execute(tickLevel, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
                }
            };
        }
        return null;
    }

    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Returns the same shape for every state, position and context.
        return Shapes.m_83040_();
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // Ignores the loot builder, so breaking the block by any means yields exactly one item of
        // it.
        return Collections.singletonList(new ItemStack(this, 1));
    }
}

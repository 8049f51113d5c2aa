/*
 * Lets a player link a selector item to a zone block, mark two opposite corners to add box regions
 * to that block's zone, and delete one box or the whole zone after a second confirming click.
 * State is kept in the player's persistent NBT under the Kiro keys: the linked target position and
 * its dimension, the pending first corner, and the pending-delete record. Clicking a block links
 * the selector or stores corner one. commitSelection later takes the second corner and adds the
 * region. requestDelete runs the two-step delete. Each change is written to KiroZoneRegionData,
 * mirrored on ambience block entities, and synced to the player.
 */
package net.mcreator.kirodemonsadventuretoolkit.item;

import java.util.List;
import java.util.Optional;

import net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity;
import net.mcreator.kirodemonsadventuretoolkit.init.KiroCustomContent;
import net.mcreator.kirodemonsadventuretoolkit.init.KirodemonsAdventureToolkitModBlocks;
import net.mcreator.kirodemonsadventuretoolkit.network.ZoneSelectionSyncMessage;
import net.mcreator.kirodemonsadventuretoolkit.zone.KiroZoneRegionData;
import net.mcreator.kirodemonsadventuretoolkit.zone.ZoneRegion;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class KiroZoneSelectorItem extends Item {
    /**
     * Key for the linked zone block's position, stored as a long; the dimension is kept alongside
     * under KiroZoneTargetDimension.
     */
    private static final String TARGET = "KiroZoneTarget";
    /**
     * Key for the first marked corner; while it is present, block clicks on the server do nothing,
     * and the selection waits for commitSelection.
     */
    private static final String FIRST = "KiroZoneFirst";
    private static final String DELETE_PENDING = "KiroZoneDeletePending";
    /**
     * A second delete request must arrive within this many game ticks of the first. For example,
     * pending at tick 1000 confirms up to tick 1060 but not at 1061.
     */
    private static final int DELETE_CONFIRM_WINDOW_TICKS = 60;

    public KiroZoneSelectorItem() { super(new Item.Properties().m_41487_(1)); }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        if (context.m_43723_() == null) return InteractionResult.PASS;
        Player player = context.m_43723_();
        BlockPos clicked = context.m_8083_().m_7949_();
        CompoundTag data = player.getPersistentData();
        if (context.m_43725_().f_46443_) {
            // Sneak clicks are left to the delete flow, so no preview starts.
            if (player.m_6144_()) return InteractionResult.SUCCESS;
            if (KiroZoneSelectionVisualizer.isPreviewActive() && !player.m_6144_()) return InteractionResult.SUCCESS;
            if (isZoneBlock(context.m_43725_(), clicked)) return InteractionResult.SUCCESS;
            // Starts the preview at the clicked block only when no first corner is stored in this
            // side's copy of the player data.
            if (!data.m_128441_(FIRST)) KiroZoneSelectionVisualizer.beginPreview(clicked);
            return InteractionResult.SUCCESS;
        }
        if (!(context.m_43725_() instanceof ServerLevel level)) return InteractionResult.PASS;
        // Sneaking on the server is consumed without changes.
        if (player.m_6144_()) return InteractionResult.CONSUME;
        if (data.m_128441_(FIRST)) return InteractionResult.CONSUME;
        // Clicking a zone block always relinks to it and drops any half-finished corner, so the
        // next corner starts a fresh box.
        if (isZoneBlock(level, clicked)) {
            data.m_128356_(TARGET, clicked.m_121878_());
            data.m_128359_("KiroZoneTargetDimension", level.m_46472_().m_135782_().toString());
            data.m_128473_(FIRST);
            if (player instanceof ServerPlayer serverPlayer)
                ZoneSelectionSyncMessage.sendToPlayer(serverPlayer, KiroZoneRegionData.get(level), clicked);
            player.m_5661_(Component.m_237113_("Zona vinculada. Marca dos esquinas; repite para sumar más prismas.").m_130940_(ChatFormatting.AQUA), true);
            return InteractionResult.CONSUME;
        }
        // A corner is accepted only if a target is linked and the player is in the same dimension
        // as that target.
        if (data.m_128441_(TARGET) && level.m_46472_().m_135782_().toString().equals(data.m_128461_("KiroZoneTargetDimension"))) {
            if (!data.m_128441_(FIRST)) {
                data.m_128356_(FIRST, clicked.m_121878_());
                player.m_5661_(Component.m_237113_("Esquina 1 marcada en " + clicked.m_123344_() + ". Marca la esquina opuesta.").m_130940_(ChatFormatting.YELLOW), true);
                return InteractionResult.CONSUME;
            }
            // A first corner already exists, so this click changes nothing.
            return InteractionResult.CONSUME;
        }
        player.m_5661_(Component.m_237113_("Primero vincula el selector a un bloque de ambience, protección o niebla.").m_130940_(ChatFormatting.RED), true);
        return InteractionResult.CONSUME;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) return InteractionResultHolder.m_19092_(stack, true);
        CompoundTag data = player.getPersistentData();
        if (player.m_6144_()) return InteractionResultHolder.m_19096_(stack);
        if (data.m_128441_(TARGET) && data.m_128441_(FIRST)) return InteractionResultHolder.m_19096_(stack);
        player.m_5661_(Component.m_237113_("Clic derecho en un bloque de zona para vincularlo; Mayús + clic derecho dos veces confirma el borrado.").m_130940_(ChatFormatting.YELLOW), true);
        return InteractionResultHolder.m_19096_(stack);
    }

    /**
     * Deletes through two identical requests: the first records a pending entry and re-syncs, and
     * a matching second request within the window performs the delete. It returns early unless the
     * selector is in the main hand.
     */
    public static void requestDelete(ServerPlayer player, BlockPos clickedPos) {
        if (!player.m_21205_().m_150930_(KiroCustomContent.ZONE_SELECTOR)) return;
        ServerLevel level = player.m_284548_();
        CompoundTag data = player.getPersistentData();
        // A clicked position counts only if it is loaded, is a zone block, and the distance value
        // to its centre is at most 64.0; such a click relinks to it and targets the whole zone
        // (part -1).
        boolean clickedZone = clickedPos != null && level.m_46805_(clickedPos) && isZoneBlock(level, clickedPos)
                && player.m_20275_(clickedPos.m_123341_() + 0.5, clickedPos.m_123342_() + 0.5, clickedPos.m_123343_() + 0.5) <= 64.0;
        BlockPos owner;
        int aimedPart;
        if (clickedZone) {
            owner = clickedPos.m_7949_();
            aimedPart = -1;
            data.m_128356_(TARGET, owner.m_121878_());
            data.m_128359_("KiroZoneTargetDimension", level.m_46472_().m_135782_().toString());
            data.m_128473_(FIRST);
        } else {
            // Without a direct hit, the linked target must exist in the current dimension and
            // still be a loaded zone block. Any failure clears a pending delete, so a later
            // request starts over at step one.
            if (!data.m_128441_(TARGET) || !level.m_46472_().m_135782_().toString().equals(data.m_128461_("KiroZoneTargetDimension"))) {
                player.m_5661_(Component.m_237113_("Vincula primero el selector a un bloque de zona.").m_130940_(ChatFormatting.RED), true);
                clearDeleteConfirmation(data);
                return;
            }
            owner = BlockPos.m_122022_(data.m_128454_(TARGET));
            if (!level.m_46805_(owner) || !isZoneBlock(level, owner)) {
                player.m_5661_(Component.m_237113_("El bloque vinculado ya no existe o no está cargado.").m_130940_(ChatFormatting.RED), true);
                clearDeleteConfirmation(data);
                return;
            }
            // The box under the player's look decides the part. If no box is hit, -1 is used and
            // the confirmed delete removes every part.
            aimedPart = findAimedRegion(player, KiroZoneRegionData.get(level).getRegions(owner));
            data.m_128473_(FIRST);
        }
        long now = level.m_46467_();
        // Confirmation needs the same owner, the same part index, the same dimension and a time
        // gap within the window. Aiming at a different box resets the pending entry instead of
        // deleting.
        boolean confirming = data.m_128441_(DELETE_PENDING)
                && data.m_128454_("KiroZoneDeletePendingOwner") == owner.m_121878_()
                && data.m_128451_("KiroZoneDeletePendingPart") == aimedPart
                && data.m_128461_("KiroZoneDeletePendingDimension").equals(level.m_46472_().m_135782_().toString())
                && now - data.m_128454_("KiroZoneDeletePendingTime") <= DELETE_CONFIRM_WINDOW_TICKS;
        if (!confirming) {
            data.m_128379_(DELETE_PENDING, true);
            data.m_128356_("KiroZoneDeletePendingOwner", owner.m_121878_());
            data.m_128405_("KiroZoneDeletePendingPart", aimedPart);
            data.m_128359_("KiroZoneDeletePendingDimension", level.m_46472_().m_135782_().toString());
            data.m_128356_("KiroZoneDeletePendingTime", now);
            ZoneSelectionSyncMessage.sendToPlayer(player, KiroZoneRegionData.get(level), owner);
            player.m_5661_(Component.m_237113_("Borrado pendiente: repite Mayús + clic derecho en la misma zona para confirmar (2/2).").m_130940_(ChatFormatting.YELLOW), true);
            return;
        }
        clearDeleteConfirmation(data);
        deleteRegionOrAll(level, player, owner, aimedPart);
    }

    private static void clearDeleteConfirmation(CompoundTag data) {
        data.m_128473_(DELETE_PENDING); data.m_128473_("KiroZoneDeletePendingOwner");
        data.m_128473_("KiroZoneDeletePendingPart"); data.m_128473_("KiroZoneDeletePendingDimension"); data.m_128473_("KiroZoneDeletePendingTime");
    }

    /**
     * A non-negative part removes that one region from the saved data and from an ambience block
     * entity. A part of -1 removes the whole zone but keeps the link in player data. Either way,
     * the owner's regions are re-sent afterwards.
     */
    private static void deleteRegionOrAll(ServerLevel level, Player player, BlockPos owner, int aimedPart) {
        KiroZoneRegionData regionData = KiroZoneRegionData.get(level);
        if (aimedPart >= 0) {
            regionData.removeRegion(owner, aimedPart);
            if (level.m_7702_(owner) instanceof AmbienceBlockBlockEntity ambience) ambience.removeSelectedRegion(aimedPart);
            player.m_5661_(Component.m_237113_("Parte de zona borrada. Apunta a otra caja para quitarla; Mayús + clic en aire sin apuntar a una caja borra todo.").m_130940_(ChatFormatting.YELLOW), true);
        } else {
            regionData.removeZone(owner);
            if (level.m_7702_(owner) instanceof AmbienceBlockBlockEntity ambience) ambience.clearSelectedRegions();
            player.m_5661_(Component.m_237113_("Todas las partes de la zona fueron borradas; el bloque sigue vinculado.").m_130940_(ChatFormatting.YELLOW), true);
        }
        if (player instanceof ServerPlayer serverPlayer) ZoneSelectionSyncMessage.sendToPlayer(serverPlayer, regionData, owner);
    }
    /**
     * A position counts as a zone block if it holds the ambience, protection or SFX block, or the
     * volumetric fog block when that block is registered (non-null).
     */
    public static boolean isZoneBlock(Level level, BlockPos pos) {
        Block block = level.m_8055_(pos).m_60734_();
        return block == KirodemonsAdventureToolkitModBlocks.AMBIENCE_BLOCK.get()
                || block == KirodemonsAdventureToolkitModBlocks.PROTECTION_BLOCK.get()
                || block == KirodemonsAdventureToolkitModBlocks.SFXBLOCK.get()
                || (KiroCustomContent.VOLUMETRIC_FOG != null && block == KiroCustomContent.VOLUMETRIC_FOG);
    }

    // Index of the nearest region box hit by the player's look ray (8 blocks), or -1 if none.
    private static int findAimedRegion(Player player, List<ZoneRegion> regions) {
        // The ray runs from the player's eye position 8 blocks along the look vector.
        Vec3 start = player.m_146892_(); Vec3 end = start.m_82549_(player.m_20154_().m_82490_(8.0D));
        double nearest = Double.MAX_VALUE; int best = -1;
        for (int i = 0; i < regions.size(); i++) {
            ZoneRegion region = regions.get(i);
            // The max coordinates get +1 so the box covers whole blocks, then it grows by 0.04.
            // For example, min 0 and max 2 on one axis gives -0.04 to 3.04.
            AABB box = new AABB(region.minX(), region.minY(), region.minZ(), region.maxX() + 1.0, region.maxY() + 1.0, region.maxZ() + 1.0).m_82400_(0.04);
            Optional<Vec3> hit = box.m_82371_(start, end);
            // Compares the start-to-hit distance so that, when boxes overlap, the nearest one
            // along the ray wins.
            if (hit.isPresent()) { double distance = start.m_82557_(hit.get()); if (distance < nearest) { nearest = distance; best = i; } }
        }
        return best;
    }

    /**
     * Finishes a selection with the given second corner. It does nothing unless the selector is
     * held and both a target and a first corner are stored.
     */
    public static void commitSelection(ServerPlayer player, BlockPos endpoint) {
        CompoundTag data = player.getPersistentData();
        if (!player.m_21205_().m_150930_(KiroCustomContent.ZONE_SELECTOR) || !data.m_128441_(TARGET) || !data.m_128441_(FIRST)) return;
        ServerLevel level = player.m_284548_();
        // The endpoint must be in the linked dimension and pass the level's position check and the
        // world-border check. Otherwise the first corner is dropped and the player must mark
        // again.
        if (!level.m_46472_().m_135782_().toString().equals(data.m_128461_("KiroZoneTargetDimension"))
                || !level.m_46739_(endpoint) || !level.m_6857_().m_61937_(endpoint)) {
            data.m_128473_(FIRST); player.m_5661_(Component.m_237113_("Selección cancelada: dimensión o posición no válida.").m_130940_(ChatFormatting.RED), true); return;
        }
        BlockPos owner = BlockPos.m_122022_(data.m_128454_(TARGET));
        if (!isZoneBlock(level, owner)) { data.m_128473_(FIRST); player.m_5661_(Component.m_237113_("El bloque vinculado ya no existe.").m_130940_(ChatFormatting.RED), true); return; }
        BlockPos first = BlockPos.m_122022_(data.m_128454_(FIRST));
        // The region records the owner block's registry id as its kind, so regions can be told
        // apart by the type of block that owns them.
        String kind = BuiltInRegistries.f_256975_.m_7981_(level.m_8055_(owner).m_60734_()).toString();
        KiroZoneRegionData regions = KiroZoneRegionData.get(level);
        boolean added = regions.addRegion(owner, first, endpoint, kind);
        // The first corner is cleared whether or not the add succeeded, so the next block click
        // starts a new box.
        data.m_128473_(FIRST);
        // The ambience block entity is updated only after the saved data accepted the region,
        // which keeps the two lists in step.
        if (added && level.m_7702_(owner) instanceof AmbienceBlockBlockEntity ambience)
                ambience.addSelectedRegion(ZoneRegion.between(first, endpoint));
        if (added) {
            player.m_5661_(Component.m_237113_("Prisma agregado. Repite para sumar otra parte a la zona.").m_130940_(ChatFormatting.GREEN), true);
            ZoneSelectionSyncMessage.sendToPlayer(player, regions, owner);
        } else player.m_5661_(Component.m_237113_("No se pudo agregar: la zona ya tiene 64 partes.").m_130940_(ChatFormatting.RED), true);
    }
}

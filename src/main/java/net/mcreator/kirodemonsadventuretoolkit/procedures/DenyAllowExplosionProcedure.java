/*
 * Removes protected positions from an explosion's list of affected blocks, and protected hanging
 * entities and armor stands from its list of affected entities. Items are removed in place through
 * each list's iterator, so the explosion no longer touches them. A position counts as protected
 * when the first marker block found below it is a deny or frontier block. An allow block found
 * first leaves the position open.
 */
package net.mcreator.kirodemonsadventuretoolkit.procedures;

import java.util.List;
import java.util.ListIterator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class DenyAllowExplosionProcedure {

    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate event) {
        // The Detonate event's affected-block and affected-entity lists are passed directly, so
        // removals here change that event's lists.
        execute(event.getLevel(), event.getAffectedBlocks(), event.getAffectedEntities());
    }

    public static void execute(LevelAccessor world, List<BlockPos> affectedBlocks, List<Entity> affectedEntities) {
        if (world == null) return;
        String modID = "kirodemons_adventure_toolkit";
        final String denyBlock = modID + ":deny";
        final String allowBlock = modID + ":allow";
        final String frontierBlock = modID + ":frontier";

        if (affectedBlocks != null && !affectedBlocks.isEmpty()) {
            // Removal goes through the iterator because removing from the list during the loop
            // would break the iteration.
            ListIterator<BlockPos> blockIterator = affectedBlocks.listIterator();
            while (blockIterator.hasNext()) {
                if (checkIsProtected(world, blockIterator.next(), denyBlock, allowBlock, frontierBlock)) {
                    blockIterator.remove();
                }
            }
        }

        if (affectedEntities != null && !affectedEntities.isEmpty()) {
            ListIterator<Entity> entityIterator = affectedEntities.listIterator();
            while (entityIterator.hasNext()) {
                Entity entity = entityIterator.next();
                // Other entities are never removed from the list, so they are still hit even when
                // they stand on protected ground.
                if (entity instanceof HangingEntity || entity instanceof ArmorStand) {
                    if (checkIsProtected(world, entity.m_20183_(), denyBlock, allowBlock, frontierBlock)) {
                        entityIterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Unlike the scan used for player actions, a frontier block below also protects here. There is
     * no enclosure test and no loaded-position check. For example, with a frontier block at y=50
     * and nothing else, a block at y=70 is kept. If an allow block sits at y=60, the scan stops
     * there and the block is destroyed.
     */
    private static boolean checkIsProtected(LevelAccessor world, BlockPos pos, String deny, String allow, String frontier) {
        int checkX = pos.m_123341_();
        int checkY = pos.m_123342_();
        int checkZ = pos.m_123343_();

        while (checkY >= world.m_141937_()) {
            BlockPos checkPos = new BlockPos(checkX, checkY, checkZ);
            BlockState state = world.m_8055_(checkPos);
            String blockNameStr = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString();

            if (blockNameStr.equals(deny) || blockNameStr.equals(frontier)) {
                return true;
            }
            if (blockNameStr.equals(allow)) {
                return false;
            }
            checkY--;
        }
        return false;
    }
}

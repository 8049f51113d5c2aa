/*
 * Cancels block neighbor-notify events at highest priority for blocks f_50083_ and f_50084_, based
 * on the nearest protection marker below them. getProtectionType scans the column downward and
 * returns the first frontier, deny or allow id it meets, or "none". Under frontier, extinguishFire
 * replaces the block. Under deny, the block stays only when the block directly beneath is one of
 * four listed Blocks, and then only the event is canceled. Allow and none leave the event
 * untouched.
 */
package net.mcreator.kirodemonsadventuretoolkit.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class FrontierFireStopProcedure {

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onNeighborNotify(BlockEvent.NeighborNotifyEvent event) {
		LevelAccessor world = event.getLevel();
		BlockPos pos = event.getPos();
		BlockState state = event.getState();

		// Проверяем, является ли блок огнем (обычным или огнем душ)
		if (state.m_60734_() == Blocks.f_50083_ || state.m_60734_() == Blocks.f_50084_) {
			// The result is always one of four string literals, so the equals checks below never
			// see null.
			String protection = getProtectionType(world, pos);

			if (protection.equals("frontier")) {
				extinguishFire(world, pos, event);
			} else if (protection.equals("deny")) {
				// Проверяем, установлен ли огонь на блоках ада
				BlockState blockBelow = world.m_8055_(pos.m_7495_());
				// Only the block directly under pos is tested here, whatever depth the deny marker
				// sits at.
				boolean isNetherBlock = blockBelow.m_60734_() == Blocks.f_50134_ || blockBelow.m_60734_() == Blocks.f_50135_
						|| blockBelow.m_60734_() == Blocks.f_50136_ || blockBelow.m_60734_() == Blocks.f_50450_;

				if (isNetherBlock) {
					if (event.isCancelable()) {
						event.setCanceled(true);
					}
				} else {
					extinguishFire(world, pos, event);
				}
			}
		}
	}

	/**
	 * The block is replaced only when m_5776_() is false, but the event is canceled either way.
	 */
	private static void extinguishFire(LevelAccessor world, BlockPos pos, BlockEvent.NeighborNotifyEvent event) {
		if (!world.m_5776_()) {
			// Заменяем огонь на воздух
			world.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
		}
		if (event.isCancelable()) {
			event.setCanceled(true);
		}
	}

	/**
	 * Scans from firePos's own y down to m_141937_() inclusive, and the topmost marker wins. For
	 * example, allow at y=60 above frontier at y=40 yields "allow". A column with no marker costs
	 * one lookup per block.
	 */
	public static String getProtectionType(LevelAccessor world, BlockPos firePos) {
		int x = firePos.m_123341_();
		int y = firePos.m_123342_();
		int z = firePos.m_123343_();

		for (int checkY = y; checkY >= world.m_141937_(); checkY--) {
			BlockPos checkPos = new BlockPos(x, checkY, z);
			BlockState state = world.m_8055_(checkPos);
			String blockId = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString();

			if (blockId.equals("kirodemons_adventure_toolkit:frontier")) {
				return "frontier";
			}
			if (blockId.equals("kirodemons_adventure_toolkit:deny")) {
				return "deny";
			}
			if (blockId.equals("kirodemons_adventure_toolkit:allow")) {
				return "allow";
			}
		}
		return "none";
	}
}

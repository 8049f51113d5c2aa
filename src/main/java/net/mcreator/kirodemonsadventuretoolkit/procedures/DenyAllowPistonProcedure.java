/*
 * Cancels piston moves that start outside protected ground but would reach into it. A position
 * counts as protected when the server's zone region data says so. It also counts when the first
 * deny, frontier or allow block found going down its column is deny or frontier. Pistons standing
 * on protected ground are never checked, so moves inside or out of a zone go ahead.
 */
package net.mcreator.kirodemonsadventuretoolkit.procedures;

import java.util.List;

import net.mcreator.kirodemonsadventuretoolkit.zone.KiroZoneRegionData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.PistonEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class DenyAllowPistonProcedure {
	@SubscribeEvent
	public static void onPistonPre(PistonEvent.Pre event) {
		LevelAccessor world = event.getLevel();
		BlockPos pos = event.getPos();
		Direction dir = event.getDirection();

		boolean pistonIsInside = isProtected(world, pos);

		// Un pistone fuori dalla zona protetta viene bloccato se la testa o i
		// blocchi spinti finirebbero in una posizione protetta.
		if (!pistonIsInside) {
			BlockPos headPos = pos.m_121945_(dir);
			// The head check covers one and two blocks out; for example, a piston at (0, 64, 0)
			// facing east tests (1, 64, 0) and (2, 64, 0).
			BlockPos reachPos = pos.m_5484_(dir, 2); // blocca head reach 1 E 2
			if (isProtected(world, headPos) || isProtected(world, reachPos)) {
				if (event.isCancelable()) {
					event.setCanceled(true);
				}
				return;
			}

			// Sweep di tutti i blocchi che il movimento sposterà: se uno qualsiasi
			// (posizione + direzione del movimento)
			// cade su un blocco protetto, l'intero movimento viene cancellato.
			PistonStructureResolver structure = event.getStructureHelper();
			// Runs only when the structure helper exists and m_60422_ is true. Each block in
			// m_60436_ is shifted one step along dir when extending, or the opposite way when
			// retracting. The first protected destination cancels the whole move.
			if (structure != null && structure.m_60422_()) {
				List<BlockPos> toPush = structure.m_60436_();
				for (BlockPos movePos : toPush) {
					BlockPos destination = movePos.m_121945_(event.getPistonMoveType().isExtend ? dir : dir.m_122424_());
					if (isProtected(world, destination)) {
						if (event.isCancelable()) {
							event.setCanceled(true);
						}
						return;
					}
				}
			}
		}
	}

	private static boolean isProtected(LevelAccessor world, BlockPos pos) {
		// Zone data is consulted only on a ServerLevel, at the centre of the block; other levels
		// fall back to the column scan.
		if (world instanceof ServerLevel serverLevel
				&& KiroZoneRegionData.get(serverLevel).isProtected(Vec3.m_82512_(pos)))
			return true;
		int checkY = pos.m_123342_();
		int x = pos.m_123341_();
		int z = pos.m_123343_();
		// Scans down to m_141937_, and a column with no marker is unprotected.
		while (checkY >= world.m_141937_()) {
			BlockPos checkPos = new BlockPos(x, checkY, z);
			String id = BuiltInRegistries.f_256975_.m_7981_(world.m_8055_(checkPos).m_60734_()).toString();
			if (id.equals("kirodemons_adventure_toolkit:allow"))
				return false;
			if (id.equals("kirodemons_adventure_toolkit:deny")
					|| id.equals("kirodemons_adventure_toolkit:frontier"))
				return true;
			checkY--;
		}
		return false;
	}
}

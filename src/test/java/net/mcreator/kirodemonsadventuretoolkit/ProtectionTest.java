package net.mcreator.kirodemonsadventuretoolkit;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.mcreator.kirodemonsadventuretoolkit.zone.KiroZoneRegionData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.*;
import net.minecraftforge.event.level.*;
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class ProtectionTest {
	static final String DENY = " kirodemons_adventure_toolkit:deny", ALLOW = " kirodemons_adventure_toolkit:allow", FRONTIER = " kirodemons_adventure_toolkit:frontier";
	@TempDir
	Path world;
	Host host;
	ServerLevel level;

	/** A fresh world with Dev in survival and not op; the lines run first. */
	String survival(String... lines) {
		host = Host.start(world);
		level = host.server().m_129783_();
		host.run("mode survival", "op off");
		return host.run(lines);
	}

	String block(int x, int y, int z) { return level.m_8055_(new BlockPos(x, y, z)).m_60734_().toString().replaceAll("Block\\{minecraft:(.*)}", "$1"); }
	static int count(String out, String regex) { return out.split(regex, -1).length - 1; }
	static boolean post(Event e) { return MinecraftForge.EVENT_BUS.post(e); }
	/** Each part is in out (a part starting with "!" is not). */
	static void has(String out, String... parts) {
		for (String p : parts)
			assertEquals(!p.startsWith("!"), out.contains(p.replaceFirst("^!", "")), p + " in:\n" + out);
	}

	<T extends Entity> T add(EntityType<T> type, double x, double y, double z) {
		T e = type.create(level);
		e.setPos(x, y, z);
		level.addFreshEntity(e);
		if (e instanceof Projectile p)
			p.setOwner(host.dev());
		return e;
	}

	@Test
	void denyColumnStopsBreakAndBuildUntilAllowWhitelistOrCreative() {
		String out = survival("set 0 60 0" + DENY, "set 0 64 0 stone", "tp 2 65 2", "break 0 64 0", "place 0 65 0 dirt");
		has(out, "[action bar] This block is protected.\n", "break 0, 64, 0: cancelled", "[action bar] You cannot build here.\nplace 0, 65, 0: cancelled");
		assertEquals("stone air", block(0, 64, 0) + " " + block(0, 65, 0));
		out = host.run("set 0 62 0" + ALLOW, "break 0 64 0", "place 0 65 0 dirt", "set 0 62 0 air");
		has(out, "broke minecraft:stone at 0, 64, 0", "placed minecraft:dirt at 0, 65, 0");
		out = host.run("op on", "/kirodtk allow minecraft:dirt", "op off", "break 0 65 0", "set 0 64 0 stone", "break 0 64 0");
		has(out, "broke minecraft:dirt at 0, 65, 0", "break 0, 64, 0: cancelled");
		out = host.run("mode creative", "break 0 64 0", "place 0 64 0 stone");
		has(out, "broke minecraft:stone", "placed minecraft:stone at 0, 64, 0", "![action bar]");
	}

	@Test
	void frontierEnclosureProtectsInsideAndReachAcrossIt() {
		survival();
		for (int i = -8; i <= 8; i++) // a ring of frontier blocks around 100 100
			host.run("set " + (100 + i) + " 60 92" + FRONTIER, "set " + (100 + i) + " 60 108" + FRONTIER, "set 92 60 " + (100 + i) + FRONTIER, "set 108 60 " + (100 + i) + FRONTIER);
		Entity stand = add(EntityType.ARMOR_STAND, 100.5, 65, 101.5), frame = add(EntityType.ITEM_FRAME, 99.5, 65, 100.5);
		String out = host.run("set 100 64 100 stone", "set 101 64 100 chest", "tp 98 65 98", "break 100 64 100", "use 101 64 100",
				"interact " + stand.getId(), "attack " + stand.getId(), "interact " + frame.getId(), "attack " + frame.getId());
		has(out, "This block is protected.", "break 100, 64, 100: cancelled", "You cannot interact with this here.\nuse 101, 64, 100: client cancelled, server cancelled");
		assertEquals(2, count(out, "This entity is protected.\ninteract #\\d+: cancelled"), out);
		assertEquals(2, count(out, "You cannot break this here.\nattack #\\d+: cancelled"), out);
		// outside, the same goes through
		stand = add(EntityType.ARMOR_STAND, 121.5, 65, 121.5);
		out = host.run("set 120 64 120 stone", "set 121 64 120 chest", "tp 119 65 119", "break 120 64 120", "use 121 64 120",
				"interact " + stand.getId(), "attack " + stand.getId());
		has(out, "broke minecraft:stone at 120, 64, 120", "server block CONSUME", ": PASS", "health 19.0", "![action bar]");
		// placing with a frontier column between Dev and the target
		out = host.run("tp 200 65 200", "set 202 60 200" + FRONTIER, "place 205 64 200 dirt", "place 200 64 205 dirt");
		has(out, "You cannot reach across the frontier.\nplace 205, 64, 200: cancelled", "placed minecraft:dirt at 200, 64, 205");
		assertEquals("air", block(205, 64, 200));
	}

	@Test
	void carryOnGuardCountsAttemptsAndSendsTheTitle() {
		String[] use19 = "use 0 64 0\n".repeat(19).split("\n"), use20 = "use 0 64 0\n".repeat(20).split("\n");
		String out = survival("set 0 60 0" + DENY, "set 0 64 0 chest", "tp 2 65 2", "use 0 64 0", "sneak on", "hold stone", "use 0 64 0", "hold air");
		has(out, "server block CONSUME", "server item PASS", "![action bar]");
		out = host.run(use19);
		has(out, "You cannot carry this here", "!TitleText", "!CONSUME");
		assertEquals(19, host.dev().getPersistentData().m_128451_("carryOnAttempts"));
		has(host.run("use 0 64 0"), "[packet to Dev] TitleText \"Stop it!\"", "use 0, 64, 0: client cancelled, server cancelled");
		host.run("op on", "/kirodtk setwarning Dev Hands off!", "op off");
		has(host.run(use20), "TitleText \"Hands off!\"", "!Stop it!");
		host.run("op on", "/kirodtk setwarning Dev none", "op off");
		has(host.run(use20), "!TitleText");
	}

	@Test
	void explosionsSpareProtectedBlocksAndDecorations() {
		survival("set 10 60 10" + DENY, "set 12 60 10" + FRONTIER, "set 14 60 10" + DENY, "set 14 62 10" + ALLOW);
		List<BlockPos> blocks = new ArrayList<>(List.of(new BlockPos(10, 64, 10), new BlockPos(11, 64, 10), new BlockPos(12, 64, 10), new BlockPos(14, 64, 10)));
		Entity standOut = add(EntityType.ARMOR_STAND, 11.5, 65, 10.5), zombie = add(EntityType.ZOMBIE, 10.5, 65, 10.5);
		List<Entity> entities = new ArrayList<>(List.of(add(EntityType.ARMOR_STAND, 10.5, 65, 10.5), add(EntityType.PAINTING, 12.5, 65, 10.5), standOut, zombie));
		assertFalse(post(new ExplosionEvent.Detonate(level, blocks, entities)));
		assertEquals(List.of(new BlockPos(11, 64, 10), new BlockPos(14, 64, 10)), blocks);
		assertEquals(List.of(standOut, zombie), entities);
	}

	@Test
	void pistonsCannotPushIntoProtection() {
		survival("set 22 60 0" + DENY, "set 34 60 0" + FRONTIER, "set 50 60 0" + DENY, "set 20 64 0 piston", "set 30 64 0 piston", "set 40 64 0 piston",
				"set 50 64 0 piston", "set 31 64 0 stone", "set 32 64 0 stone", "set 33 64 0 stone", "set 41 64 0 stone", "set 42 64 0 stone");
		KiroZoneRegionData.get(level).addRegion(new BlockPos(0, 70, 0), new BlockPos(43, 60, -1), new BlockPos(45, 70, 1), "kirodemons_adventure_toolkit:protection_block");
		// head reach into a deny column, elsewhere; pushed blocks into a frontier column, a protection region, along it; a piston inside
		String got = "";
		for (Object[] p : new Object[][] { { 20, Direction.EAST }, { 20, Direction.WEST }, { 30, Direction.EAST }, { 40, Direction.EAST }, { 40, Direction.NORTH }, { 50, Direction.EAST } })
			got += post(new PistonEvent.Pre(level, new BlockPos((Integer) p[0], 64, 0), (Direction) p[1])) + " ";
		assertEquals("true false true true false false ", got);
	}

	@Test
	void hangingItemsCannotBePlacedOnProtectedBlocks() {
		String out = survival("set 0 60 0" + DENY, "set 4 60 0" + FRONTIER, "set 0 64 0 stone", "set 4 64 0 stone", "set 2 64 2 stone", "tp 2 65 0",
				"hold painting", "use 0 64 0", "hold item_frame", "use 4 64 0", "hold glow_item_frame", "use 0 64 0", "use 2 64 2");
		assertEquals(3, count(out, "You cannot place this here.\nuse \\d, 64, 0: client cancelled, server cancelled"), out);
		has(out, "use 2, 64, 2: client item PASS, server item PASS");
		has(host.run("mode creative", "use 0 64 0"), "use 0, 64, 0: client item PASS, server item PASS", "![action bar]");
	}

	@Test
	void fireGoesOutInProtectedColumnsButNotOnNetherBlocks() {
		survival("set 0 60 0" + DENY, "set 0 65 0 fire", "set 1 60 0" + DENY, "set 1 64 0 netherrack", "set 1 65 0 soul_fire", "set 2 60 0" + FRONTIER,
				"set 2 64 0 magma_block", "set 2 65 0 fire", "set 3 65 0 fire", "set 4 60 0" + DENY, "set 4 62 0" + ALLOW, "set 4 65 0 fire");
		String got = "";
		for (int x = 0; x < 5; x++)
			got += post(new BlockEvent.NeighborNotifyEvent(level, new BlockPos(x, 65, 0), level.m_8055_(new BlockPos(x, 65, 0)))) + " " + block(x, 65, 0) + ", ";
		assertEquals("true air, true soul_fire, true air, false fire, false fire, ", got);
	}

	@Test
	void teleportsCannotCrossTheFrontier() {
		survival("set 55 64 0" + FRONTIER, "set 70 60 20" + FRONTIER, "tp 50.5 64 0.5");
		Entity zombie = add(EntityType.ZOMBIE, 50.5, 64, 0.5);
		assertTrue(post(new EntityTeleportEvent(zombie, 60.5, 64, 0.5)) && !post(new EntityTeleportEvent(zombie, 50.5, 64, 10.5)));
		assertTrue(post(new EntityTeleportEvent(host.dev(), 60.5, 64, 0.5)));
		has(host.run(), "[action bar] You cannot teleport across the frontier.");
		host.run("tp 70.5 64 10.5");
		assertTrue(post(new EntityTeleportEvent.EnderPearl(host.dev(), 70.5, 66, 20.5, add(EntityType.ENDER_PEARL, 70.5, 66, 20.5))));
		has(host.run(), "[action bar] Teleport blocked by the frontier.");
		assertFalse(post(new EntityTeleportEvent.EnderPearl(host.dev(), 70.5, 66, 15.5, add(EntityType.ENDER_PEARL, 70.5, 66, 15.5))));
		host.run("op on", "tp 60.5 64 0.5");
		assertFalse(post(new EntityTeleportEvent(host.dev(), 50.5, 64, 0.5)));
		assertEquals("", host.run());
	}

	@Test
	void projectilesAreStoppedByProtection() {
		survival("set 80 60 0" + FRONTIER, "set 90 60 0" + DENY, "set 105 60 0" + FRONTIER, "set 105 60 10" + DENY, "tp 80.5 65 -2.5");
		Entity stand = add(EntityType.ARMOR_STAND, 80.5, 65, 0.5), frame = add(EntityType.ITEM_FRAME, 90.5, 65, 0.5);
		Projectile arrow = add(EntityType.ARROW, 80.5, 65.5, -0.5), pearl;
		assertTrue(post(new ProjectileImpactEvent(arrow, new EntityHitResult(stand))) && arrow.isRemoved());
		has(host.run("tp 90.5 65 -2.5"), "[action bar] Your projectile was blocked by the frontier.");
		arrow = add(EntityType.ARROW, 90.5, 65.5, -0.5);
		assertTrue(post(new ProjectileImpactEvent(arrow, new EntityHitResult(frame))) && arrow.isRemoved() && !frame.isRemoved());
		has(host.run(), "![action bar]");
		pearl = add(EntityType.ENDER_PEARL, 90.5, 65.5, 0);
		assertTrue(post(new ProjectileImpactEvent(pearl, new EntityHitResult(frame))) && pearl.isRemoved());
		assertEquals(new Vec3(90.5, 65.5, 0), host.dev().m_20182_());
		// a path from the owner across a frontier column, a deny column (not for pearls), none
		String[] got = new String[3];
		for (int z = 0; z <= 20; z += 10) {
			host.run("tp 100.5 65 " + (z + 0.5));
			BlockHitResult far = new BlockHitResult(new Vec3(110.5, 65, z + 0.5), Direction.WEST, new BlockPos(110, 65, z), false);
			pearl = add(EntityType.ENDER_PEARL, 109.5, 65, z + 0.5);
			arrow = add(EntityType.ARROW, 109.5, 65, z + 0.5);
			got[z / 10] = post(new ProjectileImpactEvent(arrow, far)) + " " + arrow.isRemoved() + " " + post(new ProjectileImpactEvent(pearl, far)) + " "
					+ count(host.run(), "Your projectile was blocked by the frontier.");
		}
		assertArrayEquals(new String[] { "true true true 2", "true true false 1", "false false false 0" }, got);
	}

	@Test
	void frontierWallPushesBackOrReturnsFastPlayers() {
		String out = survival("set 50 64 50" + FRONTIER, "set 45 63 50 stone", "tp 45.5 64 50.5", "tick", "tp 49.9 64 50.5", "tick");
		has(out, "[action bar] An invisible wall blocks your way.");
		Vec3 push = host.dev().m_20184_();
		assertTrue(Math.abs(push.f_82479_) >= 0.6 && Math.abs(push.f_82481_) >= 0.6 && host.dev().f_19864_, push::toString);
		host.dev().m_20334_(0, 0, 0);
		host.dev().fallFlying = true;
		out = host.run("tick");
		has(out, "[teleport] Dev to 45.5 64.0 50.5", "[action bar] Flight is restricted by the frontier.");
		assertEquals(new Vec3(45.5, 64, 50.5), host.dev().m_20182_());
		out = host.run("tp 49.9 64 50.5", "op on", "tick", "op off", "mode creative", "tick");
		has(out, "![action bar]", "![teleport]");
	}

	@Test
	void frontierSparksAboveItsBlocks() {
		String out = survival("set 50 64 50" + FRONTIER, "tp 50.5 65 55.5", "render");
		assertEquals(2, count(out, "particle dust 1.0 0.0 0.0 1.0 at 50\\.[3-6]\\d* 65\\.(0[5-9]|1)\\d* 50\\.[3-6]"), out);
		assertFalse(host.run("tp 150 65 150", "render").contains("particle"));
	}
}

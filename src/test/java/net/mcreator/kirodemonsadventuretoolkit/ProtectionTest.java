/*
 * Drives one host world per test through console lines and checks what protection marker blocks do
 * to the column they sit in. A deny block guards its column, and an allow block above it lifts
 * that guard. Frontier blocks guard their own column, everything inside a ring of them, and paths
 * that cross a frontier column. Each test first calls survival, which fills the shared host and
 * level fields that block and add read. The tests cover breaking, building, use, entities,
 * explosions, pistons, hanging items, fire, teleports, projectiles, the frontier wall and its
 * particles, and what op or creative players get past.
 */
package net.mcreator.kirodemonsadventuretoolkit;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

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
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class ProtectionTest {
	/**
	 * Each id starts with a space so it can be appended straight to a "set x y z" line.
	 */
	static final String DENY = " kirodemons_adventure_toolkit:deny", ALLOW = " kirodemons_adventure_toolkit:allow", FRONTIER = " kirodemons_adventure_toolkit:frontier";
	@TempDir
	Path world;
	Host host;
	ServerLevel level;

	/** A fresh world with Dev in survival and not op; the lines run first. */
	String survival(String... lines) {
		// Replaces host and level, so block and add only work after this call; the two mode lines
		// run first, and only the output of the given lines is returned.
		host = Host.start(world);
		level = host.server().m_129783_();
		host.run("mode survival", "op off");
		return host.run(lines);
	}

	/**
	 * Strips the Block{minecraft:...} wrapper, so stone reads "stone"; a block outside the
	 * minecraft namespace keeps its full text.
	 */
	String block(int x, int y, int z) { return level.m_8055_(new BlockPos(x, y, z)).m_60734_().toString().replaceAll("Block\\{minecraft:(.*)}", "$1"); }
	/**
	 * A regex split with limit -1 keeps trailing empty parts, so parts minus one equals the match
	 * count: "x;y;" split on ";" gives three parts, so 2.
	 */
	static int count(String out, String regex) { return out.split(regex, -1).length - 1; }
	/**
	 * Returns what the Forge bus post returns, which is true when a listener cancelled the event.
	 */
	static boolean post(Event e) { return MinecraftForge.EVENT_BUS.post(e); }
	/** Each part is in out (a part starting with "!" is not). */
	static void has(String out, String... parts) {
		// The failure message carries the whole output, so a failed check shows what came back.
		for (String p : parts)
			assertEquals(!p.startsWith("!"), out.contains(p.replaceFirst("^!", "")), p + " in:\n" + out);
	}

	<T extends Entity> T add(EntityType<T> type, double x, double y, double z) {
		// Projectiles get the player as owner, so owner-based outcomes such as the frontier
		// message or a pearl landing have a player to act on.
		T e = type.create(level);
		e.setPos(x, y, z);
		level.addFreshEntity(e);
		if (e instanceof Projectile p)
			p.setOwner(host.dev());
		return e;
	}

	/**
	 * The allow at y 62 lifts the deny at y 60 until it is set back to air. After that a
	 * whitelisted dirt block can be broken while stone stays guarded, and creative mode passes
	 * with no action bar message.
	 */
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
		// With i from -8 to 8 this sets the four sides at x 92, x 108, z 92 and z 108, so the
		// corners are set twice; the player at 98 98 stands inside.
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
		// At 120 120 nothing guards, so the chest opens (server block CONSUME), interaction
		// passes, and one attack takes the stand from 20 to 19 health.
		has(out, "broke minecraft:stone at 120, 64, 120", "server block CONSUME", ": PASS", "health 19.0", "![action bar]");
		// placing with a frontier column between Dev and the target
		out = host.run("tp 200 65 200", "set 202 60 200" + FRONTIER, "place 205 64 200 dirt", "place 200 64 205 dirt");
		// The column at x 202 lies between the player at x 200 and the target at x 205, so that
		// place is refused; the target at 200 205 has no column in between.
		has(out, "You cannot reach across the frontier.\nplace 205, 64, 200: cancelled", "placed minecraft:dirt at 200, 64, 205");
		assertEquals("air", block(205, 64, 200));
	}

	@Test
	void carryOnGuardCountsAttemptsAndSendsTheTitle() {
		// split drops the trailing empty part, so use19 holds exactly 19 use lines and use20 holds
		// 20.
		String[] use19 = "use 0 64 0\n".repeat(19).split("\n"), use20 = "use 0 64 0\n".repeat(20).split("\n");
		// The plain use opens the chest, and the sneaking use with stone in hand passes with no
		// message; the counter reads 19 after the next 19 attempts, so the stone use was not
		// counted.
		String out = survival("set 0 60 0" + DENY, "set 0 64 0 chest", "tp 2 65 2", "use 0 64 0", "sneak on", "hold stone", "use 0 64 0", "hold air");
		has(out, "server block CONSUME", "server item PASS", "![action bar]");
		out = host.run(use19);
		has(out, "You cannot carry this here", "!TitleText", "!CONSUME");
		assertEquals(19, host.dev().getPersistentData().m_128451_("carryOnAttempts"));
		// The 20th attempt is the first to send a title and is cancelled on both sides; setwarning
		// changes the title text for that player, and none turns the title off.
		has(host.run("use 0 64 0"), "[packet to Dev] TitleText \"Stop it!\"", "use 0, 64, 0: client cancelled, server cancelled");
		host.run("op on", "/kirodtk setwarning Dev Hands off!", "op off");
		has(host.run(use20), "TitleText \"Hands off!\"", "!Stop it!");
		host.run("op on", "/kirodtk setwarning Dev none", "op off");
		has(host.run(use20), "!TitleText");
	}

	@Test
	void explosionsSpareProtectedBlocksAndDecorations() {
		survival("set 10 60 10" + DENY, "set 12 60 10" + FRONTIER, "set 14 60 10" + DENY, "set 14 62 10" + ALLOW, "tp 0 64 -20");
		for (int x : new int[] { 10, 11, 12, 14 })
			host.run("set " + x + " 64 10 stone");
		add(EntityType.ARMOR_STAND, 10.5, 65, 10.5);
		add(EntityType.PAINTING, 12.5, 65, 10.5);
		// The stand at x 11 is in no guarded column and the zombie is not a decoration, so both
		// blow up, while the stand at 10 and the painting at 12 survive.
		Entity standOut = add(EntityType.ARMOR_STAND, 11.5, 65, 10.5), zombie = add(EntityType.ZOMBIE, 10.5, 65, 10.5);
		String out = host.run("explode 12 64 10 3");
		has(out, "radius 3.0: 2 blocks, 2 entities\n  blew up minecraft:stone at 11, 64, 10\n  blew up minecraft:stone at 14, 64, 10\n  blew up #" + standOut.getId()
				+ " minecraft:armor_stand\n  blew up #" + zombie.getId() + " minecraft:zombie\n");
		assertEquals("stone air stone air", block(10, 64, 10) + " " + block(11, 64, 10) + " " + block(12, 64, 10) + " " + block(14, 64, 10));
	}

	@Test
	void pistonsCannotPushIntoProtection() {
		// Stones at 31 to 33 line up against the frontier at 34, and stones 41 to 42 against the
		// region from 43. The stone at 40 -1 moves north beside the region, and the piston at 50
		// pushes out of its deny column.
		survival("set 22 60 0" + DENY, "set 34 60 0" + FRONTIER, "set 50 60 0" + DENY, "set 20 64 0 piston", "set 30 64 0 piston", "set 40 64 0 piston",
				"set 50 64 0 piston", "set 31 64 0 stone", "set 32 64 0 stone", "set 33 64 0 stone", "set 41 64 0 stone", "set 42 64 0 stone", "set 40 64 -1 stone",
				"set 51 64 0 stone");
		// Registered under position 0 70 0, the region spans x 43..45, y 60..70 and z -1..1.
		KiroZoneRegionData.get(level).addRegion(new BlockPos(0, 70, 0), new BlockPos(43, 60, -1), new BlockPos(45, 70, 1), "kirodemons_adventure_toolkit:protection_block");
		// head reach into a deny column, elsewhere; pushed blocks into a frontier column, a protection region, along it; a piston inside
		String out = host.run("push 20 64 0 east", "push 20 64 0 west", "push 30 64 0 east", "push 40 64 0 east", "push 40 64 0 north", "push 50 64 0 east");
		has(out, "push 20, 64, 0 east: cancelled", "push 20, 64, 0 west: nothing to move", "push 30, 64, 0 east: cancelled", "push 40, 64, 0 east: cancelled",
				"push 40, 64, 0 north: moved minecraft:stone from 40, 64, -1 to 40, 64, -2", "push 50, 64, 0 east: moved minecraft:stone from 51, 64, 0 to 52, 64, 0");
		assertEquals("stone stone stone", block(33, 64, 0) + " " + block(42, 64, 0) + " " + block(40, 64, -2));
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
		// Creative mode lets every fire be placed. Afterwards fire at 0 and 2 turns to air, soul
		// fire on netherrack in a deny column stays, and fire at 3 (unguarded) and at 4 (allowed)
		// stays.
		String out = survival("set 0 60 0" + DENY, "set 1 60 0" + DENY, "set 1 64 0 netherrack", "set 2 60 0" + FRONTIER, "set 2 64 0 magma_block", "set 4 60 0" + DENY,
				"set 4 62 0" + ALLOW, "mode creative", "place 0 65 0 fire", "place 1 65 0 soul_fire", "place 2 65 0 fire", "place 3 65 0 fire", "place 4 65 0 fire");
		assertEquals(2, count(out, "is now"), out);
		has(out, "0, 65, 0 is now minecraft:air", "2, 65, 0 is now minecraft:air");
		assertEquals("air soul_fire air fire fire", block(0, 65, 0) + " " + block(1, 65, 0) + " " + block(2, 65, 0) + " " + block(3, 65, 0) + " " + block(4, 65, 0));
	}

	@Test
	void teleportsCannotCrossTheFrontier() {
		// This frontier sits at y 64 on the line from x 50 to x 60, so a teleport along x crosses
		// it and one to z 10 does not; the stone at 70 60 15 is a target with no frontier in the
		// way.
		survival("set 55 64 0" + FRONTIER, "set 70 60 20" + FRONTIER, "set 70 60 15 stone", "tp 50.5 64 0.5");
		int zombie = add(EntityType.ZOMBIE, 50.5, 64, 0.5).getId();
		String out = host.run("teleport " + zombie + " 60 64 0", "teleport " + zombie + " 50 64 10", "teleport Dev 60 64 0", "teleport Dev 50 64 10");
		has(out, "teleport #" + zombie + ": cancelled", "#" + zombie + " at 50.5 64.0 10.5", "[action bar] You cannot teleport across the frontier.\nteleport Dev: cancelled",
				"Dev at 50.5 64.0 10.5");
		out = host.run("tp 70.5 64 10.5", "throw 70 60 20", "throw 70 60 15");
		has(out, "Your projectile was blocked by the frontier.\nthrow 70, 60, 20: cancelled", "Dev at 70.5 61.0 15.5");
		// post returns true, so the pearl teleport is cancelled; its message only appears in the
		// output of the next run, here one with no lines.
		assertTrue(post(new EntityTeleportEvent.EnderPearl(host.dev(), 70.5, 66, 20.5, add(EntityType.ENDER_PEARL, 70.5, 66, 20.5))));
		has(host.run(), "[action bar] Teleport blocked by the frontier.");
		out = host.run("op on", "tp 50.5 64 0.5", "teleport Dev 60 64 0");
		has(out, "Dev at 60.5 64.0 0.5", "![action bar]");
	}

	@Test
	void projectilesAreStoppedByProtection() {
		// Frontier blocks are at 80 0 and 105 0, deny blocks at 90 0 and 105 10; the player starts
		// beside the stand in the frontier column.
		survival("set 80 60 0" + FRONTIER, "set 90 60 0" + DENY, "set 105 60 0" + FRONTIER, "set 105 60 10" + DENY, "tp 80.5 65 -2.5");
		int stand = add(EntityType.ARMOR_STAND, 80.5, 65, 0.5).getId(), outside = add(EntityType.ARMOR_STAND, 120.5, 65, 0.5).getId();
		Entity frame = add(EntityType.ITEM_FRAME, 90.5, 65, 0.5);
		has(host.run("shoot " + stand), "[action bar] Your projectile was blocked by the frontier.\nshoot #" + stand + " entity.minecraft.armor_stand: cancelled");
		String out = host.run("tp 90.5 65 -2.5", "shoot " + frame.getId(), "tp 120.5 65 -2.5", "shoot " + outside);
		has(out, "shoot #" + frame.getId() + " entity.minecraft.item_frame: cancelled", "shoot #" + outside + " entity.minecraft.armor_stand: health 19.0", "![action bar]");
		assertFalse(frame.isRemoved());
		Projectile pearl = add(EntityType.ENDER_PEARL, 90.5, 65.5, 0); // a pearl on a decoration in a deny column lands its owner where it is
		assertTrue(post(new ProjectileImpactEvent(pearl, new EntityHitResult(frame))) && pearl.isRemoved());
		assertEquals(new Vec3(90.5, 65.5, 0), host.dev().m_20182_());
		// a path from Dev across a frontier column, a deny column (not for pearls), none
		String[] got = new String[3];
		for (int z = 0; z <= 20; z += 10) {
			out = host.run("set 110 64 " + z + " stone", "tp 100.5 65 " + (z + 0.5), "shoot 110 64 " + z, "throw 110 64 " + z);
			// Each entry is cancels, frontier messages and pearl landings on the stone's top, and
			// z / 10 maps 0, 10, 20 to slots 0, 1, 2.
			got[z / 10] = count(out, ": cancelled") + " " + count(out, "Your projectile was blocked by the frontier.") + " " + count(out, "Dev at 110.5 65.0");
		}
		// Both shots stop at the frontier. At the deny column only the arrow is cancelled and the
		// pearl lands. With nothing in between, the pearl lands and the arrow is not cancelled.
		assertArrayEquals(new String[] { "2 2 0", "1 1 1", "0 0 1" }, got);
		// the path runs from where the arrow was launched, not from where Dev stands when it lands
		Projectile arrow = add(EntityType.ARROW, 100.5, 66, 0.5);
		host.run("tp 108.5 65 0.5");
		// The arrow was added at x 100.5 and the player now stands at 108.5, past the column at
		// 105, yet the impact is still cancelled.
		assertTrue(post(new ProjectileImpactEvent(arrow, new BlockHitResult(new Vec3(110.5, 64.5, 0.5), Direction.UP, new BlockPos(110, 64, 0), false))));
	}

	@Test
	void frontierWallPushesBackOrReturnsFastPlayers() {
		String out = survival("set 50 64 50" + FRONTIER, "set 45 63 50 stone", "tp 45.5 64 50.5", "tick", "tp 49.9 64 50.5", "tick");
		has(out, "[action bar] An invisible wall blocks your way.");
		for (int i = 0; i < 8; i++) { // pushed away from the wall each time
			Vec3 push = host.dev().m_20184_();
			// Each push has an x velocity of at most -0.6, away from the wall, a z part of at
			// least 0.6, and the player's f_19864_ flag set; zeroing the velocity makes each round
			// measure a fresh push.
			assertTrue(push.f_82479_ <= -0.6 && Math.abs(push.f_82481_) >= 0.6 && host.dev().f_19864_, push::toString);
			host.dev().m_20334_(0, 0, 0);
			host.run("tp 49.9 64 50.5", "tick");
		}
		host.dev().m_20334_(0, 0, 0);
		// With the velocity zeroed and elytra flight on, the next tick teleports the player to
		// 45.5 64 50.5, the spot of the first tick.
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
		// Exactly two red dust particles appear just above the block's top, at x and z 50.3 to
		// 50.6 and y from 65.05 to below 65.2; from 150 150 none are rendered.
		assertEquals(2, count(out, "particle dust 1.0 0.0 0.0 1.0 at 50\\.[3-6]\\d* 65\\.(0[5-9]|1)\\d* 50\\.[3-6]"), out);
		assertFalse(host.run("tp 150 65 150", "render").contains("particle"));
	}
}

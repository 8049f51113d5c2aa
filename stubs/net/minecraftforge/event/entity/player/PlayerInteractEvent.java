// Stand-in for the host: a player clicks a block or an entity (with the hand, position and face involved).
package net.minecraftforge.event.entity.player;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerInteractEvent extends PlayerEvent {
	private final InteractionHand hand;
	private final BlockPos pos;
	@Nullable
	private final Direction face;

	public PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos, @Nullable Direction face) {
		super(player);
		this.hand = hand;
		this.pos = pos;
		this.face = face;
	}

	public BlockPos getPos() { return pos; }

	public Level getLevel() { return getEntity().m_9236_(); }

	public ItemStack getItemStack() { return hand == null ? ItemStack.f_41583_ : getEntity().m_21120_(hand); }

	@Cancelable
	public static class LeftClickBlock extends PlayerInteractEvent {
		private Result useBlock = Result.DEFAULT, useItem = Result.DEFAULT;

		public LeftClickBlock(Player player, BlockPos pos, Direction face) { super(player, InteractionHand.MAIN_HAND, pos, face); }

		public void setUseBlock(Result result) { useBlock = result; }
		public void setUseItem(Result result) { useItem = result; }

		@Override
		public void setCanceled(boolean canceled) {
			super.setCanceled(canceled);
			if (canceled) { useBlock = Result.DENY; useItem = Result.DENY; }
		}
	}

	@Cancelable
	public static class RightClickBlock extends PlayerInteractEvent {
		private final BlockHitResult hitVec;
		private Result useBlock = Result.DEFAULT, useItem = Result.DEFAULT;

		public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hitVec) {
			// The face is stored as null here; Forge passes the hit result's face.
			super(player, hand, pos, null);
			this.hitVec = hitVec;
		}

		public Result getUseBlock() { return useBlock; }
		public Result getUseItem() { return useItem; }
		public void setUseBlock(Result result) { useBlock = result; }
		public void setUseItem(Result result) { useItem = result; }

		@Override
		public void setCanceled(boolean canceled) {
			super.setCanceled(canceled);
			if (canceled) { useBlock = Result.DENY; useItem = Result.DENY; }
		}
	}

	@Cancelable
	public static class EntityInteract extends PlayerInteractEvent {
		private final Entity target;

		public EntityInteract(Player player, InteractionHand hand, Entity target) {
			super(player, hand, target.m_20183_(), null);
			this.target = target;
		}

		public Entity getTarget() { return target; }
	}

	@Cancelable
	public static class EntityInteractSpecific extends PlayerInteractEvent {
		private final Entity target;
		private final Vec3 localPos;

		public EntityInteractSpecific(Player player, InteractionHand hand, Entity target, Vec3 localPos) {
			super(player, hand, target.m_20183_(), null);
			this.target = target;
			this.localPos = localPos;
		}

		public Entity getTarget() { return target; }
	}
}

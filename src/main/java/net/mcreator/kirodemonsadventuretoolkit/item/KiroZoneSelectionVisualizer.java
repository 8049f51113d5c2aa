package net.mcreator.kirodemonsadventuretoolkit.item;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.mcreator.kirodemonsadventuretoolkit.init.KiroCustomContent;
import net.mcreator.kirodemonsadventuretoolkit.network.KirodemonsAdventureToolkitModMessages;
import net.mcreator.kirodemonsadventuretoolkit.network.ZoneSelectionCommitMessage;
import net.mcreator.kirodemonsadventuretoolkit.network.ZoneSelectionDeleteMessage;
import net.mcreator.kirodemonsadventuretoolkit.zone.ZoneRegion;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Renders the committed server regions plus the live preview selected by the client.
 *
 * The preview is client-local only; nothing is sent to the server while the second selection point moves.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KiroZoneSelectionVisualizer {
	/**
	 * The whole list is replaced at once by setClientRegions. An immutable copy means the render
	 * loop never iterates a list that is changing.
	 */
	private static List<ZoneRegion> clientRegions = List.of();
	private static String clientDimension = "";
	/**
	 * A null value means no preview is active. beginPreview sets it and a right-button release
	 * clears it.
	 */
	private static BlockPos previewStart;

	private KiroZoneSelectionVisualizer() {
	}

	/**
	 * Replaces the client-side committed region snapshot.
	 *
	 * @param dimension Dimension key whose regions are supplied.
	 * @param regions Committed regions visible to the local player.
	 */
	public static void setClientRegions(String dimension, List<ZoneRegion> regions) {
		clientDimension = dimension;
		// The copy keeps later changes by the caller out of the snapshot. List.copyOf throws on a
		// null list or a null element.
		clientRegions = List.copyOf(regions);
	}

	/**
	 * Starts a client-local preview at the provided block position unless one is already active.
	 *
	 * @param start First corner of the selection.
	 */
	public static void beginPreview(BlockPos start) {
		// A second call while a preview is active keeps the first corner.
		if (previewStart == null) {
			previewStart = start.m_7949_();
			Minecraft minecraft = Minecraft.m_91087_();
			// Storing the dimension here means the preview draws only while the player stays in
			// the level where it started.
			if (minecraft.f_91073_ != null)
				clientDimension = minecraft.f_91073_.m_46472_().m_135782_().toString();
		}
	}

	/**
	 * @return Whether a client-local region preview is currently active.
	 */
	public static boolean isPreviewActive() {
		return previewStart != null;
	}

	// Crosshair target if there is one, otherwise the block five blocks ahead of the player's eyes.
	private static BlockPos currentPreviewEnd(Minecraft minecraft) {
		HitResult hit = minecraft.f_91077_;
		// If nothing is targeted, this uses eye position plus the look vector times 5.0, which is
		// five blocks straight ahead.
		if (hit == null || hit.m_6662_() == HitResult.Type.MISS)
			return BlockPos.m_274446_(minecraft.f_91074_.m_146892_().m_82549_(minecraft.f_91074_.m_20154_().m_82490_(5.0D)));
		if (hit instanceof BlockHitResult blockHit)
			return blockHit.m_82425_();
		// For entity hits, this uses the block containing the hit point.
		return BlockPos.m_274446_(hit.m_82450_());
	}

	/**
	 * Handles release of the right mouse button while the Zone Selector is in hand and sends the
	 * commit or delete request to the server.
	 *
	 * @param event Mouse-button hook; it is never cancelled.
	 */
	@SubscribeEvent
	public static void onMouseButton(InputEvent.MouseButton.Pre event) {
		// Only the release acts. The press still reaches the game as normal, because this event is
		// never cancelled.
		if (event.getButton() != GLFW.GLFW_MOUSE_BUTTON_RIGHT || event.getAction() != GLFW.GLFW_RELEASE)
			return;
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91074_ == null || minecraft.f_91073_ == null)
			return;
		if (minecraft.f_91074_.m_21205_().m_41720_() != KiroCustomContent.ZONE_SELECTOR)
			return;
		// Read Shift directly from the GLFW key state.
		long window = minecraft.m_91268_().m_85439_();
		// This reads the physical Shift keys, so either Shift key counts whatever the sneak
		// binding is.
		boolean shiftDown = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS
				|| GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;
		if (shiftDown) {
			// Shift-release drops any preview and sends a delete instead of a commit.
			previewStart = null;
			HitResult hit = minecraft.f_91077_;
			boolean hitBlock = hit instanceof BlockHitResult blockHit && hit.m_6662_() == HitResult.Type.BLOCK;
			// With no block targeted, the origin is sent with hitBlock false. The flag, not the
			// position, tells the server whether a block was clicked.
			BlockPos clicked = hitBlock ? ((BlockHitResult) hit).m_82425_() : BlockPos.f_121853_;
			KirodemonsAdventureToolkitModMessages.INSTANCE.sendToServer(new ZoneSelectionDeleteMessage(hitBlock, clicked));
			return;
		}
		// A release without a started preview sends nothing.
		if (previewStart == null)
			return;
		// The preview is cleared before sending, so each preview is committed only once.
		previewStart = null;
		KirodemonsAdventureToolkitModMessages.INSTANCE.sendToServer(new ZoneSelectionCommitMessage(currentPreviewEnd(minecraft)));
	}

	/**
	 * Draws nearby committed regions and the current live preview.
	 *
	 * @param event Level-render-stage hook used after translucent terrain.
	 */
	@SubscribeEvent
	public static void renderSelection(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS)
			return;
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91074_ == null || minecraft.f_91073_ == null)
			return;
		// These cheap checks run before any render state is touched.
		if (clientRegions.isEmpty() && previewStart == null)
			return;
		if (minecraft.f_91074_.m_21205_().m_41720_() != KiroCustomContent.ZONE_SELECTOR)
			return;
		// Regions and the preview belong to clientDimension. In any other dimension nothing is
		// drawn.
		if (!minecraft.f_91073_.m_46472_().m_135782_().toString().equals(clientDimension))
			return;

		Camera camera = event.getCamera();
		double cx = camera.m_90583_().f_82479_;
		double cy = camera.m_90583_().f_82480_;
		double cz = camera.m_90583_().f_82481_;
		MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
		PoseStack pose = event.getPoseStack();
		pose.m_85836_();
		// Shifting by the negative camera position lets boxes use plain world coordinates.
		pose.m_85837_(-cx, -cy, -cz);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// Draw the boxes through terrain without writing depth.
		RenderSystem.disableDepthTest();
		RenderSystem.depthMask(false);
		RenderSystem.lineWidth(2.0F);
		VertexConsumer lines = buffers.m_6299_(RenderType.m_110504_());
		for (ZoneRegion region : clientRegions) {
			// Skip regions more than 160 blocks from the camera.
			double dx = cx < region.minX() ? region.minX() - cx : cx > region.maxX() + 1 ? cx - (region.maxX() + 1) : 0;
			double dy = cy < region.minY() ? region.minY() - cy : cy > region.maxY() + 1 ? cy - (region.maxY() + 1) : 0;
			double dz = cz < region.minZ() ? region.minZ() - cz : cz > region.maxZ() + 1 ? cz - (region.maxZ() + 1) : 0;
			if (dx * dx + dy * dy + dz * dz > 160.0D * 160.0D)
				continue;
			// Keep the visible wireframe edges at whole-block lattice coordinates.
			AABB box = new AABB(region.minX(), region.minY(), region.minZ(), region.maxX() + 1, region.maxY() + 1, region.maxZ() + 1);
			LevelRenderer.m_109646_(pose, lines, box, 0.15F, 0.92F, 1.0F, 0.88F);
		}
		if (previewStart != null) {
			// The end is recomputed every frame, so the box follows the crosshair until release.
			ZoneRegion preview = ZoneRegion.between(previewStart, currentPreviewEnd(minecraft));
			AABB previewBox = new AABB(preview.minX(), preview.minY(), preview.minZ(), preview.maxX() + 1, preview.maxY() + 1, preview.maxZ() + 1);
			LevelRenderer.m_109646_(pose, lines, previewBox, 1.0F, 0.88F, 0.08F, 0.95F);
		}
		// Flushing the line batch now draws it while depth testing is still off. Ending it later
		// would draw under the restored state.
		buffers.m_109912_(RenderType.m_110504_());
		// Every state change is undone so later rendering sees the defaults again.
		RenderSystem.lineWidth(1.0F);
		RenderSystem.depthMask(true);
		RenderSystem.enableDepthTest();
		RenderSystem.disableBlend();
		// This pop matches the push above the camera translation.
		pose.m_85849_();
	}
}

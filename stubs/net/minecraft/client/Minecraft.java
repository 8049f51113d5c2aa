// Stand-in for the host: the client (singleton): options, level, player, crosshair target and the open screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
	private static Minecraft instance;
	public final Options f_91066_ = new Options();
	@Nullable public ClientLevel f_91073_;
	@Nullable public LocalPlayer f_91074_;
	@Nullable public HitResult f_91077_;
	@Nullable public Screen screen;
	public final Font font = new Font();
	private final Window window = new Window();
	private final RenderBuffers renderBuffers = new RenderBuffers();

	public Minecraft() { instance = this; }

	public static Minecraft create() { return new Minecraft(); }
	/**
	 * Creates a client when none exists yet, whereas Minecraft's getter only returns the instance
	 * the game made.
	 */
	public static Minecraft m_91087_() { return instance != null ? instance : create(); }
	public Window m_91268_() { return window; }
	public RenderBuffers m_91269_() { return renderBuffers; }

	public void setScreen(@Nullable Screen next) {
		if (screen != null && screen != next) screen.removed();
		screen = next;
		if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
	}

	public void tick() {
		if (screen != null) screen.tick();
	}
}

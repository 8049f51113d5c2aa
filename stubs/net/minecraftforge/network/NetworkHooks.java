// Stand-in for the host: opens a menu on the server and, for this JVM's player, its screen on the client.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import standin.Log;

public class NetworkHooks {
	private NetworkHooks() {
	}

	public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) { openScreen(player, provider, buf -> buf.m_130064_(pos)); }

	public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
		// Unlike Forge, the menu the player already has open is not closed first, and the extra
		// data gets no size check.
		int id = player.nextContainerCounter();
		AbstractContainerMenu menu = provider.m_7208_(id, player.getInventory(), player);
		if (menu == null) return;
		player.f_36096_ = menu;
		Component title = provider.m_5446_();
		ByteBuf out = Unpooled.buffer();
		extraDataWriter.accept(new FriendlyByteBuf(out));
		byte[] extra = new byte[out.readableBytes()];
		out.readBytes(extra);
		// Unlike Forge, which sends an open-screen packet to the player's client, a player whose
		// client is not in this JVM only gets a log line.
		if (!isLocal(player)) {
			Log.println("[screen for " + nameOf(player) + "] " + title.getString());
			return;
		}
		Minecraft minecraft = Minecraft.m_91087_();
		Player clientPlayer = minecraft == null ? null : minecraft.f_91074_;
		if (clientPlayer == null) {
			Log.println("[screen] no client player to open " + title.getString());
			return;
		}
		AbstractContainerMenu clientMenu = (AbstractContainerMenu) menu.getType().create(id, clientPlayer.getInventory(),
				new FriendlyByteBuf(Unpooled.wrappedBuffer(extra)));
		clientPlayer.f_36096_ = clientMenu;
		Screen screen = MenuScreens.create(clientMenu, clientPlayer.getInventory(), title);
		if (screen == null) {
			Log.println("[screen] no screen registered for " + title.getString());
			return;
		}
		minecraft.setScreen(screen);
	}

	/** Plain: true when this player's client is this JVM's Minecraft (its connection is local). */
	public static boolean isLocal(ServerPlayer player) { return player.f_8906_ != null && player.f_8906_.local; }

	/** Plain: the player's name as text. */
	public static String nameOf(ServerPlayer player) {
		Object name = player.getName();
		return name instanceof Component c ? c.getString() : String.valueOf(name);
	}
}

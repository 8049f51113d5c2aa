// Stand-in for the host: a loopback network channel; messages are encoded to bytes, decoded and handled on the other side.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;
import standin.Log;

public class SimpleChannel {
	private record Codec<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

	private final ResourceLocation name;
	private final String version;
	private final boolean accepted;
	private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
	private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
	/** Plain: lines for messages that left this JVM (to players whose client is not local) or were dropped. */
	public final List<String> recorded = new ArrayList<>();

	public SimpleChannel(ResourceLocation name, String version, boolean accepted) {
		this.name = name;
		this.version = version;
		this.accepted = accepted;
	}

	public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
		if (index < 0 || index > 255) throw new IllegalArgumentException("Message index out of range 0..255: " + index);
		if (byIndex.containsKey(index)) throw new IllegalArgumentException("Duplicate message index " + index + " on channel " + name);
		Codec<M> codec = new Codec<>(index, messageType, encoder, decoder, messageConsumer);
		byIndex.put(index, codec);
		byType.put(messageType, codec);
	}

	/** Server to client: each target player's client receives it (only the local one is in this JVM). */
	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		for (ServerPlayer player : target.players()) {
			byte[] bytes = encode(message);
			// Unlike Forge, where the packet crosses a connection and is handled later on a
			// network thread, a local player's message is decoded and handled at once on this
			// thread; other players, or all when the version was not accepted, only get a recorded
			// line.
			if (accepted && NetworkHooks.isLocal(player)) deliver(bytes, null);
			else record("[message to " + NetworkHooks.nameOf(player) + "] " + name + " " + message.getClass().getSimpleName() + " (" + bytes.length + " bytes)");
		}
	}

	/** Client to server: handled with the server player whose client is this JVM as sender. */
	public <M> void sendToServer(M message) {
		byte[] bytes = encode(message);
		ServerPlayer sender = localPlayer();
		// Where Forge would refuse the connection on a version mismatch, the channel here stays
		// usable and each message is only recorded as dropped.
		if (!accepted || sender == null)
			record("[message to server dropped] " + name + " " + message.getClass().getSimpleName() + (accepted ? ": no local player on a running server" : ": protocol " + version + " rejected"));
		else deliver(bytes, sender);
	}

	private static ServerPlayer localPlayer() {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null) return null;
		for (Object p : server.getPlayers())
			if (p instanceof ServerPlayer sp && NetworkHooks.isLocal(sp)) return sp;
		return null;
	}

	@SuppressWarnings("unchecked")
	private <M> byte[] encode(M message) {
		Codec<M> codec = (Codec<M>) byType.get(message.getClass());
		if (codec == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
		ByteBuf out = Unpooled.buffer();
		out.writeByte(codec.index());
		codec.encoder().accept(message, new FriendlyByteBuf(out));
		byte[] bytes = new byte[out.readableBytes()];
		out.readBytes(bytes);
		return bytes;
	}

	@SuppressWarnings("unchecked")
	private <M> void deliver(byte[] bytes, ServerPlayer sender) {
		ByteBuf in = Unpooled.wrappedBuffer(bytes);
		Codec<M> codec = (Codec<M>) byIndex.get((int) in.readUnsignedByte());
		if (codec == null) throw new IllegalStateException("Received an unknown message index on channel " + name);
		M message = codec.decoder().apply(new FriendlyByteBuf(in));
		NetworkEvent.Context context = new NetworkEvent.Context(sender);
		codec.handler().accept(message, () -> context);
	}

	private void record(String line) {
		recorded.add(line);
		Log.println(line);
	}
}

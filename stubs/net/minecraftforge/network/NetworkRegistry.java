// Stand-in for the host: creates the named network channels (loopback SimpleChannels).
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
	private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

	private NetworkRegistry() {
	}

	public static synchronized SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
			Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
		if (CHANNELS.containsKey(name)) throw new IllegalArgumentException("Network channel " + name + " already registered");
		String version = networkProtocolVersion.get();
		// Forge checks versions against remote side at connection; here this channel's own version
		// is tested once.
		SimpleChannel channel = new SimpleChannel(name, version, clientAcceptedVersions.test(version) && serverAcceptedVersions.test(version));
		CHANNELS.put(name, channel);
		return channel;
	}
}

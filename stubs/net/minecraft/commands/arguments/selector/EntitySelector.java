// Stand-in for the host: a parsed player target (@a, @p, @r, @s or a name), resolved against the server's players.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class EntitySelector {
	public static final SimpleCommandExceptionType ERROR_SELECTORS_NOT_ALLOWED = new SimpleCommandExceptionType(new LiteralMessage("Selector not allowed"));
	private final char kind;
	private final String playerName;

	/** kind is 'a', 'p', 'r' or 's', or 0 with a player name. */
	public EntitySelector(char kind, String playerName) {
		this.kind = kind;
		this.playerName = playerName;
	}

	public boolean usesSelector() {
		return kind != 0;
	}

	public List<ServerPlayer> findPlayers(CommandSourceStack source) throws CommandSyntaxException {
		if (usesSelector() && !source.m_6761_(2))
			throw ERROR_SELECTORS_NOT_ALLOWED.create();
		List<ServerPlayer> all = onlinePlayers(source);
		switch (kind) {
			case 's':
				return source.m_81373_() instanceof ServerPlayer self ? List.of(self) : List.of();
			case 'a':
				return all;
			case 'p': {
				Vec3 at = source.getPosition();
				// Dead players are not skipped here; Minecraft's @p and @r pick only living
				// players.
				return all.stream().min(Comparator.comparingDouble((ServerPlayer p) -> p.m_20275_(at.f_82479_, at.f_82480_, at.f_82481_))).map(List::of).orElse(List.of());
			}
			case 'r':
				return all.isEmpty() ? List.of() : List.of(all.get(ThreadLocalRandom.current().nextInt(all.size())));
			default:
				return all.stream().filter(p -> nameOf(p).equalsIgnoreCase(playerName)).limit(1).toList();
		}
	}

	public static List<ServerPlayer> onlinePlayers(CommandSourceStack source) {
		List<ServerPlayer> players = new ArrayList<>();
		if (source.m_81377_() != null)
			for (Object o : source.m_81377_().getPlayers())
				if (o instanceof ServerPlayer p)
					players.add(p);
		return players;
	}

	public static String nameOf(Entity entity) {
		return entity.getName().getString();
	}

	@Override
	public String toString() {
		return usesSelector() ? "@" + kind : playerName;
	}
}

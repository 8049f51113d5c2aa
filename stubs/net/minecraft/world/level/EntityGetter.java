// Stand-in for the host: finds players.
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import net.minecraft.world.entity.player.Player;

public interface EntityGetter {
	List<? extends Player> m_6907_();

	default Player m_46003_(UUID uuid) {
		for (Player player : m_6907_()) if (uuid.equals(player.m_20148_())) return player;
		return null;
	}
}

// Stand-in for the host: the command a command block holds.
package net.minecraft.world.level;

import net.minecraft.nbt.CompoundTag;

public abstract class BaseCommandBlock {
	private String command = "";
	private boolean trackOutput = true;

	public void m_6590_(String command) { this.command = command; }
	public void m_45428_(boolean trackOutput) { this.trackOutput = trackOutput; }

	/**
	 * Saves only Command and TrackOutput; Minecraft also saves success count.
	 */
	public CompoundTag save(CompoundTag tag) {
		tag.m_128359_("Command", command);
		tag.m_128379_("TrackOutput", trackOutput);
		return tag;
	}
	public void load(CompoundTag tag) {
		command = tag.m_128461_("Command");
		trackOutput = !tag.m_128441_("TrackOutput") || tag.m_128471_("TrackOutput");
	}
}

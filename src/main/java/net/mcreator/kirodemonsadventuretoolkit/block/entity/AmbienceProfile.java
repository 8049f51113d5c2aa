/*
 * Holds one ambience setup as an immutable record: a sound with volume, pitch and loop length, a
 * styled title and subtitle, and an effect with an amplifier. It converts to and from an NBT
 * compound tag using the same keys in both directions, so a saved profile reads back equal, apart
 * from colour bits above the low 24.
 */
package net.mcreator.kirodemonsadventuretoolkit.block.entity;

import net.minecraft.nbt.CompoundTag;

// Record compacto para um perfil individual
public record AmbienceProfile(
    String soundId, float volume, float pitch, int loopTicks,
    String title, String subtitle, int titleColor, int subtitleColor,
    boolean titleBold, boolean subtitleBold,
    String effectId, int effectAmplifier
) {
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("soundId", soundId);
        tag.m_128350_("volume", volume);
        tag.m_128350_("pitch", pitch);
        tag.m_128405_("loopTicks", loopTicks);
        tag.m_128359_("title", title);
        tag.m_128359_("subtitle", subtitle);
        // Only the low 24 RGB bits are stored, so 0xFF112233 is saved as 0x112233.
        tag.m_128405_("titleColor", titleColor & 0xFFFFFF);
        tag.m_128405_("subtitleColor", subtitleColor & 0xFFFFFF);
        tag.m_128379_("titleBold", titleBold);
        tag.m_128379_("subtitleBold", subtitleBold);
        tag.m_128359_("effectId", effectId);
        tag.m_128405_("effectAmplifier", effectAmplifier);
        return tag;
    }

    public static AmbienceProfile load(CompoundTag tag) {
        // Absent volume or pitch keys fall back to 1.0 and absent colours to white 0xFFFFFF; every
        // other absent key takes the tag's own default for a missing key.
        return new AmbienceProfile(
            tag.m_128461_("soundId"), tag.m_128441_("volume") ? tag.m_128457_("volume") : 1.0f,
            tag.m_128441_("pitch") ? tag.m_128457_("pitch") : 1.0f, tag.m_128451_("loopTicks"),
            tag.m_128461_("title"), tag.m_128461_("subtitle"),
            tag.m_128441_("titleColor") ? tag.m_128451_("titleColor") : 0xFFFFFF,
            tag.m_128441_("subtitleColor") ? tag.m_128451_("subtitleColor") : 0xFFFFFF,
            tag.m_128471_("titleBold"), tag.m_128471_("subtitleBold"),
            tag.m_128461_("effectId"), tag.m_128451_("effectAmplifier")
        );
    }
}

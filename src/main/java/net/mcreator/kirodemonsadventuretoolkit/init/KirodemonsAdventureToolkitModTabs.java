/*
 * Defines the mod's creative tab with a translated title, an icon from the frontier block, and a
 * fixed list of the six blocks. KiroCustomContent adds its two extra items by matching this tab's
 * key.
 */
package net.mcreator.kirodemonsadventuretoolkit.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class KirodemonsAdventureToolkitModTabs {
	/**
	 * The register uses the vanilla creative tab registry key rather than a Forge registry
	 * wrapper.
	 */
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister
			.create(Registries.f_279569_, "kirodemons_adventure_toolkit");
	/**
	 * The registry name, under the mod namespace, is the key that other tab-content listeners
	 * compare against.
	 */
	public static final RegistryObject<CreativeModeTab> KIRO_DEMONS_ADVENTURE_TOOLKIT = REGISTRY.register(
			"kiro_demons_adventure_toolkit",
			() -> CreativeModeTab.builder()
					.m_257941_(
							Component.m_237115_("item_group.kirodemons_adventure_toolkit.kiro_demons_adventure_toolkit"))
					.m_257737_(() -> new ItemStack(KirodemonsAdventureToolkitModBlocks.FRONTIER.get()))
					.m_257501_((parameters, tabData) -> {
						// Entries appear in the tab in the order they are added here.
						tabData.m_246326_(KirodemonsAdventureToolkitModBlocks.ALLOW.get().m_5456_());
						tabData.m_246326_(KirodemonsAdventureToolkitModBlocks.DENY.get().m_5456_());
						tabData.m_246326_(KirodemonsAdventureToolkitModBlocks.FRONTIER.get().m_5456_());
						tabData.m_246326_(KirodemonsAdventureToolkitModBlocks.AMBIENCE_BLOCK.get().m_5456_());
						tabData.m_246326_(KirodemonsAdventureToolkitModBlocks.PROTECTION_BLOCK.get().m_5456_());
						tabData.m_246326_(KirodemonsAdventureToolkitModBlocks.SFXBLOCK.get().m_5456_());
					}).m_257652_());
}

/*
 * Declares the two menu types, ambience setup and SFX, in a deferred register under the mod id.
 * Client code pairs each type with its screen.
 */
package net.mcreator.kirodemonsadventuretoolkit.init;

import net.mcreator.kirodemonsadventuretoolkit.world.inventory.AmbienceSetupGUIMenu;
import net.mcreator.kirodemonsadventuretoolkit.world.inventory.SFXGuiMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class KirodemonsAdventureToolkitModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES,
			"kirodemons_adventure_toolkit");
	/**
	 * IForgeMenuType.create passes the window id, the player inventory and the extra buffer data
	 * to the factory, so the menu constructor must accept all three.
	 */
	public static final RegistryObject<MenuType<AmbienceSetupGUIMenu>> AMBIENCE_SETUP_GUI = REGISTRY
			.register("ambience_setup_gui", () -> IForgeMenuType.create(AmbienceSetupGUIMenu::new));
	public static final RegistryObject<MenuType<SFXGuiMenu>> SFX_GUI = REGISTRY.register("sfx_gui",
			() -> IForgeMenuType.create(SFXGuiMenu::new));
}

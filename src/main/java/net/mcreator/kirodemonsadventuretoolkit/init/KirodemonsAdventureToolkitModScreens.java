/*
 * On the client only, links each registered menu type to the screen class that displays it, once
 * during client setup.
 */
package net.mcreator.kirodemonsadventuretoolkit.init;

import net.mcreator.kirodemonsadventuretoolkit.client.gui.AmbienceSetupGUIScreen;
import net.mcreator.kirodemonsadventuretoolkit.client.gui.SFXGuiScreen;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Because this is limited to the client, a dedicated server never loads these screen classes.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class KirodemonsAdventureToolkitModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		// enqueueWork moves the registration off the parallel setup threads and onto the main
		// thread.
		event.enqueueWork(() -> {
			// get() needs the menu type to be registered already, which is true by the time client
			// setup runs.
			MenuScreens.m_96206_(KirodemonsAdventureToolkitModMenus.AMBIENCE_SETUP_GUI.get(),
					AmbienceSetupGUIScreen::new);
			MenuScreens.m_96206_(KirodemonsAdventureToolkitModMenus.SFX_GUI.get(), SFXGuiScreen::new);
		});
	}
}

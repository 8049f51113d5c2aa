/*
 * Overrides client fog while a static flag that setActive switches is set: the fog starts at the
 * camera, ends at most 22 blocks away in a spherical shape, and uses one fixed colour.
 */
package net.mcreator.kirodemonsadventuretoolkit.zone;

import com.mojang.blaze3d.shaders.FogShape;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kirodemons_adventure_toolkit", value = Dist.CLIENT)
public final class VolumetricFogClient {
    /**
     * Shared by the setter and both handlers; it stays false until setActive is called, so fog is
     * left unchanged by default.
     */
    private static boolean active;

    private VolumetricFogClient() {}

    public static void setActive(boolean value) { active = value; }

    @SubscribeEvent
    public static void renderFog(ViewportEvent.RenderFog event) {
        if (!active) return;
        event.setNearPlaneDistance(0.0F);
        event.setFarPlaneDistance(Math.min(event.getFarPlaneDistance(), 22.0F));
        event.setFogShape(FogShape.SPHERE);
        event.setCanceled(true); // Forge applies the fog settings only when the event is cancelled
    }

    @SubscribeEvent
    public static void colorFog(ViewportEvent.ComputeFogColor event) {
        if (!active) return;
        event.setRed(0.40F); event.setGreen(0.49F); event.setBlue(0.57F);
    }
}

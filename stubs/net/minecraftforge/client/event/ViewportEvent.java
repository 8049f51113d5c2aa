// Stand-in for the host: fog events of a client frame; handlers change the values and the host reads them back.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.shaders.FogShape;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class ViewportEvent extends Event {
	/** Cancelable as in Forge (where the renderer applies the changed values only to a cancelled event). */
	@Cancelable
	public static class RenderFog extends ViewportEvent {
		private float farPlaneDistance, nearPlaneDistance;
		private FogShape fogShape;

		public RenderFog(float farPlaneDistance, float nearPlaneDistance, FogShape fogShape) {
			this.farPlaneDistance = farPlaneDistance;
			this.nearPlaneDistance = nearPlaneDistance;
			this.fogShape = fogShape;
		}

		public float getFarPlaneDistance() { return farPlaneDistance; }
		public float getNearPlaneDistance() { return nearPlaneDistance; }
		public FogShape getFogShape() { return fogShape; }

		public void setFarPlaneDistance(float distance) { farPlaneDistance = distance; }
		public void setNearPlaneDistance(float distance) { nearPlaneDistance = distance; }
		public void setFogShape(FogShape shape) { fogShape = shape; }
	}

	public static class ComputeFogColor extends ViewportEvent {
		private float red, green, blue;

		public ComputeFogColor(float red, float green, float blue) {
			this.red = red;
			this.green = green;
			this.blue = blue;
		}

		public float getRed() { return red; }
		public float getGreen() { return green; }
		public float getBlue() { return blue; }

		public void setRed(float value) { red = value; }
		public void setGreen(float value) { green = value; }
		public void setBlue(float value) { blue = value; }
	}
}

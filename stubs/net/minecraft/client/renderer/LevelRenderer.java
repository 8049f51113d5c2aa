// Stand-in for the host: the level renderer; line boxes are recorded and printed.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;
import standin.Log;

public class LevelRenderer {
	public static final List<String> boxes = new ArrayList<>();

	/**
	 * Only records and prints the box; unlike Minecraft, no line vertices are written to the
	 * consumer.
	 */
	public static void m_109646_(PoseStack pose, VertexConsumer lines, AABB box, float r, float g, float b, float a) {
		String line = "box " + box.minX + " " + box.minY + " " + box.minZ + " -> " + box.maxX + " " + box.maxY + " " + box.maxZ
				+ " rgba " + r + " " + g + " " + b + " " + a;
		boxes.add(line);
		Log.println(line);
	}
}

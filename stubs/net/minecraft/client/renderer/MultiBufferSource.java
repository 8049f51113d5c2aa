// Stand-in for the host: buffers by render type; endBatch ends the open buffer of a type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.HashMap;
import java.util.Map;

public interface MultiBufferSource {
	VertexConsumer m_6299_(RenderType type);

	class BufferSource implements MultiBufferSource {
		private final Map<RenderType, VertexConsumer> open = new HashMap<>();

		@Override public VertexConsumer m_6299_(RenderType type) { return open.computeIfAbsent(type, t -> new VertexConsumer() {}); }
		/**
		 * The buffer is dropped; Minecraft draws it first.
		 */
		public void m_109912_(RenderType type) { open.remove(type); }
	}
}

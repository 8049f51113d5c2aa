// Stand-in for the host: a buffer that vertices are drawn into.
package com.mojang.blaze3d.vertex;

/**
 * This stub declares none of the game's vertex methods.
 */
public interface VertexConsumer {
}

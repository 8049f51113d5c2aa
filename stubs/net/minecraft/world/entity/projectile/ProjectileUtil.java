// Stand-in for the host: finds the entity a segment hits first.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
	private ProjectileUtil() {}

	/** The nearest entity (other than shooter, inside searchBox, passing filter) whose box the segment from..to clips, within maxDistSqr. */
	public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB searchBox, Predicate<Entity> filter, double maxDistSqr) {
		double best = maxDistSqr;
		Entity hit = null;
		Vec3 at = null;
		for (Entity entity : shooter.m_9236_().getEntities()) {
			if (entity == shooter || !entity.m_20191_().intersects(searchBox) || !filter.test(entity)) continue;
			// Boxes are not grown by the entity's pick radius here, unlike Minecraft.
			AABB box = entity.m_20191_();
			Optional<Vec3> clip = box.m_82371_(from, to);
			if (box.m_82393_(from.f_82479_, from.f_82480_, from.f_82481_)) {
				if (best >= 0) { hit = entity; at = clip.orElse(from); best = 0; }
			} else if (clip.isPresent()) {
				double distance = from.m_82557_(clip.get());
				if (distance < best || best == 0) { hit = entity; at = clip.get(); best = distance; }
			}
		}
		return hit == null ? null : new EntityHitResult(hit, at);
	}
}

// Stand-in for the host: who a shape is asked for (the host asks with the empty context).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
	CollisionContext EMPTY = new CollisionContext() { @Override public String toString() { return "CollisionContext.empty"; } };

	static CollisionContext empty() { return EMPTY; }
}

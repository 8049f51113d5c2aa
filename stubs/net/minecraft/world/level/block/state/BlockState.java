// Stand-in for the host: a block with property values, one shared instance per combination.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState extends BlockBehaviour.BlockStateBase {
	private static final Map<Block, Map<Map<Property<?>, Comparable<?>>, BlockState>> STATES = new HashMap<>();

	public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

	public static BlockState of(Block block, Map<Property<?>, Comparable<?>> values) {
		// States are made on first request and cached per block and value map, whereas vanilla
		// builds every combination when the block is constructed.
		return STATES.computeIfAbsent(block, b -> new HashMap<>()).computeIfAbsent(new LinkedHashMap<>(values), v -> new BlockState(block, v));
	}

	@Override protected BlockState withValues(Map<Property<?>, Comparable<?>> values) { return of(owner, values); }
}

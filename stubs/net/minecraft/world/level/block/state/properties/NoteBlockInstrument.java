// Stand-in for the host: the note block instruments a block can give.
package net.minecraft.world.level.block.state.properties;

public enum NoteBlockInstrument {
	/**
	 * Only one of vanilla's many instruments.
	 */
	BASEDRUM
}

/*
 * Client-to-server packet for the ambience setup screen: it carries a button number, a block
 * position and a map of text field values, and the server applies it to the ambience block at that
 * position. buffer() and the FriendlyByteBuf constructor must write and read the same fields in
 * the same order. handler() queues handleButtonAction on the main thread, which first checks that
 * the sender still has the matching AmbienceSetupGUIMenu open and the position loaded, then
 * dispatches on the button number.
 */
package net.mcreator.kirodemonsadventuretoolkit.network;

import java.util.HashMap;
import java.util.function.Supplier;

import net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity;
import net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceProfile;
import net.mcreator.kirodemonsadventuretoolkit.procedures.AmbienceSaveDataProcedure;
import net.mcreator.kirodemonsadventuretoolkit.world.inventory.AmbienceSetupGUIMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

public class AmbienceSetupGUIButtonMessage {
	private final int buttonID, x, y, z;
	/**
	 * Field values keyed by name, such as profile_name, volume or tick; a missing key reads as
	 * null, which the parse helpers and Boolean.parseBoolean turn into a fallback or false.
	 */
	private final HashMap<String, String> textstate;

	public AmbienceSetupGUIButtonMessage(FriendlyByteBuf buffer) {
		this.buttonID = buffer.readInt();
		this.x = buffer.readInt();
		this.y = buffer.readInt();
		this.z = buffer.readInt();
		this.textstate = new HashMap<>();
		// The count comes first, then that many key and value strings; a count of zero leaves the
		// map empty.
		int size = buffer.readInt();
		// Java evaluates the two arguments left to right, so the first string read is the key and
		// the second the value, the order buffer() writes them in.
		for (int i = 0; i < size; i++)
			this.textstate.put(buffer.m_130277_(), buffer.m_130277_());
	}

	/**
	 * Keeps the given map itself, not a copy, so changes the caller makes before encoding end up
	 * in the packet.
	 */
	public AmbienceSetupGUIButtonMessage(int buttonID, int x, int y, int z, HashMap<String, String> textstate) {
		this.buttonID = buttonID;
		this.x = x;
		this.y = y;
		this.z = z;
		this.textstate = textstate;
	}

	public static void buffer(AmbienceSetupGUIButtonMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.buttonID);
		buffer.writeInt(message.x);
		buffer.writeInt(message.y);
		buffer.writeInt(message.z);
		// The size goes before the entries so the decoding constructor knows how many pairs to
		// read.
		buffer.writeInt(message.textstate.size());
		message.textstate.forEach((key, value) -> {
			buffer.m_130070_(key);
			buffer.m_130070_(value);
		});
	}

	public static void handler(AmbienceSetupGUIButtonMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// The work runs later on the main thread, where the level and block entity are accessed;
		// the packet is marked handled at once, before that work has run.
		context.enqueueWork(() -> {
			Player entity = context.getSender();
			handleButtonAction(entity, message.buttonID, message.x, message.y, message.z, message.textstate);
		});
		context.setPacketHandled(true);
	}

	/**
	 * Button 0 goes to AmbienceSaveDataProcedure; buttons 1 to 6 each call one method on the
	 * AmbienceBlockBlockEntity at the position; any other number does nothing. Both guards below
	 * return silently, so a rejected packet leaves no trace.
	 */
	public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z, HashMap<String, String> textstate) {
		Level world = entity.m_9236_();
		// only the player who has this block's menu open may change it
		if (!(entity.f_36096_ instanceof AmbienceSetupGUIMenu menu) || menu.x != x || menu.y != y || menu.z != z)
			return;
		// security measure to prevent arbitrary chunk generation
		if (!world.m_46805_(new BlockPos(x, y, z)))
			return;
		// Button 0 is handled before the block entity lookup, so it runs even when no
		// AmbienceBlockBlockEntity stands at the position, and the procedure gets the raw text
		// map.
		if (buttonID == 0) {
			AmbienceSaveDataProcedure.execute(world, x, y, z, textstate);
			return;
		}
		// Buttons 1 to 6 stop here when the block entity at the position is not an ambience block
		// entity.
		if (!(world.m_7702_(new BlockPos(x, y, z)) instanceof AmbienceBlockBlockEntity ambience))
			return;
		if (buttonID == 1) {
			// Each numeric field falls back on bad input: volume "abc" becomes 1.0, loop "40.7"
			// parses as 40.7 and is truncated to 40, title_color "FF0000" is read as hex 0xFF0000
			// while a missing one gives 0xFFFFFF, and effect_amplifier is decimal with fallback 0.
			// A missing bold flag reads as false.
			ambience.saveProfile(textstate.get("profile_name"), new AmbienceProfile(textstate.get("sound"), parseFloat(textstate.get("volume"), 1.0f),
					parseFloat(textstate.get("pitch"), 1.0f), (int) parseFloat(textstate.get("loop"), 0), textstate.get("title"), textstate.get("subtitle"),
					parseInt(textstate.get("title_color"), 16, 0xFFFFFF), parseInt(textstate.get("subtitle_color"), 16, 0xFFFFFF),
					Boolean.parseBoolean(textstate.get("title_bold")), Boolean.parseBoolean(textstate.get("subtitle_bold")), textstate.get("effect_id"),
					parseInt(textstate.get("effect_amplifier"), 10, 0)));
		} else if (buttonID == 2) {
			ambience.setProfileScheduleEnabled(Boolean.parseBoolean(textstate.get("enabled")));
		} else if (buttonID == 3) {
			// A missing or non-numeric tick becomes -1, which is passed on unchanged; button 4
			// uses the same fallback.
			ambience.setProfileAtTick(parseInt(textstate.get("tick"), 10, -1), textstate.get("profile"));
		} else if (buttonID == 4) {
			ambience.removeProfileAtTick(parseInt(textstate.get("tick"), 10, -1));
		} else if (buttonID == 5) {
			ambience.deleteProfile(textstate.get("profile_name"));
		} else if (buttonID == 6) {
			ambience.setEnabled(Boolean.parseBoolean(textstate.get("enabled")));
		}
	}

	/**
	 * Catches every Exception, so a null value (NullPointerException) and malformed text
	 * (NumberFormatException) both return the fallback.
	 */
	private static float parseFloat(String value, float fallback) {
		try {
			return Float.parseFloat(value);
		} catch (Exception e) {
			return fallback;
		}
	}

	/**
	 * Null, malformed and overflowing text all give the fallback: with radix 16, "ff" gives 255,
	 * while "#ff" and "FFFFFFFF" (above the int range) both return fallback.
	 */
	private static int parseInt(String value, int radix, int fallback) {
		try {
			return Integer.parseInt(value, radix);
		} catch (Exception e) {
			return fallback;
		}
	}
}

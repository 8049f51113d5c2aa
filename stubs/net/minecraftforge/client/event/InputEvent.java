// Stand-in for the host: client input events (mouse buttons).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
	public static class MouseButton extends InputEvent {
		private final int button, action, modifiers;

		public MouseButton(int button, int action, int modifiers) {
			this.button = button;
			this.action = action;
			this.modifiers = modifiers;
		}

		public int getButton() { return button; }

		public int getAction() { return action; }

		/** Before the game handles the button (cancelable, as in Forge). */
		@Cancelable
		public static class Pre extends MouseButton {
			public Pre(int button, int action, int modifiers) { super(button, action, modifiers); }
		}
	}
}
